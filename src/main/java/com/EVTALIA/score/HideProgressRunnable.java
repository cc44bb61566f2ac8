/*
 * Runs after ShowProgressClickListener's delay. It uses the owner's last visible position as
 * loadedCount, requests ads starting there, shows the button again and hides loadingBar.
 */
package com.EVTALIA.score;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdRequestTask;

class HideProgressRunnable implements Runnable{
	final ShowProgressClickListener owner;
	HideProgressRunnable(ShowProgressClickListener owner, Button button){
		this.owner = owner;
		this.button = button;
	}
	private final Button button;
	public void run(){
		owner.owner.loadedCount = owner.owner.lastVisiblePosition;
		Log.i("in More:", owner.owner.loadedCount+"");

		AdRequestTask task = new AdRequestTask(owner.owner.context, owner.owner.adSize, 3, 2, owner.owner.loadedCount);
		task.execute("http://p.adserver.example/sys/v_ver3.php");
		button.setVisibility(View.VISIBLE);
		owner.owner.loadingBar.setVisibility(View.GONE);
	}

}
