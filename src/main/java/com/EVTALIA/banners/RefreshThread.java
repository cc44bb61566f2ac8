/*
 * Every 1.5 seconds until stopped, wakes PositionTask if timeFlag was cleared since the last pass,
 * then sets timeFlag back to true.
 */
package com.EVTALIA.banners;

class RefreshThread extends Thread {
	
	RefreshThread(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	@Override
	public void run() {
		while (!video.stopped) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Holds timeTask's monitor, which notifyAll requires.
			synchronized (video.timeTask) {
				if (!video.timeFlag) {
					video.timeTask.ready = true;
					video.timeTask.notifyAll();
				}
			}
			video.timeFlag = true;
		}
	}
}
