/*
 * Handles a tap on the video surface by opening the ad, then hides the surface and detaches it
 * from the frame.
 */
package com.EVTALIA.banners;

import android.view.View;
import android.view.View.OnClickListener;

class AdClickListener implements OnClickListener {
	
	
	AdClickListener(GetBannerVideo g) {
		video=g;
	}
	
	final GetBannerVideo video;
	
	public void onClick(View view) {
		video.openAd();
		video.surfaceView.setVisibility(View.GONE);
		video.fm.removeView( video.surfaceView);
	}
}
