package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.Button;

import com.EVTALIA.StandIn;

import adserver.AdServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private AdServer server;
	private ScoreActivity wall;

	@Before
	public void setUp() throws Exception {
		server = StandIn.phone();
		wall = Wall.open();
		waitFor("sign-in offers", () -> wall.tabPages.signAdapter != null && wall.tabPages.signAdapter.getCount() > 0);
	}

	@After
	public void stopTheLaterScoreQuery() { // ScoreCheckTask would ask 150 s on, in some other test
		SignInRewardPanel row = ((InstallCheckListener) shadowOf(signIn()).getOnClickListener()).itemView;
		if (row.checkTimer != null) row.checkTimer.cancel();
	}

	/** The 签到 button of the first sign-in offer (com.example.sign1). */
	private Button signIn() {
		return ((DetailViewHolder) wall.tabPages.signAdapter.getView(0, null, wall.tabPages.signListView)
				.getTag()).actionButton;
	}

	@Test
	public void signInWithTheAppInstalledLaunchesItAndReportsOnce() throws Exception {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.sign1";
		ShadowPackageManager pm = shadowOf(wall.getPackageManager());
		pm.installPackage(app);
		ComponentName main = new ComponentName("com.example.sign1", "com.example.sign1.Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);

		signIn().performClick();
		assertEquals(main, shadowOf(wall).getNextStartedActivity().getComponent());
		signIn().performClick(); // a second tap before the app shows up
		RunningAppProcessInfo running = new RunningAppProcessInfo();
		running.processName = "com.example.sign1";
		shadowOf((ActivityManager) wall.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(running));
		waitFor("sign-in report", () -> !server.requests("/sys/s_ard.php").isEmpty());
		Wall.idleFor(4500); // two more polling rounds
		assertEquals(1, server.requests("/sys/s_ard.php").size());
		assertEquals("com.example.sign1", server.requests("/sys/s_ard.php").get(0).get("pn"));
		assertEquals("1", server.requests("/sys/s_ard.php").get(0).get("type"));
		assertEquals(15, server.points("user-1"));
	}

	@Test
	public void signInWithoutTheAppSaysSo() throws Exception {
		signIn().performClick();
		assertEquals("没有安装此应用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wall).getNextStartedActivity());
	}
}
