package com.dorrenia.newslist;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.melmerio.ctiapp.GTMmap;

/**
 * Shows the number of the selected news page and reports it to GTM under the current category.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Empty until setCategory, so GTM gets empty names before it.
	 */
	private String mCName = "", mSubName = "";
	private TextView mPageIndex;

	public void setCategory(String cname, String subname) {
		mCName = cname;
		mSubName = subname;
	}

	public void setPageIndexTV(TextView pageindex) {
		mPageIndex = pageindex;
	}

	@Override
	public void onPageSelected(int position) {
		// Position is zero-based and is shown one-based. setPageIndexTV must come before the first
		// page change.
		mPageIndex.setText(String.valueOf(position + 1));
		new GTMmap(mCName, mSubName).getCategoryMap(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
