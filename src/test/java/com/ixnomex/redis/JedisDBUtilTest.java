package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class JedisDBUtilTest {

	// 按 UnitOnlineCheckThread 的读法：kvs 取库中字符串键值, hexToEncode 转为字符串
	@Test
	public void kvsReadsBackTheStringKeysOfTheGivenDb() {
		JedisDBUtil jedisUtil = JedisDBUtil.getInstance();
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
			for (int k = 0; k < values.length; k++) {
				read.put(JedisDBUtil.hexToEncode(keys[k]), JedisDBUtil.hexToEncode(values[k]));
			}
			assertEquals(value, read.get(key));
			assertFalse(read.containsKey("JedisDBUtilTest_hash"));
			assertNull(jedisUtil.get(db - 1, key));
		} finally {
			jedisUtil.del(db, key);
			jedisUtil.del(db, "JedisDBUtilTest_hash");
		}
	}
}
