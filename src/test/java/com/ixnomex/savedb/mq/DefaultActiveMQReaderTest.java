package com.ixnomex.savedb.mq;

import static org.junit.Assert.assertEquals;

import com.ixnomex.savedb.cache.DataCache;
import com.ixnomex.savedb.cache.DefaultDataCache;
import com.ixnomex.savedb.mq.test.MsgSender;

import net.sf.json.JSONObject;

import org.junit.Test;

public class DefaultActiveMQReaderTest {

	@Test(timeout = 20000)
	public void textMessageReachesCacheAsJSONObject() throws Exception {
		String queueName = "readerTest" + System.currentTimeMillis();
		DataCache cache = new DefaultDataCache();
		MsgSender sender = new MsgSender();
		DefaultActiveMQReader reader = new DefaultActiveMQReader("test Reader");
		reader.setDataCache(cache);
		reader.setQueueName(queueName);
		reader.setQueueType(ActiveMQReader.QUEUE_TYPE_QUEUE);
		reader.init();
		reader.startRead();

		sender.sendJSONStringMessage(queueName, "{\"gatewayNo\":\"1\",\"unitNo\":\"000000000001\"}");

		JSONObject msg = (JSONObject) cache.getData().get(0);
		assertEquals("000000000001", msg.getString("unitNo"));
	}
}
