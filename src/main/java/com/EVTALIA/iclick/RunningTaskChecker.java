/*
 * Timer task that asks the activity manager for the single top running task. It sends message 0 to
 * the ShowView's visibility handler when the top activity's package differs from the host app's
 * package, and message 1 when they match.
 */
package com.EVTALIA.iclick;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.TimerTask;

class RunningTaskChecker extends TimerTask {
	final ShowView view;
	RunningTaskChecker(ShowView view){this.view=view;}
	public void run() {
		
		ActivityManager activityManager=(ActivityManager)view.context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List< ActivityManager.RunningTaskInfo > taskInfo = activityManager. getRunningTasks(1);
         
        
        // When the list is empty no message is sent, so the handler receives nothing on that tick.
        if(!taskInfo.isEmpty()){
        	 if(!taskInfo.get(0). topActivity.getPackageName().equals(view.context.getPackageName())){
        		 view.visibilityHandler.sendEmptyMessage(0);
        		 Log.i("this is runTask", "visible"+true);
             }else{
             	    view.visibilityHandler.sendEmptyMessage(1);
                    Log.i("this is runTask", "visible"+false);
             }
	}
	}

}
