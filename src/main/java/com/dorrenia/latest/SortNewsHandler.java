/*
 * Drives the single screen that lists the news of one chosen category, through the instance that
 * getInstance creates on first use. setCategory shows that screen in its loading state and slides
 * it in. A later message whose obj is a FilePathVO with data type 1004 has its file read by
 * FileHelper. The first element of the result is then shown as the news list, or the no-network
 * image is shown if reading failed.
 */
package com.dorrenia.latest;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.data.SortNewsVO;
import com.dorrenia.file.FileHelper;
import com.dorrenia.newslist.NewsList;

import java.util.ArrayList;

public class SortNewsHandler extends Handler {
	private RelativeLayout NoNetwork;//no network
	private ArrayList<Object> result;
	private ArrayList<SortNewsVO> SortNewsList = new ArrayList<SortNewsVO>();
	/**
	 * One NewsList serves every category, so later categories reuse its layout.
	 */
	private NewsList mNewsList = new NewsList();
	public static SortNewsHandler instance = null;
	
	public static SortNewsHandler getInstance() {
		if (instance == null) {
			instance = new SortNewsHandler();
		}
		return instance;
	}
	
	public void setCategory(String cname,String ename,String color) {
		mNewsList.setCategory(cname, ename, color);
		// A null tag means the layout has not been added yet. It is tagged and added to the main
		// layout once; later calls only make it visible again through
		// MainActivity.setMainLayoutVisibility with the same tag string.
		if(mNewsList.getLayout().getTag()==null){
			mNewsList.getLayout().setTag("Sort news");
			mNewsList.getLayout().setVisibility(View.VISIBLE);
			mNewsList.getNewsListLayout().setVisibility(View.GONE);
			mNewsList.getNoNetWorkImg().setVisibility(View.GONE);
			mNewsList.getProgressBar().setVisibility(View.VISIBLE);
			MainActivity.getMainLayout().addView(mNewsList.getLayout(), MainActivity.getMainLayout().getLayoutParams());
		}
		else{
			MainActivity.setMainLayoutVisibility("Sort news",View.VISIBLE);
			mNewsList.getNewsListLayout().setVisibility(View.GONE);
			mNewsList.getNoNetWorkImg().setVisibility(View.GONE);
			mNewsList.getProgressBar().setVisibility(View.VISIBLE);
		}
		Animation anim = AnimationUtils.loadAnimation(CtiZacker.getAppContext(), R.anim.page_in_bottom);
		mNewsList.getLayout().setAnimation(anim);
		mNewsList.getLayout().bringToFront();
	}
	
	@Override
	public void handleMessage(Message msg) {
		FilePathVO mFliePath = (FilePathVO)msg.obj;

		// 解析内容资料传回来的丟到handler
		if(mFliePath.getDataType() == 1004) {
			// A failed read leaves result null, which selects the no-network view below.
			try {
				result = new FileHelper().readFile(mFliePath.getDataType(), //
						mFliePath.getDirPath(), mFliePath.getFileName());
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		
		// result is a field, so for a data type other than 1004 the list from an earlier message
		// is shown again.
		if(result!=null)
		{
			
			// Element 0 of the read result must be the SortNewsVO list.
			SortNewsList = (ArrayList<SortNewsVO>)result.get(0);
			
			mNewsList.setNewsList(SortNewsList);
			mNewsList.getNewsListLayout().setVisibility(View.VISIBLE);
			mNewsList.getProgressBar().setVisibility(View.GONE);
			mNewsList.getNoNetWorkImg().setVisibility(View.GONE);
		}else{
			mNewsList.getNewsListLayout().setVisibility(View.GONE);
			mNewsList.getProgressBar().setVisibility(View.GONE);
			mNewsList.getNoNetWorkImg().setVisibility(View.VISIBLE);
		}
		
	}
	
}
