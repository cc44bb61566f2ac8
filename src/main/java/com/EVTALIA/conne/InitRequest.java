/*
 * Performs a blocking device-profile POST to a fixed URL and returns the server's reply as a
 * string. Unlike AppIdInitTask, it runs on the caller's thread. It sends thirteen fields, without
 * uid, channel, Bluetooth, version or operator, and uses shorter timeouts. It must not run on the
 * UI thread, where recent Android versions throw NetworkOnMainThreadException. Results follow the
 * same convention as the tasks: body text, null on failure, and an empty string when no network is
 * active.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class InitRequest {

	private Context context;
	/**
	 * Set once in the constructor; each fetchInitData call posts to it again.
	 */
	private String url;
	private String appId;


	public InitRequest(Context context, String url, String appId) {
		this.context = context;
		this.url = url;
		this.appId = appId;
		Log.i("Appid","Appid="+ appId);
	}

	/**
	 * Each call builds a fresh DefaultHttpClient and makes a full round trip; nothing is cached,
	 * so repeated calls repeat the request.
	 */
	public String fetchInitData() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean hasNet = true;
		if (ni == null || !ni.isAvailable()) {
			hasNet = false;
		}

		if (hasNet) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				// Connecting may take 3 seconds and a read may stall 6 seconds before an
				// IOException ends the call with null.
				httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 6000);
				httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3000);

				// Same thirteen fields, in the same order, as the first thirteen of
				// AppIdInitTask's form.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				NameValuePair imeiPair = new BasicNameValuePair("imei", DeviceInfo.getDeviceId(context));
				NameValuePair imsiPair = new BasicNameValuePair("imsi", DeviceInfo.getSubscriberId(context));
				NameValuePair appidPair = new BasicNameValuePair("appid", appId);
				NameValuePair nPair = new BasicNameValuePair("n", DeviceInfo.getManufacturer());
				NameValuePair tPair = new BasicNameValuePair("t", DeviceInfo.getModel());
				NameValuePair ltPair = new BasicNameValuePair("lt", DeviceInfo.getDeviceType(context));
				NameValuePair osPair = new BasicNameValuePair("os", DeviceInfo.getPlatform());
				NameValuePair osvPair = new BasicNameValuePair("osv", DeviceInfo.getOsVersion());
				NameValuePair lgPair = new BasicNameValuePair("lg", DeviceInfo.getLanguage());
				NameValuePair mPair = new BasicNameValuePair("m", DeviceInfo.getMacAddress(context));
				NameValuePair wPair = new BasicNameValuePair("w", DeviceInfo.getScreenWidth(context) + "");
				NameValuePair hPair = new BasicNameValuePair("h", DeviceInfo.getScreenHeight(context) + "");
				NameValuePair pPair = new BasicNameValuePair("p", context.getPackageName());

				params.add(imeiPair);
				params.add(imsiPair);
				params.add(nPair);
				params.add(appidPair);
				params.add(tPair);
				params.add(ltPair);
				params.add(osPair);
				params.add(osvPair);
				params.add(lgPair);
				params.add(mPair);
				params.add(wPair);
				params.add(hPair);
				params.add(pPair);

				httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode=httpResponse.getStatusLine().getStatusCode();
				Log.i("init",statusCode+"");
				// Only status 200 reads the body; any other status returns null without reading
				// it.
				if (statusCode== 200) {
					Log.i("com.EVTALIA","init success!");
					System.out.println(context.getPackageName() + "");
					StringBuilder sb = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
					String line = reader.readLine();
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					if (sb.toString() == null) {
						return "";
					} else {
						Log.i(">>>", ":" + sb.toString());
						return sb.toString();
					}
				} else {
					Log.i("!!","初始化失败！");
					return null;
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
			// Reached only through a caught ClientProtocolException, IOException or other
			// Exception, all of which end with null.
			return null;
		} else {
			// No active network gives an empty string, so callers can tell it apart from a failed
			// request, which gives null.
			return "";
		}
	}

}
