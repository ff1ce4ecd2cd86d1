/*
 * Reads a JSON array of name and value pairs into JsonRefreshVO objects, storing each value as an
 * integer time.
 */
package com.dorrenia.parse;

import com.dorrenia.data.JsonRefreshVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

//伺服器JasonRefresh的Parse

public class ParseJasonRefresh {
	private ArrayList<JsonRefreshVO> resultList = new ArrayList<JsonRefreshVO>();
	
	public ParseJasonRefresh(JSONArray inputArray) throws JSONException
	{
		for(int i=0;i<inputArray.length();i++)
		{
			JsonRefreshVO refresh = new JsonRefreshVO();		
			
			refresh.setName(inputArray.getJSONObject(i).get("Name").toString());
			// Value must be integer text, so "300" gives 300; anything else throws
			// NumberFormatException, which escapes the constructor unchecked.
			refresh.setTime(Integer.valueOf(inputArray.getJSONObject(i).get("Value").toString()));
			
			resultList.add(i,refresh);
		}
	}
	
	public ArrayList<JsonRefreshVO> getRefreshList(){
		return resultList;
	}
}

//end 伺服器JasonRefresh的Parse
