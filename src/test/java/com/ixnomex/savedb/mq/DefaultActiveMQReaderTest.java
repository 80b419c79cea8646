/*
 * Checks that DefaultActiveMQReader moves messages from an ActiveMQ queue into its data cache as
 * JSONObject values. The reader must be set up with a cache, a queue name and a queue type, then
 * initialised, then started. Plain text, text with a type name in parentheses, and object messages
 * are each sent to a fresh queue. The first cached entry is then compared with what was sent.
 */
package com.ixnomex.savedb.mq;

import static org.junit.Assert.assertEquals;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;
import com.ixnomex.savedb.cache.DefaultDataCache;
import com.ixnomex.savedb.mq.test.MsgSender;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import net.sf.json.JSONObject;

import org.apache.commons.collections.bag.HashBag;
import org.junit.Test;

public class DefaultActiveMQReaderTest {

	@Test(timeout = 20000)
	public void textMessageReachesCacheAsJSONObject() throws Exception {
		// The time suffix gives each run its own queue, so messages left from earlier runs cannot
		// be read first.
		String queueName = "readerTest" + System.currentTimeMillis();
		DataCache cache = new DefaultDataCache();
		MsgSender sender = new MsgSender();
		DefaultActiveMQReader reader = new DefaultActiveMQReader("test Reader");
		reader.setDataCache(cache);
		reader.setQueueName(queueName);
		reader.setQueueType(ActiveMQReader.QUEUE_TYPE_QUEUE);
		// init comes after every setter and before startRead, the same order that startReader
		// keeps.
		reader.init();
		reader.startRead();

		sender.sendJSONStringMessage(queueName, "{\"gatewayNo\":\"1\",\"unitNo\":\"000000000001\"}");

		// The cast expects the reader to have turned the JSON text into a JSONObject before
		// caching it.
		JSONObject msg = (JSONObject) cache.getData().get(0);
		assertEquals("000000000001", msg.getString("unitNo"));
	}

	/**
	 * Setup shared by the later tests. It initialises MQManager, which the object message test
	 * also needs for openConnection, and attaches a BatchSaveDB. It returns the cache the reader
	 * fills.
	 */
	private static DataCache startReader(String queueName) throws Exception {
		MQManager.init();
		DataCache cache = new DefaultDataCache();
		DefaultActiveMQReader reader = new DefaultActiveMQReader("test Reader");
		reader.setBatchSave(new BatchSaveDB());
		reader.setDataCache(cache);
		reader.setQueueName(queueName);
		reader.setQueueType(ActiveMQReader.QUEUE_TYPE_QUEUE);
		reader.init();
		reader.startRead();
		return cache;
	}

	@Test(timeout = 20000)
	public void textMessageWithTypePrefixReachesCache() throws Exception {
		String queueName = "readerTest" + System.nanoTime();
		DataCache cache = startReader(queueName);
		// The leading type name in parentheses has to be removed before the rest can be parsed as
		// JSON.
		new MsgSender().sendJSONStringMessage(queueName, "(java.lang.String){\"unitNo\":\"000000000002\"}");
		assertEquals("000000000002", ((JSONObject) cache.getData().get(0)).getString("unitNo"));
	}

	//ObjectMessage 只读出项目发送的 JSONObject，集合库的其他类不反序列化
	@Test(timeout = 20000)
	public void objectMessageReadsJSONObjectOnly() throws Exception {
		String queueName = "readerTest" + System.nanoTime();
		DataCache cache = startReader(queueName);
		JSONObject obj = JSONObject.fromObject("{\"unitNo\":\"000000000003\",\"dataItems\":[{\"id\":1}]}");
		Connection connection = MQManager.openConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(session.createQueue(queueName));
			// The HashBag is sent first, so finding the JSONObject at index 0 shows that the bag
			// never reached the cache.
			producer.send(session.createObjectMessage(new HashBag()));
			producer.send(session.createObjectMessage(obj));
		} finally {
			// The session is non-transacted with auto acknowledge, so both sends are delivered
			// without a commit; finally closes the connection even if a send throws.
			connection.close();
		}
		assertEquals(obj, cache.getData().get(0));
	}
}
