/*
 * Lets the user drag the whole news list layout down with one finger and, on release, either
 * spring it back to the top or drop it out. A drag starts only when the ViewPager rests exactly on
 * a page, the finger moves down, and horizontal motion stays within 5px. Once the layout's top is
 * above 0, every move shifts it directly, clamped between 0 and the layout's height. On release, a
 * top under 200px steps back up through a Handler every 20ms, while a larger one plays a slide-out
 * animation and hides the layout.
 */
package com.dorrenia.newslist;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;

@SuppressLint("ClickableViewAccessibility")
public class NewsListTouchListener implements View.OnTouchListener {

	/**
	 * Captured at ACTION_DOWN. It is both the lowest point the layout can be dragged to and the
	 * basis for the drop-out distance.
	 */
	private int  _maxHeight;
	private float _lastRawX, _lastRawY;
	private int MESSAGE_WHAT_MOVE_UP = 1;
	private int MESSAGE_WHAT_MOVE_DOWN = 2;

	private int _moveRange;
	private int _moveDelayMS;
	private Handler _moveHandler;
	private View _handlerView;
	private ViewGroup mViewGroup;
	private ViewPager mViewPager;


	public NewsListTouchListener(View viewGroup, ViewPager viewpager) {
		mViewGroup = (ViewGroup) viewGroup;
		mViewPager = viewpager;
		_moveHandler = new MoveHandler(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		float nowRawY = event.getRawY();
		float nowRawX = event.getRawX();
		int moveY;
		boolean is_continue = false;
		boolean xIsOnParent;
		
		int top = mViewGroup.getTop();
		
		
		// Events with more than one pointer are ignored and return false.
		if(event.getPointerCount() == 1){
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					_maxHeight = mViewGroup.getHeight();
					break;
					
				case MotionEvent.ACTION_UP:
					if(top > 0){
						is_continue = true;
						int duration = 300;
						int move;
						
						// Released less than 200px down, the layout animates back to the top.
						// Moving top px in 300ms at 20ms steps gives 15 steps; for example, top
						// 150 moves 10px per step, and at least 1px so a short drag settles.
						if(top < 200){
							move = top;
							
							_handlerView = mViewGroup;
							_moveDelayMS = 20;
							
							_moveRange = Math.max(1, move / (duration / _moveDelayMS));
							MoveUp();
						}else{
							move = _maxHeight - top;
	
							_handlerView = mViewGroup;
							_moveDelayMS = 20;
						
							_moveRange = move / (duration / _moveDelayMS);

							Animation animation = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_out_bottom);
							mViewGroup.setAnimation(animation);
							mViewGroup.setVisibility(View.GONE);

							MoveDown();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Rounded up, so a small downward fraction becomes 1px while a small upward
					// fraction becomes 0.
					moveY = (int) Math.ceil(nowRawY - _lastRawY);
					
					// While the layout is displaced, every move is consumed so the pager does not
					// also scroll.
					if(top > 0){
						is_continue = true;
						// mViewGroup move down
						if((moveY > 0) & (top + moveY >= _maxHeight)){
							mViewGroup.offsetTopAndBottom(_maxHeight - top);
							
						// mViewGroup move up
						}else if((moveY < 0) & (top + moveY <= 0)){
							mViewGroup.offsetTopAndBottom(0 - top);
						}else{
							mViewGroup.offsetTopAndBottom(moveY);
						}
					}else{
						int moveX = (int) Math.ceil(nowRawX - _lastRawX);
						int currX = mViewPager.getScrollX();
						int width = mViewPager.getWidth();
						// True only when the pager's scroll is an exact multiple of its width,
						// meaning it is not between pages. For example, width 720 and scroll 1440
						// is the third page.
						xIsOnParent = (currX % width) == 0;
						
						if(xIsOnParent & (moveY > 0) & (moveX <= 5) & (-5 <= moveX) ){
							is_continue = true;
							mViewGroup.offsetTopAndBottom(moveY);
						}
					}
					break;
				default:
					break;
			}
		}
		// Updated on every event, including ACTION_DOWN and multi-pointer events, so the next move
		// is measured from the latest position.
		_lastRawY = nowRawY;
		_lastRawX = nowRawX;
		
		// Returning true consumes the event, so the pager's own touch handling does not run for
		// it.
		return is_continue;
	}

	/**
	 * Clears both pending messages first, so only one step chain runs at a time.
	 */
	private void MoveUp() {

		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_UP);
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_DOWN);

		// Steps up by _moveRange while the top stays above 0, then moves the remainder so the
		// layout ends exactly at 0. Each step queues the next one through the handler.
		if (_handlerView.getTop() - _moveRange > 0) {
			_handlerView.offsetTopAndBottom(-_moveRange);

			_moveHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_MOVE_UP,
					_moveDelayMS);
		} else {
			_handlerView.offsetTopAndBottom(-_handlerView.getTop());
		}
	}

	/**
	 * Only cancels pending step messages and queues none. The drop-out relies on the animation and
	 * the GONE set in onTouch.
	 */
	private void MoveDown() {

		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_UP);
		_moveHandler.removeMessages(MESSAGE_WHAT_MOVE_DOWN);
	}

	/**
	 * Built with the no-argument Handler constructor, so messages run on the thread that created
	 * the listener.
	 */
	private class MoveHandler extends Handler {

		private NewsListTouchListener Listener;

		public MoveHandler(NewsListTouchListener listener) {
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
