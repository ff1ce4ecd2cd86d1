/*
 * Reads a JSON array of cover entries into CoverVO objects holding an image URL and a link URL; a
 * missing key throws JSONException.
 */
package com.dorrenia.parse;

import com.dorrenia.data.CoverVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseCover {
	
	private ArrayList<CoverVO> resultList = new ArrayList<CoverVO>();
		
	public ParseCover(JSONArray inputArray) throws JSONException 
	{
		for(int i=0;i<inputArray.length();i++)
		{
			CoverVO cover = new CoverVO();
			cover.setImageURL(inputArray.getJSONObject(i).get("Image").toString());
			cover.setURL(inputArray.getJSONObject(i).get("Url").toString());
			resultList.add(i,cover);
		}
	}
	public ArrayList<CoverVO> getCoverList(){
		return resultList;
	}
}
