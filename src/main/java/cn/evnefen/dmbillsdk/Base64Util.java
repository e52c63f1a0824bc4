/*
 * String wrappers over android.util.Base64 with the DEFAULT flag, converting text through UTF-8 on
 * both sides.
 */
package cn.evnefen.dmbillsdk;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
	
	private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(String str) {
		String base64Str = null;
		// Null or empty input returns null rather than an empty string, and so does an encoding
		// failure, so callers must handle null.
		if (str == null || str.length() == 0) {
			return base64Str;
		} else {
			try {
				byte[] base64Bytes = str.getBytes("UTF-8");
				base64Str = new String(Base64.encode(base64Bytes, 0,
						base64Bytes.length, Base64.DEFAULT), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return base64Str;
		}
	}

	public static String decode(String base64Str) {
		String str = null;
		if (base64Str == null || base64Str.length() == 0) {
			return str;
		} else {
			try {
				// Input that isn't valid Base64 makes Base64.decode throw
				// IllegalArgumentException, which is not caught here.
				byte[] byteString = base64Str.getBytes("UTF-8");
				byte[] decodeStr = Base64.decode(byteString, 0,
						byteString.length, Base64.DEFAULT);
				str = new String(decodeStr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return str;
		}
	}
}
