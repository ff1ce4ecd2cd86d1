/*
 * Touch listener that lets the touched view's grandparent intercept touch events again, then
 * returns false so the event is not consumed.
 */
package com.dorrenia.animListener;

import android.view.MotionEvent;
import android.view.View;

public class ScrollViewOnTouchListener implements View.OnTouchListener{
	private boolean _firstTouch = true;
	private boolean _onTop = false; 
	private int _moveDown = 0;
	private float _lastRawY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
	
	
}
