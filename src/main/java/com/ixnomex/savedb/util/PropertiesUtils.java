/*
 * Lazily loads two Properties sets and caches them in static fields, with synchronized loaders.
 */
package com.ixnomex.savedb.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * MQ 配置 config/mq.properties，Redis 配置 classpath 下 /redis.properties
 */
public class PropertiesUtils {
	private static Properties mqProperties = null;
	private static Properties redisProperties = null;

	public static synchronized String getMqProperty(String key) {
		// If loading throws, the method returns null and leaves the field null, so the next call
		// tries again.
		if (mqProperties == null) {
			try {
				mqProperties = PropertiesUtil.loadProperties("config/mq.properties");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return mqProperties.getProperty(key);
	}

	/**
	 * Null or whitespace-only values fall back to defaultValue.
	 */
	public static String getMqProperty(String key, String defaultValue) {
		String value = getMqProperty(key);
		return StringUtils.isBlank(value) ? defaultValue : value;
	}

	public static synchronized Properties getRedisProperties() {
		if (redisProperties == null) {
			Properties p = new Properties();
			try {
				// The leading "/" resolves from the classpath root, not from this class's package.
				InputStream is = PropertiesUtils.class.getResourceAsStream("/redis.properties");
				p.load(is);
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is cached even when loading threw, so a missing file gives an empty
			// Properties with no later retry.
			redisProperties = p;
		}
		return redisProperties;
	}

	public static String getRedisProperties(String key) {
		return getRedisProperties().getProperty(key);
	}
}
