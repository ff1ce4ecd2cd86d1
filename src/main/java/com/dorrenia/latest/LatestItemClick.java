/*
 * Click handler for category items, which reads the position from the view's Integer tag. The last
 * list entry opens a Subscribe screen. Entries with data type "json" are downloaded through
 * CtiZackerController into SortNewsHandler. One specific URL opens in an external app through an
 * ACTION_VIEW intent. Every other entry loads in a PulltoRefreshWebView over the main layout,
 * titled with the category's name and colour.
 */
package com.dorrenia.latest;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.CtiZackerController;
import com.melmerio.ctiapp.GTMmap;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.subscribe.Subscribe;

import java.util.ArrayList;

import webview.PulltoRefreshWebView;

//@formatter:off
public class LatestItemClick implements View.OnClickListener {
  private ArrayList<CategoryVO> mCateoryList;

  public LatestItemClick(ArrayList<CategoryVO> list) {
    mCateoryList = list;
  }

  @Override
  public void onClick(View v) {
    // The tag must be an Integer, or the cast throws ClassCastException.
    int position = (Integer) v.getTag();

    // Here the subscribe entry is the list's last element. With 5 entries, index 4 opens Subscribe
    // and 0–3 fall through to the other branches.
    if (position == mCateoryList.size() - 1) {
      Subscribe mSubscribe = new Subscribe();
      if (mSubscribe.getLayout().getTag() == null) {
        mSubscribe.getLayout().setTag("Subscribe");
        // The Subscribe layout is added hidden; its page_in_bottom animation is given a
        // ViewVisibleAnimListener bound to that layout.
        mSubscribe.getLayout().setVisibility(View.GONE);
        MainActivity.getMainLayout().addView(mSubscribe.getLayout(),
            MainActivity.getMainLayout().getLayoutParams());
      }
      Animation anim =
          AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
      anim.setAnimationListener(new ViewVisibleAnimListener(mSubscribe.getLayout()));
      mSubscribe.getLayout().setAnimation(anim);
    } else if (mCateoryList.get(position).getDataType().equals("json")
        && position < mCateoryList.size() - 1) {

      // The "json" match is exact and case-sensitive. The listener is set before the task, which
      // gets the URL, the code 1004, the cache directory and the name.
      CtiZackerController.getInstance().setListener(SortNewsHandler.getInstance());
      CtiZackerController.getInstance().setDownLoadTask(mCateoryList.get(position).getURL(),
          1004,
          CtiZacker.getInstance().getCacheDirPath(), mCateoryList.get(position).getName());
      
      SortNewsHandler.getInstance().setCategory(mCateoryList.get(position).getName(),
          mCateoryList.get(position).getEname(), mCateoryList.get(position).getContentColor());

    } else {
      // The match needs the whole URL to be equal, so any difference in case or query sends it to
      // the in-app web view. startActivity throws ActivityNotFoundException if no app handles the
      // URI.
      if (mCateoryList.get(position).getURL().equals("http://i-reporter.newsapp.example/Complain.aspx")) {
        Intent i =
            new Intent(Intent.ACTION_VIEW, Uri.parse(mCateoryList.get(position).getURL()));
        CtiZacker.getInstance().getActivity().startActivity(i);
      } else {
        PulltoRefreshWebView mWeb = new PulltoRefreshWebView();
        mWeb.Connection(mCateoryList.get(position).getURL());
        // set title and close listener
        mWeb.setTitle(mCateoryList.get(position).getName(),
            mCateoryList.get(position).getContentColor());
        // The tag check either adds this new web view under "WebView" or shows the view already
        // registered under that tag.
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
        anim.setAnimationListener(new ViewVisibleAnimListener(mWeb.getLayout()));
        mWeb.getLayout().setAnimation(anim);

        mWeb.setTopToDownCloseListener();
        // The category name is passed as both arguments. The instance is not kept, so any effect
        // comes from its constructor.
        new GTMmap(mCateoryList.get(position).getName(), mCateoryList.get(position).getName());
      }
    }

  }

}
