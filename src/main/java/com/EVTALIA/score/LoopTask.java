package com.EVTALIA.score;

import android.util.Log;

import java.util.TimerTask;

class LoopTask extends TimerTask{
	final SignInRewardPanel owner;
	LoopTask(SignInRewardPanel owner, String url){
		this.owner = owner;
		this.url = url;
	}
	private final String url;
	public void run(){
		Thread.currentThread().setName("循环线程");
		owner.pollRetry+=1;
		owner.downloadDone = owner.isProcessRunning(owner.context, url);
		if(owner.downloadDone){
			owner.completeHandler.sendEmptyMessage(0);
			owner.stopPolling();
		}
		//当循环开始次数达到某一阀值时，终止任务
		if(owner.pollRetry == 90){
			Log.i("FIND", "Over!");
			owner.stopPolling();
		}
	}

}
