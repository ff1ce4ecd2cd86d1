/*
 * Puts the activity's window into full screen or takes it out when a video chrome client reports a
 * change. Entering sets the fullscreen and keep-screen-on window flags and dims the system bars.
 * Leaving clears both flags and restores normal system bar visibility.
 */
package webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class ToggledFullscreenCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback{
	private Activity mActivity;

	public ToggledFullscreenCallback(Activity act) {
		this.mActivity = act;
	}
	
	
	@SuppressLint("InlinedApi")
	@Override
    public void toggledFullscreen(boolean fullscreen){
        if (fullscreen){
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            // The flags are ORed into the current attributes and later cleared with AND NOT, so
            // every other window flag stays as it was.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(attrs);
            // Below API 14 the system UI call is skipped, so older devices get only the window
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }else{
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }
}
