/*
 * Decides from the so.set flag file whether the score wall is on.
 */
package com.EVTALIA.conne;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SetScoreWall {
	// The score wall is enabled unless so.set exists and holds "false"
	public boolean ScoreWallManager(Context contexts) {
		SoSettingStore os=new SoSettingStore(contexts);
		File soFile=new File(Environment.getExternalStorageDirectory()+"/so.set");
		if(soFile.exists()){
			// readFlag returns the file's raw text, so a value with any extra character, such as a
			// trailing newline, matches neither test and falls through to true.
			String flag=os.readFlag();
			if(flag.equals("false")){
				return false;
			}else if(flag.equals("true")){
				return true;
			}
		}else{
			return true;
		}
		return true;
	}
	
}
