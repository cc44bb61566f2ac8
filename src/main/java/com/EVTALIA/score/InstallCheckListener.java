package com.EVTALIA.score;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class InstallCheckListener implements OnClickListener {
	final SignInRewardPanel itemView;

	InstallCheckListener(SignInRewardPanel signInRewardPanel) {
		itemView = signInRewardPanel;
	}

	/**
	 * If the offer's package is not installed, the lookup throws, pkginfo stays null and a toast
	 * is shown.
	 */
	public void onClick(View v) {
		PackageInfo pkginfo = null;
		try {
			pkginfo = itemView.context.getPackageManager().getPackageInfo(itemView.itemInfo.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pkginfo != null) {
			// 已经安装
			itemView.launchApp(itemView.itemInfo.getPackageName());
		} else {
			// 还没安装
			Toast.makeText(itemView.context, "没有安装此应用", Toast.LENGTH_LONG).show();
		}
	}
}
