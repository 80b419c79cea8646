/*
 * Sends one heartbeat for a new unit on gateway 6 to the heartBeat queue. T_UNIT must then mark
 * the unit online, and its redis db 1 value must start with gateway 6 and status 1.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class HeartBeatWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void heartBeatSetsUnitOnlineInDatabaseAndRedis() throws Exception {
		// The time suffix keeps the unit number unique for each run.
		String unitNo = "WRHB" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 6)");
		ServiceSupport.send("heartBeat", "{\"gatewayNo\":\"6\",\"unitNo\":\"" + unitNo + "\",\"protocolNo\":\"1\",\"functionWord\":\"3\"}");

		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=1", 1).size());
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("6,1,"));
	}
}
