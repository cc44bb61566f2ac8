/*
 * Downloads one URL by splitting its content length into threadCount byte ranges, each fetched by
 * a DownloadThread2 into the same file. The thread then polls the workers once per second, sums
 * their counts into the owner's downloadedBytes and sends message 0 to progressHandler. It sends
 * message 1 and stops when there is no active network or when any step throws.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

//分多个线程下载文件，并每秒通过Handler汇报进度
public class DownloadThread extends Thread {
	String label;
	private int threadCount = 1;
	private int partSize;
	private int remainder;
	String savePath;
	String url;
	final SignInRewardPanel owner;
	
	public DownloadThread(SignInRewardPanel owner, String url, int threadCount, String path){
		this.owner = owner;
		this.url = url;
		this.threadCount = threadCount;
		savePath = path;
	}
	
	public void run(){
		
		DownloadThread2 threads[] = new DownloadThread2[threadCount];
		try {
			boolean finished = false;
			URL nurl = new URL(url);
			URLConnection conn = nurl.openConnection();
			((HttpURLConnection) conn).getResponseCode(); // 连不上服务器时抛出异常
			owner.totalBytes = conn.getContentLength();
			// Example: 10 bytes over 3 threads gives partSize 3 and remainder 1, so the ranges are
			// 0-2, 3-5 and 6-9, with the last range taking the extra byte.
			partSize 	= owner.totalBytes/threadCount;
			//获取被分解后剩余的文件大小
			remainder = owner.totalBytes%threadCount;
			File file = new File(savePath);
			for(int i=0; i< threadCount; i++){
				DownloadThread2 thread = new DownloadThread2(nurl, file, i*partSize, (i+1)*partSize-1+(i==threadCount-1 ? remainder : 0));
				thread.setName("Thread" + i);
				thread.start();
				threads[i] = thread;
				
			}
			
			while(!finished){
				// Reset on every pass because the total is rebuilt from each worker's current
				// count.
				owner.downloadedBytes = 0; // 剩余的字节由最后一个线程下载
				finished = true;
				
				for(int i=0; i<threads.length; i++){
					owner.downloadedBytes += threads[i].getDownloaded();
					if(!threads[i].isFinished()){
						finished = false;
					}
					
				}
				ConnectivityManager connManager = (ConnectivityManager)owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connManager.getActiveNetworkInfo();
				if(info != null){
					owner.progressHandler.sendEmptyMessage(0);
				}else{
					// 网络断开：由主线程恢复签到按钮
					owner.progressHandler.sendEmptyMessage(1);
					return;
				}
				
				
				
				Thread.sleep(1000);
				
			}
		} catch (Exception e) {
			// 下载出错：由主线程恢复签到按钮
			e.printStackTrace();
			owner.progressHandler.sendEmptyMessage(1);
		}
		
	}

}
