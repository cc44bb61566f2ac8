/*
 * Adds the owner's fourthListView into grayLayout when run, catching and logging any exception the
 * add throws.
 */
package com.EVTALIA.score;

import android.util.Log;

class AddIconRunnable implements Runnable{
	final ScoreAdPanel owner;
	AddIconRunnable(ScoreAdPanel owner){
		this.owner = owner;
	}
	public void run(){
		try {
			owner.grayLayout.addView(owner.fourthListView);
		} catch (Exception e) {
			Log.i("TAG", "nullpoint");
		}
	}
	
}
