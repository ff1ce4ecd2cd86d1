/*
 * Adapter for the category grid: one tile per CategoryVO plus a trailing add tile. Each tile is a
 * third of the screen width minus 20dp tall. A category tile is filled with its colour and shows
 * either its name with a small icon or only a full-size icon. The choice depends on whether its
 * icon text colour is exactly "#FFFFFF". Recycled tiles reuse a ViewHolder stored in their tag.
 */
package com.dorrenia.latest;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.CategoryVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class LatestGridAdapter extends BaseAdapter {
  private ArrayList<CategoryVO> mEssenceList;
  /**
   * Reassigned on every getView call to the tile being returned, so it carries nothing from one
   * call to the next.
   */
  private LinearLayout mLatestGridItem;
  private DisplayImageOptions options;

  public LatestGridAdapter(ArrayList<CategoryVO> essenceList) {
    mEssenceList = essenceList;
  }


  @Override
  public int getCount() {
    // The extra slot is the add tile. With 3 categories the grid has 4 tiles: positions 0–2 are
    // categories and 3 is the add tile.
    return mEssenceList.size() + 1;
  }

  @Override
  public Object getItem(int position) {
    return mEssenceList.get(position);
  }


  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewgroup) {
    ViewHolder holder;
    mLatestGridItem = (LinearLayout) view;
    // A null view means nothing to recycle, so the tile is inflated, sized and given a holder.
    // Recycled tiles keep the height and holder they already have.
    if (mLatestGridItem == null) {
      mLatestGridItem =
          (LinearLayout) CtiZacker.getInstance().getInflater()
              .inflate(R.layout.latest_gridview_item, viewgroup, false);

      ViewGroup.LayoutParams layoutParams = mLatestGridItem.getLayoutParams();
      // dpi / 160 converts dp to pixels. At 320 dpi, dens = 2 and space = 40 px, so on a 720 px
      // wide screen the height is (720 - 40) / 3 = 226 px after truncation.
      float dens = CtiZacker.getInstance().getDpi() / 160f;
      float space = 20 * dens;
      float ScreenWidth = CtiZacker.getScreenWidth(false);
      layoutParams.height = (int) ((ScreenWidth - space) / 3);
      mLatestGridItem.setLayoutParams(layoutParams);

      holder = new ViewHolder();
      holder.mGridItemName = (TextView) mLatestGridItem.findViewById(R.id.grid_item_name);
      holder.mGridItemIcon = (ImageView) mLatestGridItem.findViewById(R.id.grid_item_icon);
      holder.mFullIcon = (ImageView) mLatestGridItem.findViewById(R.id.full_icon);

      mLatestGridItem.setTag(holder);
    } else {
      holder = (ViewHolder) mLatestGridItem.getTag();
    }

    // The add tile sits one past the last category. It gets a white background and shows only the
    // subscribe_add image, with the name and small icon hidden.
    if (position == mEssenceList.size()) {
      mLatestGridItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
      holder.mFullIcon.setImageResource(R.drawable.subscribe_add);
      holder.mFullIcon.setVisibility(View.VISIBLE);
      holder.mGridItemIcon.setVisibility(View.GONE);
      holder.mGridItemName.setVisibility(View.GONE);
    } else {
      // Color.parseColor throws IllegalArgumentException unless the string is #RRGGBB, #AARRGGBB
      // or a known colour name, so each category's colours must be in that form.
      mLatestGridItem.setBackgroundColor(Color.parseColor(mEssenceList.get(position).getColor()));
      holder.mGridItemName.setVisibility(View.VISIBLE);
      holder.mGridItemIcon.setVisibility(View.GONE);
      holder.mFullIcon.setVisibility(View.GONE);
      holder.mGridItemName.setText(mEssenceList.get(position).getName());
      holder.mGridItemName.setTextColor(Color.parseColor(mEssenceList.get(position)
          .getIconTextColor()));
      // The comparison is exact and case-sensitive, so "#ffffff" takes the full-icon branch.
      if (mEssenceList.get(position).getIconTextColor().equals("#FFFFFF")) {
        holder.mGridItemName.setVisibility(View.VISIBLE);
        holder.mGridItemIcon.setVisibility(View.GONE);
        // The name stays shown, and the small icon is hidden when loading starts and shown when
        // the bitmap completes. A failed load therefore leaves the icon hidden.
        ImageLoader.getInstance().displayImage(mEssenceList.get(position).getIconUrl(),
            holder.mGridItemIcon, getOption(), new SimpleImageLoadingListener() {
              @Override
              public void onLoadingStarted(String imageUri, View view) {
                view.setVisibility(View.GONE);
              }

              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setVisibility(View.VISIBLE);
              }
            });
      } else {
        // The name is hidden and the full icon covers the tile, but only once its bitmap has
        // loaded.
        holder.mGridItemName.setVisibility(View.GONE);
        holder.mFullIcon.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(mEssenceList.get(position).getIconUrl(),
            holder.mFullIcon, getOption(), new SimpleImageLoadingListener() {
              @Override
              public void onLoadingStarted(String imageUri, View view) {
                view.setVisibility(View.GONE);
              }

              @Override
              public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                view.setVisibility(View.VISIBLE);
              }
            });
      }
    }

    return mLatestGridItem;
  }

  /**
   * Holds the three child views so findViewById runs once per inflated tile rather than on every
   * bind.
   */
  private static class ViewHolder {
    TextView mGridItemName;
    ImageView mGridItemIcon;
    ImageView mFullIcon;
  }

  /**
   * Builds new options on every call, overwriting the field. Bitmaps are cached in memory and on
   * disk and rotated by their EXIF data. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
   */
  private DisplayImageOptions getOption() {
    options =
        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    return options;
  }

}
