package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GWMonitorWriter extends SimpleWriter {
	
	//SQL预执行语句
	private static StringBuffer SQLStr = null;
	
	
	
	//终端参数日志文件
	Logger log = null;
	
	public GWMonitorWriter(){
		try{
			init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		
	}
	
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	/**
	 * Appends the serialized alarm to the tail of the Redis list "msg".
	 */
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo) {
		RedisClient client = RedisClient.getInstance();
		client.rpush("msg", alarmInfo.toByteArray());
	}
	
	/**
	 * 执行数据库操作
	 * @param list
	 */
	private void doSave(List<Object> list) throws Exception {
		long beginTime = System.currentTimeMillis();
		System.out.println("GWMonitorWriter beginTime:"+beginTime);
		
		Connection con = null;
		PreparedStatement pst = null;
		
		int batchCount = 0;
		int gatewayNo = 0;
		
		Timestamp tm = null;
		int pIndex = 0;
		
		try {
			con = ConnectionManager.openConnection();	
			con.setAutoCommit(false);
			
			SQLStr = new StringBuffer();
			SQLStr.append("{call P_INSERTT_MONITOR_GATEWAY(?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());
			
			for(int i = 0;i<list.size();i++){
				JSONObject msg = (JSONObject) list.get(i);
				if(msg == null){
					continue;
				}
				log.writeDebugLog("gwMonitor:"+msg.toString());
				try{
					gatewayNo = msg.getInt("gatewayNo");
					
					JSONArray dataItems = msg.getJSONArray("data");
					for(Object object : dataItems){
						JSONObject dataItem = (JSONObject)object;
						
						pIndex = 1;
						pst.setInt(pIndex++, gatewayNo);
						
						tm = TimeUtil.getTimestamp(dataItem.getLong("time"));
						// A time that cannot be converted falls back to the current time, so the
						// row is still stored.
						if(tm == null){
							tm = TimeUtil.getTimestamp();
							log.writeErrorLog("时间格式错误:"+msg.toString());
						}
						pst.setTimestamp(pIndex++, tm);
						
						// The value arrives as a string and must fit an int. A non-numeric value
						// skips the rest of this message.
						int outcount = Integer.valueOf(dataItem.getString("data"));
						pst.setLong(pIndex++, outcount);
						pst.addBatch();
						
						batchCount++;
						
						// Commits every batchSize rows, so rows committed here stay stored even if
						// a later row fails. The rollback in finally only drops rows since the
						// last commit.
						if (batchCount >= batchSize) {
							pst.executeBatch();
							con.commit();
							batchCount = 0;
						}
					}
					
				}catch(SQLException e){
					// SQL errors abort the whole call. Any other error only skips this message,
					// though its earlier data items stay in the batch.
					throw e;
				}catch(Exception e){
					log.writeErrorLog(msg.toString());
					e.printStackTrace();
				}
			}
			
			// Flushes the remainder. For example, 250 rows with batchSize 100 commit as 100, then
			// 100, then 50 here.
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
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}finally{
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
		long costTime = (endTime - beginTime) / 1000;
		log.writeDebugLog("GWMonitorWriter 耗时:" + costTime + "秒");
		System.out.println("GWMonitorWriter 耗时:" + costTime + "秒");
	}
	
	public static void main(String[] args)throws JMSException,Exception {
		
	}
}
