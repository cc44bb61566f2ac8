package com.EVTALIA.task;

import android.content.Context;

import com.EVTALIA.score.RemoteSendTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * 上报积分墙的访问(dc.php)，以及应用运行、签到的完成(s_ard.php)
 */
public class ReportTask extends RemoteSendTask {

	public ReportTask(Context context) {
		super(context, "", "");
	}

	// processes: 找到的运行中的进程名，以 | 分隔
	public ReportTask(Context context, String packageName, String key, String processes) {
		super(context, packageName, key);
		params.add(new BasicNameValuePair("ps", processes));
	}

	// type: 上报类型，签到为 "1"
	public ReportTask(Context context, String packageName, String key, String processes, String type) {
		this(context, packageName, key, processes);
		params.add(new BasicNameValuePair("type", type));
	}
}
