/*
 * Timer task that blocks until ready is true, then reads the gallery's selected position plus one
 * and packs it into a Message under pos, with what set to 1.
 */
package com.EVTALIA.banners;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class PositionTask extends TimerTask {

	
	PositionTask(GetBannerVideo g) {
		
		video=g;
	}
	int	position						= 0;

	public volatile boolean	ready	= true;

	final GetBannerVideo video;
	
	
	
	@Override
	public void run() {
		// Waits on its own monitor; RefreshThread sets ready and calls notifyAll on this same
		// object.
		synchronized (this) {
			while (!ready) {
				try {
					Thread.sleep(100);
					this.wait();
				} catch (InterruptedException e) {
					// Clears the interrupt status and loops back to check ready again.
					Thread.interrupted();
				}
			}
		}
		try {
			// Example: with item 2 selected, pos is 3.
			position = video.gallery.getSelectedItemPosition()+1;
			
            Message msg=new Message();
            Bundle bundle=new Bundle();
            bundle.putInt("pos", position);
            msg.setData(bundle);
            msg.what=1;
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
	}
}
