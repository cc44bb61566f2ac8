/*
 * Background download for ShowView. It reads the file size from one HTTP connection and splits the
 * byte range among DownloadThread2 workers that write to one file. It then polls the workers once
 * a second, sums their counts into the view's downloadedBytes, and sends message 0 to
 * progressHandler after each poll, or message 1 if anything throws.
 */
package com.EVTALIA.iclick;

import com.EVTALIA.score.DownloadThread2;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ViewDownloadThread extends Thread {
	
	final ShowView view;
	private int threadCount = 1; // 线程数
	private int chunkSize;  // 每个线程下载的文件大小
	private int remainder;  // 不能均分的剩余字节数
	String filePath; // 保存路径
	String url; // 下载路径
	String label;
	
	public ViewDownloadThread(ShowView view,String url, int threadCount, String filePath) {
	    this.view=view;
		this.url = url;
		this.threadCount = threadCount; // 这里取的是第三个参数
		this.filePath = filePath;
		
	}

	@Override
	public void run() {
		DownloadThread2[] threads = new DownloadThread2[threadCount];
		try {
			URL url = new URL(this.url);// 获取url对象
			URLConnection conn = url.openConnection();// 打开网络连接
			((HttpURLConnection) conn).getResponseCode(); // 连不上服务器时抛出异常
			view.totalBytes = conn.getContentLength();// 拿到文件大小

			chunkSize = view.totalBytes / threadCount; // 每个线程下载的大小
			remainder = view.totalBytes % threadCount;// 剩余的字节数
			File file = new File(filePath);// 本地文件，生成线程下载后的文件
			
			for (int i = 0; i < threadCount; i++) {
				DownloadThread2 thread;
				// Ranges are inclusive, and the last worker also takes the remainder. For example,
				// 1003 bytes over 2 threads gives 0–500 and 501–1002.
				thread = new DownloadThread2(url, file, i*chunkSize,(i + 1) * chunkSize - 1 + (i == threadCount - 1 ? remainder : 0));
				thread.setName("Thread" + i);
				thread.start();
				threads[i] = thread;
			}
			// 监控下载进程
			boolean finish = false;
			while (!finish) {
				// 没有完成
				view.downloadedBytes=0; //剩余的字节数由最后一个线程下载
				finish = true;
				for (int i = 0; i < threads.length; i++) {
					view.downloadedBytes += threads[i].getDownloaded(); // 返回已下载的字节数
					if (!threads[i].isFinished())
						finish = false;
				}
				//通知主界面更新进度
				view.progressHandler.sendEmptyMessage(0);
				sleep(1000);  //每隔1秒查询一次
			}

		} catch (Exception e) {
			e.printStackTrace();
			view.progressHandler.sendEmptyMessage(1); // 下载失败
		}
	}
}
