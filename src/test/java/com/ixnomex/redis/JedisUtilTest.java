/*
 * Runs JedisUtil against a live Redis. It checks that getex reads each key once as maxId advances,
 * that maxId follows the wall clock, and that a JedisUtil built with pool keys missing from the
 * configuration still works.
 */
package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;

import com.ixnomex.savedb.util.PropertiesUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

public class JedisUtilTest {
	private JedisUtil util = JedisUtil.getInstance();
	/**
	 * The millisecond suffix keeps keys from different runs apart.
	 */
	private String key = "JedisUtilTest_msg" + System.currentTimeMillis();

	// 按 JedisUtilLpopThread 的读法: 每个键读出一次, maxId 随读取推进
	@Test
	public void getexReadsEachKeyOnce() {
		for (int i = 0; i < 5; i++) {
			util.setex(key, 30, "v" + i);
		}
		AtomicLong maxId = new AtomicLong();
		List<String> ls = util.getex(key, maxId);
		// Sorted first because the order in which getex returns keys is not asserted.
		Collections.sort(ls);
		assertEquals(Arrays.asList("v0", "v1", "v2", "v3", "v4"), ls);
		// A second read with the same maxId must return nothing, and the later write must be the
		// only value on the next read.
		assertEquals(0, util.getex(key, maxId).size());
		util.setex(key, 30, "v5");
		assertEquals(Arrays.asList("v5"), util.getex(key, maxId));
	}

	// 键的时间戳与另一进程(如 JedisUtilRpushThread)的时钟可比较
	@Test
	public void setexStampsKeysOnTheWallClock() {
		util.setex(key, 30, "v");
		AtomicLong maxId = new AtomicLong();
		util.getex(key, maxId);
		// maxId is expected in units where dividing by 1,000,000 gives milliseconds; the delta
		// allows one second of difference.
		assertEquals(System.currentTimeMillis(), maxId.get() / 1000000, 1000);
	}

	// 配置中缺少连接池的键时沿用缺省值, 连接池照常可用
	@Test
	public void aMissingPoolSettingKeepsItsDefault() {
		Properties p = PropertiesUtils.getRedisProperties();
		String maxTotal = p.getProperty("jedis.pool.maxTotal");
		String block = p.getProperty("jedis.pool.blockWhenExhausted");
		// Both keys must exist beforehand, because the restore passes the saved values to
		// setProperty, which rejects null.
		p.remove("jedis.pool.maxTotal");
		p.remove("jedis.pool.blockWhenExhausted");
		try {
			JedisUtil missing = new JedisUtil();
			assertEquals("OK", missing.set(key, "v"));
			missing.del(key);
		} finally {
			p.setProperty("jedis.pool.maxTotal", maxTotal);
			p.setProperty("jedis.pool.blockWhenExhausted", block);
		}
	}
}
