/*
 * Builds serial strings as "01" plus TimeUtil.getSystemTime() plus a static counter shared by both
 * methods, starting at 100000.
 */
package com.ixnomex.savedb.util;

public class SN {
	private static StringBuffer buffer = null;
	private static int i = 100000;

	public static String Nextval() {
		buffer = new StringBuffer("01");
		buffer.append(TimeUtil.getSystemTime());
		// Wraps to 100000 once i passes 165535, so the suffix stays six digits.
		if (i > 165535)
			i = 100000;
		buffer.append(i++);
		return buffer.toString();
	}

	public static String NextSnVal() {
		buffer = new StringBuffer("01");
		buffer.append(TimeUtil.getSystemTime());
		if (i == 999999)
			i = 100000;
		
		buffer.append(i++);
		return buffer.toString();
	}

	public static void main(String[] args) {
	}
}
