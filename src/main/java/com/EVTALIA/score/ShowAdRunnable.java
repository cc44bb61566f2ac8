/*
 * Runs after LoadAdClickListener's delay. It takes the current size of the list chosen by listType
 * as the offset and requests the next ads from there when hasMore is set. It then shows the button
 * again and hides footerProgress.
 */
package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdRequestTask;

class  ShowAdRunnable implements Runnable{
	final LoadAdClickListener owner;
	ShowAdRunnable(LoadAdClickListener owner, int listType, Button button){
		this.owner = owner;
		this.listType = listType;
		this.button = button;
	}
	private final int listType;
	private final Button button;
	public void run(){
		if(listType == 1){
			owner.owner.loadedCount = owner.owner.mainAds.size();
		}else if(listType == 2){
			owner.owner.loadedCount = owner.owner.secondAds.size();
		}else{
			owner.owner.loadedCount = owner.owner.thirdAds.size();
		}
		if(owner.owner.hasMore){
			System.out.println("执行广告请求...");
			// For listType 2, for instance, this passes offset secondAds.size() and type index 1.
			AdRequestTask task = new AdRequestTask(owner.owner.context, owner.owner.adSize, 3, owner.owner.mainLayout, owner.owner.loadedCount, listType-1, 1, listType);
			task.execute("http://p.adserver.example/sys/v_ver3.php");
		}
		button.setVisibility(View.VISIBLE);
		owner.owner.footerProgress.setVisibility(View.GONE);
	}

}
