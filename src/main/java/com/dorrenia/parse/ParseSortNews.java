/*
 * Reads a JSON array of named groups into SortNewsVO objects, each with its NewsList parsed by
 * ParseNews, so dates get the same reformatting and fallback.
 */
package com.dorrenia.parse;

import com.dorrenia.data.NewsVO;
import com.dorrenia.data.SortNewsVO;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseSortNews {

    private ArrayList<SortNewsVO> resultList = new ArrayList<SortNewsVO>();

    public ParseSortNews(JSONArray inputArray) throws JSONException, ParseException {
        for (int i = 0; i < inputArray.length(); i++) {
            SortNewsVO sortNews = new SortNewsVO();
            sortNews.setName(inputArray.getJSONObject(i).getString("Name"));

            // ParseNews does all the item parsing, and a failure in any one group ends the whole
            // parse with JSONException.
            ArrayList<NewsVO> newsList = new ParseNews(inputArray.getJSONObject(i).getJSONArray("NewsList")).getNewsList();

            sortNews.setNewsList(newsList);

            resultList.add(i,sortNews);
        }
    }

    public ArrayList<SortNewsVO> getSortNewsList(){
        return resultList;
    }

}
