/*
 * Builds a pop-up menu, with delete and sort options, that acts on the tile index stored through
 * setCurPosition. Tapping the background hides the menu through
 * MainActivity.setMainLayoutVisibility with the "arrange" tag. Delete removes from UserRecord the
 * category named by the tile at that index. Sort hides the menu and shows a SortDrag layout with a
 * slide-in animation. The long-click listeners set the index each time they show the menu.
 */
package com.dorrenia.latest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.animListener.ViewVisibleAnimListener;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.file.UserRecord;

import java.util.List;

public class ArrangeSubcribe {
  private RelativeLayout mArrangeLayout;
  /**
   * Created once per menu and reused, so its layout is added to the main layout only on the first
   * sort.
   */
  private SortDrag mSortDrag = new SortDrag();
  /**
   * Index of the long-pressed tile; it stays -1 until setCurPosition is called.
   */
  private int position = -1;

  public ArrangeSubcribe() {
    // Inflated with a null parent, so the root's XML layout params are not applied; the layout
    // takes the main layout's params when it is added later.
    mArrangeLayout =
        (RelativeLayout) CtiZacker.getInstance().getInflater()
            .inflate(R.layout.ask_sort_out, null);
    // tapping outside the options hides the menu
    mArrangeLayout.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        MainActivity.setMainLayoutVisibility("arrange", View.GONE);
      }
    });

    RelativeLayout Delete = (RelativeLayout) mArrangeLayout.findViewById(R.id.delete);
    Delete.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The stored position indexes the tiles, which LatestListViewAdapter.getRecord builds
        // from the record's names that match a category; the "+" tile after them holds none.
        List<CategoryVO> recordList = LatestListViewAdapter.getRecord();
        // 抓Name當搜尋依據
        if (getCurPosition() < recordList.size())
          UserRecord.getInstance().removeCategory(recordList.get(getCurPosition()).getName());
        // The menu hides whether or not a category was removed.
        MainActivity.setMainLayoutVisibility("arrange", View.GONE);

      }
    });

    RelativeLayout Sort = (RelativeLayout) mArrangeLayout.findViewById(R.id.sort);
    Sort.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        MainActivity.setMainLayoutVisibility("arrange", View.GONE);
        // A null tag means the sort layout has not been added yet. Setting it marks the layout as
        // added and gives it the same string that the else branch passes to
        // setMainLayoutVisibility.
        if (mSortDrag.getLayout().getTag() == null) {
          mSortDrag.getLayout().setTag("sort layout");
          mSortDrag.CatchData();
          mSortDrag.getLayout().setVisibility(View.VISIBLE);
          MainActivity.getMainLayout().addView(mSortDrag.getLayout(),
              MainActivity.getMainLayout().getLayoutParams());
        } else {
          // CatchData runs on both paths, so it is called every time the sort screen opens, not
          // only the first time.
          mSortDrag.CatchData();
          MainActivity.setMainLayoutVisibility("sort layout", View.VISIBLE);
        }
        // The page_in_bottom animation is attached to the sort layout on both paths, with a
        // ViewVisibleAnimListener bound to that layout.
        Animation anim =
            AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
        anim.setAnimationListener(new ViewVisibleAnimListener(mSortDrag.getLayout()));
        mSortDrag.getLayout().setAnimation(anim);
      }
    });
  }


  public void setCurPosition(int pos) {
    position = pos;
  }

  public int getCurPosition() {
    return position;
  }

  public RelativeLayout getLayout() {
    return mArrangeLayout;
  }
}
