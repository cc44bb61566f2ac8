package com.EVTALIA.ads;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.StandIn;
import com.EVTALIA.banner.GetBanner;
import com.EVTALIA.banners.GetBannerVideo;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.iclick.ShowView;
import com.EVTALIA.insert.GetInsert;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

/**
 * The ads a host app shows outside the wall: two different ads of each kind, demo-app's and second-app's
 * (stubs/data.json), after quiet-app's ERR:8 (its ads are off). The next app's init is answered after the
 * previous ad request, so what it finds shown tells what that request showed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsOutsideWallTest {
	private AdServer server;
	private Activity host;
	private ShadowWindowManagerImpl wm;

	@Before
	public void setUp() {
		server = StandIn.phone();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		wm = Shadow.extract(host.getWindowManager());
	}

	private void start(final String app, final String key) throws Exception {
		AdManager.S_urls = null;
		new AdManager(host, app, "user-1").init();
		waitFor(app + " init", () -> key.equals(AdManager.S_urls));
	}

	private String opened() {
		return shadowOf(host).getNextStartedActivity().getDataString();
	}

	private static void shows(ImageView view, String img) {
		assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile("stubs/img/" + img)));
	}

	/** A jailbreak ad: the served bytes, one report (a second 100% would come 1 s later), the install request. */
	private void downloaded(String folder, String appname, String file, String adKey) throws Exception {
		waitFor("report", () -> server.requests("/sys/d.php").size() > 0);
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.requests("/sys/d.php").size());
		assertEquals(adKey, server.requests("/sys/d.php").get(0).get("key"));
		assertEquals(appname, server.requests("/sys/d.php").get(0).get("pn"));
		File apk = new File(Environment.getExternalStorageDirectory(), folder + appname + ".apk");
		assertArrayEquals(Files.readAllBytes(new File("stubs/dl/" + file).toPath()), Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(host).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	private GetInsert interstitial() throws Exception {
		final GetInsert ad = new GetInsert(host);
		ad.create();
		waitFor("interstitial", () -> wm.getViews().contains(ad.fm));
		assertEquals(3, ad.fm.getChildCount()); // page, close control, logo
		return ad;
	}

	@Test
	public void interstitialShowsItsPageClosesAndOpensOrDownloads() throws Exception {
		int before = wm.getViews().size();
		start("quiet-app", "K1003");
		new GetInsert(host).create();
		String[][] apps = { { "demo-app", "K1001", "insert1.html", "星际矿工", "game1.apk", "IN3001" },
				{ "second-app", "K1002", "insert2.html", "http://ads.example/page/landing.html" } };
		for (String[] a : apps) {
			start(a[0], a[1]);
			assertEquals(before, wm.getViews().size());
			GetInsert ad = interstitial();
			assertEquals("http://ads.example/page/" + a[2], shadowOf(ad.webView).getLastLoadedUrl());
			ad.closeButton.performClick();
			assertEquals(before, wm.getViews().size());
			ad = interstitial();
			ad.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
			assertEquals(before, wm.getViews().size());
			if (a.length > 4) {
				downloaded("ZMADdownload/", a[3], a[4], a[5]);
			} else {
				assertEquals(a[3], opened());
			}
		}
		start("demo-app", "K1001");
		GetInsert ad = interstitial();
		StandIn.stopServer(); // the next test starts it again
		ad.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitFor("download failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void videoBannerShowsItsImagePlaysItsVideoAndOpensOrDownloads() throws Exception {
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, s) -> player[0] = p);
		DataSource clip = DataSource.toDataSource("http://ads.example/dl/clip1.mp4");
		ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		final RelativeLayout layout = new RelativeLayout(host);
		host.setContentView(layout);
		start("quiet-app", "K1003");
		new GetBannerVideo(host, AdSize.SIZE_320x50).videoCreate(layout);
		SurfaceView surface = null;
		String[][] apps = { { "demo-app", "K1001", "video1.png", "武侠风云", "VD4001", "game2.apk" },
				{ "second-app", "K1002", "video2.png", "http://ads.example/page/landing.html", "VD4002" } };
		for (int i = 0; i < apps.length; i++) {
			start(apps[i][0], apps[i][1]);
			assertEquals(i, layout.getChildCount());
			new GetBannerVideo(host, AdSize.SIZE_320x50).videoCreate(layout);
			final int n = i + 1;
			waitFor("video banner", () -> layout.getChildCount() == n
					&& ((ImageView) ((ViewGroup) layout.getChildAt(n - 1)).getChildAt(0)).getDrawable() != null);
			ViewGroup frame = (ViewGroup) layout.getChildAt(i);
			ImageView image = (ImageView) frame.getChildAt(0);
			surface = (SurfaceView) frame.getChildAt(1);
			shows(image, apps[i][2]);
			Animation slideIn = surface.getAnimation();
			for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
				c.surfaceCreated(surface.getHolder());
			}
			main.idle();
			assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
			assertEquals(clip, shadowOf(player[0]).getDataSource());
			main.idleFor(Duration.ofMillis(3990)); // the 1 s slide-out starts 1 s before the end of the 5 s clip
			assertSame(slideIn, surface.getAnimation());
			main.idleFor(Duration.ofMillis(20));
			assertNotSame(slideIn, surface.getAnimation());
			main.idleFor(Duration.ofMillis(1000));
			waitFor("playlist request", () -> server.requests("/sys/video_pl.php").size() == n);
			assertEquals(apps[i][4], server.requests("/sys/video_pl.php").get(i).get("key"));
			image.performClick();
			if (apps[i].length > 5) {
				downloaded("AdDownload/", apps[i][3], apps[i][5], apps[i][4]);
			} else {
				assertEquals(apps[i][3], opened());
			}
		}
		assertEquals(false, ShadowToast.showedToast("获取图片失败"));
		MediaPlayer played = player[0];
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder()); // shown again: a new player, the played one released
		}
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
	}

	private static int touch(View icon, int action, int x) {
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
		return ((WindowManager.LayoutParams) icon.getLayoutParams()).x;
	}

	private void onTop(String pkg) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	@Test
	public void floatingIconFollowsADragSnapsHidesAndOpensItsAd() throws Exception {
		int shown = wm.getViews().size(), w = host.getResources().getDisplayMetrics().widthPixels, q = w / 8;
		start("quiet-app", "K1003");
		new ShowView(host).create();
		String[][] apps = { { "demo-app", "K1001", "float1.png", "跑酷小子", "game2.apk", "FL7001" },
				{ "second-app", "K1002", "float2.png", "http://ads.example/page/landing.html" } };
		ImageView icon = null;
		for (String[] a : apps) {
			start(a[0], a[1]);
			assertEquals(shown++, wm.getViews().size());
			final ShowView ad = new ShowView(host);
			ad.create();
			waitFor("icon", () -> ad.btn_floatView != null && ad.btn_floatView.getDrawable() != null);
			icon = ad.btn_floatView;
			assertEquals(shown, wm.getViews().size());
			shows(icon, a[2]);
			// it starts half out on the right; dragged to the left half it follows, and snaps left on release
			assertEquals(w - q / 2, touch(icon, MotionEvent.ACTION_DOWN, w - 20));
			assertEquals(w - q / 2 - 200, touch(icon, MotionEvent.ACTION_MOVE, w - 220));
			assertEquals(-q / 2, touch(icon, MotionEvent.ACTION_UP, w - 220));
			assertNull(shadowOf(host).getNextStartedActivity()); // a drag is no tap
			touch(icon, MotionEvent.ACTION_DOWN, 5);
			touch(icon, MotionEvent.ACTION_UP, 5);
			if (a.length > 4) {
				downloaded("ZMADdownload/", a[3], a[4], a[5]);
			} else {
				assertEquals(a[3], opened());
			}
		}
		final ImageView last = icon;
		onTop("com.other.app"); // checked every 3 s
		waitFor("icon hidden", () -> last.getVisibility() == View.GONE);
		onTop(host.getPackageName());
		waitFor("icon back", () -> last.getVisibility() == View.VISIBLE);
	}

	@Test
	public void imageBannerShowsItsImageAndOpensItsUrl() throws Exception {
		LinearLayout layout = new LinearLayout(host);
		host.setContentView(layout);
		start("quiet-app", "K1003");
		new GetBanner(host).create(layout);
		String[][] apps = { { "demo-app", "K1001", "banner1.png", "http://ads.example/dl/game1.apk" },
				{ "second-app", "K1002", "banner2.png", "http://ads.example/page/landing.html" } };
		for (int i = 0; i < apps.length; i++) {
			start(apps[i][0], apps[i][1]);
			assertEquals(i, layout.getChildCount());
			final GetBanner ad = new GetBanner(host);
			ad.create(layout);
			waitFor("banner", () -> ad.imageView != null && ad.imageView.getDrawable() != null);
			ImageView banner = (ImageView) layout.getChildAt(i);
			shows(banner, apps[i][2]);
			banner.performClick();
			assertEquals(apps[i][3], opened());
		}
	}

	@Test
	public void pushMessageIsNotifiedAndOpensItsUrl() throws Exception {
		final ShadowNotificationManager bar = shadowOf((NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE));
		start("quiet-app", "K1003");
		new GetMessage(host).create();
		String[][] apps = { { "demo-app", "K1001", "新游上线", "星际矿工开服送好礼，快来试玩", "http://ads.example/dl/game1.apk" },
				{ "second-app", "K1002", "今日推荐", "口袋记账：三秒记一笔", "http://ads.example/page/landing.html" } };
		for (int i = 0; i < apps.length; i++) {
			start(apps[i][0], apps[i][1]);
			assertEquals(i, bar.getAllNotifications().size()); // one at most: each replaces the last
			new GetMessage(host).create();
			final String title = apps[i][2];
			waitFor("message", () -> bar.getAllNotifications().size() == 1
					&& title.equals(String.valueOf(bar.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE))));
			Notification n = bar.getAllNotifications().get(0);
			assertEquals(apps[i][3], String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
			assertEquals(apps[i][4], shadowOf(n.contentIntent).getSavedIntent().getDataString());
		}
	}
}
