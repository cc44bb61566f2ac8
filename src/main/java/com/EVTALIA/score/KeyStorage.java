/*
 * Saves and loads a single string in the app-private file k.set, replacing the file on each write
 * and reading it back whole in the platform default charset. It also asks ScoreManager to write 0
 * when score.set does not yet exist in the files directory.
 */
package com.EVTALIA.score;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class KeyStorage {
	public static final String FILENAME = "k.set";
	private Context context;
	public KeyStorage(Context context){
		this.context = context;
	}
	
	public void writeKey(String key){
		try{
			FileOutputStream out = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			out.write(key.getBytes());
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public String readKey(){
		String key = null;
		try{
			FileInputStream in = context.openFileInput(FILENAME);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while((len = in.read(buffer))!= -1){
				out.write(buffer, 0, len);
			}
			// key stays null if the file is missing or unreadable, because exceptions are only
			// printed.
			key = out.toString();
			in.close();
			out.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}
	
	public void ensureScoreFile(){
		File file = new File(context.getFilesDir()+"/score.set");
		if(!file.exists()){
			new ScoreManager(context).writeFiles("0");
		}
	}

}
