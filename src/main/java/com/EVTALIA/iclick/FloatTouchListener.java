/*
 * Lets the user drag a floating icon owned by a ShowView and, on release, docks it half off the
 * left or right screen edge. On press the listener records the finger's raw position and the start
 * position from the shared static window params. On move it offsets those params by the finger
 * delta and pushes them to the window manager. On release it picks the dock side, pins y when the
 * finger is near the top or bottom, and treats a release within 10 pixels of the press as a tap
 * that opens the ad once.
 */
package com.EVTALIA.iclick;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.io.IOException;

class FloatTouchListener implements OnTouchListener {
	final ShowView view;
	/**
	 * Raw screen coordinates of the press. Move computes its delta against these, not against the
	 * previous move event, so rounding errors do not build up.
	 */
	int touchDownRawX;
	int touchDownRawY;
	/**
	 * Window position at press time; each move sets the new position to this value plus the finger
	 * delta.
	 */
	int startParamX;
	int startParamY;
	FloatTouchListener(ShowView view){this.view=view;}
	public boolean onTouch(View v, MotionEvent event) {
    	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownRawX = (int) event.getRawX();
			touchDownRawY = (int) event.getRawY();
			view.downRawY = (int) event.getRawY();
			view.downRawX = (int) event.getRawX();
			startParamX = ShowView.params.x;
			startParamY = ShowView.params.y;
			break;
		case MotionEvent.ACTION_MOVE:
			try {
				// The icon is switched to the move image on every move event, and the asset is
				// decoded again each time.
				view.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(view.context.getResources().getAssets().open("move.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			int deltX = (int) event.getRawX() - touchDownRawX,
					deltY = (int) event.getRawY() - touchDownRawY;
			// 移动view
			ShowView.params.x = startParamX + deltX;
			ShowView.params.y = startParamY + deltY;
			ShowView.wm.updateViewLayout(view.btn_floatView, ShowView.params);
			ShowView.isAdded = true;// 此时可以说已经从左(右)边滑出，true表示仍在显示中

			break;
		case MotionEvent.ACTION_UP:
		
			int rawY = (int) event.getRawY();
			int rawX = (int) event.getRawX();
			
			// The threshold is the midpoint of the icon's x range. For example, width 1080 and
			// icon 100 give 490, so x 600 docks right at x 1030, which leaves half the icon off
			// screen.
			if (ShowView.params.x > (view.screenWidth-view.iconSize)/2) {
				try {
					view.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(view.context.getResources().getAssets().open("right.png")));
				} catch (IOException e) {
					e.printStackTrace();
				}
				ShowView.params.x = view.screenWidth - view.iconSize /2;// 移动到屏幕最右侧
			} else {
				try {
					view.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(view.context.getResources().getAssets().open("left.png")));
				} catch (IOException e) {
					e.printStackTrace();
				}
				ShowView.params.x = -view.iconSize /2;// 移动到屏幕最左侧
			}
			
			
			
			// A release in the top or bottom tenth of the screen pins y to -4 or +4 icon sizes.
			// For example, height 1920 gives bands below 192 and above 1728.
			if(event.getRawY()<(view.screenHeight)/10){
				ShowView.params.y = -4*view.iconSize;
			}else if(event.getRawY()>(view.screenHeight)/10*9){
				ShowView.params.y=4*view.iconSize;
			}
			
			// Distance is measured from the downRaw values stored on the ShowView rather than this
			// listener's own copies; the same press sets both.
			int distanceY = rawY - view.downRawY, distanceX = rawX - view.downRawX;
			if(distanceY < 0){
				distanceY = - distanceY;
			}
			if(distanceX < 0){
				distanceX = - distanceX;
			}
			
			// adOpened stops a second tap from opening the ad again.
			if (distanceY<10 && distanceX<10 && !view.adOpened) {
				view.openAd(view.context);
				view.adOpened = true;
			}
			
			
			ShowView.wm.updateViewLayout(view.btn_floatView, ShowView.params);
			break;
		}
		// Returning true consumes every event, so this view receives the whole gesture.
		return true;
	}
}
