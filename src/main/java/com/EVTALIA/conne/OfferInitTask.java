/*
 * Requests the offer-wall settings with the host's app id as the "appid" parameter. On a reply it
 * stores the "color" value in the Scolor preferences and passes the "wall" value to
 * SoSettingStore.writeFlag. A null result leaves everything unchanged.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.EVTALIA.score.RemoteSendTask;
import com.EVTALIA.score.ScoreActivity;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取积分墙设置：皮肤颜色序号存入 Scolor/color，积分墙开关写入 so.set
 */
public class OfferInitTask extends RemoteSendTask {

	public OfferInitTask(Context context, String appId) {
		super(context, "", "");
		params.add(new BasicNameValuePair("appid", appId));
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
			// color is committed before "wall" is read, so a reply that lacks "wall" still updates
			// the color; the exception is then logged.
			editor.commit();
			new SoSettingStore(context).writeFlag(json.getString("wall"));
			Log.i("OfferInitTask", "settings: " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
