package com.zaldano.android.comp.dndlist;

/**
 * Interface definition for a callback to be invoked when the list should be
 * dropped at a different location.
 */
public interface DropListener {

	/**
	 * Invoked when the dragged list should be dropped at a different position
	 */
	public void onDrop(int from, int to);

}
