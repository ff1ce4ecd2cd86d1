package com.dorrenia.latest;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps a tile's icon hidden while it loads and shows it once the bitmap is in.
 */
public class ComIconLoadListener extends SimpleImageLoadingListener {

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// GONE frees the tile's space while loading. Failure and cancel aren't overridden, so the
		// icon stays hidden then.
		view.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setVisibility(View.VISIBLE);
	}
}
