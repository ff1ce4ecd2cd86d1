package com.zaldano.android.data;

import com.zaldano.android.app.App;
import com.zaldano.android.util.Logger;

import java.io.File;
import java.util.Arrays;

public abstract class AppDAO {
	
	private static final String LOGTAG = "AppDAO";
	
	protected DBHelper	dbhelper;
	
	public AppDAO(){
		// Each DAO has its own helper, which its closeDB() closes.
		dbhelper = new DBHelper(App.getAppContext());
	}
	
	public void closeDB() {
		dbhelper.close();
	}
	
	public static void validateCache(int keepdays) {
		// Remove the oldest date folders of each id while the number of sub folders is greater than keepdays
		File f = new File(App.getCacheDirPath());
		if (f.exists()) {
			// each of the dirs is an id
			String[] pids = f.list();
			
			if (pids != null) {
				for (int i = 0; i < pids.length; i++) {
					// The cache dir path is concatenated directly, so it is expected to end with a
					// separator.
					File pdir = new File(App.getCacheDirPath() + pids[i]);
					// each of datesdir is a date folder
					String[] datesdir = pdir.list();
					if (datesdir != null && datesdir.length > keepdays) {
						// sort it asc, that means from oldest to the newest
						Arrays.sort(datesdir);
						// Deletes the first length minus keepdays names in ascending order, so the
						// newest keepdays folders survive; e.g. 7 folders with keepdays 5 removes
						// the two lowest.
						for (int j = 0; j < (datesdir.length - keepdays); j++) {
							purgeCache(pids[i], datesdir[j]);
						}
					}
				}
			}
		}
	}
	
	private static void purgeCache(String pid, String dateDir) {
		// Files are deleted before the folder because File.delete() does not remove a non-empty
		// directory; subfolders inside a date folder would keep it from being removed.
		File dir = new File(App.getCacheDirPath() + pid + "/" + dateDir);
		if (dir.exists()) {
			// remove all files first
			String[] files = dir.list();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					(new File(dir, files[i])).delete();
					Logger.d(LOGTAG, "purgeCache remove file ->" + files[i]);
				}
			}
			// remove directory
			dir.delete();
		}
	}
}
