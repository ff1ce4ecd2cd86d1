/*
 * Inflates the intro screen: a view pager whose pages come from IntroPagerAdapter, and a bottom
 * bar with two text buttons, no-show-again and skip. Both buttons share one IntroOnClickListener,
 * which dismisses the screen.
 */
package com.dorrenia.intro;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;

public class Intro {
	private RelativeLayout mIntroLayout;
	private ViewPager mIntroViewPager;
	private TextView mNoShowAgain;
	private TextView mJumpIntro;
	private IntroOnClickListener mListener = new IntroOnClickListener();
	
	
	public Intro() {		
		init();
	}
	
	
	public View getLayout() {
		
		return mIntroLayout;
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE, so callers can hide the no-show-again
	 * option.
	 */
	public void setmNoShowAgainVisible(int i) {
		mNoShowAgain.setVisibility(i);
	}
	
	private void init() {
		// Inflated without a parent, so callers add getLayout() to a container themselves.
		mIntroLayout = (RelativeLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.intro_layout, null);		
		mIntroViewPager = (ViewPager)mIntroLayout.findViewById(R.id.intro_viewpager);

		mNoShowAgain = (TextView) mIntroLayout.findViewById(R.id.no_show_again);
		mJumpIntro = (TextView) mIntroLayout.findViewById(R.id.jump_intro);
		
		LinearLayout ll = (LinearLayout) mIntroLayout.findViewById(R.id.bottom_button);
		
		// consume touches on the bottom bar so they don't reach the pager
		ll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}
		});

		mNoShowAgain.setOnClickListener(mListener);
		mJumpIntro.setOnClickListener(mListener);
		mIntroViewPager.setAdapter(new IntroPagerAdapter());
	}
}
