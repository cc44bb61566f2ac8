/*
 * Adds the owner's mainListView into mainLayout when run; a failure, for example a null field, is
 * logged and ignored.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddListViewRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddListViewRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void run(){
		try {
			
			owner.mainLayout.addView(owner.mainListView);
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}

}
