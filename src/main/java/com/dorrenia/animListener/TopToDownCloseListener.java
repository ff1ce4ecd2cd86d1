/*
 * Drags the touched view's parent downward when a single-finger gesture starts with the view
 * scrolled to its top, keeping the parent's top between 0 and the parent height captured at
 * touch-down. On release, a parent pulled down less than 200 px is stepped back to the top by a
 * Handler that reposts itself every 20 ms. A deeper pull clears the WebView with ClearWebView,
 * plays the slide-out animation, hides the parent and removes it from its container. MoveHandler
 * routes the posted messages back to MoveUp and MoveDown.
 */
package com.dorrenia.animListener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;

import webview.ClearWebView;

@SuppressLint("ClickableViewAccessibility")
public class TopToDownCloseListener implements View.OnTouchListener {
	/**
	 * Raw Y of the previous single-pointer event, so each ACTION_MOVE delta is measured from the
	 * last event, not from the touch-down point.
	 */
	private float _lastRawY;
	private int _maxHeight;
	private int _moveDelayMS;
	private int _moveRange;
	private int MESSAGE_WHAT_MOVE_UP = 1;
	private int MESSAGE_WHAT_MOVE_DOWN = 2;
	/**
	 * Set only at ACTION_DOWN, so a drag that starts while the view is scrolled never moves the
	 * parent.
	 */
	private boolean _listenTouch = false;
	private Handler _moveHandler = new MoveHandler(this);
	private View _handlerView;
	private WebView mWebView;

	public TopToDownCloseListener(WebView webview) {
		mWebView = webview;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float nowRawY = event.getRawY();
		int top = ((View) v.getParent()).getTop();
		int bottom = v.getBottom();
		boolean result = false;

		if (event.getPointerCount() == 1) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (v.getScrollY() == 0)
					_listenTouch = true;
				else
					_listenTouch = false;

				_maxHeight = ((View) v.getParent()).getHeight();
				break;
			case MotionEvent.ACTION_MOVE:
				if (_listenTouch) {
					// Rounds up, so 3.2 px becomes 4 and -2.7 px becomes -2.
					int moveY = (int) Math.ceil(nowRawY - _lastRawY);
					if (moveY > 0) {
						// Returning true consumes the event, so the view does not scroll itself
						// while its parent is being dragged.
						result = true;

						// Clamps at the captured height: with top 580, a 40 px move and max 600,
						// the parent moves only 20 px, to 600.
						if ((top + moveY) < _maxHeight)
							((View) v.getParent()).offsetTopAndBottom(moveY);

						else
							((View) v.getParent()).offsetTopAndBottom(_maxHeight
									- top);

					} else if (moveY < 0 && top > 0) {
						result = true;

						// Clamps at 0, so the parent never moves above its container's top.
						if ((top + moveY) > 0)
							((View) v.getParent()).offsetTopAndBottom(moveY);
						else
							((View) v.getParent()).offsetTopAndBottom(0 - top);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (top > 0) {
					// Releases shallower than 200 px snap back up, and deeper ones close the page.
					if (top < 200) {
						int totalMoveTime = 300;
						_handlerView = (View) v.getParent();
						_moveDelayMS = 20;
						// Per-step distance for about 300 ms in 20 ms steps, i.e. 15 steps; e.g.
						// top 150 gives 10 px per step, and at least 1 px so a short drag settles.
						_moveRange = Math.max(1, top / (totalMoveTime / _moveDelayMS));
						MoveUp();
					} else {
						new ClearWebView(mWebView);
						int totalMoveTime = 300;
						_handlerView = (View) v.getParent();
						_moveDelayMS = 20;
						_moveRange = (_maxHeight - top)
								/ (totalMoveTime / _moveDelayMS);

						Animation outToBottom = AnimationUtils.loadAnimation(
								CtiZacker.getAppContext(), R.anim.page_out_bottom);
						((View) v.getParent()).setAnimation(outToBottom);
						((View) v.getParent()).setVisibility( View.GONE);
						((ViewGroup)(((View) v.getParent()).getParent())).removeView((ViewGroup)(v.getParent()));
						
						
						// Cancels any pending move-up steps so a snap-back chain cannot run on the
						// removed view.
						MoveDown();
					}
				}
				break;
			}
			// Updated for every handled action, so the first ACTION_MOVE delta is taken from the
			// ACTION_DOWN position.
			_lastRawY = nowRawY;
		}
		return result;
	}

	/**
	 * Clears pending messages first so only one step chain runs. It then moves up by _moveRange
	 * and reposts while the top stays above 0, otherwise it snaps to 0 and stops; e.g. top 150
	 * with range 10 steps 150, 140, and so on down to 10, then snaps to 0.
	 */
	private void MoveUp() {
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_UP);
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_DOWN);

		if ((_handlerView.getTop() - _moveRange) > 0) {
			_handlerView.offsetTopAndBottom(0 - _moveRange);
			_moveHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_MOVE_UP,
					_moveDelayMS);
		} else {
			_handlerView.offsetTopAndBottom(0 - _handlerView.getTop());
		}
	}

	private void MoveDown() {
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_UP);
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_DOWN);
	}

	/**
	 * Handler bound to the looper of the thread that built the listener; it dispatches each
	 * message by its what value.
	 */
	private class MoveHandler extends Handler {
		private TopToDownCloseListener Listener;

		public MoveHandler(TopToDownCloseListener listener) {
			Listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Listener.MESSAGE_WHAT_MOVE_UP) {
				Listener.MoveUp();
			} else if (msg.what == Listener.MESSAGE_WHAT_MOVE_DOWN) {
				Listener.MoveDown();
			}
		}
	}
}
