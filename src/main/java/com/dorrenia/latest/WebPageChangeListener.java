/*
 * Loads a news page's URL only when the ViewPager selects that page. Each selection is also
 * recorded by constructing a GTMmap with the stored main and sub names; the scroll callbacks do
 * nothing.
 */
package com.dorrenia.latest;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.melmerio.ctiapp.GTMmap;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.NewsVO;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.List;

public class WebPageChangeListener implements ViewPager.OnPageChangeListener{
	private ViewPager mPager;
	private List<NewsVO> mNewsList;//存放新聞內容
	private String MainName = "",SubName = "";//存放GTM名稱
	public WebPageChangeListener(ViewPager pager,List<NewsVO> newsList,String mainName,String subName)
	{
		mPager = pager;
		mNewsList = newsList;
		MainName = mainName;
		SubName = subName;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	//當切換頁面時觸發
	@Override
	public void onPageSelected(int position) {
		// With no pages built yet there is no tagged view to find, so only the GTMmap step runs.
		if( mPager.getChildCount() > 0 ){
			// The page is found by the Integer tag WebPageAdapter set to its position.
			WebView view = ((PullToRefreshWebView) mPager.findViewWithTag(position).findViewById(R.id.pull_refresh_webview)).getRefreshableView();
			view.clearView();
			view.loadUrl(mNewsList.get(position).getURL());
		}
		new GTMmap(MainName, SubName);//GTM
	}
}
