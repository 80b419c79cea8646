/*
 * Checks SimpleUpMsg handling. functionWord 301 carries a unit number in data and sets that unit
 * offline in T_UNIT and redis db 1. A batch with a 300 character unit number fails and keeps
 * nothing. functionWord -1 marks offline the redis entries of the sending gateway's units and
 * leaves other gateways' entries alone.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class SimpleUpMsgWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void unitLoggedOutByGatewayIsOfflineInDatabaseAndRedis() throws Exception {
		String unitNo = "WRSUM" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 5, 1)");
		// The unit number is sent in lower case while T_UNIT holds it in upper case, so the update
		// has to match regardless of case.
		ServiceSupport.send("SimpleUpMsg", "{\"gatewayNo\":5,\"protocolNo\":1,\"functionWord\":301,\"data\":\"" + unitNo.toLowerCase() + "\"}");

		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=0 AND ONLINE_STAMP IS NOT NULL", 1).size());
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("5,0,"));
	}

	@Test(timeout = 60000)
	public void failedBatchIsRolledBackAndReported() throws Exception {
		String unitNo = "WRSUMF" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 5, 1)");
		boolean fails = MsgWriterTest.saveFails(new SimpleUpMsgWriter(), 100, "{\"gatewayNo\":5,\"protocolNo\":1,\"functionWord\":301,\"data\":\"" + unitNo + "\"}",
				"{\"gatewayNo\":5,\"protocolNo\":1,\"functionWord\":301,\"data\":\"" + MsgWriterTest.TOO_LONG + "\"}");
		// Redis keys the failing message may have written are deleted before any assert runs.
		JedisDBUtil.getInstance().del(1, MsgWriterTest.TOO_LONG);
		JedisDBUtil.getInstance().del(7, MsgWriterTest.TOO_LONG);
		assertTrue(fails);
		assertEquals(1, ServiceSupport.rows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=1").size());
	}

	@Test(timeout = 60000)
	public void gatewayDownMarksItsUnitsOfflineInRedis() throws Exception {
		long now = System.currentTimeMillis();
		// Gateway numbers from 1000000 upward, chosen by time, keep this gateway apart from those
		// used in the other tests. The second unit uses the next number.
		int gatewayNo = 1000000 + (int) (now % 1000000);
		String unitNo = "WRGWDOWN" + now;
		String otherUnitNo = "WRGWUP" + now;
		JedisDBUtil redis = JedisDBUtil.getInstance();
		redis.set(1, unitNo, gatewayNo + ",1," + now + ",x");
		redis.set(1, otherUnitNo, (gatewayNo + 1) + ",1," + now + ",x");
		ServiceSupport.send("SimpleUpMsg", "{\"gatewayNo\":" + gatewayNo + ",\"protocolNo\":1,\"functionWord\":-1,\"data\":\"\"}");

		String value = redis.get(1, unitNo);
		// Polls up to 40 times, 500 ms apart (20 seconds in all), while the value still shows
		// status 1.
		for (int i = 0; i < 40 && value.startsWith(gatewayNo + ",1,"); i++) {
			Thread.sleep(500);
			value = redis.get(1, unitNo);
		}
		assertTrue(value.startsWith(gatewayNo + ",0,"));
		// The other gateway's value must stay exactly as written, time included.
		assertEquals((gatewayNo + 1) + ",1," + now + ",x", redis.get(1, otherUnitNo));
		redis.del(1, unitNo);
		redis.del(1, otherUnitNo);
	}
}
