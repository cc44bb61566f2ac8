/*
 * Builds a page in code: a coloured title bar with a close label, above a ViewPager that holds a
 * single view. The "name" extra picks the content: 4 gives the feedback view and title, while any
 * other value, with 2 as the default, gives the help view. Both views are created by the
 * ScoreAdPanel returned from getInstance().
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 底栏打开的页面：name 为 2 是帮助(赚取奖励说明)，4 是问题反馈
 */
public class PopDetailActivity extends Activity {

	public ViewPager pager;
	public TextView closeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int page = getIntent().getIntExtra("name", 2);
		// 使用积分墙的面板，另建一个会替换它的静态实例
		ScoreAdPanel panel = ScoreAdPanel.getInstance();
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLayout = new LinearLayout(this);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.getScreenHeight(this) / 100 * 8));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		// "#f54533" is used while ScoreActivity.primaryColor is unset; parseColor throws on a
		// malformed value.
		titleLayout.setBackgroundColor(Color.parseColor(ScoreActivity.primaryColor == null ? "#f54533" : ScoreActivity.primaryColor));
		TextView titleText = new TextView(this);
		titleText.setText(page == 4 ? "问题反馈" : "赚取奖励说明");
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 lets the title take all leftover space, which pushes the close
		// label to the right edge.
		titleParams.weight = 1;
		// The margin is a thirtieth of the screen width; a 720 px screen gives 24 px.
		titleParams.leftMargin = DeviceInfo.getScreenWidth(this) / 30;
		titleText.setLayoutParams(titleParams);
		closeText = new TextView(this);
		closeText.setText("关闭");
		closeText.setTextColor(Color.WHITE);
		closeText.setTextSize(15);
		closeText.setPadding(0, 0, DeviceInfo.getScreenWidth(this) / 30, 0);
		closeText.setOnClickListener(new CloseClickListener(this));
		titleLayout.addView(titleText);
		titleLayout.addView(closeText);
		List pages = new ArrayList();
		// The pager holds exactly one page, so there is nothing to swipe to.
		pages.add(page == 4 ? panel.createSuggestWebView() : panel.createHelpWebView());
		pager = new ViewPager(this);
		pager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		pager.setAdapter(new PagerItemAdapter(this, pages));
		rootLayout.addView(titleLayout);
		rootLayout.addView(pager);
		setContentView(rootLayout);
	}
}
