/*
 * Opens PopDetailActivity with the int extra "name" set to 4. BottomBar uses it for the feedback
 * icon and the feedback label.
 */
package com.EVTALIA.score;

import android.content.Intent;
import android.view.View;

class RewardClickListener implements View.OnClickListener {
	final BottomBar owner;

	RewardClickListener(BottomBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PopDetailActivity.class);
		intent.putExtra("name", 4);
		owner.context.startActivity(intent);
	}
}
