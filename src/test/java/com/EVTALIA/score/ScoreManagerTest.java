package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.EVTALIA.StandIn;
import com.EVTALIA.conne.AdManager;

import adserver.AdServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
	private AdServer server;
	private Application app;
	private final List<String> results = new ArrayList<String>();
	private final List<Double> queried = new ArrayList<Double>();

	@Before
	public void setUp() {
		server = StandIn.phone();
		app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				results.add(intent.getIntExtra("type", -1) + ":" + intent.getIntExtra("result", -1));
			}
		}, new IntentFilter("com.EVTALIA.result"));
	}

	private void user(String uid) {
		app.getSharedPreferences("Uid", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
	}

	private void awaitResults(final int n) throws Exception {
		waitFor(n + " results", new Callable<Boolean>() {
			public Boolean call() {
				return results.size() >= n;
			}
		});
	}

	private double query(ScoreManager manager) throws Exception {
		final int before = queried.size();
		manager.queryScore(new ScoreManagers() {
			public void query(double score) {
				queried.add(score);
			}
		});
		waitFor("query callback", new Callable<Boolean>() {
			public Boolean call() {
				return queried.size() > before;
			}
		});
		return queried.get(before);
	}

	@Test
	public void addCostQueryAndResetKeepEachUsersPoints() throws Exception {
		ScoreManager manager = new ScoreManager(app);
		user("alice");
		manager.addScore(50);
		awaitResults(1);
		manager.costScore(20);
		awaitResults(2);
		assertEquals(30.0, query(manager), 0);
		assertEquals("30", manager.readFiles());
		manager.costScore(100);
		awaitResults(3);
		assertEquals("[1:1, 2:1, 2:0]", results.toString());
		assertEquals(30, server.points("alice"));

		user("bob");
		assertEquals(0.0, query(manager), 0);
		user("alice");
		manager.reSet();
		waitFor("reset", new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("/sys/score_reset.php").size() == 1;
			}
		});
		assertEquals(0.0, query(manager), 0);
	}

	@Test
	public void amountsOfZeroOrLessAreRefusedWithoutAsking() throws Exception {
		ScoreManager manager = new ScoreManager(app);
		manager.addScore(0);
		manager.costScore(-5);
		awaitResults(2);
		assertEquals("[1:0, 2:0]", results.toString());
		assertTrue(server.requests("/sys/score_set.php").isEmpty());
	}

	@Test
	public void wallSwitchFollowsTheServer() throws Exception {
		new AdManager(app, "second-app", "alice").init();
		waitFor("wall settings", new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("/sys/offer_set.php").isEmpty()
						&& app.getSharedPreferences("Scolor", Context.MODE_PRIVATE).contains("color");
			}
		});
		assertEquals(false, new com.EVTALIA.conne.SetScoreWall().ScoreWallManager(app));
	}
}
