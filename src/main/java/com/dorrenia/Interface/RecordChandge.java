/*
 * Declares a single no-argument callback method, onRecordUpdate, for implementers.
 */
package com.dorrenia.Interface;

public interface RecordChandge {
	public void onRecordUpdate();
}
