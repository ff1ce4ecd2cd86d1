/*
 * Builds the clear-cache confirmation panel and clears storage when the user confirms. Confirm
 * stops the image loader and empties the image disk cache folder, the app cache folders and the
 * data folder, one level deep. It then deletes every private file and database, clears both image
 * caches, notifies the callback, resumes loading and hides the panel. Cancel only hides the panel.
 */
package com.dorrenia.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.MainActivity;
import com.melmerio.ctiapp.R;
import com.dorrenia.Interface.CleanCacheCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

//清快取的選單類別
public class CleanCache {
	private RelativeLayout mCleanCache;
	/**
	 * This field is static, so it is shared by all instances, and the last setListener call wins;
	 * SettingAdapter's constructor sets it.
	 */
	private static CleanCacheCallback mCallback;

	// 清完cache的回號，呼叫CleanCacheComplete()
	public static void setListener(CleanCacheCallback callback) {
		mCallback = callback;
	}

	public CleanCache() {
		mCleanCache = (RelativeLayout) CtiZacker.getInstance().getInflater()
				.inflate(R.layout.clean_cache, null);
		// 確認刪除
		Button Sure = (Button) mCleanCache.findViewById(R.id.delete_sure);
		Sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Pausing and stopping first keeps running loads from writing into the disk cache
				// while it is emptied; the resume call below restarts them.
				ImageLoader.getInstance().pause();
				ImageLoader.getInstance().stop();
				// 先刪除image cache
				String[] FilePath = {
						ImageLoader.getInstance().getDiskCache()
								.getDirectory().getPath(),
						CtiZacker.getInstance().getCacheDirPath(),
						CtiZacker.getInstance().getActivity().getCacheDir()
								.getAbsolutePath(),
						CtiZacker.getAppContext().getApplicationInfo().dataDir };
				for (int i = 0; i < FilePath.length; i++) {
					File file = new File(FilePath[i]);
					if (file.isDirectory()) { // 如果file是一個資料夾
						String[] children = file.list(); // 遍歷該資料夾下面的所有檔案，並刪除
						// Only direct children are removed, because File.delete removes a
						// directory only when it is empty, so a non-empty child folder stays.
						for (int j = 0; j < children.length; j++) {
							new File(file, children[j]).delete();
						}
					} else if (file.isFile()) { // 如果是檔案則直接刪除
						file.delete();
					}
				}
				// Each list is read once, so deleting does not shift the entries still to come.
				String[] files = CtiZacker.getAppContext().fileList();
				for (int f = 0; f < files.length; f++) {
					CtiZacker.getAppContext().deleteFile(files[f]);
				}
				String[] databases = CtiZacker.getAppContext().databaseList();
				for (int f = 0; f < databases.length; f++) {
					CtiZacker.getAppContext().deleteDatabase(databases[f]);
				}
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
				// This runs before the panel hides, so the settings list already shows the
				// recomputed size. mCallback is read without a check, so setListener must have run
				// first.
				mCallback.CleanCacheComplete();
				ImageLoader.getInstance().resume();
				setGoneAnimation();
				MainActivity.setMainLayoutVisibility("CleanCache", View.GONE);
			}// onClick
		});
		// 取消
		Button Cancel = (Button) mCleanCache.findViewById(R.id.delete_cancel);
		Cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setGoneAnimation();
				MainActivity.setMainLayoutVisibility("CleanCache", View.GONE);
			}
		});
	}

	// 設定View消失的Animation
	private void setGoneAnimation() {
		Animation anim = AnimationUtils.loadAnimation(
				CtiZacker.getAppContext(), R.anim.page_out_bottom);
		mCleanCache.setAnimation(anim);
	}

	public RelativeLayout getLayout() {
		return mCleanCache;
	}
}
