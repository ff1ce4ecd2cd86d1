/*
 * Serializable news item holding id, link, image URL, title and date-time, all stored as strings
 * that start null.
 */
package com.dorrenia.data;

import java.io.Serializable;
import java.text.ParseException;

public class NewsVO implements Serializable {
	private static final long serialVersionUID = 6306454778713826352L;

	private String ID;
	private String URL;
	private String ImgURL;
	private String Title;
	private String DateTime;

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getID() {
		return ID;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitle() {
		return Title;
	}

	public void setImgURL(String ImgURL) {
		this.ImgURL = ImgURL;
	}

	public String getImgURL() {
		return ImgURL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return URL;
	}

	/**
	 * Declares ParseException but only stores the string, so callers must catch or declare it even
	 * though nothing here throws.
	 */
	public void setDateTime(String DateTime) throws ParseException {
		this.DateTime = DateTime;
	}

	public String getDateTime() {
		return DateTime;
	}
}
