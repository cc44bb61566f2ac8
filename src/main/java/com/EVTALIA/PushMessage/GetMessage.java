/*
 * Fetches one push-message ad and shows it as a status-bar notification whose tap opens the ad's
 * url. create() starts an AdRequestTask for ad type 0 at SIZE_0x0. setStr takes the server reply,
 * fills the title, msg, url and key fields, and only then calls showNotification, which reads
 * those fields, so the two must run in that order. The constructor stores itself in a static slot
 * so getIns() can reach the latest object.
 */
package com.EVTALIA.PushMessage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.insert.GetInsert;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息广告：向服务器请求(t=0)，在状态栏通知中显示，点击打开广告网址
 */
public class GetMessage {

	private static final String CHANNEL_ID = "evtalia_push";
	/**
	 * The id is fixed, so each new message replaces the previous notification instead of adding a
	 * second one.
	 */
	private static final int NOTIFY_ID = 0x6001;

	private static GetMessage instance;

	Context context;
	private AdSize adSize = AdSize.SIZE_0x0;
	private int adType = 0;

	String title, msg, url, key;

	public GetMessage(Context ctx) {
		this.context = ctx;
		// Every construction overwrites the static slot; getIns() returns the most recent object,
		// or null if none was built yet.
		instance = this;
	}

	public static GetMessage getIns() {
		return instance;
	}

	/**
	 * 发送数据请求
	 */
	public void create() {
		AdRequestTask task = new AdRequestTask(context, adSize, adType);
		// Nothing is sent until AdManager.S_urls has been set, so calling create() before init has
		// produced a value does nothing.
		if (AdManager.S_urls != null && DeviceInfo.VERSION_URL_2 != null) {
			task.execute(new String[] { DeviceInfo.VERSION_URL_2 });
		}
	}

	/**
	 * 获取消息数据，获取不到数据则不显示
	 * 
	 * @param text {"title","msg","url","key"} 或 ERR:8
	 */
	public void setStr(String text) {
		// A null, empty or "ERR:8" reply means there is no message, and no notification is shown.
		if (text == null || "".equals(text) || text.contains("ERR:8")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(GetInsert.stripBom(text));
			// A missing key makes getString throw; the JSONException is logged and the method
			// returns before showNotification, so a partial reply never reaches the notification.
			title = json.getString("title");
			msg = json.getString("msg");
			url = json.getString("url");
			key = json.getString("key");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		showNotification();
	}

	/**
	 * 在状态栏显示消息
	 */
	void showNotification() {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 every notification needs a channel; creating a channel with an existing id
		// again reuses that channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_IMMUTABLE is required by newer API levels, and FLAG_UPDATE_CURRENT makes the reused
		// request code 0 carry the latest url rather than the first one.
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(title)
				.setContentText(msg)
				.setContentIntent(pi)
				.setAutoCancel(true);
		nm.notify(NOTIFY_ID, builder.build());
	}
}
