/*
 * Sends fire host rows to the fireHostData queue and checks what is saved. The history row must be
 * linked to the unit whose PUSER_CODE path holds the dtu number, connection point and device
 * number. The raw oinfo text must be copied to T_DTU_HISTORY with its hex form. A stamp that is
 * not a full date must be replaced by the current time.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;

import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class FireHostDataWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	/**
	 * Builds a one-row message in which only dtu_no and stamp vary. Device number 062160 and
	 * connection point 1 match the path inserted by the first test.
	 */
	private static String row(String dtuNo, String stamp) {
		return "{\"rows\":[{\"dtu_no\":\"" + dtuNo + "\",\"conn_point_no\":1,\"protocol_no\":8,\"device_no\":\"062160\",\"device_type\":\"排烟阀\","
				+ "\"event\":\"恢复\",\"stamp\":\"" + stamp + "\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"[06-09 16:21@@062160, 排烟阀  恢复, ]\"}]}";
	}

	@Test(timeout = 60000)
	public void rowIsSavedWithUnitFoundByPathAndOinfoKeptAsDtuHistory() throws Exception {
		String dtuNo = "WRFH" + System.currentTimeMillis();
		// The path /0/dtu/1/062160/ joins dtu number, connection point and device number; the
		// saved row must reach the unit whose USER_CODE is dtu-1 through it.
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, GATEWAY_NO) VALUES ('" + dtuNo + "-1', '/0/" + dtuNo + "/1/062160/', 1)");
		ServiceSupport.send("fireHostData", row(dtuNo, "2020-06-09 16:21:00"));

		assertEquals(1, ServiceSupport.waitRows("SELECT H.* FROM T_HISTORY_FIREHOSTDATA H, T_UNIT U WHERE H.DTU_NO='" + dtuNo
				+ "' AND H.EVENT_TIME='2020-06-09 16:21:00' AND H.EVENT='恢复' AND H.UNIT_ID=U.UNIT_ID AND U.USER_CODE='" + dtuNo + "-1'", 1).size());
		// HEX_DATA is only checked for the given prefix, so it must start with the hex form of the
		// oinfo text.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_DTU_HISTORY WHERE DTU_NO='" + dtuNo
				+ "' AND DATA='[06-09 16:21@@062160, 排烟阀  恢复, ]' AND HEX_DATA LIKE '5b30362d3039%'", 1).size());
	}

	@Test(timeout = 60000)
	public void stampThatIsNotADateIsReplacedByTheCurrentTime() throws Exception {
		String dtuNo = "WRFHT" + System.currentTimeMillis();
		ServiceSupport.send("fireHostData", row(dtuNo, "06-09 16:21"));

		// 06-09 16:21 carries no year, so the saved event time must lie within 60 seconds of the
		// row's STAMP column.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_HISTORY_FIREHOSTDATA WHERE DTU_NO='" + dtuNo
				+ "' AND ABS(TIMESTAMPDIFF(SECOND, EVENT_TIME, STAMP)) < 60", 1).size());
	}
}
