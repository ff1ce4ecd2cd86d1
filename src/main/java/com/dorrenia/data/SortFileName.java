/*
 * Serializable pair of a category name and a time string, accessed through setFlieTime and
 * getFlieTime as spelled.
 */
package com.dorrenia.data;

import java.io.Serializable;

public class SortFileName implements Serializable {
	private static final long serialVersionUID = 5560878636714667497L;

	private String CategoryName, FlieTime;

	public void setCategoryName(String categoryName) {
		this.CategoryName = categoryName;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setFlieTime(String flieTime) {
		this.FlieTime = flieTime;
	}

	public String getFlieTime() {
		return FlieTime;
	}
}
