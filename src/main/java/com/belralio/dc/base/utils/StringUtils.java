/*
 * Text helpers: string emptiness and length checks, compact random IDs, point conversion through
 * GCJPointer, reading bike codes after a "bike:" prefix, and normalizing phone numbers to E.164
 * with libphonenumber using a dial-code-to-region table.
 */
package com.belralio.dc.base.utils;

import com.belralio.dc.base.gps.GCJPointer;
import com.belralio.dc.base.gps.WGSPointer;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StringUtils {

	private static final String REG = "bike:";
	private static final String SPEC = "spec";
	private static final String SPEC_K = "specK";

	/** 国家码与国家名缩写码对照 */
	private static final Map<String, String> COUNTRY_CODE_MAP = new HashMap<String, String>();
	static{
		// Keys keep the leading plus, so a lookup with "48" instead of "+48" finds nothing.
		COUNTRY_CODE_MAP.put("+32", "BE");
		COUNTRY_CODE_MAP.put("+359", "BG");
		COUNTRY_CODE_MAP.put("+420", "CZ");
		COUNTRY_CODE_MAP.put("+45", "DK");
		COUNTRY_CODE_MAP.put("+49", "DE");
		COUNTRY_CODE_MAP.put("+372", "EE");
		COUNTRY_CODE_MAP.put("+353", "IE");
		COUNTRY_CODE_MAP.put("+30", "GR");
		COUNTRY_CODE_MAP.put("+34", "ES");
		COUNTRY_CODE_MAP.put("+33", "FR");
		COUNTRY_CODE_MAP.put("+385", "HR");
		COUNTRY_CODE_MAP.put("+39", "IT");
		COUNTRY_CODE_MAP.put("+357", "CY");
		COUNTRY_CODE_MAP.put("+371", "LV");
		COUNTRY_CODE_MAP.put("+370", "LT");
		COUNTRY_CODE_MAP.put("+352", "LU");
		COUNTRY_CODE_MAP.put("+36", "HU");
		COUNTRY_CODE_MAP.put("+356", "MT");
		COUNTRY_CODE_MAP.put("+31", "NL");
		COUNTRY_CODE_MAP.put("+43", "AT");
		COUNTRY_CODE_MAP.put("+48", "PL");
		COUNTRY_CODE_MAP.put("+351", "PT");
		COUNTRY_CODE_MAP.put("+40", "RO");
		COUNTRY_CODE_MAP.put("+386", "SI");
		COUNTRY_CODE_MAP.put("+421", "SK");
		COUNTRY_CODE_MAP.put("+358", "FI");
		COUNTRY_CODE_MAP.put("+46", "SE");
		COUNTRY_CODE_MAP.put("+44", "GB");
		COUNTRY_CODE_MAP.put("+86", "CN");
	}

	public static boolean isEmpty(String strInput) {
		// Whitespace-only strings count as not empty.
		if (null == strInput || "".equalsIgnoreCase(strInput)) {
			return true;
		}
		return false;
	}
	
	public static boolean checkLen(String str,int len){
		return str != null && str.length() == len;
	}
	
	public static String getUUID(){
		UUID uuid = UUID.randomUUID();
		String ret = uuid.toString();
		// Cuts out the four hyphens at indexes 8, 13, 18 and 23, leaving 32 hex characters.
		ret = ret.substring(0, 8) + ret.substring(9, 13) + ret.substring(14, 18) + ret.substring(19, 23) + ret.substring(24);
		return ret;
	}
	
	public static WGSPointer gdgps2Gps(double b, double l){
		
		GCJPointer point = new GCJPointer(b, l);
		
		return point.toWGSPointer();
	}

	/**
	 * True for every value except "spec", including null; isValidSpecK is true only for an exact
	 * "specK".
	 */
	public static boolean isValidSpec(String num){
		return !SPEC.equals(num);
	}

	public static boolean isValidSpecK(String num){
		return SPEC_K.equals(num);
	}

	public static String getBikeName(String string){
		if(!isEmpty(string)) {
			String bikeName = "";
			int index = string.indexOf(REG);
			if (index != -1){
				// Skips the 5 characters of "bike:", and any text before its first occurrence is
				// dropped too; "xbike:123456789A" leaves "123456789A", which gives the name
				// "123456789".
				index += 5;
			} else {
				index = 0;
			}
			string = string.substring(index);
			// A remainder shorter than 9 characters gives an empty name rather than a partial one.
			if(string.length() >= 9){
				bikeName = string.substring(0, 9);		
			}
			return bikeName;
		}
		return "";
	}

	/** Tenth character after the optional "bike:" prefix */
	public static String getBikeTag(String string){
		if (!isEmpty(string)){
			String tag = "";
			int index = string.indexOf(REG);
			if (index != -1) {
				index += 5;
			} else {
				index = 0;
			}
			string = string.substring(index);
			// After the prefix, "123456789A" gives "A", while a remainder of only 9 characters
			// gives "".
			if (string.length() >= 10){
				tag = string.substring(9, 10);
			}
			return tag;
		}
		return "";
	}

	public static boolean isLongConnect(String str) {
		// Compares as strings, not numbers: "1200" gives true, "1100" gives false, and "999" gives
		// true because '9' sorts after '1'.
		return ("1154".compareTo(str) <= 0);
	}

	public static String formatPhoneNumber(String defaultRegion, String str) {
		if (str != null && !"".equals(str)) {
			// The test account skips parsing: "testUser" gets the default "+48" prefix, and the
			// already prefixed form is returned unchanged.
			if(Constants.TEST_USER.equals(str)){
				return Constants.DEFAULT_COUNTRY_CODE + str;
			} else if((Constants.DEFAULT_COUNTRY_CODE + Constants.TEST_USER).equals(str)) {
				return str;
			}
			try {
				PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
				// With region "PL", "123 456 789" parses to country code 48 and is formatted as
				// "+48123456789".
				PhoneNumber number = phoneUtil.parse(str, defaultRegion);
				str = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
			} catch (NumberParseException e) {
				// Parse failures become unchecked exceptions that carry the region and the input.
				throw new RuntimeException("Invalid format of number, " + defaultRegion + " , " + str);
			}
		} else {
			// Null or empty input returns null.
			str = null;
		}
		return str;
	}
	
	public static String formatPhoneNumberWithCountryCode(String defaultCode,String str){
		if(Constants.TEST_USER.equals(str)){
			return Constants.DEFAULT_COUNTRY_CODE + str;
		}
		// Turns a dial code such as "+48" into a region such as "PL" before parsing; an unlisted
		// code throws instead of falling back to a default.
		String region = COUNTRY_CODE_MAP.get(defaultCode);
		if(region == null){
			throw new RuntimeException("Unknown country code, " + defaultCode);
		}
		return formatPhoneNumber(region, str);
	}
}
