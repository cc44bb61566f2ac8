/*
 * On playback completion, starts a background playlist request and then removes the surface. It is
 * hidden in place when keepVisible is set, and otherwise detached from the frame.
 */
package com.EVTALIA.banners;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;

class CompletionListener implements OnCompletionListener {
	
	CompletionListener(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;

	public void onCompletion(MediaPlayer arg0) {
		// The request runs on its own thread, so the view changes below do not wait for it.
		requestPlaylist();
		if (video. keepVisible) {
			video. surfaceView.setVisibility(View.GONE);
		} else {
			video. fm.removeView( video.surfaceView);
		}
	}

	public void requestPlaylist() {
		new PlaylistRequestThread(this).start();
	}
}
