/*
 * Builds the latest-news screen: a pull-to-refresh list whose rows come from a
 * LatestListViewAdapter over the given news. Pulling shows MainActivity's cover and starts a
 * GetDataTask, whose onPostExecute ends the refresh state on the list. The shared ImageLoader
 * pauses during flings but not during ordinary scrolls, as set by the two flags.
 */
package com.dorrenia.latest;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.NewsVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class Latest {
  private RelativeLayout mLatestLayout;
  private PullToRefreshListView mListview;
  /**
   * Both flags are read only once, in init during construction, so changing them afterwards has no
   * effect.
   */
  protected boolean pauseOnScroll = false;
  protected boolean pauseOnFling = true;


  public Latest(ArrayList<NewsVO> newsList) {
    init(newsList);
  }

  public RelativeLayout getLayout() {
    return mLatestLayout;
  }

  private void init(ArrayList<NewsVO> newsList) {
    // Inflated with a null parent, so its size comes from wherever a caller adds getLayout().
    mLatestLayout =
        (RelativeLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.latest, null);
    mListview = (PullToRefreshListView) mLatestLayout.findViewById(R.id.latest_listview);
    // The same last_refresh text is used for the pull, release and refreshing states, so the
    // header text never changes as the user pulls.
    mListview.getLoadingLayoutProxy().setPullLabel(
        mListview.getContext().getString(R.string.last_refresh));
    mListview.getLoadingLayoutProxy().setReleaseLabel(
        mListview.getContext().getString(R.string.last_refresh));
    mListview.getLoadingLayoutProxy().setRefreshingLabel(
        mListview.getContext().getString(R.string.last_refresh));
    mListview.getLoadingLayoutProxy().setTextTypeface(Typeface.DEFAULT);

    mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The task is started before the cover is shown, and both calls run on the UI thread that
        // delivers onRefresh.
        new GetDataTask().execute();
        MainActivity.getCover().showCover();
      }
    });

    mListview.getRefreshableView().setAdapter(new LatestListViewAdapter(newsList));
    mListview.getRefreshableView().setOnScrollListener(
        new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling));

  }


  private class GetDataTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
      return null;
    }

    /**
     * onPostExecute runs on the UI thread after the background step, which is where
     * onRefreshComplete is called to leave the refreshing state.
     */
    @Override
    protected void onPostExecute(String result) {
      // Call onRefreshComplete when the list has been refreshed.
      mListview.onRefreshComplete();

      super.onPostExecute(result);
    }
  }

}
