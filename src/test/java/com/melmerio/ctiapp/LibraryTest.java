/*
 * Pins the behaviour of the support libraries under the app. Covered are NetHelper and
 * SynchronousDownloader against the stub NewsServer, ImageLoader with its memory and disk caches,
 * the custom image and text views, XMLLoader, value objects and string or date helpers. Also
 * covered are the jplurk validators and idle-connection monitor, the analytics opt-out preference
 * and the slide menu. Several tests read or set private fields through ReflectionHelpers. Tests
 * that change process-wide state, such as the default time zone or the analytics opt-out, set it
 * back before they end.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.jplurk.net.LazyIdleConnectionMonitor;
import com.google.jplurk.validator.NicknameValidator;
import com.google.jplurk.validator.NonNegativeIntegerValidator;
import com.google.jplurk.validator.PositiveIntegerValidator;
import com.google.jplurk.validator.QualifierValidator;
import com.google.jplurk.validator.TimeOffsetValidator;
import com.melmerio.newsserver.NewsServer;
import com.zaldano.android.activity.AppConfig;
import com.zaldano.android.activity.BaseSlideMenuActivity;
import com.zaldano.android.activity.CategoryVO;
import com.zaldano.android.activity.NewsMediaItemVO;
import com.zaldano.android.app.App;
import com.zaldano.android.app.AppException;
import com.zaldano.android.comp.AIconView;
import com.zaldano.android.comp.AImageView;
import com.zaldano.android.comp.ATextView;
import com.zaldano.android.data.AppDAO;
import com.zaldano.android.data.ImageLoader;
import com.zaldano.android.data.MemoryCache;
import com.zaldano.android.net.NetHelper;
import com.zaldano.android.net.SynchronousDownloader;
import com.zaldano.android.util.DataHelper;
import com.zaldano.android.util.XMLLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** The rules of the library the app stands on (com.zaldano.android, jplurk). */
public class LibraryTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Reads a whole file as UTF-8, so downloaded bodies can be compared as strings with the
	 * server's fixtures.
	 */
	private static String text(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void netHelperAndDownloaderTalkToServer() throws Exception {
		// The GET body is kept as the expected content for each later download of the same path.
		String page = NetHelper.doHttpGet(NewsServer.WWW + "/m/web/1");
		assertTrue(page.contains("<title>影音</title>"));
		// The POST's name-value pairs reach the server. Both the reply text and the server's
		// stored token list show that the call arrived.
		String answer = NetHelper.doHttpPost("http://ws.news.example/WS/DeviceApnsService.asmx/Receive_gcm_DeviceApns",
				List.of(new BasicNameValuePair("DeviceToken", "t1"), new BasicNameValuePair("Status", "register")));
		assertTrue(answer.contains(">true</boolean>"));
		assertTrue(server.registeredTokens().contains("t1"));

		SynchronousDownloader downloader = new SynchronousDownloader();
		// A one-element array lets the lambda hand its result back to the test thread.
		String[] got = { null };
		Thread download = new Thread(() -> got[0] = downloader.downloadString(NewsServer.WWW + "/m/web/1"));
		// Polls isBusy while the download thread runs. It must read true at some point, and false
		// once the thread has ended.
		boolean seenBusy = false;
		download.start();
		while (download.isAlive())
			seenBusy |= downloader.isBusy();
		assertTrue(seenBusy);
		assertFalse(downloader.isBusy());
		assertEquals(page, got[0]);
		// downloadSaveFile returns true and writes the body under the given name in this cache
		// subfolder.
		File dir = new File(App.getCacheDirPath(), "lib");
		assertTrue(downloader.downloadSaveFile("http://api.newsapp.example/api/News/Category?id=2", dir.getPath(), "c2"));
		assertEquals(NewsServer.dataFile("category2.json"), text(new File(dir, "c2")));
		assertTrue(DataHelper.loadAndSaveVideo(NewsServer.WWW + "/m/web/1", new File(dir, "v").getPath()));
		assertEquals(page, text(new File(dir, "v")));
		// An unreachable address makes loadAndSaveVideo return false instead of throwing.
		assertFalse(DataHelper.loadAndSaveVideo("http://127.0.0.1:1/v", new File(dir, "v2").getPath()));

		// Failing the path makes the server answer with an error. NetHelper turns that, and a
		// refused connection, into AppException code 104.
		server.failPaths().add("/m/web/1");
		assertEquals(104, assertThrows(AppException.class, () -> NetHelper.doHttpGet(NewsServer.WWW + "/m/web/1")).getCode());
		assertEquals(104, assertThrows(AppException.class, () -> NetHelper.doHttpPost(NewsServer.WWW + "/m/web/1", List.of())).getCode());
		assertEquals(104, assertThrows(AppException.class,
				() -> NetHelper.downloadSaveFile("http://127.0.0.1:1/x", dir.getPath(), "x")).getCode());
		// SynchronousDownloader doesn't throw: it returns false, keeps the AppException for
		// getError, and leaves no partial file behind.
		assertFalse(downloader.downloadSaveFile(NewsServer.WWW + "/m/web/1", dir.getPath(), "w"));
		assertEquals(104, downloader.getError().getCode());
		assertFalse(new File(dir, "w").exists());

		// downloadBitmap installs the disk response cache: the second load is served from it.
		String url = NewsServer.WWW + "/images/library/cached.png";
		assertNotNull(NetHelper.downloadBitmap(url));
		assertNotNull(NetHelper.downloadBitmap(url));
		// Exactly one server request for the path proves the second bitmap came from the cache.
		assertEquals(1, server.requests().stream().filter(r -> r.endsWith("/images/library/cached.png")).count());

		// Keeps the process-wide HTTPS defaults so the test can show that a failed doHttpsGet
		// leaves them as they were.
		SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		assertThrows(AppException.class, () -> NetHelper.doHttpsGet("https://127.0.0.1:1/"));
		assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
		assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
	}

	@Test
	public void imageLoaderCachesResizedIconsAndCachesAreBounded() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		String url = "http://www.newsportal.example/images/icon.png";
		boolean[] closed = { false };
		// The content URI is built from the date argument and the url's host and path. The stub
		// serves a 32x64 image and records whether its stream gets closed.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(
				Uri.parse("content://cc.nexdoor.ct.activity.provider/25/20150305/www.newsportal.example/images/icon.png"),
				() -> new ByteArrayInputStream(NewsServer.png(32, 64, 0xff0000)) {
					@Override
					public void close() {
						closed[0] = true;
					}
				});
		ImageView first = new ImageView(activity);
		// Asks for a 16x16 icon: the 32x64 source comes back resized to exactly that, and the
		// stream has been closed by then.
		ImageLoader.getInstance().displayIcon(url, "20150305", first, false, 16, 16);
		waitFor(() -> first.getDrawable() != null);
		Bitmap icon = ((BitmapDrawable) first.getDrawable()).getBitmap();
		assertEquals(16, icon.getWidth());
		assertEquals(16, icon.getHeight());
		assertTrue(closed[0]);
		ImageView second = new ImageView(activity);
		// A second request for the same url and size is answered without waiting and returns the
		// very same Bitmap object.
		ImageLoader.getInstance().displayIcon(url, "20150305", second, false, 16, 16);
		assertSame(icon, ((BitmapDrawable) second.getDrawable()).getBitmap());

		// With capacity 2, a third put evicts the earliest entry, so "a" is gone while "c"
		// remains.
		MemoryCache cache = new MemoryCache(2);
		for (String id : new String[] { "a", "b", "c" })
			cache.put(id, icon);
		assertNull(cache.get("a"));
		assertSame(icon, cache.get("c"));

		// validateCache keeps the newest keepdays date folders of each id.
		File root = new File(App.getCacheDirPath());
		// Seven dated folders go under one id and a single folder under another. With 5, the 01
		// and 02 days of the first id are deleted, and the lone folder of the second stays.
		for (int day = 1; day <= 7; day++) {
			new File(root, "25/2015030" + day).mkdirs();
			Files.write(new File(root, "25/2015030" + day + "/n.xml").toPath(), new byte[] { 1 });
		}
		new File(root, "26/20150301").mkdirs();
		AppDAO.validateCache(5);
		String[] left = new File(root, "25").list();
		Arrays.sort(left);
		assertEquals(List.of("20150303", "20150304", "20150305", "20150306", "20150307"), Arrays.asList(left));
		assertTrue(new File(root, "26/20150301").exists());

		// The complete flag reaches the first listener while the loader waits for work.
		Thread loader = ReflectionHelpers.getField(ImageLoader.getInstance(), "photoLoaderThread");
		waitFor(() -> loader.getState() == Thread.State.WAITING);
		List<Integer> what = new ArrayList<Integer>();
		Handler listener = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what.add(msg.what);
			}
		};
		ImageLoader.getInstance().addListener(listener);
		ImageLoader.getInstance().placeCompleteFlag();
		waitFor(() -> what.contains(-1));
		// Unregisters the handler so later loader messages no longer land in this list.
		ImageLoader.getInstance().removeListener(listener);
	}

	@Test
	public void viewsDrawScaledAndShowParagraphsAndXmlParses() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// A 50x200 bitmap in a 100x100 view has a width ratio of 2 and a height ratio of 0.5.
		Bitmap tall = Bitmap.createBitmap(50, 200, Bitmap.Config.ARGB_8888);
		tall.eraseColor(Color.RED);
		for (ImageView view : new ImageView[] { new AIconView(activity), new AImageView(activity) }) {
			// Measured exactly 100x100 before the bitmap is set, so the scale comes from known
			// view bounds.
			view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
			view.setImageBitmap(tall);
			Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(drawn));
			// Scaled by 2 (the larger ratio) so the bitmap covers the view.
			assertTrue(shadowOf(drawn).getDescription().endsWith("transformed by Matrix[pre=[], set={}, post=[scale 2.0 2.0]]"));
		}

		// ATextView is a WebView: setText wraps each line in its own paragraph and loads the
		// result as HTML.
		ATextView textView = new ATextView(activity, null);
		textView.setText("第一段\n第二段");
		String html = shadowOf(textView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.endsWith("<p>第一段</p><p>第二段</p></body></html>"));

		// XMLLoader.parse needs Android's native Expat, which Robolectric lacks; load reads through
		// the content resolver with the JVM's SAX parser.
		Uri xml = Uri.parse("content://cc.nexdoor.ct.activity.provider/25/20150305/category.xml");
		// The stub serves a two-item document, and the handler collects each item's id in document
		// order.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(xml, () -> new ByteArrayInputStream(
				"<rss><item id=\"1\"/><item id=\"2\"/></rss>".getBytes(StandardCharsets.UTF_8)));
		List<String> items = new ArrayList<String>();
		XMLLoader.load(xml.toString(), new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				if (qName.equals("item"))
					items.add(attributes.getValue("id"));
			}
		}, true, app);
		assertEquals(List.of("1", "2"), items);
		// An unregistered content URI gives AppException code 100 rather than an empty parse.
		assertEquals(100, assertThrows(AppException.class, () -> XMLLoader.load("content://none/x.xml", new DefaultHandler(), true, app)).getCode());
	}

	@Test
	public void valueObjectsHelpersAndValidatorsFollowTheirRules() throws Exception {
		// The round trip through toJSONString turns a null parent name into an empty string, and
		// the other four fields survive.
		CategoryVO category = CategoryVO.createFromJSON(new JSONObject(new CategoryVO(null, "財經", "260501", "2605", 3).toJSONString()));
		assertEquals("", category.getPname());
		assertEquals("財經", category.getName());
		assertEquals("260501", category.getCategoryId());
		assertEquals("2605", category.getPcategoryId());
		assertEquals(3, category.getSortId());
		// A JSON holding only a name yields null rather than an exception.
		assertNull(CategoryVO.createFromJSON(new JSONObject("{\"name\":\"x\"}")));

		// Fixes the default zone to UTC for the date round trip, and restores it in finally so
		// other tests keep their zone.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			NewsMediaItemVO item = new NewsMediaItemVO();
			item.setNewsId("n1");
			item.setTitle("標題");
			item.setDate(new Date(1425546420000L));
			item.setContentType(AppConfig.CONTENT_TYPE_PHOTO);
			NewsMediaItemVO back = NewsMediaItemVO.createFromJSON(new JSONObject(item.toJSONString()));
			// The item equals its round-trip copy both with a date and with none, so toJSONString
			// and createFromJSON agree on a null date too.
			assertEquals(item, back);
			assertEquals(item.getDate(), back.getDate());
			item.setDate(null);
			assertEquals(item, NewsMediaItemVO.createFromJSON(new JSONObject(item.toJSONString())));
		} finally {
			TimeZone.setDefault(zone);
		}

		// Each builder joins the service base with its method name, putting the id constant and
		// the date in the query.
		assertEquals("http://203.0.113.21/WS/NewsWebService.asmx/GetAllNewsList2?PCategoryID=2502&publish_Date=2015-03-05",
				AppConfig.getURLAllNews(AppConfig.PCATEGORY_ID_VIDEO_NEWS, "2015-03-05"));
		assertEquals("http://203.0.113.21/WS/NewsWebService.asmx/GetCategoryList?publish_Date=2015-03-05&CateType=25",
				AppConfig.getURLAllCategories("2015-03-05"));
		assertEquals("http://203.0.113.21/WS/NewsWebService.asmx/GetNCNews?CategoryID=7&SrcID=9", AppConfig.getURLNCNews("7", "9"));
		assertEquals(13, AppConfig.getUselessCategoryList().size());

		// md5 returns 32 lowercase hex characters.
		assertEquals("d63dccc3b494b1ac2f92de7da48f6376", DataHelper.md5("news-2"));
		assertEquals("748f675e3ed65aac21f1096699115c9a", DataHelper.md5("news-1"));
		assertEquals("http://i.ytimg.com/vi/abc123/0.jpg", DataHelper.parseYoutubeImage("http://youtu.be/abc123"));
		// parseExtension keeps the last dot and what follows it, ignores dots earlier in the path,
		// and returns an empty string when there is no dot.
		assertEquals(".jpg", DataHelper.parseExtension("a.b/c.jpg"));
		assertEquals("", DataHelper.parseExtension("readme"));
		// stripHTMLTag drops the p and br tags along with their attributes, but keeps the B tag.
		assertEquals("<B>粗</B>文字", DataHelper.stripHTMLTag("<p class=\"x\"><B>粗</B>文字</p><br/>"));
		// Parsing with the full pattern and formatting with the year-month-day pattern drops the
		// time. Text that fits no pattern gives null.
		Date date = DataHelper.StringToDate("2015-03-05 09:07:00", DataHelper.DATE_FORMATE_COMPLETE);
		assertEquals("2015-03-05", DataHelper.DateToString(date, DataHelper.DATE_FORMATE_YMD));
		assertNull(DataHelper.StringToDate("昨天", DataHelper.DATE_FORMATE_YMD));

		// Code 104 maps to the library's network-error string. Code 100 with a cause gives "Error"
		// followed by the cause's message on a new line.
		assertEquals(app.getString(com.example.ctifanlibrary.R.string.error_network), new AppException(104).getMessage());
		assertEquals("Error \ntimeout", new AppException(100, null, new IOException("timeout")).getMessage());

		// Each pair sits just either side of a validator's edge. A two-letter nickname fails, 0 is
		// not positive but is non-negative, "loves" passes where "love" fails, and an impossible
		// calendar date fails the time check.
		assertTrue(new NicknameValidator().validate("abc_1"));
		assertFalse(new NicknameValidator().validate("ab"));
		assertTrue(new PositiveIntegerValidator().validate("1"));
		assertFalse(new PositiveIntegerValidator().validate("0"));
		assertTrue(new NonNegativeIntegerValidator().validate("0"));
		assertFalse(new NonNegativeIntegerValidator().validate("x"));
		assertTrue(new QualifierValidator().validate("loves"));
		assertFalse(new QualifierValidator().validate("love"));
		assertTrue(new TimeOffsetValidator().validate("2009-06-20T21:55:34"));
		assertFalse(new TimeOffsetValidator().validate("2009-02-30T21:55:34"));

		// A dynamic proxy stands in for the connection manager and only counts calls to
		// closeIdleConnections.
		int[] cleans = { 0 };
		ClientConnectionManager manager = (ClientConnectionManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ClientConnectionManager.class }, (p, m, args) -> {
					if (m.getName().equals("closeIdleConnections"))
						cleans[0]++;
					return null;
				});
		LazyIdleConnectionMonitor monitor = new LazyIdleConnectionMonitor();
		// A call right after construction cleans nothing. Once lastCheckTime is 30 s old, one call
		// cleans and the call straight after does not.
		monitor.cleanIdleConnections(manager);
		assertEquals(0, cleans[0]);
		// 30 s later (its clock is the JVM's, which the looper doesn't move).
		ReflectionHelpers.setField(monitor, "lastCheckTime", System.currentTimeMillis() - 30000);
		monitor.cleanIdleConnections(manager);
		monitor.cleanIdleConnections(manager);
		assertEquals(1, cleans[0]);
	}

	@Test
	public void trackingPreferenceOptsOutAfterGarbageCollection() throws Exception {
		// Several collections run before the preference is written, so the opt-out below shows
		// that something still reacts to the preference after garbage collection.
		for (int i = 0; i < 3; i++) {
			System.gc();
			Thread.sleep(50);
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("trackingPreference", true).commit();
		assertTrue((Boolean) ReflectionHelpers.getField(GoogleAnalytics.getInstance(app), "mAppOptOut"));
		// Resets the analytics singleton's opt-out so its state doesn't carry into other tests.
		GoogleAnalytics.getInstance(app).setAppOptOut(false);
	}

	@Test
	@Config(qualifiers = "land")
	public void screenSizeInLandscape() {
		// Under the land qualifier, the screen size that App reports is wider than it is tall.
		App.init(Robolectric.setupActivity(Activity.class));
		assertTrue(App.getScreenWidth(true) > App.getScreenHeight(true));
	}

	/**
	 * A bare subclass, so Robolectric can start BaseSlideMenuActivity with its own layout and
	 * behaviour unchanged.
	 */
	public static class SlideActivity extends BaseSlideMenuActivity {
	}

	@Test
	public void slideMenuSlidesInAndOut() {
		SlideActivity a = Robolectric.setupActivity(SlideActivity.class);
		View menu = a.findViewById(com.example.ctifanlibrary.R.id.leftmenu_panel);
		View main = a.findViewById(com.example.ctifanlibrary.R.id.main_panel);
		// After 500 ms of looper time, btnMenu shows the menu and hides the main panel.
		// btnMenuBack reverses both.
		a.findViewById(com.example.ctifanlibrary.R.id.btnMenu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, main.getVisibility());
		a.findViewById(com.example.ctifanlibrary.R.id.btnMenuBack).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, main.getVisibility());
	}
}
