/*
 * Holds one ActiveMQ connection factory for the process and hands out new JMS connections from it.
 * init must run before openConnection, which otherwise dereferences a null factory and throws
 * NullPointerException.
 */
package com.ixnomex.savedb.mq;

import com.ixnomex.savedb.util.PropertiesUtils;

import java.util.Arrays;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * ActiveMQ 连接管理：broker 地址取自 config/mq.properties 的 brokerURL
 */
public class MQManager {
	//读队列每批条数
	public static final int BATCH_SIZE_READ = 100;
	//读队列提交间隔(毫秒)
	public static final int READ_COMMIT_INTERVAL = 1000;
	//写队列最大缓存条数，超出丢弃
	public static final int MAX_CACHE_SIZE_WRITE = 10000;
	//写队列每批提交条数
	public static final int BATCH_SIZE_WRITE = 100;

	private static ActiveMQConnectionFactory connectionFactory;

	/**
	 * Synchronized and idempotent: later calls keep the first factory and ignore any later change
	 * to brokerURL.
	 */
	public static synchronized void init() {
		if (connectionFactory == null) {
			connectionFactory = new ActiveMQConnectionFactory(PropertiesUtils.getMqProperty("brokerURL"));
			//ObjectMessage 中的 JSONObject(内含 ListOrderedMap)、String 可反序列化
			connectionFactory.setTrustedPackages(Arrays.asList("net.sf.json", "org.apache.commons.collections.map", "java.lang", "java.util"));
		}
	}

	/**
	 * Each call opens a new connection; the caller must start it before receiving and must close
	 * it.
	 */
	public static Connection openConnection() throws JMSException {
		return connectionFactory.createConnection();
	}
}
