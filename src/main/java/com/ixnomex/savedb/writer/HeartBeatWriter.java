/*
 * Records unit heartbeats. For each JSON message, Redis database 1 maps unitNo to a string holding
 * the gatewayNo, an online flag of 1 and the batch start time. doSave also sends the same messages
 * to P_UPDATE_UNIT_ONLINE in JDBC batches; the framework reaches doSave through saveDataToDB.
 * save2Redis is a separate path that writes to Redis only.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONObject;

public class HeartBeatWriter extends SimpleWriter {
	
	//SQL预执行语句
	private static StringBuffer SQLStr = null;
	
	//终端参数日志文件
	Logger log = null;
	Unit unitBean = null;
	
	JedisDBUtil JedisUtil = null;
	
	private static int db = 1;
	
	public HeartBeatWriter(){
		try{
			// If init throws, the error is only printed, and log, JedisUtil and unitBean stay
			// null.
			init();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		JedisUtil = com.ixnomex.redis.JedisDBUtil.getInstance();
		unitBean = new Unit();
	}

	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	public void save2Redis(List<Object> list) {
		long beginTime = System.currentTimeMillis();
		
		String gatewayNo = "";
		String unitNo = "";
		
		
		try {
			for(int i = 0;i<list.size();i++){
				JSONObject msg = (JSONObject) list.get(i);
				if(msg == null){
					continue;
				}
				
				log.writeDebugLog("心跳数据:"+msg.toString());
				
				gatewayNo = msg.getString("gatewayNo");
				unitNo = msg.getString("unitNo");
				
				// Every message in one call gets the same beginTime, taken once before the loop,
				// rather than its own arrival time.
				JedisUtil.set(db, unitNo, gatewayNo+",1,"+beginTime+","+TimeUtil.timeStampToString(beginTime));
			}
			long endTime = System.currentTimeMillis();
			long costTime = (endTime - beginTime) / 1000;
			
			log.writeDebugLog("HeartBeatWriter "+ "本次处理 " + list.size() + " 条,"+"耗时: " + costTime + " 秒");
		}catch(NumberFormatException e){
			e.printStackTrace();	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行数据库操作
	 * @param list
	 */
	private void doSave(List<Object> list) throws Exception {
		long beginTime = System.currentTimeMillis();
		
		Connection con = null;
		PreparedStatement pst = null;
		
		int batchCount = 0;
		String gatewayNo = "";
		String unitNo = "";
		String protocolNo = "";
		String functionWord = "";
		String equipmentNo = "";
		
		
		int pIndex = 0;
		
		try {
			con = ConnectionManager.openConnection();	
			con.setAutoCommit(false);
			
			SQLStr = new StringBuffer();
			SQLStr.append("{call P_UPDATE_UNIT_ONLINE(?,?,?,?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());
			
			for(int i = 0;i<list.size();i++){
				JSONObject msg = (JSONObject) list.get(i);
				if(msg == null){
					continue;
				}
				log.writeDebugLog("心跳数据:"+msg.toString());
				
				try{
					gatewayNo = msg.getString("gatewayNo");
					unitNo = msg.getString("unitNo");
					
					//调试级别下只处理指定单元
					if("DEBUG".equalsIgnoreCase(log.getLevel())){
						if(!unitNo.equals("4442832E823C")){
							continue;
						}
					}
					
					
					// This runs before protocolNo and functionWord are read, so a message missing
					// those keys still updates Redis although it never enters the database batch.
					JedisUtil.set(db, unitNo, gatewayNo+",1,"+beginTime+","+TimeUtil.timeStampToString(beginTime));
					
					protocolNo = msg.getString("protocolNo");
					functionWord = msg.getString("functionWord");
					equipmentNo = "0";
					equipmentNo = "HeartBeatWriter";
					
					pIndex = 1;
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, equipmentNo);
					pst.setString(pIndex++, unitNo);
					pst.setInt(pIndex++, 1);
					pst.setLong(pIndex++, unitBean.getUnitId(unitNo));
					pst.addBatch();
					
					batchCount++;
					// With a batchSize of 100 and 250 valid messages, batches run and commit at
					// 100 and 200, and the last 50 go through the check after the loop.
					if (batchCount >= batchSize) {
						pst.executeBatch();
						con.commit();
						batchCount = 0;
					}
				}catch(SQLException e){
					throw e;
				}catch(Exception e){
					log.writeErrorLog(msg.toString());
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
			// After a normal run every batch is already committed, so this rollback only discards
			// rows batched after the last commit when an exception left the loop.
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
		log.writeDebugLog("HeartBeatWriter 耗时:" + costTime + "秒");
	}
	
	public static void main(String[] args)throws JMSException,Exception {
		
	}
}
