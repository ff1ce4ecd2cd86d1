package WeChatShare;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;

import com.zaldano.android.app.AppException;
import com.zaldano.android.net.NetHelper;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * execute(url, handler): fetches the page, takes its title, description and image, and sends the
 * handler a message (what = MSG_PARSED) whose obj is a Bundle with KEY_URL, KEY_TITLE,
 * KEY_DESCRIPTION and KEY_THUMB (a Bitmap). A page that can't be read still yields the url.
 */
public class WebParseTask extends AsyncTask<Object, Void, Bundle> {

	private static final String TAG = "WebParseTask";

	public static final int MSG_PARSED = 1;
	public static final String KEY_URL = "url";
	public static final String KEY_TITLE = "title";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_THUMB = "thumb";

	private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private Handler mHandler;

	@Override
	protected Bundle doInBackground(Object... params) {
		String url = (String) params[0];
		// Kept for onPostExecute, which runs on the UI thread after this background work.
		mHandler = (Handler) params[1];

		Bundle result = new Bundle();
		// Put first, so the bundle carries the url even when every later step fails.
		result.putString(KEY_URL, url);
		try {
			String html = NetHelper.doHttpGet(url);
			// og:title wins over <title>. TITLE is non-greedy and DOTALL, so a title broken over
			// lines still matches.
			String title = meta(html, "og:title");
			Matcher m = TITLE.matcher(html);
			if (title == null && m.find())
				title = m.group(1);
			String description = meta(html, "og:description");
			// og:description first, then the plain description meta.
			if (description == null)
				description = meta(html, "description");
			if (title != null)
				result.putString(KEY_TITLE, clean(title));
			if (description != null)
				result.putString(KEY_DESCRIPTION, clean(description));
			String image = meta(html, "og:image");
			if (image != null)
				result.putParcelable(KEY_THUMB,
						NetHelper.downloadBitmap(new URL(new URL(url), clean(image)).toString()));
		} catch (AppException e) {
			Log.e(TAG, "Can't read " + url + ": " + e.getMessage());
		} catch (java.io.IOException e) {
			// MalformedURLException from new URL lands here, as it is an IOException. Title and
			// description already put are kept.
			Log.e(TAG, "Bad image url on " + url + ": " + e);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		// A failed fetch still sends a bundle, holding at least KEY_URL.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_PARSED, result));
	}

	/** The content of the meta tag with that property or name, or null. */
	private static String meta(String html, String key) {
		// The key is quoted, so the ':' in "og:title" matches literally. Only the first matching
		// tag counts, whether by property or by name, with either quote.
		Matcher tag = Pattern.compile("<meta\\s[^>]*(?:property|name)\\s*=\\s*[\"']" + Pattern.quote(key)
				+ "[\"'][^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		if (!tag.find())
			return null;
		// The value stops at the first quote of either kind.
		Matcher content = Pattern.compile("content\\s*=\\s*[\"']([^\"']*)[\"']",
				Pattern.CASE_INSENSITIVE).matcher(tag.group());
		return content.find() ? content.group(1) : null;
	}

	/** Entities decoded, whitespace runs collapsed. */
	@SuppressWarnings("deprecation")
	private static String clean(String text) {
		// fromHtml also drops tags. "A &amp;\n  B" becomes "A & B".
		return Html.fromHtml(text).toString().replaceAll("\\s+", " ").trim();
	}
}
