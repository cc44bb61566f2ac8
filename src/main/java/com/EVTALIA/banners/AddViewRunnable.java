/*
 * Attaches the video surface to its frame, and then that frame to the host layout; it is posted to
 * the UI thread.
 */
package com.EVTALIA.banners;

class AddViewRunnable implements Runnable {
	
	AddViewRunnable(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	public void run() {
		video.fm.addView(video.surfaceView);
		video.hostLayout.addView(video.fm);
	}
}
