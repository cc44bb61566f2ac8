/*
 * Pages a fixed list of ready-made Views in a ViewPager. Each page object is the View itself:
 * instantiateItem adds the View at index 0 of the pager and returns it, destroyItem removes it,
 * and isViewFromObject compares by identity. No state is saved or restored.
 */
package com.EVTALIA.score;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

@SuppressWarnings("rawtypes")
public class PagerItemAdapter extends PagerAdapter {	
	
	/**
	 * Each element must be a View, and the same View instance is reused every time its page is
	 * instantiated.
	 */
	public List pages;
	final Activity activity;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PagerItemAdapter(Activity activity, List pages) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View view, int index, Object object) {
		((ViewPager) view).removeView((View) pages.get(index));
		
	}

	@Override
	public void finishUpdate(View container) {


	}

	@Override
	public int getCount() {
		
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(View view, int index) {
		((ViewPager) view).addView((View) pages.get(index), 0);
		return pages.get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the View itself, so identity is the whole test.
		if (view == object) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {


	}

	@Override
	public Parcelable saveState() {

		// Returning null means the pager keeps nothing for this adapter across restarts.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		

	}
	
	

}
