/*
 * Applies download progress on the handler's thread. SegmentDownloader sends what 0 about once a
 * second with fresh byte counts, or what 1 on failure. At exactly 100% it restores the clickable
 * state, shows the install button, reports the download, starts installation and records the
 * package through AppManager.
 */
package com.EVTALIA.score;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class ProgressHandler2 extends Handler {
	final DownloadItemView owner;

	ProgressHandler2(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// On failure the download button becomes clickable again and is shown with a new
		// background, so the user can start over.
		if (msg.what == 1) { // 下载失败：恢复下载按钮，可以重新下载
			Toast.makeText(owner.context, "下载失败", Toast.LENGTH_SHORT).show();
			owner.buttonColumn.setClickable(true);
			owner.downloadButton.setClickable(true);
			owner.downloadButton.setVisibility(View.VISIBLE);
			try {
				owner.downloadButton.setBackgroundDrawable(new BitmapDrawable(owner.context.getResources().getAssets().open("xiazai1.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// For example, 512000 downloaded of 2048000 gives 512000.0 / 2048000 * 100 = 25. If
		// totalBytes is 0, the division gives NaN or infinity, and intValue turns these into 0 or
		// Integer.MAX_VALUE.
		int currentProgress = Double
				.valueOf(
						(owner.downloadedBytes * 1.0)
								/ owner.totalBytes * 100).intValue();

		// An exact 100 is reached on the downloader's last pass, after every segment has finished
		// and the bytes add up to totalBytes.
		if (currentProgress == 100) {

			owner.downloadButton.setClickable(true);
			owner.buttonColumn.setClickable(true);

			owner.downloadProgress.setVisibility(View.GONE);
			owner.progressRow.setVisibility(View.GONE);
			// 显示安装旁边的按钮
			owner.installButton.setVisibility(View.VISIBLE);

			// RemoteSendTask reports the finished download for the package and key.
			new RemoteSendTask(owner.context, owner.itemInfo.getPackageName(),
					owner.itemInfo.getKey()).execute(new String[] { "http://p.adserver.example/sys/d.php"  });

			owner.installApk();

			owner.appManager.writeFiles(owner.itemInfo.getPackageName());

		}

		// 更新进度条
		owner.downloadProgress.setProgress(currentProgress);

	}
}
