/*
 * Lets the user drag the cover vertically, keeping its top between minus its height and 0. On
 * release, a pull of 50 px or less springs back and opens mURL in a viewer via ACTION_VIEW. A
 * longer pull under a third of the height bounces back. Anything further slides the view off the
 * top and calls Cover.hideCover.
 */
package com.dorrenia.cover;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.melmerio.ctiapp.CtiZacker;

public class CoverOnTouchListener implements View.OnTouchListener {
	private View view;
	/**
	 * Raw Y of the previous event, set at the end of every call and used for the move delta.
	 */
	private float _lastRawY;
	private String mURL = "";

	private Cover mCover;

	/**
	 * Kept as fields so the animation listeners can read them after onTouch returns.
	 */
	private int totalMoveRange, surplusRange;

	public CoverOnTouchListener(Cover cover, String url) {
		mCover = cover;
		mURL = url;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = v;
		float nowRawY = event.getRawY();
		int top = view.getTop();
		int bottom = view.getBottom();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 手指按下
			// Nudges a resting view up 50 px, so a tap with no movement gives totalMoveRange 50 on
			// release and counts as a tap.
			if (top == 0) {
				view.offsetTopAndBottom(-50);
			}
			break;

		case MotionEvent.ACTION_MOVE: // 拖动
			// A negative moveY means the finger moved up; ceil rounds the fraction toward
			// positive.
			int moveY = (int) Math.ceil(nowRawY - _lastRawY);
			if (moveY != 0) {
				// 避免移动过头
				if (top + moveY >= 0) {
					// Stops at the rest position: with top -20 and moveY 30, the view moves only
					// 20, so top ends at 0.
					view.offsetTopAndBottom(0 - top);
				} else if (bottom + moveY <= 0) {
					// Stops with the bottom at 0: with bottom 10 and moveY -30, the view moves
					// only -10.
					view.offsetTopAndBottom(0 - bottom);
				} else {
					view.offsetTopAndBottom(moveY);
				}
			}
			break;

		case MotionEvent.ACTION_UP: // 手指抬起
			// Distance pulled above the rest position, as a positive number.
			totalMoveRange = 0 - top;
			Log.v("totalMoveRange", "" + totalMoveRange);
			// Integer third of the height: for a height of 900, pulls under 300 spring back.
			if (totalMoveRange < view.getHeight() / 3) { // 三分之一处回弹
				// For example, releasing at top -40 moves 40 back and opens the link, but only for
				// a non-empty URL on a visible view.
				if (totalMoveRange <= 50) {
					view.offsetTopAndBottom(totalMoveRange);
					if (mURL != null && !mURL.equals("") && view.getVisibility() == View.VISIBLE) {
						Log.v("Cover", "" + mURL);
						CtiZacker.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mURL)));
					}
				} else {
					// TranslateAnimation moves only the drawing. The real offset is applied in
					// onAnimationEnd after clearAnimation, so the shift is not doubled.
					Animation downAnim = new TranslateAnimation(0f, 0f, 0f, totalMoveRange);
					downAnim.setInterpolator(new BounceInterpolator());
					downAnim.setDuration(500);
					downAnim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							view.clearAnimation();
							view.offsetTopAndBottom(totalMoveRange);
						}
					});
					view.startAnimation(downAnim);
				}
			} else { // 上滑消失
				// bottom is the height still on screen, so moving by -bottom takes the view fully
				// off the top.
				surplusRange = bottom;
				Animation UpAnim = new TranslateAnimation(0f, 0f, 0f, -surplusRange);
				UpAnim.setDuration(500);
				UpAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.clearAnimation();
						view.offsetTopAndBottom(-surplusRange);
						mCover.hideCover();
					}
				});
				view.startAnimation(UpAnim);
			}
			break;
		}
		_lastRawY = nowRawY;

		// Consuming every event keeps MOVE and UP coming to this view.
		return true;
	}
}
