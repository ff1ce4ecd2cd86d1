package webview;

import android.webkit.WebChromeClient;

/**
 * Chrome client for pages that play video full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	/**
	 * Told when a video enters or leaves full screen.
	 */
	public interface ToggledFullscreenCallback {
		/**
		 * true on entering full screen, false on leaving it.
		 */
		public void toggledFullscreen(boolean fullscreen);
	}
}
