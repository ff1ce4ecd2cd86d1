/*
 * Builds the full-screen cover view and loads its image from a URL with Universal Image Loader,
 * falling back to a default drawable. When the image loads, fails, or there is no URL,
 * CoverDownFinish runs. It reveals the cover and home layouts, hides the splash, may add the intro
 * layout, and starts UpdateService. A broadcast receiver for the "Cover" action later swaps the
 * image and link from a CoverVO. Drag, tap and swipe handling belong to CoverOnTouchListener,
 * which calls hideCover once the cover is swiped away.
 */
package com.dorrenia.cover;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.backgournd_update.UpdateService;
import com.dorrenia.data.CoverVO;
import com.dorrenia.intro.Intro;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressLint("NewApi")
public class Cover {
	/**
	 * Log tag used by the receiver and CoverDownFinish.
	 */
	private final String TAG = "Cover";

	private Context mContext;

	/**
	 * Root view inflated with no parent; callers attach it through getCoverLayout.
	 */
	private RelativeLayout CoverLayout;
	private ImageView CoverImg;

	/**
	 * mCoverURL is the link a short tap opens; the receiver replaces it.
	 */
	private String mCoverImgURL, mCoverURL;

	/**
	 * init runs at once, so CtiZacker's inflater must be ready before a Cover is built, and every
	 * instance registers its own receiver.
	 */
	public Cover(Context context, String coverImgURL, String coverURL) {
		mContext = context;
		mCoverImgURL = coverImgURL;
		mCoverURL = coverURL;

		init();
	}

	public View getCoverLayout() {
		return CoverLayout;
	}

	/**
	 * Animates in only from GONE, so calling it while visible does not restart the animation.
	 */
	public void showCover() {
		if (CoverLayout.getVisibility() == View.GONE) {
			CoverLayout.setVisibility(View.VISIBLE);

			Animation anim = AnimationUtils.loadAnimation(mContext,
					R.anim.cover_in);
			CoverLayout.startAnimation(anim);
		}
	}

	/**
	 * Leaving the view GONE lets a later showCover() animate it in again.
	 */
	public void hideCover() {
		CoverLayout.setVisibility(View.GONE);
	}

	/**
	 * Views are inflated first because the touch listener and the image load both need them.
	 */
	private void init() {
		CoverLayout = (RelativeLayout) CtiZacker.getInstance().getInflater()
				.inflate(R.layout.cover, null);
		CoverImg = (ImageView) CoverLayout.findViewById(R.id.cover_img);

		// Same "Cover" string that CoverDownFinish passes to MainActivity.setMainLayoutVisibility.
		CoverLayout.setTag("Cover");
		CoverLayout.setOnTouchListener(new CoverOnTouchListener(this, mCoverURL));

		showCover(mCoverImgURL);

		// The receiver is also handed to CtiZacker.addReceiver alongside this registration.
		mContext.registerReceiver(CoverReceiver, new IntentFilter("Cover"));
		CtiZacker.getInstance().addReceiver(CoverReceiver);
	}

	/**
	 * Success, failure and a null URL all end in CoverDownFinish and hiding the splash, so startup
	 * continues even without an image.
	 */
	private void showCover(String coverImgUrl) {
		if (coverImgUrl != null) {
			ImageLoader.getInstance().displayImage(coverImgUrl, CoverImg, getOption(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					CoverDownFinish();
					MainActivity.setMainLayoutVisibility("Splash", View.GONE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					((ImageView) view).setImageResource(R.drawable.cover_default);
					CoverDownFinish();
					MainActivity.setMainLayoutVisibility("Splash", View.GONE);
				}
			});
		}
		else {
			CoverImg.setImageResource(R.drawable.cover_default);
			CoverDownFinish();
			MainActivity.setMainLayoutVisibility("Splash", View.GONE);
		}
	}

	/**
	 * Expects a Serializable CoverVO under the "Cover" extra key. It loads without a listener, so
	 * CoverDownFinish does not run again. A new touch listener is built because each one holds its
	 * own URL copy.
	 */
	private BroadcastReceiver CoverReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			CoverVO mCoverVO = (CoverVO) bundle.get("Cover");
			Log.v(TAG, "Cover imgURL: " + mCoverVO.getImageURL());
			ImageLoader.getInstance().displayImage(mCoverVO.getImageURL(), CoverImg, getOption());
			mCoverURL = mCoverVO.getURL();
			CoverLayout.setOnTouchListener(new CoverOnTouchListener(Cover.this, mCoverURL));
		}
	};

	/**
	 * Clears fullscreen, shows the cover and home layouts, and adds the intro when the setting is
	 * on (default true). The service starts only when the network is available.
	 */
	private void CoverDownFinish() { // 首頁的Layout, Service在這開始執行
		CtiZacker.getInstance().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		MainActivity.setMainLayoutVisibility("Cover", View.VISIBLE);
		MainActivity.setMainLayoutVisibility("Home", View.VISIBLE);

		// intro
		if (CtiZacker.getBooleanSetting("is intro show or not", true)) {
			Intro mIntro = new Intro();
			mIntro.getLayout().setTag("introduction");
			mIntro.getLayout().setVisibility(View.VISIBLE);
			MainActivity.getMainLayout().addView(mIntro.getLayout(), MainActivity.getMainLayout().getLayoutParams());
		}

		// service
		Log.v(TAG, "Start Service.");
		if (CtiZacker.isNetworkAvailable()) {
			mContext.startService(new Intent(mContext, UpdateService.class));
		}
	}

	/**
	 * Builds fresh options on each call: white while loading, default image for empty or failed
	 * URIs, memory and disk caching, RGB_565 bitmaps.
	 */
	public DisplayImageOptions getOption() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.white)
				.showImageForEmptyUri(R.drawable.cover_default)
				.showImageOnFail(R.drawable.cover_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		return options;
	}
}
