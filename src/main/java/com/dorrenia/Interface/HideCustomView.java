/*
 * Declares a single no-argument callback method, onHideCustomView, for implementers.
 */
package com.dorrenia.Interface;

public interface HideCustomView {
	public void onHideCustomView();
}
