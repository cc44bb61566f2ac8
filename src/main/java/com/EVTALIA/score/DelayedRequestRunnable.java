/*
 * Runs after the load-more delay. It starts an AdRequestTask for the controller's current
 * pageIndex, then shows the load-more button again and hides the progress bar. It reaches the
 * ScoreListController through owner.owner.
 */
package com.EVTALIA.score;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;

/**
 * 延时发送加载更多请求
 * @类名: DelayedRequestRunnable
 */
class DelayedRequestRunnable implements Runnable {
	final LoadMoreClickListener owner;

	DelayedRequestRunnable(LoadMoreClickListener owner, Button button) {
		this.owner = owner;
		this.button = button;
	}

	private final Button button;

	public void run() {
		Log.i("in More222:",""+owner.owner.pageIndex);
		new AdRequestTask(owner.owner.context,AdSize.SIZE_0x0,
				3,2,
				owner.owner.pageIndex).execute("http://p.scorewall.example/sys/v_ver3.php");
		
		
		// The request runs asynchronously, so the button comes back before the new page has
		// arrived.
		button.setVisibility(View.VISIBLE);
		owner.owner.progressBar.setVisibility(View.GONE);

	}
}
