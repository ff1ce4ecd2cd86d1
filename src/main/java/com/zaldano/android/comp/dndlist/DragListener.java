package com.zaldano.android.comp.dndlist;

import android.view.View;
import android.widget.ListView;

/**
 * Interface definition for a callback to be invoked when list should be
 * dragged.
 */
public interface DragListener {

	/**
	 * Invoked when the dragging starts
	 */
	public void onStartDrag(View itemView);

	/**
	 * Invoked when the dragging ends
	 */
	public void onStopDrag(View itemView);

	/**
	 * Invoked on each move during a drag
	 */
	public void onDrag(int x, int y, ListView listView);

}
