/*
 * Builds a fixed-height horizontal card whose children are sized as percentages of the screen: an
 * app icon, a reward section of point amounts, a bar and stage captions, a parallel
 * completed-stage section, and a button column holding progress text, the sign-in button and an
 * install label. buildView stacks that card above a thin progress strip and returns it for the
 * host to attach. The click listeners and the two handlers are given this panel and reach its
 * package-private fields directly. After installApk or launchApp, a Timer runs a LoopTask for the
 * package every two seconds. startPolling and stopPolling keep at most one such poll alive at a
 * time.
 */
package com.EVTALIA.score;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EVTALIA.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignInRewardPanel {

	public Timer checkTimer;
	public TimerTask checkTask;
	Context context;

	public LinearLayout rootLayout;
	public LinearLayout progressLayout;
	public LinearLayout iconLayout;
	public LinearLayout rewardLayout;
	public LinearLayout completeLayout;
	public LinearLayout buttonLayout;
	public LinearLayout bannerLayout;
	public LinearLayout footerLayout;
	public LinearLayout contentLayout;
	public LinearLayout rewardRowLayout;
	public LinearLayout completeRowLayout;

	public TextView reward300Text;
	public TextView pointsLabel;
	public TextView alertText;
	public TextView statusText;
	public TextView reward500Text;
	public TextView reward700Text;
	public TextView hintText;
	public TextView completeTitle1;
	public TextView subtitle1;
	public TextView gameTitle1;
	public TextView completeTitle2;
	public TextView subtitle2;
	public TextView extraText;

	public ImageView iconImage;
	public Button signInButton;
	/**
	 * Written only by startDownload in this class; installApk reads it to rebuild the same path,
	 * so it must already hold a name when an install is requested.
	 */
	public String apkFileName;
	public String downloadUrl;
	private EditText nameInput;
	private EditText threadCountInput;
	public ProgressBar progressBar;
	TextView progressText;
	int downloadedBytes = 0;
	int totalBytes = 0;
	/**
	 * A TextView used as a button. It is hidden at construction, and an install tap hides it again
	 * and turns off its clicks.
	 */
	TextView installButton;
	/**
	 * Supplies the download URL and package name; startDownload and installApk both dereference
	 * it, so it must not be null.
	 */
	AppInfo itemInfo;
	/**
	 * Paired with processPollTimer below; a non-null task means a poll is active, and stopPolling
	 * relies on that to decide whether to cancel.
	 */
	private TimerTask processPollTask;
	private Timer processPollTimer;
	public AdIdStore tracker;
	AppManager appManager;
	public String separator = "|";
	int checkCount = 0;
	int pollCount = 0;
	boolean processFound;
	public ImageView rewardImage1;
	public TextView rewardLabel1;
	public TextView rewardLabel2;
	public ImageView rewardImage2;

	/**
	 * Field initializers run before the constructor body, so these listeners and handlers receive
	 * the panel while its views are still null; they may only use views once a click or message
	 * arrives.
	 */
	private OnClickListener installClickListener = new InstallClickListener2(
			this);
	private OnClickListener signInClickListener = new InstallCheckListener(
			this);
	Handler progressHandler = new ProgressHandler(this);
	Handler completeHandler = new SuccessHandler(this);

	/**
	 * The card height is computed as (screenHeight / 100) * 12, dividing first, so a 1920 px
	 * screen gives 19 * 12 = 228 px rather than 230.
	 */
	public SignInRewardPanel(Context context, AppInfo info) {
		itemInfo = info;
		this.context = context;
		appManager = new AppManager();
		tracker = new AdIdStore();

		rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (DeviceInfo.getScreenHeight(context) / 100) * 12);
		rootParams.gravity = Gravity.CENTER;
		rootLayout.setLayoutParams(rootParams);

		progressLayout = new LinearLayout(context);
		progressLayout.setBackgroundColor(Color.parseColor("#E5E6E6"));
		// The progress strip is a fixed 8 px high, whatever the screen density.
		progressLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 8));

		// The reward column takes 62% of the width plus a 1% left margin; on a 1080 px wide screen
		// that is 669 px and 10 px.
		LinearLayout.LayoutParams rewardLayoutParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 62) / 100, LayoutParams.MATCH_PARENT);
		rewardLayoutParams.gravity = Gravity.CENTER;
		rewardLayoutParams.leftMargin = (DeviceInfo.getScreenWidth(context) * 1) / 100;

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 16) / 100, LayoutParams.MATCH_PARENT);
		iconLayout = new LinearLayout(context);
		rewardLayout = new LinearLayout(context);
		buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		iconLayout.setLayoutParams(iconParams);
		iconLayout.setGravity(Gravity.CENTER);
		rewardLayout.setLayoutParams(rewardLayoutParams);
		rewardLayout.setGravity(Gravity.CENTER);
		// The button column is 20% wide with a 15/1000 left margin; on 1080 px that gives 216 px
		// and 16 px.
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(
						(DeviceInfo.getScreenWidth(context) * 20) / 100, LayoutParams.MATCH_PARENT));
		buttonLayoutParams.leftMargin = (DeviceInfo.getScreenWidth(context) * 15) / 1000;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setGravity(Gravity.CENTER);

		iconImage = new ImageView(context);
		LinearLayout.LayoutParams iconImageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(DeviceInfo.getScreenHeight(context) / 100) * 8);
		iconImageParams.gravity = Gravity.CENTER;
		iconImage.setLayoutParams(iconImageParams);
		iconLayout.addView(iconImage);

		pointsLabel = new TextView(context);
		hintText = new TextView(context);
		pointsLabel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pointsLabel.setTextSize(11);
		pointsLabel.setTextColor(Color.parseColor("#b9b9b9"));

		rewardImage1 = new ImageView(context);
		rewardImage1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfo.getScreenHeight(context) / 60));
		try {

			rewardImage1.setImageBitmap(BitmapFactory.decodeStream(context
					.getResources().getAssets()
					.open("Schedule-Reward2.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		LinearLayout.LayoutParams rewardRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rewardRowLayout = new LinearLayout(context);
		rewardRowLayout.setLayoutParams(rewardRowParams);
		rewardRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rewardLayout.setOrientation(LinearLayout.VERTICAL);

		// One params instance with weight 1 is shared by all three amounts, so each takes an equal
		// third of the row; any change to it affects all three.
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rewardParams.weight = 1;
		rewardParams.gravity = Gravity.CENTER;

		reward300Text = new TextView(context);
		reward300Text.setMaxLines(1);
		reward300Text.setTextSize(11);
		reward300Text.setText("+300");
		// Only the first amount starts in the green also used by the completion captions; the
		// other two stay grey.
		reward300Text.setTextColor(Color.parseColor("#669900"));
		reward300Text.setGravity(Gravity.RIGHT);
		reward300Text.setLayoutParams(rewardParams);

		reward500Text = new TextView(context);
		reward500Text.setMaxLines(1);
		reward500Text.setTextSize(11);
		reward500Text.setTextColor(Color.parseColor("#b9b9b9"));
		reward500Text.setText("+500");
		reward500Text.setGravity(Gravity.RIGHT);
		reward500Text.setLayoutParams(rewardParams);

		reward700Text = new TextView(context);
		reward700Text.setMaxLines(1);
		reward700Text.setTextSize(11);
		reward700Text.setTextColor(Color.parseColor("#b9b9b9"));
		reward700Text.setText("+700");
		reward700Text.setGravity(Gravity.RIGHT);
		reward700Text.setLayoutParams(rewardParams);

		rewardRowLayout.addView(reward300Text);
		rewardRowLayout.addView(reward500Text);
		rewardRowLayout.addView(reward700Text);

		rewardLayout.addView(rewardRowLayout);
		rewardLayout.addView(rewardImage1);

		signInButton = new Button(context);
		signInButton.setText("签到");
		signInButton.setTextSize(12);
		signInButton.setTextColor(Color.WHITE);

		try {

			// If the asset cannot be opened, the stack trace is printed and the button keeps its
			// default background.
			signInButton.setBackgroundDrawable(new BitmapDrawable(context
					.getResources().getAssets()
					.open("Registration-botton.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Both sides come from the screen height, so the button keeps the same 10:6 shape on any
		// width; for example, 1920 px gives 190 x 114 px.
		LinearLayout.LayoutParams signInButtonParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenHeight(context) / 100) * 10,
				(DeviceInfo.getScreenHeight(context) / 100) * 6);
		signInButtonParams.gravity = Gravity.CENTER;
		// A fixed 100 x 35 px size shared by both hidden inputs.
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(100,
				35);
		signInButton.setLayoutParams(signInButtonParams);

		progressText = new TextView(context);
		// The horizontal style is passed as the default style attribute, and the max of 100 makes
		// progress a percentage; the bar stays hidden until set visible elsewhere.
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);
		progressBar.setLayoutParams(new LayoutParams(DeviceInfo
				.getScreenWidth(context), LayoutParams.MATCH_PARENT));

		progressText.setTextSize(10);
		progressText.setTextColor(Color.parseColor("#fe7c00"));
		progressText.setVisibility(View.GONE);
		// The progress text and the install label share this size, a fifth of the width by a
		// twentieth of the height; 1080 x 1920 gives 216 x 96 px.
		progressText.setLayoutParams(new LayoutParams(DeviceInfo
				.getScreenWidth(context) / 5, DeviceInfo
				.getScreenHeight(context) / 20));

		nameInput = new EditText(context);
		nameInput.setLayoutParams(inputParams);
		nameInput.setVisibility(View.GONE);

		// Never shown, but startDownload reads its text as the thread count, and an empty value
		// falls back to 1.
		threadCountInput = new EditText(context);
		threadCountInput.setLayoutParams(inputParams);
		threadCountInput.setVisibility(View.GONE);

		installButton = new TextView(context);
		installButton.setLayoutParams(new LayoutParams(DeviceInfo
				.getScreenWidth(context) / 5, DeviceInfo
				.getScreenHeight(context) / 20));
		installButton.setGravity(Gravity.CENTER);
		installButton.setBackgroundColor(Color.parseColor("#9d9595"));
		installButton.setTextColor(Color.WHITE);
		installButton.setText("安装");
		installButton.setOnClickListener(installClickListener);
		installButton.setVisibility(View.GONE);

		// Stacked top to bottom in the vertical button column as progress text, sign-in button,
		// then install label.
		buttonLayout.addView(progressText);
		buttonLayout.addView(signInButton);
		buttonLayout.addView(installButton);

		signInButton.setOnClickListener(signInClickListener);

		// Stage captions shown under the reward progress
		LinearLayout stageRowLayout = new LinearLayout(context);
		stageRowLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		stageRowLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Each caption column is a third of 60% of the width: 1080 * 60 / 100 = 648, then 648 / 3
		// = 216 px.
		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 60) / 100 / 3, LayoutParams.MATCH_PARENT);

		completeTitle1 = new TextView(context);
		completeTitle1.setTextSize(10);
		completeTitle1.setText("恭喜\n此阶段已完成");
		completeTitle1.setGravity(Gravity.CENTER);
		completeTitle1.setLayoutParams(columnParams);
		completeTitle1.setTextColor(Color.parseColor("#669900"));
		// Two lines fit the embedded newline in this caption.
		completeTitle1.setMaxLines(2);

		subtitle1 = new TextView(context);
		subtitle1.setMaxLines(2);
		subtitle1.setTextSize(10);
		subtitle1.setText("24小时后签到并体验5分钟");
		subtitle1.setGravity(Gravity.CENTER);
		subtitle1.setLayoutParams(columnParams);
		subtitle1.setTextColor(Color.parseColor("#b9b9b9"));

		gameTitle1 = new TextView(context);
		gameTitle1.setMaxLines(2);
		gameTitle1.setTextSize(10);
		gameTitle1.setText("精品游戏");
		gameTitle1.setGravity(Gravity.CENTER);
		gameTitle1.setLayoutParams(columnParams);
		gameTitle1.setTextColor(Color.parseColor("#b9b9b9"));

		stageRowLayout.addView(completeTitle1);
		stageRowLayout.addView(subtitle1);
		stageRowLayout.addView(gameTitle1);

		// Uses the same 62% width and 1% margin as rewardLayout, and is added to the same row
		// beside it.
		LinearLayout.LayoutParams completeLayoutParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 62) / 100, LayoutParams.MATCH_PARENT);
		completeLayoutParams.gravity = Gravity.CENTER;
		completeLayoutParams.leftMargin = (DeviceInfo.getScreenWidth(context) * 1) / 100;
		completeLayout = new LinearLayout(context);
		completeLayout.setLayoutParams(completeLayoutParams);
		completeLayout.setGravity(Gravity.CENTER);
		completeLayout.setOrientation(LinearLayout.VERTICAL);

		completeRowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams completeRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 40);
		rewardRowParams.gravity = Gravity.CENTER;
		completeRowLayout.setLayoutParams(completeRowParams);
		completeRowLayout.setOrientation(LinearLayout.HORIZONTAL);

		rewardLabel1 = new TextView(context);
		rewardLabel1.setTextSize(11);
		rewardLabel1.setTextColor(Color.parseColor("#b9b9b9"));
		LinearLayout.LayoutParams rewardLabel1Params = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 2, LayoutParams.MATCH_PARENT);
		// Each label is half the screen wide, with a left margin of 75% / 3; on 1080 px that is
		// 540 px wide and 810 / 3 = 270 px of margin.
		rewardLabel1Params.leftMargin = (DeviceInfo.getScreenWidth(context) * 75) / 100 / 3;
		rewardLabel1.setLayoutParams(rewardLabel1Params);
		rewardLabel1.setText("+300");
		rewardLabel1.setTextColor(Color.parseColor("#669900"));
		rewardLabel1.setGravity(Gravity.RIGHT);

		rewardLabel2 = new TextView(context);
		rewardLabel2.setTextSize(11);
		rewardLabel2.setTextColor(Color.parseColor("#b9b9b9"));
		LinearLayout.LayoutParams rewardLabel2Params = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(context) / 2, LayoutParams.MATCH_PARENT);
		rewardLabel2Params.leftMargin = (DeviceInfo.getScreenWidth(context) * 75) / 100 / 3;
		rewardLabel2.setLayoutParams(rewardLabel2Params);
		rewardLabel2.setText("+300");
		rewardLabel2.setTextColor(Color.parseColor("#669900"));
		rewardLabel2.setGravity(Gravity.RIGHT);
		completeRowLayout.addView(rewardLabel1);
		completeRowLayout.addView(rewardLabel2);

		completeLayout.addView(completeRowLayout);

		LinearLayout.LayoutParams subtitleRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout subtitleLayout = new LinearLayout(context);
		subtitleLayout.setLayoutParams(subtitleRowParams);
		subtitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		subtitleLayout.setLayoutParams(subtitleRowParams);
		subtitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Two columns, each half of 60% of the width: 648 / 2 = 324 px on a 1080 px screen.
		LinearLayout.LayoutParams subtitleColumn = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 60) / 100 / 2, LayoutParams.WRAP_CONTENT);

		completeTitle2 = new TextView(context);
		completeTitle2.setTextSize(10);
		completeTitle2.setText("恭喜!此阶段已完成");
		completeTitle2.setGravity(Gravity.CENTER);
		completeTitle2.setMaxLines(2);
		completeTitle2.setLayoutParams(subtitleColumn);
		completeTitle2.setTextColor(Color.parseColor("#669900"));

		subtitle2 = new TextView(context);
		subtitle2.setMaxLines(2);
		subtitle2.setTextSize(10);
		subtitle2.setText("24小时后签到并体验5分钟");
		subtitle2.setGravity(Gravity.CENTER);
		subtitle2.setLayoutParams(subtitleColumn);
		subtitle2.setTextColor(Color.parseColor("#b9b9b9"));

		subtitleLayout.addView(completeTitle2);
		subtitleLayout.addView(subtitle2);

		rewardImage2 = new ImageView(context);
		rewardImage2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfo.getScreenHeight(context) / 60));

		try {

			// Unlike the reward section, the bar here is set as a background, so it is stretched
			// to fill the view's bounds.
			rewardImage2.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
					.decodeStream(context.getResources().getAssets()
							.open("Schedule-Reward1.png"))));
		} catch (IOException e) {
			e.printStackTrace();
		}

		completeLayout.addView(rewardImage2);
		completeLayout.addView(subtitleLayout);

		alertText = new TextView(context);
		alertText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
		alertText.setTextSize(12);
		alertText.setGravity(Gravity.CENTER_VERTICAL);
		alertText.setTextColor(Color.parseColor("#f54533"));
		statusText = new TextView(context);
		// Shares the rewardLayoutParams instance with rewardLayout, so changing one's params
		// object changes both.
		statusText.setLayoutParams(rewardLayoutParams);
		statusText.setGravity(Gravity.CENTER);
		statusText.setTextColor(Color.WHITE);
		statusText.setTextSize(15);

		// The row's order is icon, completed-stage section, reward section, then button column;
		// the caption row is added last inside rewardLayout, below the amounts and the bar.
		rootLayout.addView(iconLayout);
		rewardLayout.addView(stageRowLayout);
		rootLayout.addView(completeLayout);
		rootLayout.addView(rewardLayout);
		rootLayout.addView(buttonLayout);

		progressLayout.addView(progressBar);
	}

	/**
	 * Each call makes a new wrapper but adds the same rootLayout and progressLayout. A view can
	 * have only one parent, so a second call throws IllegalStateException unless the first wrapper
	 * has released them.
	 */
	public LinearLayout buildView() {
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(rootLayout);
		contentLayout.addView(progressLayout);

		return contentLayout;
	}

	private void startDownload() {

		// Builds the download folder under external storage and creates any missing directories
		// before the download thread writes there.
		String apkDir = Environment.getExternalStorageDirectory()
				+ "/ZMADdownload/";
		File file = new File(apkDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		// An empty field means one thread. Any other text goes through Integer.valueOf, so
		// non-numeric input throws NumberFormatException before anything starts.
		int threadCount = Integer.valueOf("".equals(threadCountInput.getText().toString()) ? "1"
				: threadCountInput.getText().toString());
		downloadUrl = itemInfo.getAdUrl();
		// File.getName keeps only the last path segment, so "com.example.app" gives
		// "com.example.app.apk" and "a/b" gives "b.apk".
		apkFileName = new File(itemInfo.getPackageName()).getName() + ".apk";

		// Clicks are disabled before the thread starts, so repeated taps cannot launch parallel
		// downloads to the same file.
		signInButton.setClickable(false);
		buttonLayout.setClickable(false);

		progressBar.setProgress(0);
		new DownloadThread(this, downloadUrl,
				threadCount, apkDir + apkFileName).start();

	}

	public void installApk() {
		// Must match the folder and name that startDownload wrote to, or the installer is pointed
		// at a missing file.
		String fileName = Environment.getExternalStorageDirectory()
				+ "/ZMADdownload/" + apkFileName;

		// Hands the file to the system package installer through a file Uri, then polls for the
		// package so the result can be observed once it runs.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
		System.out.println("##" + itemInfo.getPackageName());
		startPolling(itemInfo.getPackageName());
	}

	/**
	 * Returns true only for MEDIA_MOUNTED; read-only media and every other state give false.
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	public void startPolling(String packageName) {
		stopPolling(); // a second tap replaces the running poll, so one launch reports once
		// A fresh Timer is needed each time, because a cancelled Timer rejects new tasks with
		// IllegalStateException.
		processPollTimer = new Timer();
		processPollTask = new LoopTask(this, packageName);
		// Runs right away, then every two seconds
		processPollTimer.schedule(processPollTask, new Date(), 2 * 1000);
	}

	/**
	 * Repeated calls are harmless: once the task is nulled, later calls do nothing. The old Timer
	 * reference stays until startPolling replaces it.
	 */
	final void stopPolling() {
		if (processPollTask != null) {
			processPollTask.cancel();
			processPollTimer.cancel();
			processPollTask = null;
		}
	}

	/**
	 * Matches by substring, so "com.a" also matches "com.a.b" and "com.a:remote". The loop keeps
	 * scanning after a hit but only ever sets the flag to true.
	 */
	public boolean isProcessRunning(Context ctx, String processName) {
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		boolean running = false;
		for (int i = 0; i < processes.size(); i++) {
			if (processes.get(i).processName.toString().contains(processName)) {
				running = true;
			}
		}
		return running;
	}

	/**
	 * Opens the package's launcher activity, then polls for it using the same name as both package
	 * and process name.
	 */
	public void launchApp(String pName) {
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pName));
		startPolling(pName);
	}

	// Rebuilds the reward section in place; no view is handed back
	public LinearLayout buildRewardView() {

		// Recomputes the same 62% width and 1% margin as the constructor, but assigns new views to
		// the shared fields. Views built earlier stay wherever they were attached.
		LinearLayout.LayoutParams rewardLayoutParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 62) / 100, LayoutParams.MATCH_PARENT);
		rewardLayoutParams.gravity = Gravity.CENTER;
		rewardLayoutParams.leftMargin = (DeviceInfo.getScreenWidth(context) * 1) / 100;
		rewardLayout = new LinearLayout(context);
		rewardLayout.setLayoutParams(rewardLayoutParams);
		rewardLayout.setGravity(Gravity.CENTER);

		reward300Text = new TextView(context);
		reward300Text.setTextSize(11);
		reward300Text.setTextColor(Color.parseColor("#b9b9b9"));
		// Both amounts share this WRAP_CONTENT params object with a left margin of 75% / 5; on
		// 1080 px that is 810 / 5 = 162 px each.
		LinearLayout.LayoutParams rewardParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rewardParams.leftMargin = (DeviceInfo.getScreenWidth(context) * 75) / 100 / 5;
		reward300Text.setLayoutParams(rewardParams);

		reward500Text = new TextView(context);
		reward500Text.setTextSize(11);
		reward500Text.setTextColor(Color.parseColor("#b9b9b9"));

		reward300Text.setText("+300");
		reward300Text.setTextColor(Color.parseColor("#669900"));
		reward500Text.setText("+500");
		reward500Text.setLayoutParams(rewardParams);

		rewardRowLayout = new LinearLayout(context);
		LinearLayout.LayoutParams layoutRewardRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 40);
		layoutRewardRowParams.gravity = Gravity.CENTER;
		rewardRowLayout.setLayoutParams(layoutRewardRowParams);
		rewardRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rewardRowLayout.addView(reward300Text);
		rewardRowLayout.addView(reward500Text);

		// No layout params are set here, so the parent's defaults apply when the image is added.
		rewardImage1 = new ImageView(context);

		try {

			rewardImage1.setImageBitmap(BitmapFactory.decodeStream(context
					.getResources().getAssets()
					.open("Schedule-Reward2.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}

		LinearLayout stageRowLayout = new LinearLayout(context);
		// The caption row is a fixed 60 px high here, where the constructor lets it wrap its
		// content.
		LinearLayout.LayoutParams stageRowParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 60);
		stageRowLayout.setLayoutParams(stageRowParams);
		stageRowLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
				(DeviceInfo.getScreenWidth(context) * 60) / 100 / 3, LayoutParams.MATCH_PARENT);

		completeTitle1 = new TextView(context);
		completeTitle1.setTextSize(10);
		completeTitle1.setText("恭喜!此阶段已完成");
		completeTitle1.setGravity(Gravity.CENTER);
		completeTitle1.setLayoutParams(columnParams);
		completeTitle1.setTextColor(Color.parseColor("#669900"));

		subtitle1 = new TextView(context);
		subtitle1.setTextSize(10);
		subtitle1.setText("24小时后签到并体验5分钟");
		subtitle1.setGravity(Gravity.CENTER);
		subtitle1.setLayoutParams(columnParams);
		subtitle1.setTextColor(Color.parseColor("#b9b9b9"));

		gameTitle1 = new TextView(context);
		gameTitle1.setTextSize(10);
		gameTitle1.setText("精品游戏");
		gameTitle1.setGravity(Gravity.CENTER);
		gameTitle1.setLayoutParams(columnParams);
		gameTitle1.setTextColor(Color.parseColor("#b9b9b9"));

		stageRowLayout.addView(completeTitle1);
		stageRowLayout.addView(subtitle1);
		stageRowLayout.addView(gameTitle1);

		// The rebuilt section is filled but not attached to any parent in this class.
		rewardLayout.addView(rewardRowLayout);
		rewardLayout.addView(rewardImage1);
		rewardLayout.addView(stageRowLayout);

		return null;
	}

}
