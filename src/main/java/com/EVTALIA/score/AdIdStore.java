/*
 * Stores ids in a file named AdId.set at the root of external storage. writeId appends the
 * string's bytes to the end of the file, and readId returns the whole file as a single string.
 * PollHandler wraps each id in semicolons before writing, so the file holds a run of ";id;"
 * entries.
 */
package com.EVTALIA.score;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdIdStore
{
	public static String
		TAG = "IdManager";

	public static final String
		ADID_FILE_PATH = Environment.getExternalStorageDirectory() + "/" + "AdId.set";

	private String storageDir = Environment.getExternalStorageDirectory().getPath();
	
	
	final byte[] oneByteBuffer = new byte[1];
	public void writeId(String id)
	{
		try
		{
			// Opening with append set to true keeps earlier ids, so every install report adds to
			// the file instead of replacing it.
			FileOutputStream fout = new FileOutputStream(ADID_FILE_PATH, true);
			
			BufferedOutputStream out = new BufferedOutputStream(fout);
			
			out.write(id.getBytes());
			
			out.flush();
			
			out.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		

		// This line runs after the try/catch, so it logs even when the write threw.
		Log.i(TAG, "Write Success!");
	}

	public String readId()
	{
		StringBuffer ids = new StringBuffer();

		// This is the same file as ADID_FILE_PATH. If it is missing, the FileNotFoundException is
		// caught and an empty string is returned.
		File setFile = new File(this.storageDir + "//" + "AdId.set");
		
		try
		{
			FileInputStream fin = new FileInputStream(setFile);
			
			int ch;
			while ((ch = fin.read()) != -1) 
			{
				// Each byte becomes one char, so only single-byte characters read back unchanged.
				ids.append((char) ch);

			}
			
			fin.close();
		}
		catch(FileNotFoundException fe)
		{
			fe.printStackTrace();
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
		}
		

		return ids.toString();
	}
}
