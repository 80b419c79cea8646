/*
 * Wraps a Jedis connection pool behind a lazily created shared instance and exposes one method per
 * Redis command. Construction reads connection and pool settings from the Redis properties,
 * keeping each field's default when a key is absent, builds the pool from them, and only then
 * obtains the logger. Each command method borrows a connection, runs its command, logs any
 * exception and returns a fallback value ("", false, -1 or null), and closes the connection in
 * finally. setex, llen, getex and both lrange methods share a key format in which a nanosecond
 * stamp and "~" come before the text, and maxId lets repeated reads skip stamps already seen.
 */
package com.ixnomex.redis;

import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class JedisUtil {
	/*
	 * 日志输出
	 */
	private Logger log = null;	
	/**
	 * Shared instance returned by getInstance; replaced with a newly built one when the probe read
	 * in getInstance throws.
	 */
	private static JedisUtil instance = null;
	/*
	 *声明redis 的连接池 
	 */
	private JedisPool jedisPool;

	/*
	 * Redis服务器IP
	 */
	private final String REDIS_IP = "redis.ip";
	
	/*
	 * Redis的端口号
	 */
	private final String REDIS_PORT = "redis.port";
	
	/*
	 * 连接Redis超时时间
	 */
	private final String REDIS_TIMEOUT = "redis.timeout";
	
	/*
	 * 访问Redis认证密码
	 */
	private final String REDIS_AUTH = "redis.auth";

	/*
	 * 配置文件操作类
	 */
	Properties properties = null;
	
	/*
	 * property 中设置的参数
	 */
	String redis_ip = null;
	
	/**
	 * Stays 0 unless redis.port is present; the pool is built with whatever value remains.
	 */
	int redis_port = 0;

	String redis_auth = null;
	
	/**
	 * Socket timeout in milliseconds given to the pool, 500 unless redis.timeout overrides it.
	 */
	int redis_timeout = 500;

	/*
	 * property 中设置的连接池参数
	 */
	int minIdle = 50;
	
	int maxIdle = 500;
	
	int maxTotal = 10000;
	
	long maxWaitMillis = 30000;
	
	/**
	 * 60 * 30 * 1000 = 1,800,000 ms, so a connection must sit idle for 30 minutes before the
	 * evictor may remove it.
	 */
	long minEvictableIdleTimeMillis = 60 * 30 * 1000;

	int numTestsPerEvictionRun = 3;

	long softMinEvictableIdleTimeMillis = 60 * 30 * 1000;

	boolean testOnBorrow = false;

	boolean testOnReturn = true;

	boolean testWhileIdle = false;

	/**
	 * A non-positive value means the pool runs no background eviction, so the idle-eviction
	 * settings above take effect only if this is configured positive.
	 */
	int timeBetweenEvictionRunsMillis = -1;
	
	boolean blockWhenExhausted = true;
	
	String evictionPolicyClassName = "org.apache.commons.pool2.impl.DefaultEvictionPolicy";
	
	boolean jmxEnabled = true;

	/**
	 * Synchronized so that concurrent first callers all receive one instance. On later calls it
	 * probes the existing instance with a read of unitInfoUpdateStamp and builds a whole new
	 * instance if that call throws.
	 */
	public static synchronized JedisUtil getInstance() {
		if (instance == null) {
			instance = new JedisUtil();
		}
		else {
			try {
				instance.get("unitInfoUpdateStamp");
			} catch (Exception e) {
				instance.log.writeErrorLog("Redis 连接异常,重新连接!" + e.getMessage());
				e.printStackTrace();
				instance = new JedisUtil();
			}
		}
		return instance;
	}

	/**
	 * Public, so code such as the load-test threads can create its own pool instead of using
	 * getInstance.
	 */
	public JedisUtil() {
		initial();
	}

	/**
	 * Order matters: initialJedisPool reads the fields that initialProperty fills, and log is
	 * assigned last, so it is still null while those two run.
	 */
	private void initial() {
		initialProperty();
		initialJedisPool();
		log = Logger.getLogger();
	}

	/**
	 * 从Redis配置中读取连接及连接池参数
	 */
	private void initialProperty() {
		// Any exception here is only printed, for example a non-numeric port. Fields read before
		// the failure keep their new values, later ones keep their defaults, and the pool is still
		// built.
		try {
			properties = PropertiesUtils.getRedisProperties();

			// 连接的配置
			redis_ip = properties.getProperty(REDIS_IP);
			// Port and timeout go through getIntegerValue so an absent key keeps the default; ip
			// and auth are read directly and are null when absent.
			redis_port = getIntegerValue(REDIS_PORT, redis_port);
			redis_timeout = getIntegerValue(REDIS_TIMEOUT, redis_timeout);
			redis_auth = properties.getProperty(REDIS_AUTH);

			minIdle = getIntegerValue("jedis.pool.minIdle", minIdle);
			maxIdle = getIntegerValue("jedis.pool.maxIdle", maxIdle);
			maxTotal = getIntegerValue("jedis.pool.maxTotal", maxTotal);
			maxWaitMillis = getLongValue("jedis.pool.maxWaitMillis", maxWaitMillis);

			minEvictableIdleTimeMillis = getLongValue("jedis.pool.minEvictableIdleTimeMillis", minEvictableIdleTimeMillis);
			numTestsPerEvictionRun = getIntegerValue("jedis.pool.numTestsPerEvictionRun", numTestsPerEvictionRun);

			softMinEvictableIdleTimeMillis = getLongValue("jedis.pool.softMinEvictableIdleTimeMillis", softMinEvictableIdleTimeMillis);
			testOnBorrow = getBooleanValue("jedis.pool.testOnBorrow", testOnBorrow);
			testOnReturn = getBooleanValue("jedis.pool.testOnReturn", testOnReturn);
			testWhileIdle = getBooleanValue("jedis.pool.testWhileIdle", testWhileIdle);
			timeBetweenEvictionRunsMillis = getIntegerValue("jedis.pool.timeBetweenEvictionRunsMillis", timeBetweenEvictionRunsMillis);
			
			blockWhenExhausted = getBooleanValue("jedis.pool.blockWhenExhausted", blockWhenExhausted);
			evictionPolicyClassName = getStringValue("jedis.pool.evictionPolicyClassName", evictionPolicyClassName);
			jmxEnabled = getBooleanValue("jedis.pool.jmxEnabled", jmxEnabled);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the trimmed property parsed as an int, or defaultValue when the key is absent; e.g.
	 * " 6379 " gives 6379. A present non-numeric value throws NumberFormatException. Requires
	 * properties to be loaded already.
	 */
	public int getIntegerValue(String key, int defaultValue) {
		int value = defaultValue;
		if(properties.containsKey(key)) {
			value = Integer.parseInt(properties.getProperty(key).trim());
		}
		return value;
	}

	/**
	 * Same lookup as getIntegerValue, parsed as a long.
	 */
	public long getLongValue(String key, long defaultValue) {
		long value = defaultValue;
		if(properties.containsKey(key)) {
			value = Long.parseLong(properties.getProperty(key).trim());
		}
		return value;
	}

	/**
	 * Same lookup as getIntegerValue, returning the trimmed text itself.
	 */
	public String getStringValue(String key, String defaultValue) {
		String value = defaultValue;
		if(properties.containsKey(key)) {
			value = properties.getProperty(key).trim();
		}
		return value;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so any other present
	 * value, such as "yes", yields false rather than the default.
	 */
	public boolean getBooleanValue(String key, boolean defaultValue) {
		boolean value = defaultValue;
		if(properties.containsKey(key)) {
			value = Boolean.parseBoolean(properties.getProperty(key).trim());
		}
		return value;
	}
	
	/**
	 * 按读取的参数创建连接池
	 */
	private void initialJedisPool() {
		// Copies every field read by initialProperty into the pool configuration.
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMinIdle(minIdle);
		config.setMaxIdle(maxIdle);
		config.setMaxTotal(maxTotal);
		config.setMaxWaitMillis(maxWaitMillis);

		config.setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);
		config.setNumTestsPerEvictionRun(numTestsPerEvictionRun);

		config.setSoftMinEvictableIdleTimeMillis(softMinEvictableIdleTimeMillis);
		config.setTestOnBorrow(testOnBorrow);
		config.setTestOnReturn(testOnReturn);
		config.setTestWhileIdle(testWhileIdle);
		config.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);

		config.setBlockWhenExhausted(blockWhenExhausted);
		config.setEvictionPolicyClassName(evictionPolicyClassName);
		config.setJmxEnabled(jmxEnabled);
		
		jedisPool = new JedisPool(config, redis_ip, redis_port, redis_timeout, redis_auth);
	}

	/**
	 * Returns the server's reply to SET, or "" when borrowing a connection or the command fails.
	 */
	public String set(String key, String value) {
		Jedis jedis = null;
		String s = "";
		try {
			// Borrowed from the pool; the finally block closes it, which hands it back, even when
			// the command throws. Every command method below follows this pattern.
			jedis = jedisPool.getResource();
			s = jedis.set(key, value);
		} catch (Exception e) {
			log.writeErrorLog("set 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}

	/**
	 * Returns the stored value, null when Redis has no such key, or "" when the call fails, so a
	 * failure can be told apart from a missing key.
	 */
	public String get(String key) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = jedisPool.getResource();
			s = jedis.get(key);
		} catch (Exception e) {
			log.writeErrorLog("get 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}

	/**
	 * Returns false on failure as well as when the key is missing.
	 */
	public Boolean exists(String key) {
		Jedis jedis = null;
		boolean bl = false;
		try {
			jedis = jedisPool.getResource();
			bl = jedis.exists(key);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return bl;
	}

	/**
	 * Returns the number of keys removed, or -1 on failure.
	 */
	public Long del(String key) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.del(key);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	
	/**
	 * Stores value under "<stamp>~<key>" for timeout seconds, where stamp is RedisUtil.NANO_OFFSET
	 * plus System.nanoTime(). Each call therefore writes a new key instead of overwriting one, and
	 * llen and getex later find these entries by the key suffix.
	 */
	public void setex(String key, int timeout, String value) {
		Jedis jedis = null;
		long t = RedisUtil.NANO_OFFSET + System.nanoTime();
		try {
			jedis = jedisPool.getResource();
			jedis.setex(t + "~" + key, timeout, value);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
	}
	
	/**
	 * Counts keys matching "*" + key using KEYS, which scans the whole keyspace. This counts
	 * stamped setex entries and any other key ending with key, not list elements. Returns -1 on
	 * failure.
	 */
	public int llen(String key) {
		Jedis jedis = null;
		int i = -1;
		try {
			jedis = jedisPool.getResource();
			i = jedis.keys("*" + key).size();
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return i;
	}

	/**
	 * Returns the values of stamped keys whose stamp exceeds maxId at entry, and raises maxId to
	 * the largest stamp seen. Example: maxId 100 with keys 90~k, 120~k and 150~k returns the last
	 * two values, in KEYS order, and leaves maxId at 150.
	 */
	public List<String> getex(String key, AtomicLong maxId) {
		Jedis jedis = null;
		List<String> ls = new ArrayList<String>();
		long ltimemillis = 0;
		long lastId = maxId.get();
		try {
			jedis = jedisPool.getResource();
			Iterator<String> iterator = jedis.keys("*" + key).iterator();
			while (iterator.hasNext()) {
				String iKey = iterator.next();
				if (isNotBlank(iKey)) {
					// inx > 0 also skips keys that begin with "~". A non-numeric prefix makes
					// parseLong throw, which ends the scan, and the values gathered so far are
					// returned.
					int inx = iKey.indexOf("~");
					if (inx > 0) {
						String timemillis = iKey.substring(0, inx);
						ltimemillis = Long.parseLong(timemillis);
						// Compares against lastId, captured at entry, rather than the already
						// raised maxId, so every entry newer than the starting point is returned
						// whatever order KEYS gives.
						if (ltimemillis > lastId) {
							ls.add(jedis.get(iKey));
							if (ltimemillis > maxId.get()) {
								setLongValue(maxId, ltimemillis);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}


	
	/**
	 * Reads the whole list (LRANGE with end index llen, one past the last element), then removes
	 * from the returned copy every element whose stamp is at or below maxId. start counts elements
	 * whose stamp is earlier than the current stamp, and ltrim then drops that many elements from
	 * the head of the Redis list.
	 */
	public List<String> lrange(String key, AtomicLong maxId) {
		Jedis jedis = null;
		List<String> ls = null;
		try {
			jedis = jedisPool.getResource();
			ls = jedis.lrange(key, 0, jedis.llen(key));
			int start = 0, inx = -1;
			long ltimemillis = 0;
			Iterator<String> iterator = ls.iterator();
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (isNotBlank(s)) {
					inx = s.indexOf("~");
					Long ll = RedisUtil.NANO_OFFSET + System.nanoTime();
					if (inx > 0) {
						String timemillis = s.substring(0, inx);
						ltimemillis = Long.parseLong(timemillis);

						if (ltimemillis <= maxId.get()) {
							iterator.remove();
						}

						if (ltimemillis < ll) {
							start++;
						}

					}
				}
			}

			// maxId becomes the stamp of the last stamped element visited, not the largest one. An
			// empty list, or a list with no stamped elements, sets it to 0.
			setLongValue(maxId, ltimemillis);

			// 裁掉列表头部已读取的元素
			if (start > 0) {
				jedis.ltrim(key, start, jedis.llen(key));
			}
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}

	/**
	 * Same read, filter and trim as the AtomicLong overload, but appends into the caller's list
	 * and returns the new maxId instead of updating it. The loop walks all of ls, so elements
	 * already in it are also filtered and counted toward the trim. If reading or parsing throws
	 * first, the passed maxId is returned unchanged.
	 */
	public long lrange(String key, long maxId, List<String> ls) {
		Jedis jedis = null;
		try {
			jedis = jedisPool.getResource();
			ls.addAll(jedis.lrange(key, 0, jedis.llen(key)));
			int start = 0, inx = -1;
			long ltimemillis = 0;
			Iterator<String> iterator = ls.iterator();
			while (iterator.hasNext()) {
				String s = iterator.next();
				if (isNotBlank(s)) {
					inx = s.indexOf("~");
					Long ll = RedisUtil.NANO_OFFSET + System.nanoTime();
					if (inx > 0) {
						String timemillis = s.substring(0, inx);
						ltimemillis = Long.parseLong(timemillis);

						if (ltimemillis <= maxId) {
							iterator.remove();
						}
						if (ltimemillis < ll) {
							start++;
						}
					}
				}
			}
			maxId = ltimemillis;
			if (start > 0) {
				jedis.ltrim(key, start, jedis.llen(key));
			}
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return maxId;
	}
	
	/**
	 * Returns HSET's count: 1 when the field is new, 0 when it overwrites an existing field, -1 on
	 * failure.
	 */
	public Long hset(String key,final String field,final String value) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.hset(key, field, value);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	  
	/**
	 * Returns the field value, null when the field is absent, or "" on failure.
	 */
	public String hget(String key,final String field) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = jedisPool.getResource();
			s = jedis.hget(key, field);
		} catch (Exception e) {
			log.writeErrorLog("exists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}

	public Boolean hexists(String key,final String field) {
		Jedis jedis = null;
		boolean bl = false;
		try {
			jedis = jedisPool.getResource();
			bl = jedis.hexists(key, field);
		} catch (Exception e) {
			log.writeErrorLog("hexists 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return bl;
	}
	
	/**
	 * Returns the number of fields actually removed; absent fields are not counted, and failure
	 * gives -1.
	 */
	public Long hdel(String key,final String... fields) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.hdel(key, fields);
		} catch (Exception e) {
			log.writeErrorLog("hdel 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	/**
	 * Returns -1 on failure, which the count thread then divides and prints like a real size.
	 */
	public Long hlen(String key) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.hlen(key);
		} catch (Exception e) {
			log.writeErrorLog("hlen 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	/**
	 * Returns null on failure, so callers must check before iterating; hvals, hmget and smembers
	 * behave the same way.
	 */
	public Set<String> hkeys(String key) {
		Jedis jedis = null;
		Set<String> st = null;
		try {
			jedis = jedisPool.getResource();
			st = jedis.hkeys(key);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return st;
	}
  
	public List<String> hvals(String key) {
		Jedis jedis = null;
		List<String> ls = null;
		try {
			jedis = jedisPool.getResource();
			ls = jedis.hvals(key);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}

	/**
	 * Returns the server status reply, or "" on failure.
	 */
	public String hmset(String key,Map<String, String> hash) {
		Jedis jedis = null;
		String s = "";
		try {
			jedis = jedisPool.getResource();
			s = jedis.hmset(key, hash);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}
	
	/**
	 * Returns values in the order of fields, with null for each absent field.
	 */
	public  List<String> hmget(String key,String... fields){
		Jedis jedis = null;
		List<String> ls = null;
		try {
			jedis = jedisPool.getResource();
			ls = jedis.hmget(key, fields);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return ls;
	}
	/**
	 * Counts only newly added members; members already in the set add nothing to the result.
	 */
	public Long sadd(String key,String... members) {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.sadd(key, members);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	public Set<String> smembers(String key)  {
		Jedis jedis = null;
		Set<String> st = null;
		try {
			jedis = jedisPool.getResource();
			st = jedis.smembers(key);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return st;
	}
	
	public Long srem(String key,String... members)  {
		Jedis jedis = null;
		long l = -1;
		try {
			jedis = jedisPool.getResource();
			l = jedis.srem(key, members);
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return l;
	}
	
	
	/*
	 * null、空串、"null" 及全空白串都视为空
	 */
	public static boolean isNotBlank(String str) {
		int strLen;
		// The "null" comparison ignores case, so "NULL" is also blank.
		if (str == null || (strLen = str.length()) == 0 || "null".equalsIgnoreCase(str)) {
			return false;
		}
		// Any non-whitespace character makes the string non-blank; e.g. "  a " gives true and "\t
		// " gives false.
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Plain set with no comparison: getex checks that the new value is larger first, while the
	 * lrange overload sets it as is.
	 */
	private static boolean setLongValue(AtomicLong oldValue, long newValue) {
		oldValue.set(newValue);
		return true;
	}
	
	/**
	 * Removes every key in the database selected by the borrowed connection; returns "" on
	 * failure.
	 */
	public String flushDB(){
		Jedis jedis = null;
		String s = "";
		try {
			jedis = jedisPool.getResource();
			s = jedis.flushDB();
		} catch (Exception e) {
			log.writeErrorLog("hkeys 异常:" + e.getStackTrace());
		} finally {
			if (jedis != null) {
				jedis.close();
			}
		}
		return s;
	}
	
	
	
	/**
	 * Manual check that builds its own pool and prints the value of unitInfoUpdateStamp.
	 */
	public static void main(String[] args) {
		JedisUtil JedisUtilBean = new JedisUtil();
		System.out.println("取值："+JedisUtilBean.get("unitInfoUpdateStamp"));
	}
}
