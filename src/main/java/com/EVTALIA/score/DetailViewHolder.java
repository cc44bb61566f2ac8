/*
 * Holds a list row's child views so an adapter can refill a recycled row without looking each view
 * up again; it has only package-private fields and no logic, and any field left unset stays null.
 */
package com.EVTALIA.score;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表项控件缓存，由三个适配器填充
 */
class DetailViewHolder {

	ImageView iconView;
	ImageView coverImage;
	ImageView thumbImage;
	ImageView logoImage;

	TextView nameView;
	TextView sizeView;
	TextView versionView;
	TextView dateView;
	TextView statusView;
	TextView countView;
	TextView progressText;
	TextView percentText;
	TextView rewardText;
	TextView scoreView;
	TextView rankView;

	Button actionButton;
	ProgressBar progressBar;

	LinearLayout contentLayout;
	LinearLayout rightContainer;
	LinearLayout bottomContainer;
	LinearLayout leftContainer;
}
