/*
 * Builds an offer-wall screen entirely in code: a title bar, two tabs with a sliding cursor, a
 * paged content area and a bottom bar, coloured by a saved theme index. onCreate restores the app
 * id, picks the colour pair, then runs buildLayout, setupPager and startTimer in that order before
 * starting a RemoteSendTask. The order matters because buildLayout creates the pager and the
 * static handler that the later steps use. The public static handler, colours, appJson and
 * progressDialog are visible to other classes in the package. onResume sends a report and starts
 * listening for package installs, and onActivityResult handles result code 8.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.task.ReportTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreActivity extends Activity
{
	/**
	 * Set in buildLayout to a ScoreMessageHandler bound to this activity; being static, it can be
	 * reached without a reference to the activity.
	 */
	public static Handler handler;
	private LinearLayout rootLayout;
	private List pageViews;
	private TextView recommendTab;
	private TextView rewardTab;
	/**
	 * Chosen in onCreate from the theme index; the default branch assigns nothing, so both keep
	 * whatever an earlier instance set, or stay null.
	 */
	public static String primaryColor;
	public static String accentColor;
	private ImageView divider;
	ImageView cursorView;
	private ImageView separator;
	private TextView footerText;
	public int pageIndex;
	public ScoreAdPanel tabPages;
	ViewPager pager;
	public static ProgressDialog progressDialog = null;
	public String sourceUrl;
	int cursorOffset = 0;
	int cursorStart = 0;
	int cursorWidth;
	public int colorIndex;
	public String appName;
	public String appKey;
	LinearLayout contentLayout;
	public static String appJson;
	private AppInfo appData;// 应用数据
	// MyInstalledReceiver : 安装监听广播
	private MyInstalledReceiver installReceiver = new MyInstalledReceiver();
	public TimerTask refreshTask;
	public Timer refreshTimer;
	public LinearLayout spinnerLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 设置无标题
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The stored value is read only while the static is still null, so a value already set in
		// this process wins; a missing preference yields "".
		if(AdManager.S_urls == null)
		{
			SharedPreferences sp = getSharedPreferences("AppId", MODE_APPEND);
			AdManager.S_urls = sp.getString("appid", "");
		}
		// 获取积分墙皮肤主题参数
		SharedPreferences colorPrefs = getSharedPreferences("Scolor",
				Context.MODE_APPEND);
		String color = colorPrefs.getString("color", "");
		// A stored "d" or an empty value means theme 0, and any other non-numeric text reaches the
		// catch below and also becomes 0.
		if (color.equals("d") || color.equals("") || color == null)
		{
			color = "0";
		}
		try
		{
			colorIndex = Integer.parseInt(color);
		}
		catch(Exception e)
		{
			 colorIndex = 0;
		}
		// Maps index 0 to 6 to a primary and an accent colour; for example, a stored "2" selects
		// the blue pair.
		switch (colorIndex)
		{
		case 0:
			primaryColor = "#f54533";
			accentColor = "#fc832f";
			break;
		case 1:
			primaryColor = "#000000";
			accentColor = "#747474";
			break;
		case 2:
			primaryColor = "#006db1";
			accentColor = "#1aa9f4";
			break;
		case 3:
			primaryColor = "#60a004";
			accentColor = "#82d40a";
			break;
		case 4:
			primaryColor = "#7f4fc0";
			accentColor = "#9e64ea";
			break;
		case 5:
			primaryColor = "#d12c16";
			accentColor = "#f83619";
			break;
		case 6:
			primaryColor = "#ffad00";
			accentColor = "#ffcf00";
			break;
		default:
			break;
		}
		// buildLayout must run before setupPager, which sets the adapter on the pager that
		// buildLayout creates.
		buildLayout();
		setupPager();
		startTimer();
		// Sends the restored app id with an empty second argument.
		RemoteSendTask sendTask = new RemoteSendTask(ScoreActivity.this, "",AdManager.S_urls);
		String url = "http://p.scorewall.example/sys/d.php";
		sendTask.execute(url);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs on every resume, sending a fresh report each time.
		ReportTask reportTask = new ReportTask(ScoreActivity.this);
		String reportUrl = "http://p.scorewall.example/sys/dc.php";
		reportTask.execute(reportUrl);
		IntentFilter intentfilter = new IntentFilter(
				Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs this
		// scheme to match them.
		intentfilter.addDataScheme("package");
		registerReceiver(installReceiver, intentfilter);
	}
	public LinearLayout createSpinner()
	{
		// 添加loading图标
		spinnerLayout = new LinearLayout(this);
		// If point.png cannot be opened, the bitmap stays null and the spinner shows no image, but
		// the layout is still returned.
		Bitmap spinnerBitmap = null;
		try
		{
			spinnerBitmap = BitmapFactory.decodeStream(getResources().getAssets().open(
					"point.png"));
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}
		LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		spinnerLayout.setLayoutParams(params);
		ImageView spin = new ImageView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		spin.setLayoutParams(layoutParams);
		spin.setImageBitmap(spinnerBitmap);
		// Rotates 24 full turns about the image centre over 18000 ms, which is one turn every 750
		// ms; the animation is not set to repeat.
		Animation rotation = new RotateAnimation(0.0f, 24 * 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(3000 * 6);
		spin.setAnimation(rotation);
		rotation.startNow();
		spinnerLayout.addView(spin);
		return spinnerLayout;
	}
	public void buildLayout()
	{
		rootLayout = new LinearLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		setContentView(rootLayout);
		TitleBarView titleBarView = new TitleBarView(this, sourceUrl,primaryColor);
		rootLayout.addView(titleBarView.buildTitleLayout());
		LinearLayout tabBar = new LinearLayout(this);
		// The tab bar height is 7% of the screen height, divided first: 1920 / 100 = 19, and 19 ×
		// 7 = 133 pixels.
		LayoutParams tabBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				DeviceInfo.getScreenHeight(this) / 100 * 7);
		tabBar.setBackgroundColor(Color.parseColor("#ffffff"));
		tabBar.setLayoutParams(tabBarParams);
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabParams.weight = 1;
		tabParams.gravity = Gravity.CENTER;
		separator = new ImageView(this);
		LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this), 4);
		separator.setLayoutParams(separatorParams);
		separator.setBackgroundColor(Color.parseColor(accentColor));
		recommendTab = new TextView(this);
		recommendTab.setTextSize(15);
		recommendTab.setText("精品推荐");
		recommendTab.setGravity(Gravity.CENTER);
		// Tab indices 0 and 1 match the page order that setupPager adds to the pager.
		recommendTab.setOnClickListener(new PageTabClickListener(this, 0));
		recommendTab.setLayoutParams(tabParams);
		rewardTab = new TextView(this);
		rewardTab.setTextSize(15);
		rewardTab.setText("签到奖励");
		rewardTab.setGravity(Gravity.CENTER);
		rewardTab.setOnClickListener(new PageTabClickListener(this, 1));
		rewardTab.setLayoutParams(tabParams);
		tabBar.addView(recommendTab);
		tabBar.addView(rewardTab);
		// Adding the separator before the tab bar places it above the tabs.
		rootLayout.addView(separator);
		rootLayout.addView(tabBar);
		// 页面游标
		cursorView = new ImageView(this);
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this) / 2, 8);
		cursorView.setScaleType(ScaleType.MATRIX);
		cursorView.setLayoutParams(cursorParams);
		cursorView.setBackgroundColor(Color.parseColor(primaryColor));
		// With cursorWidth at its default 0 and a 720-pixel-wide screen, the offset is (360 − 0) /
		// 2 = 180, so the image is translated 180 pixels right within the half-width cursor.
		cursorOffset = (DeviceInfo.getScreenWidth(this) / 2 - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(matrix);
		rootLayout.addView(cursorView);
		divider = new ImageView(this);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				DeviceInfo.getScreenWidth(this), 2);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(Color.parseColor(accentColor));
		rootLayout.addView(divider);
		contentLayout = new LinearLayout(this);
		pager = new ViewPager(this);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER;
		contentParams.weight = 1;
		pager.setLayoutParams(contentParams);
		pager.setBackgroundColor(Color.parseColor("#ffffff"));
		contentLayout.setLayoutParams(contentParams);
		// Only the spinner goes into contentLayout here; this method does not add the pager built
		// above to any layout.
		contentLayout.addView(createSpinner());
	    handler = new ScoreMessageHandler(this);
		rootLayout.addView(contentLayout);
		BottomBar bottomBar = new BottomBar(this);
		rootLayout.addView(bottomBar.createBar());
	}

	public void setupPager()
	{
		tabPages = new ScoreAdPanel(this);
		pageViews = new ArrayList();
		// Page 0 is the main list and page 1 is the sign-in page, matching the tab indices.
		pageViews.add(tabPages.createMainLayout());
		pageViews.add(tabPages.createSignLayout());
		pager.setAdapter(new PagerItemAdapter(this, pageViews));
		pager.setCurrentItem(0);
		// TabIndicatorAnimator receives this activity to follow page changes.
		pager.setOnPageChangeListener(new TabIndicatorAnimator(this));
	}
	public static String stripBom(String s) 
	{
        // Removes one leading U+FEFF byte-order mark so the text starts with the brace that
        // JSONObject expects.
        if (s != null && s.startsWith("\ufeff"))
        {
            s = s.substring(1);
        }
        return s;
	}
	public void startTimer()
	{
		refreshTask = new TimeoutTask(this);
		refreshTimer = new Timer();
		// The first run happens immediately, then it repeats every 3000 ms on the Timer's own
		// background thread until refreshTimer is cancelled.
		refreshTimer.schedule(refreshTask, new Date(), 3000);
	}
	// 解析的是静态字段 appJson，而不是参数
	public void parseAppInfo(String json)
	{
		try
		{
			// If parsing throws JSONException, appName and appKey keep their previous values.
			JSONObject appJsonObject = new JSONObject(stripBom(appJson));
			appName = appJsonObject.getString("appname");
			appKey = appJsonObject.getString("key");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 8 is a custom result code; in that case data must carry extras holding a serialized
		// AppInfo under "appData".
		if (resultCode == 8)
		{
			appData = (AppInfo) data.getExtras().getSerializable("appData");

			// Replays the click on the download button recorded in ScoreAdPanel, refreshes the
			// main list and sets canLoad to false.
			ScoreAdPanel.clickedDownloadButton.performClick();
			tabPages.mainAdapter.notifyDataSetChanged();
			ScoreAdPanel.canLoad = false;
			System.out.println("this is StartActivityForResylt End..");
		}
	}
}
