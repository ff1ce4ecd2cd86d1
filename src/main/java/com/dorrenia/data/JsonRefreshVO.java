/*
 * Serializable name and integer time pair, starting as an empty name and 0, with plain setters and
 * getters.
 */
package com.dorrenia.data;

import java.io.Serializable;

public class JsonRefreshVO implements Serializable {	
	private static final long serialVersionUID = 7710657887920066160L;
	
	private String Name = "";
	private int Time = 0;
	
	public void setName(String name) {
		this.Name = name;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setTime(int time) {
		this.Time = time;
	}
	
	public int getTime() {
		return Time;
	}
}
