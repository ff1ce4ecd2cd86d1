/*
 * Builds the title bar: a text label and a plus button. The plus button is shown only while the
 * title is the newest string, and tapping it slides the subscribe page up from the bottom.
 */
package com.dorrenia.home;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.subscribe.Subscribe;

public class Title {
	
	private ImageView mImagePlus;
	private RelativeLayout mTitleLayout;
	private TextView mTitleText;
	private Activity mActivity;
	
	public Title() {
		init();
		mActivity = CtiZacker.getInstance().getActivity();
	}
	
	public RelativeLayout getTitleLayout() {
		return mTitleLayout;
	}
	
	public TextView getTitleText() {
		return mTitleText;
	}
	
	/**
	 * Compares the resource id itself, so the plus button appears only when exactly
	 * R.string.newest is passed.
	 */
	public void setTitleTxt(int resid) {
		mTitleText.setText(resid);
		if(resid == R.string.newest) {
			mImagePlus.setVisibility(ImageView.VISIBLE);
		}
		else {
			mImagePlus.setVisibility(ImageView.GONE);
		}
	}
	
	/**
	 * Compares against the resolved newest string, so a title equal to it shows the plus button
	 * even when it is passed as plain text.
	 */
	public void setTitleTxt(String title) {
		mTitleText.setText(title);
		if(CtiZacker.getInstance().getApplicationContext().getString(R.string.newest).equals(title)) {
			mImagePlus.setVisibility(ImageView.VISIBLE);
		}
		else {
			mImagePlus.setVisibility(ImageView.GONE);
		}
	}
	
	private void init() {
		mTitleLayout = (RelativeLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.title, null);
		mTitleText = (TextView) mTitleLayout.findViewById(R.id.txtTitle);
		mImagePlus = (ImageView) mTitleLayout.findViewById(R.id.plus);
		
		mImagePlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Subscribe mSubscribe = new Subscribe();
				// A null tag marks a layout that has not been added yet; such a layout is tagged,
				// hidden and added to the main layout with the main layout's own layout params
				// before the animation is set.
				if(mSubscribe.getLayout().getTag() == null)
				{
					mSubscribe.getLayout().setTag("Subscribe");
					mSubscribe.getLayout().setVisibility(View.GONE);
					MainActivity.getMainLayout().addView(mSubscribe.getLayout(), MainActivity.getMainLayout().getLayoutParams());
				}
				
				// The animation's listener receives the subscribe layout, which was left hidden
				// when it was first added.
				Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
				anim.setAnimationListener(new ViewVisibleAnimListener(mSubscribe.getLayout()));
				mSubscribe.getLayout().setAnimation(anim);
			}
		});
	}

}
