package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.EVTALIA.StandIn;
import com.EVTALIA.banners.GetBannerVideo;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.iclick.ShowView;
import com.EVTALIA.iclick.ViewDownloadThread;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.insert.InsertDownloadThread;

import adserver.AdServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferDownloadTest {
	private AdServer server;
	private ScoreActivity wall;

	@Before
	public void setUp() {
		server = StandIn.phone();
	}

	@After
	public void stopTheLaterScoreQuery() { // ScoreCheckTask2 would ask 150 s on, in some other test
		DownloadItemView row = wall == null ? null : ((DownloadClickListener2) shadowOf(
				Wall.holder(Wall.row(wall, 0)).rightContainer).getOnClickListener()).owner;
		if (row != null && row.checkTimer != null) row.checkTimer.cancel();
	}

	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(new File("stubs/dl/" + name).toPath());
	}

	private static File downloaded(String pn) {
		return new File(Environment.getExternalStorageDirectory(), "ZMADdownload/" + pn + ".apk");
	}

	private int reports(String path, String pn) {
		int n = 0;
		for (Map<String, String> f : server.requests(path)) if (pn.equals(f.get("pn"))) n++;
		return n;
	}

	/** Taps row 0's download button (com.example.game1) and waits for the download report. */
	private void download() throws Exception {
		wall = Wall.open();
		Wall.holder(Wall.row(wall, 0)).rightContainer.performClick();
		waitFor("download report", () -> reports("/sys/d.php", "com.example.game1") > 0);
	}

	private void runGame() throws Exception {
		RunningAppProcessInfo game = new RunningAppProcessInfo();
		game.processName = "com.example.game1";
		shadowOf((ActivityManager) wall.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(game));
		waitFor("run report", () -> reports("/sys/s_ard.php", "com.example.game1") > 0);
		Wall.idleFor(4500); // two more polling rounds
	}

	@Test
	public void downloadInstallRunReportsOnceAndMarksTheOfferComplete() throws Exception {
		download();
		assertArrayEquals(served("game1.apk"), Files.readAllBytes(downloaded("com.example.game1").toPath()));
		Intent install = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(downloaded("com.example.game1").getPath(), install.getData().getPath());
		assertTrue(new AppManager().readFiles().contains(";com.example.game1;"));
		assertEquals(0, reports("/sys/s_ard.php", "com.example.game1"));

		runGame();
		assertEquals(1, reports("/sys/s_ard.php", "com.example.game1"));
		assertEquals(1, reports("/sys/d.php", "com.example.game1"));
		assertNull(shadowOf(wall).getNextStartedActivity());
		assertEquals(30, server.points("user-1"));

		ScoreActivity again = Wall.open();
		assertEquals(View.VISIBLE, Wall.holder(Wall.row(again, 0)).coverImage.getVisibility());
		assertEquals(View.GONE, Wall.holder(Wall.row(again, 0)).rightContainer.getVisibility());
		assertEquals(View.GONE, Wall.holder(Wall.row(again, 1)).coverImage.getVisibility());
	}

	@Test
	public void installingAgainFromTheRowStillReportsOnce() throws Exception {
		download();
		TextView install = (TextView) Wall.holder(Wall.row(wall, 0)).bottomContainer.getChildAt(2); // 安装
		assertEquals(View.VISIBLE, install.getVisibility());
		install.performClick(); // the user closed the system installer and taps 安装
		runGame();
		assertEquals(1, reports("/sys/s_ard.php", "com.example.game1"));
	}

	@Test
	public void everyDownloadSplitIntoPartsHasTheServedBytes() throws Exception { // 10007 bytes: 2 left over
		ScoreActivity wall = Wall.open();
		AppInfo offer = (AppInfo) wall.tabPages.mainAdapter.getItem(0);
		File file = downloaded("parts");
		file.getParentFile().mkdirs();
		String url = offer.getAdUrl(), path = file.getPath();
		Thread[] downloads = { new SegmentDownloader(new DownloadItemView(wall, offer), url, 3, path),
				new DownloadThread(new SignInRewardPanel(wall, offer), url, 3, path),
				new InsertDownloadThread(new GetInsert(wall), url, 3, path),
				new ViewDownloadThread(new ShowView(wall), url, 3, path),
				new com.EVTALIA.banners.DownloadThread(new GetBannerVideo(wall, AdSize.SIZE_320x50), url, 3, path) };
		for (Thread parts : downloads) {
			file.delete();
			parts.start();
			parts.join(20000);
			assertArrayEquals(parts.getClass().getName(), served("game1.apk"), Files.readAllBytes(file.toPath()));
		}
	}

	@Test
	public void aDownloadWithoutNetworkGivesTheButtonBack() throws Exception {
		wall = Wall.open();
		shadowOf((ConnectivityManager) wall.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DetailViewHolder row = Wall.holder(Wall.row(wall, 0));
		row.rightContainer.performClick();
		waitFor("failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, row.rightContainer.getVisibility());
		assertTrue(row.rightContainer.isClickable());
	}

	@Test
	public void theWallReportsTheInstallOfADownloadedOffer() throws Exception {
		wall = Wall.open();
		new AppManager().writeFiles("com.example.game1");
		wall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1")));
		waitFor("install report", () -> reports("/sys/s_ard.php", "com.example.game1") > 0);
	}

	@Test
	public void withoutMountedStorageNothingIsDownloaded() throws Exception {
		ScoreActivity wall = Wall.open();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DetailViewHolder row = Wall.holder(Wall.row(wall, 0));
		row.rightContainer.performClick();
		assertEquals("没有检测到内存卡", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.rightContainer.getVisibility());
		Wall.idleFor(1000);
		assertTrue(server.requests("/dl/game1.apk").isEmpty());
	}
}
