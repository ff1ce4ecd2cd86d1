/*
 * IntentService that starts a DownloadTask for the subscribe package (data type 1001) into the app
 * cache directory and handles completion on mHandler. The handler reads the saved file through
 * FileHelper and takes the children of the entry named "News" as the content list. It takes the
 * second result element as the brand list, stores both lists in the UserRecord singleton and
 * broadcasts a "Subscribe" intent limited to this package. If reading throws, result becomes null
 * and nothing is stored or broadcast.
 */
package com.dorrenia.backgournd_update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.DownloadTask;
import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.file.FileHelper;
import com.dorrenia.file.UserRecord;

import java.util.ArrayList;

public class CategoryUpdateService extends IntentService {
	private ArrayList<Object> result = new ArrayList<Object>();
	private ArrayList<CategoryVO> ContentList;
	private ArrayList<CategoryVO> BrandList;

	public CategoryUpdateService() {
    	super("CategoryUpdateService");
    }
	
	@Override
	protected void onHandleIntent(Intent intent) {
		new DownloadTask().execute(
   			   "http://api.newsapp.example/api/Home/SubscribePackage",
   			   1001,
   			   CtiZacker.getInstance().getCacheDirPath(),
   			   "Subscribe",
   			   mHandler);   	
	}
	
	private Handler mHandler = new Handler(){
		@Override
        public void handleMessage(Message msg) {
			FilePathVO mFliePath = (FilePathVO) msg.obj;
			// Messages of any other data type are ignored.
			if(mFliePath.getDataType() == 1001) {
				try {
					result = new FileHelper().readFile(mFliePath.getDataType(),
							                           mFliePath.getDirPath(),
							                           mFliePath.getFileName());
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				
				// null when the file is missing or could not be read.
				if(result != null) {
					// The first element holds the top-level subscribe entries.
					ArrayList<AllSubscribeVO> tempList = (ArrayList<AllSubscribeVO>) result.get(0);
					for (int i = 0; i < tempList.size(); i++) {
						// Without a "News" entry, ContentList keeps its earlier value, which is
						// null on first use.
						if(tempList.get(i).getName().equals("News")){
							ContentList  = tempList.get(i).getChilds();
		        			break;
		   			    }
					}					
					BrandList = (ArrayList<CategoryVO>) result.get(1);
					UserRecord.getInstance().setBrandList(BrandList);
					UserRecord.getInstance().setContenList(ContentList);
			        Intent intentSubcribe = new Intent("Subscribe");
					intentSubcribe.putExtra("Subscribe", "Subscribe");
					// Restricting the package delivers the broadcast only to receivers in this
					// app.
					intentSubcribe.setPackage(getPackageName());
					CtiZacker.getAppContext().sendBroadcast(intentSubcribe);
				}
			}
        }
    };
}
