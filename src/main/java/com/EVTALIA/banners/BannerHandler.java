/*
 * Handler that turns GetBannerVideo's message codes into UI work: an error toast, a Bitmap from
 * msg.obj set on the banner image, or the start of the fade-out.
 */
package com.EVTALIA.banners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BannerHandler extends Handler {
	BannerHandler(GetBannerVideo g) {
		video=g;
	}
	final GetBannerVideo video;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case GetBannerVideo.MSG_TOAST_ERROR:
			Toast.makeText(
					video
							.getContext(),
					"获取图片失败",
					Toast.LENGTH_LONG)
					.show();
			break;

		case GetBannerVideo.MSG_SET_IMAGE:
			// Senders of MSG_SET_IMAGE must put a Bitmap in obj, or this cast fails.
			Bitmap bmp = (Bitmap) msg.obj;
			video.imageView.setImageBitmap(bmp);
			break;
		// PreparedListener posts this with a delay, so the fade starts before playback ends.
		case GetBannerVideo.MSG_FADE_OUT:
			video.startFadeOut();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
