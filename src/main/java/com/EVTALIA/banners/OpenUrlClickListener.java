/*
 * Image tap handler that delegates to openAd, which opens the click URL or starts the APK
 * download.
 */
package com.EVTALIA.banners;

import android.view.View;
import android.view.View.OnClickListener;

class OpenUrlClickListener implements OnClickListener {

	
	OpenUrlClickListener(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	public void onClick(View v) {
		video.openAd();
	}
}
