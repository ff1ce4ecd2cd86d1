/*
 * Click listener that stores a URL at construction; its onClick body is empty.
 */
package com.dorrenia.cover;

import android.view.View;

public class CoverClickListener implements View.OnClickListener {
	private String mURL = "";

	public CoverClickListener(String url) {
		mURL = url;
	}

	@Override
	public void onClick(View v) {

	}

}
