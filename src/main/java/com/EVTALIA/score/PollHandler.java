/*
 * Runs on the DownloadItemView's thread when PollTask finds the installed package's process. It
 * sends a ReportTask with the package, key and collected process names, appends the item id to
 * AdIdStore, and starts a 3-second timer that runs ScoreCheckTask2.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.EVTALIA.task.ReportTask;

import java.util.Date;
import java.util.Timer;

class PollHandler extends Handler {
	final DownloadItemView owner;

	PollHandler(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		 new ReportTask(owner.context, owner.itemInfo.getPackageName(),
				owner.itemInfo.getKey(), owner.foundProcesses)
		.execute("http://p.adserver.example/sys/s_ard.php");

		Log.i("ItemView", "this is id = " + owner.itemInfo.getId());

		// The semicolons around the id keep entries apart in the appended file.
		owner.adIdStore.writeId(";" + owner.itemInfo.getId() + ";");

		// 每3秒检查一次，第50次时查询积分
		owner.checkTask = new ScoreCheckTask2(this);
		owner.checkTimer = new Timer();
		owner.checkTimer.schedule(owner.checkTask, new Date(), 3000);
	}
}
