/*
 * IntentService that relays one string list to several receivers. For each action in the
 * "register" extra, it broadcasts an intent with that action, limited to this package, carrying
 * the "data" list under an extra keyed by that same action.
 */
package com.dorrenia.backgournd_update;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

public class UserRecordUpdateService extends IntentService {
	private ArrayList<String> registerList = new ArrayList<String>();
	private ArrayList<String> dataList = new ArrayList<String>();

	public UserRecordUpdateService() {
    	super("UserRecordUpdateService");
    }
	
	@Override
	protected void onHandleIntent(Intent intent) {
		registerList = intent.getStringArrayListExtra("register");
		dataList = intent.getStringArrayListExtra("data");
		for (int i = 0; i < registerList.size(); i++) {
			Intent intentUpdate = new Intent(registerList.get(i));
			// Every broadcast carries the same dataList contents.
			intentUpdate.putStringArrayListExtra(registerList.get(i),
					dataList);
			intentUpdate.setPackage(getPackageName());
			sendBroadcast(intentUpdate);
		}
	}
  
    
}
