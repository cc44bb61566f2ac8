/*
 * On click, hides the button and shows loadingBar, then after two seconds runs
 * HideProgressRunnable on uiHandler, which requests ads and reverses both changes.
 */
package com.EVTALIA.score;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class  ShowProgressClickListener implements OnClickListener{
	final ScoreAdPanel owner;
	ShowProgressClickListener(ScoreAdPanel owner, Button button){
		this.owner = owner;
		this.button = button;
	}
	private final Button button;
	public void onClick(View v) {
		owner.loadingBar.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);	
		owner.uiHandler.postDelayed(new HideProgressRunnable(this, button), 2000);
	}

}
