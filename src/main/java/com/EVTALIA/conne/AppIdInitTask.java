/*
 * Posts a profile of the device and app to the init URL in the background. When the server answers
 * with a non-empty body, it stores that body as the SDK's appid. AdManager.init starts it with the
 * host appid and uid. The reply is written to AdManager.S_urls, to ScoreManager's file and to the
 * "AppId" preferences, where AdRequestTask later reads it as the s field. Failures and a missing
 * network leave all three stores as they were.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.score.ScoreManager;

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

public class AppIdInitTask  extends AsyncTask<Object, Object, Object>{

	private Context context;
	private String appId;
	public String uid;
	/**
	 * Returns the joined body on status 200, null on any other status or any exception, and an
	 * empty string when no network is active; dispatchResult treats null and empty alike.
	 */
	protected String request(String... strings) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		boolean hasNet = true;
		if (ni == null || !ni.isAvailable()) {
			hasNet = false;
		}

		if (hasNet) {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 10* 1000);
				httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,10 * 1000); 
				HttpPost httpPost = new HttpPost(strings[0]);

				// Eighteen fields: device ids, hardware and OS details, screen size, package name,
				// uid, channel, Bluetooth state, SDK version and operator code. They are sent in
				// list order, which differs from the order the pairs are built: n goes before
				// appid.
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
				NameValuePair uidPair = new BasicNameValuePair("uid", uid);
				NameValuePair channelPair = new BasicNameValuePair("chl", DeviceInfo.getAppChannel(context));
				NameValuePair bluetoothPair = new BasicNameValuePair("bt", DeviceInfo.getBluetoothState() + "");
				NameValuePair versionPair = new BasicNameValuePair("v", DeviceInfo.SDK_VERSION);
				NameValuePair operatorPair = new BasicNameValuePair("or", DeviceInfo.getOperatorCode(context));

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
				params.add(uidPair);
				params.add(channelPair);
				params.add(bluetoothPair);
				params.add(versionPair);
				params.add(operatorPair);

				httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				int statusCode=httpResponse.getStatusLine().getStatusCode();
				Log.i("TAG", "初始化:"+statusCode);
				if (statusCode == 200) {
					Log.i("com.EVTALIA","init success!");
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
						System.out.println("$$$"+sb.toString());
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
			// Reached only after a caught exception, since both branches of the status test
			// return; every exception ends here as null.
			return null;
		} else {
			return "";
		}
	}

	protected void dispatchResult(String result) {
		super.onPostExecute(result);
		if (result != null && !"".equals(result)) { // 请求失败时保留上次的 key
			// Static, so the latest reply is visible anywhere in the process without an instance.
			AdManager.S_urls=result;
			new ScoreManager(context).writeFiles(result);
			SharedPreferences appIdPrefs;
			SharedPreferences.Editor editorAppid;
			appIdPrefs = context.getSharedPreferences("AppId",
					Context.MODE_APPEND);
			editorAppid = appIdPrefs.edit();
			// Overwrites the stored appid with the server reply; the AdRequestTask constructors
			// read this key.
			editorAppid.putString("appid", result);
			editorAppid.commit();
		}
	}
	
	public AppIdInitTask(Context context, String appId,String uid) {
		this.context = context;
		this.appId = appId;
		this.uid=uid;
	}
	@Override
	protected void onPostExecute(Object result) {
		dispatchResult((String) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because AdManager passes a String[] to execute, which arrives here as
		// that same array; only its first element is used.
		return request((String[]) params);
	}
	
	
}
