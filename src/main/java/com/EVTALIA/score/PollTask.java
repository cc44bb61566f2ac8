/*
 * Runs on the Timer thread every 2 s after installApk and looks for a running process whose name
 * contains the package name. On a match it hands off to PollHandler and stops polling. After 90
 * runs it stops anyway.
 */
package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class PollTask extends TimerTask {
	final DownloadItemView owner;

	PollTask(DownloadItemView owner, String name) {
		this.owner = owner;
		this.processName = name;

	}

	private final String processName;

	@Override
	public void run() {

		Thread.currentThread().setName("循环线程");
		owner.pollCount++;

		owner.processFound = owner.findRunningProcess(owner.context,
				this.processName);

		if (owner.processFound) {

			// Sending a message moves the report work onto the handler's thread. stopPolling then
			// cancels this task, and the current run still finishes.
			owner.pollHandler.sendEmptyMessage(0);

			// 停止任务
			owner.stopPolling();
		}

		// At 2 s per run, 90 runs is about 180 s. Because pollCount is never reset and this test
		// is an exact equality, a later poll on the same item does not stop here.
		if (owner.pollCount == 90) {

			Log.i("FIND", "Over!");
			// 检查90次之后停止轮询
			owner.stopPolling();

		}

	}
}
