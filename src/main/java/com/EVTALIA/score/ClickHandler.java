/*
 * Turns handler messages into a programmatic click on the given button. Message what 0 and what 1
 * both call performClick; any other value only logs.
 */
package com.EVTALIA.score;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

class ClickHandler extends Handler{
	final ScoreAdPanel owner;
	private final Button button;
	ClickHandler(ScoreAdPanel owner, Button button){
		this.owner = owner;
		this.button = button;
	}
	
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		System.out.println("this is hs handler");
		if(msg.what == 1){
			button.performClick();	
			System.out.println("this is what = 1");
		}else if(msg.what == 0){
			System.out.println("this is what = 0");
			button.performClick();
		}
		
	}

}
