/*
 * Long-press handler for grid items. It shows the ArrangeSubcribe menu owned by this listener and
 * records the pressed position, which the menu's delete option uses to pick the category.
 */
package com.dorrenia.latest;

import android.view.View;
import android.widget.AdapterView;

import com.melmerio.ctiapp.MainActivity;

public class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
  private ArrangeSubcribe mArrangeSubcribe;

  public GridItemLongClickListener() {
    mArrangeSubcribe = new ArrangeSubcribe();
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

    // The first long press adds the menu under the "arrange" tag; later presses only make it
    // visible again.
    if (mArrangeSubcribe.getLayout().getTag() == null) {
      mArrangeSubcribe.getLayout().setTag("arrange");
      mArrangeSubcribe.getLayout().setVisibility(View.VISIBLE);
      MainActivity.getMainLayout().addView(mArrangeSubcribe.getLayout(),
          MainActivity.getMainLayout().getLayoutParams());
    } else {
      MainActivity.setMainLayoutVisibility("arrange", View.VISIBLE);
    }

    mArrangeSubcribe.setCurPosition(position);

    // Returning true consumes the long press, so no item click follows it.
    return true;
  }

}
