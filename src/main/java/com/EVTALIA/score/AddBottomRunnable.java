/*
 * Attaches the owner's secondListView to secondLayout when run; any exception, such as from a null
 * field, is only logged.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddBottomRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddBottomRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void run(){
		try {
			owner.secondLayout.addView(owner.secondListView);
		
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}
	
	
}
