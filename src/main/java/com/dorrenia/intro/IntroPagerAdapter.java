/*
 * Feeds a ViewPager three introduction pages. Each page is an ImageView created on demand from
 * PAGES, stretched to fill the container, and removed again when the pager drops it.
 */
package com.dorrenia.intro;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmerio.ctiapp.R;

/**
 * One full-screen image per introduction page.
 */
public class IntroPagerAdapter extends PagerAdapter {
	private static final int[] PAGES = { R.drawable.intro_page1, R.drawable.intro_page2,
			R.drawable.intro_page3 };

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(container.getContext());
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		// The position must lie in 0..2, the range that getCount reports.
		page.setImageResource(PAGES[position]);
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is its own view, so the pager matches them by identity.
		return view == object;
	}
}
