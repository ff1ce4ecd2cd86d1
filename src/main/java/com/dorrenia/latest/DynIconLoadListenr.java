/*
 * Image-loading listener that switches between two columns. ComColn stays shown while the image
 * loads and when loading fails, and DynColn replaces it once the bitmap arrives. On completion the
 * bitmap becomes DynFullIcon's background, with icon_front drawn over it, and DynColn fades in.
 * Cancelling changes no visibility, so whichever column was last shown stays.
 */
package com.dorrenia.latest;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.melmerio.ctiapp.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DynIconLoadListenr implements ImageLoadingListener {

  View ComColn;
  View DynColn;
  ImageView DynFullIcon;

  public DynIconLoadListenr(View comColn, View dynColn, ImageView dynFullIcon) {
    this.ComColn = comColn;
    this.DynColn = dynColn;
    this.DynFullIcon = dynFullIcon;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
    ComColn.setVisibility(View.VISIBLE);
    DynColn.setVisibility(View.GONE);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    ComColn.setVisibility(View.VISIBLE);
    DynColn.setVisibility(View.GONE);
  }

  /**
   * setBackground exists only from API 16, the level this annotation names.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // Building the drawable with the view's resources scales the bitmap for that screen density.
    DynFullIcon.setBackground(new BitmapDrawable(view.getResources(), loadedImage));
    DynFullIcon.setImageResource(R.drawable.icon_front);

    AlphaAnimation fadeImage = new AlphaAnimation(1, 0);
    fadeImage.setDuration(100 * 10);
    fadeImage.setInterpolator(new DecelerateInterpolator());
    // Fades DynColn in over 100 * 10 = 1000 ms, just before it is made visible.
    FadeInBitmapDisplayer.animate(DynColn, 100 * 10);

    ComColn.setVisibility(View.GONE);
    DynColn.setVisibility(View.VISIBLE);
  }


  @Override
  public void onLoadingCancelled(String imageUri, View view) {

  }


}
