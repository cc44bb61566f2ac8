/*
 * On any message, shows a toast, reports the item through ReportTask and appends the item id
 * between semicolons through tracker.writeId. It then starts a timer that runs ScoreCheckTask
 * right away and every 3 seconds after that.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.EVTALIA.task.ReportTask;

import java.util.Date;
import java.util.Timer;

class SuccessHandler extends Handler{
	final SignInRewardPanel owner;
	SuccessHandler(SignInRewardPanel owner){
		this.owner = owner;
	}
	
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		Toast.makeText(owner.context, "Success!", Toast.LENGTH_SHORT).show();
		String url = "http://p.adserver.example/sys/s_ard.php";
		Log.i("ItemView####", "this is appName = "+owner.itemInfo.getPackageName());
		new ReportTask(owner.context, owner.itemInfo.getPackageName(), owner.itemInfo.getKey(), owner.itemInfo.getPackageName(), "1").execute(url);
		owner.tracker.writeId(";" + owner.itemInfo.getId() + ";");
		owner.checkTask = new ScoreCheckTask(this);
		owner.checkTimer = new Timer();
		// At a 3-second period, the check task's 50th run comes about 147 seconds after its first.
		owner.checkTimer.schedule(owner.checkTask, new Date(), 3000);
	}
}
