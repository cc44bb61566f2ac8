/*
 * Handles a tap on the install button: it starts the installer again and turns the row into its
 * finished state. The download button comes back, now showing the completion image, and the
 * install button, badge and label text are hidden.
 */
package com.EVTALIA.score;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.IOException;

class InstallClickListener implements View.OnClickListener {
	final DownloadItemView owner;

	InstallClickListener(DownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		try {
			// installApk also restarts process polling. startPolling cancels any poll still
			// running, so only one poll runs at a time.
			owner.installApk();
			owner.installButton.setVisibility(View.GONE);
			owner.installButton.setClickable(false);
			owner.badgeLayout.setVisibility(View.GONE);
			owner.progressText.setVisibility(View.GONE);

			// If this asset fails to open, the views above stay hidden and the download button
			// stays hidden too, because setVisibility below is skipped.
			owner.downloadButton.setBackgroundDrawable(new BitmapDrawable(
					owner.context.getResources().getAssets()
							.open("Complete icon.png")));

			owner.downloadButton.setVisibility(View.VISIBLE);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
