/*
 * Shows a centred loading text on a white screen; after DELAY milliseconds a Timer runs
 * DelayedStartTask with an intent for ScoreActivity.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;

/**
 * 加载页：显示片刻后打开积分墙
 */
public class LoadActivity extends Activity {

	/**
	 * Wait in milliseconds before the offer wall is started.
	 */
	static final long DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(Color.WHITE);
		TextView loadingText = new TextView(this);
		loadingText.setText("正在加载...");
		loadingText.setTextColor(Color.GRAY);
		loadingText.setTextSize(16);
		rootLayout.addView(loadingText);
		setContentView(rootLayout);
		// The task runs on the Timer's own background thread, not on the main thread.
		new Timer().schedule(new DelayedStartTask(this, new Intent(this, ScoreActivity.class)), DELAY);
	}
}
