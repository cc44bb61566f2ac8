/*
 * Keeps mainLastVisiblePosition current on every scroll. When scrolling stops with that index
 * equal to mainAdapter's count, it requests another page of ads for mainLayout if hasMore is set.
 * In that case footerProgress is hidden whether or not a request is made.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.EVTALIA.conne.AdRequestTask;

//监听滑动，当达到最大页数时便开始加载更多
class LoadMoreScrollListener implements OnScrollListener{
	final ScoreAdPanel owner;
	LoadMoreScrollListener(ScoreAdPanel owner){
		this.owner = owner;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE&&owner.mainLastVisiblePosition == owner.mainAdapter.getCount()){
			if(owner.hasMore){
				AdRequestTask task = new AdRequestTask(owner.context, owner.adSize, 3, owner.mainLayout, owner.mainLastVisiblePosition, 0, 1, 1);
				task.execute("http://p.adserver.example/sys/v_ver3.php");
			}
			owner.footerProgress.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with rows 10 to 14 visible, this gives 10+5-1 = 14.
		owner.mainLastVisiblePosition = firstVisibleItem+visibleItemCount-1;
		
	}

}
