/*
 * Pushes device commands onto per-gateway message queues named "cmd" plus the gateway number, and
 * tracks which stored commands still await a reply. Rows in T_CMD_RECORD with RESPONSE_FLAG above
 * zero count as pending: the sendCommand overloads resend them, and updateCmdRecord clears the
 * flag when a reply arrives. The mq, writer and mitem fields are overwritten on every call and
 * every row rather than holding lasting state. Exceptions are printed and swallowed, so callers
 * get no failure signal.
 */
package com.ixnomex.savedb.data;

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
	JedisDBUtil JedisUtil = null;
	public CmdRecord() {
		this.log = Logger.getLogger();
		this.JedisUtil = JedisDBUtil.getInstance();
	}
	
	/**
	 * Sends a single JSON command unchanged to the queue of gateway_no.
	 */
	public void sendCommand(String gateway_no,JSONObject obj) {
		try {
			String queueName = "cmd"+gateway_no;
			mq = MQWorker.getInstance();
			writer = MQWorker.getWriter(queueName);
			mitem = new MQItem();
			mitem.setQueueName(queueName);
			mitem.setData(obj);
			writer.addData(mitem);
			System.out.println("补发指令obj:" + obj.toString());
			log.writeDebugLog("补发指令obj:" + obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * sendCommand
	 * 
	 * 发送未响应命令
	 * 
	 */
	public void sendCommand(String unitno,String gateway_no) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		mq = MQWorker.getInstance();
		
		StringBuffer SQLStr = new StringBuffer();
		System.out.println("unitno:" + unitno);
		// Resends every pending command for unitno, overwriting gatewayNo in each JSON so that it
		// goes to the given gateway whatever GATEWAYNO is stored with the record.
		SQLStr.append(" SELECT T.GATEWAYNO,T.SN,T.JSON_DATA FROM T_CMD_RECORD T WHERE T.RESPONSE_FLAG>0 AND T.UNITNO = ?  ");
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, unitno);

			rs = pstam.executeQuery();
			while (rs.next()) {
				String queueName = "cmd"+gateway_no;
				writer = MQWorker.getWriter(queueName);
				mitem = new MQItem();				
				mitem.setQueueName(queueName);
				JSONObject obj = JSONObject.fromObject(rs.getString("JSON_DATA"));
				obj.put("gatewayNo", gateway_no);
				mitem.setData(obj);
				writer.addData(mitem);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}
		
		
	}
	
	/**
	 * sendCommand
	 * 
	 * 发送未响应命令
	 * 
	 */
	public void sendCommand() {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		
		StringBuffer SQLStr = new StringBuffer();

		// Resends the pending commands of every unit, working out each row's queue on its own.
		SQLStr.append(" SELECT T.GATEWAYNO,T.UNITNO,T.SN,T.JSON_DATA FROM T_CMD_RECORD T WHERE T.RESPONSE_FLAG>0 ");
		String queueName = "";
		JSONObject obj = null;
		mq = MQWorker.getInstance();
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());

			rs = pstam.executeQuery();
			while (rs.next()) {
				String gatewayno = rs.getString("GATEWAYNO");
				String unitNo = rs.getString("UNITNO");
				// A stored gateway of "0" sends the lookup to Redis database 1, where the unit's
				// value holds the gateway before its first comma; units absent there go to cmd1. A
				// value with no comma makes substring throw, which ends the whole loop through the
				// catch.
				if("0".equals(gatewayno)) {
					// 网关号为0时，从Redis中查找设备所属网关
					if(JedisUtil.exists(1, unitNo)) {
						String no = JedisUtil.get(1, unitNo);
						queueName = "cmd"+no.substring(0, no.indexOf(","));
					}else {
						queueName = "cmd1";
					}
				}else {
					queueName = "cmd"+gatewayno;
				}
				writer = MQWorker.getWriter(queueName);
				mitem = new MQItem();				
				mitem.setQueueName(queueName);
				obj = JSONObject.fromObject(rs.getString("JSON_DATA"));
				if("0".equals(gatewayno)) {
					// substring(3) strips the "cmd" prefix, so the JSON carries the resolved
					// gateway number. Records with a nonzero gateway keep their JSON unchanged.
					obj.put("gatewayNo", queueName.substring(3));
				}
				mitem.setData(obj);
				writer.addData(mitem);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}
		
		
	}
	
	/**
	 * updateCmdRecord
	 * 
	 * 更新命令响应标识
	 * 
	 * @param sn
	 * @param unitno
	 */
	public void updateCmdRecord(String sn,String unitno) {
		Connection conn = null;
		PreparedStatement pstam = null;

		StringBuffer SQLStr = new StringBuffer();

		SQLStr.append(" UPDATE T_CMD_RECORD SET RESPONSE_FLAG = 0, RESPONSE_STAMP = now() WHERE RESPONSE_FLAG>0 AND UNITNO=? AND SN like ?  ");
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, unitno);
			// 应答SN不足5位时补0，按末5位匹配，免得尾数相同的其它命令被标为已响应
			pstam.setString(2, "%" + "00000".substring(Math.min(5, sn.length())) + sn);
			pstam.executeUpdate();
				
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, pstam, conn);
		}
		
		
	}
	public static void main(String[] args) {
		Unit databean = new Unit();
		databean.getOnLineCheckData();
	}
}
