/*
 * Holds shared fixed values: server address pieces, cache size, timeouts, broadcast action names,
 * the default dialling code and region, and the test account name that StringUtils handles
 * specially.
 */
package com.belralio.dc.base.utils;

public class Constants {
	public static final String IP = "api.rental.example";

	private static final String NET = "https";
	/**
	 * URL and PAY_URL are both built on this base, so changing IP or NET changes all three.
	 */
	public static final String HTTP = NET + "://" + IP +"/cross";
	public static final String URL = HTTP + "/ab_mapp";
	public static final String PAY_URL = HTTP + "/ab_pay/payController";
	public final static int cachSize = 10 * 1024 * 1024;
	public static final int CONNECT_TIME_OUT = 3;
	public static final int SOCKET_TIME_OUT = 10;

	public static final String DEFAULT_CACHE_DIR = "BelraLio";
	public static final String APPNAME = "enjoyRiding";
	public static final String ACTION_RENT = "com.freebike.dc.action.rent";
	public static final String ACTION_RETURN = "com.freebike.dc.action.return";
	
	/**
	 * Matches the "+48" to "PL" entry in the StringUtils country table.
	 */
	public static final String DEFAULT_COUNTRY_CODE = "+48";
	public static final String DEFAULT_COUNTRY_NAME_CODE = "PL";

	public static final String TEST_USER = "testUser";
}
