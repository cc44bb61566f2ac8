package com.EVTALIA.score;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

/**
 * 积分墙标题栏
 */
public class TitleBarView {

	// 积分墙任务数与签到任务数，/sys/sign_job.php 返回后更新
	public static String jobNum = "0";
	public static String signNum = "0";

	private Context context;
	private String color;
	public TextView backText;

	public TitleBarView(Context context, String url, String color) {
		this.context = context;
		this.color = color;
	}

	public LinearLayout buildTitleLayout() {
		LinearLayout titleLayout = new LinearLayout(context);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DeviceInfo.getScreenHeight(context) / 100 * 8));
		titleLayout.setBackgroundColor(Color.parseColor(color));
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		backText = new TextView(context);
		backText.setText("< 返回");
		backText.setTextColor(Color.WHITE);
		backText.setTextSize(15);
		backText.setPadding(DeviceInfo.getScreenWidth(context) / 30, 0, DeviceInfo.getScreenWidth(context) / 30, 0);
		backText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
		TextView titleText = new TextView(context);
		titleText.setText("赚取积分");
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(18);
		titleLayout.addView(backText);
		titleLayout.addView(titleText);
		return titleLayout;
	}
}
