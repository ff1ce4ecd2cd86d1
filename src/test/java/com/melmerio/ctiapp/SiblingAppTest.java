/*
 * Exercises UrlActivity, which answers key requests from other packages and stores keys they send,
 * and checks the device record the app posts to the test server at start. run builds UrlActivity
 * with one intent, requires it to finish during setup, and returns the activity it started, or
 * null. Installed packages are given signatures in the shadow PackageManager, so a key goes back
 * only to a package signed like the app. The key lives in the APPURL_SCHEME_MYAPP setting. It is
 * what gets sent out, and the device record's DeviceToken must equal it.
 */
package com.melmerio.ctiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import com.dorrivex.modules.ipc.activity.UrlActivity;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Key exchange with sibling apps (UrlActivity) and device registration at start. */
public class SiblingAppTest extends AppTestBase {

	private static Intent run(Intent intent) {
		UrlActivity a = Robolectric.buildActivity(UrlActivity.class, intent).setup().get();
		// The activity must finish during setup whatever it is given, so it never stays on screen.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent send(String uuid) {
		// This is the same shape as the reply the app sends back: ACTION_SEND, text/plain and the
		// key in the "uuid" extra.
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra("uuid", uuid);
	}

	private static Intent ask(String packageName) {
		return run(new Intent(Intent.ACTION_VIEW, Uri.parse("wmapp001://key"))
				.putExtra("packageName", packageName));
	}

	private static void install(PackageManager pm, String packageName, String signature) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Each package gets exactly one signature, built from the given text.
		info.signatures = new Signature[] { new Signature(signature) };
		shadowOf(pm).installPackage(info);
	}

	@Test
	public void exchangesKeyWithSiblingApps() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The app's own entry is edited to match com.sibling.app's signature and not
		// com.other.app's.
		shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication()
				.getPackageName()).signatures = new Signature[] { new Signature("a1") };
		install(pm, "com.sibling.app", "a1");
		install(pm, "com.other.app", "b2");
		CtiZacker.saveSetting(CtiZacker.APPURL_SCHEME_MYAPP, "key-1");
		// Only apps signed alike may start the exchange, and the key goes to none other.
		String permission = pm.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(),
				UrlActivity.class), 0).permission;
		// The activity must be guarded by a signature-level permission.
		assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
				pm.getPermissionInfo(permission, 0).getProtection());
		assertNull(ask("com.other.app"));
		// A package signed differently and a package that isn't installed both get no reply at
		// all.
		assertNull(ask("com.not.installed"));
		Intent back = ask("com.sibling.app");
		assertEquals(Intent.ACTION_SEND, back.getAction());
		assertEquals("text/plain", back.getType());
		assertEquals("com.sibling.app", back.getComponent().getPackageName());
		assertEquals("key-1", back.getStringExtra("uuid"));

		Intent started = run(send("key-2"));
		// A received key replaces the stored one, and the app then starts MainActivity.
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("key-2", CtiZacker.getStrSetting(CtiZacker.APPURL_SCHEME_MYAPP));

		// "" and "null" are not kept as keys. UUID.fromString throws on anything that is not a
		// UUID, which fails the test. On the second pass the key is already the UUID from the
		// first, so that pass shows only that "null" leaves a valid UUID, not that a new one is
		// made.
		for (String empty : new String[] { "", "null" }) {
			run(send(empty));
			String key = CtiZacker.getStrSetting(CtiZacker.APPURL_SCHEME_MYAPP);
			assertNotEquals("key-2", key);
			UUID.fromString(key);
		}
	}

	@Test
	public void registersDeviceOnceAtStart() throws Exception {
		startApp();
		// The default false keeps the wait going until the upload has stored its flag.
		waitFor(() -> CtiZacker.getBooleanSetting("upload success", false));
		assertEquals(1, server.deviceRecords().size());
		Map<String, String> record = server.deviceRecords().get(0);
		assertEquals(activity.getString(R.string.app_name), record.get("AppName"));
		assertEquals(CtiZacker.getInstance().getCurVersionName(), record.get("AppVersion"));
		assertEquals(CtiZacker.getStrSetting(CtiZacker.APPURL_SCHEME_MYAPP), record.get("DeviceToken"));
		// The token the server receives must parse as a UUID, not merely equal the stored setting.
		UUID.fromString(record.get("DeviceToken"));
		assertEquals(Build.DEVICE, record.get("DeviceName"));
		assertEquals(Build.MODEL, record.get("DeviceModel"));
		assertEquals(Build.VERSION.RELEASE, record.get("DeviceVersion"));

		// A later start: its downloads run after where the upload would have.
		controller.pause().stop().destroy();
		// Clearing the static cover makes the second start build its cover again, as a new process
		// would.
		setStatic("com.melmerio.ctiapp.MainActivity", "mCover", null);
		startApp();
		// The count is read as soon as startApp returns, with no wait, so a second upload would
		// show as two records.
		assertEquals(1, server.deviceRecords().size());
	}
}
