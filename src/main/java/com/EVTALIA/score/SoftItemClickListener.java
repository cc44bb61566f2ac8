/*
 * When a row is tapped, opens SoftDetailActivity for the matching entry of the owner's mainAds
 * list. The AppInfo is passed as a serializable extra, and the screen is started for a result with
 * request code 1.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

//各个ListView的点击监听器
class SoftItemClickListener implements OnItemClickListener{
	final ScoreAdPanel owner;
	SoftItemClickListener(ScoreAdPanel owner){
		this.owner = owner;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppInfo appInfo = (AppInfo) getItem(position);
		Intent intent = new Intent(owner.context, SoftDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("appInfo", appInfo);
		// Puts the tapped row's child with view id 666 into a shared static field; if the row has
		// no such child, null is stored.
		ScoreAdPanel.clickedDownloadButton = (LinearLayout)view.findViewById(666);
		intent.putExtras(bundle);
		((Activity)owner.context).startActivityForResult(intent, 1);
	}
	
	/**
	 * Null while mainAds is unset; otherwise position must be a valid index or get throws.
	 */
	private Object getItem(int position){
		return owner.mainAds == null?null:owner.mainAds.get(position);
	}

}
