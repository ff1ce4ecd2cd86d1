/*
 * Item-click handler for the category grid. The trailing add tile is ignored. A category whose URL
 * starts with a fixed API prefix is downloaded through CtiZackerController, with SortNewsHandler
 * as the listener and given the category's names and colour. Any other category opens a WebLayout
 * over the main layout with a slide-in animation and a close listener.
 */
package com.dorrenia.latest;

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

import java.util.ArrayList;

import webview.WebLayout;

public class LatestGridItemClickListener implements AdapterView.OnItemClickListener {
  private ArrayList<CategoryVO> mCateoryList;

  public LatestGridItemClickListener(ArrayList<CategoryVO> list) {
    mCateoryList = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Position size is LatestGridAdapter's add tile, which does nothing here.
    if (position != mCateoryList.size()) {
      if (mCateoryList.get(position).getURL().startsWith("http://api.newsapp.example")
          && position < mCateoryList.size()) {
        // SortNewsHandler becomes the controller's listener before the download task is set. The
        // task gets the URL, the code 1004, the cache directory and the category name.
        CtiZackerController.getInstance().setListener(SortNewsHandler.getInstance());
        CtiZackerController.getInstance().setDownLoadTask(mCateoryList.get(position).getURL(),
            1004,
            CtiZacker.getInstance().getCacheDirPath(), mCateoryList.get(position).getName());
        
        SortNewsHandler.getInstance().setCategory(mCateoryList.get(position).getName(),
            mCateoryList.get(position).getEname(), mCateoryList.get(position).getContentColor());
        
      } else {
        // A new WebLayout is built on each click. The tag check either adds its layout under
        // "WebView" or shows the view already registered under that tag.
        WebLayout mWeb = new WebLayout(CtiZacker.getInstance().getActivity());
        mWeb.Connection(mCateoryList.get(position).getURL());
        if (mWeb.getLayout().getTag() == null) {
          mWeb.getLayout().setTag("WebView");
          mWeb.getLayout().setVisibility(View.VISIBLE);
          MainActivity.getMainLayout().addView(mWeb.getLayout(),
              MainActivity.getMainLayout().getLayoutParams());
        } else {
          MainActivity.setMainLayoutVisibility("WebView", View.VISIBLE);
        }

        // add animation
        Animation anim =
            AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
        // The animation is attached to this WebLayout's layout on both branches.
        anim.setAnimationListener(new ViewVisibleAnimListener(mWeb.getLayout()));
        mWeb.getLayout().setAnimation(anim);

        // set close listener
        mWeb.setTopToDownCloseListener();
      }
    }

  }

}
