/*
 * Calls the executeJob methods of the save service's jobs directly and checks their effects on
 * queues and Redis. They cover the online check message, the threshold and NB unit caches, font
 * rows sent through the scheduled send job, and the resending of unanswered commands. Every test
 * uses the UNIT_NO prefix plus its own suffix, and deletes what it inserted in a finally block.
 */
package com.ixnomex.savedb.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;
import com.ixnomex.savedb.data.PrinterFont;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

public class JobsTest {
	/**
	 * UNIT_NO is fixed once per class load. Suffixes C, A, D, N, Z and W/R/G keep each test's rows
	 * apart, and cleanup with LIKE removes them by prefix.
	 */
	private static final String UNIT_NO = "JB" + System.currentTimeMillis();

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void onLineCheckJobSendsTheUnitsToOnLineCheck() throws Exception {
		String unitNo = UNIT_NO + "C";
		// Gateway 731 and equipment 3 must reach the onLineCheck message's entry for this unit as
		// the strings "731" and "3".
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, EQUIPMENT_NO, GATEWAY_NO) VALUES ('" + unitNo + "', '/0/" + unitNo + "/', '3', 731)");
		try {
			// The job runs directly on the test thread, not through the scheduler.
			new OnLineCheckJob().executeJob();
			JSONArray units = JSONObject.fromObject(ServiceSupport.receive("onLineCheck", unitNo)).getJSONArray("units");
			for (Object o : units) {
				if (unitNo.equals(((JSONObject) o).getString("unitNo"))) {
					assertEquals("731", ((JSONObject) o).getString("gatewayNo"));
					assertEquals("3", ((JSONObject) o).getString("equipmentNo"));
				}
			}
		} finally {
			ServiceSupport.execute("DELETE FROM T_UNIT WHERE USER_CODE = '" + unitNo + "'");
		}
	}

	@Test(timeout = 60000)
	public void cacheDataJobRefreshesThresholdsAndNBUnitsAndDropsDeletedOnes() throws Exception {
		JedisDBUtil redis = JedisDBUtil.getInstance();
		// INSERT IGNORE keeps any existing type 131 row, so the precision is read back instead of
		// being assumed to be 10.
		ServiceSupport.execute("INSERT IGNORE INTO T_UNIT_TYPE (UNIT_TYPE_ID, PRECISIONS) VALUES (131, 10)");
		double precision = ((Number) ServiceSupport.rows("SELECT PRECISIONS FROM T_UNIT_TYPE WHERE UNIT_TYPE_ID = 131").get(0).get("PRECISIONS")).doubleValue();
		// Unit A is active with lower bound 1.26. Unit D is marked deleted and must lose its cache
		// entry.
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE, UNIT_TYPE_ID, ANALOG_VALUE_LOWER, ISDELETED) VALUES"
				+ " ('" + UNIT_NO + "A', '/0/" + UNIT_NO + "A/', 131, 1.26, 0), ('" + UNIT_NO + "D', '/0/" + UNIT_NO + "D/', 131, 2, 1)");
		ServiceSupport.execute("INSERT INTO T_UNIT (UNIT_CODE, USER_CODE, IMEI, REMAINING_BATTERY, SIGNAL_STRENGTH) VALUES ('" + UNIT_NO + "N', '" + UNIT_NO + "', '860000000000731', 87, 23)");
		// The stale entry for D is seeded first, so the test shows the job removes it.
		redis.hset(2, "UnitAnalogValue", "/0/" + UNIT_NO + "D/", "1,2");
		try {
			new cacheDataJob().executeJob();
			// With precision 10: 1.26*10 = 12.6, which rounds to 13, and 99999999*10 = 999999990.
			// The expected value is "13,999999990", using 99999999 as the upper bound when none is
			// set.
			assertEquals(Math.round(1.26 * precision) + "," + Math.round(99999999 * precision), redis.hget(2, "UnitAnalogValue", "/0/" + UNIT_NO + "A/"));
			assertNull(redis.hget(2, "UnitAnalogValue", "/0/" + UNIT_NO + "D/"));
			// NBUnit is keyed by UNIT_CODE, with the value "USER_CODE,battery,signal" taken from
			// T_UNIT.
			assertEquals(UNIT_NO + ",87,23", redis.hget(2, "NBUnit", UNIT_NO + "N"));
		} finally {
			ServiceSupport.execute("DELETE FROM T_UNIT WHERE USER_CODE LIKE '" + UNIT_NO + "%'");
			redis.hdel(2, "UnitAnalogValue", "/0/" + UNIT_NO + "A/");
			redis.hdel(2, "NBUnit", UNIT_NO + "N");
		}
	}

	@Test(timeout = 90000)
	public void fontJobsSendEachFontRowToItsGatewayQueue() throws Exception {
		// The font row is for gateway 1 and DTU UNIT_NO, so it is expected on queue cmd1 under
		// UNIT_NO.
		ServiceSupport.execute("INSERT INTO T_PRINTER_FONT (GATEWAY_NO, DTU_NO, PROTOCOL_NO, EQUIPMENT_NO, PRINTER_FONT_TYPE, CHAR_HEX, DOT_ARRAY, CHARACTER_TYPE)"
				+ " VALUES ('1', '" + UNIT_NO + "', '1', '0', '1', 'B0A1', '00FF00FF', 0)");
		try {
			new UpdateFontLibJob().executeJob();
			//由调度器按 Quartz 的方式执行发送任务，每次发一条
			while (!PrinterFont.getInstance().getQueue().isEmpty()) {
				StdSchedulerFactory.getDefaultScheduler().triggerJob(new JobKey("UpdateFontLibSendJob", "savedb"));
				// The pause gives the triggered job time to take a row before the queue is checked
				// again. The loop ends only when the queue is empty, bounded by the test timeout.
				Thread.sleep(500);
			}
			JSONObject cmd = JSONObject.fromObject(ServiceSupport.receive("cmd1", UNIT_NO));
			// A font command has functionWord 32, and its data carries DataType 384 and the char
			// hex from the row.
			assertEquals("32", cmd.getString("functionWord"));
			JSONObject data = cmd.getJSONArray("dataItems").getJSONObject(0).getJSONObject("data");
			assertEquals("384", data.getString("DataType"));
			assertEquals("B0A1", data.getString("char"));
		} finally {
			ServiceSupport.execute("DELETE FROM T_PRINTER_FONT WHERE DTU_NO = '" + UNIT_NO + "'");
		}
	}

	@Test(timeout = 90000)
	public void cmdJobSendsAgainTheCommandsWithNoAnswer() throws Exception {
		String zeroGatewayUnit = UNIT_NO + "Z";
		// The first field "2" of this Redis db 1 value is the gateway the gateway 0 command must
		// use, which is why it is read from cmd2.
		JedisDBUtil.getInstance().set(1, zeroGatewayUnit, "2,1," + System.currentTimeMillis() + ",x");
		// Command W has RESPONSE_FLAG 1 and must be resent. Command R has 0 and must not be.
		// Command G has gateway 0 and must be resolved through Redis.
		ServiceSupport.execute("INSERT INTO T_CMD_RECORD (GATEWAYNO, UNITNO, SN, JSON_DATA, RESPONSE_FLAG) VALUES"
				+ " ('2', '" + UNIT_NO + "', '" + UNIT_NO + "W', '{\"gatewayNo\":\"2\",\"unitNo\":\"" + UNIT_NO + "\",\"SN\":\"" + UNIT_NO + "W\"}', 1),"
				+ " ('2', '" + UNIT_NO + "', '" + UNIT_NO + "R', '{\"gatewayNo\":\"2\",\"unitNo\":\"" + UNIT_NO + "\",\"SN\":\"" + UNIT_NO + "R\"}', 0),"
				+ " ('0', '" + zeroGatewayUnit + "', '" + UNIT_NO + "G', '{\"unitNo\":\"" + zeroGatewayUnit + "\",\"SN\":\"" + UNIT_NO + "G\"}', 1)");
		try {
			new cmdJob().executeJob();
			//网关号为0的命令按Redis中设备所属网关发送，并带上该网关号
			StringBuffer sent = new StringBuffer();
			// The int overload receives with 3000 and the loop stops when it yields null. The
			// 100000-character cap keeps the loop finite on a busy queue.
			for (String msg = ServiceSupport.receive("cmd2", 3000); msg != null && sent.length() < 100000; msg = ServiceSupport.receive("cmd2", 3000)) {
				sent.append(msg);
			}
			assertTrue(sent.indexOf(UNIT_NO + "W") >= 0);
			// The resent G command must include the gatewayNo "2" member directly after its SN.
			assertTrue(sent.indexOf(UNIT_NO + "G\",\"gatewayNo\":\"2\"") >= 0);
			assertFalse(sent.indexOf(UNIT_NO + "R") >= 0);
		} finally {
			ServiceSupport.execute("DELETE FROM T_CMD_RECORD WHERE SN LIKE '" + UNIT_NO + "%'");
			JedisDBUtil.getInstance().del(1, zeroGatewayUnit);
			// The key is removed from db 7 as well as db 1 after the command job has run.
			JedisDBUtil.getInstance().del(7, zeroGatewayUnit);
		}
	}
}
