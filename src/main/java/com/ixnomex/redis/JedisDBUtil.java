/*
 * Wraps a pooled Jedis client so each command runs against a database number the caller chooses. A
 * lazily created singleton builds one JedisPool from the Redis properties. Every public command
 * borrows a connection through getJedis, which selects the database first, then runs one command
 * and returns the connection in a finally block. Failures are logged and turned into a per-method
 * default instead of being thrown. The bulk readers kvs, keys and vals list the string-typed keys
 * of a database and fetch their values in key order.
 */
package com.ixnomex.redis;

import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * 按库号操作Redis：每次调用先选择传入的db，再执行命令
 */
public class JedisDBUtil {
	/*
	 * 日志输出
	 */
	private Logger log = null;
	/**
	 * The one shared instance; RedisClient borrows connections through its getJedis, so both
	 * classes draw on the same pool.
	 */
	private static JedisDBUtil instance = null;
	/*
	 * 声明redis 的连接池
	 */
	private JedisPool jedisPool;

	/*
	 * Redis配置
	 */
	private Properties properties = null;

	/**
	 * Synchronized so that concurrent first callers build only one pool. If the constructor
	 * throws, for example on a non-numeric pool setting, instance stays null and the next call
	 * tries again.
	 */
	public static synchronized JedisDBUtil getInstance() {
		if (instance == null) {
			instance = new JedisDBUtil();
		}
		return instance;
	}

	/**
	 * The Redis properties are read once here, so a configuration change after the first
	 * getInstance call has no effect on the existing pool.
	 */
	private JedisDBUtil() {
		log = Logger.getLogger();
		initialJedisPool();
	}

	/**
	 * 按Redis配置(与JedisUtil相同的键及缺省值)创建连接池
	 */
	private void initialJedisPool() {
		properties = PropertiesUtils.getRedisProperties();
		JedisPoolConfig config = new JedisPoolConfig();
		// Each numeric setting is parsed straight from getValue, so a non-numeric value throws
		// NumberFormatException out of the constructor.
		config.setMinIdle(Integer.parseInt(getValue("jedis.pool.minIdle", "50")));
		config.setMaxIdle(Integer.parseInt(getValue("jedis.pool.maxIdle", "500")));
		config.setMaxTotal(Integer.parseInt(getValue("jedis.pool.maxTotal", "10000")));
		config.setMaxWaitMillis(Long.parseLong(getValue("jedis.pool.maxWaitMillis", "30000")));

		config.setMinEvictableIdleTimeMillis(Long.parseLong(getValue("jedis.pool.minEvictableIdleTimeMillis", "1800000")));
		config.setNumTestsPerEvictionRun(Integer.parseInt(getValue("jedis.pool.numTestsPerEvictionRun", "3")));

		config.setSoftMinEvictableIdleTimeMillis(Long.parseLong(getValue("jedis.pool.softMinEvictableIdleTimeMillis", "1800000")));
		config.setTestOnBorrow(Boolean.parseBoolean(getValue("jedis.pool.testOnBorrow", "false")));
		config.setTestOnReturn(Boolean.parseBoolean(getValue("jedis.pool.testOnReturn", "true")));
		config.setTestWhileIdle(Boolean.parseBoolean(getValue("jedis.pool.testWhileIdle", "false")));
		// In commons-pool a non-positive interval means no evictor thread runs, so the
		// idle-eviction settings above take effect only when this is set to a positive value.
		config.setTimeBetweenEvictionRunsMillis(Long.parseLong(getValue("jedis.pool.timeBetweenEvictionRunsMillis", "-1")));

		config.setBlockWhenExhausted(Boolean.parseBoolean(getValue("jedis.pool.blockWhenExhausted", "true")));
		config.setEvictionPolicyClassName(getValue("jedis.pool.evictionPolicyClassName", "org.apache.commons.pool2.impl.DefaultEvictionPolicy"));
		config.setJmxEnabled(Boolean.parseBoolean(getValue("jedis.pool.jmxEnabled", "true")));

		// Host and password are read with getProperty rather than getValue, so they are not
		// trimmed and get no default; port and the millisecond timeout do go through getValue.
		jedisPool = new JedisPool(config, properties.getProperty("redis.ip"),
				Integer.parseInt(getValue("redis.port", "0")),
				Integer.parseInt(getValue("redis.timeout", "500")),
				properties.getProperty("redis.auth"));
	}

	/**
	 * Returns the trimmed value, or the default only when the key is absent; a key present but
	 * blank yields "", which parseInt rejects.
	 */
	private String getValue(String key, String defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : value.trim();
	}

	/*
	 * 从连接池借出连接并选择库
	 */
	Jedis getJedis(int db) {
		// When the pool is exhausted and blockWhenExhausted is true, this waits up to
		// maxWaitMillis before failing.
		Jedis jedis = jedisPool.getResource();
		try {
			// Pooled connections keep whichever database their previous borrower selected, so
			// selecting on every borrow is what keeps each command on the requested database.
			jedis.select(db);
		} catch (RuntimeException e) {
			// 选库失败时归还连接, 调用方拿不到它
			jedis.close();
			// Rethrown so the caller's catch logs it; the caller's jedis variable stays null, so
			// its finally block does not close the connection a second time.
			throw e;
		}
		return jedis;
	}

	/**
	 * Returns "OK" from Redis on success; on any failure the error is logged and "" comes back.
	 */
	public String set(int db, String key, String value) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = getJedis(db);
			s = jedis.set(key, value);
		} catch (Exception e) {
			log.writeErrorLog("set 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				// Closing a pooled Jedis returns it to the pool instead of dropping the socket.
				jedis.close();
			}
		}
		return s;
	}

	/**
	 * A missing key gives null from Jedis while a failure gives "", so callers can tell the two
	 * apart; JedisDBUtilTest relies on the null.
	 */
	public String get(int db, String key) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = getJedis(db);
			s = jedis.get(key);
		} catch (Exception e) {
			log.writeErrorLog("get 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}

	/**
	 * Returns false both when the key is absent and when the call fails.
	 */
	public Boolean exists(int db, String key) {
		Jedis jedis = null;
		boolean bl = false;
		try {
			jedis = getJedis(db);
			bl = jedis.exists(key);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return bl;
	}

	/**
	 * Returns the number of keys removed (0 or 1 for one key), or -1 after a logged failure.
	 */
	public Long del(int db, String key) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis(db);
			l = jedis.del(key);
		} catch (Exception e) {
			log.writeErrorLog("del 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	/**
	 * Redis treats a missing key as 0, so the first call on a new key returns 1; -1 comes back on
	 * failure.
	 */
	public Long incr(int db, String key) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis(db);
			l = jedis.incr(key);
		} catch (Exception e) {
			log.writeErrorLog("incr 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	/**
	 * Returns 1 when the field is new, 0 when an existing field is overwritten, and -1 on failure.
	 */
	public Long hset(int db, String key, String field, String value) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis(db);
			l = jedis.hset(key, field, value);
		} catch (Exception e) {
			log.writeErrorLog("hset 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	/**
	 * Like get: null for a missing field or key, "" after a failure.
	 */
	public String hget(int db, String key, String field) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = getJedis(db);
			s = jedis.hget(key, field);
		} catch (Exception e) {
			log.writeErrorLog("hget 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}

	/**
	 * Returns 1 or 0 fields removed, or -1 on failure.
	 */
	public Long hdel(int db, String key, String field) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = getJedis(db);
			l = jedis.hdel(key, field);
		} catch (Exception e) {
			log.writeErrorLog("hdel 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}

	/**
	 * An empty set for a missing key, null after a failure.
	 */
	public Set<String> hkeys(int db, String key) {
		Jedis jedis = null;
		Set<String> st = null;
		try {
			jedis = getJedis(db);
			st = jedis.hkeys(key);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return st;
	}

	/**
	 * 库中所有字符串类型的键及其值, "key" 与 "value" 均为 byte[][], 下标一一对应
	 */
	public HashMap<String, byte[][]> kvs(int db) {
		// Both arrays come from one borrowed connection, so they describe the same database, and
		// on failure the whole map is null rather than half filled. Example: a database holding
		// string u1=x and a hash h yields key [u1] and value [x].
		Jedis jedis = null;
		HashMap<String, byte[][]> hm = null;
		try {
			jedis = getJedis(db);
			byte[][] keys = stringKeys(jedis);
			hm = new HashMap<String, byte[][]>();
			hm.put("key", keys);
			hm.put("value", values(jedis, keys));
		} catch (Exception e) {
			log.writeErrorLog("kvs 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return hm;
	}

	/**
	 * 库中所有字符串类型的键
	 */
	public byte[][] keys(int db) {
		Jedis jedis = null;
		// Starts as an empty array, so a failure returns empty, unlike kvs, which returns null.
		byte[][] keys = new byte[0][];
		try {
			jedis = getJedis(db);
			keys = stringKeys(jedis);
		} catch (Exception e) {
			log.writeErrorLog("keys 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return keys;
	}

	/**
	 * 库中所有字符串类型键的值
	 */
	public byte[][] vals(int db) {
		Jedis jedis = null;
		byte[][] values = new byte[0][];
		try {
			jedis = getJedis(db);
			// Keys are listed again on each call, so the result of vals lines up with a separate
			// keys call only if the database did not change in between.
			values = values(jedis, stringKeys(jedis));
		} catch (Exception e) {
			log.writeErrorLog("vals 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return values;
	}

	/*
	 * 跳过 hash、list、set 等非字符串的键
	 */
	private byte[][] stringKeys(Jedis jedis) {
		List<byte[]> ls = new ArrayList<byte[]>();
		// KEYS * scans the whole database in one blocking command, and TYPE then costs one round
		// trip per key. A key deleted after KEYS reports type "none" and is dropped.
		for (byte[] key : jedis.keys("*".getBytes(StandardCharsets.UTF_8))) {
			if ("string".equals(jedis.type(key))) {
				ls.add(key);
			}
		}
		return ls.toArray(new byte[ls.size()][]);
	}

	/*
	 * 按键的顺序取值, 已删除的键值为 null
	 */
	private byte[][] values(Jedis jedis, byte[][] keys) {
		// Redis rejects MGET with no arguments, so an empty key list returns an empty array here
		// instead of raising an error.
		if (keys.length == 0) {
			return new byte[0][];
		}
		// MGET answers in the order of the keys given, which is what keeps value[i] paired with
		// key[i].
		List<byte[]> ls = jedis.mget(keys);
		return ls.toArray(new byte[ls.size()][]);
	}

	/**
	 * CONFIG GET reads server settings, so the selected database does not change the result; null
	 * is returned after a failure.
	 */
	public List<String> configGet(int db, String pattern) {
		Jedis jedis = null;
		List<String> ls = null;
		try {
			jedis = getJedis(db);
			ls = jedis.configGet(pattern);
		} catch (Exception e) {
			log.writeErrorLog("configGet 异常:" + e.getMessage());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}

	/**
	 * Redis 中的字节转为字符串(Jedis 按 UTF-8 写入), null 仍为 null
	 */
	public static String hexToEncode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
