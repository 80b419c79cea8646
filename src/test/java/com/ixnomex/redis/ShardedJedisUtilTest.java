/*
 * Checks that ShardedJedisUtil.lrange reads a list written by RedisUtil.rpush once per entry, with
 * maxId advancing so a second read is empty. Cleanup deletes the key in database 0 through
 * JedisDBUtil.
 */
package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;

public class ShardedJedisUtilTest {
	private String key = "ShardedJedisUtilTest_list";

	@After
	public void clear() {
		JedisDBUtil.getInstance().del(0, key);
	}

	// 读 RedisUtil.rpush 写入的列表: maxId 随读取推进, 已读的元素下次不再读出
	@Test
	public void lrangeReadsEachEntryOnce() {
		ShardedJedisUtil util = ShardedJedisUtil.getInstance();
		RedisUtil.getInstance().rpush(key, "a", 30);
		AtomicLong maxId = new AtomicLong();
		assertEquals(1, util.lrange(key, maxId).size());
		assertEquals(0, util.lrange(key, maxId).size());
	}
}
