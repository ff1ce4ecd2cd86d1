/*
 * Supplies the rows of the subscription list for one config, "brand" or "content". It reads its
 * categories from UserRecord. Each row shows the category name and a check mark based on whether
 * the name is in the user's record. Tapping the check toggles the subscription through UserRecord,
 * and tapping the row opens the category through SubcribeItemClickListener. Each adapter registers
 * a receiver for the "Subscribe" action. When SubscribeHandler broadcasts that action after
 * loading lists, the adapter redraws its rows.
 */
package com.dorrenia.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.file.UserRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
	/**
	 * Chooses both the source list and the row style: brand rows show an icon and a subtitle.
	 */
	private String CurConfig ;
	private ArrayList<CategoryVO> CategoryList;
	private CategoryVO CurCategory;
	/**
	 * These view fields are overwritten on every getView call. They describe only the row being
	 * built at that moment.
	 */
	private LinearLayout mSubscribeItem;
	private ImageView mIcon;
	private TextView mTitle;
	private TextView mSubTitle;
	private ImageView mRecordImg;
	private RelativeLayout mRecord;
	private RelativeLayout mItem;
	/**
	 * Created on first use by getOption and then reused for every icon.
	 */
	private DisplayImageOptions options = null;
	/**
	 * Lets the anonymous receiver call notifyDataSetChanged on this adapter.
	 */
	private SubscribeAdapter mAdapter;
	
	private  BroadcastReceiver SubcribeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           mAdapter.notifyDataSetChanged();
        }
     };
	
	public SubscribeAdapter(String config) {
		CurConfig = config;
		if(CurConfig.equals("brand")) {
			CategoryList = UserRecord.getInstance().getBrandList();
		} else if(CurConfig.equals("content")) {
			CategoryList = UserRecord.getInstance().getContentList();
		}
		
		// Set before the receiver is registered, so a broadcast that arrives right away finds the
		// adapter.
		mAdapter = this;
		UserRecord.getInstance().setRegister("Subscribe");
		// The receiver is registered on the application context and also handed to
		// CtiZacker.addReceiver. Each new adapter registers one more receiver.
		CtiZacker.getInstance().getApplicationContext().registerReceiver(SubcribeReceiver, new IntentFilter("Subscribe"));
		CtiZacker.getInstance().addReceiver(SubcribeReceiver);
	}
	@Override
	public int getCount() {
		// Gives the row count. It is never below 1: for example, 3 categories give 3, and an empty
		// list also gives 1.
		return CategoryList.size()>0 ? CategoryList.size() : 1; 
	}

	@Override
	public Object getItem(int position) {
		return CategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return Integer.valueOf(CategoryList.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row from sucribe_item.
		CurCategory = CategoryList.get(position);
		mSubscribeItem = (LinearLayout) CtiZacker.getInstance().getInflater().inflate(R.layout.sucribe_item, null);
		mIcon = (ImageView) mSubscribeItem.findViewById(R.id.icon);
		mTitle = (TextView) mSubscribeItem.findViewById(R.id.title);
		mSubTitle = (TextView) mSubscribeItem.findViewById(R.id.subtitle);
		mRecordImg = (ImageView) mSubscribeItem.findViewById(R.id.check_img);
		mRecord = (RelativeLayout) mSubscribeItem.findViewById(R.id.check);
		mItem = (RelativeLayout) mSubscribeItem.findViewById(R.id.item);
		RelativeLayout mTitleArea = (RelativeLayout) mSubscribeItem.findViewById(R.id.subcribe_txt_area);
		// Brand rows load the icon through Universal Image Loader, show getDesc as the subtitle,
		// and place the title area right of the icon, centered vertically.
		if(CurConfig.equals("brand")) {
			 mIcon.setVisibility(View.VISIBLE);
			 ImageLoader.getInstance().displayImage(CurCategory.getIconUrl(),mIcon,getOption());
			 mSubTitle.setVisibility(View.VISIBLE);
			 mSubTitle.setText(CurCategory.getDesc());
			 RelativeLayout.LayoutParams Param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			 Param.addRule(RelativeLayout.CENTER_VERTICAL);
			 Param.addRule(RelativeLayout.RIGHT_OF,R.id.icon);
			 mTitleArea.setLayoutParams(Param);
		} else {
			mIcon.setVisibility(View.GONE);
			mSubTitle.setVisibility(View.GONE);
			// Content rows hide the icon and subtitle. The title area aligns to the parent's left
			// with a 20 px left margin and a top margin of half the check area's height; for
			// example, a height of 60 gives 30.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    params.addRule(RelativeLayout.CENTER_IN_PARENT);
			params.setMargins(20, mRecord.getLayoutParams().height/2, 0, 0);
			mTitleArea.setLayoutParams(params);
		}
		mTitle.setText(CurCategory.getName());
		List<String> recordList = UserRecord.getInstance().getUserRecord();
		recordList.indexOf(CurCategory.getName());
		// Subscriptions are matched by category name, not by id, against UserRecord's list of
		// names.
		if(recordList.indexOf(CurCategory.getName())>=0) {
			mRecordImg.setImageResource(R.drawable.subscribe_check);
		} else {
			mRecordImg.setImageResource(R.drawable.subscribe_uncheck);
		}
		// The name is kept in the tag so the shared click code below knows which category this
		// check box belongs to.
		mRecord.setTag(CurCategory.getName());
		mRecord.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				List<String> recordList = UserRecord.getInstance().getUserRecord();
				// The check image is taken as the first child of the check area, so the layout
				// must keep check_img first.
				ImageView imgRecord = (ImageView)(((ViewGroup)v).getChildAt(0));
				Log.v("getTag",v.getTag()+"");
				// The record is read again when clicked, not when the row was drawn, so the toggle
				// reflects the current state.
				int i = recordList.indexOf(v.getTag());
				if(i>=0) {
					imgRecord.setImageResource(R.drawable.subscribe_uncheck);
					UserRecord.getInstance().removeCategory(v.getTag().toString());
				} else {
					imgRecord.setImageResource(R.drawable.subscribe_check);
					UserRecord.getInstance().addCategory(v.getTag().toString());
				}
			}		
		});
		// A tap on the rest of the row opens the category rather than toggling it.
		mItem.setOnClickListener(new SubcribeItemClickListener(CurCategory));
		return mSubscribeItem;
	}
	
	private DisplayImageOptions getOption() {
		if(options == null)  {
			// Built once. RGB_565 uses 2 bytes per pixel instead of 4. resetViewBeforeLoading
			// clears the ImageView while the new icon loads, and EXACTLY scales the image to the
			// target size.
			options = new DisplayImageOptions.Builder()
			  .resetViewBeforeLoading(true)
	          .cacheInMemory(true)
	          .cacheOnDisk(true)
	          .imageScaleType(ImageScaleType.EXACTLY)
	          .bitmapConfig(Bitmap.Config.RGB_565)
	          .build();
			return options;
		} else {
			return options;
		}
	}

}
