package com.EVTALIA.score;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

@SuppressWarnings("rawtypes")
public class PagerItemAdapter extends PagerAdapter {	
	
	public List pages;
	final Activity activity;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PagerItemAdapter(Activity activity, List pages) {
		super();
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public void destroyItem(View view, int index, Object obj) {
		((ViewPager) view).removeView((View) pages.get(index));
		
	}

	@Override
	public void finishUpdate(View arg0) {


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
	public boolean isViewFromObject(View arg0, Object arg1) {
		if (arg0 == arg1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {


	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		

	}
	
	

}
