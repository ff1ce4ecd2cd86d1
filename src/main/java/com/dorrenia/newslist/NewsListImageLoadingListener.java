/*
 * Switches a news tile between a placeholder look and a captioned look as its image loads. While
 * loading, after a failure and after a cancellation, the title view shows the loading string in
 * pale grey on white and the date view is hidden. Once the image arrives, the title view is hidden
 * and the date view shows the stored title over a translucent dark background. Each instance is
 * bound to one tile's three views, and all four callbacks set the image view's background to
 * white.
 */
package com.dorrenia.newslist;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerio.ctiapp.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressLint("ResourceAsColor")
public class NewsListImageLoadingListener extends SimpleImageLoadingListener{
	
	private TextView TitileTxt, DateTxt;
	private ImageView Image;
	private String Title;
	
	
	/**
	 * titleText is the text shown once the image has loaded; until then the title view shows the
	 * loading string instead.
	 */
	public NewsListImageLoadingListener(TextView title, TextView date, ImageView image, String titleText){
		TitileTxt = title;
		DateTxt = date;
		Image = image;
		Title = titleText;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// The title view doubles as the placeholder text until the image arrives.
		TitileTxt.setVisibility(View.VISIBLE);
		TitileTxt.setText(R.string.loading);
		TitileTxt.setTextColor(Color.parseColor("#e5e5e5"));
		TitileTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		DateTxt.setVisibility(View.GONE);
		DateTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		Image.setBackgroundColor(Color.parseColor("#ffffff"));
	}

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	// A failure leaves the tile in the same placeholder state as onLoadingStarted, so the
    	// loading text stays visible.
    	TitileTxt.setVisibility(View.VISIBLE);
		TitileTxt.setText(R.string.loading);
		TitileTxt.setTextColor(Color.parseColor("#e5e5e5"));
		TitileTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		DateTxt.setVisibility(View.GONE);
		DateTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		Image.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	// The date view, not the title view, carries the caption once the image has loaded.
    	TitileTxt.setVisibility(View.GONE);
		
		DateTxt.setVisibility(View.VISIBLE);
		DateTxt.setText(Title);
		// The colour is black with alpha 0x90, so the image stays visible beneath the caption.
		DateTxt.setBackgroundColor(Color.parseColor("#90000000"));
		
		Image.setBackgroundColor(Color.parseColor("#ffffff"));
    }

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// A cancelled load also returns to the placeholder state.
		TitileTxt.setVisibility(View.VISIBLE);
		TitileTxt.setText(R.string.loading);
		TitileTxt.setTextColor(Color.parseColor("#e5e5e5"));
		TitileTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		DateTxt.setVisibility(View.GONE);
		DateTxt.setBackgroundColor(Color.parseColor("#ffffff"));
		
		Image.setBackgroundColor(Color.parseColor("#ffffff"));
	}
}
