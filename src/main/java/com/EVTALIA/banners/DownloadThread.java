/*
 * Splits one HTTP download into threadCount byte ranges, each fetched by a DownloadThread2 writing
 * into the same file. It then polls the parts once a second, sums their counts into the owner's
 * downloadedBytes and posts message 0 to progressHandler. Any exception posts message 1 instead.
 */
package com.EVTALIA.banners;

import android.os.Handler;

import com.EVTALIA.score.DownloadThread2;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadThread extends Thread {
	String sourceUrl;
	String tag;
	String filePath;
	private int threadCount = 1;
	private int partSize;
	private int remainder;
	final GetBannerVideo owner;
	
	public DownloadThread(GetBannerVideo g,String sourceUrl,int numThreads,String filePath) {
		 owner=g;
		this.sourceUrl=sourceUrl;
		threadCount=numThreads;
		this.filePath=filePath;
	}

	public void run() {
	    DownloadThread2[] downThreads = new DownloadThread2[threadCount];
		try {
			URL url = new URL(sourceUrl);
			URLConnection conn = url.openConnection();
			((HttpURLConnection) conn).getResponseCode(); // 连不上服务器时抛出异常
			owner.totalBytes = conn.getContentLength();
			// 将文件  分成相等的块,除不尽的剩余字节
			partSize = owner.totalBytes / threadCount;
			remainder = owner.totalBytes % threadCount;

			File file = new File(filePath);
			for (int i = 0; i < threadCount; i++) {// 开启threadCount个线程下载文件
				// Ranges are inclusive. For example, 1000 bytes over 3 threads gives partSize 333
				// and remainder 1, so the ranges are 0-332, 333-665 and 666-999, with the last
				// part taking the extra byte.
				DownloadThread2 thread = new DownloadThread2(url, file,
						i * partSize, (i + 1) * partSize - 1 + (i == threadCount - 1 ? remainder : 0));
				thread.setName("Thread" + i);
				thread.start();
				downThreads[i] = thread;// 每个线程下载一部分
			}
			// 如果没有下载完成就继续等待
			boolean downComplete = false;
			while (!downComplete) {
				downComplete = true;
				// 除不尽的剩余字节由最后一个线程下载
				owner.downloadedBytes = 0;
				for (int i = 0; i < downThreads.length; i++) {
					owner.downloadedBytes += downThreads[i].getDownloaded();
					if (!downThreads[i].isFinished()) {
						// 如果 downThreads[i].isFinished() 没完成继续任务
						downComplete = false;
					}
				}
				// 通知 handler 检查下载进度
				progressHandler.sendEmptyMessage(0);
				// The last pass, where every part reports finished, still posts message 0, so the
				// handler sees the full count.
				sleep(1000);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			progressHandler.sendEmptyMessage(1); // 下载失败
		}
	}

	/**
	 * Created while the thread object is constructed, so it binds to the constructing thread's
	 * looper, where DownloadHandler's toasts and activity start run.
	 */
	public Handler progressHandler = new DownloadHandler(this);


}
