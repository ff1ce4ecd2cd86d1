/*
 * Passes the shared app key between apps through intents. On ACTION_VIEW it sends the locally
 * stored key back as an ACTION_SEND text/plain intent, aimed at a class of this same name in the
 * requesting package. It does so only if that package is signed with this app's certificate. On
 * ACTION_SEND with text/plain it stores the received key, generating a new one if none usable
 * arrived, then opens MainActivity. The handled paths finish the activity; other intents just show
 * the splash layout.
 */
package com.dorrivex.modules.ipc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;

public class UrlActivity extends Activity {
	private static final String TAG = UrlActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash2);

		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_VIEW.equals(action)) {

			// A null key is sent as is; the peer's ACTION_SEND branch then replaces it with a
			// fresh UUID.
			String uuid = WMDevices.getWMAppKEY();
			Bundle bundle = intent.getExtras();
			String packageName = bundle == null ? null : bundle.getString("packageName");
			// The key goes only to an app signed with this app's certificate.
			if (packageName == null || getPackageManager().checkSignatures(getPackageName(),
					packageName) != PackageManager.SIGNATURE_MATCH) {
				finish();
				return;
			}

			Intent url_intent = new Intent();
			url_intent.setAction(Intent.ACTION_SEND);
			// The peer app must declare an activity with exactly this class name, since the target
			// is built from this class's name.
			url_intent
					.setClassName(bundle.getString("packageName"),
							UrlActivity.class.getName());
			url_intent.setType("text/plain");

			Bundle bundleBack = new Bundle();
			bundleBack.putString("uuid", uuid);
			url_intent.putExtras(bundleBack);
			url_intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(url_intent);
			finish();
		}

		else if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				
				String uuid = intent.getStringExtra("uuid");
				// A missing or empty key, or one containing the text "null", is replaced by a new
				// random UUID before saving.
				if (uuid == null || uuid.length() == 0 || uuid.contains("null"))
					uuid = WMDevices.generateWMAppKEY();
				WMDevices.saveWMAppKey(uuid);

				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
		}

	}

}
