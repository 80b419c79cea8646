/*
 * Checks how the service decodes protocol 2 and protocol 3 messages that are built with
 * ServiceSupport.message. The protocol 2 test sends login, two water pressure items and a logout
 * in one message. It checks the four history rows, the login stamp, the Redis status and the
 * messages forwarded to the "waterData" queue. The protocol 3 test sends logins for a registered
 * and an unregistered unit and checks the ret value in each gateway reply. Unit numbers come from
 * currentTimeMillis so runs do not overlap.
 */
package com.ixnomex.savedb.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class DecodeProtocolNo2Test {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	//取队列中含 text 的消息(跳过以前留下的)，没有返回 null
	private static String item(String id, String data) {
		// The data argument is inserted as a complete JSON value, so callers pass their own
		// braces, for example "{}" for the logout item.
		return "{\"id\":\"" + id + "\",\"data\":" + data + "}";
	}

	@Test(timeout = 90000)
	public void loginWaterPressureAndLogoutBecomeRowsAndWaterData() throws Exception {
		String unitNo = "DC2" + System.currentTimeMillis();
		// The pressure value changes with each run, so the waterData messages for this run can be
		// found by their value. For example, a time ending in 12345 gives "12345.5".
		String pression = (System.currentTimeMillis() % 100000) + ".5";
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// The twelve-digit datetime is read as yyMMddHHmmss, which gives the PRODUCT_TIME asserted
		// below. The string closes the data object, so each item only has to add its dataType
		// member first.
		String water = ",\"pression\":\"" + pression + "\",\"temperature\":\"21.5\",\"datetime\":\"261210183000\"}";
		// The items are sent in this order: login (id 2), pressure with dataType 2, pressure with
		// dataType 1, logout (id 3). HISTORY_ID order is expected to follow it.
		ServiceSupport.send("msg", ServiceSupport.message("2", unitNo, item("2", "{\"version\":\"V1.2\"}")
				+ "," + item("4", "{\"dataType\":\"2\"" + water) + "," + item("4", "{\"dataType\":\"1\"" + water)
				+ "," + item("3", "{}")));

		// The join to T_UNIT exposes the registered UNIT_ID as ID, so each row can be checked for
		// carrying that unit's id. The PATH filter keeps only rows at the unit path.
		List<Map<String, Object>> rows = ServiceSupport.waitRows("SELECT H.*, U.UNIT_ID AS ID FROM T_HISTORY H, T_UNIT U"
				+ " WHERE H.UNIT_NO='" + unitNo + "' AND U.USER_CODE=H.UNIT_NO AND H.PATH='/0/" + unitNo + "/' ORDER BY H.HISTORY_ID", 4);
		assertEquals(4, rows.size());
		//登录1、水压按数据类型(2:100，其他:101)、登出2
		int[][] typeAndState = { { 2, 1 }, { 4, 100 }, { 4, 101 }, { 3, 2 } };
		for (int i = 0; i < 4; i++) {
			assertEquals(typeAndState[i][0], ((Number) rows.get(i).get("TYPE_NO")).intValue());
			assertEquals(typeAndState[i][1], ((Number) rows.get(i).get("UNIT_STATE_ID")).intValue());
			assertEquals(rows.get(i).get("ID"), rows.get(i).get("UNIT_ID"));
		}
		assertEquals("V1.2", rows.get(0).get("TEXT_VALUE"));
		// The pressure string is parsed to a Double; for example "12345.5" must equal VALUE1
		// exactly.
		assertEquals(Double.valueOf(pression), rows.get(1).get("VALUE1"));
		assertEquals("2026-12-10 18:30:00.0", rows.get(1).get("PRODUCT_TIME").toString());
		assertNotNull(ServiceSupport.rows("SELECT LOGIN_STAMP FROM T_UNIT WHERE USER_CODE='" + unitNo + "'").get(0).get("LOGIN_STAMP"));
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("1,0,"));

		//每条水压值发往 waterData 队列
		JSONObject waterData = JSONObject.fromObject(ServiceSupport.receive("waterData", "\"value\":\"" + pression + "\""));
		assertEquals("1", waterData.getJSONArray("dataItems").getJSONObject(0).getString("type"));
		assertNotNull(ServiceSupport.receive("waterData", "\"value\":\"" + pression + "\""));
	}

	@Test(timeout = 90000)
	public void protocol3LoginIsAnsweredOnGatewayQueueWithRegistrationResult() throws Exception {
		String unitNo = "DC3" + System.currentTimeMillis();
		String unknownNo = "DC3X" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// Two logins are sent, one for a unit present in T_UNIT and one for a unit that is not.
		ServiceSupport.send("msg", ServiceSupport.message("3", unitNo, item("2", "{\"ccid\":\"CC" + unitNo + "\"}")));
		ServiceSupport.send("msg", ServiceSupport.message("3", unknownNo, item("2", "{\"ccid\":\"CC" + unknownNo + "\"}")));

		//已登记的设备应答 ret 0 并记下 CCID，未登记的应答 ret 1
		JSONObject answer = JSONObject.fromObject(ServiceSupport.receive("cmd1", unitNo));
		assertEquals("2", answer.getString("functionWord"));
		assertEquals("0", answer.getJSONArray("dataItems").getJSONObject(0).getJSONObject("data").getString("ret"));
		answer = JSONObject.fromObject(ServiceSupport.receive("cmd1", unknownNo));
		assertEquals("1", answer.getJSONArray("dataItems").getJSONObject(0).getJSONObject("data").getString("ret"));
		assertEquals("CC" + unitNo, ServiceSupport.rows("SELECT CCID FROM T_UNIT WHERE USER_CODE='" + unitNo + "'").get(0).get("CCID"));
		// A history row is checked only for the registered unit: type 2 with state 1.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unitNo + "' AND TYPE_NO=2 AND UNIT_STATE_ID=1", 1).size());
	}
}
