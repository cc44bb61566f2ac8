/*
 * Timer task that checks on each run whether the given package's process is running. A match sends
 * message 0 to completeHandler and stops polling; polling also stops on the 90th run.
 */
package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class LoopTask extends TimerTask{
	final SignInRewardPanel owner;
	LoopTask(SignInRewardPanel owner, String packageName){
		this.owner = owner;
		this.packageName = packageName;
	}
	private final String packageName;
	public void run(){
		Thread.currentThread().setName("循环线程");
		owner.pollCount+=1;
		owner.processFound = owner.isProcessRunning(owner.context, packageName);
		if(owner.processFound){
			owner.completeHandler.sendEmptyMessage(0);
			owner.stopPolling();
		}
		//当循环开始次数达到某一阀值时，终止任务
		if(owner.pollCount == 90){
			Log.i("FIND", "Over!");
			owner.stopPolling();
		}
	}

}
