/*
 * Click listener that finishes the PopDetailActivity it was built with, closing that screen when
 * the view is tapped.
 */
package com.EVTALIA.score;

import android.view.View;

/**
 * 关闭按钮点击事件处理器 finish当前页面
 * @类名: CloseClickListener
 */
class CloseClickListener implements View.OnClickListener {
		CloseClickListener(PopDetailActivity popDetailActivity) {
			activity = popDetailActivity;
		}

		final PopDetailActivity activity;

		public void onClick(View v) {
			activity.finish();
		}
	}
