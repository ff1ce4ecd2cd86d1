/*
 * Receives the FilePathVO messages for finished downloads and reads each file through FileHelper
 * according to its data type. Type 1000, the cover file, yields the cover image and link, the menu
 * and news lists and the refresh times, all of which end in MainActivity.init. Type 1001 fills
 * UserRecord with the brand and News content categories. Other types are ignored. A read that
 * throws falls back to empty data, or to the bundled default for 1001.
 */
package com.melmerio.ctiapp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.data.JsonRefreshVO;
import com.dorrenia.data.MenuVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.file.FileHelper;
import com.dorrenia.file.UserRecord;

import java.util.ArrayList;

public class MainHandler extends Handler {

	private static final String TAG = "MainHandler";

	private ArrayList<Object> result = new ArrayList();
	private ArrayList<MenuVO> mMenuList;
	private ArrayList<CategoryVO> BrandList;
	private ArrayList<NewsVO> mNewsList;
	private ArrayList<CategoryVO> ContentList;
	private String mCoverImgURL = "";
	private String mCoverURL = "";
	private ArrayList<JsonRefreshVO> RefreshList = new ArrayList();

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		FilePathVO mFliePath = (FilePathVO) msg.obj;
		Log.v(TAG, "" + mFliePath.getDataType());
		if (mFliePath.getDataType() == 1000) {
			try {
				result = new FileHelper().readFile(
						mFliePath.getDataType(), mFliePath.getDirPath(),
						mFliePath.getFileName());
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			// null when the file is missing or could not be read.
			if (result != null) {
				// Positions in the cover result: 0 cover image url, 1 menus, 2 news, 3 cover url,
				// 4 refresh entries.
				mCoverImgURL = (String) result.get(0);
				mMenuList = (ArrayList<MenuVO>) result.get(1);
				mNewsList = (ArrayList<NewsVO>) result.get(2);
				mCoverURL = (String) result.get(3);
				RefreshList = (ArrayList) result.get(4);
				for (int i = 0; i < RefreshList.size(); i++) {
					// The "Subscribe" time saved here is the value DownloadTask reads, in minutes,
					// for type 1004.
					if (RefreshList.get(i).getName().equals("cover")) {
						CtiZacker.saveSetting("Cover", RefreshList.get(i)
								.getTime());
					} else if (RefreshList.get(i).getName().equals("subscribe")) {
						CtiZacker.saveSetting("Subscribe", RefreshList.get(i)
								.getTime());
					}
				}

			} else {
				mCoverImgURL = null;

				mMenuList = new ArrayList<MenuVO>();
				mNewsList = new ArrayList<NewsVO>();
				mCoverURL = null;

			}

			// Called on both paths, so the screens are built even without cover data.
			MainActivity.init(mCoverImgURL, mMenuList, mNewsList, mCoverURL);
		} else if (mFliePath.getDataType() == 1001) {

			try {
				result = new FileHelper().readFile(
						mFliePath.getDataType(), mFliePath.getDirPath(),
						mFliePath.getFileName());
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			if (result != null) {
				ArrayList<AllSubscribeVO> tempList = (ArrayList<AllSubscribeVO>) result
						.get(0);

				for (int i = 0; i < tempList.size(); i++) {
					// Takes the children of the first entry named "News". If no entry has that
					// name, ContentList keeps the value from an earlier message, which is null at
					// first.
					if (tempList.get(i).getName().equals("News")) {
						ContentList = tempList.get(i).getChilds();
						break;
					}
				}
				BrandList = (ArrayList<CategoryVO>) result.get(1);
				UserRecord.getInstance().setBrandList(BrandList);
				UserRecord.getInstance().setContenList(ContentList);
			} else {
				// The fallback uses element 0 of the bundled default_subscribe resource; the brand
				// list is not touched.
				UserRecord.getInstance().setContenList(
						(ArrayList<CategoryVO>) new FileHelper().readFile(
								R.raw.default_subscribe).get(0));
			}

		}

	}

}
