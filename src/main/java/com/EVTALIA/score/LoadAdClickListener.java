package com.EVTALIA.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.EVTALIA.conne.AdManager;

class  LoadAdClickListener implements OnClickListener{
	final ScoreAdPanel owner;
	private final Button button;
	LoadAdClickListener(ScoreAdPanel owner, Button button, int category){
		this.owner = owner;
		this.button = button;
		this.category = category;
	}
	private final int category;

	public void onClick(View v) {
		System.out.println("this is in bt click listener...");
		if(AdManager.S_urls==null || AdManager.S_urls.equals("")){
			SharedPreferences sPref = owner.context.getSharedPreferences("AppId", Context.MODE_APPEND);
			
			String sapp = sPref.getString("appid", "");
			if(sapp != null&&!sapp.equals("")){
				AdManager.S_urls = sapp;
				System.out.println("this is surl = "+sapp);
			}else{
				SharedPreferences sPref2 = owner.context.getSharedPreferences("Uid", Context.MODE_APPEND);
				String sid = sPref2.getString("uid", "");
				String sai = sPref2.getString("appid", "");
				System.out.println("执行初始化操作...");
				new AdManager(owner.context, sai, sid).init();
				
			}
				
		}
		
		owner.footerProgress.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);	
		owner.uiHandler.postDelayed(new ShowAdRunnable(this, category, button), 2000);
		
	}
}
