/*
 * Fetches an image over HTTP on the AsyncTask background thread and sets it on the given ImageView
 * in onPostExecute. doInBackground copies the raw parameters into a String array and uses only the
 * first one as the URL.
 */
package com.EVTALIA.score;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ImageLoadTask extends AsyncTask{
	
	private ImageView imageView;

	public ImageLoadTask(BitmapCallback callback){
		
	}
	
	public ImageLoadTask(ImageView imageView){
		this.imageView = imageView;
	}
	
	//此时是在UI线程中，可以对获取到的控件进行操作
	protected void onPreExecute(){
		super.onPreExecute();
	}
	
	protected Bitmap loadBitmap(String... params){
		Bitmap result = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			inputStream = conn.getInputStream();
			
			// decodeStream gives null for data it cannot decode, and any exception also leaves
			// result null, so the view may be given a null bitmap.
			result = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	protected void reportProgress(Integer... progress){
		super.onProgressUpdate(progress);
	}
	
	protected void showBitmap(Bitmap result){
		imageView.setImageBitmap(result);
		super.onPostExecute(result);
	}
	
	//该方法在后台线程中运行，不能操作UI
	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf throws ArrayStoreException if any parameter is not a String.
		return loadBitmap(Arrays.copyOf(params, params.length, String[].class));
	}

	//这个方法是UI线程中使用的方法，所以自然可以操作UI
	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
	
	//该方法可以在doInBackground中调用，用于汇报后台进度
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[])values);
	}

}
