/*
 * Supplies the rows of a horizontal subcategory strip from a list of SortNewsVO, one row per entry
 * showing its name. The highlighted row is whichever position CtiZacker holds as the current one:
 * setNewsList resets it to 0, HLVItemClickListener changes it on a tap, and getView reads it for
 * every row it binds. Rows are inflated once and then reused through a ViewHolder stored as the
 * row's tag.
 */
package com.dorrenia.newslist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.SortNewsVO;

import java.util.ArrayList;

public class HLVAdapter extends BaseAdapter{
	private ArrayList<SortNewsVO> mNewsList;
	private LinearLayout mItemLayout;
	
	private static class ViewHolder{
		TextView SubCategory;
		ImageView Divider;
	}
	public void setNewsList(ArrayList<SortNewsVO> newslist){
		mNewsList = newslist;
		// Resets the shared selection so a new list starts with its first entry highlighted; this
		// must run before the adapter is attached, since getCount reads the list directly.
		CtiZacker.setHlvCurrPostion(0);
	}
	@Override
	public int getCount() {
		return mNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A recycled row already carries its ViewHolder as its tag, so only a freshly inflated row
		// needs the findViewById lookups.
		mItemLayout = (LinearLayout)convertView;
		
		if(mItemLayout == null){
			mItemLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.news_subcategory_item, null);
			holder = new ViewHolder();
			holder.SubCategory = (TextView)mItemLayout.findViewById(R.id.subcategory_txt);
			holder.Divider = (ImageView)mItemLayout.findViewById(R.id.divder);
			mItemLayout.setTag(holder);
		}else{ 
			holder = (ViewHolder)mItemLayout.getTag();
		}

		holder.SubCategory.setText(mNewsList.get(position).getName());
		
		// Recycled rows keep the styling from their last use, so both branches set the colour and
		// the background explicitly.
		if(CtiZacker.getHlvCurrPostion() == position){
			holder.SubCategory.setTextColor(Color.parseColor("#000000"));
			holder.SubCategory.setBackgroundResource(R.drawable.hlv_item_textlines);
		}else{
			holder.SubCategory.setTextColor(Color.parseColor("#999999"));
			holder.SubCategory.setBackgroundResource(0);
		}
		
		
		
		// The divider is hidden after the last row. It is set visible again otherwise because a
		// row recycled from the last position may be reused for another one.
		if(mNewsList.size() - 1 == position){
			holder.Divider.setVisibility(View.GONE);
		}else{
			holder.Divider.setVisibility(View.VISIBLE);	
		}
		return mItemLayout;

	}

}
