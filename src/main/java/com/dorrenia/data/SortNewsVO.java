/*
 * Serializable named group of NewsVO items.
 */
package com.dorrenia.data;

import java.io.Serializable;
import java.util.ArrayList;

public class SortNewsVO implements Serializable {
	private static final long serialVersionUID = -3391149804978998141L;
	
	private String Name;
	/**
	 * Starts as an empty, non-null list. setNewsList stores the given reference as is, so a null
	 * can be set and later changes to the passed list show here.
	 */
	private ArrayList<NewsVO> NewsList = new ArrayList<NewsVO>();
	
	public void setName(String Name) {
		this.Name = Name;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setNewsList(ArrayList<NewsVO> newsList) {
		this.NewsList = newsList;
	}
	
	public ArrayList<NewsVO> getNewsList() {
		return NewsList;
	}
}
