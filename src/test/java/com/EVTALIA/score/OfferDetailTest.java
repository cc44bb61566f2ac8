package com.EVTALIA.score;

import static com.EVTALIA.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EVTALIA.StandIn;

import adserver.AdServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferDetailTest {
	private AdServer server;

	@Before
	public void setUp() {
		server = StandIn.phone();
	}

	/** Taps row i of the wall and opens the detail page it asks for. */
	private SoftDetailActivity tapRow(ScoreActivity wall, int i) {
		wall.tabPages.mainListView.performItemClick(Wall.row(wall, i), i, i);
		Intent intent = shadowOf(wall).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
	}

	private static void texts(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void eachOfferOpensWithItsOwnTextsAndSteps() throws Exception {
		ScoreActivity wall = Wall.open();
		// row 0: one step, description with <BR>; row 2: two steps (stubs/data.json)
		String[][] offers = { { "0", "星际矿工", "驾驶矿船穿越小行星带\n收集稀有矿石升级基地", "[①下载安装并打开试玩1分钟]" },
				{ "2", "口袋记账", "一键记录日常开销\n月底自动生成报表", "[①安装并打开, ②注册账号]" } };
		for (String[] o : offers) {
			SoftDetailActivity detail = tapRow(wall, Integer.parseInt(o[0]));
			List<String> steps = new ArrayList<String>();
			texts(detail.rootLayout, steps);
			steps.removeIf(t -> t.isEmpty() || t.charAt(0) < '\u2460' || t.charAt(0) > '\u2462');
			assertEquals(o[1], detail.appNameText.getText().toString());
			assertEquals(o[2], detail.descriptionText.getText().toString());
			assertEquals(o[3], steps.toString());

			detail.expandButton.performClick();
			assertEquals(Integer.MAX_VALUE, detail.descriptionText.getMaxLines());
			detail.expandButton.performClick();
			assertEquals(3, detail.descriptionText.getMaxLines());
			detail.detailLabel.performClick();
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void installNowStartsThatRowsDownload() throws Exception {
		final ScoreActivity wall = Wall.open();
		SoftDetailActivity detail = tapRow(wall, 1);
		Intent request = detail.getIntent();
		detail.installButton.performClick();
		assertEquals(8, shadowOf(detail).getResultCode());
		assertEquals("com.example.game2",
				((AppInfo) shadowOf(detail).getResultIntent().getSerializableExtra("appData")).getPackageName());

		shadowOf(wall).receiveResult(request, 8, shadowOf(detail).getResultIntent());
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, Wall.holder(Wall.row(wall, 1)).rightContainer.getVisibility());
		assertEquals(View.VISIBLE, Wall.holder(Wall.row(wall, 0)).rightContainer.getVisibility());
		waitFor("download of game2", () -> !server.requests("/dl/game2.apk").isEmpty());
		assertTrue(server.requests("/dl/game1.apk").isEmpty());
	}
}
