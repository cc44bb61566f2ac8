package com.EVTALIA.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 向服务器上报下载信息：应用名(包名)、广告key，以及服务器key、用户id和imei；其它请求也由它发送
 */
public class RemoteSendTask extends AsyncTask<Object, Object, Object> {

	protected Context context;
	protected List<NameValuePair> params = new ArrayList<NameValuePair>();

	public RemoteSendTask(Context context, String name, String key) {
		this.context = context;
		params.add(new BasicNameValuePair("s", context.getSharedPreferences("AppId", Context.MODE_APPEND).getString("appid", "")));
		params.add(new BasicNameValuePair("uid", context.getSharedPreferences("Uid", Context.MODE_APPEND).getString("uid", "")));
		params.add(new BasicNameValuePair("imei", DeviceInfo.getDeviceId(context)));
		params.add(new BasicNameValuePair("pn", name));
		params.add(new BasicNameValuePair("key", key));
	}

	@Override
	protected Object doInBackground(Object... urls) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null || !ni.isAvailable()) {
			return null;
		}
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10 * 1000);
			httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10 * 1000);
			HttpPost httpPost = new HttpPost((String) urls[0]);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			Log.i("RemoteSendTask", urls[0] + " : " + result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
