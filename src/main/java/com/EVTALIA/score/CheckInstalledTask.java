/*
 * Checks on a background thread whether one package name is among the packages installed on the
 * device, then marks the row on the UI thread: if it is installed, the ImageView shows the
 * duihao.png asset and the container stops taking clicks. doInBackground copies its parameters
 * into a String array and hands them to checkInstalled, which ignores them and checks only the
 * package name given to the constructor. checkInstalled sets the installState field on the worker
 * thread before onPostExecute runs, and showResult reads that field rather than its argument.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckInstalledTask extends AsyncTask{

	private Context context;
	private ImageView checkIcon;
	private String packageName;
	
	/**
	 * 0 means not found and 1 means installed; checkInstalled only ever sets it to 1.
	 */
	private int installState = 0;
	private LinearLayout container;
	
	public CheckInstalledTask(String appPackageName, Context c, ImageView checkIconView, LinearLayout containerLayout){
		packageName = appPackageName;
		context = c;
		checkIcon = checkIconView;
		container  = containerLayout;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		  
	}
	  @Override
  protected void onPostExecute(Object result) {
		  
		//  有结果则显示
		  showResult((Integer) result);
	  }
	  
  @Override
  protected void onProgressUpdate(Object... values) {
	  updateProgress((Integer[]) values);
	  
  }
	
	protected Integer checkInstalled(String... params)
	{	
		// Flag 0 asks for no extra package details. If the result is null, the name list stays
		// empty and the task returns 0.
		List installedPackages = context.getPackageManager().getInstalledPackages(0);
		List installedPackageNames = new ArrayList();
		if(installedPackages != null)
		{
			for(int i = 0; i < installedPackages.size(); i++)
			{
				PackageInfo currentInfo = (PackageInfo)installedPackages.get(i);
				installedPackageNames.add(currentInfo.packageName);
			}
		}
		
		
		// The comparison is by exact String equality, so the name must match the installed package
		// name character for character.
		if(installedPackageNames.contains(packageName)){
			
				installState= 1;
				return installState;
				
			}
			
			
		
		 
		return installState;
	}
 
	 
	 
	 protected void updateProgress(Integer... progress)
	 {
		 super.onProgressUpdate(progress);
	 }
	 
	 
	 protected void showResult(Integer result)
	 {
		
		 if(installState == 1){
			 
			 try {
				checkIcon.setImageBitmap(BitmapFactory.decodeStream(context.getResources().getAssets().
						open("duihao.png")));
			} catch (IOException e) {
				e.printStackTrace();
			}
			 // An installed app's row no longer reacts to taps.
			 container.setClickable(false);
		 }
		 super.onPostExecute(result);
	 }
	@Override
	protected Object doInBackground(Object... params) {
		// Every execute argument must be a String, or copyOf throws ArrayStoreException. With no
		// arguments an empty array is passed, which checkInstalled does not mind.
		return checkInstalled(Arrays.copyOf(params, params.length, String[].class));
	}
	
}
