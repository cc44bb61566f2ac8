/*
 * Stores one string in the app-private file appid.set, overwriting it on each write, and reads the
 * whole file back as a string in the default charset.
 */
package com.EVTALIA.score;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class appidManager {
	public static final String FILENAME = "appid.set";
	private Context context;
	
    public appidManager(Context context){
		this.context = context;
	}
	
	public void writeFiles(String appid){
		try {
			FileOutputStream out = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			out.write(appid.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String readFiles(){
		FileInputStream in = null;
		String read = null;
		try {
			in = context.openFileInput(FILENAME);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len=-1;
			while((len=in.read(buffer))!=-1){
				out.write(buffer, 0, len);
			}
			read = out.toString();
			in.close();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the file does not exist or cannot be read, because exceptions are only
		// printed.
		return read;
	}

}
