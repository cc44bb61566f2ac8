/*
 * Handles package-installed broadcasts: when the new package name is in app.set, it removes that
 * entry and starts a ReportTask for it. Other actions, broadcasts without data and packages not in
 * the record are ignored.
 */
package com.EVTALIA.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.EVTALIA.task.ReportTask;

/**
 * 安装监听：app.set 中记录的应用装好后，向服务器上报一次
 */
public class MyInstalledReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
			return;
		}
		// For a package: URI the scheme-specific part is the bare package name, so "package:com.x"
		// gives "com.x".
		String packageName = intent.getData().getSchemeSpecificPart();
		// 先删除记录，同一个安装只上报一次
		if (new AppManager().removeFile(packageName)) {
			Log.i("MyInstalledReceiver", "installed: " + packageName);
			new ReportTask(context, packageName, "", "|" + packageName + "|")
					.execute("http://p.adserver.example/sys/s_ard.php");
		}
	}
}
