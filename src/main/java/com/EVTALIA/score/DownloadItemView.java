/*
 * One row of a download list, built for one AppInfo. It shows the icon, title and score, subtitle
 * and price, and a column with a badge, a download button, an install button and a completion
 * icon, plus a progress row underneath. A tap on download runs startDownload, which starts
 * SegmentDownloader on its own thread. That thread writes the downloadedBytes and totalBytes
 * fields and signals progressHandler, and ProgressHandler2 updates the views on the handler's
 * thread. When the download reaches 100%, installApk starts the system installer and startPolling
 * checks every 2 s for the package's process. A match goes to PollHandler, which reports it and
 * starts the timer for the score check.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.EVTALIA.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadItemView implements Serializable {
	public static int counter = 0;

	public LinearLayout rootLayout;

	// 1st main: icon on left, info and price on center, buttons on right
	public LinearLayout topRow, iconColumn, infoColumn, buttonColumn;

	public LinearLayout extraRow;

	// progress-bar row when downloading
	public LinearLayout progressRow;

	public LinearLayout footerRow;

	// left pannel: app icon
	public ImageView iconImage;

	// center pannel texts
	public TextView titleText, subtitleText, scoreText;

	public TextView priceText;

	// text on the download button
	public TextView progressText;

	public ProgressBar downloadProgress;

	Context context;

	public String cachedName;
	/** 积分按钮 ****/
	public LinearLayout badgeLayout;
	public TextView badgeText;
	/** 下载按钮 ****/
	public LinearLayout downloadButton;

	private TextView placeholderText;

	private EditText sizeInput, threadCountInput;

	TextView installButton;

	public ImageView completeIcon;

	AppInfo itemInfo;
	
	public TextView toptitleText;

	public String colorSuffix;

	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 * Field initializers, including the listeners and handlers declared lower down, run before
	 * this body, so they are already set when used below.
	 */
	public DownloadItemView(Context context, AppInfo itemInfo) {

		this.itemInfo = itemInfo;

		this.context = context;

		// 传递来区分下载器的颜色

		SharedPreferences preferences = ((Activity) context)
				.getSharedPreferences("Scolor", Context.MODE_APPEND);
		// colorSuffix picks the assets dd_<suffix>.png and d_<suffix>.png used for the badge and
		// download button.
		colorSuffix = preferences.getString("color", "");

		this.appManager = new AppManager();

		this.adIdStore = new AdIdStore();

		/********************************************************************************************************
		 * 最终的键的分布都在topRow中
		 */

		this.topRow = new LinearLayout(context);

		// The top row is 12% of the screen height, with integer division first. For example, 1280
		// / 100 * 12 = 144 px.
		LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DeviceInfo
						.getScreenHeight(context)
						/ 100
						* 12);
		topRowParams.gravity = Gravity.CENTER;
		topRow.setLayoutParams(topRowParams);


		 progressRow = new LinearLayout(context);
		progressRow.setBackgroundColor(Color.TRANSPARENT);
		// 这里也保持了上下各有一点空白
		LinearLayout.LayoutParams progressLayoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DeviceInfo.getScreenHeight(context)
						* 2 / 100);

		progressRow.setLayoutParams(progressLayoutParam);

		// The info column starts at 57% of the screen width. It has weight 1, so it also takes a
		// share of any width left over.
		LinearLayout.LayoutParams infoColumnParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) * 57 / 100,
				LayoutParams.FILL_PARENT);
		infoColumnParams.weight = 1;
		infoColumnParams.gravity = Gravity.CENTER;
		infoColumnParams.leftMargin = DeviceInfo.getScreenWidth(context) * 4/100;

		LinearLayout.LayoutParams iconColumnParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) * 17 / 100,
				LayoutParams.FILL_PARENT);

		// 最左边的Layout
		iconColumn = new LinearLayout(context);
		infoColumn = new LinearLayout(context);
		buttonColumn = new LinearLayout(context);
		
		buttonColumn.setOrientation(LinearLayout.VERTICAL);	
		
		iconColumn.setLayoutParams(iconColumnParams);
		iconColumn.setGravity(Gravity.CENTER);

		infoColumn.setLayoutParams(infoColumnParams);
		infoColumn.setGravity(Gravity.CENTER);

		// The button column is a quarter of the width with weight 1. It stacks the badge, download
		// button, install button and completion icon vertically. Only some of these are visible at
		// a time.
		LinearLayout.LayoutParams buttonColumnParams = new LinearLayout.LayoutParams(
				new LayoutParams(
						DeviceInfo.getScreenWidth(context) / 4,
						LayoutParams.FILL_PARENT));
		buttonColumnParams.weight = 1;
		buttonColumnParams.gravity = Gravity.CENTER;
		buttonColumnParams.leftMargin = DeviceInfo.getScreenWidth(context) * 4/100;
		
		buttonColumn.setLayoutParams(buttonColumnParams);
		buttonColumn.setGravity(Gravity.CENTER);

		iconImage = new ImageView(context);

		LinearLayout.LayoutParams iconImageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DeviceInfo
						.getScreenHeight(context)
						/ 100 * 8);
		iconImageLayoutParams.gravity = Gravity.CENTER;

		iconImage.setLayoutParams(iconImageLayoutParams);

		iconColumn.addView(iconImage);

		/*******************************************************************************************************
		 * 中间一栏的布局
		 */
		titleText = new TextView(context);
		
		subtitleText = new TextView(context);
		
		toptitleText = new TextView(context);
		toptitleText.setText("test");

		subtitleText.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		subtitleText.setMaxLines(1);

		titleText.setTextSize(16);
		titleText.setMaxLines(1);



		subtitleText.setTextSize(11);
		subtitleText.setTextColor(Color.parseColor("#b9b9b9"));
		
		// The title row puts the title and the right-aligned score text on one line above the
		// subtitle.
		titleRow = new LinearLayout(context);
		
		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleRowParams.gravity = Gravity.CENTER;
		titleRow.setLayoutParams(titleRowParams);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		
		scoreText = new TextView(context);
		scoreText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		scoreText.setGravity(Gravity.RIGHT);
		scoreText.setTextSize(11);
		scoreText.setTextColor(Color.parseColor("#b9b9b9"));
		
		
		infoColumn.setOrientation(LinearLayout.VERTICAL);
		titleRow.addView(titleText);
		titleRow.addView(scoreText);
		infoColumn.addView(titleRow);
		infoColumn.addView(subtitleText);
		/*************************************************************************
		 * 下载按钮
		 */

		/** 这里的相关属性需要根据背景图片另外设置 **/
		LinearLayout.LayoutParams badgeLayoutParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 9, DeviceInfo
						.getScreenHeight(context)
						* 20
						/ 1000);
		badgeLayoutParams.gravity = Gravity.CENTER;
	    badgeLayoutParams.leftMargin = DeviceInfo.getScreenWidth(context) / 35;
		badgeLayout = new LinearLayout(context);
		badgeText = new TextView(context);
		LinearLayout.LayoutParams badgeTextParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		badgeTextParams.leftMargin = DeviceInfo.getScreenWidth(context) / 50;
		badgeText.setLayoutParams(badgeTextParams);
		badgeText.setGravity(Gravity.CENTER);
		badgeText.setTextColor(Color.WHITE);
		badgeText.setTextSize(9);
		
		
		badgeLayout.setLayoutParams(badgeLayoutParams);
		
		try {
			badgeLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(context
					.getResources().getAssets().open("dd_" + colorSuffix + ".png"))));
		} catch (IOException e) {

			e.printStackTrace();
		}
		badgeLayout.addView(badgeText);

		downloadButton = new LinearLayout(context);
		downloadButton.setId(666);
		downloadButton.setFocusable(false);
		try {
			downloadButton.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(context
					.getResources().getAssets().open("d_" + colorSuffix + ".png"))));
		} catch (IOException e) {

			e.printStackTrace();
		}

		// 下载的按钮
		LinearLayout.LayoutParams downloadButtonParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 6, DeviceInfo
						.getScreenHeight(context)
						/ 100 * 6);

		downloadButtonParams.gravity = Gravity.CENTER;
		downloadButton.setLayoutParams(downloadButtonParams);
		// A fixed 100×35 px size is shared by the two input fields. Both fields stay hidden.
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				100, 35);

		downloadProgress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);


		downloadProgress.setMax(100);
		downloadProgress.setVisibility(View.GONE);
		
		downloadProgress.setLayoutParams(new LayoutParams(DeviceInfo
				.getScreenWidth(context),LayoutParams.FILL_PARENT));

		sizeInput = new EditText(context);
		sizeInput.setLayoutParams(inputParams);
		sizeInput.setVisibility(View.GONE);

		// This field is never shown or filled here, so startDownload reads an empty text and uses
		// one thread.
		threadCountInput = new EditText(context);

		threadCountInput.setLayoutParams(inputParams);

		threadCountInput.setVisibility(View.GONE);

		// The install button is hidden until ProgressHandler2 sees 100%. It has the same size as
		// the download button.
		installButton = new TextView(context);


		/* 和下载按钮的相关属性一致 */
		installButton.setLayoutParams(new LayoutParams(
				DeviceInfo.getScreenWidth(context) / 6, DeviceInfo
						.getScreenHeight(context)
						/ 100 * 6));

		installButton.setGravity(Gravity.CENTER);
		try {
			installButton.setBackgroundDrawable(new BitmapDrawable(context.getResources().getAssets()
					.open("Download botton.png")));
		} catch (IOException e) {

			e.printStackTrace();
		}

		installButton.setTextColor(Color.WHITE);
		installButton.setText("安装");
		installButton.setOnClickListener(installClickListener);
		installButton.setVisibility(View.GONE);

		completeIcon = new ImageView(context);

		completeIcon.setLayoutParams(new LayoutParams(DeviceInfo
				.getScreenWidth(context) / 6, DeviceInfo.getScreenHeight(context)
				/ 100 * 6));
		completeIcon.setVisibility(View.GONE);

		try {
			completeIcon.setImageBitmap(BitmapFactory.decodeStream(context.getResources()
					.getAssets().open("Complete icon.png")));

		} catch (IOException e1) {

			e1.printStackTrace();
		}

		LayoutParams progressTextParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

		progressText = new TextView(context);
		progressText.setLayoutParams(progressTextParams);
		progressText.setGravity(Gravity.CENTER);
		progressText.setTextColor(Color.WHITE);
		progressText.setTextSize(10);
		
		
		
		// progressText is the only child of the download button, so the button's label is this
		// text view.
		downloadButton.setGravity(Gravity.CENTER);

		downloadButton.addView(progressText);
		downloadButton.setOnClickListener(downloadClickListener);

		
		buttonColumn.addView(badgeLayout);
		buttonColumn.addView(downloadButton);
		
		buttonColumn.addView(installButton);
		buttonColumn.addView(completeIcon);

		priceText = new TextView(context);
		priceText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		priceText.setTextSize(12);
		priceText.setMaxLines(1);
		priceText.setGravity(Gravity.CENTER_VERTICAL);
		priceText.setTextColor(Color.parseColor("#f54533"));

		topRow.addView(iconColumn);
	
		
		infoColumn.addView(priceText);
		topRow.addView(infoColumn);
		topRow.addView(buttonColumn);
		
		// The whole progress row starts hidden. DownloadClickListener2 reveals it when a download
		// starts.
		progressRow.setVisibility(View.GONE);
		progressRow.addView(downloadProgress);
	}

	/**
	 * This wraps the prepared rows in a new vertical root. Call it once: a second call adds the
	 * same topRow and progressRow to another parent, and Android throws IllegalStateException when
	 * a view already has one.
	 */
	public LinearLayout buildView() {

		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		rootLayout.addView(topRow);
		rootLayout.addView(progressRow);

		
		return rootLayout;
	}

	/**
	 * These are written by the SegmentDownloader thread and read by ProgressHandler2 to work out
	 * the percentage.
	 */
	int downloadedBytes = 0, totalBytes = 0;

	// 开始下载数据
	public void startDownload() {

		Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();

		// Disabling clicks and hiding the button and badge stops a second tap from starting
		// another download while this one runs.
		buttonColumn.setClickable(false);
		downloadButton.setClickable(false);

		this.downloadButton.setVisibility(View.GONE);
		badgeLayout.setVisibility(View.GONE);
		this.downloadProgress.setVisibility(View.VISIBLE);

		String SDCard = Environment.getExternalStorageDirectory() + "";
		String fileDir = SDCard + "/ZMADdownload/";

		File path = new File(fileDir);
		// mkdirs also creates any missing parent directories. Its result is ignored.
		if (!path.exists()) {

			path.mkdirs();
		}

		// An empty field gives "1", so one thread. Text that is not a number would throw
		// NumberFormatException here, before the downloader starts.
		int threadCount = Integer.valueOf(("".equals(threadCountInput.getText()
				.toString()) ? "1" : threadCountInput.getText().toString()));
		String urlString = itemInfo.getAdUrl();

		// getName keeps only the text after the last '/'. For example, the package "com.a.b" gives
		// "com.a.b.apk".
		apkFileName = new File(itemInfo.getPackageName()).getName() + ".apk";

		downloadButton.setClickable(false);
		buttonColumn.setClickable(false);

		this.downloadProgress.setProgress(0);
		// SegmentDownloader writes to fileDir + apkFileName, which is the path that installApk
		// rebuilds later.
		new SegmentDownloader(this, urlString, threadCount,
				fileDir + apkFileName).start();
	}

	/**
	 * 安装Apk文件
	 */
	public void installApk() {

		// 下载完毕后，由于是流写入，所以立刻给出安装的选项
		// 假设apkFile是一个已下载好的安卓安装包文件
		String apkFile = Environment.getExternalStorageDirectory()
				+ "/ZMADdownload/" + apkFileName;
		// An ACTION_VIEW intent with the package-archive MIME type for a file: Uri hands the
		// downloaded APK to the system installer. Polling then watches for the installed package
		// to run.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkFile)),
				"application/vnd.android.package-archive");

		context.startActivity(intent);
		startPolling(itemInfo.getPackageName());

	}

	public String apkFileName;

	private TimerTask processPollTask;
	private Timer processPollTimer;

	// 判断sd卡是否加载
	public static boolean isSdCardMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Each poll runs on a Timer thread: the first run happens immediately, and later runs come
	 * every 2000 ms.
	 */
	public void startPolling(String name) {
		stopPolling(); // installing again replaces the running poll, so one run reports once
		processPollTimer = new Timer();
		processPollTask = new PollTask(this, name);
		processPollTimer.schedule(processPollTask, new Date(), 2000);
	}

	/**
	 * Cancelling only the task would leave the Timer's thread alive, so both are cancelled. The
	 * task reference is cleared so a second call does nothing.
	 */
	final void stopPolling() {
		if (processPollTask != null) {
			processPollTask.cancel();
			processPollTimer.cancel();
			processPollTask = null;
		}
	}

	AppManager appManager;

	/**
	 * The string starts as "|", and every matching process name is appended followed by "|", for
	 * example "|com.a|com.a:remote|". It is never reset.
	 */
	public String foundProcesses = "|";

	/**
	 * This is a substring test, so the name "com.a" also matches "com.a:remote" and "com.ab".
	 * Every match is added to foundProcesses on each call.
	 */
	public boolean findRunningProcess(Context context, String name) {

		// 1、获取当前正在运行的进程
		List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		boolean found = false;
		for (int i = 0; i < processInfos.size(); i++)// 遍历
		{
			if (processInfos.get(i).processName.toString().contains(name)) {
				foundProcesses += processInfos.get(i).processName.toString()
						+ "|";
				found = true;
			}
		}
		return found;
	}

	/**
	 * These counters belong to the item and are never reset, so they count across repeated polls
	 * or checks on the same row.
	 */
	int pollCount = 0, checkCount = 0;

	boolean processFound;

	public Timer checkTimer;

	public TimerTask checkTask;

	/**
	 * This Handler takes the Looper of the thread that builds the item. Messages from Timer
	 * threads are therefore handled on that thread.
	 */
	Handler pollHandler = new PollHandler(this);

	// 进度条更新，有则读入硬盘
	Handler progressHandler = new ProgressHandler2(this);

	private View.OnClickListener downloadClickListener = new DownloadClickListener2(
			this);

	private View.OnClickListener installClickListener = new InstallClickListener(
			this);
	public AdIdStore adIdStore;

	public LinearLayout titleRow;

}
