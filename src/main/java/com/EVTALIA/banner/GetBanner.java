/*
 * Fetches an image banner ad and shows it inside a layout the host supplies; a tap opens the ad's
 * url. create(layout) remembers the layout and starts an AdRequestTask for type 1 at SIZE_320x50.
 * getData parses the first entry of the "normalad" array, swaps any earlier banner ImageView in
 * that layout for a new one, and starts an ImageLoadTask to fill it. The constructor's static slot
 * lets getIns() reach the latest object.
 */
package com.EVTALIA.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.ImageLoadTask;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.insert.GetInsert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片横幅广告：向服务器请求(t=1)，在宿主给出的布局中显示 normalad 的图片，点击打开广告网址
 */
public class GetBanner {

	private static GetBanner instance;

	Context context;
	private AdSize adSize = AdSize.SIZE_320x50;
	private int adType = 1;

	ViewGroup layout;
	public ImageView imageView;

	String img, url, appName, key;
	public boolean isJailbreak;

	public GetBanner(Context ctx) {
		this.context = ctx;
		instance = this;
	}

	public static GetBanner getIns() {
		return instance;
	}

	/**
	 * 发送数据请求
	 * 
	 * @param layout 显示横幅的布局
	 */
	public void create(ViewGroup layout) {
		this.layout = layout;
		AdRequestTask task = new AdRequestTask(context, adSize, adType);
		if (AdManager.S_urls != null && DeviceInfo.VERSION_URL_2 != null) {
			task.execute(new String[] { DeviceInfo.VERSION_URL_2 });
		}
	}

	/**
	 * 解析横幅数据并显示
	 * 
	 * @param data {"normalad":[{"img","url","appname","key","jailbreak"}]}
	 */
	public void getData(String data) {
		// layout stays null until create() has run, so a reply that arrives before it is dropped.
		if (data == null || "".equals(data) || data.contains("ERR:8") || layout == null) {
			return;
		}
		try {
			JSONArray ads = new JSONObject(GetInsert.stripBom(data)).getJSONArray("normalad");
			// An empty normalad array shows nothing and leaves any banner already on screen in
			// place.
			if (ads.length() == 0) {
				return;
			}
			JSONObject ad = ads.getJSONObject(0);
			img = ad.getString("img");
			url = ad.getString("url");
			appName = ad.getString("appname");
			key = ad.getString("key");
			// Any missing key or a non-boolean jailbreak value throws, and the method returns
			// before any view is touched.
			isJailbreak = ad.getBoolean("jailbreak");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Removing the previous view keeps exactly one banner in the layout when getData runs
		// again.
		if (imageView != null) {
			layout.removeView(imageView);
		}
		imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// NEW_TASK lets the tap start an activity even when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		layout.addView(imageView);
		new ImageLoadTask(context, imageView).execute(new String[] { img });
	}
}
