/*
 * Shared helpers for integration tests. They start the service once per JVM, send JSON to a queue,
 * run SQL, read rows as maps, poll until rows appear and receive messages from a queue. Each
 * database helper opens and closes its own connection, and each receive opens its own JMS
 * connection.
 */
package com.ixnomex.savedb;

import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.mq.MQManager;
import com.ixnomex.savedb.mq.test.MsgSender;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * 测试用：按 StartBatchSaveDB 的方式启动服务(每个 JVM 一次)，发送消息，查询数据库
 */
public class ServiceSupport {
	/**
	 * Guarded by the synchronized start, so the service's main runs only once even when several
	 * test classes call start.
	 */
	private static boolean started = false;

	public static synchronized void start() {
		if (!started) {
			StartBatchSaveDB.main(new String[0]);
			started = true;
		}
	}

	public static void send(String queue, String json) throws Exception {
		new MsgSender().sendJSONStringMessage(queue, json);
	}

	//msg 队列的设备消息：网关1，设备号兼作 deviceId
	public static String message(String protocolNo, String unitNo, String items) {
		// Built by string concatenation without escaping, so arguments must not contain quotes or
		// backslashes; items is placed inside the dataItems array exactly as given.
		return "{\"gatewayNo\":\"1\",\"unitNo\":\"" + unitNo + "\",\"deviceId\":\"" + unitNo + "\",\"protocolNo\":\"" + protocolNo
				+ "\",\"functionWord\":\"1\",\"equipmentNo\":\"0\",\"dataItems\":[" + items + "]}";
	}

	public static int number(Map<String, Object> row, String column) {
		// Casting to Number accepts whatever numeric type the driver returns, such as Integer,
		// Long or BigDecimal; a null column throws NullPointerException.
		return ((Number) row.get(column)).intValue();
	}

	public static void execute(String sql) throws Exception {
		Connection con = ConnectionManager.openConnection();
		try {
			Statement st = con.createStatement();
			st.execute(sql);
			st.close();
		} finally {
			con.close();
		}
	}

	public static List<Map<String, Object>> rows(String sql) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Connection con = ConnectionManager.openConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// Labels are upper-cased, so lookups use upper-case names whatever case the
					// driver reports.
					row.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
				}
				list.add(row);
			}
		} finally {
			con.close();
		}
		return list;
	}

	//等到查询出至少 n 行(写入线程每 3 秒一批)，最多 20 秒
	public static List<Map<String, Object>> waitRows(String sql, int n) throws Exception {
		List<Map<String, Object>> list = rows(sql);
		// Runs at most 40 more queries 500 ms apart, about 20 seconds in all. The last result is
		// returned even when it still has fewer than n rows, which leaves the assertion to the
		// caller.
		for (int i = 0; i < 40 && list.size() < n; i++) {
			Thread.sleep(500);
			list = rows(sql);
		}
		return list;
	}

	//从队列取到含 text 的那条消息的文本为止，15 秒无消息返回 null
	public static String receive(String queue, String text) throws Exception {
		String msg = receive(queue, 15000);
		// Messages that do not match are consumed and dropped. Each wait lasts up to 15 seconds,
		// so the total time has no fixed bound while messages keep arriving.
		while (msg != null && !msg.contains(text)) {
			msg = receive(queue, 15000);
		}
		return msg;
	}

	//从队列取一条消息的文本，超时返回 null
	public static String receive(String queue, long timeout) throws Exception {
		// init does nothing after its first call, so calling it on every receive keeps the same
		// factory.
		MQManager.init();
		javax.jms.Connection con = MQManager.openConnection();
		try {
			con.start();
			Session session = con.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue(queue));
			Message msg = consumer.receive(timeout);
			if (msg instanceof TextMessage) {
				return ((TextMessage) msg).getText();
			}
			// A message that is not a TextMessage and not null is cast to ObjectMessage and its
			// object rendered with String.valueOf.
			return msg == null ? null : String.valueOf(((ObjectMessage) msg).getObject());
		} finally {
			con.close();
		}
	}
}
