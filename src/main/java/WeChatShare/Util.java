package WeChatShare;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Util {

	private Util() {
	}

	/** Whether a package of that name is installed on the device. */
	public static boolean isAppInstalled(String packageName, Context ctx) {
		// getPackageInfo throws NameNotFoundException for an unknown package, and that is the only
		// way to false.
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
