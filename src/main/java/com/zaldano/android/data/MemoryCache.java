/*
 * Holds bitmaps by string key in a size-bounded map; the map keeps insertion order, so once a put
 * exceeds cachesize the entry inserted first is dropped, and reads never reorder entries.
 */
package com.zaldano.android.data;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache for bitmaps
 */
public class MemoryCache {
	
	private LinkedHashMap<String, Bitmap>	lrumap	= new LinkedHashMap<String, Bitmap>() {
														
														private static final long	serialVersionUID	= 5859910771215401913L;
														
														@Override
														protected boolean removeEldestEntry(
																Map.Entry<String, Bitmap> eldest) {
															// Checked after each put against the current
															// cachesize: with 100, the 101st distinct key evicts
															// the first; lowering cachesize removes at most one
															// entry per later put.
															return this.size() > cachesize;
														}
														
													};
	int										cachesize			= 30;
	
	public MemoryCache(int size) {
		cachesize = size;
	}
	
	public Bitmap get(String id) {
		if (!lrumap.containsKey(id)) {
			return null;
		} else {
			return lrumap.get(id);
		}
	}
	
	public void put(String id, Bitmap bitmap) {
		lrumap.put(id, bitmap);
	}
	
	public void clear() {
		lrumap.clear();
	}
	
}
