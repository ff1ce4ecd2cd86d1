package WeChatShare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * execute(url, handler): fetches the page, takes its title, description and image, and sends the
 * handler a message (what = MSG_PARSED) whose obj is a Bundle with KEY_URL, KEY_TITLE,
 * KEY_DESCRIPTION and KEY_THUMB (a Bitmap). A page that can't be read still yields a message
 * with the url, so the link can be shared without a preview.
 */
public class WebParseTask extends AsyncTask<Object, Void, Bundle> {

    private static final String TAG = "WebParseTask";

    public static final int MSG_PARSED = 1;
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_THUMB = "thumb";

    private static final int TIMEOUT = 10000;
    private static final int MAX_PAGE_BYTES = 1024 * 1024;

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile(
            "([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>/]+))");
    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*[\"']?([\\w.:-]+)",
            Pattern.CASE_INSENSITIVE);

    private Handler mHandler;

    @Override
    protected Bundle doInBackground(Object... params) {
        String url = (String) params[0];
        mHandler = (Handler) params[1];

        Bundle result = new Bundle();
        result.putString(KEY_URL, url);
        try {
            String html = fetchPage(url);
            Map<String, String> meta = readMeta(html);

            String title = meta.get("og:title");
            if (isEmpty(title)) {
                Matcher m = TITLE.matcher(html);
                if (m.find()) {
                    title = m.group(1);
                }
            }
            String description = meta.get("og:description");
            if (isEmpty(description)) {
                description = meta.get("description");
            }
            if (!isEmpty(title)) {
                result.putString(KEY_TITLE, clean(title));
            }
            if (!isEmpty(description)) {
                result.putString(KEY_DESCRIPTION, clean(description));
            }

            String image = meta.get("og:image");
            if (!isEmpty(image)) {
                Bitmap bitmap = fetchBitmap(new URL(new URL(url), clean(image)).toString());
                if (bitmap != null) {
                    result.putParcelable(KEY_THUMB, bitmap);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't read " + url + ": " + e);
        } catch (RuntimeException e) {
            Log.e(TAG, "Can't parse " + url + ": " + e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bundle result) {
        Message msg = mHandler.obtainMessage(MSG_PARSED, result);
        mHandler.sendMessage(msg);
    }

    /** The page text, in the charset its header or its own meta tag names (UTF-8 otherwise). */
    private static String fetchPage(String url) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            byte[] body = readAll(conn.getInputStream(), MAX_PAGE_BYTES);
            String charset = null;
            String contentType = conn.getContentType();
            if (contentType != null) {
                Matcher m = CHARSET.matcher(contentType);
                if (m.find()) {
                    charset = m.group(1);
                }
            }
            if (charset == null) {
                Matcher m = CHARSET.matcher(new String(body, 0, Math.min(body.length, 4096), "ISO-8859-1"));
                if (m.find()) {
                    charset = m.group(1);
                }
            }
            Charset cs;
            try {
                cs = charset != null ? Charset.forName(charset) : Charset.forName("UTF-8");
            } catch (IllegalArgumentException e) {
                cs = Charset.forName("UTF-8");
            }
            return new String(body, cs);
        } finally {
            conn.disconnect();
        }
    }

    private static Bitmap fetchBitmap(String url) {
        try {
            HttpURLConnection conn = open(url);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                byte[] data = readAll(conn.getInputStream(), 8 * MAX_PAGE_BYTES);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't load image " + url + ": " + e);
            return null;
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private static byte[] readAll(InputStream in, int limit) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1 && out.size() < limit) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** content of each meta tag, keyed by its property or name in lower case. */
    private static Map<String, String> readMeta(String html) {
        Map<String, String> meta = new HashMap<String, String>();
        Matcher tag = META.matcher(html);
        while (tag.find()) {
            Map<String, String> attrs = new HashMap<String, String>();
            Matcher a = ATTRIBUTE.matcher(tag.group());
            while (a.find()) {
                String value = a.group(2) != null ? a.group(2)
                        : a.group(3) != null ? a.group(3) : a.group(4);
                attrs.put(a.group(1).toLowerCase(), value);
            }
            String key = attrs.get("property");
            if (key == null) {
                key = attrs.get("name");
            }
            String content = attrs.get("content");
            if (key != null && content != null && !meta.containsKey(key.toLowerCase())) {
                meta.put(key.toLowerCase(), content);
            }
        }
        return meta;
    }

    /** Entities decoded, whitespace runs collapsed. */
    @SuppressWarnings("deprecation")
    private static String clean(String text) {
        return Html.fromHtml(text).toString().replaceAll("\\s+", " ").trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
