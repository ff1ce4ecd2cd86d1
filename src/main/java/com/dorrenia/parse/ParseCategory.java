/*
 * Builds a list of CategoryVO from a JSON array of category objects, all in the constructor. Most
 * keys are required and a missing one throws JSONException; ImageUrl is optional, and IsRecord
 * falls back to the caller's default.
 */
package com.dorrenia.parse;

import com.dorrenia.data.CategoryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseCategory {
	private ArrayList<CategoryVO> resultList = new ArrayList<CategoryVO>();	
	
	/**
	 * 
	 * @param inputArray	category list
	 * @param defaultRecord	default record status,如果是News,設成true
	 * @throws JSONException
	 */
	public ParseCategory(JSONArray inputArray,boolean defaultRecord) throws JSONException
	{		
		for(int a=0;a<inputArray.length();a++){
			CategoryVO category = new CategoryVO();
			category.setId(inputArray.getJSONObject(a).getString("Id"));
			category.setName(inputArray.getJSONObject(a).getString("Name"));
			category.setEName(inputArray.getJSONObject(a).getString("EName"));
			category.setColor(inputArray.getJSONObject(a).getString("Color"));
			category.setContentColor(inputArray.getJSONObject(a).getString("ContentColor"));
            category.setIconTextColor(inputArray.getJSONObject(a).getString("IconTextColor"));
			category.setIconUrl(inputArray.getJSONObject(a).getString("Icon"));
			category.setDataType(inputArray.getJSONObject(a).getString("DataType"));
			category.setURL(inputArray.getJSONObject(a).getString("Url"));
			
			// ImageUrl is the only key checked with has(); when it is absent the setter is never
			// called.
			if(inputArray.getJSONObject(a).has("ImageUrl")){
				category.setImgUrl(inputArray.getJSONObject(a).getString("ImageUrl"));
			}
			
			category.setDesc(inputArray.getJSONObject(a).getString("Desc"));
			// Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
			// "1" included, gives false.
			category.setShowIconText(Boolean.parseBoolean(inputArray.getJSONObject(a).getString("ShowIconText")));			
			
			// isNull is true both for a missing key and for a JSON null, and either case takes the
			// caller's default.
			if(inputArray.getJSONObject(a).isNull("IsRecord")){
				category.setRecord(defaultRecord);
			}
			else{
				category.setRecord(Boolean.parseBoolean(inputArray.getJSONObject(a).getString("IsRecord")));
			}
			resultList.add(a, category);
		}
		
	}
	
	public ArrayList<CategoryVO> getCategoryList(){
		return resultList;
	}
	
}
