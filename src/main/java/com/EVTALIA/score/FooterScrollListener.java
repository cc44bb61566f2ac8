/*
 * Records the last visible row index on each scroll. When scrolling stops with that index equal to
 * secondAdapter's count, it starts another ad request. Once the list's total row count reaches
 * pageSize plus one, it removes mainListView's footer and shows a no-more-data toast.
 */
package com.EVTALIA.score;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

import com.EVTALIA.conne.AdRequestTask;

class FooterScrollListener implements OnScrollListener{
	final ScoreAdPanel owner;
	FooterScrollListener(ScoreAdPanel owner){
		this.owner = owner;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE&&owner.lastVisiblePosition == owner.secondAdapter.getCount()){
			AdRequestTask task = new AdRequestTask(owner.context, owner.adSize, 3, 2, owner.lastVisiblePosition);
			task.execute("http://p.adserver.example/sys/v_ver3.php");
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with first visible row 4 and 6 rows visible, the index is 4+6-1 = 9.
		owner.lastVisiblePosition = firstVisibleItem+visibleItemCount-1;
		if(totalItemCount == owner.pageSize +1){
			owner.mainListView.removeFooterView(owner.mainFooterView);
			
			Toast.makeText(owner.context, "没有更多数据", Toast.LENGTH_SHORT).show();
		}
	}
}
