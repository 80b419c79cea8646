/*
 * Checks that one onLineCheckResponse message with a units array sets IS_ONLINE for each listed
 * unit from its isOnLine value and fills ONLINE_STAMP. It also checks that a batch whose second
 * unit has a 300 character gateway number fails as a whole.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class OnLineCheckResponseWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void unitsAreSavedWithTheirOnlineFlag() throws Exception {
		String on = "WROLCON" + System.currentTimeMillis();
		String off = "WROLCOFF" + System.currentTimeMillis();
		// Each unit starts in the state opposite to the one it is sent, so only a saved update can
		// satisfy the check.
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + on + "', '/0/" + on + "/', 1, 0), ('"
				+ off + "', '/0/" + off + "/', 1, 1)");
		ServiceSupport.send("onLineCheckResponse", "{\"units\":["
				+ "{\"gatewayNo\":\"1\",\"protocolNo\":\"1\",\"equipmentNo\":\"0\",\"unitNo\":\"" + on + "\",\"isOnLine\":1},"
				+ "{\"gatewayNo\":\"1\",\"protocolNo\":\"1\",\"equipmentNo\":\"0\",\"unitNo\":\"" + off + "\",\"isOnLine\":0}]}");

		// Both expected rows are counted in one query; a count of 2 means each unit flipped and
		// got a stamp.
		assertEquals(2, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE ONLINE_STAMP IS NOT NULL AND ((USER_CODE='" + on
				+ "' AND IS_ONLINE=1) OR (USER_CODE='" + off + "' AND IS_ONLINE=0))", 2).size());
	}

	@Test(timeout = 60000)
	public void failedBatchIsRolledBackAndReported() throws Exception {
		String unitNo = "WROLCF" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO, IS_ONLINE) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 1, 0)");
		assertTrue(MsgWriterTest.saveFails(new OnLineCheckResponseWriter(), 100, "{\"units\":["
				+ "{\"gatewayNo\":\"1\",\"protocolNo\":\"1\",\"equipmentNo\":\"0\",\"unitNo\":\"" + unitNo + "\",\"isOnLine\":1},"
				+ "{\"gatewayNo\":\"" + MsgWriterTest.TOO_LONG + "\",\"protocolNo\":\"1\",\"equipmentNo\":\"0\",\"unitNo\":\"" + unitNo + "\",\"isOnLine\":1}]}"));
		// The unit is still offline, so the first entry, which set it online, was rolled back.
		assertEquals(1, ServiceSupport.rows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=0").size());
	}
}
