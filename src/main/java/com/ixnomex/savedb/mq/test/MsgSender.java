/*
 * A test helper that sends one JSON string per call as a JMS text message on a connection from
 * MQManager.
 */
package com.ixnomex.savedb.mq.test;

import com.ixnomex.savedb.mq.MQManager;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

/**
 * 测试用：向队列发送 JSON 文本消息
 */
public class MsgSender {

	/**
	 * MQManager.init() runs before any openConnection() call, so every send on this object follows
	 * setup.
	 */
	public MsgSender() {
		MQManager.init();
	}

	public void sendJSONStringMessage(String queueName, String JSONString) throws JMSException {
		Connection connection = MQManager.openConnection();
		try {
			// The session is not transacted, so send() delivers without a commit.
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(queueName));
			producer.send(session.createTextMessage(JSONString));
		} finally {
			connection.close();
		}
	}
}
