/*
 * Serializable record of one subscription group: its id, name, icon and CategoryVO children, read
 * and replaced through plain getters and setters.
 */
package com.dorrenia.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSubscribeVO implements Serializable {
	private static final long serialVersionUID = 2466164874383311852L;

	private String Id;
	private String Name;
	private String Icon;
	/**
	 * Starts as an empty list, so getChilds returns null only after setChilds(null).
	 */
	private ArrayList<CategoryVO> Childs = new ArrayList<CategoryVO>();

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getId() {
		return Id;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	public void setIcon(String Icon) {
		this.Icon = Icon;
	}

	public String getIcon() {
		return Icon;
	}

	public void setChilds(ArrayList<CategoryVO> Childs) {
		this.Childs = Childs;
	}

	public ArrayList<CategoryVO> getChilds() {
		return Childs;
	}
}
