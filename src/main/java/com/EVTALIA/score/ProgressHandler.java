/*
 * Applies download progress on the thread that owns this handler. Message 1 means failure: it
 * shows a toast and makes the sign-in button clickable again with its icon restored. Any other
 * message computes a percentage from downloadedBytes and totalBytes. At 100 it reports the
 * download, installs the APK and records the package name.
 */
package com.EVTALIA.score;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class ProgressHandler extends Handler{
	final SignInRewardPanel owner;
	ProgressHandler(SignInRewardPanel owner){
		this.owner = owner;
	}
	
	public void handleMessage(Message msg){
		if(msg.what == 1){ // 下载失败：恢复签到按钮，可以重新下载
			Toast.makeText(owner.context, "下载失败", Toast.LENGTH_SHORT).show();
			owner.buttonLayout.setClickable(true);
			owner.signInButton.setClickable(true);
			try {
				owner.signInButton.setBackgroundDrawable(new BitmapDrawable(owner.context.getResources().getAssets().open("Complete icon.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// Example: 512 of 2048 bytes gives 25.0, cut to 25; with totalBytes 0 the division gives
		// NaN or infinity, which intValue turns into 0 or Integer.MAX_VALUE.
		int currentProgress =Double.valueOf(owner.downloadedBytes*1.0/owner.totalBytes*100).intValue();
		if(currentProgress == 100){
			owner.signInButton.setClickable(true);
			owner.buttonLayout.setClickable(true);
			owner.progressText.setText("下载完成");
			owner.progressBar.setVisibility(View.GONE);
			owner.installButton.setVisibility(View.VISIBLE);
			//上传已下载的信息
			final String downloadReportUrl = "http://p.adserver.example/sys/d.php";
			new RemoteSendTask(owner.context, owner.itemInfo.getPackageName(), owner.itemInfo.getKey()).execute(downloadReportUrl);
			//下载完成后进行安装
			owner.installApk();
			//写入已下载程序的appid
			owner.appManager.writeFiles(owner.itemInfo.getPackageName());
		}else{
			owner.progressText.setText("进度:"+currentProgress+"%");
		}
		owner.progressBar.setProgress(currentProgress);
	}

}
