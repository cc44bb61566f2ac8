/*
 * Receives progress messages from DownloadThread. Message 1 shows a failure toast. Any other
 * message recomputes the percentage from the owner's byte counters. At 100% it sends a completion
 * report, opens the package installer on the saved APK and sends a stats report.
 */
package com.EVTALIA.banners;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.EVTALIA.score.RemoteSendTask;

import java.io.File;

class DownloadHandler extends Handler {
    DownloadHandler(DownloadThread g) {
        	 owner = g;
        }
        
        final DownloadThread owner;
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(owner.owner.context, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Example: 512000 of 1024000 bytes gives 50.0. intValue truncates, so 99.9 stays 99, and
		// only a full count reaches 100.
		Double percent = owner.owner.downloadedBytes * 1.0 / owner.owner.totalBytes * 100;
		// 完成进度
		if ((percent.intValue()) == 100) {
			Toast.makeText(owner.owner.context, "下载完成!", Toast.LENGTH_SHORT).show();
			new RemoteSendTask(owner.owner.context,owner.owner.appName,GetBannerVideo.playKey).execute("http://ads.example/sys/d.php");
			String fileName = Environment.getExternalStorageDirectory()
					+ "/AdDownload/" + owner.owner.fileName;
			// This path must match the one DownloadThread wrote to, which startDownload built from
			// the same directory and fileName.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(fileName)),
					"application/vnd.android.package-archive");
			owner.owner.context.startActivity(intent);
			new com.EVTALIA.task.StatsReporter().report(owner.owner.context,owner.owner.appName,GetBannerVideo.playKey);
		}
	}
}
