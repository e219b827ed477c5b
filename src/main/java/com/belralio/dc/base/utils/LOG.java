/*
 * Wraps Android logging behind the single switch D, uses a default tag for calls that omit one,
 * and prints exception stack traces.
 */
package com.belralio.dc.base.utils;

import android.util.Log;

public class LOG {

	public static final boolean D = true;
	private static final String TAG = "freebike";
	
	/**
	 * Writes the trace to standard error whether or not D is set.
	 */
	public static final void Exec(Exception e){
		e.printStackTrace();
	}
	
    public static final  void D(String string) {
    	if (D)
        Log.d(TAG, string);
    }
    public static final  void D(String tag, String string) {
    	if (D)
        Log.d(tag, string);
    }
    

    public static final  void E(String string) {
    	if (D)
	       Log.e(TAG, string );
    }
    
    public static final  void E(String tag, String string) {
    	if (D)
	       Log.e(tag, string );
    }
}
