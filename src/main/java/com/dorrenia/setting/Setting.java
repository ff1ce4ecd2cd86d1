/*
 * Inflates the settings screen and wires its list to SettingAdapter for the rows and to
 * SettingOnItemClickListener for taps. Creating that listener also builds the clear-cache,
 * feedback and intro pages.
 */
package com.dorrenia.setting;

import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;

public class Setting {
	private ListView mSettingList;
	private RelativeLayout mSettingLayout;

	public Setting() {
		init();
	}

	public RelativeLayout getSettingLayout() {
		return mSettingLayout;
	}

	private void init() {
		mSettingLayout = (RelativeLayout) CtiZacker.getInstance().getInflater()
				.inflate(R.layout.setting_layout, null);
		mSettingList = (ListView) mSettingLayout.findViewById(R.id.setting_list);
		mSettingList.setAdapter(new SettingAdapter());
		mSettingList.setOnItemClickListener(new SettingOnItemClickListener());
	}
}
