/*
 * Click listener that opens a WebviewPager over the main layout. It passes the stored names,
 * colour and news list, plus the clicked view's tag as the index. The tag is cast to Integer, so
 * every view given this listener must carry an Integer tag.
 */
package com.dorrenia.latest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.NewsVO;

import java.util.List;

public class ClickforWebListener implements View.OnClickListener {
  private String mainName;
  private String subName;
  private String Color;
  private List<NewsVO> list;

  public ClickforWebListener(String mainname, String subname, String color, List<NewsVO> newsList) {
    mainName = mainname;
    subName = subname;
    Color = color;
    list = newsList;
  }

  @Override
  public void onClick(View v) {
    // A new pager is built on each click, and each one is added to the main layout under the
    // "WebPager" tag.
    WebviewPager pager = new WebviewPager(mainName, subName, Color, list, (Integer) v.getTag());
    pager.getLayout().setTag("WebPager");
    pager.getLayout().setVisibility(View.VISIBLE);
    MainActivity.getMainLayout().addView(pager.getLayout(),
        MainActivity.getMainLayout().getLayoutParams());

    // add animation
    Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
    // The pager slides in with page_in_bottom, with a ViewVisibleAnimListener bound to its layout.
    anim.setAnimationListener(new ViewVisibleAnimListener(pager.getLayout()));
    pager.getLayout().setAnimation(anim);

  }


}
