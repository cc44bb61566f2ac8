/*
 * Drives one video banner ad. videoCreate requests ad data, and playVideo parses the returned
 * JSON, builds the animations and views, and adds the image and video surface to the host layout
 * on the UI thread. Once the surface exists, a MediaPlayer prepares the video URL;
 * PreparedListener schedules a fade-out before the end, and completion hides the surface. Tapping
 * either view calls openAd, which opens the click URL or, for jailbreak ads, downloads an APK
 * through DownloadThread. The helper classes share this object's package-private fields, and each
 * construction resets the static instance and hostLayout.
 */
package com.EVTALIA.banners;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.device.DeviceInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerVideo {

	/**
	 * Started in the constructor; runs until stopped is set and periodically wakes timeTask.
	 */
	private Thread	loaderThread					= null;

	Context			context;
	private AdSize	adSize;
	private int		adType;

	protected static final int	SURFACE_TYPE		= SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS;

	public WebView				mWebView;

	public FrameLayout			fm;

	/**
	 * Static, so the frame created by the latest construction replaces any earlier one.
	 */
	public static FrameLayout		fm_video;

	/**
	 * Replaced by the layout passed to videoCreate; AddViewRunnable adds fm to whichever layout is
	 * current.
	 */
	public static RelativeLayout	hostLayout;

	public static HashMap		imagesCache			= new HashMap();

	private static LinearLayout	linearLayout;

	private int					adIndex;

	private static int			count;

	public boolean				isJailbreak;

	/**
	 * RefreshThread reads this and resets it to true every 1.5 s; only a false value makes it wake
	 * timeTask.
	 */
	public boolean				timeFlag			= true;

	public PositionTask			timeTask			= null;

	/**
	 * Setting this ends RefreshThread's loop.
	 */
	boolean						stopped				= false;

	/**
	 * Message codes handled by BannerHandler; other codes are ignored there.
	 */
	protected static final int	MSG_TOAST_ERROR		= 0;
	protected static final int	MSG_SET_IMAGE		= 1;
	protected static final int	MSG_FADE_OUT		= 4;

	private com.EVTALIA.task.StatsReporter	reporter;

	private static GetBannerVideo	instance;

	private boolean				jailbreak;
	String						appName;

	private int					mode;

	public static String		strJson;

	boolean						inBackground;

	private EditText			threadCountInput;

	Gallery						gallery;

	/**
	 * 创建视频横幅广告
	 * 
	 * @param context
	 *            context
	 * @param adSize
	 *            广告大小
	 */
	public GetBannerVideo(Context context, AdSize adSize) {
		this.context = context;
		this.adSize = adSize;
		adType = 5;
		// Overwrites the static instance returned by getIns, so only the latest banner is
		// reachable there.
		instance = this;

		this.gallery = new Gallery(context);
		this.imageView = new ImageView(context);

		this.surfaceView = new SurfaceView(context);
		threadCountInput = new EditText(context);
		this.fm = new FrameLayout(context);
		this.fm_video = new FrameLayout(context);
		this.hostLayout = new RelativeLayout(context);
		this.imageList = new ArrayList();
		this.urlList = new ArrayList();
		this.appNameList = new ArrayList();
		this.keyList = new ArrayList();
		this.jailbreakList = new ArrayList();
		loaderThread = new RefreshThread(this);
		loaderThread.start();

		this.timeTask = new PositionTask(this);
		this.reporter = new com.EVTALIA.task.StatsReporter();
		intent = new Intent();
	}

	public static GetBannerVideo getIns() {
		return instance;
	}

	/**
	 * Null, empty or ERR:8 data leaves the banner untouched. The order matters: parsing sets
	 * videoUrl and the click listener, the animations must exist before setupViews starts them,
	 * and the views are attached before loadImage starts its loader thread.
	 */
	public void playVideo(String data) {
		if (data == null || "".equals(data) || data.contains("ERR:8")) {
			return;
		}
		getVideoData(data);
		initAnimations();
		setupViews();
		loadImage();
	}

	private AlphaAnimation	imageFadeOut;
	private TranslateAnimation slideIn;
	private AlphaAnimation	imageFadeIn;
	TranslateAnimation slideOut;

	private void initAnimations() {
		imageFadeOut = new AlphaAnimation(1f, 0f);
		imageFadeOut.setDuration(1000L);
		imageFadeOut.setFillAfter(true);

		// Offsets are 340 pixels vertically: slideIn moves the surface up into place and slideOut
		// moves it back down. fillAfter keeps the end position once finished.
		slideIn = new TranslateAnimation(0f, 0f, 340f, 0f);
		slideIn.setDuration(1000L);
		slideIn.setFillAfter(true);

		// Without fillAfter, unlike imageFadeOut, the view returns to its normal appearance after
		// the 1.5 s fade.
		imageFadeIn = new AlphaAnimation(0f, 1f);
		imageFadeIn.setDuration(1500L);

		slideOut = new TranslateAnimation(0f, 0f, 0f, 340f);
		slideOut.setFillAfter(true);
		slideOut.setDuration(1000L);
	}

	private void setupViews() {
		imageView.startAnimation(imageFadeOut);
		surfaceView.startAnimation(slideIn);
		// Attached here so that when startFadeOut later runs slideOut, its end hides the surface
		// and stops the player.
		slideOut.setAnimationListener(new AnimationEndListener(this));
		// Playback starts only from this callback, once the surface has been created.
		surfaceView.getHolder().addCallback(new SurfaceCallback(this));
		surfaceView.getHolder().setType(SURFACE_TYPE);
		surfaceView.setOnClickListener(new AdClickListener(this));
		fm.addView(imageView, adSize.getAdWidth(), adSize.getAdHeight());
		// The surface is a quarter of the screen height, e.g. 480 px on a 1920 px screen. context
		// must be an Activity, because the attach is posted with runOnUiThread.
		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DeviceInfo.getScreenHeight(context) / 4));
		((Activity) context).runOnUiThread(new AddViewRunnable(this));
	}

	SurfaceView					surfaceView;
	MediaPlayer					mediaPlayer;
	boolean						keepVisible	= false;
	/**
	 * Field initializers run inside the constructor, so this handler binds to the looper of the
	 * thread that constructs the banner.
	 */
	Handler						handler		= new BannerHandler(this);
	Timer						timer		= new Timer();

	String						imgUrl;
	String						clickUrl;
	private String				videoUrl;
	ImageView					imageView;
	Display						display;

	/**
	 * Releases any earlier player first, so a recreated surface does not leave two players alive.
	 * Preparation is asynchronous, and PreparedListener starts playback later. A failing data
	 * source is only logged.
	 */
	final void startPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		try {
			mediaPlayer.setDataSource(videoUrl);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
	}

	/**
	 * 解析广告数据
	 * 
	 * @param strJSON
	 *            json格式的数据
	 */
	public void getVideoData(String strJSON) {
		// Every key is required. A missing one throws JSONException at that point, keeping the
		// fields set before it and skipping the rest, including getView's click listener.
		if (null != strJSON) {
			try {
				// 解析返回的字符
				strJson = strJSON;
				JSONObject jo;
				jo = new JSONObject(strJSON);
				imgUrl = jo.getString("img");
				clickUrl = jo.getString("url");
				appName = jo.getString("appname");
				videoUrl = jo.getString("videourl");
				jailbreak = jo.getBoolean("jailbreak");
				mode = jo.getInt("m");
				// playKey is static and shared with the download, stats and playlist request code.
				playKey = jo.getString("key");
				getView();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	Intent			intent;

	public void loadImage() {
		new PlaylistLoader(this).start();
	}

	/**
	 * 获取圖片廣告數據
	 * 
	 */
	public void getData(String strJSON) {
		// Each normalad entry appends to five parallel lists at the same index. A malformed entry
		// ends the loop, keeping the entries parsed before it.
		if (null != strJSON) {
			try {
				// 解析返回的字符
				strJson = strJSON;
				JSONObject jo;
				// A leading BOM would make JSONObject reject the text, so it is removed first.
				strJSON = stripBom(strJSON);
				jo = new JSONObject(strJSON);
				JSONArray jsonArray;
				jsonArray = jo.getJSONArray("normalad");
				// count is static and is the modulus used by toNum.
				count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					jo = jsonArray.getJSONObject(i);
					// 图片url
					img = jo.getString("img");
					imageList.add(img);
					// 点击链接url
					url = jo.getString("url");
					urlList.add(url);
					// app名字
					appname = jo.getString("appname");
					appNameList.add(appname);
					key = jo.getString("key");
					keyList.add(key);
					isJailbreak = jo.getBoolean("jailbreak");
					jailbreakList.add(isJailbreak);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成广告条
	 */
	public void getView() {
		// Only when the data is present and lacks the ERR:8 marker does the image get a click
		// listener.
		if (strJson != null && !strJson.contains("ERR:8")) {
			imageView.setOnClickListener(new OpenUrlClickListener(this));
		} else {
			RelativeLayout rl = new RelativeLayout(context);
			rl.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removes at most one leading U+FEFF character; null is returned unchanged.
	 */
	public static String stripBom(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\ufeff")) {
			in = in.substring(1);
		}
		return in;
	}

	public static String	url, img, appname, key;
	private List	imageList, urlList, appNameList, keyList, jailbreakList;

	public static String toUtf8(String str) throws UnsupportedEncodingException {
		return new String(str.getBytes("UTF-8"), "UTF-8");
	}

	public void startFadeOut() {
		surfaceView.startAnimation(slideOut);
		imageView.startAnimation(imageFadeIn);
	}

	/**
	 * Wraps an index into the list range: with count 3, index 7 gives 1. While count is zero,
	 * before getData has parsed a list, this throws ArithmeticException.
	 */
	public int toNum(int adIndex) {

		return adIndex % count;

	}

	/**
	 * 点击广告：越狱广告下载安装，否则打开广告网址
	 */
	void openAd() {
		if (jailbreak) {
			startDownload(clickUrl);
		} else {
			// Reuses the single intent made in the constructor, overwriting its action and data on
			// each tap.
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(clickUrl));
			context.startActivity(intent);
		}
	}

	protected Context getContext() {
		return context;
	}

	private TimerTask	dataTask;

	long	counter	= 0;

	/**
	 * Runs BackgroundCheckTask immediately and then every 5 seconds on a new Timer thread.
	 */
	public void readyData() {
		Timer time = new Timer();
		dataTask = new BackgroundCheckTask(this);
		time.schedule(dataTask, new Date(), 5000);
	}

	/**
	 * Compares the package of the top running task's top activity with this app's package. An
	 * empty task list counts as foreground.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	protected void onAdShown() {
	}

	protected void onAdHidden() {
	}

	// 请求获取广告数据
	public void videoCreate(RelativeLayout rl) {

		new AdRequestTask(context, adSize, adType).execute(new String[] { DeviceInfo.VERSION_URL_3 });
		// Stored for AddViewRunnable, which adds the banner frame to this layout.
		this.hostLayout = rl;

	}

	/**
	 * Written by DownloadThread's polling loop and read by DownloadHandler to compute the
	 * percentage.
	 */
	int						downloadedBytes	= 0;
	int						totalBytes		= 0;
	public String			downloadUrl;
	public String			fileName;

	static String			playKey;

	private void startDownload(String downloadURL) {

		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();

		// 保存文件的路径
		String path = Environment.getExternalStorageDirectory() + "/AdDownload/";
		// 检验是否存在于指定的路径，不存在则创建
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// 获取有几个线程在执行任务
		int threadCount = Integer.valueOf(("".equals(threadCountInput.getText()
				.toString())) ? "1" : threadCountInput.getText().toString());
		// threadCount above falls back to 1 when threadCountInput is empty; non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		this.downloadUrl = downloadURL;
		this.fileName = new File(appName).getName() + ".apk"; // 服务器给的名字只取文件名，留在下载目录内
		// DownloadHandler rebuilds this same directory plus fileName to open the installer.
		new DownloadThread(this, downloadUrl, threadCount, path + fileName).start();
	}
}
