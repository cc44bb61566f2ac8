/*
 * Attaches the owner's jsonListView to its noImageLayout when run, logging instead of throwing if
 * the add fails.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddBadgeRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddBadgeRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void run(){
		try {
			owner.noImageLayout.addView(owner.jsonListView);
		
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}
}
