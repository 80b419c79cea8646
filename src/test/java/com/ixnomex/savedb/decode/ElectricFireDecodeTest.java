/*
 * Checks the electric-fire protocols 10 and 15. A report must give state rows in T_HISTORY, one
 * T_HISTORY_ELE_FIRE row with the raw readings, and, for item id 12, an update of the unit's
 * ELE_FIRE_DATA. Protocol 10 stores one state row per report, while protocol 15 stores one row per
 * alarm. The expected counts come from the two reports in each message.
 */
package com.ixnomex.savedb.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.ServiceSupport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class ElectricFireDecodeTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	//电气火灾数据：漏电流35、A相温度40、信号23，报警项由 alarms 给出
	private static String eleFire(String id, String alarms) {
		// Builds one protocol 15 report with fixed readings: leakage 35, phase A temperature 40,
		// voltage 220 and signal 23. Any alarm members are passed with a leading comma and added
		// before the closing braces.
		return "{\"id\":\"" + id + "\",\"data\":{\"leakage1\":\"35\",\"leakageAlarm1\":\"0\",\"remainCurSensorStatus1\":\"0\","
				+ "\"temperatureA\":\"40\",\"voltageA\":\"220\",\"signalStrength\":\"23\",\"dateTime\":\"261210120000\"" + alarms + "}}";
	}

	@Test(timeout = 90000)
	public void protocol10SavesStateRowsEleFireHistoryAndUnitData() throws Exception {
		String unitNo = "DC10" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// The protocol 10 report uses the unsuffixed field names leakage and leakageAlarm. It is
		// left open so that alarm members can be appended before "}}".
		String data0 = "{\"id\":\"0\",\"data\":{\"leakage\":\"35\",\"leakageAlarm\":\"0\",\"remainCurSensorStatus\":\"0\","
				+ "\"temperatureA\":\"40\",\"voltageA\":\"220\",\"signalStrength\":\"23\",\"dateTime\":\"261210120000\"";
		// The message holds a report with no alarm, then a report with leakageAlarm 1 and
		// tempAAlarm 1, then an id 12 item with only voltageA 221.
		ServiceSupport.send("msg", ServiceSupport.message("10", unitNo, data0 + "}}," + data0.replace("\"leakageAlarm\":\"0\"", "\"leakageAlarm\":\"1\"")
				+ ",\"tempAAlarm\":\"1\"}},{\"id\":\"12\",\"data\":{\"voltageA\":\"221\"}}"));

		List<Map<String, Object>> rows = ServiceSupport.waitRows("SELECT H.*, U.UNIT_ID AS ID FROM T_HISTORY H, T_UNIT U WHERE H.UNIT_NO='"
				+ unitNo + "' AND U.USER_CODE=H.UNIT_NO AND H.PATH='/0/" + unitNo + "/' ORDER BY H.HISTORY_ID", 2);
		assertEquals(2, rows.size());
		//无报警为224，漏电报警(4783)排在温度报警(4785)之后，取漏电
		assertEquals(224, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(4783, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
		assertEquals(rows.get(1).get("ID"), rows.get(1).get("UNIT_ID"));
		// VALUE1 takes the leakage reading and VALUE2 takes the phase A temperature, both as
		// doubles.
		assertEquals(35.0, rows.get(1).get("VALUE1"));
		assertEquals(40.0, rows.get(1).get("VALUE2"));
		// The history row stores signal 23 as 3, while T_HISTORY_ELE_FIRE keeps the raw 23 in
		// SIGNALLEVEL.
		assertEquals(3, ServiceSupport.number(rows.get(1), "SIGNAL_STRENGTH"));

		// Only the two id 0 reports produce rows here; the id 12 item does not.
		List<Map<String, Object>> fire = ServiceSupport.rows("SELECT * FROM T_HISTORY_ELE_FIRE WHERE DTU_NO='" + unitNo + "' ORDER BY HISTORY_ELE_FIRE_ID");
		assertEquals(2, fire.size());
		assertEquals(35, ServiceSupport.number(fire.get(1), "LEAKAGE1"));
		assertEquals(1, ServiceSupport.number(fire.get(1), "LEAKAGEALARM1"));
		assertEquals(220, ServiceSupport.number(fire.get(1), "VOLTAGEA"));
		assertEquals(23, ServiceSupport.number(fire.get(1), "SIGNALLEVEL"));
		assertEquals("2026-12-10 12:00:00.0", fire.get(1).get("ACQUISITION_TIME").toString());
		//id 12 更新设备最新电气火灾数据
		assertTrue(ServiceSupport.rows("SELECT ELE_FIRE_DATA FROM T_UNIT WHERE USER_CODE='" + unitNo + "'").get(0).get("ELE_FIRE_DATA").toString().contains("221"));
	}

	@Test(timeout = 90000)
	public void protocol15WritesOneRowPerAlarmAndOneEleFireHistoryPerReport() throws Exception {
		String unitNo = "DC15" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// The first report has no alarms and the second has two, so three history rows are
		// expected.
		ServiceSupport.send("msg", ServiceSupport.message("15", unitNo, eleFire("0", "") + "," + eleFire("0", ",\"tempAAlarm\":\"1\",\"phaseError\":\"1\"")));

		List<Map<String, Object>> rows = ServiceSupport.waitRows("SELECT H.*, U.UNIT_ID AS ID FROM T_HISTORY H, T_UNIT U WHERE H.UNIT_NO='"
				+ unitNo + "' AND U.USER_CODE=H.UNIT_NO ORDER BY H.HISTORY_ID", 3);
		assertEquals(3, rows.size());
		//无报警一条224；有报警时每个报警项一条
		assertEquals(224, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		// The two alarm rows are compared as a set, so the test does not depend on the order in
		// which they are saved.
		assertEquals(new HashSet<Integer>(Arrays.asList(4785, 5302)),
				new HashSet<Integer>(Arrays.asList(ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"), ServiceSupport.number(rows.get(2), "UNIT_STATE_ID"))));
		for (Map<String, Object> row : rows) {
			assertEquals(row.get("ID"), row.get("UNIT_ID"));
			assertEquals(1, ServiceSupport.number(row, "SYSTEM_NO"));
			assertEquals(35.0, row.get("VALUE1"));
		}
		// Each report writes exactly one electric-fire row, however many alarms it carries.
		assertEquals(2, ServiceSupport.rows("SELECT * FROM T_HISTORY_ELE_FIRE WHERE DTU_NO='" + unitNo + "'").size());
	}
}
