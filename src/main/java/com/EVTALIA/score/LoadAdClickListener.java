/*
 * Handles the load-more button. It first makes sure AdManager.S_urls is set, taking the stored
 * appid from the AppId preferences. If no appid is stored there, it builds and initialises
 * AdManager from the Uid preferences. It then swaps the button for footerProgress and, two seconds
 * later, runs ShowAdRunnable for this listType.
 */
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
	LoadAdClickListener(ScoreAdPanel owner, Button button, int listType){
		this.owner = owner;
		this.button = button;
		this.listType = listType;
	}
	private final int listType;

	public void onClick(View v) {
		System.out.println("this is in bt click listener...");
		if(AdManager.S_urls==null || AdManager.S_urls.equals("")){
			SharedPreferences appIdPrefs = owner.context.getSharedPreferences("AppId", Context.MODE_APPEND);
			
			String storedAppId = appIdPrefs.getString("appid", "");
			if(storedAppId != null&&!storedAppId.equals("")){
				AdManager.S_urls = storedAppId;
				System.out.println("this is surl = "+storedAppId);
			}else{
				SharedPreferences uidPrefs = owner.context.getSharedPreferences("Uid", Context.MODE_APPEND);
				String uid = uidPrefs.getString("uid", "");
				String appId = uidPrefs.getString("appid", "");
				System.out.println("执行初始化操作...");
				new AdManager(owner.context, appId, uid).init();
				
			}
				
		}
		
		owner.footerProgress.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);	
		// ShowAdRunnable shows the button again and hides the progress, so the UI stays in this
		// loading state until the delayed run.
		owner.uiHandler.postDelayed(new ShowAdRunnable(this, listType, button), 2000);
		
	}
}
