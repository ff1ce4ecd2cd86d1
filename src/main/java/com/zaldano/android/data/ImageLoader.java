package com.zaldano.android.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.example.ctifanlibrary.R;
import com.zaldano.android.app.App;
import com.zaldano.android.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

public class ImageLoader {
	
	private static final String			LOGTAG	= "ImageLoader";
	private MemoryCache					mCache	= new MemoryCache(100);
	private static ImageLoader			instance;
	// use a pull down stack to implement the queue
	private TaskQueue					photosQueue;
	// load it in background in a seperate thread
	private PhotosLoader				photoLoaderThread;
	
	ArrayList<Handler>					listeners;
	
	/**
	 * Get the singleton instance of this class
	 * 
	 * @return the singleton instance of this class
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}
	
	private ImageLoader() {
		photosQueue = new TaskQueue();
		photoLoaderThread = new PhotosLoader();
		listeners = new ArrayList<Handler>();
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
	}
	
	/**
	 * Should be called in OnLowMemory()
	 */
	public void onLowMemory() {
		mCache.clear();
		// After low memory the cache keeps only 50 entries from then on; the limit is not
		// restored.
		mCache.cachesize = 50;
	}
	
	/**
	 * Preload an image, if the image was loaded (in memory) before, then no actions
	 * 
	 * @param url
	 *            - image url
	 */
	public void preloadImage(String url, String date) {
		if (url == null) {
			Logger.d(LOGTAG, "URL is null.");
		} else {
			// Checks the cache by the original url, the same key displayIcon stores under.
			if (mCache.get(url) == null) {
				queuePhoto(toContentCacheURL(url, "25", date), url, null, false, 0, 0);
			}
		}
	}
	
	/**
	 * Load an image and display it in the given ImageView
	 * 
	 * @param url
	 *            - image url
	 * @param imageView
	 * @param notify
	 *            - if true, the listeners are notified after loading
	 */
	public void displayImage(String url, String date, ImageView imageView, boolean notify) {
		if (url == null) {
			Logger.d(LOGTAG, "URL is null.");
		} else {
			queuePhoto(toContentCacheURL(url, "25", date), url, imageView, notify, 0, 0);
		}
	}
	
	/**
	 * Display a image icon base on url, the resized image of this url is cached in memory.
	 * 
	 * @param url
	 *            - image url
	 * @param imageView
	 * @param notify
	 *            - if true, the listeners are notified after loading
	 * @param shrinkWidth
	 *            - should be imageView.getWidth()
	 * @param shrinkHeight
	 *            - should be imageView.getHeight()
	 */
	public void displayIcon(String url, String date, ImageView imageView, boolean notify, int shrinkWidth,
			int shrinkHeight) {
		if (url == null) {
			Logger.d(LOGTAG, "URL is null.");
		} else {
			Bitmap bmp = mCache.get(url);
			if (bmp != null) {
				// according the cache logic, if the image was cached, then the image was already auto resized to the crop
				// size
				// safe to just show it
				imageView.setImageBitmap(bmp);
			} else {
				// the image need to be resized before show
				queuePhoto(toContentCacheURL(url, "25", date), url, imageView, notify, shrinkWidth, shrinkHeight);
			}
		}
	}
	
	/**
	 * Complete flag, indicating all task download was complete
	 */
	public void placeCompleteFlag() {
		PhotoToLoad p = new PhotoToLoad(true);
		synchronized (photosQueue.getQueue()) {
			photosQueue.getQueue().push(p);
			photosQueue.getQueue().notifyAll();
		}
	}
	
	public void addListener(Handler handler) {
		// remove exists first
		while (removeListener(handler)) {
		}
		listeners.add(handler);
	}
	
	public boolean removeListener(Handler handler) {
		return listeners.remove(handler);
	}
	
	/**
	 * @return number of images pending to be download
	 */
	public int getPendingQueueSize() {
		return photosQueue.getPendingQueueSize();
	}
	
	/**
	 * Clear all the tasks
	 */
	public void ClearTasks() {
		photosQueue.Clear();
	}
	
	// add id and date on URL, then the content provider will retrieve it from cache if exists
	private static String toContentCacheURL(String url, String pid, String date) {
		String cachedURL = "";
		if (url.startsWith("http://")) {
			cachedURL = "content://cc.nexdoor.ct.activity.provider/" + pid + "/" + date + "/" + url.substring(7);
		} else {
			cachedURL = "content://cc.nexdoor.ct.activity.provider/" + pid + "/" + date + "/" + url;
		}
		return cachedURL;
	}
	
	private void queuePhoto(String url, String orgUrl, ImageView imageView, boolean notify, int shrinkW, int shrinkH) {
		// This ImageView might have been used for other images, so we clear
		// the queue of old tasks before displaying this new image.
		if (imageView != null) {
			// Removes older tasks bound to this ImageView so a recycled view does not receive a
			// superseded image.
			photosQueue.Clean(imageView);
		}
		
		// create a photo to load, call it as p
		PhotoToLoad p = new PhotoToLoad(url, orgUrl, imageView, notify, shrinkW, shrinkH);
		
		// lock photosQueue so nothing else can touch it
		synchronized (photosQueue.getQueue()) {
			photosQueue.getQueue().push(p);
			photosQueue.getQueue().notifyAll();
		}
		
		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW) {
			photoLoaderThread.start();
		}
	}
	
	private Bitmap getBitmap(PhotoToLoad photoToLoad) {
		Bitmap bmp = null;
		
		try {
			Uri uri = Uri.parse(photoToLoad.url);
			ContentResolver cr = App.getAppContext().getContentResolver();
			// Any failure to open or decode yields a null bitmap.
			InputStream is = cr.openInputStream(uri);
			
			// decode the bitmap from the content provider stream
			bmp = BitmapFactory.decodeStream(is);
			is.close();
			
		} catch (Exception e) {
			Logger.d(LOGTAG, "failed to get bipmap : " + e.getMessage());
		}
		
		return bmp;
	}
	
	private Bitmap resizeBitmap(Bitmap orgbmp, int toW, int toH) {
		// Images already within both bounds are returned unchanged, never enlarged.
		if (orgbmp.getWidth() > toW || orgbmp.getHeight() > toH) {
			float scaleW = ((float) toW / orgbmp.getWidth());
			float scaleH = ((float) toH / orgbmp.getHeight());
			
			Matrix matrix = new Matrix();
			
			Bitmap newbmp = null;
			if (scaleH < scaleW) {
				// scale by width and crop the height
				matrix.postScale(scaleW, scaleW);
				// Crops the source height to height*scaleH/scaleW before scaling, so the result
				// fills the target exactly; e.g. 400x300 to 100x50 gives scaleW 0.25, scaleH
				// 0.167, crops to 400x200, then scales to 100x50.
				newbmp = Bitmap.createBitmap(orgbmp, 0, 0, orgbmp.getWidth(), (int) ((float) orgbmp.getHeight() / scaleW
						* scaleH), matrix, true);
				
			} else {
				// scale the whole original image by height
				matrix.postScale(scaleH, scaleH);
				// When width is the tighter fit, both sides scale by scaleH and the result can be
				// wider than toW; no crop is applied on this path.
				newbmp = Bitmap.createBitmap(orgbmp, 0, 0, orgbmp.getWidth(), orgbmp.getHeight(), matrix, true);
			}
			
			return newbmp;
		}
		return orgbmp;
	}
	
	public void stopThread() {
		photoLoaderThread.interrupt();
	}
	
	// Used to display bitmap in the UI thread
	class BitmapDisplayer implements Runnable {
		Bitmap		bitmap;
		ImageView	imageView;
		
		public BitmapDisplayer(Bitmap b, ImageView i) {
			bitmap = b;
			imageView = i;
		}
		
		@Override
		public void run() {
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	class PhotosLoader extends Thread {
		@Override
		public void run() {
			try {
				PhotoToLoad photoToLoad;
				Bitmap bmp;
				
				while (true) {
					// thread waits until there are some photos to load
					synchronized (photosQueue.getQueue()) {
						if (photosQueue.getQueue().size() == 0) {
							photosQueue.getQueue().wait();
						}
					}
					
					if (photosQueue.getQueue().size() != 0) {
						synchronized (photosQueue.getQueue()) {
							// Pop takes the newest task first, so the most recently requested
							// images load before older ones.
							photoToLoad = photosQueue.getQueue().pop();
						}
						
						// A complete flag reports the pending count and then what -1 to the first
						// listener only, and skips the per-image notify below.
						if (photoToLoad.completeFlag) {
							if (listeners.size() > 0) {
								Message msg = new Message();
								msg.what = getPendingQueueSize();
								listeners.get(0).sendMessage(msg);
								// Complete task
								Message msg1 = new Message();
								msg1.what = -1;
								listeners.get(0).sendMessage(msg1);
							}
							continue;
						} else {
							if (photoToLoad.imageView == null) {
								// preload image without placing it to imageView
								getBitmap(photoToLoad);
							} else {
								// Load Images and display - image from the URL
								bmp = getBitmap(photoToLoad);
								
								if (bmp != null && photoToLoad.imageView != null) {
									// Attach ImageView to this item's view
									String imageviewtagID = (String) photoToLoad.imageView
											.getTag(R.id.imageview_id_tag);
									// The tag holds the orgUrl set at init; it tells whether the ImageView
									// still belongs to this image
									if (imageviewtagID != null && imageviewtagID.equals(photoToLoad.orgUrl)) {
										// Resize this bitmap according the size of ImageView
										if (photoToLoad.shrinkWidth > 0 && photoToLoad.shrinkHeight > 0) {
											// SPECIAL: We cache a "icon" size image, means W and H was limited to a
											// non-detail icon
											bmp = resizeBitmap(bmp, photoToLoad.shrinkWidth, photoToLoad.shrinkHeight);
											// keep the resized image in the memory cache
											mCache.put(photoToLoad.orgUrl, bmp);
										}
										
										// Place the image in UI thread
										BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
										// Posting to the UI thread requires the ImageView context
										// to be an Activity; another context type fails this cast.
										Activity a = (Activity) photoToLoad.imageView.getContext();
										a.runOnUiThread(bd);
									}
								}
							}
							
							// Notify listeners that a single image has been fetched.
							if (photoToLoad.notify) {
								if (listeners.size() > 0) {
									for (int i = 0; i < listeners.size(); i++) {
										Message msg = new Message();
										msg.what = getPendingQueueSize();
										listeners.get(i).sendMessage(msg);
									}
								}
							}
						}
					}
					
					// Interruption is also checked after each task, so stopThread() ends the loop
					// even when wait() is not reached.
					if (Thread.interrupted()) {
						break;
					}
				}
			} catch (InterruptedException e) {
				// allow thread to exit
			}
		}
	}
	
	// stores list of photos to download
	class TaskQueue {
		private Stack<PhotoToLoad>	queue;
		
		public TaskQueue() {
			queue = new Stack<PhotoToLoad>();
		}
		
		Stack<PhotoToLoad> getQueue() {
			return queue;
		}
		
		public void Clear() {
			queue.clear();
		}
		
		public void Clean(ImageView image) {
			synchronized (queue) {
				try {
					// The index advances only when nothing is removed, so adjacent matches are all
					// dropped.
					for (int j = 0; j < queue.size();) {
						if (queue.get(j).imageView == image) {
							queue.remove(j);
						} else {
							++j;
						}
					}
				} catch (IndexOutOfBoundsException e) {
					Logger.d(LOGTAG, "TaskQueue IndexOutOfBoundsException on Clean().");
				}
			}
		}
		
		public int getPendingQueueSize() {
			return queue.size();
		}
	}
	
	// Task for the queue
	private class PhotoToLoad {
		public String	url;
		public String	orgUrl;
		public boolean	notify;
		public boolean	completeFlag;
		public int		shrinkWidth;					// after loading, resize the image to this settings
		public int		shrinkHeight;					// after loading, resize the image to this settings
		public ImageView imageView;
		
		public PhotoToLoad(String url, String orgUrl, ImageView imageView, boolean notify, int shrinkW, int shrinkH) {
			this.notify = false;
			completeFlag = false;
			shrinkWidth = 0;
			shrinkHeight = 0;
			init(url, orgUrl, imageView, notify, shrinkW, shrinkH);
		}
		
		/**
		 * The complete argument is ignored; this constructor always makes a complete-flag task.
		 */
		public PhotoToLoad(boolean complete) {
			notify = false;
			completeFlag = false;
			shrinkWidth = 0;
			shrinkHeight = 0;
			completeFlag = true;
		}
		
		private void init(String url, String orgUrl, ImageView imageView, boolean notify, int shrinkW, int shrinkH) {
			this.url = url;
			this.orgUrl = orgUrl;
			if (imageView != null) {
				this.imageView = imageView;
				// Tagging the view with orgUrl at enqueue time is what lets the loader detect
				// reuse of the view.
				this.imageView.setTag(R.id.imageview_id_tag, this.orgUrl);
			}
			this.notify = notify;
			shrinkWidth = shrinkW;
			shrinkHeight = shrinkH;
		}
	}
	
}
