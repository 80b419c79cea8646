/*
 * Time helpers. They format the current time, build Timestamps, and strictly parse and validate
 * text. getFullDateTimeString normalizes a time found by StringUtils into yyyy-MM-dd HH:mm:ss.
 * Each call creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.ixnomex.savedb.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		// Timestamp.valueOf throws IllegalArgumentException when the trimmed text is not in that
		// form.
		return Timestamp.valueOf(value.trim());
	}

	//按格式解析，无法解析返回 null
	public static Timestamp getTimestamp(String value, String pattern) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them into the next year.
			sdf.setLenient(false);
			// parse(String) may succeed on a prefix and ignore trailing text, which is why
			// isValidDateTime checks the full shape first.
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
		// The regex fixes the exact shape and widths; the strict parse then rejects values like
		// hour 25 or day 31 in a 30-day month.
		if (value == null || !value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
			return false;
		}
		return getTimestamp(value, DATE_TIME_PATTERN) != null;
	}

	//把按 StringUtils.getDateRegExp() 中 regexp 一项匹配到的时间 value 补全为 yyyy-MM-dd HH:mm:ss
	//无年取当年，两位年为20yy，无秒为00；不是该格式或时间无效返回""
	public static String getFullDateTimeString(String value, String regexp) {
		// The whole trimmed value must match the chosen format, not just contain it.
		if (!Pattern.compile(regexp).matcher(value.trim()).matches()) {
			return "";
		}
		//时分秒：HH:mm(:ss) 或 HH时mm分
		Matcher m = Pattern.compile("(\\d{1,2})[:时](\\d{1,2})(?:[:分](\\d{1,2}))?").matcher(value);
		m.find();
		//其余为年月日、月日年或月日
		String[] date = (value.substring(0, m.start()) + " " + value.substring(m.end())).replaceAll("^\\D+|\\D+$", "").split("\\D+");
		String year, month, day;
		// Two numbers means month and day only, so the current year is used.
		if (date.length == 2) {
			year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
			month = date[0];
			day = date[1];
		} else if (date[2].length() == 4) {
			year = date[2];
			month = date[0];
			day = date[1];
		} else {
			// Otherwise the year comes first; a two-digit year such as "yy" becomes "20yy".
			year = date[0].length() == 2 ? "20" + date[0] : date[0];
			month = date[1];
			day = date[2];
		}
		// The fields are zero-padded: hour 9, minute 5 and no seconds give "09:05:00"; the year is
		// used as text.
		String full = String.format("%s-%02d-%02d %02d:%02d:%02d", year, Integer.parseInt(month), Integer.parseInt(day),
				Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
		// The strict parse rejects impossible results, such as day 31 in a 30-day month, by
		// returning "".
		return getTimestamp(full, DATE_TIME_PATTERN) == null ? "" : full;
	}
}
