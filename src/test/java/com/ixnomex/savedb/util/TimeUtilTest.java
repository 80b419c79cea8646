/*
 * Checks TimeUtil date handling. getTimestamp returns null when the text is out of range or does
 * not fit the pattern. getFullDateTimeString returns an empty string for a month and day that
 * cannot exist.
 */
package com.ixnomex.savedb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;

import org.junit.Test;

public class TimeUtilTest {

	@Test
	public void getTimestampParsesByPatternAndGivesNullWhenItCannot() {
		assertEquals(Timestamp.valueOf("2016-09-28 01:25:44"), TimeUtil.getTimestamp("2016-09-28 01:25:44", TimeUtil.DATE_TIME_PATTERN));
		assertEquals(Timestamp.valueOf("2017-03-22 09:24:50"), TimeUtil.getTimestamp("20170322092450", "yyyyMMddHHmmss"));
		assertNull(TimeUtil.getTimestamp("2016-13-45 25:00:00", TimeUtil.DATE_TIME_PATTERN));
		assertNull(TimeUtil.getTimestamp("16/09/28", TimeUtil.DATE_TIME_PATTERN));
	}

	@Test
	public void getFullDateTimeStringIsBlankForAnImpossibleDate() {
		// The regexp comes from the date matcher, so it fits the 13/45 16:04 form and only the
		// impossible month and day can cause the empty result.
		String regexp = StringUtils.getOptimalMatchingDate("13/45 16:04 10-097").get("regexp");
		assertEquals("", TimeUtil.getFullDateTimeString("13/45 16:04", regexp));
	}
}
