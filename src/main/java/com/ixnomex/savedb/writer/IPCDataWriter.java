/*
 * Stores IPC image records. Each JSON message carries a "rows" array, and each row's six string
 * fields are bound to P_INSERTT_HISTORY_IPCDATA and sent in JDBC batches, committed every
 * batchSize rows. saveDataToDB delegates to doSave, while save2Redis separately appends an alarm's
 * serialized bytes to the Redis list "msg".
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.JedisUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.DtuHistory;
import com.ixnomex.savedb.util.HttpRequestUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Class Name:IPCDataWriter.java
 * Description:IPC设备图片writer
 */
public class IPCDataWriter extends SimpleWriter {
	//SQL预执行语句
	private static StringBuffer SQLStr = null;

	//终端参数日志文件
	Logger log = null;

	//DtuHistory实例
	DtuHistory dtuHistoryBean = null;

	HttpRequestUtil httpRequest = null;

	public IPCDataWriter(){
		try{
			init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		dtuHistoryBean = new DtuHistory();

		httpRequest = HttpRequestUtil.getHttpRequest();
	}

	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo) {
		RedisClient client = RedisClient.getInstance();
		// rpush adds to the tail, so the list keeps alarms in the order they were pushed.
		client.rpush("msg", alarmInfo.toByteArray());
	}

	private void doSave(List<Object> list) throws Exception {
		long beginTime = System.currentTimeMillis();
		System.out.println("IPCDataWriter list:"+list.toString());

		Connection con = null;
		PreparedStatement pst = null;	
		int batchCount = 0;
		String deviceid = ""; //设备id
		String p2pid = "";  //P2Pid
		String algid = ""; //算法标识
		String timestamp = ""; //图片时间
		String image_url = ""; //图片URL
		String appendix = ""; //图像附加信息
		int pIndex = 0;
		 
		
		try {
			con = ConnectionManager.openConnection();	
			con.setAutoCommit(false);
			
			SQLStr = new StringBuffer();
			SQLStr.append("{call P_INSERTT_HISTORY_IPCDATA(?,?,?,?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());
			
			JSONObject msg = null;

			// batchCount carries across messages and counts rows, not messages, so one batch can
			// mix rows from several messages.
			for(Object obj : list){
				// ----> 解析json
				if (obj == null){
					continue;
				}

				msg = (JSONObject)obj;

				// A failure in one row, such as a missing field, ends the remaining rows of that
				// message, but rows already added stay in the batch and are still committed.
				try{
					JSONArray rows = msg.getJSONArray("rows");
					for(Object object : rows){
						JSONObject row = (JSONObject)object;
						log.writeDebugLog("row:"+row.toString());

						deviceid = row.getString("deviceid");
						p2pid = row.getString("p2pid");
						algid = row.getString("algid");
						timestamp = row.getString("timestamp");
						image_url = row.getString("image_url");
						appendix = row.getString("appendix");

						pIndex = 1;
						pst.setString(pIndex++,deviceid);
						pst.setString(pIndex++,p2pid);
						pst.setString(pIndex++,algid);
						pst.setString(pIndex++,timestamp);
						pst.setString(pIndex++,image_url);
						pst.setString(pIndex++,appendix);
						pst.addBatch();

						batchCount++;

						// With batchSize 100 and messages of 60 and 70 rows, the commit fires at
						// the 40th row of the second message, and the other 30 wait for the final
						// flush.
						if (batchCount >= batchSize) {
							pst.executeBatch();
							con.commit();
							batchCount = 0;
						}
					}
					
				}catch(SQLException e){
					throw e;
				}catch(Exception e){
					log.writeErrorLog(e.getMessage());
					// Logs the whole input list, not just the failing message.
					log.writeErrorLog("list.toString():"+list.toString());
					e.printStackTrace();
				}
			}
			
			if(batchCount > 0){
				pst.executeBatch();
				con.commit();
			}
		}catch(NumberFormatException e){
			e.printStackTrace();	
			throw e;
		}catch(SQLException e){
			e.printStackTrace();
			throw e;
		}finally{
			// On success nothing uncommitted remains, so this rollback only affects rows batched
			// after the last commit when an exception aborts the list.
			if(con != null){
				try {
					con.rollback(); // 出错时未提交的记录回滚，不随 setAutoCommit(true) 提交
					con.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			IOUtil.closeDB(null, pst, con);
		}
		long endTime = System.currentTimeMillis();
		// Integer division gives whole seconds, so 1999 ms is logged as 1.
		long costTime = (endTime - beginTime) / 1000;
		log.writeDebugLog("IPCDataWriter 耗时:" + costTime + "秒");
	}

	public static void main(String[] args)throws JMSException,Exception {
		JedisUtil jedisUtil = JedisUtil.getInstance();
	}
}
