/*
 * Handles progress messages from InsertDownloadThread for a GetInsert. Message 1 shows a failure
 * toast. Any other message computes the download percentage; at 100 it reports completion to two
 * stats senders and opens the package installer on the saved APK.
 */
package com.EVTALIA.insert;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.EVTALIA.score.RemoteSendTask;
import com.EVTALIA.task.StatsReporter;

import java.io.File;

class DownloadProgressHandler extends Handler {
	final GetInsert insert;
	DownloadProgressHandler(GetInsert insert){this.insert=insert;}
	
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(insert.context, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The percentage is truncated to an int, so 999 of 1000 bytes gives 99 and does nothing.
		// Only a complete count triggers the install.
		if((new Double((insert.downloadedBytes*1.0/insert.totalBytes)*100)).intValue() == 100){
		
			Toast.makeText(insert.context, "下载完成!", Toast.LENGTH_SHORT).show();

			new RemoteSendTask(insert.context,insert.appName,insert.key).execute(new String[]{"http://stats.example/sys/d.php"});  //建立发送器
			// This path must match the directory and fileName that startDownload used.
			String filePath_ = Environment.getExternalStorageDirectory()+"/ZMADdownload/"+insert.fileName;
			Intent intent = new Intent(Intent.ACTION_VIEW);
            intent .setDataAndType(Uri.fromFile(new File (filePath_)), "application/vnd.android.package-archive" );  
            insert.context.startActivity(intent);  
		  	 new StatsReporter().report(insert.context,insert.appName,insert.key);
		}
		
	}
}
