/*
 * A lazily created singleton that forwards messages to the log4j root logger at info, debug or
 * error level. Creating it triggers LogManager.init(), so the configuration is loaded before the
 * first message. writeConsleLog is the one method that bypasses log4j.
 */
package com.ixnomex.savedb.util;

import com.ixnomex.savedb.log.LogManager;

/**
 * 日志输出类：包装 log4j 1.2 的根日志
 */
public class Logger {
	private static Logger instance = null;
	private org.apache.log4j.Logger logger = null;

	public static synchronized Logger getLogger() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	/**
	 * init() must run before getRootLogger() so the root logger already has its configured
	 * appenders and level.
	 */
	private Logger() {
		LogManager.init();
		logger = org.apache.log4j.Logger.getRootLogger();
	}

	public void writeLog(String msg) {
		logger.info(msg);
	}

	/**
	 * writeDebugLog, writeDebugInfo and debug all log at DEBUG, so they are filtered the same way.
	 */
	public void writeDebugLog(String msg) {
		logger.debug(msg);
	}

	public void writeErrorLog(String msg) {
		logger.error(msg);
	}

	public void writeDebugInfo(String msg) {
		logger.debug(msg);
	}

	public void debug(String msg) {
		logger.debug(msg);
	}

	public void writeExceptionInfo(Throwable e, String msg) {
		logger.error(msg, e);
	}

	//控制台输出
	public static void writeConsleLog(String msg) {
		System.out.println("[" + TimeUtil.getLocalTime() + "]" + msg);
	}

	//日志级别名称，如 INFO、DEBUG
	public String getLevel() {
		// The effective level is the root logger's own level.
		return logger.getEffectiveLevel().toString();
	}
}
