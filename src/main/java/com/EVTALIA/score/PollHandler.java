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

		 new ReportTask(owner.context, owner.itemInfo.getScreenshot(),
				owner.itemInfo.getDownloadUrl(), owner.foundProcesses)
		.execute("http://p.adserver.example/sys/s_ard.php");

		Log.i("ItemView", "this is id = " + owner.itemInfo.getScore());

		owner.adIdStore.writeId(";" + owner.itemInfo.getScore() + ";");

		// 每3秒检查一次，第50次时查询积分
		owner.checkTask = new ScoreCheckTask2(this);
		owner.checkTimer = new Timer();
		owner.checkTimer.schedule(owner.checkTask, new Date(), 3000);
	}
}
