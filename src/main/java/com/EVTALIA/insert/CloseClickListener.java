/*
 * Click handler that closes the insert ad by removing its frame layout from the window manager.
 */
package com.EVTALIA.insert;

import android.view.View;
import android.view.View.OnClickListener;

class CloseClickListener implements OnClickListener {
	final GetInsert insert;
	CloseClickListener(GetInsert insert){this.insert=insert;}
	public void onClick(View v) {
		insert.mWm.removeView(insert.fm);
	}
}
