/*
 * Runs RedisUtil lists against a live Redis: lrange with a maxId returns each entry once, and the
 * long that lrange returns follows the expiry on the wall clock.
 */
package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;

public class RedisUtilTest {
	private RedisUtil redisUtil = RedisUtil.getInstance();
	private String key = "RedisUtilTest_list";

	@After
	public void clear() {
		// Cleanup deletes the list in database 0 through JedisDBUtil.
		JedisDBUtil.getInstance().del(0, key);
	}

	// 传入的 maxId 随读取推进, 已读的元素下次不再读出
	@Test
	public void lrangeReadsEachEntryOnce() {
		redisUtil.rpush(key, "a", 30);
		redisUtil.rpush(key, "b", 30);
		AtomicLong maxId = new AtomicLong();
		assertEquals(2, redisUtil.lrange(key, maxId).size());
		assertEquals(0, redisUtil.lrange(key, maxId).size());
	}

	// 过期时间与另一进程(如 RedisUtilLpopThread)的时钟可比较
	@Test
	public void rpushStampsTheExpiryOnTheWallClock() {
		redisUtil.rpush(key, "a", 30);
		// The returned value divided by 1,000,000 should be about now plus the 30 passed to rpush,
		// read as seconds, within one second.
		long expiry = redisUtil.lrange(key, 0L, new ArrayList<String>()) / 1000000;
		assertEquals(System.currentTimeMillis() + 30000, expiry, 1000);
	}
}
