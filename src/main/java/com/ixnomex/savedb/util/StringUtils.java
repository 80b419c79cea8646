/*
 * Text helpers for cleaning raw text and for picking out a time and a device number. getDateRegExp
 * and getDeviceIdRegExp return alternations of format patterns. getOptimalMatchingCountAndRegexp
 * splits an alternation on "|" and counts the matches of each part. getOptimalMatchingDate and
 * getOptimalMatchingDeviceId then take the first match of the winning part.
 */
package com.ixnomex.savedb.util;

import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	//匹配次数最多的正则及其次数
	public static class Regexp {
		/**
		 * Set directly by getOptimalMatchingCountAndRegexp; it stays 0 with an empty regexp when
		 * nothing matches.
		 */
		private int count = 0;
		private String regexp = "";

		public Regexp() {
		}

		public int getCount() {
			return count;
		}

		public String getRegexp() {
			return regexp;
		}
	}

	//全角转半角
	public static String qj2bj(String str) {
		// Converts U+3000 to a plain space and shifts U+FF01..U+FF5E down by 0xFEE0 onto ASCII
		// 0x21..0x7E.
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
				// Example: U+FF21 minus 0xFEE0 is 0x41, 'A'.
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}

	//去掉打印机控制指令：ESC/FS 加一个指令字符，再加一个参数字节(控制字符时)
	public static String StringFilterSpecificCharacter(String str) {
		// Example: ESC '@' "abc" becomes "abc"; ESC '!' NUL loses all three characters.
		return str.replaceAll("[\\x1B\\x1C].[\\x00-\\x1A\\x1D-\\x1F]?", "");
	}

	//多个空白(含换行)换成一个空格
	public static String replaceMultiToOneSpace(String str) {
		// Without UNICODE_CHARACTER_CLASS, \s covers only ASCII whitespace, so U+3000 stays unless
		// qj2bj converts it first.
		return str.replaceAll("\\s+", " ");
	}

	//去掉不可见字符(控制字符、格式字符、私用区字符)
	public static String filterInvisibleCharacter(String str) {
		// \p{Cc} includes tab, CR and LF, so line breaks are removed too.
		return str.replaceAll("[\\p{Cc}\\p{Cf}\\p{Co}]", "");
	}

	//时间格式，长的在前
	public static String getDateRegExp() {
		// No alternative may contain a literal "|", because getOptimalMatchingCountAndRegexp
		// splits on it. Longer forms come first so they win ties in counting and are tried first
		// by getFilterDate.
		return "\\d{4}[-/.]\\d{1,2}[-/.]\\d{1,2}\\s*\\d{1,2}:\\d{2}(:\\d{2})?"	//yyyy-MM-dd HH:mm(:ss)，也有 / 和 .
				+ "|\\d{2}[-/]\\d{2}[-/]\\d{2}\\s+\\d{1,2}:\\d{2}(:\\d{2})?"	//yy-MM-dd HH:mm(:ss)
				+ "|\\d{1,2}[-/]\\d{1,2}\\s+\\d{1,2}:\\d{2}(:\\d{2})?"	//MM-dd HH:mm(:ss)
				+ "|\\d{1,2}:\\d{2}:\\d{2}\\s+\\d{4}-\\d{1,2}-\\d{1,2}"	//HH:mm:ss yyyy-M-d
				+ "|\\d{1,2}:\\d{2}:\\d{2}\\s+\\d{1,2},\\d{1,2},\\d{4}"	//HH:mm:ss MM,dd,yyyy
				+ "|\\d{2,4}年\\d{1,2}月\\d{1,2}日\\s*\\d{1,2}时\\d{1,2}分"	//yy年MM月dd日HH时mm分
				+ "|\\d{1,2}月\\d{1,2}日\\s*\\d{1,2}时\\d{1,2}分"	//M月d日HH时mm分
				+ "|\\d{1,2}月\\d{1,2}日\\s*\\d{1,2}:\\d{2}";	//M月d日HH:mm
	}

	//设备号格式
	public static String getDeviceIdRegExp() {
		// Order decides ties: "11-1-001" gives one match for the first form and one ("1-001") for
		// the second, so the first form wins. Likewise "0103221" ties between \d{7} and \d{6}, and
		// \d{7} is kept.
		return "\\d{1,3}-\\d{1,3}-\\d{3}"	//11-1-001
				+ "|\\d{1,3}-\\d{2,3}"	//01-069、002-094、1-95
				+ "|\\d{1,3}路\\d{1,3}号"	//001路009号
				+ "|\\d{7}"	//0103221
				+ "|\\d{6}";	//000701
	}

	//各正则(以|分隔)中在str里匹配次数最多的一个及其次数，次数相同取在前的
	public static Regexp getOptimalMatchingCountAndRegexp(String str, String regexps) {
		Regexp exp = new Regexp();
		for (String regexp : regexps.split("\\|")) {
			Matcher m = Pattern.compile(regexp).matcher(str);
			int count = 0;
			// find() continues after each match, so overlapping matches are not counted.
			while (m.find()) {
				count++;
			}
			// A strict ">" keeps the earlier alternative when counts tie.
			if (count > exp.count) {
				exp.count = count;
				exp.regexp = regexp;
			}
		}
		return exp;
	}

	public static String getOptimalMatchingRegexp(String str, String regexps) {
		return getOptimalMatchingCountAndRegexp(str, regexps).getRegexp();
	}

	//提取时间：value 时间文字，regexp 匹配到的时间格式；无则为空
	public static HashMap<String, String> getOptimalMatchingDate(String str) {
		HashMap<String, String> hm = new HashMap<String, String>();
		String regexp = getOptimalMatchingRegexp(str, getDateRegExp());
		// An empty regexp means no alternative matched at all.
		if (isEmpty(regexp)) {
			return hm;
		}
		Matcher m = Pattern.compile(regexp).matcher(str);
		// find() must succeed here because the winning pattern matched at least once; value is its
		// first occurrence.
		m.find();
		hm.put("value", m.group());
		hm.put("regexp", regexp);
		return hm;
	}

	//提取设备号：value 设备号；无则为空
	public static HashMap<String, String> getOptimalMatchingDeviceId(String str) {
		HashMap<String, String> hm = new HashMap<String, String>();
		String regexp = getOptimalMatchingRegexp(str, getDeviceIdRegExp());
		if (isEmpty(regexp)) {
			return hm;
		}
		Matcher m = Pattern.compile(regexp).matcher(str);
		m.find();
		hm.put("value", m.group());
		return hm;
	}

	//去掉时间
	public static String getFilterDate(String str) {
		// Java alternation takes the first alternative that matches at each position, so the
		// long-first order removes whole times.
		return str.replaceAll(getDateRegExp(), "");
	}

	public static String[] Set2Array(Set<String> set) {
		return set.toArray(new String[set.size()]);
	}

	//从str中去掉sub1、sub2(先去长的，以免一个含另一个时去不干净)，all为true去掉全部，否则只去第一处
	public static String compareStrWithSub(String str, String sub1, String sub2, boolean all) {
		// With equal lengths sub1 counts as the longer one.
		String longer = sub1.length() >= sub2.length() ? sub1 : sub2;
		String shorter = longer == sub1 ? sub2 : sub1;
		for (String sub : new String[] { longer, shorter }) {
			// Example: "abcd" with subs "ab" and "abc" removes "abc" to give "d"; removing "ab"
			// first would leave "cd". Pattern.quote makes replaceFirst treat sub literally, like
			// replace.
			str = all ? str.replace(sub, "") : str.replaceFirst(Pattern.quote(sub), "");
		}
		return str;
	}

	//去掉 * ? 和空白
	public static String StringFilterNoStarAndQuestionAndBlankMark(String str) {
		return str.replaceAll("[*?\\s]", "");
	}

	//JSON对象字符串转HashMap
	public static HashMap<String, Object> JSONObjectStringToHashMap(String str) {
		HashMap<String, Object> hm = new HashMap<String, Object>();
		// Copying is shallow: nested objects and arrays stay json-lib values.
		JSONObject obj = JSONObject.fromObject(str);
		for (Object key : obj.keySet()) {
			hm.put(key.toString(), obj.get(key));
		}
		return hm;
	}
}
