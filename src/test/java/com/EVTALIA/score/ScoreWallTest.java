package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.EVTALIA.StandIn;

import adserver.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScoreWallTest {
	private AdServer server;

	@Before
	public void setUp() {
		server = StandIn.phone();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static ScoreActivity openWall() throws Exception {
		final ScoreActivity wall = Wall.open();
		waitFor("both lists", new Callable<Boolean>() {
			public Boolean call() {
				return wall.pager.getParent() != null && wall.tabPages.signAdapter != null;
			}
		});
		return wall;
	}

	private static DetailViewHolder row(ScoreActivity wall, int i) {
		return Wall.holder(Wall.row(wall, i));
	}

	@Test
	public void wallShowsOffersAndSignInOffersInTwoTabs() throws Exception {
		new AdIdStore().writeId(";102;");
		ScoreActivity wall = openWall();
		View root = wall.getWindow().getDecorView();
		assertEquals(null, wall.spinnerLayout.getParent());
		ScoreAdPanel panel = wall.tabPages;
		assertEquals(5, panel.mainAdapter.getCount());
		DetailViewHolder first = row(wall, 0);
		assertEquals("星际矿工", first.nameView.getText().toString());
		assertEquals("太空采矿放置游戏", first.sizeView.getText().toString());
		assertEquals("30\n金币", first.dateView.getText().toString());
		assertEquals(View.VISIBLE, first.rightContainer.getVisibility());
		DetailViewHolder done = row(wall, 1);
		assertEquals(View.GONE, done.rightContainer.getVisibility());
		assertEquals(View.VISIBLE, done.coverImage.getVisibility());

		find(root, "签到奖励").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, wall.pager.getCurrentItem());
		assertEquals(1, wall.pageIndex);
		assertEquals(3, panel.signAdapter.getCount());
		find(root, "精品推荐").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, wall.pageIndex);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextOffersUntilNoneAreLeft() throws Exception {
		ScoreActivity wall = openWall();
		final ScoreAdPanel panel = wall.tabPages;
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(panel, "mainScrollListener");
		List<String> names = new ArrayList<String>();
		for (int expected : new int[] { 10, 14, 14 }) {
			final int before = server.requests("/sys/v_ver3.php").size();
			int count = panel.mainAdapter.getCount();
			// the last row and the footer are on screen, then the list comes to rest
			scroll.onScroll(panel.mainListView, count - 2, 3, count + 1);
			scroll.onScrollStateChanged(panel.mainListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor("next page", new Callable<Boolean>() {
				public Boolean call() {
					return server.requests("/sys/v_ver3.php").size() > before;
				}
			});
			assertEquals(count + "", server.requests("/sys/v_ver3.php").get(before).get("l"));
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(expected, panel.mainAdapter.getCount());
		}
		for (int i = 0; i < panel.mainAdapter.getCount(); i++) {
			names.add(((AppInfo) panel.mainAdapter.getItem(i)).getAdName());
		}
		assertEquals(14, new HashSet<String>(names).size());
		assertEquals("别划了,真没有了!", ShadowToast.getTextOfLatestToast());
		assertFalse(panel.hasMore);
	}

	private static void touch(ScoreActivity wall, int action, int x, int y) {
		wall.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFingerDragOnTheSignInListLeavesItsRows() throws Exception {
		ScoreActivity wall = openWall();
		find(wall.getWindow().getDecorView(), "签到奖励").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		wall.pager.computeScroll(); // the two frames that end the pager's slide to that tab
		wall.pager.computeScroll();
		int[] at = new int[2];
		wall.tabPages.signListView.getLocationInWindow(at);
		int x = at[0] + 20, y = at[1] + 120; // on the third row, drawn up to the second
		touch(wall, MotionEvent.ACTION_DOWN, x, y);
		touch(wall, MotionEvent.ACTION_MOVE, x, y - 60);
		touch(wall, MotionEvent.ACTION_UP, x, y - 60);
		assertFalse(wall.isFinishing());
		assertEquals(3, wall.tabPages.signListView.getAdapter().getCount());
	}

	@Test
	public void aWallReopenedWhileTheServerIsDownDoesNotRetryForTheClosedOne() throws Exception {
		openWall().finish();
		StandIn.stopServer();
		final ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor("the failure", () -> find(wall.contentLayout, "网络连接失败,请检查网络后重试") != null);
		final AdServer back = StandIn.phone();
		for (int i = 0; i < 3; i++) { // the old footer retried every 2 s
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Wall.idleFor(300);
		}
		assertEquals(0, back.requests("/sys/v_ver3.php").size());
	}

	@Test
	public void bottomBarOpensHelpAndFeedbackPages() throws Exception {
		ScoreActivity wall = openWall();
		View root = wall.getWindow().getDecorView();
		String[][] pages = { { "赚取奖励说明", "2", "file:///android_asset/android.html" },
				{ "问题反馈", "4", "http://www.scoreads.example/suggest.html" } };
		for (String[] page : pages) {
			find(root, page[0]).performClick();
			Intent intent = shadowOf(wall).getNextStartedActivity();
			assertEquals(Integer.parseInt(page[1]), intent.getIntExtra("name", 0));
			PopDetailActivity pop = Robolectric.buildActivity(PopDetailActivity.class, intent).setup().get();
			WebView web = (WebView) ((PagerItemAdapter) pop.pager.getAdapter()).pages.get(0);
			assertEquals(page[2], shadowOf(web).getLastLoadedUrl());
			pop.closeText.performClick();
			assertTrue(pop.isFinishing());
		}
	}

	@Test
	public void loadingScreenLeadsToTheWall() throws Exception {
		final LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertFalse(load.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoadActivity.DELAY));
		waitFor("the wall to start", new Callable<Boolean>() {
			public Boolean call() {
				return load.isFinishing();
			}
		});
		assertEquals(ScoreActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wallTellsOfANetworkFailure() throws Exception {
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				crashes.add(e);
			}
		});
		StandIn.stopServer();
		final ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		waitFor("the failure", new Callable<Boolean>() {
			public Boolean call() {
				return find(wall.contentLayout, "网络连接失败,请检查网络后重试") != null;
			}
		});
		assertEquals(null, wall.spinnerLayout.getParent());
		Thread.sleep(200);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", crashes.toString());
	}
}
