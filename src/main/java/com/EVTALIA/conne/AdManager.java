/*
 * Sets up the ad SDK for one app. The constructor saves the given uid and appid in the "Uid"
 * preferences, builds the helper stores, and seeds the app.set, so.set and AdId.set files on
 * external storage when they are absent. It then starts PackageInstallService. init fires three
 * independent background requests: AppIdInitTask posts device data and stores the server's reply,
 * OfferInitTask fetches offer settings, and PostRequestTask posts to a sign-in endpoint. The
 * constructor publishes appid in the static appids field, which init reads, so the constructor
 * must run before init.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.EVTALIA.device.DeviceInfo;
import com.EVTALIA.score.AdIdStore;
import com.EVTALIA.score.AppManager;
import com.EVTALIA.score.FileHelper;
import com.EVTALIA.score.PostRequestTask;
import com.EVTALIA.score.ScoreManager;
import com.EVTALIA.score.appidManager;

import java.io.File;

public class AdManager {

	private Context context;
	/**
	 * Shared across instances: each constructor call overwrites it, and init passes it to all
	 * three tasks.
	 */
	public static String appids;
	/**
	 * Filled by AppIdInitTask with the last non-empty init reply.
	 */
	public static String S_urls;
	public SoSettingStore os;
	public AppManager aM;
	public AdIdStore iManager;
	public String uid;
	public FileHelper fh;
	public ScoreManager sm;
	public static AdManager mAdmanager;
	public static AdManager getIns() {
		return mAdmanager;
	}
	
	public AdManager(Context context, String appid, String uid) {
		this.context = context;
		appids = appid;
		this.uid = uid;
		SharedPreferences uidpre;
		SharedPreferences.Editor editorUid;
		// Written here so that AdRequestTask's constructors can later read the uid back from the
		// same "Uid" preferences.
		uidpre = context.getSharedPreferences("Uid",Context.MODE_APPEND);
		editorUid=uidpre.edit();
		editorUid.putString("uid", uid);
		editorUid.putString("appid", appid);
		editorUid.commit();
		
		new appidManager(context).writeFiles(appid);
		fh= new FileHelper(context);
		sm = new ScoreManager(context);
		aM = new AppManager();
		os=new SoSettingStore(context);
		iManager = new AdIdStore();
		// Create the default setting files on external storage when missing
		File file=new File(Environment.getExternalStorageDirectory()+"/app.set");
		if(!file.exists()){
			// Defaults are written only when the file is missing, so values changed later in these
			// files survive restarts.
			aM.writeFiles("s");
		}
		File soFile=new File(Environment.getExternalStorageDirectory()+"/so.set");
		if(!soFile.exists()){
			os.writeFlag("true");
		}
		File adIdFile=new File(Environment.getExternalStorageDirectory()+"/AdId.set");
		if(!adIdFile.exists()){
			iManager.writeId(";");
		}
		context.startService(new Intent(context, PackageInstallService.class));
	}
	
	public void init() {
		String initUrl = DeviceInfo.INIT_URL;
		System.out.println("init....");
		// None of the three tasks waits for the others, so their replies can arrive and be stored
		// in any order.
		new AppIdInitTask(context, appids,uid).execute(new String[] { initUrl });
		new OfferInitTask(context, appids).execute(new String[] {DeviceInfo.OFFER_SET_URL});
		 String so_initUrl = "http://p.adserver.example/sys/sign_job.php"; 
		 new PostRequestTask(context, appids).execute(new String[] {so_initUrl});
	}
	
	
	}
