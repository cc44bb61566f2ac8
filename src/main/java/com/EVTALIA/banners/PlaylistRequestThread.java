/*
 * Background thread that posts the current static playKey as the form field key to the playlist
 * endpoint. On HTTP 200 it reads the whole response body into memory and logs it. Other status
 * codes are ignored, and any exception is only logged. It runs off the UI thread because the HTTP
 * call blocks.
 */
package com.EVTALIA.banners;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class PlaylistRequestThread extends Thread {
	PlaylistRequestThread(CompletionListener g) {
		owner=g;
	}
	final CompletionListener owner;
	
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost req = new HttpPost(
					"http://ads.example/sys/video_pl.php");

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// playKey is read at send time, so a later getVideoData call changes which key is
			// sent.
			params.add(new BasicNameValuePair("key", GetBannerVideo.playKey));
			req.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = client.execute(req);
			int code = response.getStatusLine().getStatusCode();
			if (code == 200) {
				InputStream is = response.getEntity().getContent();
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Copies in 1 KB chunks until read returns -1 at the end of the stream.
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				// ByteArrayOutputStream.toString decodes the bytes with the platform default
				// charset.
				Log.d("response", os.toString());

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("response Exception", "Exception");
		}
	}
}
