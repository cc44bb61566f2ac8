package com.EVTALIA.score;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 页面切换时把游标移动到选中的标签下
 */
class TabIndicatorAnimator implements ViewPager.OnPageChangeListener {
	final ScoreActivity activity;

	TabIndicatorAnimator(ScoreActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int index) {
		// 一个标签的宽度：游标两侧的偏移加游标宽度
		int tabWidth = activity.cursorOffset * 2 + activity.cursorWidth;
		Animation animation = new TranslateAnimation(activity.pageIndex * tabWidth, index * tabWidth, 0, 0);
		activity.pageIndex = index;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorView.startAnimation(animation);
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
