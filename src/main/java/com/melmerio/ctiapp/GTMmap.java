/*
 * Builds a String-keyed map: appname, category and screenname are set at construction. Each getter
 * then adds its own keys to that same map and returns it.
 */
package com.melmerio.ctiapp;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GTMmap {

	private final String APP_NAME = "appname";
	/**
	 * Read when the object is built, so CtiZacker must already hold an activity.
	 */
	private final String appName = CtiZacker.getInstance().getActivity()
			.getResources().getString(R.string.app_name);
	private final String CATEGORY = "category";
	private final String SCREEN_NAME = "screenname";
	private final String PAGE = "page";
	private final String CONTENT_TITLE = "contenttitle";
	private final String CONTENT_URL = "contenturl";
	/**
	 * Shared by all getters, so keys from earlier calls stay. For example, the contenttitle set by
	 * getContentMap is still present after getCategoryMap.
	 */
	private Map map;

	public GTMmap(String category, String screenName) {
		map = new HashMap();
		map.put(APP_NAME, appName);
		map.put(CATEGORY, category);
		map.put(SCREEN_NAME, screenName);
	}

	public Map getCategoryMap(String page) {
		map.put(PAGE, page);
		Log.v("GTM MAP", "Values: " + map.values());
		return map;
	}

	public Map getContentMap(String title, String url) {
		map.put(CONTENT_TITLE, title);
		map.put(CONTENT_URL, url);
		Log.v("GTM MAP", "Values: " + map.values());
		return map;
	}

	public Map getWebContent(String url) {
		// The url goes under the content title key; contenturl keeps whatever an earlier call set.
		map.put(CONTENT_TITLE, url);
		Log.v("GTM MAP", "Values: " + map.values());
		return map;
	}

}
