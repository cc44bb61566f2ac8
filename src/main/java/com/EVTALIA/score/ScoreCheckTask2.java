/*
 * Runs on the check Timer thread every 3 s after PollHandler fires. On the 50th run, about 150 s
 * after the first, it starts ScoreSubmitTask with DeviceInfo.SCORE_QUERY_URL and cancels itself.
 * checkCount is shared on the item and tested for an exact 50, so only the run that reaches 50
 * submits.
 */
package com.EVTALIA.score;

import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.util.TimerTask;

class ScoreCheckTask2 extends TimerTask {
	final PollHandler owner;

	ScoreCheckTask2(PollHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.owner.checkCount++;

		Log.i("ItemView", "check for the score");

		if (owner.owner.checkCount == 50) {
			new ScoreSubmitTask(owner.owner.context, true)
					.execute(new String[] { DeviceInfo.SCORE_QUERY_URL });
			// 终止任务
			cancel();
		}

	}
}
