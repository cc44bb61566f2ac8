/*
 * Starts playback once the player is prepared, and schedules the fade-out message on the banner's
 * handler.
 */
package com.EVTALIA.banners;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

class PreparedListener implements OnPreparedListener {
	PreparedListener(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	public void onPrepared(MediaPlayer mp) {
		video.mediaPlayer.start();
		// 在剩余播放时间不足 slideOut 动画时长时开始淡出
		long delay = video.mediaPlayer.getDuration() - video.mediaPlayer.getCurrentPosition() - video.slideOut.getDuration();
		// Example: a 15000 ms video at position 0 with the 1000 ms slideOut gives a delay of 14000
		// ms. Videos shorter than the animation clamp to 0 and fade at once.
		video.handler.sendEmptyMessageDelayed(GetBannerVideo.MSG_FADE_OUT, Math.max(0L, delay));
	}
}
