/*
 * Timer task that finishes the loading activity and then starts the given intent; it runs on the
 * Timer's own thread, not the UI thread.
 */
package com.EVTALIA.score;

import android.content.Intent;

import java.util.TimerTask;

class DelayedStartTask extends TimerTask{
	final LoadActivity activity;
	private final Intent target;
	DelayedStartTask(LoadActivity activity, Intent intent){
		this.activity = activity;
		target = intent;
	}
	@Override
	public void run() {
		activity.finish();
		activity.startActivity(target);
	}

}
