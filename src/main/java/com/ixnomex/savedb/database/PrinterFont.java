/*
 * Builds printer font download commands and buffers them as JSON strings in an in-memory queue.
 * updatePrinterFont calls a database function that returns a cursor of font rows, turns each row
 * into a message with a fresh sequence number, and offers it to the queue, which other code drains
 * through getQueue. getInstance gives one lazily created shared object, although the constructor
 * is also public.
 */
package com.ixnomex.savedb.database;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.SN;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 打印字模相关数据库操作
 *
 */
public class PrinterFont {

	private static PrinterFont instance;
	Logger logger = null;//log日志输出类
	Connection conn = null;
	CallableStatement cstam = null;
	ResultSet rs = null;
	MQWorker mq = null;//MQ消息队列控制类
	DefaultActiveMQWriter writer = null;//消息队列写入
	MQItem mitem = null;//消息队列对象
	/**
	 * Holds complete message strings in the order the rows were read; nothing in this class
	 * removes entries, so they stay until a reader polls them.
	 */
	ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();// CMS打印字模下发完成缓存消息队列

	public ConcurrentLinkedQueue<String> getQueue() {
		return queue;
	}
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	synchronized public static PrinterFont getInstance() {
		if (instance == null) {
			instance = new PrinterFont();
		}
		return instance;
	}
	
	public PrinterFont() {
		logger = Logger.getLogger();//获取日志对象
		mq = MQWorker.getInstance();//获取MQ队列控制类
	}
	

	/**
	 * 更新打印字模资料
	 */
	public boolean updatePrinterFont() {
		boolean result = false;
		try {
			conn = ConnectionManager.openConnection();
			cstam = conn.prepareCall("{ ? = call FN_QUERY_PRINTER_FONT()}");
			cstam.registerOutParameter(1, -10); // Oracle游标类型
			cstam.execute();
			// The function's return value is a cursor, read back as a ResultSet and closed with
			// the statement and connection in the finally block.
			rs = (ResultSet) cstam.getObject(1);
			while (rs.next()) {
				//拼接打印字模消息包
				JSONObject obj = new JSONObject();
				JSONArray dataItems = new JSONArray();
				JSONObject dataItem = new JSONObject();
				JSONObject data = new JSONObject();
				obj.put("gatewayNo", rs.getString("GATEWAY_NO"));
				obj.put("unitNo", rs.getString("DTU_NO"));
				obj.put("protocolNo", rs.getString("PROTOCOL_NO"));
				obj.put("equipmentNo", rs.getString("EQUIPMENT_NO"));
				//流水号
				String snn = SN.Nextval();
				// The last five characters are parsed as an int so leading zeros drop, e.g. a tail
				// of "00042" becomes "42"; a value shorter than five characters or with a
				// non-digit tail throws and ends the whole loop.
				String sn = snn.substring(snn.length() - 5, snn.length());
				sn = String.valueOf(Integer.parseInt(sn));
				obj.put("SN", sn);
				
				data.put("fontLibType", rs.getString("PRINTER_FONT_TYPE"));
				data.put("char", rs.getString("CHAR_HEX"));
				data.put("dotArray", rs.getString("DOT_ARRAY"));
				
				// Any CHARACTER_TYPE other than "0", including null, takes the letter branch; the
				// chosen id is written both as DataType inside data and as the item id.
				String cmdId = "";
				// CHARACTER_TYPE：0：汉字，1：字母。
				if("0".equals(rs.getString("CHARACTER_TYPE"))){
					cmdId = "384"; // 汉字
				}else{
					cmdId = "385"; // 字母
				}
				data.put("DataType", cmdId);	
				dataItem.put("data", data);
				dataItem.put("id", cmdId);
				dataItems.add(dataItem);
				obj.put("functionWord", "32");
				obj.put("dataItems", dataItems);
				
				// Messages are queued as they are built, so if a later row fails, the earlier ones
				// stay queued while the method returns false.
				queue.offer(obj.toString()); // 插入队列
			}
			// Reached only when every cursor row was processed.
			result = true;
		} catch (Exception e) {
			System.out.println(e.toString());
		} finally {
			IOUtil.closeDB(rs, cstam, conn);
		}
		return result;
	}

	public static void main(String[] args) {
		PrinterFont databean = new PrinterFont();
		databean.updatePrinterFont();
	}

}
