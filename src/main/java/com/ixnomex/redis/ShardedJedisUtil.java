/*
 * Wraps one Redis server behind two Jedis pools. Host, port, auth and pool tuning come from the
 * Redis properties; the plain JedisPool gets default settings and the ShardedJedisPool gets the
 * tuned ones. The instance borrows one connection from each pool and keeps both for its whole
 * life. Most operations delegate to the sharded connection, while key-pattern scans and flushDB
 * use the plain one. Keys or list elements that start with a numeric "prefix~" carry a timestamp,
 * which setex, getex and lrange compare with a caller-held maximum.
 */
package com.ixnomex.redis;

import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.json.JSONObject;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * 使用Jedis API 操作Redis的工具类
 *
 */
public class ShardedJedisUtil {
	/**
	 * Shared instance kept by getInstance; it can be replaced by a new one when a probe read
	 * fails.
	 */
	private static ShardedJedisUtil instance ;
	private Logger log = null;
	private Jedis jedis;
	private JedisPool jedisPool;
	private ShardedJedis shardedJedis;// 分片Redis
	private ShardedJedisPool shardedJedisPool;
	private final String REDIS_IP = "redis.ip";
	private final String REDIS_PORT = "redis.port";
	private final String REDIS_AUTH = "redis.auth";
	Properties properties = null;
	String redis_ip = null;
	int redis_port = 0;
	String redis_auth = null;
	int minIdle = 50;// 最小空闲连接数
	int maxIdle = 500;// 最大空闲连接数
	int maxTotal = 10000;// 最大连接数
	long maxWaitMillis = 30000;// 超时时间
	long minEvictableIdleTimeMillis = 1800000;// 连接的最小空闲时间 默认1800000毫秒(30分钟)
	int numTestsPerEvictionRun = 3;// 每次释放连接的最大数目
	long softMinEvictableIdleTimeMillis = 1800000;// 连接空闲多久后释放, 当空闲时间>该值 且 空闲连接>最大空闲连接数
														// 时直接释放
	boolean testOnBorrow = false; // borrow一个jedis实例时，是否提前进行验证操作；
									// 如果为true，则得到的jedis实例均是可用的；
	boolean testOnReturn = true; // return 一个jedis实例时，是否检查连接可用性（ping()）
									// ,true的话返回连接池前会ping下,ping不通jedis会被destory掉
	boolean testWhileIdle = false; // 是否开启空闲资源监测
	int timeBetweenEvictionRunsMillis = -1; // 空闲资源的检测周期(单位为毫秒)
	boolean blockWhenExhausted = true; // 当连接池资源耗尽时,调用者是否需要等待.
										// 只有当为true时,下面的maxWaitMillis才会生效
	String evictionPolicyClassName = "org.apache.commons.pool2.impl.DefaultEvictionPolicy";
	// 逐出连接的策略,默认DefaultEvictionPolicy(当连接超过最大空闲时间,或超过最大连接数)
	boolean jmxEnabled = true; // 是否启用监控

	/**
	 * Synchronized so concurrent callers never build two instances at once. An existing instance
	 * is checked with a read of a fixed key, and any exception causes a brand-new instance, with
	 * new pools, to take its place.
	 */
	public static synchronized ShardedJedisUtil getInstance() {  
    	if(instance == null){  
    		instance = new ShardedJedisUtil();  
        }else{
        	try{
        		ShardedJedisUtil.instance.get("unitInfoUpdateStamp");
        	}catch (Exception ex) {
        		// log is null unless something assigns it, so the failure may only reach the stack
        		// trace.
        		if (ShardedJedisUtil.instance.log != null) {
        			ShardedJedisUtil.instance.log.writeErrorLog("Redis 连接异常,重新连接!"+ex.getMessage());
        		}
        		ex.printStackTrace();
        		instance = new ShardedJedisUtil();
			}
        }  
        return instance;  
    }  
	
	/**
	 * 构造函数
	 */
	public ShardedJedisUtil() {
		this.initial();
	}

	/**
	 * 初始化Redis连接池
	 */
	private void initial() {
		// Order matters: both pool builders read redis_ip, redis_port and the tuning fields that
		// initialProperty fills, and getResource needs the pools to exist.
		initialProperty();
		initialPool();
		initialShardedPool();
		shardedJedis = shardedJedisPool.getResource();
		jedis = jedisPool.getResource();
		// The plain pool is built without a password, so the borrowed connection authenticates
		// here; the shard gets its password through setPassword instead.
		jedis.auth(redis_auth);
	}
	private void initialProperty() {
		// A single try covers every read, so a missing or non-numeric port skips all later
		// settings and leaves them at their field defaults.
		try {
			properties = PropertiesUtils.getRedisProperties();
			redis_ip = PropertiesUtils.getRedisProperties(REDIS_IP);
			redis_port = Integer.parseInt(PropertiesUtils.getRedisProperties(REDIS_PORT));
			redis_auth = PropertiesUtils.getRedisProperties(REDIS_AUTH);
			minIdle = getIntegerValue("jedis.pool.minIdle", minIdle);// 最小空闲连接数
			maxIdle = getIntegerValue("jedis.pool.maxIdle", maxIdle);// 最大空闲连接数
			maxTotal = getIntegerValue("jedis.pool.maxTotal", maxTotal);// 最大连接数
			maxWaitMillis = getLongValue("jedis.pool.maxWaitMillis", maxWaitMillis);// 超时时间
			minEvictableIdleTimeMillis = getLongValue("jedis.pool.minEvictableIdleTimeMillis", minEvictableIdleTimeMillis);// 连接的最小空闲时间 默认1800000毫秒(30分钟)
			numTestsPerEvictionRun = getIntegerValue("jedis.pool.numTestsPerEvictionRun", numTestsPerEvictionRun);// 每次释放连接的最大数目
			softMinEvictableIdleTimeMillis = getLongValue("jedis.pool.softMinEvictableIdleTimeMillis", softMinEvictableIdleTimeMillis);// 连接空闲多久后释放, 当空闲时间>该值 且 空闲连接>最大空闲连接数  时直接释放
			testOnBorrow = getBooleanValue("jedis.pool.testOnBorrow", testOnBorrow); // borrow一个jedis实例时，是否提前进行验证操作； 如果为true，则得到的jedis实例均是可用的；
			testOnReturn = getBooleanValue("jedis.pool.testOnReturn", testOnReturn); // return 一个jedis实例时，是否检查连接可用性（ping()） ,true的话返回连接池前会ping下,ping不通jedis会被destory掉
			testWhileIdle = getBooleanValue("jedis.pool.testWhileIdle", testWhileIdle); // 是否开启空闲资源监测
			timeBetweenEvictionRunsMillis = getIntegerValue("jedis.pool.timeBetweenEvictionRunsMillis", timeBetweenEvictionRunsMillis); // 空闲资源的检测周期(单位为毫秒)
			blockWhenExhausted = getBooleanValue("jedis.pool.blockWhenExhausted", blockWhenExhausted); // 当连接池资源耗尽时,调用者是否需要等待. 只有当为true时,下面的maxWaitMillis才会生效
			evictionPolicyClassName = getStringValue("jedis.pool.evictionPolicyClassName", evictionPolicyClassName);// 逐出连接的策略,默认DefaultEvictionPolicy(当连接超过最大空闲时间,或超过最大连接数)
			jmxEnabled = getBooleanValue("jedis.pool.jmxEnabled", jmxEnabled); // 是否启用监控
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Falls back to defaultValue when the key is absent. A present value is trimmed and then
	 * parsed, so " 200 " gives 200 and "abc" throws NumberFormatException. properties must already
	 * be loaded.
	 */
	public int getIntegerValue(String key, int defaultValue) {
		int value = defaultValue;
		if (properties.containsKey(key))
		value = Integer.parseInt(properties.getProperty(key).trim());
		return value;
	}
	private void initialPool() {
		JedisPoolConfig config = new JedisPoolConfig(); // Jedis池配置
		// Default JedisPoolConfig; none of the tuning fields apply to this pool.
		jedisPool = new JedisPool(config, redis_ip, redis_port);
	}
	private void initialShardedPool() {
		// 池基本配置
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMinIdle(minIdle);// 最小空闲连接数
		config.setMaxIdle(maxIdle);// 设置最大空闲连接数
		config.setMaxTotal(maxTotal);// 设置最大连接数
		config.setMaxWaitMillis(maxWaitMillis);// 连接耗尽等待超时时间 毫秒
		config.setMinEvictableIdleTimeMillis(minEvictableIdleTimeMillis);// 逐出连接的最小空闲时间
		config.setNumTestsPerEvictionRun(numTestsPerEvictionRun);// 每次逐出检查时 逐出的最大数目
		config.setSoftMinEvictableIdleTimeMillis(softMinEvictableIdleTimeMillis);// 连接空闲多久后释放,
		config.setTestOnBorrow(testOnBorrow);// 在获取连接的时候检查是否可用
		config.setTestOnReturn(testOnReturn);// 归还连接的时候检查是否可用
		config.setTestWhileIdle(testWhileIdle);// 空闲时检查有效性
		// With the default of -1 and no override in the properties, no eviction run takes place,
		// so the idle-time and tests-per-run settings have no effect.
		config.setTimeBetweenEvictionRunsMillis(timeBetweenEvictionRunsMillis);// 逐出扫描的时间间隔(毫秒)
																				// 如果为负数,则不运行逐出线程
		config.setBlockWhenExhausted(blockWhenExhausted);
		config.setEvictionPolicyClassName(evictionPolicyClassName);
		config.setJmxEnabled(jmxEnabled);
		
		// Only one shard is listed, so every key hashes to the same server.
		List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
		JedisShardInfo si = new JedisShardInfo(redis_ip, redis_port);
		si.setPassword(redis_auth);
		shards.add(si);

		shardedJedisPool = new ShardedJedisPool(config, shards);
	}
	
	public long getLongValue(String key, long defaultValue) {
		long value = defaultValue;
		if (properties.containsKey(key))
			value = Long.parseLong(properties.getProperty(key).trim());
		return value;
	}

	public String getStringValue(String key, String defaultValue) {
		String value = defaultValue;
		if (properties.containsKey(key))
			value = properties.getProperty(key).trim();
		return value;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any case, so "yes" or "1" gives false.
	 */
	public boolean getBooleanValue(String key, boolean defaultValue) {
		boolean value = defaultValue;
		if (properties.containsKey(key))
			value = Boolean.parseBoolean(properties.getProperty(key).trim());
		return value;
	}

	/******************** 字符串操作函数 ********************/
	/**
	 * 设置
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public String set(String key, String value) {
		return shardedJedis.set(key, value);
	}

	/**
	 * 取值
	 * 
	 * @param key
	 * @return
	 */
	public String get(String key) {

		return shardedJedis.get(key);
	}

	/**
	 * 判断key是否存在
	 * 
	 * @param key
	 * @return
	 */
	public Boolean exists(String key) {

		return shardedJedis.exists(key);
	}

	/**
	 * 删除key
	 * 
	 * @param key
	 * @return
	 */
	public Long del(String key) {
		return shardedJedis.del(key);
	}

	/**
	 * setex 以 "纳秒时间戳~key" 为键保存, 过期时间(S)
	 */
	public void setex(String key, int timeout, String value) {
		// Prefixes the key with NANO_OFFSET plus System.nanoTime(). For example, a sum of 5000 and
		// key "k" store the value under "5000~k", which getex can later pick up through its "*k"
		// pattern.
		long t = RedisUtil.NANO_OFFSET + System.nanoTime();

		shardedJedis.setex(t +"~"+ key, timeout, value);

	}
	/**
	 * 统计匹配 "*key" 的键数量
	 * 
	 * @return
	 */
	public int llen(String key) {
		// "*"+key is a glob, so it counts every key ending in key, including the
		// timestamp-prefixed ones from setex. Glob characters inside key are interpreted as well.
		return jedis.keys("*"+key).size();
	}
	/**
	 * Scans all keys ending in key and returns the values of those whose numeric prefix is above
	 * the maximum as read on entry. maxId is raised to the largest prefix seen. Example: maxId 10
	 * and keys "12~k", "11~k", "9~k" return two values and leave maxId at 12. Matched keys are not
	 * deleted; they disappear only through their setex timeout.
	 */
	public List<String> getex(String key, AtomicLong maxId) {
		List<String> ls = new ArrayList<String>();
		long ltimemillis = 0;
		long lastId = maxId.get();
		Set<String> keySet = jedis.keys("*"+key);
		for (String iKey : keySet) {
			if (isNotBlank(iKey)) {
				// inx > 0 requires a non-empty prefix; keys with no '~', or with '~' first, are
				// skipped. A non-numeric prefix throws NumberFormatException from parseLong.
				int inx = iKey.indexOf("~");
				if (inx > 0) {
					String timemillis = iKey.substring(0,inx);
					ltimemillis = Long.parseLong(timemillis);
					// The comparison uses lastId rather than the live maxId, so keys newer than
					// the starting value are all returned whatever order the set iterates in.
					if (ltimemillis > lastId)//过滤小于最大ID
					{
						ls.add(shardedJedis.get(iKey));
						if (ltimemillis > maxId.get()) {
							setLongValue(maxId,ltimemillis);
						}
					}
				}
			}
		}

		return ls;

	}

	/**
	 * ls lrange 获取列表指定范围内的元素
	 * 
	 * @param key
	 * @return
	 */
	public List<String> lrange(String key, AtomicLong maxId) {
		// Reads the whole list, then drops from the returned copy every element whose prefix is at
		// or below maxId. Prefixed elements older than the current clock are counted and then
		// trimmed off the head of the Redis list. The trim removes the first start entries by
		// position, so it matches the counted elements only when the list is ordered oldest first.
		List<String> ls = shardedJedis.lrange(key, 0, shardedJedis.llen(key));
		int start = 0;
		long ltimemillis = 0;
		for (Iterator<String> iterator = ls.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			if (isNotBlank(s)) {
				int inx = s.indexOf("~");
				// The clock value is taken again for each element, so elements scanned later are
				// compared against a later time.
				Long ll = RedisUtil.NANO_OFFSET + System.nanoTime();
				if (inx > 0) {
					String timemillis = s.substring(0,inx);
					ltimemillis = Long.parseLong(timemillis);
					if (ltimemillis <= maxId.get())//过滤小于最大ID
						iterator.remove();
					if (ltimemillis < ll) {
						start++;
					}
				}
			}
		}
		// maxId becomes the prefix of the last prefixed element in list order, not the largest
		// one, and becomes 0 when no element has a prefix. Example: maxId 10 and list
		// ["8~a","12~b","x"] return ["12~b","x"], trim two entries and set maxId to 12.
		setLongValue(maxId,ltimemillis);
		if (start > 0) {
			shardedJedis.ltrim(key, start, shardedJedis.llen(key));
		}
		return ls;
	}
	/**
	 * Same filtering and trimming as the AtomicLong version, but results are appended to the
	 * caller's list. Elements already in ls are filtered too. The new maximum is returned rather
	 * than stored.
	 */
	public long lrange(String key,long maxId,List<String> ls) {
		ls.addAll(shardedJedis.lrange(key, 0, shardedJedis.llen(key)));
		int start = 0;
		long ltimemillis = 0;
		for (Iterator<String> iterator = ls.iterator(); iterator.hasNext();) {
			String s = iterator.next();
			if (isNotBlank(s)) {
				int inx = s.indexOf("~");
				Long ll = RedisUtil.NANO_OFFSET + System.nanoTime();
				if (inx > 0) {
					String timemillis = s.substring(0,inx);
					ltimemillis = Long.parseLong(timemillis);
					if (ltimemillis <= maxId)//过滤小于最大ID
						iterator.remove();
					if (ltimemillis < ll) {
						start++;
					}
				}
			}
		}
		// maxId is a local copy here, so this only shapes the return value.
		maxId = ltimemillis;
		if (start > 0) {
			shardedJedis.ltrim(key, start, shardedJedis.llen(key));
		}
		return maxId;
	}

	/******************** MAP Redis 操作函数 *******************/
	/**
	 * hset 存放字典头链表元素
	 * 
	 * @param key
	 * @return
	 */
	public Long hset(String key, String field, String value) {
		return shardedJedis.hset(key, field, value);
	}

	public String hget(String key, String field) {
		return shardedJedis.hget(key, field);
	}

	public Boolean hexists(String key, String field) {
		return shardedJedis.hexists(key, field);
	}

	public Long hdel(String key, String... fields) {
		return shardedJedis.hdel(key, fields);
	}

	public Long hlen(String key) {
		return shardedJedis.hlen(key);
	}

	public Set<String> hkeys(String key) {
		return shardedJedis.hkeys(key);
	}

	public List<String> hvals(String key) {
		return shardedJedis.hvals(key);
	}

	public String hmset(String key, Map<String, String> hash) {
		return shardedJedis.hmset(key, hash);
	}

	public List<String> hmget(String key, String... fields) {
		return shardedJedis.hmget(key, fields);
	}

	/******************** Redis 操作函数(集合) *******************/
	/**
	 * 向集合中添加一个或多个成员 sadd(String key, String... members)
	 * 
	 * @param key
	 * @return
	 */
	public Long sadd(String key, String... members) {
		return shardedJedis.sadd(key, members);
	}

	/**
	 * smembers 获取集合的所有成员 smembers(String key)
	 * 
	 * @param key
	 * @return
	 */
	public Set<String> smembers(String key) {
		return shardedJedis.smembers(key);
	}

	/**
	 * srem 移除集合中的一个或多个成员 srem(String key, String... members) 在 Key
	 * 集合中移除指定的元素. 如果指定的元素不是 Key 集合中的元素则忽略 如果 Key 集合不存在则被视为一个空的集合，该命令返回 0.
	 * 
	 * @param key
	 * @param members
	 * @return
	 */
	public Long srem(String key, String... members) {
		return shardedJedis.srem(key, members);
	}

	/**
	 * False for null, empty, the literal "null" in any case, or whitespace only. For example, "  "
	 * gives false and " a" gives true.
	 */
	public static boolean isNotBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0 || "null".equalsIgnoreCase(str)) {
			return false;
		}

		// 存在非空白字符即视为非空
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return true;
			}
		}
		return false;

	}
	/**
	 * Plain set, not compare-and-set; always returns true.
	 */
	private static boolean setLongValue(AtomicLong oldValue,long newValue) {
		oldValue.set(newValue);
		return true;
	}
	// 清空当前库中所有KEY-f
	public String flushDB() {
		// Runs FLUSHDB on the plain connection, clearing every key in that connection's selected
		// database.
		return jedis.flushDB();
	}

	/**
	 * jedis 操作完后,需要释放jedis 否则会阻塞后面的请求
	 */

	public void returnResource() {
		// Hands both borrowed connections back to their pools. The fields still point at them
		// afterwards, so this belongs at the end of the instance's use.
		jedisPool.returnResource(jedis);
		shardedJedisPool.returnResource(shardedJedis);

	}
	public static void main(String[] args) {
       // Builds its own instance rather than using getInstance, reads a hash, then round-trips a
       // map through JSON.
       ShardedJedisUtil JedisUtilBean = new ShardedJedisUtil();
       System.out.println("取设备资料数:" + JedisUtilBean.hlen("unitInfo"));
       System.out.println("取设备资料:" + JedisUtilBean.hget("unitInfo", "/0/002315110001/1/19-2-44/"));
	   HashMap hm = new HashMap();
	   hm.put("UNIT_PATH","/-299/14/15/26905/");
	   hm.put("UNIT_STATE_ID","224");
	   hm.put("LON","106.535615");
	   hm.put("FLOOR_ID","204");
	   
 	   net.sf.json.JSONObject jb = net.sf.json.JSONObject.fromObject(hm);
 	   net.sf.json.JSONObject jb1 = net.sf.json.JSONObject.fromObject(jb.toString());
 	   // JSONObject implements Map, so the parsed object can be read as a plain map.
 	   Map map = jb1;
 	   System.out.println(map.get("UNIT_PATH"));
	}

}
