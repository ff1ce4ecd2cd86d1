/*
 * Builds a list whose first row holds an auto-scrolling news pager and whose other rows each show
 * three subscription tiles. The tiles come from getRecord, which maps the user's recorded names
 * onto content and brand categories, and a white, unnamed plus tile is appended last. Rows is the
 * tile count divided by three, rounded up. The constructor and the "Subscribe" broadcast receiver
 * both rebuild the tiles, the click listener and Rows, and the receiver then refreshes the list.
 * getView reuses inflated rows through a ViewHolder and maps row r, column i to tile index
 * (r-1)*3+i.
 */
package com.dorrenia.latest;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.file.UserRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.LinePageIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LatestListViewAdapter extends BaseAdapter{
	
	/**
	 * Tiles in display order: the recorded categories followed by the plus tile, so it is never
	 * empty once built.
	 */
	private ArrayList<CategoryVO> subcribeList = new ArrayList<CategoryVO>();
	
	/**
	 * The same list object is handed to the pager adapter, which is built once in the constructor.
	 */
	private ArrayList<NewsVO> mNewsList ;
	
	private LinearLayout[] COL ;
	
	private RelativeLayout[] DYNCOL ;
	
	private LatestPagerAdapter mPagerAdapter ;
	
	/**
	 * Rebuilt whenever subcribeList is replaced, because it is constructed with that list and
	 * would otherwise point at the old one.
	 */
	private LatestItemClick ClickListener ;
	
	/**
	 * Tile side in pixels: the screen width less 8, split over three columns with integer
	 * division, e.g. a 1080 px screen gives 1072/3 = 357.
	 */
	private int RowWidth = (CtiZacker.getScreenWidth(false)-8)/3;
	private int RowHeight = RowWidth ;
	
	private LatestItemLongClick LongClickListener = new LatestItemLongClick();
	/**
	 * Number of tile rows, not counting the pager row at position 0.
	 */
	private int Rows ;
	
	/**
	 * On a "Subscribe" broadcast, rebuilds the tiles the same way the constructor does, then
	 * redraws through mAdapter.
	 */
	private BroadcastReceiver LatestReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			CategoryVO plus = new CategoryVO();
			plus.setColor("#FFFFFF");
			plus.setName("");
			// getRecord builds a new list on every call, so the plus tile is added only once per
			// rebuild.
			subcribeList = getRecord();
			subcribeList.add(plus);
					
			ClickListener = new LatestItemClick(subcribeList);
			
			BigDecimal tileCount = new BigDecimal(String.valueOf(subcribeList.size()));
			BigDecimal tilesPerRow = new BigDecimal(String.valueOf(3));
			// Division rounded up, so a partly filled last row still counts, e.g. 4 categories
			// plus the plus tile give 5/3 rounded up = 2 rows.
			Rows = tileCount.divide( tilesPerRow , 0 , BigDecimal.ROUND_UP ).intValue();
			// The inner class refers to the outer adapter through mAdapter, which points at this.
			mAdapter.notifyDataSetChanged();
		};
	};
	
	private LatestListViewAdapter mAdapter = this ;
	
	/**
	 * Builds the tiles and the news pager adapter, then registers the receiver with the
	 * application context and also passes it to CtiZacker.addReceiver.
	 */
	public LatestListViewAdapter(ArrayList<NewsVO> newslist){
		CategoryVO plus = new CategoryVO();
		plus.setColor("#FFFFFF");
		plus.setName("");
		
		subcribeList = getRecord();
		subcribeList.add(plus);
		
		ClickListener = new LatestItemClick(subcribeList);
		
		mNewsList = newslist ;
		mPagerAdapter = new LatestPagerAdapter(mNewsList);
		
		BigDecimal tileCount = new BigDecimal(String.valueOf(subcribeList.size()));
		BigDecimal tilesPerRow = new BigDecimal(String.valueOf(3));
		Rows = tileCount.divide( tilesPerRow , 0 , BigDecimal.ROUND_UP ).intValue();
		
		UserRecord.getInstance().setRegister("Subscribe");
		CtiZacker.getInstance().getApplicationContext().registerReceiver(LatestReceiver,
				new IntentFilter("Subscribe"));
		CtiZacker.getInstance().addReceiver(LatestReceiver);
	}
	
	
	@Override
	public int getCount() {
		// One extra row for the news pager, e.g. 2 tile rows give a count of 3.
		return Rows+1;
	}

	@Override
	public Object getItem(int position) {
		if( position == 0 )
			return mNewsList ;
		else
			return subcribeList.get(position) ; 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Position 0 shows only the pager block and every other position shows only the three-tile
	 * row. Both blocks sit in every inflated view, so each call sets both visibilities for the
	 * case of a recycled row.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// View Holder pattern
		final ViewHolder holder;
		
		// A new row is inflated, sized and wired up here only once; later calls reuse it through
		// the holder kept in its tag.
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			convertView = (LinearLayout)mInflater.inflate(R.layout.latest_listview_item, parent, false);

			
			holder = new ViewHolder();
			holder.mBigImageRV = (RelativeLayout)convertView.findViewById(R.id.big_image_rv);
			holder.mViewPager = (AutoScrollViewPager)convertView.findViewById(R.id.latest_viewpager);
			holder.mIndicator = (LinePageIndicator)convertView.findViewById(R.id.viewpager_indicator);
			
			
			LinearLayout.LayoutParams bigImageParams = (LinearLayout.LayoutParams) holder.mBigImageRV.getLayoutParams();
			bigImageParams.width = CtiZacker.getScreenWidth(false) ;
			// The pager block takes the full screen width and a 3:2 width-to-height ratio, e.g.
			// 1080 px wide gives 720 px tall.
			bigImageParams.height = (CtiZacker.getScreenWidth(false)*2)/3 ;
			holder.mBigImageRV.setLayoutParams(bigImageParams);
			holder.mBigImageRV.setLayoutParams(bigImageParams);
			
			// Auto-scrolling pager for the latest news
			
			holder.mViewPager.setAdapter(mPagerAdapter);
			// Each new row points its pager at the one shared mPagerAdapter and starts auto
			// scrolling at page 0.
			holder.mViewPager.setCurrentItem(0 , true);
			// Pages advance every 10000 ms, that is every 10 seconds.
			holder.mViewPager.setInterval(10000);
			holder.mViewPager.setStopScrollWhenTouch(true);
			// Scales the swipe scroll time almost to zero, and scrolling stops while the pager is
			// touched.
			holder.mViewPager.setSwipeScrollDurationFactor(0.0000001f);
			holder.mViewPager.setBorderAnimation(false);
			holder.mViewPager.startAutoScroll();
			
			// Indicator
			
			holder.mIndicator.setPageCount(mNewsList.size());
			// The page count comes from the news list size, because in loop mode the pager adapter
			// reports Integer.MAX_VALUE pages.
			holder.mIndicator.setViewPager(holder.mViewPager);
			
			float density = CtiZacker.getInstance().getDensity();
			holder.mIndicator.setSelectedColor(Color.WHITE);
	        holder.mIndicator.setUnselectedColor(Color.GRAY);
	        // Line thickness scales with screen density, e.g. density 2 gives 8 px.
	        holder.mIndicator.setStrokeWidth(4 * density);
	        
			// ListVIew Item
			holder.mItemLV = (LinearLayout) convertView.findViewById(R.id.item_lv);
			holder.mItemLV.setLongClickable(true);
			
			// Column 0	
			holder.mColn0 = (LinearLayout)convertView.findViewById(R.id.coln0);
			holder.mColn0.setLongClickable(true);
			holder.mName0 = (TextView)holder.mColn0.findViewById(R.id.coln0_item_name);
			holder.mIcon0 = (ImageView)holder.mColn0.findViewById(R.id.coln0_item_icon);
			holder.mFullIcon0 = (ImageView)holder.mColn0.findViewById(R.id.coln0_full_icon);
				
			// Column 1
			holder.mColn1 = (LinearLayout)convertView.findViewById(R.id.coln1);
			holder.mColn1.setLongClickable(true);
			holder.mName1 = (TextView)holder.mColn1.findViewById(R.id.coln1_item_name);
			holder.mIcon1 = (ImageView)holder.mColn1.findViewById(R.id.coln1_item_icon);
			holder.mFullIcon1 = (ImageView)holder.mColn1.findViewById(R.id.coln1_full_icon);
				
			// Column 2
			holder.mColn2 = (LinearLayout)convertView.findViewById(R.id.coln2);
			holder.mColn2.setLongClickable(true);
			holder.mName2 = (TextView)holder.mColn2.findViewById(R.id.coln2_item_name);
			holder.mIcon2 = (ImageView)holder.mColn2.findViewById(R.id.coln2_item_icon);
			holder.mFullIcon2 = (ImageView)holder.mColn2.findViewById(R.id.coln2_full_icon);
				  
			// Dynamic icon Column 0	
			holder.mDynColn0 = (RelativeLayout)convertView.findViewById(R.id.dynColn0);
			holder.mDynColn0.setLongClickable(true);
			holder.mDynFullIcon0 = (ImageView)holder.mDynColn0.findViewById(R.id.dynColn0_fullIcon);
			holder.mDynName0 = (TextView)holder.mDynColn0.findViewById(R.id.dyncoln0_itemName);
				
		    // Dynamic icon Column 1
		    holder.mDynColn1 = (RelativeLayout)convertView.findViewById(R.id.dynColn1);
		    holder.mDynColn1.setLongClickable(true);
		    holder.mDynFullIcon1 = (ImageView)holder.mDynColn1.findViewById(R.id.dynColn1_fullIcon);
			holder.mDynName1 = (TextView)holder.mDynColn1.findViewById(R.id.dyncoln1_itemName);
			    
			//	 Dynamic icon Column 2
			holder.mDynColn2 = (RelativeLayout)convertView.findViewById(R.id.dynColn2);
		    holder.mDynColn2.setLongClickable(true);
		    holder.mDynFullIcon2 = (ImageView)holder.mDynColn2.findViewById(R.id.dynColn2_fullIcon);
			holder.mDynName2 = (TextView)holder.mDynColn2.findViewById(R.id.dyncoln2_itemName);
			
			// The row takes the height of one square tile, with three equal columns set through
			// the weight sum.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mItemLV.getLayoutParams();
			layoutParams.height = RowHeight ;
			layoutParams.setMargins(6, 2, 6, 2);
			holder.mItemLV.setLayoutParams(layoutParams);
			holder.mItemLV.setWeightSum(3);
			
			// One shared params object of RowWidth by RowHeight with 4 px side margins; all six
			// column views are sized with it.
			LinearLayout.LayoutParams colnsParams = new LinearLayout.LayoutParams(RowWidth , RowHeight);
			colnsParams.setMargins(4, 2, 4, 2);
			holder.mColn0.setLayoutParams(colnsParams);
			holder.mColn1.setLayoutParams(colnsParams);
			holder.mColn2.setLayoutParams(colnsParams);
			
			RelativeLayout.LayoutParams dynColnParams = new RelativeLayout.LayoutParams(RowWidth , RowHeight);
			dynColnParams.setMargins(4, 2, 4, 2);
			holder.mDynColn0.setLayoutParams(colnsParams);
			holder.mDynColn1.setLayoutParams(colnsParams);
			holder.mDynColn2.setLayoutParams(colnsParams);
				  
			// The holder rides in the view's tag, so later binds skip all of the findViewById
			// lookups.
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
			// Column views by index
			
			LinearLayout[] COL = new LinearLayout[]{holder.mColn0,holder.mColn1,holder.mColn2};	
			// Index arrays let the loop below treat the three columns the same way.
			TextView[] NAME = new TextView[]{holder.mName0,holder.mName1,holder.mName2};
			ImageView[] ICON = new ImageView[]{holder.mIcon0,holder.mIcon1,holder.mIcon2};
			ImageView[] FULLICON = new ImageView[]{holder.mFullIcon0,holder.mFullIcon1,holder.mFullIcon2};
			
			RelativeLayout[] DYNCOL = new RelativeLayout[]{holder.mDynColn0,holder.mDynColn1,holder.mDynColn2};
			ImageView[] DYNFULLICON = new ImageView[]{holder.mDynFullIcon0,holder.mDynFullIcon1,holder.mDynFullIcon2};
			TextView[] DYNNAME = new TextView[]{holder.mDynName0,holder.mDynName1,holder.mDynName2};
			
			// Row 0 is the pager row; its tile columns are not bound at all.
			if( position  == 0 ){
				
				holder.mBigImageRV.setVisibility(View.VISIBLE);
				holder.mItemLV.setVisibility(View.GONE);
			}
			else
			{
				holder.mBigImageRV.setVisibility(View.GONE);
				holder.mItemLV.setVisibility(View.VISIBLE);
				
				// Fills columns 0 to 2 of this row; for tile rows the tile index is
				// (position-1)*3+i, e.g. position 2, column 1 gives index 4.
				for( int i = 0 ; i < 3 ; i++ ){
					
					
					// Slots beyond the end of the list go to the else branch and are hidden.
					if( (position-1)*3+i < subcribeList.size()){
						
						CategoryVO item = subcribeList.get( (position-1)*3+i );
						
						Log.v("LVA", "ImgUrl: " + item.getImgUrl());
						
						COL[i].setVisibility(View.VISIBLE);
						// The category color string is parsed for the background; "#FFFFFF" marks
						// the plus tile and full-icon tiles in the check below.
						COL[i].setBackgroundColor(Color.parseColor(item.getColor()));
						// The tag holds the tile index, and the same click and long-click
						// listeners serve every tile.
						COL[i].setTag( (position-1) * 3 +i );
						COL[i].setLongClickable(true);
						COL[i].setClickable(true);
						COL[i].setOnClickListener(ClickListener);
						COL[i].setOnLongClickListener(LongClickListener);
						
						// The dynamic view is hidden again on every bind, so a recycled row
						// doesn't keep the previous tile's dynamic view. The listener below is
						// given the column, the dynamic view and its image.
						DYNCOL[i].setVisibility(View.GONE);
						DYNNAME[i].setVisibility(View.VISIBLE);
						DYNCOL[i].setTag( (position-1) * 3 +i );
						DYNCOL[i].setLongClickable(true);
						DYNCOL[i].setClickable(true);
						DYNCOL[i].setOnClickListener(ClickListener);
						DYNCOL[i].setOnLongClickListener(LongClickListener);
						
						// White tiles have two forms: with a name they show only a full-size icon
						// loaded by URL, and with an empty name they are the plus tile.
						if( item.getColor().equals("#FFFFFF") ){
							NAME[i].setVisibility(View.GONE);
							ICON[i].setVisibility(View.GONE);
							
							// Plus Icon
							
							if( !item.getName().equals("")){
								
								Log.v("LVA", "FUll icon: " + item.getName() );
								
								// The name and small icon stay hidden; the full icon starts hidden
								// and is passed to ComIconLoadListener with its URL.
								FULLICON[i].setVisibility(View.GONE);
								ImageLoader.getInstance().displayImage(item.getIconUrl(), FULLICON[i], 
										getOption(), new ComIconLoadListener() );
								
								// Tag icon
								
								if( !item.getImgUrl().equals("")){
									
									Log.v("LVA", "DYN icon: " + item.getName() );
									
									// The dynamic overlay is filled only when the category has an
									// image URL; its load listener gets the column pair and image
									// view.
									DYNNAME[i].setText(item.getName());
									ImageLoader.getInstance().displayImage(item.getImgUrl(), DYNFULLICON[i], 
											getOption(), new DynIconLoadListenr( COL[i] , DYNCOL[i] , DYNFULLICON[i]) );
										
								}
							}
							else{
								
								Log.v("LVA", "Plus icon: " + item.getName() );
								
								// The plus tile shows only the built-in add drawable, and all text
								// and dynamic views are hidden.
								COL[i].setVisibility(View.VISIBLE);
								NAME[i].setVisibility(View.GONE);
								ICON[i].setVisibility(View.GONE);
								DYNCOL[i].setVisibility(View.GONE);
								DYNNAME[i].setVisibility(View.GONE);
								FULLICON[i].setVisibility(View.VISIBLE);
								FULLICON[i].setImageResource(R.drawable.subscribe_add);
							}
						}
						else
						{
							// Colored tiles show the name in the category's text color, with the
							// small icon passed to ComIconLoadListener, and hide the full icon.
							NAME[i].setVisibility(View.VISIBLE);
							ICON[i].setVisibility(View.GONE);
							FULLICON[i].setVisibility(View.GONE);
							
							NAME[i].setText( item.getName() );
							NAME[i].setTextColor( Color.parseColor(item.getIconTextColor()) );
							
							Log.v("LVA", "icon: " + item.getName() );
							ImageLoader.getInstance().displayImage(item.getIconUrl(), ICON[i], 
									getOption(), new ComIconLoadListener() );
							
							// Tag icon
							
							if( !item.getImgUrl().equals("")){
								
								Log.v("LVA", "DYN icon: " + item.getName() );
								
								DYNNAME[i].setText(item.getName());
								ImageLoader.getInstance().displayImage(item.getImgUrl(), DYNFULLICON[i], 
										getOption(), new DynIconLoadListenr( COL[i] , DYNCOL[i] , DYNFULLICON[i]) );
								
							}
						}
					}
					else{
						// These are the empty slots in a last row that is not full: the normal
						// column is GONE and the dynamic one is INVISIBLE.
						COL[i].setVisibility(View.GONE);
						DYNCOL[i].setVisibility(View.INVISIBLE);
					}
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * Caches in memory and on disk, reads EXIF orientation and decodes to RGB_565; a new options
	 * object is built for each call.
	 */
	private DisplayImageOptions getOption(){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		return options ;
		
	}
	
	/**
	 * Returns the user's recorded categories in record order. When there is no record, it returns
	 * the content list from UserRecord itself instead of a new list.
	 */
	static ArrayList<CategoryVO> getRecord(){
		
		ArrayList<CategoryVO> recordList = new ArrayList<CategoryVO>();
		
		// Content categories come first and brand categories after them, so a name found in both
		// matches its content entry.
		ArrayList<CategoryVO> AllCategoryList = new ArrayList<CategoryVO>(); 
		
		AllCategoryList.addAll(0, UserRecord.getInstance().getContentList() );
		AllCategoryList.addAll(AllCategoryList.size() , UserRecord.getInstance().getBrandList() );
		
		if(UserRecord.getInstance().getUserRecord() == null){
			recordList = UserRecord.getInstance().getContentList();
		}
		else{
			
			// Nested scan over the record names and all categories, costing record size times
			// category count comparisons.
			for( int i = 0 ; i< UserRecord.getInstance().getUserRecord().size() ; i++ ){
				for( int j = 0 ; j < AllCategoryList.size() ; j++ ){
					if( UserRecord.getInstance().getUserRecord().get(i).equals(AllCategoryList.get(j).getName()) ){
						// Appended in record order; a name that matches nothing is skipped, and
						// only its first match is taken.
						recordList.add(AllCategoryList.get(j));
						break;
					}
				}
			}
		}
		
	   return recordList ;		
	}
	
	/**
	 * ViewHolder static class
	 */
	private static class ViewHolder{
		
		// Big Image ViewPager
		RelativeLayout		mBigImageRV;
		/**
		 * Pager views, used only when the row is at position 0.
		 */
		AutoScrollViewPager	mViewPager ;
		LinePageIndicator	mIndicator ; 
		
		
		/**
		 * The three-column tile row, used at every position except 0.
		 */
		LinearLayout		mItemLV ;
		
		// Normal item
		
		LinearLayout		mColn0 ;
		LinearLayout		mColn1 ;
		LinearLayout		mColn2 ;
		
		TextView			mName0 ;
		TextView			mName1 ;
		TextView			mName2 ;
		ImageView			mIcon0 ;
		ImageView			mIcon1 ;
		ImageView			mIcon2 ;
		ImageView			mFullIcon0 ;
		ImageView			mFullIcon1 ;
		ImageView			mFullIcon2 ;
		
		/**
		 * The dynamic overlay views, one per column, handed to DynIconLoadListenr when a tile has
		 * an image URL.
		 */
		RelativeLayout		mDynColn0 ;
		RelativeLayout		mDynColn1 ;
		RelativeLayout		mDynColn2 ;
		
		ImageView			mDynFullIcon0 ;
		ImageView			mDynFullIcon1 ;
		ImageView			mDynFullIcon2 ;
		
		TextView			mDynName0 ;
		TextView			mDynName1 ;
		TextView			mDynName2 ;
		
		
	}
	
}
