/*
 * Builds and drives a bottom tab bar: three fixed tabs (new, subscribe, setting) plus one web tab
 * per menu entry, whose icons load from URLs. The constructor copies each menu's on and off icon
 * URLs and name into parallel lists, creates one shared click listener, inflates the bar and
 * highlights the new tab. Within this class, highlighting always runs setDefault first, which
 * resets every tab, and then setRedView for the chosen tab. A broadcast with action "tab" updates
 * the web tabs' URLs and names and reapplies the last highlight.
 */
package com.dorrenia.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.MenuVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Tab {
	
	private LinearLayout mTabLayout;
	private LinearLayout mTabNew, mTabSubscribe, mTabSetting;
	/**
	 * Views of the web slots, indexed like the menu list; init fills them, so only MenuSize
	 * entries exist.
	 */
	private ArrayList<LinearLayout> mTabWebList = new ArrayList<LinearLayout>();
	private ImageView mTabNewIcon, mTabSubIcon, mTabSetIcon;
	private ArrayList<ImageView> mTabWebIconList = new ArrayList<ImageView>();
	private TextView mTabNewTxt, mTabSubTxt, mTabSetTxt;
	private ArrayList<TextView> mTabWebTxtList = new ArrayList<TextView>();
	
	/**
	 * Resource ids for the web slots: slot i uses index i of each of these three arrays, and each
	 * array has four entries.
	 */
	private int[] TabWebLinearLayoutID = {R.id.tab_web0, R.id.tab_web1, R.id.tab_web2, R.id.tab_web3};
	private int[] TabWebImageID = {R.id.tab_web0_icon, R.id.tab_web1_icon, R.id.tab_web2_icon, R.id.tab_web3_icon};
	private int[] TabWebTxtID = {R.id.tab_web0_txt, R.id.tab_web1_txt, R.id.tab_web2_txt, R.id.tab_web3_txt};
	
	private OnTabClickListener Listener;
	
	/**
	 * Number of web tabs, fixed at construction; the receiver never changes it, so a later menu
	 * list cannot add or remove slots.
	 */
	private int MenuSize = 0;
	/**
	 * Id of the last highlighted tab, kept so the broadcast receiver can restore it after
	 * resetting every tab.
	 */
	private int RedID;
	
	/**
	 * Field initializers, including the URL and name lists declared at the end of the class, run
	 * before this body, so those lists exist when they are filled here. The listener must be built
	 * before init, because init attaches it to every tab.
	 */
	public Tab(Title title, Medium medium, ArrayList<MenuVO> list) 
	{
		for(int i=0; i < list.size(); i++) 
		{
			WebIconOnURL.add(i, list.get(i).getIconOn());
			WebIconOffURL.add(i, list.get(i).getIconOff());
			WebName.add(i, list.get(i).getName());
		}
		Listener = new OnTabClickListener(title, this, medium, list);
		MenuSize = list.size();
		init(true);
		
		// register receiver
		CtiZacker.getInstance().getApplicationContext().registerReceiver(TabReceiver, new IntentFilter("tab"));
		CtiZacker.getInstance().addReceiver(TabReceiver);
	}
	

	/**
	 * The given drawable is shown both when the URL is empty and when loading fails, results are
	 * cached in memory and on disk, and bitmaps decode as RGB_565, two bytes per pixel with no
	 * alpha.
	 */
	private DisplayImageOptions getOptions(int ID){
		DisplayImageOptions options;
		
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(ID)
			.showImageOnFail(ID)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		return options;
	}
	
	public View getTabLayout() {
		return mTabLayout;
	}
	
	/**
	 * Highlights only the named tab with its on icon and the highlight colour; it does not dim the
	 * other tabs, so callers reset them with setDefault first. An id that matches no case is still
	 * stored in RedID but changes nothing on screen.
	 */
	public void setRedView(int ID) {
		RedID = ID;
		switch(ID) {
			case R.id.tab_new:
				mTabNewIcon.setImageResource(R.drawable.tab_new_on);
				mTabNewTxt.setTextColor(Color.parseColor("#DA251D"));
				break;
			case R.id.tab_subscribe:
				mTabSubIcon.setImageResource(R.drawable.tab_subscription_on);
				mTabSubTxt.setTextColor(Color.parseColor("#DA251D"));
				break;
			case R.id.tab_setting:
				mTabSetIcon.setImageResource(R.drawable.tab_setting_on);
				mTabSetTxt.setTextColor(Color.parseColor("#DA251D"));
				break;
			case R.id.tab_web0:
			
				// An empty on-URL skips the loader and shows the fallback directly; for example, a
				// menu with no on icon shows tab_lost_on.
				if(!WebIconOnURL.get(0).equals(""))
				{
					ImageLoader.getInstance().displayImage( 
								WebIconOnURL.get(0), 
								mTabWebIconList.get(0),
								getOptions(R.drawable.tab_lost_on));
				}else
					mTabWebIconList.get(0).setImageResource(R.drawable.tab_lost_on);
				mTabWebTxtList.get(0).setTextColor(Color.parseColor("#DA251D"));
				break; 
			case R.id.tab_web1:
				if(!WebIconOnURL.get(1).equals(""))
				{
					ImageLoader.getInstance().displayImage( 
								WebIconOnURL.get(1), 
								mTabWebIconList.get(1), 
								getOptions(R.drawable.tab_lost_on));
				}else
					mTabWebIconList.get(1).setImageResource(R.drawable.tab_lost_on);
				mTabWebTxtList.get(1).setTextColor(Color.parseColor("#DA251D"));
				break;
			case R.id.tab_web2:
				if(!WebIconOnURL.get(2).equals(""))
				{
					ImageLoader.getInstance().displayImage( 
								WebIconOnURL.get(2), 
								mTabWebIconList.get(2), 
								getOptions(R.drawable.tab_lost_on));
				}else
					mTabWebIconList.get(2).setImageResource(R.drawable.tab_lost_on);
				mTabWebTxtList.get(2).setTextColor(Color.parseColor("#DA251D"));
				break;
			case R.id.tab_web3:
				if(!WebIconOnURL.get(3).equals(""))
				{
					ImageLoader.getInstance().displayImage( 
								WebIconOnURL.get(3), 
								mTabWebIconList.get(3), 
								getOptions(R.drawable.tab_lost_on));
				}else
					mTabWebIconList.get(3).setImageResource(R.drawable.tab_lost_on);
				mTabWebTxtList.get(3).setTextColor(Color.parseColor("#DA251D"));
				break;
		}
	}
	
	/**
	 * Puts every tab into its unselected state: off drawables for the fixed tabs, off-URL images
	 * for the web tabs (tab_lost_off when the URL is empty), and the default text colour for all
	 * of them.
	 */
	public void setDefault() {
		// resolve the color resource into an actual color value
		int defaultColor = CtiZacker.getInstance().getApplicationContext().getResources().getColor(R.color.tab_text_default);
		mTabNewIcon.setImageResource(R.drawable.tab_new_off);
		for(int i=0; i<MenuSize; i++)
		{
			if(WebIconOffURL.get(i).equals("")){
				mTabWebIconList.get(i).setImageResource(R.drawable.tab_lost_off);
			}else{
				ImageLoader.getInstance().displayImage( 
							WebIconOffURL.get(i), 
							mTabWebIconList.get(i), 
							getOptions(R.drawable.tab_lost_off));
			}
			mTabWebTxtList.get(i).setTextColor(defaultColor);
		}
		mTabSubIcon.setImageResource(R.drawable.tab_subscription_off);
		mTabSetIcon.setImageResource(R.drawable.tab_setting_off);
		mTabNewTxt.setTextColor(defaultColor);
		mTabSubTxt.setTextColor(defaultColor);
		mTabSetTxt.setTextColor(defaultColor);
	}
	
	private void init(boolean isSetDefault) {
		// Inflated without a parent, so the caller has to add getTabLayout() to a container.
		mTabLayout = (LinearLayout)CtiZacker.getInstance().getInflater().inflate(R.layout.tablayout, null);		
		
		// The weight sum grows with the number of web tabs; for example, two menus give 4.
		mTabLayout.setWeightSum(MenuSize+2);
		
		mTabNew = (LinearLayout)mTabLayout.findViewById(R.id.tab_new);
		mTabNewIcon = (ImageView)mTabLayout.findViewById(R.id.tab_new_icon);
		mTabNewTxt = (TextView)mTabLayout.findViewById(R.id.tab_new_txt);
		mTabNew.setOnClickListener(Listener);
		
		for(int i=0; i<MenuSize; i++)
		{
			mTabWebList.add(i, (LinearLayout) mTabLayout.findViewById(TabWebLinearLayoutID[i]));
			mTabWebIconList.add(i, (ImageView) mTabLayout.findViewById(TabWebImageID[i]));
			mTabWebTxtList.add(i, (TextView) mTabLayout.findViewById(TabWebTxtID[i]));
			// Loads the on icon first; when isSetDefault is true, setDefault at the end of init
			// replaces it with the off icon.
			ImageLoader.getInstance().displayImage( 
							WebIconOnURL.get(i), 
							mTabWebIconList.get(i), 
							getOptions(R.drawable.tab_lost_on));
			
			mTabWebTxtList.get(i).setText(WebName.get(i));
			// Only slots that have a menu are made visible; slots beyond MenuSize keep the
			// visibility set in the layout.
			mTabWebList.get(i).setVisibility(LinearLayout.VISIBLE);
			mTabWebList.get(i).setOnClickListener(Listener);
		}
		
		mTabSubscribe = (LinearLayout)mTabLayout.findViewById(R.id.tab_subscribe);
		mTabSubIcon = (ImageView)mTabLayout.findViewById(R.id.tab_subscribe_icon);
		mTabSubTxt = (TextView)mTabLayout.findViewById(R.id.tab_subscribe_txt);
		mTabSubscribe.setOnClickListener(Listener);
		
		mTabSetting = (LinearLayout)mTabLayout.findViewById(R.id.tab_setting);
		mTabSetIcon = (ImageView)mTabLayout.findViewById(R.id.tab_setting_icon);
		mTabSetTxt = (TextView)mTabLayout.findViewById(R.id.tab_setting_txt);
		mTabSetting.setOnClickListener(Listener);
		
		// With isSetDefault false, web icons stay in their first-loaded on state and no tab gets
		// the highlight colour.
		if(isSetDefault) {
			setDefault();
			setRedView(R.id.tab_new);
		}
	}
	
	private BroadcastReceiver TabReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra under key "tab" is cast to a menu list without any check, so senders must
			// put an ArrayList of MenuVO there.
			ArrayList<MenuVO> list = (ArrayList<MenuVO>) intent.getExtras().get("tab");
			// The new menus fill the web slots the tab bar already has, keeping the highlight.
			for(int i=0; i < MenuSize && i < list.size(); i++)
			{
				WebIconOnURL.set(i, list.get(i).getIconOn());
				WebIconOffURL.set(i, list.get(i).getIconOff());
				WebName.set(i, list.get(i).getName());
				// Names are written to the views here, while icons are refreshed afterwards by
				// setDefault and setRedView from the updated URL lists.
				mTabWebTxtList.get(i).setText(WebName.get(i));
			}
			setDefault();
			setRedView(RedID);
		}
	};
	/**
	 * Parallel lists indexed by web slot, filled in the constructor and overwritten by the
	 * receiver; although they are declared after TabReceiver, they are still initialized before
	 * the constructor body runs.
	 */
	private ArrayList<String> WebIconOnURL = new ArrayList<String>();
	private ArrayList<String> WebIconOffURL = new ArrayList<String>();
	private ArrayList<String> WebName = new ArrayList<String>();
}
