/*
 * Sends a command response to the cmdResponse queue and checks its effects. The matching
 * T_CMD_RECORD row must be marked answered and hold the response. A second record for the same
 * unit must stay unanswered, and the unit must become online in T_UNIT and in redis db 1.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class CmdResponseWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void answeredCommandIsMarkedAndUnitSetOnline() throws Exception {
		String unitNo = "WRCMD" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', 1)");
		// Two records share the unit. Response SN 123 is expected to match only the record whose
		// SN ends in 000123, which must end with RESPONSE_FLAG 0. The record ending in 001123 must
		// still read RESPONSE_FLAG 1.
		ServiceSupport.execute("INSERT INTO T_CMD_RECORD (GATEWAYNO, UNITNO, SN, JSON_DATA) VALUES ('1', '" + unitNo + "', '20201210000123', '{}'), ('1', '" + unitNo + "', '20201210001123', '{}')");
		ServiceSupport.send("cmdResponse", "{\"gatewayNo\":\"1\",\"unitNo\":\"" + unitNo + "\",\"protocolNo\":\"1\",\"functionWord\":\"7\","
				+ "\"equipmentNo\":\"0\",\"SN\":\"123\",\"dataItems\":[{\"id\":\"7\",\"data\":{\"ret\":\"0\"}}]}");

		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_CMD_RECORD WHERE UNITNO='" + unitNo + "' AND RESPONSE_FLAG=0 AND RESPONSE_DATA LIKE '%\"SN\":\"123\"%'", 1).size());
		assertEquals(1, ServiceSupport.rows("SELECT * FROM T_CMD_RECORD WHERE UNITNO='" + unitNo + "' AND SN='20201210001123' AND RESPONSE_FLAG=1").size());
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_UNIT WHERE USER_CODE='" + unitNo + "' AND IS_ONLINE=1", 1).size());
		// The db 1 value must start with gateway 1 and status 1.
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("1,1,"));
	}
}
