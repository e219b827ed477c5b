/*
 * Reads and writes user values in one private preferences file that all methods share; reads
 * return an empty string when a key was never stored.
 */
package com.belralio.dc.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	private static final String PREFERENCE_NAME = "alabike";
	private static final String PHONE = "phone";
	private static final String ADDRESS = "address";
	
	public static String getPhone(Context _context) {
		SharedPreferences settings = _context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getString(PHONE, "");
	}
	
	public static String getAddress(Context _context) {
		SharedPreferences settings = _context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return settings.getString(ADDRESS, "");
	}
	
	public static void setAddress(Context _context, String add) {
		SharedPreferences settings = _context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ADDRESS, add);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following getAddress already sees the new value.
		editor.apply();
	}
	
}
