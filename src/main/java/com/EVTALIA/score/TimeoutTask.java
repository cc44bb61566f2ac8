package com.EVTALIA.score;

import java.util.TimerTask;

/**
 * 每3秒检查列表是否已显示；超过时限仍在加载则按网络异常处理，然后停止
 */
class TimeoutTask extends TimerTask {
	// 10 次检查，约30秒，长于请求的连接和读取超时
	static final int MAX_CHECKS = 10;
	final ScoreActivity activity;
	private int checks = 0;

	TimeoutTask(ScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		checks++;
		if (activity.spinnerLayout.getParent() == null) {
			cancel();
		} else if (checks >= MAX_CHECKS) {
			ScoreActivity.handler.sendEmptyMessage(2);
			cancel();
		}
	}
}
