/*
 * Pages a list of news items into a ViewPager six at a time, each page inflated from one of six
 * layouts chosen by its position modulo 6. instantiateItem uses three parallel id tables to find
 * each slot's container, title and date views, then fills a slot with list item page*6+slot or
 * hides it when the list has run out. The slot whose container is NewsItem0 is the lead slot: it
 * shows either a colour block with the title or an image loaded through Universal Image Loader.
 * getCount rounds the item count up to whole pages, and the adapter also serves as its own bitmap
 * preprocessor, returning each bitmap unchanged.
 */
package com.dorrenia.newslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.NewsVO;
import com.dorrenia.latest.ClickforWebListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NewsPagerAdapter extends PagerAdapter   implements BitmapProcessor{

	/**
	 * One layout per page shape, indexed by position % 6, so the six shapes repeat every six
	 * pages.
	 */
	private static final int[]	LayoutID	 	= {R.layout.news_list_0,R.layout.news_list_1,R.layout.news_list_2,R.layout.news_list_3,R.layout.news_list_4,R.layout.news_list_5};//版面 ID
	/**
	 * For layout N, entry i of NewsItemNID, TitleNID and DateNID names the container, title and
	 * date views of slot i, and slot i shows list item page*6+i. Layouts 1, 3 and 5 reorder the
	 * ids: in layout 3, slot 0 is NewsItem1 and slot 2 is NewsItem0, so the page's third item
	 * lands in the image container.
	 */
	private static final int[] NewsItem0ID = {R.id.NewsItem0,R.id.NewsItem1,R.id.NewsItem2,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title0ID 	= {R.id.tvLoding0,R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date0ID   	= {R.id.textView0,R.id.tvtime1,R.id.tvtime2,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};	
	private static final int[] NewsItem1ID = {R.id.NewsItem1,R.id.NewsItem0,R.id.NewsItem2,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title1ID 	= {R.id.textView1,R.id.tvLoding0,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date1ID		= {R.id.tvtime1,R.id.textView0,R.id.tvtime2,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};	
	private static final int[] NewsItem2ID = {R.id.NewsItem0,R.id.NewsItem1,R.id.NewsItem2,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title2ID 	= {R.id.tvLoding0,R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date2ID		= {R.id.textView0,R.id.tvtime1,R.id.tvtime2,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};
	private static final int[] NewsItem3ID = {R.id.NewsItem1,R.id.NewsItem2,R.id.NewsItem0,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title3ID 	= {R.id.textView1,R.id.textView2,R.id.tvLoding0,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date3ID		= {R.id.tvtime1,R.id.tvtime2,R.id.textView0,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};
	private static final int[] NewsItem4ID = {R.id.NewsItem0,R.id.NewsItem1,R.id.NewsItem2,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title4ID 	= {R.id.tvLoding0,R.id.textView1,R.id.textView2,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date4ID		= {R.id.textView0,R.id.tvtime1,R.id.tvtime2,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};
	private static final int[] NewsItem5ID = {R.id.NewsItem1,R.id.NewsItem2,R.id.NewsItem0,R.id.NewsItem3,R.id.NewsItem4,R.id.NewsItem5};
	private static final int[] Title5ID 	= {R.id.textView1,R.id.textView2,R.id.tvLoding0,R.id.textView3,R.id.textView4,R.id.textView5};
	private static final int[] Date5ID		= {R.id.tvtime1,R.id.tvtime2,R.id.textView0,R.id.tvtime3,R.id.tvtime4,R.id.tvtime5};
	
	/**
	 * Indexed by LayoutIndex; the three tables must stay parallel, or a title or date would be
	 * looked up inside the wrong container.
	 */
	private static final int[][] NewItemTotal = {NewsItem0ID,NewsItem1ID,NewsItem2ID,NewsItem3ID,NewsItem4ID,NewsItem5ID};//整數類型的陣列
	private static final int[][] TitleTotal 	= {Title0ID,Title1ID,Title2ID,Title3ID,Title4ID,Title5ID};
	private static final int[][] DateTotal  	= {Date0ID,Date1ID,Date2ID,Date3ID,Date4ID,Date5ID};
	
	private ArrayList<NewsVO> mSubNewslist;
	/**
	 * Image view of the lead slot, overwritten by every instantiateItem call and read later within
	 * that same call.
	 */
	private ImageView Image;
	private String mCName;
	private String mSubName;
	private String mEName;
	private ViewPager mViewPager;
	private int LayoutIndex;
	private String mColor;
	/**
	 * Built on first use by getOption and then reused for every page.
	 */
	private DisplayImageOptions options;
	
	
	/**
	 * Stores the list reference itself, so getCount and later pages read whatever the list holds
	 * at that moment.
	 */
	public NewsPagerAdapter(ArrayList<NewsVO> subNewslist,String CName,String SubName,String EName,String Color,ViewPager MyViewPager)
	{
		mSubNewslist=subNewslist;
		mCName = CName;
		mSubName = SubName;
		mEName = EName;
		mColor = Color;
		mViewPager = MyViewPager;
	}
	
	
	/**
	 * 當元件未經初始化就會進入，進行初始化
	 */
	@SuppressLint("ResourceAsColor") 
	@Override
	public View instantiateItem(ViewGroup container, int position) 
	{
		// First list index on this page: page 2 covers items 12 to 17.
		int newsIndex = position*6;
		// Layouts cycle, so page 7 uses layout 1.
		LayoutIndex=position%6;
		
		Context context = container.getContext();
		// Inflated with attachToRoot false so it can be added below with explicit MATCH_PARENT
		// sizes.
		RelativeLayout MainLayout = (RelativeLayout)LayoutInflater.from(context).inflate(LayoutID[LayoutIndex], container,false);
		
		// The container's grandparent is handed to each slot's touch listener together with the
		// pager.
		View ViewPagerParent=(View)container.getParent().getParent();
		container.addView(MainLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		View[] 		NewsItems=new View[6];
		TextView[] Titles  		=	new TextView[6];
		TextView[] Dates		=	new TextView[6];
		
		//-- 儲存各個Item的view,模版與models的id必須一致。
		for(int i = 0;i < (NewItemTotal[LayoutIndex].length);i++)
		{
			NewsItems[i] = MainLayout.findViewById(NewItemTotal[LayoutIndex][i]);
			
			// Lead slot: its image is sized two thirds as tall as the screen is wide, so a width
			// of 1080 gives a height of 720.
			if(NewItemTotal[LayoutIndex][i] == R.id.NewsItem0){
				Image=(ImageView)NewsItems[i].findViewById(R.id.imageView0);
				
				ViewGroup.LayoutParams imgeParams = Image.getLayoutParams();
				
			        imgeParams.height = CtiZacker.getScreenWidth(false)*2/3;
			        imgeParams.width = CtiZacker.getScreenWidth(false);
			        
			        
			   Image.setLayoutParams(imgeParams);
				
			}
			
			// Title and date are looked up inside the slot's own container, not the whole page.
			Titles[i] = (TextView)NewsItems[i].findViewById(TitleTotal[LayoutIndex][i]);
			Dates[i]  = (TextView)NewsItems[i].findViewById(DateTotal[LayoutIndex][i]);	
		}
		
		//-- 顯示該版面新聞資料 
		
		TextView headEname = (TextView)MainLayout.findViewById(R.id.tvHeadEname);
		headEname.setText(mEName);
		
		TextView headCname = (TextView)MainLayout.findViewById(R.id.tvHeadCname);
		headCname.setText(mCName);
		// Color.parseColor throws IllegalArgumentException on an unparsable string, so mColor must
		// be a colour string such as "#RRGGBB".
		headCname.setBackgroundColor(Color.parseColor(mColor));
		
		//--------------------------------------//

		
		for(int i=0;i<6;i++){
			
			// Slots past the end of the list become INVISIBLE rather than GONE, so the page keeps
			// its shape: with 13 items, page 2 shows only slot 0.
			if(isNotOverSubNewslistSize(newsIndex+i)){
				
				NewsItems[i].setVisibility(View.VISIBLE);
				// The tag carries the absolute list index, the only per-slot value, while the
				// click listener is given the whole list.
				NewsItems[i].setTag(newsIndex+i);
				NewsItems[i].setOnClickListener(new ClickforWebListener(mCName,mSubName,mColor,mSubNewslist));
				NewsItems[i].setOnTouchListener(new NewsListTouchListener(ViewPagerParent,mViewPager));
				
				if(NewsItems[i].getId() == R.id.NewsItem0){
					// A null or empty image URL gives a colour block with the title; the date is
					// hidden either way.
					if(mSubNewslist.get(newsIndex+i).getImgURL() == null || mSubNewslist.get(newsIndex+i).getImgURL().equals("")){
						Dates[i].setVisibility(View.GONE);
						Image.setBackgroundColor(Color.parseColor(mColor));

						Titles[i].setText(mSubNewslist.get(newsIndex+i).getTitle());						
					}else{
						// With an image, the title and date are hidden, and the loading listener
						// receives those views along with the title text.
						Titles[i].setVisibility(View.GONE);
						Dates[i].setVisibility(View.GONE);
						Image.setBackgroundColor(Color.parseColor("#ffffff"));
						Image.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						
						
						 // setting for image loading listener
						ImageLoader.getInstance().displayImage(mSubNewslist.get(newsIndex+i).getImgURL(), Image,getOption(),
								new NewsListImageLoadingListener(Titles[i], Dates[i], Image,mSubNewslist.get(newsIndex+i).getTitle()));
					}
				}else{
					Titles[i].setText(mSubNewslist.get(newsIndex+i).getTitle());
					Dates[i].setText(mSubNewslist.get(newsIndex+i).getDateTime());			
				}
			}else{
				
				NewsItems[i].setVisibility(View.INVISIBLE);
			}
			
		}

		return MainLayout;
	}
	
	
	/**
	 * Lazily built once; RGB_565 stores two bytes per pixel instead of four, and the adapter
	 * itself is registered as the preprocessor.
	 */
	private DisplayImageOptions getOption(){
		if (options == null) {
			options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
			.preProcessor(this).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}
	
	/**
	 * True while i is a valid index into the list, so 13 items accept indices 0 to 12.
	 */
	private boolean isNotOverSubNewslistSize(int i) {

		return (i <  mSubNewslist.size()) ? true : false;
	}
	

	@Override
	public int getCount() {
		// Rounding up, a partial page still counts: 13 items give 3 pages, 0
		// items give 0.
		BigDecimal newsCount =  new BigDecimal( String.valueOf(mSubNewslist.size()) );
		BigDecimal newsPerPage =  new BigDecimal( String.valueOf(6) );
		return 	newsCount.divide(newsPerPage, 0, BigDecimal.ROUND_UP).intValue();
	}

	/**
	 * instantiateItem returns the page view itself as the key object, so identity comparison is
	 * enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
			
	}

	/**
	 * Removes the page view that instantiateItem added and returned.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
			
	}


	/**
	 * Called by the image loader as preprocessor; it passes every bitmap through untouched.
	 */
	@Override
	public Bitmap process(Bitmap bitmap) {
		return bitmap;
	}
	

}
