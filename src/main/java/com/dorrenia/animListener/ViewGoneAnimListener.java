/*
 * Animation listener that, once the animation ends, detaches it from the view and sets the view
 * GONE, so the view disappears after playing out.
 */
package com.dorrenia.animListener;

import android.view.View;
import android.view.animation.Animation;

public class ViewGoneAnimListener implements Animation.AnimationListener{
	private View mView;
	
	public ViewGoneAnimListener(View view) {
		mView = view;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		mView.clearAnimation();
		mView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
