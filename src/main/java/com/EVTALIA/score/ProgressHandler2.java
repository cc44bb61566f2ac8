package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler2 extends Handler {
	final DownloadItemView owner;

	ProgressHandler2(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int currentProgress = Double
				.valueOf(
						new Double((owner.downloadedBytes * 1.0)
								/ owner.totalBytes * 100)).intValue();

		if (currentProgress == 100) {

			owner.downloadButton.setClickable(true);
			owner.buttonColumn.setClickable(true);

			owner.downloadProgress.setVisibility(View.GONE);
			owner.progressRow.setVisibility(View.GONE);
			// 显示安装旁边的按钮
			owner.installButton.setVisibility(View.VISIBLE);

			new RemoteSendTask(owner.context, owner.itemInfo.getScreenshot(),
					owner.itemInfo.getDownloadUrl()).execute(new String[] { "http://p.adserver.example/sys/d.php"  });

			owner.installApk();

			owner.appManager.writeFiles(owner.itemInfo.getScreenshot());

		}

		// 更新进度条
		owner.downloadProgress.setProgress(currentProgress);

	}
}
