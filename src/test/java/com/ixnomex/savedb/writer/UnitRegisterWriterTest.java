/*
 * Sends register messages and reads the answers from registerResponse. A DTU that registers by
 * IMEI must get status 1. A water unit that sends only a ccid must get status 00, with the unit
 * number stored for that ccid as its deviceId. A record without dataItems must make
 * UnitRegisterWriter throw, checked through MsgWriterTest.saveFails.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.ServiceSupport;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class UnitRegisterWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	//取 registerResponse 上含 marker 的应答的数据(应答按发送顺序到达)
	private static JSONObject reply(String marker) throws Exception {
		String text = ServiceSupport.receive("registerResponse", marker);
		// Returns null when receive finds no matching reply, so the asserts report a missing
		// answer rather than failing inside the JSON parse.
		return text == null ? null : JSONObject.fromObject(text).getJSONArray("dataItems").getJSONObject(0).getJSONObject("data");
	}

	@Test(timeout = 90000)
	public void dtuByImeiAndWaterUnitByCcidGetTheirRegistrationResult() throws Exception {
		String unitNo = "WRREG" + System.currentTimeMillis();
		String ccid = "WRCCID" + System.currentTimeMillis();
		// The CCID is stored on the unit so that the water register message, whose unitNo is
		// empty, can be matched to it.
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, CCID) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 2, '" + ccid + "')");
		ServiceSupport.send("register", "{\"gatewayNo\":\"1\",\"unitNo\":\"" + unitNo + "\",\"protocolNo\":\"1\",\"functionWord\":\"1\","
				+ "\"equipmentNo\":\"0\",\"dataItems\":[{\"id\":\"1\",\"data\":{\"IMEI\":\"861111111111111\"}}]}");
		ServiceSupport.send("register", "{\"gatewayNo\":\"2\",\"unitNo\":\"\",\"protocolNo\":\"2\",\"functionWord\":\"1\","
				+ "\"equipmentNo\":\"0\",\"dataItems\":[{\"id\":\"1\",\"data\":{\"ccid\":\"" + ccid + "\"}}]}");

		JSONObject dtu = reply(unitNo);
		assertNotNull(dtu);
		assertEquals("1", dtu.getString("status"));
		JSONObject water = reply(ccid);
		assertNotNull(water);
		assertEquals("00", water.getString("status"));
		assertEquals(unitNo, water.getString("deviceId"));
	}

	@Test(timeout = 60000)
	public void recordThatCannotBeReadIsReported() throws Exception {
		// The message has no dataItems, which is the part that cannot be read.
		assertTrue(MsgWriterTest.saveFails(new UnitRegisterWriter(), 100, "{\"gatewayNo\":\"1\",\"unitNo\":\"WRREGF\",\"protocolNo\":\"1\",\"functionWord\":\"1\"}"));
	}
}
