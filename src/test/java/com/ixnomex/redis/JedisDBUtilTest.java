/*
 * Runs JedisDBUtil against a live Redis and database. It checks that string keys are read back per
 * database, that a failed database select returns its connection to the pool, and that
 * Unit.cacheOnLineStatus keeps its time when Redis is unreachable. The last test replaces the
 * private pool by reflection and restores the original in a finally block.
 */
package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.Unit;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.HashMap;

import org.junit.Test;

import redis.clients.jedis.JedisPool;

public class JedisDBUtilTest {

	// 按 UnitOnlineCheckThread 的读法：kvs 取库中字符串键值, hexToEncode 转为字符串
	@Test
	public void kvsReadsBackTheStringKeysOfTheGivenDb() {
		JedisDBUtil jedisUtil = JedisDBUtil.getInstance();
		// Database 13 keeps these keys apart from databases 0 and 1, which the other tests write
		// to.
		int db = 13;
		String key = "JedisDBUtilTest_unit";
		String value = "9,1,1700000000000,2023-11-15 06:13:20";
		try {
			jedisUtil.set(db, key, value);
			jedisUtil.hset(db, "JedisDBUtilTest_hash", "field", "value");

			HashMap hm = jedisUtil.kvs(db);
			byte[][] keys = (byte[][]) hm.get("key");
			byte[][] values = (byte[][]) hm.get("value");
			HashMap<String, String> read = new HashMap<String, String>();
			// kvs pairs key[k] with value[k] by index, so one loop reads both arrays.
			for (int k = 0; k < values.length; k++) {
				read.put(JedisDBUtil.hexToEncode(keys[k]), JedisDBUtil.hexToEncode(values[k]));
			}
			assertEquals(value, read.get(key));
			assertFalse(read.containsKey("JedisDBUtilTest_hash"));
			// The key was written only to database 13, so database 12 must report it missing; this
			// shows the select applies to each call.
			assertNull(jedisUtil.get(db - 1, key));
		} finally {
			jedisUtil.del(db, key);
			jedisUtil.del(db, "JedisDBUtilTest_hash");
		}
	}

	private static Field poolField() throws Exception {
		// Gives the tests access to the private jedisPool field so they can inspect or replace the
		// pool.
		Field f = JedisDBUtil.class.getDeclaredField("jedisPool");
		f.setAccessible(true);
		return f;
	}

	// 选库失败(库号超出范围)时借出的连接归还连接池
	@Test
	public void aFailedSelectGivesTheConnectionBack() throws Exception {
		JedisPool pool = (JedisPool) poolField().get(JedisDBUtil.getInstance());
		int active = pool.getNumActive();
		// Database 99 is beyond the 16 databases of a default Redis configuration, so each select
		// fails. Without the close in getJedis, each failure would leave one more connection
		// active.
		for (int i = 0; i < 20; i++) {
			JedisDBUtil.getInstance().get(99, "JedisDBUtilTest_unit");
		}
		// The check uses "< 20" rather than equality, so connections borrowed by other code at the
		// same moment do not break it.
		assertTrue(pool.getNumActive() - active < 20);
	}

	// Redis 不可达时 Unit.cacheOnLineStatus 不推进下次查询的时间
	@Test
	public void cacheOnLineStatusKeepsItsTimeWhenRedisFails() throws Exception {
		JedisDBUtil jedisUtil = JedisDBUtil.getInstance();
		Object pool = poolField().get(jedisUtil);
		Connection conn = ConnectionManager.openConnection();
		try {
			conn.createStatement().executeUpdate("INSERT INTO T_UNIT (USER_CODE, GATEWAY_NO, IS_ONLINE, ONLINE_STAMP)"
					+ " VALUES ('JEDISDBUTILTEST01', 3, 1, '2030-01-01 00:00:00')");
			// Nothing is expected to listen on port 1, so every borrow fails and Unit sees only
			// Redis errors.
			poolField().set(jedisUtil, new JedisPool("127.0.0.1", 1));
			assertEquals("2029-12-31 00:00:00", new Unit().cacheOnLineStatus("2029-12-31 00:00:00"));
		} finally {
			poolField().set(jedisUtil, pool);
			conn.createStatement().executeUpdate("DELETE FROM T_UNIT WHERE USER_CODE = 'JEDISDBUTILTEST01'");
			conn.close();
		}
	}
}
