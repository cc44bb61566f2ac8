/*
 * Shows an interstitial ad as a window-manager overlay. The constructor chooses an ad size from
 * the screen height, builds the frame, web view, close button and logo, and stores itself as the
 * static instance. create sends an AdRequestTask, and setData receives the response, which
 * getInsert parses from JSON into a video URL, target URL, app name, key and jailbreak flag.
 * getInsert then loads the web view and adds the frame to the window. A later touch on the web
 * view either starts a multi-threaded APK download into an external storage folder or opens the
 * target URL.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.EVTALIA.conne.AdManager;
import com.EVTALIA.conne.AdRequestTask;
import com.EVTALIA.conne.AdSize;
import com.EVTALIA.device.DeviceInfo;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsert {
	  
		/**
		 * startDownload reads this for the worker count; empty text means one thread.
		 */
		private EditText threadCountInput;  //下载线程数
		   
		public WebView webView; 
		private String videoUrl;        //json解析得到的视频网址
		private AdSize adSize;
		private int adType = 2;
		public String fileName,downloadUrl;
		public static WindowManager.LayoutParams params;
		
		private static GetInsert instance;
		public GetInsert(Context ctx){
			// A height of exactly 480 picks the smallest size, any height below 1280 picks the
			// middle size, and anything else picks the largest.
			if (DeviceInfo.getScreenHeight(ctx)==480) {
				adSize = AdSize.SIZE_300x250;
			}else if(DeviceInfo.getScreenHeight(ctx)<1280){
				adSize = AdSize.SIZE_420X350;
			}else{
				adSize = AdSize.SIZE_680X567;
			}
			
			this.context = ctx;
			// getIns returns the most recently constructed instance; each new construction
			// replaces it.
			instance = this;
			
			intent = new Intent();
			mWm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			S = DeviceInfo.getScreenWidth(ctx) / 10 * 9;

			threadCountInput = new EditText(ctx);
			fm = new FrameLayout(ctx);
			webView = new WebView(ctx);
			webView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			webView.requestFocus();
			webView.setFocusable(true);
			webView.setFocusableInTouchMode(true);
			webView.getSettings().setJavaScriptEnabled(true);
			
			closeButton = new ImageView(ctx);  //关闭按钮
			try {
				closeButton.setImageBitmap(BitmapFactory.decodeStream(ctx.getResources().getAssets().open("off.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.LEFT ;
			params.height = DeviceInfo.getScreenWidth(ctx) * 65 / 1000;
			params.width = DeviceInfo.getScreenWidth(ctx) * 65 / 1000;
			closeButton.setOnClickListener(closeListener);
			
			
			// The close button and logo are 6% of the screen width wide. For example, width 1080
			// gives 64 pixels.
			FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(DeviceInfo.getScreenWidth(ctx) * 6 / 100,LayoutParams.WRAP_CONTENT);
			closeButtonParams.gravity =Gravity.RIGHT;
			closeButton.setLayoutParams(closeButtonParams);
			
			
			logoView = new ImageView(ctx);
			try {
				logoView.setImageBitmap(BitmapFactory.decodeStream(ctx.getResources().getAssets().open("logo-s.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(DeviceInfo.getScreenWidth(ctx) * 6 / 100, LayoutParams.WRAP_CONTENT);
			logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			logoView.setLayoutParams(logoParams);
			
		}
		/**
		 * 发送数据请求
		 */
		public void create() {
			
			AdRequestTask task = new AdRequestTask(context, adSize, adType);
			// The request is sent only when both AdManager.S_urls and the version URL are set.
			// Otherwise nothing is requested and no ad appears.
			if (AdManager.S_urls != null && DeviceInfo.VERSION_URL_2 != null) {
				task.execute(new String[] { DeviceInfo.VERSION_URL_2 });
			}
		}
		/**
		 * 获取信息数据,如果获取不到数据，不显示广告
		 */
		public void setData(String data) {
			// A null, empty or ERR:8 response means no ad is shown.
			if(data==null||"".equals(data)||data.contains("ERR:8")){
				return;
			}else{
				getInsert(data);
			}
		}
		public static GetInsert getIns(){
			return instance;
		}
		/**
		 *  解析json数据取得文件相关信息
		 * @param data json数据
		 */
		public void getInsert(String data){

				try {
					// A missing key throws JSONException and returns before the overlay is built.
					// Fields assigned earlier in the block keep their new values.
					JSONObject json = new JSONObject(stripBom(data));
					videoUrl= json.getString("vurl");
					 targetUrl =json.getString("url");   //链接的网址
					 appName =json.getString("appname");  //app 名
					 key =  json.getString("key");
					 isJailbreak = json.getBoolean("jailbreak");
				} catch (JSONException e) {
					e.printStackTrace();
					return; // 数据不全，不显示广告
				}

			WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
			// The window size here is fixed in pixels and chosen by a height threshold of 1000,
			// independent of the adSize thresholds in the constructor.
			if (DeviceInfo.getScreenHeight(context)<1000) {
				windowLayoutParams.width = 420;
				windowLayoutParams.height = 350;
				webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			}else{
				windowLayoutParams.width = 680;
				windowLayoutParams.height = 567;
				webView.setInitialScale(230);
				webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			}
			webView.setOnTouchListener(new OpenTouchListener(this));
			webView.loadUrl(videoUrl);
			
			try {
			// The web view is added first so the close button and logo, added afterwards, draw on
			// top of it. Any exception, such as re-adding views that already have a parent on a
			// second call, is logged and swallowed.
			fm.addView(webView);
			fm.setBackgroundColor(Color.BLUE);
			mWm.addView(fm, windowLayoutParams);
			fm.addView(closeButton);
			fm.addView(logoView);
			}catch (Exception e) {
				Log.i("GetInsert Exception", "a lot");
			}
		}
		/**
		 * Removes one leading U+FEFF byte order mark; null is returned unchanged.
		 */
		public	static  String stripBom(String in) {
			// consume an optional byte order mark (BOM) if it exists
			if (in != null && in.startsWith("\ufeff")) {
				in = in.substring(1);
			}
			return in;
		}
		/**
		 * 下载信息实现
		 * @param url 下载地址
		 */
		final void startDownload(String url) {
			Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
			String path= Environment.getExternalStorageDirectory()+"/ZMADdownload/";
			File file = new File(path);

			if (!file.exists()) {
				file.mkdirs();
			}
			// Integer.valueOf throws NumberFormatException if the text is not numeric.
			int threadCountVal = Integer.valueOf("".equals(threadCountInput.getText().toString()) ? "1" : threadCountInput.getText().toString());
			
			downloadUrl = url;
			// getName keeps only the last path segment of the app name, so the file stays inside
			// the download folder. For example, "a/b" becomes b.apk.
			fileName = new File(appName).getName()+".apk";   //下载后的应用名称，只取文件名，留在下载目录内
			new InsertDownloadThread(this,downloadUrl,threadCountVal,path+fileName).start();
		}																								
		   public boolean isJailbreak;
	       Intent intent;



		   String appName,key;
			
			/**
			 * The download thread writes these counters and the progress handler reads them.
			 */
			int downloadedBytes=0,totalBytes=0;
			
			public Handler progressHandler = new DownloadProgressHandler(this);

	    public FrameLayout fm;
	    public int S;
	    public ImageView closeButton,logoView;
	    public WindowManager mWm;
	    String targetUrl;
	    public View.OnClickListener closeListener = new CloseClickListener(this);
	    Context context;
}
