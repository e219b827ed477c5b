package com.belralio.dc.utils;

import android.util.Log;

/**
 * Logger functions
 * 
 */
public class LOG {
	private final static String TAG = "alabike";
	public final static boolean D = false;

	/**
	 * Hook for reporting an exception; currently does nothing
	 * @param e
	 */
	public static final void Exec(Exception e){
	}
	
	/**
	 * Log error ,with default TAG
	 * 
	 * @param msg
	 */
	public static final void E(String msg) {
		Log.e(TAG, msg);
	}

	/**
	 * Log error ,with given TAG
	 * 
	 * @param tag
	 * @param msg
	 */
	public static final void E(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * Log debug ,with default TAG
	 * 
	 * @param msg
	 */
	public static final void D(String msg) {
		if(D) Log.d(TAG, msg);
	}

	
	/**
	 * Log debug ,with given TAG
	 * 
	 * @param tag
	 * @param msg
	 */
	public static final void D(String tag, String msg) {
		if(D) Log.d(tag, msg);
	}

}
