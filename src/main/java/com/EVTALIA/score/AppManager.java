/*
 * Records downloaded ad apps in app.set on external storage, appending each name wrapped as
 * ";name;", so the file reads like ";a;;b;". readFiles returns the whole file as text, or "" when
 * it cannot be read. removeFile checks for the wrapped entry and rewrites the file without it,
 * returning whether it was present.
 */
package com.EVTALIA.score;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 记录已下载的广告应用：外部存储上的 app.set，每个名字写成 ";name;"
 */
public class AppManager {

	/**
	 * The path is fixed when the object is built, from the external storage directory at that
	 * time.
	 */
	private String appFilePath = Environment.getExternalStorageDirectory() + "/" + "app.set";

	public void writeFiles(String name) {
		write(";" + name + ";", true);
	}

	public String readFiles() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			FileInputStream in = new FileInputStream(appFilePath);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray());
	}

	// 删除一条记录，返回它是否在记录中
	public synchronized boolean removeFile(String name) {
		String record = readFiles();
		String entry = ";" + name + ";";
		if (!record.contains(entry)) {
			return false;
		}
		// replace removes every copy of the entry, so a name written twice is cleared in one call.
		write(record.replace(entry, ""), false);
		return true;
	}

	private void write(String text, boolean append) {
		try {
			// append true adds to the end of the file; false truncates it and writes the full new
			// record.
			FileOutputStream out = new FileOutputStream(appFilePath, append);
			out.write(text.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("AppManager", "app.set: " + text);
	}
}
