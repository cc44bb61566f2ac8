/*
 * Keeps the views of one score-list row so ScoreListAdapter can store them as the row view's tag
 * instead of looking them up again.
 */
package com.EVTALIA.score;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {

	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView points;
	TextView description;
	TextView info;
	TextView status;
	
	ImageView completeIcon;
	LinearLayout badgeLayout;
	LinearLayout downloadButton;
	LinearLayout buttonColumn;
	
	
}
