/*
 * Starts loading the next page when the load-more button is tapped. It shows the controller's
 * progress bar, hides the button and posts a DelayedRequestRunnable to the controller's Handler,
 * which sends the request and restores the button.
 */
package com.EVTALIA.score;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

class LoadMoreClickListener implements View.OnClickListener {
	final ScoreListController owner;

	LoadMoreClickListener(ScoreListController owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	private final Button button;
	
	
	public void onClick(View v) {
		// handler and progressBar exist only after ScoreListController.buildView has run.
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.progressBar.setBackgroundColor(Color.parseColor("#fe7c00"));
		button.setVisibility(View.GONE);
		// The request is sent two seconds after the tap. A second tap cannot queue another request
		// because the button is hidden until the runnable runs.
		owner.handler.postDelayed(new DelayedRequestRunnable(this,button), 2000);
		
	}
	
}
