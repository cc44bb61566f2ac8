/*
 * Timer task that refreshes the shared inBackground flag on each tick and counts ticks. Every 50th
 * tick it resets the count, but only while the app is in the foreground.
 */
package com.EVTALIA.banners;

import java.util.TimerTask;

class BackgroundCheckTask extends TimerTask {
	BackgroundCheckTask(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	@Override
	public void run() {
		Thread.currentThread().setName("requestdata");
		System.out.println("s=" + video.counter);
		video.inBackground = GetBannerVideo.isApplicationBroughtToBackground(video.context);
		video.counter++;
		// With the 5-second schedule from readyData, 50 ticks is about 250 seconds.
		if ((video.counter % 50) == 0) {
			if (!video.inBackground) {
				video.counter = 0;
			}
		}
	}
}
