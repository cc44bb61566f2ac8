/*
 * Starts a fresh player each time the banner's surface is created and binds the surface as its
 * display; size changes and destruction are ignored.
 */
package com.EVTALIA.banners;

import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

class SurfaceCallback implements Callback {

	final GetBannerVideo video;
	
	public SurfaceCallback(GetBannerVideo video) {
		this.video = video;
	}
	
	
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		video.startPlayer();
		// Called after prepareAsync has begun, so video frames appear once preparation finishes
		// and PreparedListener starts playback.
		video.mediaPlayer.setDisplay(video.surfaceView.getHolder());
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

}
