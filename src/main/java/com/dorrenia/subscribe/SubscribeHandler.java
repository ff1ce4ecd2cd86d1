/*
 * Handles file-ready messages whose obj is a FilePathVO. Only data type 1001 is processed.
 * FileHelper reads the file into a result list. The children of the entry named "News" in the
 * first element become the content list, and the second element becomes the brand list. Both lists
 * are stored in UserRecord, and a "Subscribe" broadcast then tells every registered
 * SubscribeAdapter to redraw.
 */
package com.dorrenia.subscribe;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melmerio.ctiapp.CtiZacker;
import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.file.FileHelper;
import com.dorrenia.file.UserRecord;

import java.util.ArrayList;

public class SubscribeHandler extends Handler {
	private ArrayList<Object>  result =new  ArrayList<Object>();
	private  ArrayList<CategoryVO> BrandList ;
	private ArrayList<CategoryVO> ContentList ;
	
	@Override
	public void handleMessage(Message msg){
		FilePathVO mFliePath = (FilePathVO)msg.obj;
		if(mFliePath.getDataType() == 1001) {
			try {
				result = new FileHelper().readFile(mFliePath.getDataType(), mFliePath.getDirPath(), mFliePath.getFileName());
				// Element 0 holds the AllSubscribeVO groups. If none is named "News", ContentList
				// keeps its previous value, which is null on the first message.
				ArrayList<AllSubscribeVO> tempList = (ArrayList<AllSubscribeVO>)result.get(0);
				for(int i=0;i<tempList.size();i++) {
					if(tempList.get(i).getName().equals("News")) {
						ContentList = tempList.get(i).getChilds();
						break;
					}
				}
				BrandList = (ArrayList<CategoryVO>)result.get(1);
				UserRecord.getInstance().setBrandList(BrandList);
				UserRecord.getInstance().setContenList(ContentList);
				// The action matches the IntentFilter that SubscribeAdapter registers.
				Intent intentSubcribe = new Intent("Subscribe");
				intentSubcribe.putExtra("Subscribe", "Subscribe");
				CtiZacker.getAppContext().sendBroadcast(intentSubcribe); 
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

}
