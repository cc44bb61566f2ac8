package com.EVTALIA.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分请求：加减积分(SCORE_SET_URL)、查询积分(SCORE_QUERY_URL)、积分清零(SCORE_RESET_URL)。
 * 服务器返回请求之后的积分数，失败时返回其它内容
 */
public class ScoreSubmitTask extends RemoteSendTask {

	// 0 查询，1 加积分，2 扣积分，3 清零
	private int type;

	public ScoreSubmitTask(Context context, double points, boolean add) {
		super(context, "", "");
		type = add ? 1 : 2;
		params.add(new BasicNameValuePair("score", points + ""));
	}

	public ScoreSubmitTask(Context context, boolean query) {
		super(context, "", "");
		type = query ? 0 : 3;
	}

	@Override
	protected void onPostExecute(Object result) {
		double score = 0;
		boolean success = false;
		try {
			score = Double.parseDouble(ScoreActivity.stripBom((String) result).trim());
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		ScoreManager manager = new ScoreManager(context);
		if (success) {
			manager.writeFiles((long) score == score ? (long) score + "" : score + "");
		}
		if (type == 0 && success) {
			manager.query(score);
		} else if (type == 1 || type == 2) {
			Intent intent = new Intent();
			intent.setAction("com.EVTALIA.result");
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putInt("result", success ? 1 : 0);
			intent.putExtras(bundle);
			context.sendBroadcast(intent);
		}
	}
}
