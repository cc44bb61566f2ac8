/*
 * Downloads one image in the background and shows it in an ImageView on the UI thread. The bitmap
 * is also kept in DataHolder.bitMap. execute takes the image URL as its first String parameter.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.EVTALIA.iclick.DataHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<Object, Object, Object> {

	private ImageView imageView;
	
	public ImageLoadTask(Context context, ImageView imageView) {
		this.imageView = imageView;
	}

	public ImageLoadTask(ImageCallback callback) {
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	/**
	 * Returns null when the URL is bad, the connection fails or the data does not decode.
	 * Exceptions are swallowed, so showBitmap can receive null, and setImageBitmap(null) then
	 * clears the view.
	 */
	protected Bitmap loadBitmap(String... url) {
		Bitmap bitMap = null;
		try {
			URL netUrl = new URL(url[0]);
			HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitMap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
		}
		return bitMap;
	}

	@Override
	protected void onProgressUpdate(Object... progresses) {
		updateProgress((Integer[]) progresses);
	}

	protected void updateProgress(Integer... progresses) {
		super.onProgressUpdate(progresses);
	}
	
	protected void showBitmap(Bitmap bitMap) {
		imageView.setImageBitmap(bitMap);
		// Overwritten by every completed load, so it holds the most recent result, which may be
		// null.
		DataHolder.bitMap=bitMap;
		super.onPostExecute(bitMap);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((String[]) params);
	}
	
}
