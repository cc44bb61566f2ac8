/*
 * Click listener that closes the given SoftDetailActivity by calling finish().
 */
package com.EVTALIA.score;

import android.view.View;

/**
 * 详情页的返回：关闭页面
 */
class BackClickListener implements View.OnClickListener {
	final SoftDetailActivity activity;

	BackClickListener(SoftDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
