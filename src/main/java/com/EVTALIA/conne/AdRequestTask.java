/*
 * Fetches one ad payload over HTTP and hands it to the component that shows that kind of ad. A
 * caller builds it with a size and a type, optionally adding left, channel, load mode, page or
 * sub-type. The caller then calls execute with the endpoint URL as the single parameter.
 * doInBackground posts the form, and onPostExecute routes the text by type on the UI thread. The
 * appid and uid sent with every request come from the "AppId" and "Uid" preferences written by
 * AppIdInitTask and AdManager. Network exceptions notify the score wall screens through their
 * static handlers.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.EVTALIA.PushMessage.GetMessage;
import com.EVTALIA.banner.GetBanner;
import com.EVTALIA.banners.GetBannerVideo;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.iclick.ShowView;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.score.ScoreActivity;
import com.EVTALIA.score.ScoreAdPanel;
import com.EVTALIA.score.ScoreListController;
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

public class AdRequestTask extends AsyncTask<Object, Object, Object> {

	/**
	 * Selects the receiver in dispatchResult: 0 GetMessage, 1 GetBanner, 2 GetInsert, 3 score
	 * wall, 5 GetBannerVideo, 6 ShowView. Any other value drops the reply. It is also sent as the
	 * t form field.
	 */
	private int type = 0;
	int flag=0;
	public String appId;
	private Context context;
	private int adWidth ;
	private int adHeight ;
	private int left;
	private int channel;
	/**
	 * Read only for type 3 when subType is not 2: 0 hands the reply to ScoreAdPanel.dispatchLoad
	 * for the channel, and any other value appends it as the page held in page.
	 */
	private int loadMode;
	String tag;
	public String uid;
	public ScoreManager scoreManager;
	public int page;
	/**
	 * For type 3, a value of 2 routes the reply to ScoreListController instead of ScoreAdPanel;
	 * only the last constructor sets it.
	 */
	private int subType;
	/**
	 * Returns the response body with lines joined and their line breaks dropped. It returns null
	 * on a non-200 status or a network exception, and an empty string when no network is active.
	 * Connect and read each fail after 10 seconds without progress.
	 */
	protected String request(String... strings) {
		System.out.println("开始请求....");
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
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Sends the fields t, w, h, s, l, c, imei and uid, where s carries the appid read
				// from preferences. For SIZE_320x50, type 1 and the short constructor, the body
				// starts t=1&w=320&h=50&s=…&l=0&c=0.
				params.add(new BasicNameValuePair("t", type + ""));
				params.add(new BasicNameValuePair("w", adWidth + ""));
				params.add(new BasicNameValuePair("h", adHeight + ""));
				params.add(new BasicNameValuePair("s",  appId));
				params.add(new BasicNameValuePair("l", left + ""));
				params.add(new BasicNameValuePair("c", channel + ""));
				params.add(new BasicNameValuePair("imei", DeviceInfo.getDeviceId(context)));
				params.add(new BasicNameValuePair("uid", uid));
				httpPost.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				
				// Only 200 counts as success; any other status yields null, so dispatchResult does
				// nothing.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					StringBuilder sb = new StringBuilder();
					BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
					String line = reader.readLine();
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					Log.i("cat", ">>>>>>" + sb.toString());
					return sb.toString();
					
				} else {
					return null;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				System.out.println("this is AdViews ClientProtocolExcetion!!");
				// 积分墙未打开或列表还没有页脚时没有这两个 handler
				if (ScoreActivity.handler != null) ScoreActivity.handler.sendEmptyMessage(2);
				if (ScoreAdPanel.retryHandler != null) ScoreAdPanel.retryHandler.sendEmptyMessage(1);
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("this is AdViews IOException!!");
				// 积分墙未打开或列表还没有页脚时没有这两个 handler
				if (ScoreActivity.handler != null) ScoreActivity.handler.sendEmptyMessage(2);
				if (ScoreAdPanel.retryHandler != null) ScoreAdPanel.retryHandler.sendEmptyMessage(1);
				return null;
			}
		}else {
			System.out.println("没有网络...");
			return "";
			}
	}

	/**
	 * Runs on the UI thread via onPostExecute. A null result is ignored; any other string,
	 * including the empty no-network result, goes to exactly one receiver chosen by type.
	 */
	protected void dispatchResult(String result) {
		super.onPostExecute(result);

		System.out.println("this is onPostExecute..." + result);
		if (result != null) {
			
			switch (type) {
			case 0:
				GetMessage.getIns().setStr(result);
				
				break;
			case 1:
				// A reply containing ERR:8 is not passed to GetBanner.
				if(result.contains("ERR:8")){
					LinearLayout s=new LinearLayout(context);
					s.setVisibility(View.INVISIBLE);
				}else{
					GetBanner.getIns().getData(result);
				}
				break;
			case 2:
				GetInsert.getIns().setData(result);
				break;
			case 3:
				System.out.println("case 3");
				if(subType==2){
					ScoreListController.getInstance().parseScoreList(result);
				}else {
					if (loadMode == 0) {
						System.out.println("执行数据返回getData"+channel);
						ScoreAdPanel.getInstance().dispatchLoad(result, channel);
					} else {
						System.out.println("this is loadMore");
						ScoreAdPanel.getInstance().appendAds(result, page);
					}
				}
				break;
			case 5:
				
				GetBannerVideo.getIns().playVideo(result);
				break;
			case 6:
				ShowView.getIns().initData(result);
				break;
			}
		}
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		dispatchResult((String) result);
				
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Uses only the first parameter, which must be a String URL; calling execute with no
		// arguments throws ArrayIndexOutOfBoundsException here.
		return request((String) params[0]);
	}

	/**
	 * Sets only size and type, so left, channel, loadMode, page and subType stay 0. A type 3 reply
	 * is therefore dispatched as a first load of channel 0.
	 */
	public AdRequestTask(Context context,AdSize adSize ,int type) {
		this.context = context;
		this.adWidth = adSize.getAdWidth();
		this.adHeight = adSize.getAdHeight();
		this.type = type;
		SharedPreferences uidPrefs;
		uidPrefs =context.getSharedPreferences("Uid",Context.MODE_APPEND);
		String uid=uidPrefs.getString("uid", "");
		// getString falls back to the empty default when no uid was saved, so the field then holds
		// an empty string rather than null.
		if(uid!=null){
			this.uid=uid;
		}
		SharedPreferences appIdPrefs = context.getSharedPreferences("AppId",Context.MODE_APPEND);
		// The appid here is whatever AppIdInitTask last stored, which is the server's init reply,
		// not the id passed to AdManager; before the first successful init it is empty.
		appId=appIdPrefs.getString("appid", "");
	}

	/**
	 * Adds left and channel; the LinearLayout argument is not stored.
	 */
	public AdRequestTask(Context context, AdSize adSize, int type,LinearLayout linearLayout, int left, int channel) {
		this.context = context;
		this.adWidth = adSize.getAdWidth();
		this.adHeight = adSize.getAdHeight();
		this.type = type;
		this.left = left;
		this.channel = channel;
		SharedPreferences appIdPrefs = context.getSharedPreferences("AppId",Context.MODE_APPEND);
		appId=appIdPrefs.getString("appid", "");
		SharedPreferences uidPrefs;
		uidPrefs =context.getSharedPreferences("Uid",Context.MODE_APPEND);
		String uid=uidPrefs.getString("uid", "");
		if(uid!=null){
			this.uid=uid;
		}
	}
	
	/**
	 * Used for score wall pages: loadMode and page decide between a fresh load and an append in
	 * dispatchResult.
	 */
	public AdRequestTask(Context context, AdSize adSize, int type,LinearLayout linearLayout, int left, int channel, int loadMode,int page) {
		System.out.println("到达AdViews....");
		this.context = context;
		this.adWidth = adSize.getAdWidth();
		this.adHeight = adSize.getAdHeight();
		this.type = type;
		this.left = left;
		this.channel = channel;
		this.loadMode=loadMode;
		this.page=page;
		SharedPreferences appIdPrefs = context.getSharedPreferences("AppId",Context.MODE_APPEND);
		appId=appIdPrefs.getString("appid", "");
		SharedPreferences uidPrefs;
		uidPrefs =context.getSharedPreferences("Uid",Context.MODE_APPEND);
		String uid=uidPrefs.getString("uid", "");
		if(uid!=null){
			this.uid=uid;
		}
	}
	/**
	 * The only constructor that sets subType; channel stays 0.
	 */
	public AdRequestTask(Context context, AdSize adSize, int adType,int subType,int left){
		this.context=context;
		this.adWidth = adSize.getAdWidth();
		this.adHeight = adSize.getAdHeight();
		this.type=adType;
		this.subType=subType;
		this.left=left;
		SharedPreferences appIdPrefs = context.getSharedPreferences("AppId",Context.MODE_APPEND);
		appId=appIdPrefs.getString("appid", "");
		SharedPreferences uidPrefs;
		uidPrefs =context.getSharedPreferences("Uid",Context.MODE_APPEND);
		String uid=uidPrefs.getString("uid", "");
		if(uid!=null){
			this.uid=uid;
		}
		
	}
}
