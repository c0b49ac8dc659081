/*
 * Holds the string keys for intent extras and preference signals shared between screens, the ad
 * unit ids, and mutable static game state: the selected colour, current word list and grid
 * dimension that the word-search activity fills in.
 */
package com.utils;

public class Constants {	
	public static final String KEY_CATEGORY = "key_category";
	public static final String KEY_SUBCATEGORY = "key_sub_category";
	public static final String KEY_IMAGE = "key_image";
	public static final String KEY_COLOR = "key_color";
	public static final String KEY_FOUND = "key_found";
	public static final String KEY_TIME_START = "key_time_start";
	public static final String KEY_GAME_COMPLETED = "key_game_completed";
	public static final String KEY_TIME = "key_time";
	public static final String KEY_RESET = "key_reset";
	public static final String KEY_SOUND = "key_sound";
	public static int selectedColor;
	public static String[] wordList;
	public static int dimension;
	public static final String BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
