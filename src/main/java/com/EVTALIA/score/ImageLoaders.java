/*
 * Each DisplayImage call starts a new ImageLoadTask that loads the url into the given view; the
 * constructor's Context is not kept.
 */
package com.EVTALIA.score;

import android.content.Context;
import android.widget.ImageView;

/**
 * 在后台线程下载图片并显示到控件上
 */
public class ImageLoaders {

	public ImageLoaders(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		new ImageLoadTask(imageView).execute(new String[] { url });
	}
}
