/*
 * A service that keeps a MyInstalledReceiver registered for package-added broadcasts while it
 * runs: it registers in onCreate, unregisters in onDestroy, and returns null from onBind, so it
 * can only be started, never bound.
 */
package com.EVTALIA.conne;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.EVTALIA.score.MyInstalledReceiver;

/**
 * 常驻服务：保持安装监听的注册
 */
public class PackageInstallService extends Service {

	private MyInstalledReceiver installReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		installReceiver = new MyInstalledReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED intents carry a package: URI, so without this scheme the filter
		// would match nothing.
		filter.addDataScheme("package");
		registerReceiver(installReceiver, filter);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(installReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
