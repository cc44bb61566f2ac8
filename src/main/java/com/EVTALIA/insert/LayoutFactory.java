/*
 * Builds a full-size vertical LinearLayout with a red or a yellow background. Each call returns a
 * new layout with fill-parent layout params.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * 生成视图
 *
 */
public class LayoutFactory {
	
	public LinearLayout createRedLayout(Context context){
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.RED);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return linearLayout;
	}
	
	public LinearLayout createYellowLayout(Context context){
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(Color.YELLOW);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return linearLayout;
	}
	
}
