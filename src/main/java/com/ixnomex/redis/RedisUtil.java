/*
 * Connects to one Redis server configured from /redis.properties. It builds a plain JedisPool and
 * a single-shard ShardedJedisPool and holds one borrowed connection from each for the life of the
 * instance. rpush stores list elements as "expiryNanos~value". The two lrange overloads read them
 * back: they hide elements at or below a stamp the caller keeps, and they trim expired elements
 * from the head of the list. flushDB uses the plain connection; the list calls use the sharded
 * one.
 */
package com.ixnomex.redis;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

public class RedisUtil {
	
	private static RedisUtil instance;
	/**
	 * @描述 非切片连接池 
	 */
	private JedisPool jedisPool; 
	/**
	 * 非切片额客户端连接 
	 */
	private Jedis jedis;
	/**
	 * @描述 切片连接池 
	 */
	private ShardedJedisPool shardedJedisPool; 
	/**
	 * 切片额客户端连接 
	 */
	private ShardedJedis shardedJedis;
    
	 // Redis服务器IP，来自于  redis.properties   
    private final String REDIS_IP = "redis.ip";
    // Redis服务器端口号   
    private final String REDIS_PORT = "redis.port";			
	//  访问密码   
    private final String REDIS_AUTH = "redis.auth";	
    // 资源文件路径
    private final String REDIS_PROPERTIES_FILE_PATH = "/redis.properties";	
    
    // 配置信息
    Properties properties = null; 
    // Redis服务器IP 
    String redis_ip = null; 
    // Redis服务器端口号   
    int redis_port = 0; 
    // 访问密码   
    String redis_auth = null;
    // 纳秒时间戳以1970年为起点(各进程 System.nanoTime 的起点不同), 写入与读取的进程不同也可比较; JedisUtil、ShardedJedisUtil 共用
    static final long NANO_OFFSET = System.currentTimeMillis() * 1000000L - System.nanoTime();
    
	/**
	 * Lazily creates one shared instance under the class lock. The constructor is also public, so
	 * the thread classes here each build their own instance with its own connections.
	 */
	public static synchronized RedisUtil getInstance() {
	     if (null == instance) {
	    	 instance = new RedisUtil();
	     }
	     return instance;
	}

	public RedisUtil() {
		initial();
	}
	
	/**
	 * The order matters. The pools read redis_ip, redis_port and redis_auth, so the properties
	 * must load first, and each pool must exist before a connection is borrowed from it. The plain
	 * connection is authenticated here; the sharded one gets the password through JedisShardInfo.
	 */
	private void initial() {
		this.initialProperty();
		this.initialPool();
		this.initialShardedPool();
		shardedJedis = shardedJedisPool.getResource();
		jedis = jedisPool.getResource();
		jedis.auth(redis_auth);
	} 
	/**
	* <p>Title: initialProperty</p>
	* <p>Description:从property初始化 </p> 
	*/
	private void initialProperty() {
		// The leading slash makes the file resolve from the classpath root. Any failure, including
		// a missing file, is printed and swallowed, which leaves redis_ip and redis_auth null and
		// redis_port 0 for the pool setup.
		InputStream is = null;
		try {
			is = 
				this.getClass().getResourceAsStream(this.REDIS_PROPERTIES_FILE_PATH);
			this.properties = new Properties();
			this.properties.load(is);
			this.redis_ip = properties.getProperty(this.REDIS_IP);
			this.redis_port = this.getIntegerValue(this.REDIS_PORT);
			this.redis_auth = this.properties.getProperty(this.REDIS_AUTH);
		}catch (IOException ex) {
        	ex.printStackTrace();      
		} catch (Exception e){
        	e.printStackTrace();      
        } finally {
        	try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        } 
	}
	
	/**
	 * Returns 0 when the key is absent. The value is trimmed first, so " 6379 " gives 6379.
	 * Non-numeric text throws NumberFormatException, which initialProperty catches.
	 */
	public int getIntegerValue(String key) {
		int value = 0 ;
		if (properties.containsKey(key)) {
			value = Integer.parseInt(properties.getProperty(key).trim());
		}
		return value;
	}
	
	/**
	* <p>Title: initialPool</p>
	* <p>Description: 初始化非切片池 </p>
    * 
	*/
	private void initialPool() {
		// 池基本配置
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxIdle(5);
		// Connections are handed out without a validity check.
		config.setTestOnBorrow(false);
		jedisPool = new JedisPool(config,this.redis_ip,this.redis_port);
	}															  
	
	/**
	* <p>Title: initialShardedPool</p>
	* <p>Description: 初始化切片池 </p>   
    * 
	*/
	private void initialShardedPool() {
		// 池基本配置
		JedisPoolConfig config = new JedisPoolConfig();
		config.setMaxIdle(5);
		config.setTestOnBorrow(false);
		// slave链接
		List<JedisShardInfo> shards = new ArrayList<JedisShardInfo>();
		// There is only one shard, so every key goes to the same server the plain pool uses.
		JedisShardInfo si = new JedisShardInfo(this.redis_ip, this.redis_port);	
		si.setPassword(this.redis_auth);
		shards.add(si);
		// 构造池	 
		shardedJedisPool = new ShardedJedisPool(config,shards);
	}															  
	
	/**
	 * The stored element is "t~value", where t is the expiry in epoch nanoseconds and timeout is
	 * in seconds: a timeout of 30 puts t 30,000,000,000 ns past now. A timeout of 0 or less stores
	 * Long.MAX_VALUE, which lrange never counts as expired.
	 */
	public void rpush(String key,String value,long timeout) {
		long t = 0;
		if (timeout > 0) {
			t = NANO_OFFSET + System.nanoTime() + timeout*1000000000l;
		} else {
			t = Long.MAX_VALUE;
		}
		shardedJedis.rpush(key,t+"~"+value);
	}
	
	public Long llen(String key) {
		return shardedJedis.llen(key);
	}
	
	/**
	 * Returns false for null, for "", for "null" in any letter case, and for all-whitespace text
	 * such as "  ". It returns true as soon as one non-whitespace character is found.
	 */
	public static boolean isNotBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0 
				|| "null".equalsIgnoreCase(str))
			return false;
		for (int i = 0; i < strLen; ++i){
			if (!Character.isWhitespace(str.charAt(i)))
				return true;
		}
		return false;
	}
	
	/**
	 * Reads the whole list and hides the elements the caller has already seen, then trims expired
	 * ones from Redis. Example: stamps 10, 20 and 30, maxId 10, now 25. The 10 element is removed
	 * from the result. 10 and 20 are below now, so start is 2. The method returns the 20 and 30
	 * elements, sets maxId to 30, and ltrim leaves only the 30 element in Redis.
	 */
	public List<String> lrange(String key,AtomicLong maxId) {
		// The end index llen is one past the last index. Redis clamps it, so the whole list is
		// read.
		List<String> ls=shardedJedis.lrange(key, 0l, shardedJedis.llen(key)); 
		System.out.println("111111111ls.size():"+ls.size());
		System.out.println("传进来的maxId:"+maxId);
		int start=0;
		long ltimemillis=0l;		
		String s = null;
		String timemillis = null;
		int inx = 0;
		Long ll = 0l;
		for (Iterator<String> iterator = ls.iterator();iterator.hasNext(); ) {
			//过滤掉空记录
			s = iterator.next();
			// Blank elements stay in the result, do not move maxId and do not count toward the
			// trim.
			if (!isNotBlank(s))
				continue;
			//去掉过期数据 									
			inx = s.indexOf("~");
			ll = NANO_OFFSET + System.nanoTime();
			// Elements with no '~' after at least one character are also kept untouched. A
			// non-numeric prefix throws NumberFormatException out of the method before any trim.
			if (inx>0) {
				timemillis=s.substring(0,inx);
				ltimemillis=Long.parseLong(timemillis);
				if (ltimemillis<=maxId.get()) {
					iterator.remove();
					System.out.println("移除:"+s);
				}
				// Expiry is judged against the current time, not against maxId, so one element can
				// be both hidden and counted for trimming.
				if (ltimemillis<ll) {
					++start;
				}
			}
		}
		// maxId becomes the stamp of the last stamped element in list order, which is the newest
		// when elements were pushed in time order. If no element had a stamp, it becomes 0.
		setLongValue(maxId,ltimemillis);
		System.out.println("传出去的maxId:"+maxId);
		System.out.println("2222222222ls.size():"+ls.size());
		if (start>0){
			// Keeps index start through the end of the list and drops the first start elements.
			// These are exactly the expired ones only while stamps rise along the list, as they do
			// when rpush is called in order with a single timeout.
			shardedJedis.ltrim(key, start, shardedJedis.llen(key));
			System.out.println("移除过期数据0-"+start);
		}		
		return ls;
	}
	
	private static boolean setLongValue(AtomicLong oldValue,long newValue){
		oldValue.set(newValue);
		return true;
	}
	
	/**
	 * Filters and trims the same way as the AtomicLong overload, with two differences. Results are
	 * appended to the caller's list, and any elements already in that list are filtered too. A
	 * long parameter cannot be updated for the caller, so the new stamp comes back as the return
	 * value.
	 */
	public long lrange(String key,long maxId,List<String> ls) {
		ls.addAll(shardedJedis.lrange(key, 0l, shardedJedis.llen(key)));
		System.out.println("111111111ls.size():"+ls.size());
		System.out.println("传进来的maxId:"+maxId);
		int start=0;
		long ltimemillis=0l;		
		String s = null;
		String timemillis = null;
		int inx = 0;
		Long ll = 0l;
		for (Iterator<String> iterator = ls.iterator();iterator.hasNext(); ) {
			//过滤掉空记录
			s = iterator.next();
			if (!isNotBlank(s))
				continue;
			//去掉过期数据 									
			inx = s.indexOf("~");
			ll = NANO_OFFSET + System.nanoTime();
			if (inx>0) {
				timemillis=s.substring(0,inx);
				ltimemillis=Long.parseLong(timemillis);
				if (ltimemillis<=maxId) {
					iterator.remove();
					System.out.println("移除:"+s);
				}
				if (ltimemillis<ll) {
					++start;
				}
			}
		}
		maxId=ltimemillis;
		System.out.println("传出去的maxId:"+maxId);
		System.out.println("2222222222ls.size():"+ls.size());
		if (start>0){
			shardedJedis.ltrim(key, start, shardedJedis.llen(key));
			System.out.println("移除过期数据0-"+start);
		}		
		return maxId;
	}
	
	public String flushDB() {
		// FLUSHDB clears every key in the selected database, not only the lists used here.
		return jedis.flushDB();
	}
	
	/**
	 * Gives the two connections borrowed in initial back to their pools. Nothing in this class
	 * borrows again.
	 */
	public void returnResource() {
		jedisPool.returnResource(jedis);
		shardedJedisPool.returnResource(shardedJedis);
	}
	
	/**
	 * Only builds an instance, which loads the configuration and borrows both connections.
	 */
	public static void main(String[] args) {	
		RedisUtil redisUtil = new RedisUtil();
	}
}
