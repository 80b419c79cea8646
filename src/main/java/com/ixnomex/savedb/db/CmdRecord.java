/*
 * Resends commands still waiting for an answer (RESPONSE_FLAG above 0 in T_CMD_RECORD) to message
 * queues named 'cmd' plus a gateway number, and marks a command answered once its reply arrives.
 * The sendCommand overloads differ in source: a ready JSON object, the pending rows of one unit,
 * or every pending row. The connection, statement, result set, writer and item are instance fields
 * reused by every method, so each call replaces what the last one left. Exceptions are printed and
 * swallowed, so callers get no sign of failure.
 */
package com.ixnomex.savedb.db;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.sf.json.JSONObject;

public class CmdRecord {
	Logger log = null;
	MQWorker mq = null;
	DefaultActiveMQWriter writer = null;
	MQItem mitem = null;	
	Connection conn =null;
	PreparedStatement pstam=null;
	ResultSet rs=null;
	JedisDBUtil JedisUtil=null;
	
	public CmdRecord() {
		log = Logger.getLogger();
		mq = MQWorker.getInstance();
		JedisUtil = JedisDBUtil.getInstance();
	}

	public void sendCommand(String gateway_no,JSONObject obj) {
		
		try {						
							
	        //发送
			String queueName = ("cmd"+gateway_no);
			
			writer = mq.getWriter(queueName);
			mitem = new MQItem();
			mitem.setQueueName(queueName);
			mitem.setData(obj);
			writer.addData(mitem);
			System.out.println("补发指令obj:"+obj.toString());
			log.writeDebugLog("补发指令obj:"+obj.toString());
		} catch (Exception e){
			e.printStackTrace();
		}
		finally
		{
		    IOUtil.closeDB(rs, pstam, conn);
		}
	}
	//补充发送需要的指令
	public void sendCommand(String unitno,String gateway_no) {
		
		StringBuffer SQLStr = new StringBuffer();
		
		System.out.println("unitno:"+unitno);
		
		SQLStr.append(" SELECT T.GATEWAYNO,T.SN,T.JSON_DATA FROM T_CMD_RECORD T WHERE T.RESPONSE_FLAG>0 AND T.UNITNO = ?  ");		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1,unitno);
			rs = pstam.executeQuery();
			while (rs.next()) {							
		        //发送
				String queueName = ("cmd"+gateway_no);
				
				writer = mq.getWriter(queueName);
				mitem = new MQItem();
				mitem.setQueueName(queueName);
				JSONObject obj = JSONObject.fromObject(rs.getString("JSON_DATA"));
				// The stored JSON's gatewayNo is overwritten with the gateway passed in, matching
				// the queue it is sent to.
				obj.put("gatewayNo", gateway_no);
				mitem.setData(obj);
				writer.addData(mitem);	
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		finally
		{
		    IOUtil.closeDB(rs, pstam, conn);
		}
	}
	
	public void sendCommand() {
		
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" SELECT T.GATEWAYNO,T.UNITNO,T.SN,T.JSON_DATA FROM T_CMD_RECORD T WHERE T.RESPONSE_FLAG>0 ");	
		String queueName="";
		JSONObject obj = null;
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			rs = pstam.executeQuery();
			while (rs.next()) {						
				String gatewayno = rs.getString("GATEWAYNO");		
				String unitNo = rs.getString("UNITNO");
				// A GATEWAYNO of '0' means the row names no gateway. The gateway is then the text
				// before the first comma of the unit's value in Redis (e.g. '7,x' gives queue
				// cmd7), or 1 when the unit has no entry.
				if ("0".equals(gatewayno))
				{
					//去REDIS中取
					if (JedisUtil.exists(1,unitNo))
					{
						String no =JedisUtil.get(1,unitNo);
						queueName = ("cmd"+no.substring(0, no.indexOf(",")));
					} else {
						queueName = "cmd1";
					}
				} else {
					queueName = ("cmd"+gatewayno);					
				}			
		        //发送
				writer = mq.getWriter(queueName);
				mitem = new MQItem();
				mitem.setQueueName(queueName);
				obj = JSONObject.fromObject(rs.getString("JSON_DATA"));
				if ("0".equals(gatewayno))
				{
					// Strips the 'cmd' prefix so the JSON carries the same gateway as its queue,
					// e.g. cmd7 gives '7'.
					obj.put("gatewayNo", queueName.substring(3));
				}
				mitem.setData(obj);
				writer.addData(mitem);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		finally
		{
		    IOUtil.closeDB(rs, pstam, conn);
		}
	}
	
	//指令等待响应结束
	public void updateCmdRecord(String sn,String unitno) {
		
		StringBuffer SQLStr = new StringBuffer();		
		// Setting RESPONSE_FLAG to 0 takes the row out of every resend query above.
		SQLStr.append(" UPDATE T_CMD_RECORD SET RESPONSE_FLAG = 0, RESPONSE_STAMP = SYSDATE WHERE RESPONSE_FLAG>0 AND UNITNO=? AND SN like ?  ");		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1,unitno);
			//应答SN不足5位时补0，按末5位匹配
			pstam.setString(2,"%"+"00000".substring(Math.min(5,sn.length()))+sn);
			pstam.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
    public static void main(String args[])
    {
        Unit databean = new Unit();
        databean.getOnLineCheckData();
    }
}
