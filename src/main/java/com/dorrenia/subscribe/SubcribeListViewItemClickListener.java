/*
 * Handles item clicks in the subscription ListView for one list: "brand" or "content". The list
 * comes from UserRecord when the listener is built. The clicked position picks the category. A
 * "json" category is given to the controller and SortNewsHandler. Any other category loads in a
 * PulltoRefreshWebView over the main layout. Unlike the row listener, this path has no special
 * case that sends a URL to an outside app.
 */
package com.dorrenia.subscribe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.CtiZackerController;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.file.UserRecord;
import com.dorrenia.latest.SortNewsHandler;

import java.util.ArrayList;

import webview.PulltoRefreshWebView;

public class SubcribeListViewItemClickListener implements AdapterView.OnItemClickListener{
	private ArrayList<CategoryVO> CategoryList;
	public SubcribeListViewItemClickListener(String config) {
		// Only "brand" and "content" choose a list. Any other string leaves CategoryList null.
		if(config.equals("brand")) {
			CategoryList = UserRecord.getInstance().getBrandList();
		} else if(config.equals("content")) {
			CategoryList = UserRecord.getInstance().getContentList();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same UserRecord list that SubscribeAdapter shows for this
		// config, so row n maps to entry n.
		CategoryVO CurCategory = CategoryList.get(position);
		if(CurCategory.getDataType().equals("json")) {
			CtiZackerController.getInstance().setListener(SortNewsHandler.getInstance());
			// The arguments are the same as in the row listener: URL, code 1004, cache directory
			// and category name.
			CtiZackerController.getInstance().setDownLoadTask(CurCategory.getURL(), 1004, CtiZacker.getInstance().getCacheDirPath(),CurCategory.getName());
			SortNewsHandler.getInstance().setCategory(CurCategory.getName(),CurCategory.getEname(),CurCategory.getContentColor());
		} else {
			PulltoRefreshWebView mWeb =  new PulltoRefreshWebView();
			mWeb.Connection(CurCategory.getURL());
			mWeb.setTitle(CurCategory.getName(),CurCategory.getContentColor());
			// If the layout has no tag yet, it is attached to the main layout. If it is already
			// tagged, it is only made visible again through MainActivity.
			if(mWeb.getLayout().getTag() == null) {
				mWeb.getLayout().setTag("WebView");
				mWeb.getLayout().setVisibility(View.VISIBLE);
				MainActivity.getMainLayout().addView(mWeb.getLayout(),MainActivity.getMainLayout().getLayoutParams());
			} else {
				MainActivity.setMainLayoutVisibility("WebView", View.VISIBLE);
			}
			 // The slide-in plays on the next draw, and ViewVisibleAnimListener is given the web
			 // layout.
			 Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
			 anim.setAnimationListener(new ViewVisibleAnimListener(mWeb.getLayout()));
			 mWeb.getLayout().setAnimation(anim);		
			 mWeb.setTopToDownCloseListener();
		}
	}

}
