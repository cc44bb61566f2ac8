/*
 * Each tab gets its own listener holding a fixed page index; a click moves the activity's pager to
 * that page.
 */
package com.EVTALIA.score;

import android.view.View;

/**
 * 点击标签切换到对应的页面
 */
class PageTabClickListener implements View.OnClickListener {
	final ScoreActivity activity;
	private final int index;

	PageTabClickListener(ScoreActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View v) {
		activity.pager.setCurrentItem(index);
	}
}
