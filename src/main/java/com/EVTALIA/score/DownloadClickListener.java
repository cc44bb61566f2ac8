/*
 * On click, returns the shown AppInfo to the caller with result code 8, serialized under
 * "appData", and then finishes. The caller only receives it if it started SoftDetailActivity for a
 * result.
 */
package com.EVTALIA.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 马上安装：把条目交回积分墙(resultCode 8)，由积分墙点击该行的下载按钮
 */
class DownloadClickListener implements View.OnClickListener {
	final SoftDetailActivity activity;

	DownloadClickListener(SoftDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("appData", activity.appInfo);
		data.putExtras(bundle);
		activity.setResult(8, data);
		activity.finish();
	}
}
