/*
 * Persists command-response messages through the P_UPDATE_CMD_RECORD_V4 stored procedure in JDBC
 * batches. saveDataToDB hands each list to doSave, which runs on one connection with auto-commit
 * off. For every data item whose "ret" is zero, it queues one procedure call, writes a Redis
 * status value for the unit and marks the unit online. Batches are committed each time batchSize
 * items are queued, and once more for the remainder; init must run first so the logger, Unit bean
 * and Redis helper exist.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

public class CmdResponseWriter extends SimpleWriter {

	/**
	 * Static, so every instance shares it; doSave rebuilds it on each call.
	 */
	private static StringBuffer SQLStr = null;

	Logger log = null;
	JedisDBUtil jedisUtil=null;
	Unit unitBean = null;
	
	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		unitBean = new Unit();
		jedisUtil=JedisDBUtil.getInstance();
	}
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	/**
	 * Appends the message text to the Redis list "cmdResponse"; any argument that is not a
	 * JSONObject fails the cast.
	 */
	public void save2Redis(Object cmdResponse) {
		// 将数据发送到redis
		RedisClient client = RedisClient.getInstance();
		client.rpush("cmdResponse", ((JSONObject)cmdResponse).toString());
	}

	/**
	 * batchSize is inherited; the connection is always rolled back, restored to auto-commit and
	 * closed in the finally block, whatever the outcome.
	 */
	public void doSave(List<Object> list) throws Exception {

		Connection con = null;
		PreparedStatement pst = null;
		int batchCount = 0;
		String gatewayNo = "";
		String unitNo = "";
		String sn = "";
		String protocolNo = "";
		String functionWord = "";
		String equipmentNo="";
		String deviceId="";
		// Taken once per call, so every Redis value written in this call carries the same
		// timestamp.
		long beginTime=System.currentTimeMillis();
		int pIndex = 0;
		try {
			con = ConnectionManager.openConnection();
			con.setAutoCommit(false);

			SQLStr = new StringBuffer();
			SQLStr.append("{call P_UPDATE_CMD_RECORD_V4(?,?,?,?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());	
			
			for (int i = 0; i < list.size(); i++) {
				// Each element must be a JSONObject, or the cast throws before the per-message try
				// is entered.
				JSONObject msg = (JSONObject) list.get(i);
				if (msg == null) {
					System.out.println("doSave msg==null list:"+list);
					continue;
						
				}	
				log.writeDebugLog("指令回应cmdResponse:"+msg.toString());
				try {
					StringBuffer cb = new StringBuffer();
					cb.append("/0");
					// getString throws when a key is absent; that is caught below, so the message
					// is logged and skipped.
					gatewayNo = msg.getString("gatewayNo");
					unitNo = msg.getString("unitNo");
					protocolNo = msg.getString("protocolNo");
					functionWord = msg.getString("functionWord");
					equipmentNo=msg.getString("equipmentNo");
					sn = msg.getString("SN");
					if (StringUtil.isNotBlank(unitNo)) {
						cb.append("/" + unitNo);
						deviceId=unitNo;
					}
					// An equipment number replaces the unit number in deviceId unless it is blank
					// or "0".
					if (StringUtil.isNotBlank(equipmentNo)
							&&!"0".equals(equipmentNo)) {
						cb.append("/" + equipmentNo);
						deviceId=equipmentNo;
					}
					
					if(msg.has("dataItems")) {
						JSONArray dataItems = msg.getJSONArray("dataItems");
						for (Object object : dataItems) {
							// 对每条记录进行批处理
							JSONObject dataItem = (JSONObject) object;
							JSONObject data = dataItem.getJSONObject("data");
							if(!data.has("ret")) {
								continue;
							}
							String ret = data.getString("ret");
							// Only a zero result, written as "0" or "0.0", queues a procedure
							// call; other values and items without "ret" add nothing.
							if("0".equals(ret) || "0.0".equals(ret)) {
								pIndex = 1;
								// The six parameters are protocol number, function word as an int,
								// SN, unit number, a fixed 0 and the full message text.
								pst.setString(pIndex++, protocolNo);	
								pst.setInt(pIndex++, Integer.parseInt(functionWord));
								pst.setString(pIndex++, sn);
								pst.setString(pIndex++, unitNo);
								pst.setInt(pIndex++, 0);
								pst.setString(pIndex++, msg.toString());
								pst.addBatch();
								// The value reads gatewayNo,1,millis,formatted time; for example
								// gateway "G1" with beginTime 1000 gives "G1,1,1000," followed by
								// the formatted time.
								jedisUtil.set(1, unitNo, gatewayNo + ",1,"
										+ beginTime
										+ "," +
										TimeUtil.timeStampToString(beginTime));
								unitBean.updateUnitOnline(gatewayNo, protocolNo,equipmentNo,unitNo,"1");
								
								batchCount++;
							}
							
							// Checked after every item, including skipped ones; with batchSize 50,
							// the 50th queued call triggers execute and commit, and the counter
							// restarts at 0.
							if (batchCount >= batchSize) {
								pst.executeBatch();
								con.commit();
								batchCount = 0;
							}
						}			
					}
				} catch (SQLException e) {
					// Database errors are rethrown so the whole list aborts. Any other failure
					// only skips this message, and calls it already queued stay in the batch.
					throw e;
				} catch (Exception e) {
					log.writeErrorLog(msg.toString());
					e.printStackTrace();
				}
			}
			
			// 尾巴批
			if (batchCount > 0) {
				pst.executeBatch();
				con.commit();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null) {
				try {
					// On success every batch is already committed, so this rollback discards
					// nothing.
					con.rollback(); // 出错时未提交的记录回滚，不随 setAutoCommit(true) 提交
					con.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			IOUtil.closeDB(null, pst, con);
		}
	}
}
