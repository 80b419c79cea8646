/*
 * Checks protocols 4, 14 and 17 by sending one message per test and reading the history rows saved
 * at a given path. unitRows joins on PUSER_CODE equal to PATH, so UNIT_ID is checked against the
 * unit at that path even when UNIT_NO holds its DTU.
 */
package com.ixnomex.savedb.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 协议4、14、17 的设备数据
 */
public class SensorDecodeTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	private static List<Map<String, Object>> unitRows(String unitNo, String path, int n) throws Exception {
		// The join uses the path rather than USER_CODE because protocol 14 rows carry the DTU
		// number in UNIT_NO and the child unit's path in PATH.
		return ServiceSupport.waitRows("SELECT H.*, U.UNIT_ID AS ID FROM T_HISTORY H, T_UNIT U WHERE H.UNIT_NO='" + unitNo
				+ "' AND U.PUSER_CODE=H.PATH AND H.PATH='" + path + "' ORDER BY H.HISTORY_ID", n);
	}

	@Test(timeout = 90000)
	public void protocol4SavesLoginAndStateOfDataUnit1Only() throws Exception {
		String unitNo = "DC4" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// This shared tail closes both the data object and the item, so it can follow either
		// dataUnit value.
		String state = "\"dataStatus\":\"6\",\"state\":\"1.5\",\"dateTime\":\"261210120000\",\"remainingBattery\":\"88\",\"signalStrength\":\"21\"}}";
		// The message holds a login (id 1) and two id 9 state items that differ only in dataUnit.
		// Only the dataUnit 1 item may produce a row.
		ServiceSupport.send("msg", ServiceSupport.message("4", unitNo, "{\"id\":\"1\",\"data\":{}},{\"id\":\"9\",\"data\":{\"dataUnit\":\"1\"," + state
				+ ",{\"id\":\"9\",\"data\":{\"dataUnit\":\"2\"," + state));

		List<Map<String, Object>> rows = unitRows(unitNo, "/0/" + unitNo + "/", 2);
		assertEquals(2, rows.size());
		// The login row has type 2 and state 395.
		assertEquals(2, ServiceSupport.number(rows.get(0), "TYPE_NO"));
		assertEquals(395, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		//只存 dataUnit 为1 的状态
		assertEquals(9, ServiceSupport.number(rows.get(1), "TYPE_NO"));
		assertEquals(6, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
		assertEquals(1.5, rows.get(1).get("VALUE1"));
		// remainingBattery "88" is stored as the double 88.0.
		assertEquals(88.0, rows.get(1).get("REMAINING_BATTERY"));
		assertEquals("2026-12-10 12:00:00.0", rows.get(1).get("PRODUCT_TIME").toString());
		assertEquals(rows.get(1).get("ID"), rows.get(1).get("UNIT_ID"));
	}

	@Test(timeout = 90000)
	public void protocol14SavesAlarmUnderItsDtu() throws Exception {
		String dtuNo = "DC14D" + System.currentTimeMillis();
		String unitNo = "DC14U" + System.currentTimeMillis();
		// The path places the unit under dtuNo, and the decoder takes the DTU number from it.
		String path = "/0/" + dtuNo + "/" + unitNo + "/";
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','" + path + "')");
		ServiceSupport.send("msg", ServiceSupport.message("14", unitNo, "{\"id\":\"0\",\"data\":{\"alarm_type\":5,\"postion\":\"3F kitchen\"}}"));

		//设备号取路径中的上级(DTU)
		List<Map<String, Object>> rows = unitRows(dtuNo, path, 1);
		assertEquals(1, rows.size());
		assertEquals(5, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		// NO keeps the child unit number, and the position text becomes TEXT_VALUE.
		assertEquals(unitNo, rows.get(0).get("NO"));
		assertEquals("3F kitchen", rows.get(0).get("TEXT_VALUE"));
		assertEquals(rows.get(0).get("ID"), rows.get(0).get("UNIT_ID"));
		// The DTU's Redis db 1 status string, not the unit's, must start with "1,1,".
		assertTrue(JedisDBUtil.getInstance().get(1, dtuNo).startsWith("1,1,"));
	}

	@Test(timeout = 90000)
	public void protocol17SavesLoopReadingsWithBatteryAndSignal() throws Exception {
		String unitNo = "DC17" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// temperature 2550 is expected as 25.5, and voltage 300 is used for the battery level.
		ServiceSupport.send("msg", ServiceSupport.message("17", unitNo, "{\"id\":\"2\",\"data\":{\"readValue\":\"12.5\",\"temperature\":\"2550\","
				+ "\"voltage\":\"300\",\"signalStrength\":\"25\"}}"));

		List<Map<String, Object>> rows = unitRows(unitNo, "/0/" + unitNo + "/", 1);
		assertEquals(1, rows.size());
		assertEquals(2, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(12.5, rows.get(0).get("VALUE1"));
		assertEquals(25.5, rows.get(0).get("VALUE2"));
		//电量 (300-240)/120*100，信号 (25-5)/5
		assertEquals(50.0, rows.get(0).get("REMAINING_BATTERY"));
		// (25-5)/5 = 4.
		assertEquals(4, ServiceSupport.number(rows.get(0), "SIGNAL_STRENGTH"));
		assertEquals(rows.get(0).get("ID"), rows.get(0).get("UNIT_ID"));
	}
}
