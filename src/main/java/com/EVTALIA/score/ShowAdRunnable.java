package com.EVTALIA.score;

import android.view.View;
import android.widget.Button;

import com.EVTALIA.conne.AdRequestTask;

class  ShowAdRunnable implements Runnable{
	final LoadAdClickListener owner;
	ShowAdRunnable(LoadAdClickListener owner, int category, Button button){
		this.owner = owner;
		this.category = category;
		this.button = button;
	}
	private final int category;
	private final Button button;
	public void run(){
		if(category == 1){
			owner.owner.loadedCount = owner.owner.mainAds.size();
		}else if(category == 2){
			owner.owner.loadedCount = owner.owner.secondAds.size();
		}else{
			owner.owner.loadedCount = owner.owner.thirdAds.size();
		}
		if(owner.owner.hasMore){
			System.out.println("执行广告请求...");
			AdRequestTask task = new AdRequestTask(owner.owner.context, owner.owner.adSize, 3, owner.owner.mainLayout, owner.owner.loadedCount, category-1, 1, category);
			task.execute("http://p.adserver.example/sys/v_ver3.php");
		}
		button.setVisibility(View.VISIBLE);
		owner.owner.footerProgress.setVisibility(View.GONE);
	}

}
