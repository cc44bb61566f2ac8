/*
 * Reads screen size and density from both the resources' metrics and the default display's
 * metrics, and converts dip values to pixels. The densityDpi fields are read by reflection and
 * fall back to the default density when a field is missing or cannot be read. Whether the
 * resources report the default density then decides how the layout size is computed and whether
 * toPixels scales at all.
 */
package com.EVTALIA.insert;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DisplayInfo {
	private int widthPixels;
	private int heightPixels;
	private float density;
	/** The densityDpi of the window's {@link android.util.DisplayMetrics} */
	private int densityDpi;
	/** The densityDpi of the resources' {@link android.util.DisplayMetrics} */
	private int reflectedDensityDpi;
	private boolean standardDensity = true;
	private int layoutWidth;
	private int layoutHeight;
	
	
	boolean isStandardDensity() {
		return standardDensity;
	}
	
	

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public int getReflectedDensityDpi() {
		return reflectedDensityDpi;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public float getDensity() {
		return density;
	}

	/**
	 * Builds a new instance on every call, with no caching. Returns null if reading the metrics
	 * throws.
	 */
	public static DisplayInfo getInstance(Context context){
		return createInstance(context);
	}
	
	private static DisplayInfo createInstance(Context context){
		long startTimeMS = System.currentTimeMillis();
	     try {
			DisplayMetrics outMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(outMetrics);
			return new DisplayInfo(context.getResources().getDisplayMetrics(),outMetrics);
		} catch (Throwable exception) {
			return null;
		}
	}
	

	protected DisplayInfo(DisplayMetrics resourcesDisplayMetrics,DisplayMetrics operativeDisplayMetrics){
		widthPixels = resourcesDisplayMetrics.widthPixels;
		heightPixels = resourcesDisplayMetrics.heightPixels;
		density = resourcesDisplayMetrics.density;

		
		// Preset so that a failed reflective read leaves the baseline density in place.
		reflectedDensityDpi = DisplayMetrics.DENSITY_DEFAULT;
		try {
			Field f;
			f = resourcesDisplayMetrics.getClass().getField("densityDpi");
			if (f != null) {
				reflectedDensityDpi = f.getInt(resourcesDisplayMetrics);
			}
		} catch (Throwable ex) {
		}
		
		densityDpi = DisplayMetrics.DENSITY_DEFAULT;
		try {
			Field f;
			f = operativeDisplayMetrics.getClass().getField("densityDpi");
			if (f != null) {
				densityDpi = f.getInt(operativeDisplayMetrics);
			}
		} catch (Throwable ex) {
		}
		
		// When the density is the default, the layout size is the display pixels times density.
		// For example, 480x800 at 1.5 gives 720x1200.
		if (reflectedDensityDpi == DisplayMetrics.DENSITY_DEFAULT) {
			layoutWidth = Math.round(operativeDisplayMetrics.widthPixels
					* operativeDisplayMetrics.density);
			layoutHeight = Math.round(operativeDisplayMetrics.heightPixels
					* operativeDisplayMetrics.density);
			standardDensity = true;
		} else {
			layoutWidth = widthPixels;
			layoutHeight = heightPixels;
			standardDensity = false;
		}
		
		// The swap keeps layoutWidth as the shorter side, so the result is the same in either
		// orientation.
		if (layoutWidth > layoutHeight) {
			int temp = layoutWidth;
			layoutWidth = layoutHeight;
			layoutHeight = temp;
		}	
	}

	
	public int getLayoutWidth() {
		return layoutWidth;
	}



	public int getLayoutHeight() {
		return layoutHeight;
	}



	/**
	 * Input of zero or less becomes 1. Under standard density the value passes through unscaled;
	 * otherwise the result is dip times density, rounded and floored at 1. For example, 10 dip at
	 * density 2.0 gives 20.
	 */
	public int toPixels(int dip) {
		dip = (dip > 0) ? dip : 1;
		if (isStandardDensity()) {
			return dip;
		}
		int pix = Math.round(dip * density);
		pix = (pix > 0) ? pix : 1;
		return pix;
	}

	
	/**
	 * Same rule as toPixels, but without rounding.
	 */
	public float toPixelsFloat(float dip) {
		dip = (dip > 0) ? dip : 1;
		if (isStandardDensity()) {
			return dip;
		}
		float pix = dip * density;
		pix = (pix > 0) ? pix : 1;
		return pix;
	}
	
}
