package com.melmerio.ctiapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrenia.backgournd_update.CategoryUpdateService;
import com.dorrenia.backgournd_update.UpdateService;

/**
 * Starts the update services when connectivity arrives, and does nothing when the app has no
 * activity.
 */
public class NetRecceiver extends BroadcastReceiver{

	/**
	 * Static, because a manifest-declared receiver gets a new instance per broadcast.
	 */
	private static boolean isConnect = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(CtiZacker.getInstance().getActivity()!=null){
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		// Services start only on the change from not connected to connected. A broadcast without
		// a connection resets the flag.
		if(ni != null && ni.isConnectedOrConnecting() && !isConnect){
			CtiZacker.getInstance().getActivity().startService(new Intent(CtiZacker.getInstance().getActivity(), UpdateService.class));
			CtiZacker.getInstance().getActivity().startService(new Intent(CtiZacker.getInstance().getActivity(), CategoryUpdateService.class));
			isConnect = true;
		}else if(ni == null || !ni.isConnectedOrConnecting()){
			isConnect = false;
		}
		
		
		}
	}
}
