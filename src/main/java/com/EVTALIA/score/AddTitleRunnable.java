/*
 * Adds the owner's signListView into signLayout when run, logging any exception instead of letting
 * it propagate.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddTitleRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddTitleRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void run() {
		try {
			
			owner.signLayout.addView(owner.signListView);
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}
}
