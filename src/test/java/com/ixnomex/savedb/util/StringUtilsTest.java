package com.ixnomex.savedb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Test;

public class StringUtilsTest {

	private static String fullDate(String line) {
		HashMap<String, String> hm = StringUtils.getOptimalMatchingDate(line);
		return TimeUtil.getFullDateTimeString(hm.get("value"), hm.get("regexp"));
	}

	private static String deviceId(String line) {
		return StringUtils.getOptimalMatchingDeviceId(StringUtils.getFilterDate(line)).get("value");
	}

	//MsgWriter.main 中的打印机文字：两位年加20，无年取当年，无秒补00
	@Test
	public void findsDateAndDeviceIdInPrinterLines() {
		String line = "火警:01-069 光电感烟 16-04-09 16:47 一元店";
		assertEquals("2016-04-09 16:47:00", fullDate(line));
		assertEquals("01-069", deviceId(line));

		line = "12/07 16:04 10-097手动撤消10层广播模块";
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-12-07 16:04:00", fullDate(line));
		assertEquals("10-097", deviceId(line));

		line = "火警10F  光电探测器2016.11.08   15:28:29   0103221";
		assertEquals("2016-11-08 15:28:29", fullDate(line));
		assertEquals("0103221", deviceId(line));
	}

	@Test
	public void emptyMapsWhenNoDateNorDeviceId() {
		assertTrue(StringUtils.getOptimalMatchingDate("故障 27-D01").isEmpty());
		assertTrue(StringUtils.getOptimalMatchingDeviceId("故障 27-D01").isEmpty());
	}

	//Decode.dataDeal 的清理：全角转半角、去打印机控制指令、合并空白、去不可见字符
	@Test
	public void cleansPrinterControlCodes() {
		String str = "Ｂ十一２梯１９层\n\r消火栓按钮 \n\r\n\r\u001b602-23 13:52    13-085\n\r\u001b9火警后续\ue810超市 \u0000";
		str = StringUtils.StringFilterSpecificCharacter(StringUtils.qj2bj(str.trim()));
		str = StringUtils.replaceMultiToOneSpace(str.trim());
		str = StringUtils.filterInvisibleCharacter(str.trim());
		assertEquals("B十一2梯19层 消火栓按钮 02-23 13:52 13-085 火警后续超市", str);
	}

	//位置：去掉事件和设备类型(先去长的)、*、?和空白
	@Test
	public void positionWithoutEventAndUnitType() {
		String str = StringUtils.compareStrWithSub(" 011026 感烟火警** 二层 大厅?", "火警", "感烟火警", true).replaceAll("011026", "");
		assertEquals("二层大厅", StringUtils.StringFilterNoStarAndQuestionAndBlankMark(str));
	}
}
