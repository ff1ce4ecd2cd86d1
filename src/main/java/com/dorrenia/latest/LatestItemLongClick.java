/*
 * Long-press handler for list items. It shows this listener's own ArrangeSubcribe menu, adding it
 * to the main layout on first use, and stores the pressed view's tag as the menu's current
 * position.
 */
package com.dorrenia.latest;

import android.view.View;

import com.melmerio.ctiapp.MainActivity;

public class LatestItemLongClick implements View.OnLongClickListener {
  private ArrangeSubcribe mArrangeSubcribe;

  public LatestItemLongClick() {
    mArrangeSubcribe = new ArrangeSubcribe();
  }

  @Override
  public boolean onLongClick(View v) {

    if (mArrangeSubcribe.getLayout().getTag() == null) {
      mArrangeSubcribe.getLayout().setTag("arrange");
      mArrangeSubcribe.getLayout().setVisibility(View.VISIBLE);
      MainActivity.getMainLayout().addView(mArrangeSubcribe.getLayout(),
          MainActivity.getMainLayout().getLayoutParams());
    } else {
      MainActivity.setMainLayoutVisibility("arrange", View.VISIBLE);
    }

    // The tag must be an Integer index into the tiles, which Delete maps to a category.
    mArrangeSubcribe.setCurPosition((Integer) v.getTag());

    // Returning true consumes the long press, so the view's click listener does not also fire.
    return true;
  }

}
