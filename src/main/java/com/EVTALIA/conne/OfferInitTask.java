package com.EVTALIA.conne;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.score.ScoreActivity;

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
import org.json.JSONObject;

/**
 * 获取积分墙设置：皮肤颜色序号存入 Scolor/color，积分墙开关写入 so.set
 */
public class OfferInitTask extends AsyncTask<Object, Object, Object> {

	private Context context;
	private String appId;

	public OfferInitTask(Context context, String appId) {
		this.context = context;
		this.appId = appId;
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
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appid", appId));
			params.add(new BasicNameValuePair("imei", DeviceInfo.getDeviceId(context)));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity(), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(ScoreActivity.stripBom((String) result));
			SharedPreferences.Editor editor = context.getSharedPreferences("Scolor", Context.MODE_APPEND).edit();
			editor.putString("color", json.getString("color"));
			editor.commit();
			new SoSettingStore(context).writeFlag(json.getString("wall"));
			Log.i("OfferInitTask", "settings: " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
