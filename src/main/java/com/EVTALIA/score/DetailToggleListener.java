/*
 * Switches the detail page's descriptionText between unlimited lines and three lines on each
 * click; it starts collapsed, so the first click expands it.
 */
package com.EVTALIA.score;

import android.view.View;

/**
 * 描述下方的箭头：展开全部描述，再点收回三行
 */
class DetailToggleListener implements View.OnClickListener {
	final SoftDetailActivity activity;
	private boolean expanded = false;

	DetailToggleListener(SoftDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		expanded = !expanded;
		activity.descriptionText.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
	}
}
