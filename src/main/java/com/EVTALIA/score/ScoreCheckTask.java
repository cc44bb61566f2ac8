/*
 * Increments the owner panel's checkCount on each run; at the 50th run it submits a score query to
 * SCORE_QUERY_URL and cancels itself.
 */
package com.EVTALIA.score;

import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.util.TimerTask;

class ScoreCheckTask extends TimerTask{
	final SuccessHandler owner;
	ScoreCheckTask(SuccessHandler owner){
		this.owner = owner;
	}
	
	public void run(){
		owner.owner.checkCount+=1;
		Log.i("ItemView", "check for the score");
		if(owner.owner.checkCount == 50){
			new ScoreSubmitTask(owner.owner.context, true).execute(DeviceInfo.SCORE_QUERY_URL);
			this.cancel();
		}
		
	}
	

}
