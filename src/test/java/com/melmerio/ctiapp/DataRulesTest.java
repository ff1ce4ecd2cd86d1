/*
 * Checks the data layer beneath the screens: FileHelper reading cached files by numeric type, the
 * JSON parsers, UserRecord's default and saved forms, CtiZackerController's download cache and
 * listener handoff, and GTMmap's analytics maps. write puts fixtures from NewsServer.dataFile into
 * the app cache directory, and read pulls one element of FileHelper's result list back out. The
 * record and download tests must drain started services or background tasks before asserting,
 * because their results arrive through queued intents and main-looper messages.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrenia.backgournd_update.UserRecordUpdateService;
import com.dorrenia.data.AllSubscribeVO;
import com.dorrenia.data.CategoryVO;
import com.dorrenia.data.FilePathVO;
import com.dorrenia.data.NewsVO;
import com.dorrenia.data.SortNewsVO;
import com.dorrenia.file.FileHelper;
import com.dorrenia.file.UserRecord;
import com.dorrenia.parse.ParseCategory;
import com.dorrenia.parse.ParseNews;
import com.melmerio.newsserver.NewsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Rules the app rests on: cached files, parsers, the user's record, downloads, analytics maps. */
public class DataRulesTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every fixture is written into this directory and FileHelper reads from it, so a bare file
	 * name is enough to identify a fixture.
	 */
	private final String dir = app.getCacheDir().getPath();

	/**
	 * Returns the bare name, so a write call can be passed straight to readFile as its file name.
	 */
	private String write(String name, String text) throws Exception {
		Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
		return name;
	}

	/**
	 * The cast is unchecked: the caller picks T, and a wrong element type only fails once an item
	 * is used.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> read(int type, String name, int index) throws Exception {
		return (List<T>) new FileHelper().readFile(type, dir, name).get(index);
	}

	@Test
	public void fileHelperReadsEachDataType() throws Exception {
		// For type 1000 the result's slots hold, in order: a string, a three-item list, a list of
		// NewsVO, another string and a two-item list.
		String cover = write("cover", NewsServer.dataFile("cover.json"));
		ArrayList<Object> r = new FileHelper().readFile(1000, dir, cover);
		assertEquals("http://www.newsportal.example/images/cover/cover.jpg", r.get(0));
		assertEquals(3, ((List<?>) r.get(1)).size());
		assertEquals("頭條焦點 1", this.<NewsVO>read(1000, cover, 2).get(0).getTitle());
		assertEquals("http://www.newsportal.example/m/web/0", r.get(3));
		assertEquals(2, ((List<?>) r.get(4)).size());

		// For type 1001, slot 0 holds the AllSubscribeVO groups, whose first children carry
		// opposite record flags, and slot 1 holds three entries.
		String json = NewsServer.dataFile("subscribe.json");
		String sub = write("sub", json);
		List<AllSubscribeVO> all = read(1001, sub, 0);
		assertEquals("News", all.get(0).getName());
		assertTrue(all.get(0).getChilds().get(0).getRecord());
		assertFalse(all.get(1).getChilds().get(0).getRecord());
		assertEquals(3, read(1001, sub, 1).size());

		// Types 1002 and 1003 read the same JSON one and two levels down: first the whole
		// AllSubscribe array, then the first group's Childs.
		JSONArray allArray = new JSONObject(json).getJSONArray("AllSubscribe");
		assertEquals(2, read(1002, write("all", allArray.toString()), 0).size());
		String cats = write("cats", allArray.getJSONObject(0).getJSONArray("Childs").toString());
		assertEquals("財經", this.<CategoryVO>read(1003, cats, 0).get(0).getName());

		// Type 1004 groups a category's news into SortNewsVO sections. The first section holds 13
		// items.
		List<SortNewsVO> sorted = read(1004, write("news", NewsServer.dataFile("category1.json")), 0);
		assertEquals("市場", sorted.get(0).getName());
		assertEquals(13, sorted.get(0).getNewsList().size());

		// A missing file yields null rather than an empty list.
		assertNull(new FileHelper().readFile(1000, dir, "missing"));
	}

	/**
	 * Builds a category JSON without ImageUrl and IsRecord, so each test can add those keys or
	 * leave them out.
	 */
	private static JSONObject category() throws JSONException {
		return new JSONObject().put("Id", "7").put("Name", "科技").put("EName", "Tech").put("Color", "#000000")
				.put("ContentColor", "#111111").put("IconTextColor", "#FFFFFF").put("Icon", "icon.png")
				.put("DataType", "json").put("Url", "u").put("Desc", "d").put("ShowIconText", "TRUE");
	}

	@Test
	public void parsersTakeOptionalKeysAndReformatDates() throws Exception {
		// A missing ImageUrl becomes an empty string. A missing or JSON-null IsRecord counts as
		// true, while the string "false" clears it.
		JSONObject explicit = category().put("ImageUrl", "img.png").put("IsRecord", "false");
		JSONObject nullRecord = category().put("IsRecord", JSONObject.NULL);
		List<CategoryVO> list = new ParseCategory(new JSONArray().put(category()).put(nullRecord).put(explicit), true).getCategoryList();
		assertEquals("", list.get(0).getImgUrl());
		assertTrue(list.get(0).getRecord());
		assertTrue(list.get(0).getShowIconText());
		assertTrue(list.get(1).getRecord());
		assertEquals("img.png", list.get(2).getImgUrl());
		assertFalse(list.get(2).getRecord());
		JSONObject noDesc = category();
		noDesc.remove("Desc");
		// Desc has no default: without it the ParseCategory constructor throws JSONException.
		assertThrows(JSONException.class, () -> new ParseCategory(new JSONArray().put(noDesc), false));

		// Each entry is copied through toString, so the two Datetime values land in separate
		// objects.
		JSONObject news = new JSONObject().put("Id", "1").put("Title", "t").put("Image", "i").put("Url", "u");
		List<NewsVO> parsed = new ParseNews(new JSONArray()
				.put(new JSONObject(news.toString()).put("Datetime", "2014-03-05T09:07:00"))
				.put(new JSONObject(news.toString()).put("Datetime", "昨天"))).getNewsList();
		// A date-time that parses is rewritten as time then date, so 2014-03-05T09:07:00 becomes
		// 09:07 2014/03/05. Text that doesn't parse is kept as it is.
		assertEquals("09:07 2014/03/05", parsed.get(0).getDateTime());
		assertEquals("昨天", parsed.get(1).getDateTime());
	}

	@Test
	public void userRecordDefaultsSavesAndBroadcastsChanges() throws Exception {
		startApp();
		// With nothing saved, the record is these five default names in this order.
		assertEquals(List.of("政治", "財經", "國際", "生活", "娛樂"), UserRecord.getInstance().getUserRecord());
		// The Latest tiles registered for record changes: no other screen needs to be open.
		while (shadowOf(app).getNextStartedService() != null)
			;
		// Each change saves the whole list as a JSON array. The removal closes the gap and the
		// addition appends at the end.
		UserRecord.getInstance().removeCategory("國際");
		UserRecord.getInstance().addCategory("觀點");
		assertEquals("[\"政治\",\"財經\",\"生活\",\"娛樂\",\"觀點\"]", CtiZacker.getStrSetting("user_subscribe"));
		// The first service started after the changes is skipped. The second is the
		// UserRecordUpdateService intent, which is run by hand, after which the looper is idled so
		// Home redraws its tiles.
		shadowOf(app).getNextStartedService();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(UserRecordUpdateService.class.getName(), update.getComponent().getClassName());
		Robolectric.buildIntentService(UserRecordUpdateService.class, update).create().handleIntent();
		idle();
		assertNull(findText(screen("Home"), "國際"));
		assertNotNull(findText(screen("Home"), "觀點"));
	}

	@Test
	public void categoryDownloadKeepsYoungCacheAndReachesCurrentListener() throws Exception {
		// With this setting at 20, a cached file aged 10 minutes is kept and one aged 25 minutes
		// is fetched again.
		CtiZacker.saveSetting("Subscribe", 20);
		// The cache file starts as "[]", so a refetch shows up as that text being replaced by the
		// fixture.
		File cached = new File(dir, write("政治", "[]"));
		List<FilePathVO> results = new ArrayList<FilePathVO>();
		Handler listener = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add((FilePathVO) msg.obj);
			}
		};
		String url = "http://api.newsapp.example/api/News/Category?id=1";
		CtiZackerController controller = CtiZackerController.getInstance();
		// Without a listener the result is dropped; later it reaches the listener set by then.
		controller.setDownLoadTask(url, 1004, dir, "政治");
		BackgroundRefreshTest.drainTasks();
		// Ages the file 10 minutes, under the 20 set above, so the second task reuses it.
		cached.setLastModified(System.currentTimeMillis() - 10 * 60 * 1000);
		controller.setDownLoadTask(url, 1004, dir, "政治");
		controller.setListener(listener);
		// The message carries a FilePathVO naming the data type and file. The file still reads
		// "[]" and the server saw no category request, so nothing was downloaded.
		waitFor(() -> results.size() == 1);
		assertEquals(1004, results.get(0).getDataType());
		assertEquals("政治", results.get(0).getFileName());
		assertEquals("[]", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
		assertFalse(server.fetched("api.newsapp.example /api/News/Category"));

		// At 25 minutes the cache is past the limit, so the task downloads and overwrites the file
		// with the server's category data.
		cached.setLastModified(System.currentTimeMillis() - 25 * 60 * 1000);
		controller.setDownLoadTask(url, 1004, dir, "政治");
		waitFor(() -> results.size() == 2);
		assertEquals(NewsServer.dataFile("category1.json"), new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void analyticsMapsCarryEarlierKeys() {
		// CtiZacker is initialised with an activity first; the map's appname then equals the
		// app_name string resource.
		CtiZacker.init(Robolectric.setupActivity(Activity.class));
		GTMmap gtm = new GTMmap("政治", "分類頁");
		// The title and url given to getContentMap stay in the object. The category map still
		// carries that title, and the web-content map carries the earlier url while its title
		// becomes the new url.
		gtm.getContentMap("頭條", "http://x/1");
		Map<?, ?> map = gtm.getCategoryMap("2");
		assertEquals(app.getString(R.string.app_name), map.get("appname"));
		assertEquals("頭條", map.get("contenttitle"));
		assertEquals("2", map.get("page"));
		map = gtm.getWebContent("http://x/2");
		assertEquals("http://x/2", map.get("contenttitle"));
		assertEquals("http://x/1", map.get("contenturl"));
	}
}
