/*
 * Handles taps on a DownloadItemView's download button. The download starts only if external
 * storage is mounted, because the APK is written there. Otherwise a toast is shown.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Toast;

class DownloadClickListener2 implements View.OnClickListener {
	final DownloadItemView owner;

	DownloadClickListener2(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (DownloadItemView.isSdCardMounted()) {
			// The progress row is shown before startDownload runs, so the bar appears as soon as
			// the tap is handled.
			owner.progressRow.setVisibility(View.VISIBLE);
			// 不进入队列，直接下载
			owner.startDownload();
		} else
			Toast.makeText(owner.context, "没有检测到内存卡", Toast.LENGTH_LONG).show();
	}
}
