/*
 * Holds a width and height pair that AdRequestTask sends as the w and h form fields, with a set of
 * shared preset instances.
 */
package com.EVTALIA.conne;

public class AdSize {

	public static final AdSize SIZE_320x50 = new AdSize(320, 50);
	
	public static final AdSize SIZE_300x250 = new AdSize(300, 250);
	
	public static final AdSize SIZE_468x60 = new AdSize(468, 60);
	
	public static final AdSize SIZE_728x90 = new AdSize(728, 90);

	public static final AdSize SIZE_0x0 = new AdSize(0, 0);
	
	public static final AdSize SIZE_420X350 = new AdSize(420, 350);
	
	public static final AdSize SIZE_200X50 = new AdSize(200, 50);
	
	public static final AdSize SIZE_1080X150 = new AdSize(1080, 150);
	
	public static final AdSize SIZE_480X76 = new AdSize(480, 76);
	
	public static final AdSize SIZE_540X76= new AdSize(540, 76);
	
	public static final AdSize SIZE_600X500= new AdSize(600, 500);
	
	/**
	 * Its fields are 1360 by 1134, twice the figures in the constant's name, so those larger
	 * values are what the server receives.
	 */
	public static final AdSize SIZE_680X567= new AdSize(1360, 1134);

	/**
	 * Public and mutable, so changing a preset's field changes it for every caller sharing that
	 * constant.
	 */
	public int width;
	public int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getAdWidth() {
		return width;
	}

	public int getAdHeight() {
		return height;
	}
}
