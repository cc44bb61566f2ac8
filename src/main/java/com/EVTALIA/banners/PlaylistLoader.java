/*
 * A background thread that downloads video.imgUrl with 10-second connect and read timeouts,
 * decodes it into a Bitmap and posts the outcome to the video's handler: MSG_SET_IMAGE carrying
 * the bitmap, or MSG_TOAST_ERROR when any step fails.
 */
package com.EVTALIA.banners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载视频横幅的图片(imgUrl)，成功发送 MSG_SET_IMAGE，失败发送 MSG_TOAST_ERROR
 */
class PlaylistLoader extends Thread {

	PlaylistLoader(GetBannerVideo g) {
		video = g;
	}

	final GetBannerVideo video;

	@Override
	public void run() {
		Bitmap bmp = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(video.imgUrl).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bmp = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// decodeStream returns null for data that is not an image, so that case also ends in the
		// error message.
		if (bmp != null) {
			video.handler.sendMessage(video.handler.obtainMessage(GetBannerVideo.MSG_SET_IMAGE, bmp));
		} else {
			video.handler.sendEmptyMessage(GetBannerVideo.MSG_TOAST_ERROR);
		}
	}
}
