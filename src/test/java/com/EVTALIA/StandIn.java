package com.EVTALIA;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import adserver.AdServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/** The phone as a host app finds it, and the ad server stand-in on 127.0.0.1:80. */
public final class StandIn {
	private static AdServer server;

	/**
	 * Mounted, empty storage, the stand-in running with nothing recorded yet. The storage folder
	 * stays the same for the whole run, as on a phone: the SDK keeps its paths in static fields.
	 */
	public static AdServer phone() {
		File sdcard = new File("target/sdcard").getAbsoluteFile();
		sdcard.mkdirs();
		for (File f : sdcard.listFiles()) {
			delete(f);
		}
		ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (server == null) {
			server = AdServer.start(80);
		}
		server.clear();
		return server;
	}

	private static void delete(File f) {
		if (f.isDirectory()) {
			for (File c : f.listFiles()) {
				delete(c);
			}
		}
		f.delete();
	}

	public static void stopServer() {
		server.stop();
		server = null;
	}

	/** Runs the main looper until the condition holds, at most 20 s. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}
}
