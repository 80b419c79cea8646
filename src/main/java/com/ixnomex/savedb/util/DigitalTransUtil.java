/*
 * Turns hex text into bytes, two digits per byte, then decodes those bytes in the named charset.
 */
package com.ixnomex.savedb.util;

import java.nio.charset.Charset;

public class DigitalTransUtil {

	//十六进制字符串按字符集(如 GBK)转文本
	public static String hexStringToEncodeString(String hex, String charset) {
		// Integer division halves the length, so an odd trailing digit is ignored: "414" yields
		// one byte.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// "ff" parses to 255 and the cast gives byte -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(bytes, Charset.forName(charset));
	}
}
