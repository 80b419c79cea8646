/*
 * Configures log4j at most once: the synchronized init() sets the flag after configuring, so later
 * calls return immediately.
 */
package com.ixnomex.savedb.log;

import org.apache.log4j.PropertyConfigurator;

/**
 * 日志初始化：读取 config/log4j.properties
 */
public class LogManager {
	private static boolean inited = false;

	public static synchronized void init() {
		if (!inited) {
			PropertyConfigurator.configure("config/log4j.properties");
			inited = true;
		}
	}
}
