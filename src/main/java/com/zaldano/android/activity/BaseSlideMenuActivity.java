/*
 * Abstract activity that slides a main panel to the right to uncover a left menu panel, and back.
 * onCreate inflates the layout, finds both panels and wires the menu and back buttons to
 * slidinLeftMenu and slideoutLeftMenu, which animate the main panel across the screen width in 300
 * ms. mCurPosition records which panel is shown and guards both methods against repeating a
 * finished move.
 */
package com.zaldano.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.ctifanlibrary.R;
import com.zaldano.android.app.App;
import com.zaldano.android.comp.ICallback;

public abstract class BaseSlideMenuActivity extends Activity {
	
	protected final static int POSITION_MAIN = 0;
	protected final static int POSITION_LEFT = 1;
	protected final static int POSITION_RIGHT = 2;
	
	protected View mLeftMenu;
	protected View mMainView;
	protected ImageView mRightFilling;
	protected ImageView mBtnUpdate;
	protected Button mBtnEdit;
	protected FrameLayout mProgressIndicator;
	int mScreenWidth;
	int mScreenHeight;
	
	/**
	 * Only the animation end handlers change it, so during a slide it still holds the starting
	 * position and a second call passes the guard.
	 */
	protected int mCurPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, as Android refuses window features requested after
		// content is set.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		
		setContentView (R.layout.activity_slide_main);
		
		mScreenWidth = App.getScreenWidth(false);
		mScreenHeight = App.getScreenHeight(false);

		mLeftMenu = findViewById (R.id.leftmenu_panel);
		mMainView = findViewById (R.id.main_panel);
		mRightFilling = (ImageView) findViewById (R.id.right_padding_img);
		
		mCurPosition = POSITION_MAIN;
		mLeftMenu.setVisibility (View.INVISIBLE);
		
		ImageView btnMenu = (ImageView) findViewById (R.id.btnMenu);
		btnMenu.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				slidinLeftMenu();
			}
		});
		
		ImageButton btnMenuBack = (ImageButton) findViewById (R.id.btnMenuBack);
		btnMenuBack.setOnClickListener (new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				// The back button slides out with no callback.
				slideoutLeftMenu(null);
			}
		});
	}
	
	protected void slidinLeftMenu () {
		if (mCurPosition == POSITION_LEFT) {
			return;
		}
		// The bitmap is 250 px wide and as tall as the main panel, so drawing the panel into it
		// keeps only its leftmost 250 px for the filler image; before layout getHeight is 0, which
		// createBitmap rejects.
		int mRightFillingWidth = 250;
		Bitmap bitmap = Bitmap.createBitmap (mRightFillingWidth, mMainView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas (bitmap);
		mMainView.draw (canvas);
		mRightFilling.setImageBitmap (bitmap);
		
		// From x offset 0 to the full screen width, moving the panel entirely off to the right.
		TranslateAnimation anim = new TranslateAnimation (0, mScreenWidth, 0, 0);
		anim.setDuration (300);
		anim.setAnimationListener (new TranslateAnimation.AnimationListener () {
			@Override
			public void onAnimationEnd  (Animation animation) {
				mCurPosition = POSITION_LEFT;
			}
			@Override
			public void onAnimationRepeat (Animation animation) {}
			@Override
			public void onAnimationStart  (Animation animation) {
				mMainView.setVisibility (View.INVISIBLE);
				mLeftMenu.setVisibility (View.VISIBLE);
			}
		});
		
		mMainView.startAnimation (anim);
	}

	protected void slideoutLeftMenu (final ICallback callback) {
		if (mCurPosition == POSITION_MAIN) {
			return;
		}
		
		TranslateAnimation anim = new TranslateAnimation (mScreenWidth, 0, 0, 0);
		anim.setDuration (300);
		anim.setAnimationListener (new TranslateAnimation.AnimationListener () {
			@Override
			public void onAnimationEnd (Animation animation) {
				// Runs before mCurPosition is reset and the menu hidden, so the callback still
				// sees POSITION_LEFT.
				if (callback != null) {
					callback.doCallback();
				}
				mCurPosition = POSITION_MAIN;
				mLeftMenu.setVisibility (View.INVISIBLE);
			}
			@Override
			public void onAnimationRepeat (Animation animation) {}
			@Override
			public void onAnimationStart  (Animation animation) {
				mMainView.setVisibility (View.VISIBLE);
			}
		});
		mMainView.startAnimation (anim);
	}
}
