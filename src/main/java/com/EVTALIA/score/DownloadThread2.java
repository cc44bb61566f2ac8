/*
 * Downloads one byte range of a URL, using an HTTP Range header, and writes it at the same offset
 * in a local file, so threads with disjoint ranges can fill one file. downloaded counts the bytes
 * written so far. finished turns true when run ends, whether the copy succeeded or failed, so a
 * caller should compare downloaded with the range length end - start + 1; for example, start 0 and
 * end 999 is 1000 bytes.
 */
package com.EVTALIA.score;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件中 start 到 end(含)的字节，写入本地文件的相同位置
 */
public class DownloadThread2 extends Thread {

	private URL url;
	private File file;
	private int start;
	private int end;
	private int downloaded = 0;
	private boolean finished = false;

	public DownloadThread2(URL url, File file, int start, int end) {
		this.url = url;
		this.file = file;
		this.start = start;
		this.end = end;
	}

	@Override
	public void run() {
		try {
			// When end is below start the range is empty, nothing is requested, and finished is
			// still set.
			if (end >= start) {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				InputStream in = conn.getInputStream();
				RandomAccessFile out = new RandomAccessFile(file, "rw");
				// seek(start) places the bytes at their offset in the file, and the file grows as
				// needed.
				out.seek(start);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downloaded += len;
				}
				out.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finished = true;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public boolean isFinished() {
		return finished;
	}
}
