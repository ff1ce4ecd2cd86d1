/*
 * Splits a subscription JSON object into its AllSubscribe groups, parsed by ParseAllSubscribe, and
 * its Essence categories, parsed by ParseCategory.
 */
package com.dorrenia.parse;

import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseSubscribe {
	
	private ArrayList<AllSubscribeVO> AllSubList;  //儲存訂閱設定檔
	private ArrayList<CategoryVO>Essenceist;  //儲存菁華
	
	//解析轉過來的資料
	public ParseSubscribe(JSONObject inputObject) throws Exception{
			
		// A missing key throws JSONException, and a value that is not an array throws
		// ClassCastException.
		JSONArray AllSubArray = (JSONArray)inputObject.get("AllSubscribe");
		JSONArray EssenceArray= (JSONArray)inputObject.get("Essence");
		
		AllSubList=new ParseAllSubscribe(AllSubArray).getAllSubscribeList();
		// Essence categories without IsRecord default to a record flag of false.
		Essenceist=new ParseCategory(EssenceArray,false).getCategoryList(); 
	}
	
	public ArrayList<AllSubscribeVO> getAllSubscribeList(){
		return AllSubList;
				
	}
	public ArrayList<CategoryVO> getEssenceList(){
		return Essenceist;
	}
}
