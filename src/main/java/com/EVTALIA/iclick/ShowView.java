/*
 * Shows a floating icon ad over the host app's window. create() requests ad type 6. On its first
 * successful reply, initData adds an ImageView window at the right screen edge, gives it a
 * FloatTouchListener, and schedules RunningTaskChecker every 3 seconds; later replies only reload
 * the image. Taps reach openAd, which opens the url or, for jailbreak ads, starts a
 * ViewDownloadThread whose progress arrives at progressHandler, while visibilityHandler shows or
 * hides the icon from the checker's messages. The static params, wm and isAdded are shared with
 * those helper classes.
 */
package com.EVTALIA.iclick;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.conne.ImageLoadTask;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.insert.GetInsert;
import com.EVTALIA.score.RemoteSendTask;
import com.EVTALIA.task.StatsReporter;

import java.io.File;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮图标广告：向服务器请求(t=6)，图标浮在宿主应用上，可拖动并停靠到较近的一边，
 * 其他应用在前台时隐藏，点击打开广告(越狱广告则下载并安装)
 */
public class ShowView {

	/**
	 * These are static, so a second ShowView replaces the window manager and layout the helpers
	 * see.
	 */
	public static WindowManager.LayoutParams params;
	public static WindowManager wm;
	public static boolean isAdded = false;

	private static ShowView instance;

	Context context;
	private AdSize adSize = AdSize.SIZE_0x0;
	private int adType = 6;

	public ImageView btn_floatView;
	int downRawX, downRawY;
	int screenWidth, screenHeight;
	int iconSize; // 图标大小
	boolean adOpened = false; // 已点击打开广告，重新显示图标前不再响应点击
	private Timer timer;

	String img, url, appName, key;
	public boolean isJailbreak;
	Intent intent;

	int downloadedBytes = 0, totalBytes = 0;

	public ShowView(Context ctx) {
		this.context = ctx;
		instance = this;
		wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = DeviceInfo.getScreenWidth(ctx);
		screenHeight = DeviceInfo.getScreenHeight(ctx);
		// The icon is an eighth of the screen width, so a 720 px wide screen gives a 90 px icon.
		iconSize = screenWidth / 8;
		intent = new Intent();
	}

	public static ShowView getIns() {
		return instance;
	}

	/**
	 * 发送数据请求
	 */
	public void create() {
		AdRequestTask task = new AdRequestTask(context, adSize, adType);
		if (AdManager.S_urls != null && DeviceInfo.VERSION_URL_2 != null) {
			task.execute(new String[] { DeviceInfo.VERSION_URL_2 });
		}
	}

	/**
	 * 解析数据并显示悬浮图标，获取不到数据则不显示
	 * 
	 * @param data {"img","url","appname","key","jailbreak"} 或 ERR:8
	 */
	public void initData(String data) {
		if (data == null || "".equals(data) || data.contains("ERR:8")) {
			return;
		}
		try {
			JSONObject json = new JSONObject(GetInsert.stripBom(data));
			img = json.getString("img");
			url = json.getString("url");
			appName = json.getString("appname");
			key = json.getString("key");
			isJailbreak = json.getBoolean("jailbreak");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Only the first reply creates the window and the timer; later calls reuse both, so each
		// instance has one icon and one checker.
		if (btn_floatView == null) {
			btn_floatView = new ImageView(context);
			params = new WindowManager.LayoutParams();
			// TYPE_APPLICATION makes the icon a window of the host app, not a system-wide overlay.
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			params.format = PixelFormat.RGBA_8888;
			// 不抢焦点，图标以外的触摸交给宿主
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// 竖直方向以屏幕中线为原点：FloatTouchListener 停靠时把 y 设为 ±4Q
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			params.width = iconSize;
			params.height = iconSize;
			// With LEFT gravity, x counts from the left edge, so half the icon hangs off the right
			// side: a 720 px screen and 90 px icon give x = 675, leaving 45 px visible.
			params.x = screenWidth - iconSize / 2;
			// With CENTER_VERTICAL gravity, y = 0 places the icon at the vertical middle of the
			// screen.
			params.y = 0;
			btn_floatView.setOnTouchListener(new FloatTouchListener(this));
			wm.addView(btn_floatView, params);
			isAdded = true;

			// The daemon timer does not keep the process alive; the first check runs after 3 s and
			// then every 3 s.
			timer = new Timer(true);
			timer.schedule(new RunningTaskChecker(this), 3000, 3000);
		}
		new ImageLoadTask(context, btn_floatView).execute(new String[] { img });
	}

	/**
	 * 点击图标：越狱广告下载安装，否则打开广告网址
	 */
	void openAd(Context ctx) {
		// Before any reply has been parsed, url is null and taps do nothing.
		if (url == null) {
			return;
		}
		if (isJailbreak) {
			startDownload(url);
		} else {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	/**
	 * 下载信息实现
	 * 
	 * @param url 下载地址
	 */
	final void startDownload(String url) {
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		// Downloads go to ZMADdownload on external storage; mkdirs creates any missing parent
		// folders.
		String path = Environment.getExternalStorageDirectory() + "/ZMADdownload/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The counters are reset so each download's progress starts from zero.
		downloadedBytes = 0;
		totalBytes = 0;
		// getName keeps only the last path segment of appName, so "a/b" is saved as "b.apk";
		// progressHandler rebuilds this same path.
		new ViewDownloadThread(this, url, 1, path + new File(appName).getName() + ".apk").start();
	}

	/**
	 * RunningTaskChecker 的消息：0 其他应用在前台，隐藏图标；1 宿主在前台，显示图标。
	 * 显示时把 adOpened 复位：FloatTouchListener 在调用 openAd 之后才把它设为 true，
	 * 所以在这里(下一次检查，至多 3 秒后)复位，下一次点击才会再打开广告。
	 */
	public Handler visibilityHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (btn_floatView == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				btn_floatView.setVisibility(View.GONE);
				break;
			case 1:
				btn_floatView.setVisibility(View.VISIBLE);
				adOpened = false;
				break;
			}
		}
	};

	/**
	 * 下载进度：完成时上报、安装；消息 1 为下载失败
	 */
	public Handler progressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			// The ratio is truncated to an int, so 500 of 1000 bytes gives 50 and does nothing,
			// while 1000 of 1000 gives 100 and runs the completion steps.
			if ((new Double((downloadedBytes * 1.0 / totalBytes) * 100)).intValue() == 100) {
				Toast.makeText(context, "下载完成!", Toast.LENGTH_SHORT).show();

				// The finished download is reported to the stats endpoint before the installer is
				// opened, and StatsReporter runs after that.
				new RemoteSendTask(context, appName, key).execute(new String[] { "http://stats.example/sys/d.php" });
				// This path must match the one built in startDownload, or the installer is pointed
				// at a missing file.
				String filePath_ = Environment.getExternalStorageDirectory() + "/ZMADdownload/" + new File(appName).getName() + ".apk";
				Intent install = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type makes ACTION_VIEW open the system installer, which
				// asks the user to confirm.
				install.setDataAndType(Uri.fromFile(new File(filePath_)), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
				new StatsReporter().report(context, appName, key);
			}
		}
	};
}
