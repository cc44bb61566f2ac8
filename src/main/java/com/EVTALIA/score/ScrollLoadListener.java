/*
 * Requests more ads when scrolling stops and lastVisiblePosition equals thirdAdapter's count.
 * onScroll is empty, so the value compared is whatever another listener last stored in the shared
 * owner field.
 */
package com.EVTALIA.score;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.EVTALIA.conne.AdRequestTask;

class ScrollLoadListener implements OnScrollListener{
	final ScoreAdPanel owner;
	ScrollLoadListener(ScoreAdPanel owner){
		this.owner = owner;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE&&owner.thirdAdapter != null&&owner.lastVisiblePosition == owner.thirdAdapter.getCount()){
			AdRequestTask task = new AdRequestTask(owner.context, owner.adSize, 3, 2, owner.lastVisiblePosition);
			task.execute("http://p.adserver.example/sys/v_ver3.php");
			
		}
		
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
