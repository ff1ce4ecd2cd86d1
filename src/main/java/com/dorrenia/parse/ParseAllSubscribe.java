/*
 * Turns a JSON array of top-level subscription groups into AllSubscribeVO objects, each holding
 * its child categories as parsed by ParseCategory. All parsing happens in the constructor, and a
 * missing key throws JSONException.
 */
package com.dorrenia.parse;

import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseAllSubscribe {
	private ArrayList<AllSubscribeVO> resultList = new ArrayList<AllSubscribeVO>();	

	public ParseAllSubscribe(JSONArray inputArray) throws JSONException{
		
		for(int i=0;i<inputArray.length();i++){
			AllSubscribeVO AllSubObject = new AllSubscribeVO();
			AllSubObject.setId(inputArray.getJSONObject(i).getString("Id"));
			AllSubObject.setName(inputArray.getJSONObject(i).getString("Name"));
			AllSubObject.setIcon(inputArray.getJSONObject(i).getString("Icon"));
			
			JSONArray ChildsArray = inputArray.getJSONObject(i).getJSONArray("Childs");
			ArrayList<CategoryVO> ChildsList;
			//解析子類別
			if(inputArray.getJSONObject(i).getString("Name").equals("News")){
				ChildsList=new ParseCategory(ChildsArray,true).getCategoryList();
			}
			else{
				ChildsList=new ParseCategory(ChildsArray,false).getCategoryList();
			}
			AllSubObject.setChilds(ChildsList); 
			
			// Indices grow by one per pass, so add(i, ...) appends in input order.
			resultList.add(i, AllSubObject);
		}
		
	}
	public ArrayList<AllSubscribeVO> getAllSubscribeList(){
		return resultList;
				
	}
}
