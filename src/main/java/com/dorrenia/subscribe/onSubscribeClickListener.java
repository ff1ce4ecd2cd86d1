/*
 * Tab click handler: resets the panel's tab colors, then focuses the tapped tab by its view id.
 */
package com.dorrenia.subscribe;

import android.view.View;

public class onSubscribeClickListener implements View.OnClickListener{
	private Subscribe mSubscribe;
	
	public onSubscribeClickListener(Subscribe subscribe) {
		mSubscribe = subscribe;
	}
	
	@Override
	public void onClick(View v) {
		mSubscribe.setDefault();
		mSubscribe.setFocus(v.getId());
	}

}
