/*
 * Reads printer font dot arrays from the database function FN_QUERY_PRINTER_FONT, which returns a
 * cursor, and turns each row into one JSON command string. The strings go into an in-memory queue
 * that consumers reach through getQueue, so updatePrinterFont only fills the queue and sends
 * nothing itself. getInstance hands out one shared instance, created on the first call.
 */
package com.ixnomex.savedb.db;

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
 * 从数据库取点阵字库并放入队列
 *
 */
public class PrinterFont {
	private static PrinterFont instance;
    Logger logger = null;
    Connection conn =null;
    CallableStatement cstam = null;
    ResultSet rs=null;
	MQWorker mq = null;
	DefaultActiveMQWriter writer = null;
	MQItem mitem = null;	
    	
    //字库队列（临时）
	ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();
	
	public ConcurrentLinkedQueue<String> getQueue() {
		return queue;
	}

	public static synchronized PrinterFont getInstance() {
		if (instance == null) {
			instance = new PrinterFont();
		}
		return instance;
	}
    
	public PrinterFont(){
		logger = Logger.getLogger();
		mq = MQWorker.getInstance();
	}
	
    public boolean updatePrinterFont()
    {
		try {
			conn = ConnectionManager.openConnection();
		 
			cstam =conn.prepareCall("{ ? = call FN_QUERY_PRINTER_FONT()}");
			// -10: OracleTypes.CURSOR
			cstam.registerOutParameter(1, -10);
			cstam.execute();
			
			rs = (ResultSet) cstam.getObject(1);

            while (rs.next())
            {            
				//加入缓存队列
				JSONObject obj = new JSONObject();
				JSONArray dataItems = new JSONArray();
				JSONObject dataItem = new JSONObject();
				JSONObject data = new JSONObject();

				// 网关号
				obj.put("gatewayNo", rs.getString("GATEWAY_NO"));
				// dtu号
				obj.put("unitNo", rs.getString("DTU_NO"));
				// 协议号
				obj.put("protocolNo", rs.getString("PROTOCOL_NO"));
				// 设备地址
				obj.put("equipmentNo", rs.getString("EQUIPMENT_NO"));
				// SN号	
				String snn = SN.Nextval();
				// Keeps the last five characters of the next serial, and parseInt drops leading
				// zeros, e.g. '1200042' becomes '42'. A shorter or non-numeric value throws and
				// ends the run with false. CmdRecord.updateCmdRecord pads a reply SN back to five
				// digits before matching.
				String sn = snn.substring(snn.length() - 5, snn.length());
	 			sn = String.valueOf(Integer.parseInt(sn));
				obj.put("SN", sn);		
				

				// 字库类型 
				data.put("fontLibType", rs.getString("PRINTER_FONT_TYPE"));
				// 字符
				data.put("char", rs.getString("CHAR_HEX"));
				// 点阵
				data.put("dotArray", rs.getString("DOT_ARRAY"));
		
				String cmdId = "";
				// Only CHARACTER_TYPE '0' selects 384; any other value, null included, selects
				// 385. The chosen id is written both as DataType and as the item id.
				if ("0".equals(rs.getString("CHARACTER_TYPE"))) {
					cmdId = "384";
				} else {
					cmdId = "385";
				}

				data.put("DataType", cmdId);

				dataItem.put("data", data);
				dataItem.put("id", cmdId);

				dataItems.add(dataItem);
				// 功能码
				obj.put("functionWord", "32");
				obj.put("dataItems", dataItems);
				
				queue.offer(obj.toString());
            }
        }
		catch (Exception e) {
				// Returns false on any error, but commands already queued from earlier rows stay
				// in the queue.
				System.out.println(e.toString());
				return false;
			}
		finally {
			  IOUtil.closeDB(rs, cstam, conn);
		}
		return true;
    }

    public static void main(String args[])
    {
    	PrinterFont databean = new PrinterFont();
 	    databean.updatePrinterFont();
    }
}
