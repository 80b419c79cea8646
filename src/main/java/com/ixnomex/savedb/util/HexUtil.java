/*
 * Helpers that check hex strings, turn text into GBK hex and convert a slice of a hex string into
 * a decimal string.
 */
package com.ixnomex.savedb.util;

import java.nio.charset.Charset;

public class HexUtil {

	//是否十六进制字符串
	public static boolean isHexNumberRex(String str) {
		// null and "" both give false, because + needs at least one digit.
		return str != null && str.matches("[0-9a-fA-F]+");
	}

	//字符串按GBK转十六进制，每字节两位
	public static String stringToHexString(String str) {
		StringBuffer sb = new StringBuffer();
		byte[] bytes = str.getBytes(Charset.forName("GBK"));
		for (int i = 0; i < bytes.length; i++) {
			// & 0xFF keeps bytes above 0x7F positive, so a byte 0xB0 prints "b0" with no sign
			// extension; "A" gives "41".
			sb.append(String.format("%02x", bytes[i] & 0xFF));
		}
		return sb.toString();
	}

	//截取 hex[start,end) 按 radix 转十进制字符串
	public static String toDecimalString(String hex, int start, int end, int radix) {
		// Example: ("00ff", 2, 4, 16) parses "ff" and returns "255". Bounds outside the string or
		// invalid digits throw.
		return String.valueOf(Long.parseLong(hex.substring(start, end), radix));
	}
}
