package com.EVTALIA.score;

import android.content.Context;

public class FileHelper {

	private Context context;

	public FileHelper(Context context) {
		this.context = context;
	}
}
