/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters, or null
 * if the attempt throws.
 */
package com.belralio.dc.base.utils;

import java.security.MessageDigest;

public class MD5Util {

	public static final String MD5(String s) {

		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		try {

			byte[] strTemp = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {

				byte byte0 = md[i];
				// Each byte becomes two digits, high nibble first, and & 0xf drops the sign
				// extension, so byte 0xA5 (-91) gives 'A' then '5'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private byte[] hexString2Byte(String pwd) {

		int len = pwd.length() / 2;
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
		}
		return ret;
	}
}
