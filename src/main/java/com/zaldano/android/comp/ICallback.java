/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.zaldano.android.comp;

public interface ICallback {
	public void doCallback();
}
