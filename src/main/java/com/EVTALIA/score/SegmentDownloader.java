/*
 * Downloads one URL to a file on a background thread by splitting the content length into byte
 * ranges. Each range goes to a DownloadThread2. The thread then polls once a second, adds up the
 * workers' counts into the item's downloadedBytes, and signals ProgressHandler2 with what 0. It
 * sends what 1 and stops if there is no active network or if any step throws.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SegmentDownloader extends Thread {


	private int threadCount = 1;
	
	String url, backupUrl, filePath;
	
	private int segmentSize;
	
	final DownloadItemView owner;
	
	public SegmentDownloader(DownloadItemView owner, String url, int threadCount,
			String filePath) {
		
		this.owner = owner;
		
		this.url = url;

		this.threadCount = threadCount;

		this.filePath = filePath;

	}

	@Override
	public void run() {

		DownloadThread2[] threads = new DownloadThread2[this.threadCount];
		try {

			URL netUrl = new URL(url);

			// getResponseCode forces the connection to open, so an unreachable server throws here
			// and reaches the catch block, which sends what 1.
			URLConnection conn = netUrl.openConnection();
			((HttpURLConnection) conn).getResponseCode(); // 连不上服务器时抛出异常

			// getContentLength returns -1 when the server gives no length.
			owner.totalBytes = conn.getContentLength();

			// For example, 1000 bytes over 3 threads gives a segment size of 333. The ranges are
			// 0–332 and 333–665, and the last is 666–999, because the last segment also takes the
			// leftover bytes.
			this.segmentSize = owner.totalBytes / this.threadCount;


			File file = new File(this.filePath);

			for (int i = 0; i < this.threadCount; i++) {
				// 最后一段连同除不尽的剩余字节一起下载
				DownloadThread2 downLoadThread = new DownloadThread2(netUrl,
						file, i * segmentSize, i == threadCount - 1 ? owner.totalBytes - 1
								: this.segmentSize * (i + 1) - 1);

				downLoadThread.setName("Thread" + i);
				downLoadThread.start();
			
				threads[i] = downLoadThread;
			}

			boolean finished = false;

			// 循环查看下载完成

			while (!finished) {
				
				// The total is rebuilt from zero on each pass, since each worker reports its own
				// running count.
				owner.downloadedBytes = 0;
				finished = true;
				// 所有线程下载完毕才结束循环
				for (int i = 0; i < threads.length; i++) {
					// finished stays true only if every worker reports done. A single unfinished
					// worker keeps the loop going.
					owner.downloadedBytes += threads[i].getDownloaded();

					if (!threads[i].isFinished()) {
						finished = false;
					}
				}
				// 发送进度条更新参数

				ConnectivityManager conManager = (ConnectivityManager) owner.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
				// This check happens once per pass. If there is no active network, the failure
				// message goes out and the loop ends at once.
				if (networkInfo != null) {
					owner.progressHandler.sendEmptyMessage(0);
				} else {
					// 网络断开：由主线程恢复下载按钮
					owner.progressHandler.sendEmptyMessage(1);
					return;
				}

				// The one-second sleep sets how often progress messages are sent. An interrupt
				// throws InterruptedException into the catch block, which reports failure.
				Thread.sleep(1000);

			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.progressHandler.sendEmptyMessage(1);
		}

	}
}
