/*
 * IntentService that downloads the cover data (data type 1000) into the app cache directory
 * through DownloadTask and handles completion on mHandler. The handler reads the file with
 * FileHelper and expects four elements in order: cover image URL, menu list, latest news list and
 * cover link URL. It then broadcasts three intents limited to this package, "Cover", "tab" and
 * "latest pager", each carrying its payload under an extra of the same name.
 */
package com.dorrenia.backgournd_update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.DownloadTask;
import com.dorrenia.data.CoverVO;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.data.MenuVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.file.FileHelper;

import java.util.ArrayList;

public class UpdateService extends IntentService {
	private final String TAG = "UpdateService";
	
    public UpdateService() {
    	super("UpdateService");
    }

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.v(TAG,"Execute DownLaod Task." );
		new DownloadTask().execute(
				"http://api.newsapp.example/api/Home/CoverV2",
				1000,
				CtiZacker.getInstance().getCacheDirPath(),
				"Cover",
				mHandler);
	}
    
	private Handler mHandler = new Handler() {
		// These fields live on the handler and persist across messages.
		private ArrayList<Object> result = new ArrayList<Object>();
		private String mCoverImgURL = "";
		private String mCoverURL = "";
		private ArrayList<MenuVO> mMenuList;
		private ArrayList<NewsVO> mNewsList;
		private CoverVO coverVO = new CoverVO();

		@Override
		public void handleMessage(Message msg) {
			FilePathVO mFliePath = (FilePathVO) msg.obj;
			Log.v(TAG, "handleMessage: " + msg.obj);
			if (mFliePath.getDataType() == 1000) {
				try {
					result = new FileHelper().readFile(mFliePath.getDataType(),
							mFliePath.getDirPath(), mFliePath.getFileName());
				} catch (Exception e) {
					// A failed read leaves result as it was, so a failure after a success
					// rebroadcasts the earlier data, and a failure before any success leaves it
					// empty.
					e.printStackTrace();
				}
				if (result != null && result.size() > 0) {

					/****************** Cover ********************/
					mCoverImgURL = (String) result.get(0);

					/****************** Tab Page ********************/
					mMenuList = (ArrayList<MenuVO>) result.get(1);

					/****************** Latest Page ********************/
					mNewsList = (ArrayList<NewsVO>) result.get(2);

					/****************** Cover URL ********************/
					mCoverURL = (String) result.get(3);
					
					// The same CoverVO instance is updated and sent on every message.
					coverVO.setURL(mCoverURL);
					coverVO.setImageURL(mCoverImgURL);
					Intent intentCover = new Intent("Cover");
					intentCover.putExtra("Cover", coverVO);
					intentCover.setPackage(getPackageName());
					sendBroadcast(intentCover);
							
					Intent intentTab = new Intent("tab");
					intentTab.putExtra("tab", mMenuList);
					intentTab.setPackage(getPackageName());
					sendBroadcast(intentTab);
					
					Intent intentLatest = new Intent("latest pager");
					intentLatest.putExtra("latest pager", mNewsList);
					intentLatest.setPackage(getPackageName());
					sendBroadcast(intentLatest);
					
					Log.v(TAG, "Finsh Callback!");					
				}
			}
		}
	};
  
}
