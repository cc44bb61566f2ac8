/*
 * Builds one list row in code: an icon, a name label and a right-hand column holding a small count
 * label, all sized as fractions of the screen. The constructor prepares only the name label.
 * createView must run before root, iconView, rightColumn or countText are read, because it assigns
 * them. Every part is set non-clickable so that taps go to the list row itself.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

class ListItemView {
	public Context context;
	public ImageView iconView;
	public TextView nameText;
	public LinearLayout root;
	public LinearLayout rightColumn;
	public TextView countText;
	
	public ListItemView(Context context){
		this.context = context;
		nameText = new TextView(context);
		// The label is 8% of screen height tall, for example 64 px on an 800 px screen.
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DeviceInfo.getScreenHeight(context)*8/100);
		nameParams.leftMargin = DeviceInfo.getScreenWidth(context)*1/100;
		nameText.setLayoutParams(nameParams);
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		nameText.setTextColor(Color.parseColor("#818181"));
		nameText.setTextSize(16);
		nameText.setClickable(false);
	}
	
	public LinearLayout createView(){
		root = new LinearLayout(context);
		root.setClickable(false);
		iconView = new ImageView(context);
		iconView.setClickable(false);
		// The icon is a square 2.6% of screen height on each side; on a 1280 px screen that is
		// 33280/1000, or 33 px after integer division.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DeviceInfo.getScreenHeight(context)*26/1000, DeviceInfo.getScreenHeight(context)*26/1000);
		iconParams.leftMargin = DeviceInfo.getScreenWidth(context)*4/100;
		iconView.setLayoutParams(iconParams);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setBackgroundColor(Color.TRANSPARENT);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(iconView);
		root.addView(nameText);
		
		LinearLayout rightColumnContainer = new LinearLayout(context);
		// The container takes a third of the screen width, for example 240 of 720 px.
		rightColumnContainer.setLayoutParams(new ViewGroup.LayoutParams(DeviceInfo.getScreenWidth(context)/3, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//设置积分部分的内容
		rightColumn = new LinearLayout(context);
		rightColumn.setClickable(false);
		
		// A square 3.6% of screen height on each side, which is 46 px on a 1280 px screen.
		LinearLayout.LayoutParams rightColumnParams = new LinearLayout.LayoutParams(DeviceInfo.getScreenHeight(context)*36/1000, DeviceInfo.getScreenHeight(context)*36/1000);
		rightColumnParams.leftMargin = DeviceInfo.getScreenWidth(context)/40;
		countText = new TextView(context);
		countText.setTextColor(Color.WHITE);
		countText.setTextSize(10);
		countText.setClickable(false);
		
		rightColumn.setGravity(Gravity.CENTER);
		rightColumn.setLayoutParams(rightColumnParams);
		
		rightColumn.addView(countText);
		rightColumnContainer.addView(rightColumn);
		root.addView(rightColumnContainer);
		
		return root;
	}
	

}
