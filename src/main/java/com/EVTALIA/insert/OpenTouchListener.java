/*
 * Turns a touch-down on the insert web view into the ad action. When a target URL is set, it
 * downloads that URL as an APK if the jailbreak flag is set, or otherwise opens it in a viewer,
 * and then removes the overlay.
 */
package com.EVTALIA.insert;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class OpenTouchListener implements OnTouchListener{
	final GetInsert insert;		
	OpenTouchListener(GetInsert insert){
		this.insert=insert;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent. ACTION_DOWN) {
			
				if(insert.targetUrl != null){
						if (insert.isJailbreak) {
							insert.startDownload(insert.targetUrl);
						}else{
							insert.intent.setAction(Intent.ACTION_VIEW);
							insert.intent.setData(Uri.parse(insert.targetUrl));
							insert.context.startActivity(insert.intent);
						}
						insert	.mWm.removeView(insert.fm);
					}								
			}
		// Returning false lets the web view handle the event as well.
		return false; 
	}
 }
