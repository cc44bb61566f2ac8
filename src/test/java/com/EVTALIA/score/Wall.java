package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;

import android.view.View;

import com.EVTALIA.conne.AdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The offer wall as a host app opens it for user-1, with its offers loaded. */
final class Wall {
	static ScoreActivity open() throws Exception {
		new AdManager(RuntimeEnvironment.getApplication(), "demo-app", "user-1").init();
		waitFor("settings", () -> "K1001".equals(AdManager.S_urls));
		final ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor("offers", () -> wall.tabPages.mainAdapter != null && wall.tabPages.mainAdapter.getCount() > 0);
		return wall;
	}

	/** The row as the list shows it (the adapter keeps one view per position). */
	static View row(ScoreActivity wall, int i) {
		return wall.tabPages.mainAdapter.getView(i, null, wall.tabPages.mainListView);
	}

	/** Lets the polling timers and the main looper run for ms, then lets reports in flight arrive. */
	static void idleFor(long ms) throws Exception {
		final long end = System.currentTimeMillis() + ms;
		waitFor("time", () -> System.currentTimeMillis() > end);
		Thread.sleep(1000);
	}

	static DetailViewHolder holder(View row) {
		return (DetailViewHolder) row.getTag();
	}
}
