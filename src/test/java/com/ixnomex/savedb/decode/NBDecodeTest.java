/*
 * Checks the decoding of NB device protocols 16, 1001 to 1004, 1006 and 1101. For the cached
 * protocols, a message's unit number is a device code that the service resolves through the Redis
 * db 2 "NBUnit" hash. Battery and signal may also come from that cache, and codes missing from it
 * are not saved. Other tests cover protocols whose values derive from voltage or dBm, or whose
 * unit numbers are cut to 15 characters. unitRows joins T_HISTORY to T_UNIT so that every row can
 * be checked for the resolved UNIT_ID.
 */
package com.ixnomex.savedb.decode;

import static org.junit.Assert.assertEquals;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.ServiceSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NB设备(协议16、1006、1001~1004、1101)
 */
public class NBDecodeTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	private static List<Map<String, Object>> unitRows(String unitNo, int n) throws Exception {
		return ServiceSupport.waitRows("SELECT H.*, U.UNIT_ID AS ID FROM T_HISTORY H, T_UNIT U WHERE H.UNIT_NO='" + unitNo
				+ "' AND U.USER_CODE=H.UNIT_NO AND H.PATH='/0/" + unitNo + "/' ORDER BY H.HISTORY_ID", n);
	}

	@Test(timeout = 90000)
	public void nbDevicesAreFoundThroughNBUnitCache() throws Exception {
		String code = "DCNB" + System.currentTimeMillis();
		// The device code and the unit number differ on purpose. Messages carry the code, while
		// history rows must carry the unit number found through the cache.
		String unitNo = "DCNBU" + System.currentTimeMillis();
		//电量、信号与缓存相同：运行中的 cacheDataJob 会按设备表重写缓存
		ServiceSupport.execute("INSERT INTO T_UNIT (UNIT_CODE, USER_CODE, PUSER_CODE, IMEI, REMAINING_BATTERY, SIGNAL_STRENGTH) VALUES ('"
				+ code + "','" + unitNo + "','/0/" + unitNo + "/','" + code + "', 66, 17)");
		//与 Cache.cacheNBUnit 一样：db 2 的 NBUnit，键为 UNIT_CODE，值为 设备号,电量,信号强度
		JedisDBUtil.getInstance().hset(2, "NBUnit", code, unitNo + ",66,17");
		try {
			// code+"X" has no NBUnit entry, so this message must leave no history row, which is
			// checked after the others.
			ServiceSupport.send("msg", ServiceSupport.message("1001", code + "X", "{\"id\":\"1\",\"data\":{\"alarmStatus\":\"3\"}}"));
			ServiceSupport.send("msg", ServiceSupport.message("1001", code, "{\"id\":\"1\",\"data\":{\"alarmStatus\":\"3\",\"smokeConc\":\"1.5\"}}"));
			ServiceSupport.send("msg", ServiceSupport.message("1002", code, "{\"id\":\"2\",\"data\":{}},{\"id\":\"5\",\"data\":{}}"));
			ServiceSupport.send("msg", ServiceSupport.message("1003", code, "{\"id\":\"1\",\"data\":{\"alarmType\":2,\"gasStatus\":1,\"gasValue\":\"8.5\"}}"));
			ServiceSupport.send("msg", ServiceSupport.message("1101", code, "{\"id\":\"1\",\"data\":{\"alarmStatus\":\"1\",\"smokeConcentration\":\"150\"}}"));
			ServiceSupport.send("msg", ServiceSupport.message("1006", code, "{\"id\":\"1\",\"data\":{\"readValue\":\"3.5\"}}"));

			List<Map<String, Object>> rows = unitRows(unitNo, 6);
			assertEquals(6, rows.size());
			// The six rows come from separate messages whose save order is not asserted, so they
			// are keyed by "protocol/type". The 1002 items differ by type, giving "1002/2" and
			// "1002/5".
			Map<String, Map<String, Object>> byProtocol = new HashMap<String, Map<String, Object>>();
			for (Map<String, Object> row : rows) {
				assertEquals(row.get("ID"), row.get("UNIT_ID"));
				byProtocol.put(row.get("PROTOCOL_NO") + "/" + row.get("TYPE_NO"), row);
			}
			// alarmStatus 3 becomes the state, and battery 66 and signal 17 come from the cache
			// value.
			assertEquals(3, ServiceSupport.number(byProtocol.get("1001/1"), "UNIT_STATE_ID"));
			assertEquals(66, ServiceSupport.number(byProtocol.get("1001/1"), "REMAINING_BATTERY"));
			assertEquals(17, ServiceSupport.number(byProtocol.get("1001/1"), "SIGNAL_STRENGTH"));
			// In protocol 1002, item id 2 is expected as state 395 and id 5 as state 5.
			assertEquals(395, ServiceSupport.number(byProtocol.get("1002/2"), "UNIT_STATE_ID"));
			assertEquals(5, ServiceSupport.number(byProtocol.get("1002/5"), "UNIT_STATE_ID"));
			assertEquals(8.5, byProtocol.get("1003/1").get("VALUE1"));
			// For 1101, smokeConcentration 150 is expected as VALUE1 1.5.
			assertEquals(1.5, byProtocol.get("1101/1").get("VALUE1"));
			//1006 无 status 时为 222，电量和信号取自缓存
			assertEquals(222, ServiceSupport.number(byProtocol.get("1006/1"), "UNIT_STATE_ID"));
			assertEquals(66, ServiceSupport.number(byProtocol.get("1006/1"), "REMAINING_BATTERY"));
			//缓存中没有的设备不存
			assertEquals(0, ServiceSupport.rows("SELECT * FROM T_HISTORY WHERE MSG LIKE '%" + code + "X%'").size());
		} finally {
			JedisDBUtil.getInstance().hdel(2, "NBUnit", code);
		}
	}

	@Test(timeout = 90000)
	public void protocol1101SignalStrengthFromDbm() throws Exception {
		String code = "DC1101" + System.currentTimeMillis();
		String unitNo = "DC1101U" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (UNIT_CODE, USER_CODE, PUSER_CODE) VALUES ('" + code + "','" + unitNo + "','/0/" + unitNo + "/')");
		// The cache value here is only the unit number, with no battery or signal fields.
		JedisDBUtil.getInstance().hset(2, "NBUnit", code, unitNo);
		try {
			ServiceSupport.send("msg", ServiceSupport.message("1101", code, "{\"id\":\"1\",\"data\":{\"signalStrength\":\"-82\"}}"));
			//(82-51)*100/62
			assertEquals(50, ServiceSupport.number(unitRows(unitNo, 1).get(0), "SIGNAL_STRENGTH"));
		} finally {
			JedisDBUtil.getInstance().hdel(2, "NBUnit", code);
		}
	}

	@Test(timeout = 90000)
	public void protocol16StateFromStatusOrVoltageLow() throws Exception {
		String unitNo = "DC16" + System.currentTimeMillis();
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		// Item 1 carries status 7 and 2700 mV. Item 4 carries voltageLow 0. Item 9 carries
		// voltageLow 1 and antiFoldingStatus 1.
		ServiceSupport.send("msg", ServiceSupport.message("16", unitNo, "{\"id\":\"1\",\"data\":{\"status\":\"7\",\"voltageValue\":\"2700\"}},"
				+ "{\"id\":\"4\",\"data\":{\"voltageLow\":\"0\"}},{\"id\":\"9\",\"data\":{\"voltageLow\":\"1\",\"antiFoldingStatus\":\"1\"}}"));

		List<Map<String, Object>> rows = unitRows(unitNo, 3);
		assertEquals(3, rows.size());
		//status 直接为状态；电压(mV)折算电量 (2700-2400)/600*100
		assertEquals(7, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(50, ServiceSupport.number(rows.get(0), "REMAINING_BATTERY"));
		//低电压 383、电量20；电压正常电量80，防拆 963
		assertEquals(383, ServiceSupport.number(rows.get(1), "UNIT_STATE_ID"));
		assertEquals(20, ServiceSupport.number(rows.get(1), "REMAINING_BATTERY"));
		assertEquals(963, ServiceSupport.number(rows.get(2), "UNIT_STATE_ID"));
		assertEquals(80, ServiceSupport.number(rows.get(2), "REMAINING_BATTERY"));
	}

	@Test(timeout = 90000)
	public void protocol1004CutsUnitNoTo15AndTakesBatteryFromVoltage() throws Exception {
		// The message sends the 15-character unit number followed by "00000". The decoder must
		// keep only the first 15 characters to match T_UNIT.
		String unitNo = ("DC1004" + System.currentTimeMillis()).substring(0, 15);
		ServiceSupport.execute("INSERT INTO T_UNIT (USER_CODE, PUSER_CODE) VALUES ('" + unitNo + "','/0/" + unitNo + "/')");
		ServiceSupport.send("msg", ServiceSupport.message("1004", unitNo + "00000", "{\"id\":\"101\",\"data\":{\"eventType\":\"4\",\"readValue\":\"2.5\","
				+ "\"battery\":\"3.3\",\"signalStrength\":\"30\"}}"));

		List<Map<String, Object>> rows = unitRows(unitNo, 1);
		assertEquals(1, rows.size());
		assertEquals(4, ServiceSupport.number(rows.get(0), "UNIT_STATE_ID"));
		assertEquals(2.5, rows.get(0).get("VALUE1"));
		//电池电压(V) 3.0~3.6 折算电量，信号 (30-5)/5
		assertEquals(50, ServiceSupport.number(rows.get(0), "REMAINING_BATTERY"));
		assertEquals(5, ServiceSupport.number(rows.get(0), "SIGNAL_STRENGTH"));
	}
}
