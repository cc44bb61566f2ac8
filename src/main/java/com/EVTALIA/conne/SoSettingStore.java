/*
 * Reads and writes so.set in the external storage root. The file holds the text "true" or "false"
 * that SetScoreWall reads, and AdManager writes "true" on first run. The Context argument is not
 * kept.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoSettingStore {
	
	public static final String SO_FILE_PATH = Environment.getExternalStorageDirectory() + "/" + "so.set";
	private String storageRoot = Environment.getExternalStorageDirectory().getPath();
	
	public SoSettingStore(Context context) {
		
	}

	final byte[] readBuffer = new byte[1];
	
	/**
	 * Replaces the whole file with the string's bytes in the platform default charset, with no
	 * newline. Errors are printed and ignored, so a failed write leaves the file as it was.
	 */
	public void writeFlag(String flag) {
		try {
			FileOutputStream fout = new FileOutputStream(SO_FILE_PATH);
			BufferedOutputStream bout = new BufferedOutputStream(fout);
			bout.write(flag.getBytes());
			bout.flush();
			bout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Reads so.set byte by byte; returns an empty string if it cannot be read
	public String readFlag() {
		StringBuffer sb = new StringBuffer();
		// java.io.File collapses the doubled slash, so this names the same file as SO_FILE_PATH.
		File file = new File(storageRoot + "//" + "so.set");
		FileInputStream in;
		try {
			in = new FileInputStream(file);
			int ch = 0;
			while((ch=in.read()) != -1){
				// Each byte becomes one char, so ASCII flags read back exactly, while multi-byte
				// text would not.
				sb.append((char)ch);
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
