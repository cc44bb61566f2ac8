package com.EVTALIA.score;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 积分墙的消息：0 列表已加载，1 列表为空，都用页面替换加载图标；2 网络异常
 */
class ScoreMessageHandler extends Handler {
	final ScoreActivity activity;

	ScoreMessageHandler(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
		case 1:
			if (activity.pager.getParent() == null) {
				activity.contentLayout.removeAllViews();
				activity.contentLayout.addView(activity.pager);
			}
			break;
		case 2:
			if (activity.pager.getParent() == null) {
				activity.contentLayout.removeAllViews();
				TextView failText = new TextView(activity);
				failText.setText("网络连接失败,请检查网络后重试");
				failText.setTextColor(Color.GRAY);
				failText.setGravity(Gravity.CENTER);
				activity.contentLayout.addView(failText);
			}
			Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
