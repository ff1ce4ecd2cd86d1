/*
 * Registers app and device details with a backend on a background thread. If the backend's JSON
 * reply has "Result" set to true, it stores the device token as the shared app key and records an
 * upload flag. doInBackground builds a one-element JSON array from six positional strings, posts
 * it through Http_Post and returns the raw response body. onPostExecute then parses that body on
 * completion. The devToken field carries the token from the background step to the completion
 * step.
 */
package com.dorrivex.modules.ipc.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.melmerio.ctiapp.CtiZacker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadIPCIDTask extends AsyncTask<String, Void, String> {
	private final String APPNAME = "AppName";
	private final String APPVER = "AppVersion";
	private final String DEVTOKEN = "DeviceToken";
	private final String DEVNAME = "DeviceName";
	private final String DEVMODEL = "DeviceModel";
	private final String DEVVER = "DeviceVersion";
	private final String URL = "https://ws.app-backend.example/API/RegAppInfo.ashx";
	private String devToken;

	@SuppressLint("NewApi")
	@Override
	protected String doInBackground(String... params) {
		// Stays empty when posting throws, so onPostExecute then fails to parse it and saves
		// nothing.
		String result = "";
		// Get parameters
		String appName = params[0];
		String appVersion = params[1];
		devToken = params[2];
		String devName = params[3];
		String devModel = params[4];
		String devVersion = params[5];

		// appVersion and devName may be null; the returned literal parses to Result false, so
		// nothing is saved.
		if (appName == null || devToken == null || devModel == null
				|| devVersion == null)
			return "{\"Result\":false}";
		try {
			JSONObject jObject = new JSONObject();
			jObject.put(APPNAME, appName);
			jObject.put(APPVER, appVersion);
			jObject.put(DEVTOKEN, devToken);
			jObject.put(DEVNAME, devName);
			jObject.put(DEVMODEL, devModel);
			jObject.put(DEVVER, devVersion);

			// The body sent is an array holding one object, e.g. [{"AppName":...,
			// "DeviceToken":...}].
			JSONArray jArray = new JSONArray();
			jArray.put(jObject);

			result = new Http_Post().Post(URL, jArray.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		boolean flag = false;
		JSONObject jObj;
		try {
			// A non-JSON body such as "Did not work!" or an empty result throws JSONException
			// here, and a missing "Result" key makes getBoolean throw; both are only logged.
			jObj = new JSONObject(result);
			flag = jObj.getBoolean("Result");
			Log.v("IPC flag", flag + "");
			if (flag) {
				WMDevices.saveWMAppKey(devToken);
				CtiZacker.saveSetting("upload success", true);
				Log.v(UploadIPCIDTask.class.getSimpleName(),
						"has key and upload sucess");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
