/*
 * A single static Bitmap slot shared across the process, with no locking.
 */
package com.EVTALIA.iclick;

import android.graphics.Bitmap;

/**
 * 保存 conne.ImageLoadTask 最近加载的图片(悬浮图标)
 */
public class DataHolder {

	public static Bitmap bitMap;
}
