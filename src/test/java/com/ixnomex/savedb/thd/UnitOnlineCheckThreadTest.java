/*
 * Checks the online check that ServiceSupport.start runs. A unit whose last time in redis db 1 and
 * db 7 is older than ten minutes goes offline. An offline status already in db 1 reaches T_UNIT
 * and db 7. Four units share one time-based prefix with suffixes U, O, F and C, and the finally
 * block removes their redis keys and T_UNIT rows.
 */
package com.ixnomex.savedb.thd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import org.junit.Test;

public class UnitOnlineCheckThreadTest {
	/**
	 * One prefix per class load keeps these rows and keys apart from other runs and lets the final
	 * LIKE delete all four units.
	 */
	private static final String UNIT_NO = "TH" + System.currentTimeMillis();
	private JedisDBUtil redis = JedisDBUtil.getInstance();

	//设备表中为在线，db 1 和 db 7 为同一状态
	private void onlineUnit(String unitNo, String gatewayNo, long millis) throws Exception {
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', " + gatewayNo + ", 1)");
		// Both redis values have the form gateway,status,millis,x, and status 1 matches IS_ONLINE
		// 1.
		redis.set(7, unitNo, gatewayNo + ",1," + millis + ",x");
		redis.set(1, unitNo, gatewayNo + ",1," + millis + ",x");
	}

	private Object isOnline(String unitNo) throws Exception {
		return ServiceSupport.rows("SELECT IS_ONLINE FROM T_UNIT WHERE USER_CODE = '" + unitNo + "'").get(0).get("IS_ONLINE");
	}

	@Test(timeout = 60000)
	public void silentUnitsGoOfflineAfterTenMinutesAndStatusChangesReachTheUnitTable() throws Exception {
		long now = System.currentTimeMillis();
		// U was last seen 570000 ms ago (9.5 minutes), O and F 610000 ms ago (just over ten
		// minutes). Only O is expected to go offline; F on gateway 14 must stay online despite the
		// same age.
		onlineUnit(UNIT_NO + "U", "731", now - 570000L);
		onlineUnit(UNIT_NO + "O", "731", now - 610000L);
		onlineUnit(UNIT_NO + "F", "14", now - 610000L);
		//db 1 中状态变为离线
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + UNIT_NO + "C', '/0/" + UNIT_NO + "C/', 731, 1)");
		redis.set(7, UNIT_NO + "C", "731,1," + now + ",x");
		// C is online in T_UNIT and db 7 but offline in db 1, with a fresh time, so only the
		// status difference can take it offline.
		redis.set(1, UNIT_NO + "C", "731,0," + now + ",x");
		try {
			ServiceSupport.start();
			// Polls up to 30 times, 500 ms apart (15 seconds in all), until both O and C read 0,
			// then asserts on whatever state was reached.
			for (int i = 0; i < 30 && (1 == ((Number) isOnline(UNIT_NO + "O")).intValue() || 1 == ((Number) isOnline(UNIT_NO + "C")).intValue()); i++) {
				Thread.sleep(500);
			}
			assertEquals(0, ((Number) isOnline(UNIT_NO + "O")).intValue());
			assertTrue(redis.get(1, UNIT_NO + "O").startsWith("731,0,"));
			assertTrue(redis.get(7, UNIT_NO + "O").startsWith("731,0,"));
			assertEquals(0, ((Number) isOnline(UNIT_NO + "C")).intValue());
			assertTrue(redis.get(7, UNIT_NO + "C").startsWith("731,0,"));
			for (String unitNo : new String[] { UNIT_NO + "U", UNIT_NO + "F" }) {
				assertEquals(1, ((Number) isOnline(unitNo)).intValue());
				assertTrue(redis.get(1, unitNo).contains(",1,"));
				assertTrue(redis.get(7, unitNo).contains(",1,"));
			}
		} finally {
			for (String suffix : new String[] { "U", "O", "F", "C" }) {
				redis.del(1, UNIT_NO + suffix);
			}
			ServiceSupport.execute("DELETE FROM T_UNIT WHERE USER_CODE LIKE '" + UNIT_NO + "%'");
			for (String suffix : new String[] { "U", "O", "F", "C" }) {
				redis.del(7, UNIT_NO + suffix);
			}
		}
	}
}
