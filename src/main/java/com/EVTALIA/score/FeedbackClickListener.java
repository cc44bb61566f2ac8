/*
 * Opens PopDetailActivity with the int extra "name" set to 2. BottomBar uses it for the help icon
 * and the reward label.
 */
package com.EVTALIA.score;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final BottomBar owner;

	FeedbackClickListener(BottomBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		 Intent intent = new Intent(owner.context,
		 PopDetailActivity.class);
		 intent.putExtra("name", 2);
		 
		 owner.context.startActivity(intent);
	}

	
}
