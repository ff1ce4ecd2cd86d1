/*
 * Routes a tap on one category row. A category whose data type is "json" is handed to the native
 * news path: SortNewsHandler becomes the controller's listener, the controller gets a download
 * task for the category, and the handler gets the category's display data. Any other category
 * opens as a page. One fixed URL is passed to the system through an intent, and every other URL
 * loads in a PulltoRefreshWebView that is put over the main layout and animated in from the
 * bottom.
 */
package com.dorrenia.subscribe;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.CtiZackerController;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.latest.SortNewsHandler;

import webview.PulltoRefreshWebView;

public class SubcribeItemClickListener implements View.OnClickListener {
	/**
	 * Set once in the constructor, so each row's listener always acts on the category it was built
	 * for.
	 */
	private CategoryVO CurCategory;
	
	public SubcribeItemClickListener(CategoryVO item) {
		CurCategory = item;
	}
	
	@Override
	public void onClick(View v) {
	if(CurCategory.getDataType().equals("json")) {
			CtiZackerController.getInstance().setListener(SortNewsHandler.getInstance());
			// The task gets the category URL, the code 1004, the app cache directory and the
			// category name. Only the listener is set before it.
			CtiZackerController.getInstance().setDownLoadTask(CurCategory.getURL(), 1004, CtiZacker.getInstance().getCacheDirPath(),CurCategory.getName());
			SortNewsHandler.getInstance().setCategory(CurCategory.getName(),CurCategory.getEname(),CurCategory.getContentColor());
		} else {
			// This page is opened in the external browser instead of the in-app web view
			if(CurCategory.getURL().equals("http://reporter.example/Complain.aspx")) {
				// ACTION_VIEW with an http Uri lets Android choose an app that handles the link.
				// It is started from the activity that CtiZacker holds, so no
				// FLAG_ACTIVITY_NEW_TASK is needed.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(CurCategory.getURL())); 
				CtiZacker.getInstance().getActivity().startActivity(i);
			} else {
				PulltoRefreshWebView mWeb =  new PulltoRefreshWebView();
				mWeb.Connection(CurCategory.getURL());
				mWeb.setTitle(CurCategory.getName(),CurCategory.getContentColor());
				// A layout with no tag is tagged "WebView", made visible and added with the main
				// layout's own layout params. A layout that already has a tag is shown again
				// through MainActivity by that same tag.
				if(mWeb.getLayout().getTag() == null) {
					mWeb.getLayout().setTag("WebView");
					mWeb.getLayout().setVisibility(View.VISIBLE);
					MainActivity.getMainLayout().addView(mWeb.getLayout(),MainActivity.getMainLayout().getLayoutParams());
				} else {
					MainActivity.setMainLayoutVisibility("WebView", View.VISIBLE);
				}
				 // Loaded animations have no fixed start time, so this slide-in plays when the
				 // layout is next drawn. ViewVisibleAnimListener receives the same layout.
				 Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
				 anim.setAnimationListener(new ViewVisibleAnimListener(mWeb.getLayout()));
				 mWeb.getLayout().setAnimation(anim);
				 mWeb.setTopToDownCloseListener();
			}
		}
	}

}
