/*
 * Runs protocol 1 and 11 gateway messages through the running save service and checks what it
 * stores. Each test builds a JSON message with a fresh unit number and sends it to the "msg" queue
 * through ServiceSupport. It then polls T_HISTORY until the expected number of rows appears.
 * Finally it checks the decoded path, state and values, plus side effects in T_UNIT,
 * T_DTU_HISTORY, Redis or the "cmd1" reply queue. ServiceSupport.start runs once per class, so
 * every test shares one service, database and Redis. Only the unique unit numbers keep one test's
 * rows apart from another's.
 */
package com.ixnomex.savedb.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class DecodeProtocolNo1Test {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	private static String unit() {
		// The nanoTime suffix makes each call return a new unit number. Queries filtered by
		// UNIT_NO therefore see only the rows of the current test, even across repeated runs.
		return "D1" + System.nanoTime();
	}

	private static String item(int id, String data) {
		// The data text is placed between braces as raw JSON members, so an empty string gives
		// "data":{}, as the logout test uses.
		return "{\"id\":\"" + id + "\",\"data\":{" + data + "}}";
	}

	private static String msg(String unitNo, String protocolNo, String items) {
		// Gateway 1, equipment 1 and functionWord 176 are fixed, and only the unit and protocol
		// vary. The items argument is comma-joined item() output placed inside the dataItems
		// array.
		return "{\"gatewayNo\":\"1\",\"unitNo\":\"" + unitNo + "\",\"protocolNo\":\"" + protocolNo
				+ "\",\"functionWord\":\"176\",\"equipmentNo\":\"1\",\"dataItems\":[" + items + "]}";
	}

	//发送并等到该设备的历史行
	private static List<Map<String, Object>> history(String unitNo, String protocolNo, String items, int n) throws Exception {
		// ORDER BY HISTORY_ID lets the assertions index rows in the order of the data items. This
		// relies on HISTORY_ID growing as rows are saved. waitRows returns once n rows are
		// present, bounded by the test timeout.
		ServiceSupport.send("msg", msg(unitNo, protocolNo, items));
		return ServiceSupport.waitRows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unitNo + "' ORDER BY HISTORY_ID", n);
	}

	@Test(timeout = 60000)
	public void loginChecksCcidAndRepliesOnGatewayCmdQueue() throws Exception {
		String unitNo = unit();
		// The unit is registered first with its PUSER_CODE path, so the login can find it and
		// store the CCID asserted below.
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "', '/0/" + unitNo + "/1/')");
		List<Map<String, Object>> rows = history(unitNo, "1", item(130, "\"ccid\":\"CC" + unitNo + "\""), 1);
		assertEquals(1, rows.size());
		assertEquals(2, ServiceSupport.number(rows.get(0), "TYPE_NO"));
		assertTrue(ServiceSupport.number(rows.get(0), "UNIT_ID") > 0);
		assertEquals("CC" + unitNo, ServiceSupport.rows("SELECT CCID FROM T_UNIT WHERE USER_CODE='" + unitNo + "'").get(0).get("CCID"));

		// receive picks the message on the gateway 1 command queue that contains this unit number.
		// The reply must carry functionWord 2 and a single item with id 2 and ret "0".
		String reply = ServiceSupport.receive("cmd1", unitNo);
		JSONObject answer = JSONObject.fromObject(reply);
		assertEquals("2", answer.getString("functionWord"));
		JSONObject item = answer.getJSONArray("dataItems").getJSONObject(0);
		assertEquals("2", item.getString("id"));
		assertEquals("0", item.getJSONObject("data").getString("ret"));
	}

	@Test(timeout = 60000)
	public void logoutMarksUnitOffline() throws Exception {
		String unitNo = unit();
		List<Map<String, Object>> rows = history(unitNo, "1", item(131, ""), 1);
		assertEquals(3, ServiceSupport.number(rows.get(0), "TYPE_NO"));
		assertEquals(2, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		// Redis db 1 holds a comma-separated status string per unit, and after a logout it must
		// start with "1,0,".
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("1,0,"));
	}

	@Test(timeout = 60000)
	public void alarmOfHostModel1TurnsHexDeviceIdToDecimal() throws Exception {
		String unitNo = unit();
		List<Map<String, Object>> rows = history(unitNo, "1", item(1537, "\"desc\":\"A201宿舍烟感\",\"event\":\"01\","
				+ "\"acquisitionTime\":\"161012101500\",\"eventType\":\"11\",\"hostModel\":\"1\",\"deviceId\":\"0A0201\""), 1);
		// With hostModel 1, each pair of hex digits in deviceId becomes one decimal part: 0A→10,
		// 02→2, 01→1. The parts are joined as "10-2-1" and appended to the unit and equipment
		// path.
		assertEquals("/0/" + unitNo + "/1/10-2-1/", rows.get(0).get("PATH"));
		assertEquals(11, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals("A201宿舍烟感", rows.get(0).get("TEXT_VALUE"));
	}

	@Test(timeout = 60000)
	public void printerTextWithTwoRecordsGivesTwoRowsAndDtuHistory() throws Exception {
		JedisDBUtil redis = JedisDBUtil.getInstance();
		// Seeds the Redis db 0 dictionaries used to decode the printer text. The state word maps
		// to 1 and the device type word maps to 31, which reappear as UNIT_STATE_ID and
		// VALUE_STATE. The entries are not removed afterwards.
		redis.hset(0, "dataDictionaryState", "火警", "1");
		redis.hset(0, "unitType", "光电感烟", "31");
		String text = "16/09/28 01:25:44 1-95 火警 光电感烟 一层大厅\r\n16/09/28 01:26:10 1-96 火警 光电感烟 二层大厅\r\n";
		byte[] bytes = text.getBytes("GBK");
		// BigInteger(1, bytes) reads the GBK bytes as a positive number. The width of
		// bytes.length*2 pads the hex so a first byte below 0x10 keeps its leading zero; for
		// example, 60 bytes give a 120-digit string.
		String hex = String.format("%0" + bytes.length * 2 + "X", new BigInteger(1, bytes));
		String unitNo = unit();
		List<Map<String, Object>> rows = history(unitNo, "1", item(1538, "\"hostModel\":\"2\",\"rowCount\":\"2\",\"dataContent\":\"" + hex + "\""), 2);
		assertEquals(2, rows.size());
		// The record number "1-95" becomes both the last path segment and the NO column. The
		// location text at the end of the record becomes TEXT_VALUE.
		assertEquals("/0/" + unitNo + "/1/1-95/", rows.get(0).get("PATH"));
		assertEquals("1-96", rows.get(1).get("NO"));
		assertEquals(1, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
		assertEquals(31, ServiceSupport.number(rows.get(1), "VALUE_STATE"));
		assertEquals("二层大厅", rows.get(1).get("TEXT_VALUE"));
		// T_DTU_HISTORY keeps the whole decoded text, including both CRLF record endings, as one
		// DATA value.
		assertEquals(text, ServiceSupport.rows("SELECT DATA FROM T_DTU_HISTORY WHERE DTU_NO='" + unitNo + "'").get(0).get("DATA"));
	}

	@Test(timeout = 60000)
	public void printerTextWithDateAtEndOfEachRecordGivesTwoRows() throws Exception {
		JedisDBUtil redis = JedisDBUtil.getInstance();
		redis.hset(0, "dataDictionaryState", "火警", "1");
		redis.hset(0, "unitType", "光电感烟", "31");
		// These are the same two records with the date and time moved to the end of each line. The
		// decoder must still split them into two rows with the same fields.
		byte[] bytes = "火警 1-95 光电感烟 一层大厅 16/09/28 01:25:44\r\n火警 1-96 光电感烟 二层大厅 16/09/28 01:26:10\r\n".getBytes("GBK");
		String hex = String.format("%0" + bytes.length * 2 + "X", new BigInteger(1, bytes));
		String unitNo = unit();
		List<Map<String, Object>> rows = history(unitNo, "1", item(1538, "\"hostModel\":\"2\",\"rowCount\":\"2\",\"dataContent\":\"" + hex + "\""), 2);
		assertEquals(2, rows.size());
		assertEquals("1-95", rows.get(0).get("NO"));
		assertEquals("二层大厅", rows.get(1).get("TEXT_VALUE"));
	}

	@Test(timeout = 60000)
	public void analogValueAboveUnderAndBetweenThresholds() throws Exception {
		String unitNo = unit();
		// Thresholds "10,50" are stored in db 2 UnitAnalogValue under the equipment path. Readings
		// 60, 5 and 30 fall above, below and between them, and are expected as states 522, 523 and
		// 399.
		JedisDBUtil.getInstance().hset(2, "UnitAnalogValue", "/0/" + unitNo + "/1/", "10,50");
		try {
			List<Map<String, Object>> rows = history(unitNo, "1", item(1793, "\"indication\":\"60\",\"dateTime\":\"161012101500\"") + ","
					+ item(1793, "\"indication\":\"5\",\"dateTime\":\"161012101500\"") + ","
					+ item(1793, "\"indication\":\"30\",\"dateTime\":\"161012101500\""), 3);
			assertEquals(3, rows.size());
			assertEquals(522, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
			assertEquals(523, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
			assertEquals(399, ServiceSupport.number(rows.get(2), "UNIT_STATE_ID"));
		} finally {
			// The threshold entry is removed even when an assertion fails, so later tests on this
			// Redis do not pick it up.
			JedisDBUtil.getInstance().hdel(2, "UnitAnalogValue", "/0/" + unitNo + "/1/");
		}
	}

	@Test(timeout = 60000)
	public void analogAlarmOnProtocol11() throws Exception {
		String unitNo = unit();
		// Under protocol 11 the alarmFlag becomes the state directly, and indication is stored as
		// the double 61.5.
		List<Map<String, Object>> rows = history(unitNo, "11", item(1794, "\"alarmFlag\":\"522\",\"indication\":\"61.5\",\"dateTime\":\"161012101500\""), 1);
		assertEquals("11", rows.get(0).get("PROTOCOL_NO"));
		assertEquals(522, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(61.5, ((Number) rows.get(0).get("VALUE1")).doubleValue(), 0);
	}

	@Test(timeout = 60000)
	public void electricFireLineAlarm() throws Exception {
		String unitNo = unit();
		// lineNo 3 becomes both EQUIPMENT_NO and an extra path segment under the unit and
		// equipment path, and alarmData goes to VALUE1.
		List<Map<String, Object>> rows = history(unitNo, "1", item(1808, "\"lineNo\":\"3\",\"alarmStatus\":\"1\",\"alarmData\":\"320\",\"dateTime\":\"161012101500\""), 1);
		assertEquals("/0/" + unitNo + "/1/3/", rows.get(0).get("PATH"));
		assertEquals("3", rows.get(0).get("EQUIPMENT_NO"));
		assertEquals(320, ((Number) rows.get(0).get("VALUE1")).intValue());
	}

	@Test(timeout = 60000)
	public void liquidAndTemperatureEvents() throws Exception {
		String unitNo = unit();
		String battery = ",\"lowBatteryEvent\":\"0\",\"temperature\":\"25\",\"percent\":\"80\",\"signalStrength\":\"20\",\"dateTime\":\"161012101500\"";
		List<Map<String, Object>> rows = history(unitNo, "1", item(1809, "\"liquidOverEvent\":\"7\",\"hydraulic\":\"1.5\"" + battery) + ","
				+ item(1810, "\"tempOverEvent\":\"8\"" + battery), 2);
		assertEquals(2, rows.size());
		// Items 1809 and 1810 are saved at the unit path with no equipment segment. Their event
		// codes become the state: 1809 puts hydraulic in VALUE1, and 1810 puts temperature in
		// VALUE1.
		assertEquals("/0/" + unitNo + "/", rows.get(0).get("PATH"));
		assertEquals(7, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(1.5, ((Number) rows.get(0).get("VALUE1")).doubleValue(), 0);
		assertEquals(8, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
		assertEquals(25, ((Number) rows.get(1).get("VALUE1")).intValue());
		assertEquals(20, ServiceSupport.number(rows.get(1), "SIGNAL_STRENGTH"));
	}

	@Test(timeout = 60000)
	public void unitAlarmOnUnitPath() throws Exception {
		String unitNo = unit();
		// Item 1282 is saved at the unit path with EQUIPMENT_NO "0", and its alarmFlag 5 becomes
		// the state.
		List<Map<String, Object>> rows = history(unitNo, "1", item(1282, "\"alarmFlag\":\"5\",\"dateTime\":\"161012101500\""), 1);
		assertEquals("/0/" + unitNo + "/", rows.get(0).get("PATH"));
		assertEquals("0", rows.get(0).get("EQUIPMENT_NO"));
		assertEquals(5, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
	}

	@Test(timeout = 60000)
	public void unknownProtocolLeavesRestOfBatchSaved() throws Exception {
		String unknown = unit();
		String unitNo = unit();
		// A message with protocol 9999 is sent first. The next message for another unit must still
		// be saved, and no history row may exist for the unknown one.
		ServiceSupport.send("msg", msg(unknown, "9999", item(1282, "\"alarmFlag\":\"5\",\"dateTime\":\"161012101500\"")));
		assertEquals(1, history(unitNo, "1", item(1282, "\"alarmFlag\":\"5\",\"dateTime\":\"161012101500\""), 1).size());
		assertEquals(0, ServiceSupport.rows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unknown + "'").size());
	}
}
