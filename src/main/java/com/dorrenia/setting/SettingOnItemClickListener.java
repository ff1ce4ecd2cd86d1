/*
 * Opens a settings sub-page when row 2, 3 or 4 is tapped, and rows 0 and 1 do nothing here. The
 * clear-cache, feedback and intro pages are built once in the constructor and reused. On first
 * opening, the clear-cache and feedback pages are tagged and added to MainActivity's main layout,
 * and later openings show them again through setMainLayoutVisibility with the same tag. Each
 * opening then plays an entry animation.
 */
package com.dorrenia.setting;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.intro.Intro;

public class SettingOnItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	private CleanCache mCleanCache;
	private FeedBack mFeedBack;
	private Intro mIntro;

	public SettingOnItemClickListener() {
		mCleanCache = new CleanCache();
		mFeedBack = new FeedBack();
		mIntro = new Intro();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 清除快取選單
		if (position == 2) {
			// A null tag means the panel is not yet a child of the main layout, so it is added
			// only once. Adding a view that already has a parent would throw.
			if (mCleanCache.getLayout().getTag() == null) {
				mCleanCache.getLayout().setTag("CleanCache");
				mCleanCache.getLayout().setVisibility(View.VISIBLE);
				MainActivity.getMainLayout().addView(
						mCleanCache.getLayout(),
						MainActivity.getMainLayout().getLayoutParams());
			} else {
				MainActivity.setMainLayoutVisibility("CleanCache", View.VISIBLE);
			}
			Animation anim = AnimationUtils.loadAnimation(
					CtiZacker.getAppContext(), R.anim.page_in_bottom);
			anim.setAnimationListener(new ViewVisibleAnimListener(mCleanCache
					.getLayout()));
			mCleanCache.getLayout().setAnimation(anim);
			// 回應中心選單
		} else if (position == 3) {
			if (mFeedBack.getLayout().getTag() == null) {
				mFeedBack.getLayout().setTag("FeedBack");
				mFeedBack.getLayout().setVisibility(View.VISIBLE);
				MainActivity.getMainLayout().addView(
						mFeedBack.getLayout(),
						MainActivity.getMainLayout().getLayoutParams());
			} else {
				MainActivity.setMainLayoutVisibility("FeedBack", View.VISIBLE);
			}
			// The feedback page is loaded on every opening, not only the first.
			mFeedBack.setConnect();
			Animation anim = AnimationUtils.loadAnimation(
					CtiZacker.getAppContext(), R.anim.page_in_right);
			anim.setAnimationListener(new ViewVisibleAnimListener(mFeedBack
					.getLayout()));
			mFeedBack.getLayout().setAnimation(anim);
			// 介紹頁面
		} else if (position == 4) {
			// Unlike the other pages, Intro has no tag check, so its layout is added to the main
			// layout on every click; Back only hides it, so it leaves its old place first.
			if (mIntro.getLayout().getParent() != null)
				((ViewGroup) mIntro.getLayout().getParent()).removeView(mIntro.getLayout());
			mIntro.getLayout().setTag("introduction");
			// When the intro has already been turned off, the don't-show-again option is hidden.
			// INVISIBLE keeps the option's space in the layout.
			if (!CtiZacker.getBooleanSetting("is intro show or not", true)) {// 已設定不再顯示時，隱藏「不再顯示」選項
				mIntro.setmNoShowAgainVisible(View.INVISIBLE);
			}
			MainActivity.getMainLayout().addView(
					mIntro.getLayout(),
					MainActivity.getMainLayout().getLayoutParams());
			Animation anim = AnimationUtils.loadAnimation(
					CtiZacker.getAppContext(), R.anim.page_in_right);
			anim.setAnimationListener(new ViewVisibleAnimListener(mIntro
					.getLayout()));
			mIntro.getLayout().setAnimation(anim);
		}
	}
}
