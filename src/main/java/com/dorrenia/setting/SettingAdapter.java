/*
 * Supplies the settings rows and measures the cache size. Row names come from a string array
 * resource. Row 0 shows the version name, row 1 a push-sound switch kept in settings, row 2 the
 * current cache size, and any other row empty text. The adapter registers itself with CleanCache,
 * so after a clear CleanCacheComplete measures the size again and redraws the list.
 */
package com.dorrenia.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.Interface.CleanCacheCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.NumberFormat;

//選單adapter
public class SettingAdapter extends BaseAdapter implements CleanCacheCallback {

	/**
	 * The constructor replaces this four-slot array, so getCount follows the length of the
	 * resource array.
	 */
	private String[] mStrItemName = new String[4];

	private String mStrCurrentVersion; // 當前版本
	private String mStrCurrentCacheSize; // 當前快取大小
	/**
	 * These fields hold only the views of the most recently built row, because each getView call
	 * overwrites them.
	 */
	private TextView mItemName, mItemInf;
	private LinearLayout mSettingItem;
	private CheckBox pushSoundSwitch;

	public SettingAdapter() {
		// 取得選單項目
		mStrItemName = CtiZacker.getInstance().getActivity().getResources()
				.getStringArray(R.array.setting_item_name);
		mStrCurrentVersion = CtiZacker.getInstance().getCurVersionName();

		CleanCache.setListener(this);// 當清完快取後再呼叫

	}

	public int getCount() {
		return mStrItemName.length;
	}

	/**
	 * No item objects or ids are kept, so rows are told apart by position alone.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so the listener set
		// on row 1 belongs only to that new view.
		mSettingItem = (LinearLayout) CtiZacker.getInstance().getInflater()
				.inflate(R.layout.setting_item, null);
		mItemName = (TextView) mSettingItem.findViewById(R.id.item_name);
		mItemInf = (TextView) mSettingItem.findViewById(R.id.item_intro);
		pushSoundSwitch = (CheckBox) mSettingItem.findViewById(R.id.item_switch);
		mItemName.setText(mStrItemName[position]);
		if (position == 0) {// 目前版本號碼
			mItemInf.setText(mStrCurrentVersion);
		} else if (position == 1) {
			mItemInf.setVisibility(View.GONE);
			mSettingItem.findViewById(R.id.menulist_ar).setVisibility(View.GONE);
			pushSoundSwitch.setVisibility(View.VISIBLE);
			// The switch is on when the key has never been saved. The listener is attached after
			// setChecked, so restoring the state does not write it back.
			pushSoundSwitch.setChecked(CtiZacker.getBooleanSetting("is push sound available", true));
			pushSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						CtiZacker.saveSetting("is push sound available", true);
					}else{
						CtiZacker.saveSetting("is push sound available", false);
					}
				}
				
			});
		} else if (position == 2) {
			// The size is measured again each time row 2 is drawn, so a scroll or
			// notifyDataSetChanged shows current numbers.
			mStrCurrentCacheSize = getCurCacheSize();
			mItemInf.setText(mStrCurrentCacheSize);
		} else {
			mItemInf.setText("");
		}
		return mSettingItem;

	}

	// 得到當前cache大小
	private String getCurCacheSize() {
		// The disk scans go one level deep only.
		String[] FilePath = { CtiZacker.getInstance().getCacheDirPath(),
				ImageLoader.getInstance().getDiskCache().getDirectory()
						.getPath() };
		// The total adds the direct children of both cache folders, then every private file and
		// database, then the bytes of bitmaps held in the memory cache.
		long length = 0;
		for (int i = 0; i < FilePath.length; i++) {
			File file = new File(FilePath[i]);
			if (file.isDirectory()) { // 如果file是一個資料夾
				String[] children = file.list(); // 遍歷該資料夾下面的所有寫作，並計算總容量
				for (int j = 0; j < children.length; j++) {
					length += new File(file, children[j]).length();
				}
			} else if (file.isFile()) { // 如果是檔案則直接算大小
				length += file.length();
			}
		}
		for (int f = 0; f < CtiZacker.getAppContext().fileList().length; f++) {
			// fileList and databaseList return bare names, resolved in the app's own folders.
			File file = CtiZacker.getAppContext().getFileStreamPath(CtiZacker.getAppContext().fileList()[f]);
			if (file.isDirectory()) { // 如果file是一個資料夾
				String[] children = file.list(); // 遍歷該資料夾下面的所有寫作，並計算總容量
				for (int j = 0; j < children.length; j++) {
					length += new File(file, children[j]).length();
				}
			} else if (file.isFile()) { // 如果是檔案則直接算大小
				length += file.length();
			}
		}
		for (int f = 0; f < CtiZacker.getAppContext().databaseList().length; f++) {
			File file = CtiZacker.getAppContext().getDatabasePath(
					CtiZacker.getAppContext().databaseList()[f]);
			if (file.isDirectory()) { // 如果file是一個資料夾
				String[] children = file.list(); // 遍歷該資料夾下面的所有寫作，並計算總容量
				for (int j = 0; j < children.length; j++) {
					length += new File(file, children[j]).length();
				}
			} else if (file.isFile()) { // 如果是檔案則直接算大小
				length += file.length();
			}
		}
		// cache裡的bitmap
		// One snapshot of the keys; an entry evicted since then has no bitmap and is skipped.
		String[] keys = ImageLoader.getInstance().getMemoryCache().keys()
				.toArray(new String[0]);
		for (int j = 0; j < keys.length; j++) {
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(keys[j]);
			if (bitmap != null)
				length += bitmap.getByteCount();
		}
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		int i = 0;
		// Divided as a double, so fractions survive: 1,572,864 bytes is shown as "1.5MB".
		double size = length;
		// Each division by 1024 moves one unit up. For 5,000 bytes one pass leaves 4.88, so i is 1
		// and the text ends in "4.88KB".
		while (size >= 1024) {
			size = size / 1024;
			i++;
		}
		String unit = "";
		if (i == 0) {
			unit = "Byte";
		} else if (i == 1) {
			unit = "KB";
		} else if (i == 2) {
			unit = "MB";
		} else if (i >= 3) {
			unit = "GB";
		}
		// The label from resources is placed directly before the number, with no separator added
		// here.
		return CtiZacker.getInstance().getActivity().getResources()
				.getString(R.string.current_cache_size)
				+ nf.format(size) + unit;
	}

	@Override
	public void CleanCacheComplete() {
		// Notifying the adapter redraws the rows, and row 2 measures the size again once the
		// clearing is done.
		mStrCurrentCacheSize = getCurCacheSize();
		notifyDataSetChanged();
	}
}
