/*
 * Serializable image URL and link URL, both starting empty; Cover's receiver reads one from the
 * "Cover" extra.
 */
package com.dorrenia.data;

import java.io.Serializable;

public class CoverVO implements Serializable {
	private static final long serialVersionUID = 5372594849289417126L;

	private String ImageURL = "", URL = "";

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return URL;
	}
}
