/*
 * End-to-end check that MQWorker's writer for the onLineCheck queue delivers an MQItem to ActiveMQ
 * as an ObjectMessage carrying an equal JSONObject.
 */
package com.ixnomex.savedb;

import static org.junit.Assert.assertEquals;

import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.mq.MQManager;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import net.sf.json.JSONObject;

import org.junit.Test;

public class MQWorkerTest {

	@Test(timeout = 30000)
	public void writerDeliversItemToItsQueue() throws Exception {
		MQWorker.getInstance();
		// openConnection needs MQManager.init to have run; this test does not call init itself and
		// depends on the getInstance call above having done so.
		Connection connection = MQManager.openConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("onLineCheck"));
			// Drains messages left from earlier runs and stops after 500 ms with no message.
			while (consumer.receive(500) != null) {
				// 清空以前的消息
			}
			JSONObject obj = new JSONObject();
			// nanoTime makes the payload unique, so the equality check cannot match a leftover
			// message.
			obj.put("sn", String.valueOf(System.nanoTime()));
			MQItem item = new MQItem();
			item.setQueueName("onLineCheck");
			item.setData(obj);
			MQWorker.getWriter("onLineCheck").addData(item);

			ObjectMessage msg = (ObjectMessage) consumer.receive(10000);
			// Deserializing the JSONObject needs net.sf.json among the trusted packages that
			// MQManager.init sets.
			assertEquals(obj, msg.getObject());
		} finally {
			connection.close();
		}
	}
}
