/*
 * Its constructor takes a Context and ignores it; the class has no other members.
 */
package com.EVTALIA.score;

import android.content.Context;

public class FileHelper {

	public FileHelper(Context context) {
	}
}
