/*
 * Declares a single no-argument callback method, CleanCacheComplete, for implementers.
 */
package com.dorrenia.Interface;

public interface CleanCacheCallback {
	public void CleanCacheComplete();
}
