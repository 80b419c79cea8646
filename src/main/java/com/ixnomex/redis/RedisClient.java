/*
 * Offers list operations on database 0 of the pool JedisDBUtil owns, with byte-array variants so
 * binary payloads such as protobuf messages go in and come out unchanged. Each call borrows one
 * connection, runs one command or script, logs any failure and returns a default (-1, null or an
 * empty list). smembers and flushDB are passed on to JedisUtil.
 */
package com.ixnomex.redis;

import com.ixnomex.savedb.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.util.SafeEncoder;

/**
 * Redis 列表与集合操作(默认库), 写入的数据由其他服务读取
 */
public class RedisClient {
	/*
	 * 日志输出
	 */
	private Logger log = null;
	private static RedisClient instance = null;

	public static synchronized RedisClient getInstance() {
		if (instance == null) {
			instance = new RedisClient();
		}
		return instance;
	}

	public RedisClient() {
		log = Logger.getLogger();
	}

	/**
	 * 连接池与JedisDBUtil共用(默认库 0)
	 */
	private Jedis getJedis() {
		// Selecting 0 explicitly matters because connections in the shared pool may return with
		// another database selected by a JedisDBUtil caller.
		return JedisDBUtil.getInstance().getJedis(0);
	}

	/**
	 * Returns the list length after the push, or -1 on failure.
	 */
	public Long rpush(String key, byte[] value) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis();
			l = jedis.rpush(SafeEncoder.encode(key), value);
		} catch (Exception e) {
			log.writeErrorLog("rpush 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	public Long rpush(String key, String value) {
		// SafeEncoder turns the string into UTF-8 bytes, so text pushes and byte pushes store
		// elements the same way.
		return rpush(key, SafeEncoder.encode(value));
	}

	public List<String> lrange(String key, long start, long end) {
		Jedis jedis = null;
		List<String> ls = null;
		try {
			jedis = getJedis();
			ls = jedis.lrange(key, start, end);
		} catch (Exception e) {
			log.writeErrorLog("lrange 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}

	/**
	 * 从列表头部取走 start 到 end 的元素(取出后从列表中删除), 返回取走的元素
	 */
	public List<String> lpoprange(String key, long start, long end) {
		List<String> ls = new ArrayList<String>();
		// Each element is decoded as UTF-8; on failure the byte overload yields an empty list, so
		// this one returns an empty list too.
		for (byte[] value : lpoprange(SafeEncoder.encode(key), start, end)) {
			ls.add(SafeEncoder.encode(value));
		}
		return ls;
	}

	/**
	 * 字节形式: protobuf 等二进制数据按写入的字节取回
	 */
	@SuppressWarnings("unchecked")
	public List<byte[]> lpoprange(byte[] key, long start, long end) {
		Jedis jedis = null;
		// Collections.emptyList is immutable, so callers must not add to the result of a failed
		// call.
		List<byte[]> ls = Collections.emptyList();
		// 读取与裁剪在同一脚本中执行, 保证原子性; start 之前的元素留在列表头部
		String script = "local ls = redis.call('lrange', KEYS[1], ARGV[1], ARGV[2]) "
				+ "local head = {} "
				+ "if tonumber(ARGV[1]) > 0 then head = redis.call('lrange', KEYS[1], 0, tonumber(ARGV[1]) - 1) end "
				+ "redis.call('ltrim', KEYS[1], tonumber(ARGV[1]) + #ls, -1) "
				+ "for i = #head, 1, -1 do redis.call('lpush', KEYS[1], head[i]) end "
				+ "return ls";
		// Trace for list [a,b,c,d,e], start 1, end 2: the range is [b,c], head is [a], LTRIM from
		// 1+2=3 leaves [d,e], and pushing head back from its last element gives [a,d,e]. With
		// start 0 and end -1 everything is returned and LTRIM from the list length removes the
		// key. If start is past the end, the range is empty and the whole list is pushed back
		// unchanged.
		try {
			jedis = getJedis();
			// start and end travel as decimal strings in ARGV; the script applies tonumber before
			// doing arithmetic on them.
			ls = (List<byte[]>) jedis.eval(SafeEncoder.encode(script), Collections.singletonList(key),
					Arrays.asList(SafeEncoder.encode(String.valueOf(start)), SafeEncoder.encode(String.valueOf(end))));
		} catch (Exception e) {
			log.writeErrorLog("lpoprange 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}

	/**
	 * count follows LREM: positive removes from the head, negative from the tail, 0 removes all
	 * matches. Returns the number removed, or -1 on failure.
	 */
	public Long lrem(String key, long count, String value) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis();
			l = jedis.lrem(key, count, value);
		} catch (Exception e) {
			log.writeErrorLog("lrem 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	//集合与清库同 JedisUtil(默认库 0)
	public Set<String> smembers(String key) {
		return JedisUtil.getInstance().smembers(key);
	}

	public String flushDB() {
		return JedisUtil.getInstance().flushDB();
	}
}
