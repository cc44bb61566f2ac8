package com.EVTALIA.task;

import android.content.Context;

import com.EVTALIA.score.AppManager;

/**
 * 积分墙以外下载的广告应用，交给安装监听同样记录：安装后上报一次
 */
public class StatsReporter {

	public void report(Context context, String name, String key) {
		new AppManager().writeFiles(name);
	}
}
