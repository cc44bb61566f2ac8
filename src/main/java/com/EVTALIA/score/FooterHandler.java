/*
 * On any message, builds a footer with createFooterView(1), appends it to mainListView, and then
 * sends message 0 to ScoreActivity's static handler.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;

class  FooterHandler extends Handler{
	final ScoreAdPanel owner;
	FooterHandler(ScoreAdPanel owner){
		this.owner = owner;
	}
	
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		System.out.println("this is hx handler...");

		owner.mainFooterView = owner.createFooterView(1);
		owner.mainListView.addFooterView(owner.mainFooterView);
		ScoreActivity.handler.sendEmptyMessage(0);
		
	}

}
