package com.EVTALIA.conne;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.EVTALIA.StandIn;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.score.AppManager;
import com.EVTALIA.score.TitleBarView;

import adserver.AdServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private AdServer server;
	private Application app;

	@Before
	public void setUp() {
		server = StandIn.phone();
		app = RuntimeEnvironment.getApplication();
	}

	private String pref(String file, String key) {
		return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
	}

	@Test
	public void initStoresTheSettingsTheServerComputesForEachApp() throws Exception {
		// appid, server key, colour index, wall switch (stubs/data.json)
		String[][] apps = { { "demo-app", "K1001", "2", "true" }, { "second-app", "K1002", "5", "false" } };
		for (final String[] a : apps) {
			TitleBarView.jobNum = "0";
			new AdManager(app, a[0], "user-1").init();
			waitFor("settings of " + a[0], new Callable<Boolean>() {
				public Boolean call() {
					return a[1].equals(pref("AppId", "appid")) && a[2].equals(pref("Scolor", "color"))
							&& !"0".equals(TitleBarView.jobNum);
				}
			});
			assertEquals(a[1], AdManager.S_urls);
			assertEquals(a[0], pref("Uid", "appid"));
			assertEquals(Boolean.parseBoolean(a[3]), new SetScoreWall().ScoreWallManager(app));
			assertEquals("14", TitleBarView.jobNum);
			assertEquals("3", TitleBarView.signNum);
		}
		assertEquals("user-1", server.requests("/sys/init.php").get(0).get("uid"));
		assertEquals(PackageInstallService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("K1001", new InitRequest(app, DeviceInfo.INIT_URL, "demo-app").fetchInitData());
	}

	@Test
	public void installOfARecordedAppIsReportedOnce() throws Exception {
		new AdManager(app, "demo-app", "user-1");
		Robolectric.buildService(PackageInstallService.class).create();
		new AppManager().writeFiles("com.example.game1");
		Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1"));
		app.sendBroadcast(installed);
		app.sendBroadcast(installed);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		waitFor("install report", new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("/sys/s_ard.php").size() > 0;
			}
		});
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.requests("/sys/s_ard.php").size());
		assertEquals("com.example.game1", server.requests("/sys/s_ard.php").get(0).get("pn"));
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		new AdManager(app, "demo-app", "user-1").init();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", new InitRequest(app, DeviceInfo.INIT_URL, "demo-app").fetchInitData());
		assertTrue(server.requests("/sys/init.php").isEmpty());
		assertTrue(server.requests("/sys/offer_set.php").isEmpty());
		assertTrue(server.requests("/sys/sign_job.php").isEmpty());
		assertFalse("K1001".equals(pref("AppId", "appid")));
	}
}
