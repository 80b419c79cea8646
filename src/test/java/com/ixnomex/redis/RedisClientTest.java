/*
 * Tests RedisClient lists against a live Redis: taking a range off the head, keeping the elements
 * before start, and getting back equal a protobuf alarm pushed as bytes.
 */
package com.ixnomex.redis;

import static org.junit.Assert.assertEquals;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.savedb.util.SN;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import redis.clients.util.SafeEncoder;

public class RedisClientTest {
	private RedisClient client = RedisClient.getInstance();
	private String key = "RedisClientTest_list";

	@After
	public void clear() {
		// The range 0 to -1 takes every element, which empties the list between tests.
		client.lpoprange(key, 0, -1);
	}

	@Test
	public void lpoprangeTakesTheRangeOffTheHead() {
		for (String s : new String[] { "a", "b", "c", "d", "e" }) {
			client.rpush(key, s);
		}
		// Taking indexes 0 to 2 leaves only d and e in the list.
		assertEquals(Arrays.asList("a", "b", "c"), client.lpoprange(key, 0, 2));
		assertEquals(Arrays.asList("d", "e"), client.lrange(key, 0, -1));
	}

	// start 之前的元素留在列表中
	@Test
	public void lpoprangeKeepsTheElementsBeforeStart() {
		for (String s : new String[] { "a", "b", "c", "d", "e" }) {
			client.rpush(key, s);
		}
		assertEquals(Arrays.asList("b", "c"), client.lpoprange(key, 1, 2));
		assertEquals(Arrays.asList("a", "d", "e"), client.lrange(key, 0, -1));
	}

	// 按 RedisClientRpushThread 组装告警(附件超过 127 字节), 按 RedisClientLpopThread 的方式以字节读回
	@Test
	public void alarmInfoComesBackWholeFromRedis() throws Exception {
		DeliverBuff.AlarmInfo.Builder info = DeliverBuff.AlarmInfo.newBuilder();
		info.setSn(SN.NextSnVal());
		info.setDeviceId("00000003");
		info.setStamp("00000003");
		info.setType(10);
		// 200 characters make the attachment's length prefix take two varint bytes, and reading
		// through the byte overload avoids any string decoding of the payload.
		info.addAttachment(new String(new char[200]).replace('\0', 'a'));
		DeliverBuff.AlarmInfo alarmInfo = info.build();
		client.rpush(key, alarmInfo.toByteArray());

		// LRANGE clips the range 0 to 20 to the single element present.
		List<byte[]> ls = client.lpoprange(SafeEncoder.encode(key), 0, 20);
		assertEquals(1, ls.size());
		assertEquals(alarmInfo, DeliverBuff.AlarmInfo.parseFrom(ls.get(0)));
	}
}
