/*
 * When the slide-out animation ends, hides the video surface and stops the media player; start and
 * repeat events are ignored.
 */
package com.EVTALIA.banners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class AnimationEndListener implements AnimationListener {
	
	AnimationEndListener(GetBannerVideo g) {
		video=g;
	}
	
	final GetBannerVideo video;
	
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationEnd(Animation arg0) {
		// INVISIBLE keeps the surface's layout space, unlike the GONE used on completion.
		video. surfaceView.setVisibility(View.INVISIBLE);
		video. mediaPlayer.stop();
	}

}
