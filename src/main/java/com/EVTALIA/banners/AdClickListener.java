package com.EVTALIA.banners;

import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class AdClickListener implements OnClickListener {
	
	
	AdClickListener(GetBannerVideo g) {
		video=g;
	}
	
	final GetBannerVideo video;
	
	public void onClick(View view) {
		if (video.jailbreak) {
			video.startDownload(video.clickUrl);
		} else {
			video. intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(video.clickUrl);
			video.intent.setData(content_url);
			video.context.startActivity( video.intent);
		}
		video.surfaceView.setVisibility(View.GONE);
		video.fm.removeView( video.surfaceView);
	}
}
