/*
 * Callback pair for a bitmap load that either yields a Bitmap or fails.
 */
package com.EVTALIA.conne;

import android.graphics.Bitmap;

public interface ImageCallback {

	public void onLoaded(Bitmap bitMap);
	
	public void onFailed();
	
}
