/*
 * Animation listener that keeps the view GONE while its animation starts and makes it VISIBLE only
 * when the animation ends.
 */
package com.dorrenia.animListener;

import android.view.View;
import android.view.animation.Animation;

public class ViewVisibleAnimListener implements Animation.AnimationListener{
	private View mView;
	
	public ViewVisibleAnimListener(View view) {
		mView = view;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		mView.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		mView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
