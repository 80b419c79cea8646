package com.ixnomex.savedb.util;

public class HexUtil {

	//是否十六进制字符串
	public static boolean isHexNumberRex(String str) {
		return str != null && str.matches("[0-9a-fA-F]+");
	}

	//字符串转十六进制
	public static String stringToHexString(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			sb.append(Integer.toHexString(str.charAt(i)));
		}
		return sb.toString();
	}

	//截取 hex[start,end) 按 radix 转十进制字符串
	public static String toDecimalString(String hex, int start, int end, int radix) {
		return String.valueOf(Long.parseLong(hex.substring(start, end), radix));
	}
}
