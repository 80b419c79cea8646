/*
 * Checks how loginOut messages change online status. Units are inserted straight into T_UNIT, and
 * the NB unit cache is filled from the database before a deviceId message is sent. Results are
 * read from T_UNIT, redis db 1 and the gateway command queue. A batch that fails is sent through
 * MsgWriterTest.saveFails to show that none of it is kept.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;
import com.ixnomex.savedb.data.Cache;
import com.ixnomex.savedb.util.TimeUtil;

import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginOutWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	/**
	 * unit is pasted in as raw JSON, so callers can send either a unitNo or a deviceId field.
	 * functionWord is always 1. In these tests data item id 130 is a login carrying a ccid, 3 is a
	 * logout and 2 sets the unit online.
	 */
	private static String loginOut(String gatewayNo, String unit, String protocolNo, String id, String data) {
		return "{\"gatewayNo\":\"" + gatewayNo + "\"," + unit + ",\"protocolNo\":\"" + protocolNo + "\",\"functionWord\":\"1\","
				+ "\"dataItems\":[{\"id\":\"" + id + "\",\"data\":" + data + "}]}";
	}

	/**
	 * imei is pasted into the SQL without quotes, so callers pass null or a value already wrapped
	 * in single quotes.
	 */
	private static void insertUnit(String unitCode, String unitNo, int gatewayNo, int isOnline, String imei) throws Exception {
		ServiceSupport.execute("INSERT INTO T_UNIT (UNIT_CODE, USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE, IMEI) VALUES ('" + unitCode + "', '"
				+ unitNo + "', '/0/" + unitNo + "/', " + gatewayNo + ", " + isOnline + ", " + imei + ")");
	}

	@Test(timeout = 60000)
	public void loginWithCcidLogoutAndNbDeviceLoginSetOnlineStatus() throws Exception {
		long now = System.currentTimeMillis();
		// The local time is captured before the inserts and is passed to cacheNBUnit below.
		String since = TimeUtil.getLocalTime();
		insertUnit("WRLOGIN" + now, "WRLOGIN" + now, 1, 0, null);
		insertUnit("WRLOGOUT" + now, "WRLOGOUT" + now, 14, 1, null);
		// Device id WRNB differs from user code WRNBUNIT, so the deviceId login can only reach the
		// unit through the NB unit cache.
		insertUnit("WRNB" + now, "WRNBUNIT" + now, 1003, 0, "'860000000000001'");
		new Cache().cacheNBUnit(JedisDBUtil.getInstance(), since);
		ServiceSupport.send("loginOut", loginOut("1", "\"unitNo\":\"WRLOGIN" + now + "\"", "1", "130", "{\"ccid\":\"WRCCID" + now + "\"}"));
		ServiceSupport.send("loginOut", loginOut("14", "\"unitNo\":\"WRLOGOUT" + now + "\"", "14", "3", "{}"));
		ServiceSupport.send("loginOut", loginOut("1003", "\"deviceId\":\"WRNB" + now + "\"", "1003", "2", "{}"));

		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='WRLOGIN" + now + "' AND IS_ONLINE=1 AND CCID='WRCCID" + now + "'", 1).size());
		//登录应答发往网关指令队列
		JSONObject reply = JSONObject.fromObject(ServiceSupport.receive("cmd1", "WRLOGIN" + now));
		assertEquals("2", reply.getString("functionWord"));
		assertEquals("0", reply.getJSONArray("dataItems").getJSONObject(0).getJSONObject("data").getString("ret"));
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='WRLOGOUT" + now + "' AND IS_ONLINE=0 AND ONLINE_STAMP IS NOT NULL", 1).size());
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='WRNBUNIT" + now + "' AND IS_ONLINE=1", 1).size());
		// substring(0, 7) covers exactly gateway 1003, status 1 and the comma after them.
		assertEquals("1003,1,", JedisDBUtil.getInstance().get(1, "WRNBUNIT" + now).substring(0, 7));
	}

	@Test(timeout = 60000)
	public void deviceIdNotInNbUnitCacheSavesNothing() throws Exception {
		long now = System.currentTimeMillis();
		// No cacheNBUnit call follows this insert, so the deviceId message has no cached unit to
		// map to.
		insertUnit("WRNOCACHE" + now, "WRNOCACHEUNIT" + now, 1002, 0, null);
		insertUnit("WRAFTER" + now, "WRAFTER" + now, 2, 0, null);
		ServiceSupport.send("loginOut", loginOut("1002", "\"deviceId\":\"WRNOCACHE" + now + "\"", "1002", "2", "{}"));
		ServiceSupport.send("loginOut", loginOut("2", "\"unitNo\":\"WRAFTER" + now + "\"", "2", "2", "{}"));

		//后一条已保存时前一条必已处理
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='WRAFTER" + now + "' AND IS_ONLINE=1", 1).size());
		// rows is used without waiting because this unit must never change, so there is nothing to
		// wait for.
		assertEquals(1, ServiceSupport.rows("SELECT * FROM T_UNIT WHERE USER_CODE='WRNOCACHEUNIT" + now + "' AND IS_ONLINE=0 AND ONLINE_STAMP IS NULL").size());
		assertFalse(JedisDBUtil.getInstance().exists(1, "WRNOCACHEUNIT" + now));
	}

	@Test(timeout = 60000)
	public void failedBatchIsRolledBackAndReported() throws Exception {
		String unitNo = "WRLOGF" + System.currentTimeMillis();
		insertUnit(unitNo, unitNo, 2, 0, null);
		// The batch holds one valid message and one whose unit number is 300 characters long. The
		// database error must fail the whole batch.
		boolean fails = MsgWriterTest.saveFails(new LoginOutWriter(), 100, loginOut("2", "\"unitNo\":\"" + unitNo + "\"", "2", "2", "{}"),
				loginOut("2", "\"unitNo\":\"" + MsgWriterTest.TOO_LONG + "\"", "2", "2", "{}"));
		// The redis keys for the long unit number are deleted before any assert, so a failing
		// assert cannot leave them behind.
		JedisDBUtil.getInstance().del(1, MsgWriterTest.TOO_LONG);
		JedisDBUtil.getInstance().del(7, MsgWriterTest.TOO_LONG);
		assertTrue(fails);
		// The valid unit is still offline, so its part of the batch was not kept.
		assertEquals(1, ServiceSupport.rows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=0").size());
	}
}
