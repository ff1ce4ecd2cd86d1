/*
 * Builds the feedback page, which is a web view inside the inflated layout and stays hidden until
 * the settings list shows it. Its Back arrow slides the page out to the right and hides it
 * directly. setConnect loads the contact page into the web view and runs on each opening.
 */
package com.dorrenia.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;

import webview.WebLayout;

//回應中心
public class FeedBack {
	WebLayout mWeb;
	RelativeLayout mFeedBack;

	public FeedBack() {
		mFeedBack = (RelativeLayout) CtiZacker.getInstance().getInflater()
				.inflate(R.layout.feedback, null);
		RelativeLayout feedbackMedium = (RelativeLayout) mFeedBack
				.findViewById(R.id.feedback_medium);
		// 返回鍵
		ImageView back = (ImageView) mFeedBack.findViewById(R.id.back_fb);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Animation anim = AnimationUtils.loadAnimation(
						CtiZacker.getAppContext(), R.anim.page_out_right);
				mFeedBack.setAnimation(anim);
				mFeedBack.setVisibility(View.GONE);
			}
		});
		// MainActivity's main layout must already exist here, because its layout params are reused
		// to size the web view.
		mWeb = new WebLayout(CtiZacker.getInstance().getActivity());
		feedbackMedium.addView(mWeb.getLayout(), MainActivity.getMainLayout()
				.getLayoutParams());
		mFeedBack.setVisibility(View.GONE);
	}

	public void setConnect() {
		mWeb.Connection("http://www.newsportal.example/m/Customer/contact");
	}

	public RelativeLayout getLayout() {
		return mFeedBack;
	}
}
