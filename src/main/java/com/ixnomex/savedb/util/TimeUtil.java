package com.ixnomex.savedb.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	//当前时间 yyyy-MM-dd HH:mm:ss
	public static String getLocalTime() {
		return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date());
	}

	//当前时间 yyMMddHHmmss
	public static String getNoYearTime() {
		return new SimpleDateFormat("yyMMddHHmmss").format(new Date());
	}

	//当前时间 yyyyMMddHHmmss
	public static String getSystemTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	public static Timestamp getTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	public static Timestamp getTimestamp(long time) {
		return new Timestamp(time);
	}

	//yyyy-MM-dd HH:mm:ss，可带小数秒
	public static Timestamp getTimestamp(String value) {
		return Timestamp.valueOf(value.trim());
	}

	//按格式解析，无法解析返回 null
	public static Timestamp getTimestamp(String value, String pattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setLenient(false);
			return new Timestamp(sdf.parse(value).getTime());
		} catch (Exception e) {
			return null;
		}
	}

	public static String timeStampToString(long time) {
		return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date(time));
	}

	//是否 yyyy-MM-dd HH:mm:ss 格式的有效时间
	public static boolean isValidDateTime(String value) {
		if (value == null || !value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
			return false;
		}
		return getTimestamp(value, DATE_TIME_PATTERN) != null;
	}
}
