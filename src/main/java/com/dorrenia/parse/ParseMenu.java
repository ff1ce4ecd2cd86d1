/*
 * Reads a JSON array of menu entries into MenuVO objects with a name, on and off icons, a URL and
 * a selected flag.
 */
package com.dorrenia.parse;

import com.dorrenia.data.MenuVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseMenu {
	private ArrayList<MenuVO> resultList = new ArrayList<MenuVO>();	
	
	//解析選單Set資料
	public ParseMenu(JSONArray inputArray) 
			throws JSONException{
		
		for(int i=0;i<inputArray.length();i++){
			MenuVO menu = new MenuVO();
			menu.setName(inputArray.getJSONObject(i).get("Name").toString());
			menu.setIconOn(inputArray.getJSONObject(i).get("IconOn").toString());
			menu.setIconOff(inputArray.getJSONObject(i).get("IconOff").toString());
			menu.setURL(inputArray.getJSONObject(i).get("Url").toString());
			// Boolean.valueOf yields true only for "true" in any letter case; any other text gives
			// false.
			menu.setSelected(Boolean.valueOf(inputArray.getJSONObject(i).get("Selected").toString()));
			
    		resultList.add(i,menu);				
		}	
	}

	
	public ArrayList<MenuVO> getMenuList(){
		return resultList;
	}
}
