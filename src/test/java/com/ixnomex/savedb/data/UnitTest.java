/*
 * Tests Unit against a live database and Redis: DTU registration by unit number, waterRegister by
 * CCID, and the online status written to Redis database 1. Each test gets a fresh T_UNIT row, and
 * the row and its Redis key are removed afterwards.
 */
package com.ixnomex.savedb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UnitTest {
	private static final String UNIT_NO = "UNITTEST00000001";
	private static final String CCID = "89860000UNITTEST0001";

	private Unit unit = new Unit();

	private static void execute(String sql, String... args) throws Exception {
		Connection conn = ConnectionManager.openConnection();
		try {
			// Values are bound as parameters, so the SQL text contains only placeholders.
			PreparedStatement pstam = conn.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				pstam.setString(i + 1, args[i]);
			}
			pstam.executeUpdate();
			pstam.close();
		} finally {
			conn.close();
		}
	}

	@Before
	public void insertKnownUnit() throws Exception {
		execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, CCID) VALUES (?, ?, 3, ?)", UNIT_NO, "/0/" + UNIT_NO + "/", CCID);
	}

	@After
	public void deleteUnit() throws Exception {
		execute("DELETE FROM T_UNIT WHERE USER_CODE = ?", UNIT_NO);
		JedisDBUtil.getInstance().del(1, UNIT_NO);
	}

	@Test
	public void dtuRegisterTellsKnownFromUnknownDtu() {
		// Status "1" for the inserted unit and "0" for an unknown unit number.
		assertEquals("1", unit.dtuRegister(UNIT_NO, "860000000000001").getString("status"));
		assertEquals("0", unit.dtuRegister("UNITTEST_UNKNOWN", "860000000000002").getString("status"));
	}

	@Test
	public void waterRegisterAnswersDeviceIdOfKnownCcidOnly() {
		JSONObject known = unit.waterRegister(CCID);
		assertEquals("00", known.getString("status"));
		assertEquals(UNIT_NO, known.getString("deviceId"));

		JSONObject unknown = unit.waterRegister("89860000UNITTEST9999");
		// An unknown CCID gives status "01" and comes back as its own deviceId.
		assertEquals("01", unknown.getString("status"));
		assertEquals("89860000UNITTEST9999", unknown.getString("deviceId"));
	}

	@Test
	public void onlineStatusReachesRedisInTheWritersForm() {
		String since = TimeUtil.getLocalTime();
		unit.updateUnitOnline("3", "1", "UnitTest", UNIT_NO, "1");
		String next = unit.cacheOnLineStatus(since);

		// Fields 0 and 1 must be 3 and 1, field 2 a numeric timestamp, and field 3 that same
		// timestamp formatted by TimeUtil.
		String[] value = JedisDBUtil.getInstance().get(1, UNIT_NO).split(",");
		assertEquals("3", value[0]);
		assertEquals("1", value[1]);
		assertEquals(TimeUtil.timeStampToString(Long.parseLong(value[2])), value[3]);
		// The times are compared as strings, which follows time order only while they share one
		// fixed-width format.
		assertTrue(next.compareTo(since) >= 0);
	}
}
