/*
 * Callback pair for a bitmap load: one call before loading starts and one with the loaded result.
 */
package com.EVTALIA.score;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onLoadStart();
	
	public void onBitmapLoaded(Bitmap bitmap);
}
