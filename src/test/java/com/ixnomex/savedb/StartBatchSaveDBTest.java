/*
 * End-to-end test of the running service. An alarm message with two data items on the msg queue
 * must become two history rows and set the unit's status in Redis database 1. It must also appear
 * in the cache and writer counters that the service reports over its loadInfo HTTP endpoint.
 */
package com.ixnomex.savedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.util.PropertiesUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartBatchSaveDBTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	private static JSONObject loadInfo(String method) throws Exception {
		InputStream is = new URL("http://127.0.0.1:"
				+ PropertiesUtil.getValue("config/sys.properties", "web_port") + "/loadInfo?method=" + method).openStream();
		// The \A delimiter makes Scanner return the whole stream as one token.
		String text = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
		is.close();
		return JSONObject.fromObject(text);
	}

	/**
	 * Returns totalDataSize of the list entry whose name matches, or -1 when no entry does.
	 */
	private static long total(JSONObject info, String name) {
		for (Object o : (JSONArray) info.get("list")) {
			JSONObject item = (JSONObject) o;
			if (name.equals(item.getString("name"))) {
				return item.getLong("totalDataSize");
			}
		}
		return -1;
	}

	@Test(timeout = 60000)
	public void alarmOnMsgQueueBecomesHistoryRowsAndStatusCounts() throws Exception {
		// A time-based unit number keeps rows from earlier runs out of the query.
		String unitNo = "T5" + System.currentTimeMillis();
		String item = "{\"id\":\"1537\",\"data\":{\"desc\":\"A201宿舍烟感\",\"cnt\":\"15\",\"event\":\"01\","
				+ "\"acquisitionTime\":\"201210120000\",\"eventType\":\"11\",\"hostModel\":\"2\",\"deviceId\":\"0A0201\"}}";
		ServiceSupport.send("msg", "{\"gatewayNo\":\"1\",\"unitNo\":\"" + unitNo + "\",\"protocolNo\":\"1\","
				+ "\"functionWord\":\"176\",\"equipmentNo\":\"1\",\"dataItems\":[" + item + "," + item + "]}");

		// Both identical data items must be stored, so exactly 2 rows are expected.
		assertEquals(2, ServiceSupport.waitRows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unitNo
				+ "' AND TYPE_NO=1537 AND PATH='/0/" + unitNo + "/1/0A0201/'", 2).size());
		// The unit's status string in database 1 must begin with "1,1,".
		assertTrue(JedisDBUtil.getInstance().get(1, unitNo).startsWith("1,1,"));

		JSONObject caches = loadInfo("cache");
		// The service must report exactly 11 caches and 11 writers; the msg totals are checked
		// with >= 1 because they also count earlier traffic.
		assertEquals(11, caches.getInt("count"));
		assertTrue(total(caches, "msg Cache") >= 1);
		JSONObject writers = loadInfo("writer");
		assertEquals(11, writers.getInt("count"));
		assertTrue(total(writers, "msg Writer1") >= 1);
	}
}
