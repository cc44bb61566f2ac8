package com.EVTALIA.score;

import android.content.Context;
import android.widget.ImageView;

/**
 * 在后台线程下载图片并显示到控件上
 */
public class ImageLoaders {

	private Context context;

	public ImageLoaders(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		new ImageLoadTask(imageView).execute(new String[] { url });
	}
}
