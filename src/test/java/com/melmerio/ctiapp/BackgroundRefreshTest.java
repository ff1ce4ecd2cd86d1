/*
 * Exercises background refresh against the test news server. Two connectivity broadcasts must
 * start UpdateService and CategoryUpdateService once. Running those services against altered
 * server data must change the Home pager, the cover link and the web tabs. A corrupt cached file
 * combined with a failing endpoint must leave the bundled subscription list, or an empty Home with
 * the default cover.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenia.backgournd_update.CategoryUpdateService;
import com.dorrenia.backgournd_update.UpdateService;
import com.dorrenia.file.UserRecord;
import com.melmerio.newsserver.NewsServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Connectivity starts the update services, whose broadcasts refresh the screens; and the
 * start and the subscription update when a cached file can't be read.
 */
public class BackgroundRefreshTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetStatics() throws Exception {
		// NetRecceiver keeps its connection flag in a static that outlives a test; clearing it
		// gives every test the same starting state for the broadcasts.
		setStatic("com.melmerio.ctiapp.NetRecceiver", "isConnect", false);
	}

	private List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		// Pops every queued service start from the shadow application, so a later call lists only
		// services started since.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			names.add(i.getComponent().getClassName());
		return names;
	}

	/** Waits until the AsyncTasks queued so far have run and their results were handled. */
	static void drainTasks() {
		// A one-element array lets both the lambda and the task's callback share one mutable flag.
		boolean[] done = { false };
		// execute() uses AsyncTask's serial executor, so this empty task finishes only after the
		// tasks queued before it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				done[0] = true;
			}
		}.execute();
		waitFor(() -> done[0]);
		// One more idle runs whatever those results posted to the main looper.
		idle();
	}

	@Test
	public void connectivityRefreshesCoverNewsAndSubscriptions() {
		startApp();
		// Discards the services started during app start, so the next list holds only those the
		// broadcasts started.
		startedServices();
		// Two broadcasts, each to a new receiver instance as Android does: one start.
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		new NetRecceiver().onReceive(app, change);
		new NetRecceiver().onReceive(app, change);
		List<String> started = startedServices();
		assertEquals(List.of(UpdateService.class.getName(), CategoryUpdateService.class.getName()), started);

		// The altered cover data changes the cover image, the web links from /m/web/0 and /1 to 90
		// and 91, one menu name with its two icons, and one headline; the checks below look for
		// each change on screen.
		server.override("/api/Home/CoverV2", NewsServer.dataFile("cover.json")
				.replace("/images/cover/cover.jpg", "/images/cover/new.jpg")
				.replace("/m/web/0\"", "/m/web/90\"").replace("/m/web/1\"", "/m/web/91\"")
				.replace("影音", "新影音").replace("video_off", "new_off").replace("video_on", "new_on")
				.replace("頭條焦點 1", "新焦點"));
		// Renames one category in the package, so its old tile text must disappear from Home.
		server.override("/api/Home/SubscribePackage", NewsServer.dataFile("subscribe.json")
				.replace("\"國際\"", "\"全球\""));
		// The services are run directly here, since the broadcasts only queued their start
		// intents.
		Robolectric.buildIntentService(UpdateService.class, new Intent(app, UpdateService.class)).create().handleIntent();
		Robolectric.buildIntentService(CategoryUpdateService.class, new Intent(app, CategoryUpdateService.class)).create().handleIntent();
		// The fetch of the new cover image shows the update has reached the cover; drainTasks then
		// waits for the follow-up tasks.
		waitFor(() -> server.fetched("www.newsportal.example /images/cover/new.jpg"));
		drainTasks();

		// The latest pager's next pages come from the new news list; the tiles from the new package.
		ViewPager pager = (ViewPager) screen("Home").findViewById(R.id.latest_viewpager);
		assertNotNull(findText(pager.findViewWithTag(0), "新焦點")); // the page shown takes it too
		// Jumping five pages ahead without animation makes the pager build pages from the new news
		// list.
		pager.setCurrentItem(pager.getCurrentItem() + 5, false);
		idle();
		assertNotNull(findText(screen("Home"), "新焦點"));
		assertNull(findText(screen("Home"), "國際"));
		assertTrue(server.fetched("api.newsapp.example /api/Home/SubscribePackage"));

		// The cover opens its new link; the web tabs show the new menus and load their URLs.
		View cover = screen("Cover");
		// A down and an up at the same point count as a tap, which opens the cover's link in
		// another activity.
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
		cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
		assertEquals("http://www.newsportal.example/m/web/90", shadowOf(activity).getNextStartedActivity().getDataString());
		waitFor(() -> server.fetched("www.newsportal.example /images/menu/new_off.png"));
		TextView web0 = screen("Home").findViewById(R.id.tab_web0_txt);
		assertEquals("新影音", web0.getText().toString());
		screen("Home").findViewById(R.id.tab_web0).performClick();
		assertEquals("新影音", ((TextView) screen("Home").findViewById(R.id.txtTitle)).getText().toString());
		// The clicked tab's text takes the selected colour.
		assertEquals(Color.parseColor("#DA251D"), web0.getCurrentTextColor());
		waitFor(() -> server.fetched("www.newsportal.example /images/menu/new_on.png"));
		assertEquals("http://www.newsportal.example/m/web/91",
				shadowOf(StartupTest.firstWebView(screen("Home").findViewWithTag("Webview0"))).getLastLoadedUrl());
	}

	private void corruptCache(String file, String failPath) throws Exception {
		File dir = new File(CtiZacker.getCacheDirPath());
		dir.mkdirs();
		// Writes a truncated JSON object where the app keeps its cached copy, and makes the server
		// fail that path, so neither source yields data.
		Files.write(new File(dir, file).toPath(), "{\"broken".getBytes(StandardCharsets.UTF_8));
		server.failPaths().add(failPath);
	}

	@Test
	public void unreadableSubscribeFallsBackToBundledList() throws Exception {
		corruptCache("Subscribe", "/api/Home/SubscribePackage");
		startApp();
		// With no readable cache or server answer, the list comes from the copy bundled with the
		// app: five entries, whose first name is checked.
		assertEquals("政治", UserRecord.getInstance().getContentList().get(0).getName());
		assertEquals(5, UserRecord.getInstance().getContentList().size());
		// The subscription update reads the same file and leaves the lists alone.
		Robolectric.buildIntentService(CategoryUpdateService.class, new Intent(app, CategoryUpdateService.class)).create().handleIntent();
		drainTasks();
		assertTrue(server.fetched("api.newsapp.example /api/Home/SubscribePackage"));
		// The service fetched the package again but failed, so the list still holds the five
		// bundled entries.
		assertEquals(5, UserRecord.getInstance().getContentList().size());
	}

	@Test
	public void unreadableCoverBuildsEmptyHomeWithDefaultCover() throws Exception {
		corruptCache("Cover", "/api/Home/CoverV2");
		startApp();
		ImageView cover = (ImageView) screen("Cover").findViewById(R.id.cover_img);
		// The cover falls back to its built-in drawable when no cover data can be read.
		assertEquals(R.drawable.cover_default, shadowOf(cover.getDrawable()).getCreatedFromResId());
		assertNotNull(findText(screen("Home"), "設定"));
		// Without cover data, Home builds no web tab names or headlines, yet the text Home shows
		// without any server data still appears.
		assertNull(findText(screen("Home"), "影音"));
		assertNull(findText(screen("Home"), "頭條焦點 1"));
	}
}
