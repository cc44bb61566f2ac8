/*
 * Attaches the owner's thirdListView to thirdLayout when run; any exception, such as a null view,
 * is only logged.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddHeaderRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddHeaderRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void run(){
		try {
			owner.thirdLayout.addView(owner.thirdListView);
		
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}
}
