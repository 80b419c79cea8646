/*
 * Turns simple uplink messages into online-status rows for the six-parameter P_UPDATE_UNIT_ONLINE
 * procedure, dispatching each JSON object on its functionWord. Codes 301 and 302 bind the
 * upper-cased DTU number from "data" and also store it in Redis database 1 as a comma-separated
 * value led by the gateway number. Code 0 binds a null device. Code -1 binds a gateway-only row
 * and rewrites every Redis entry whose first field matches that gateway. Rows commit every
 * batchSize and once more at the end, and uncommitted work is rolled back in finally. The
 * constructor calls init, so the helpers exist as soon as the writer is built.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.DtuHistory;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.HttpRequestUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONObject;

public class SimpleUpMsgWriter extends SimpleWriter {
	
	private static StringBuffer SQLStr = null;
	
	 
	Logger log = null;
	DtuHistory dtuHistoryBean = null;
	 
	HttpRequestUtil httpRequest = null;
	JedisDBUtil JedisUtil = null;
	
	Unit unitBean = null;
	
	
	public SimpleUpMsgWriter() {
		 
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void init() throws Exception {
 
		log = Logger.getLogger();
		dtuHistoryBean = new DtuHistory();
		unitBean = new Unit();
		
		
		httpRequest = HttpRequestUtil.getHttpRequest();
		
		JedisUtil = JedisDBUtil.getInstance();
		
	}
	
	 
	 
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		 doSave(list);
	}
	
	//添加到redis
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo){
		
		RedisClient client = RedisClient.getInstance();  
		client.rpush("msg", alarmInfo.toByteArray()); 
			   
	}
	
	/**
	 * Static, so every instance writes to the same Redis database index.
	 */
	private static int db = 1; 

	private void doSave(List<Object> list) throws Exception {
		
		long beginTime = System.currentTimeMillis();
		
		Connection con = null;
		PreparedStatement pst = null;
		int batchCount = 0;int pIndex = 0;String dtu_no = "";
		
		String sql = "{call P_UPDATE_UNIT_ONLINE(?,?,?,?,?,?)}";
		
		try {
			
			con = ConnectionManager.openConnection();
			con.setAutoCommit(false);
			pst = con.prepareStatement(sql);
			
			for (int i = 0; i < list.size(); i++) {
				
				JSONObject data = (JSONObject)list.get(i); 
				
				log.writeDebugLog("data:"+data);
				
				// Null entries and objects with two or fewer keys are skipped before anything is
				// bound.
				if(data==null||data.size()<=2){
					continue;
				 
				}
				
				pIndex = 1;
				dtu_no = "";
				// Both fields are read as integers and bound as their decimal strings.
				String gatewayNo = String.valueOf(data.getInt("gatewayNo")) ;
				
				String protocolNo = String.valueOf(data.getInt("protocolNo")) ;
			 
				String equipmentNo = "SimpleUpMsgWriter";
			 
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, equipmentNo); 
				
				int functionWord = data.getInt("functionWord");
				
				
				switch (functionWord) {
				
				
				case 301:
      
					dtu_no =data.getString("data");
					
					if(StringUtils.isNotBlank(dtu_no)){
						
						dtu_no =  dtu_no.toUpperCase();
						pst.setString(pIndex++, dtu_no);
						pst.setInt(pIndex++,0); //暂定
						
						pst.setLong(pIndex++, unitBean.getUnitId(dtu_no));
						
					    // The value is the gateway, 0, the run's start time in milliseconds and
					    // its formatted form, e.g. gateway 12 gives "12,0,<millis>,<time text>";
					    // all records in one run share that time.
					    JedisUtil.set(db, dtu_no, gatewayNo+",0,"+beginTime+","+TimeUtil.timeStampToString(beginTime));
						
						break;
					}
					
					// A blank DTU number skips the record without adding a batch row, even though
					// the first three parameters are already bound.
					continue;
					
				case 302:
					 
					dtu_no =data.getString("data");
					
					if(StringUtils.isNotBlank(dtu_no)){
						
						dtu_no =  dtu_no.toUpperCase();
						pst.setString(pIndex++, dtu_no);
						pst.setInt(pIndex++,0); //暂定
						
						pst.setLong(pIndex++, unitBean.getUnitId(dtu_no));
						
						JedisUtil.set(db, dtu_no, gatewayNo+",0,"+beginTime+","+TimeUtil.timeStampToString(beginTime));
						break;
					}
					
					continue;
					
				case 0:
					
					pst.setString(pIndex++, null); 
					pst.setInt(pIndex++, 1); 
					
					// dtu_no was reset to an empty string for this record, so the lookup receives
					// an empty number.
					pst.setLong(pIndex++, unitBean.getUnitId(dtu_no));
				    
					break;
					
				case -1:
					
					// Absolute positions here fill the same slots 4 to 6 that the other cases fill
					// through pIndex.
					pst.setString(4, null); //设备number
					pst.setInt(5, 0); //暂定
					pst.setLong(6, 0); //网关无设备ID
					
					//获取库中所有键值
					HashMap hm = JedisUtil.kvs(1);
					// kvs(1) reads the same database that db points to while db stays 1; it
					// returns parallel key and value arrays, which are decoded pair by pair.
					if(hm!=null){
						
						byte[][] keys = (byte[][])hm.get("key");
						byte[][] values = (byte[][])hm.get("value");
						
						for (int k = 0; k < values.length; k++) {
							String key = JedisDBUtil.hexToEncode(keys[k]);
							String value = JedisDBUtil.hexToEncode(values[k]);
							System.out.println(key+" ----- "+value);
							
							if(value!=null){
								String[] tmpArr = value.split(",", 100);
								// An entry is rewritten only if its value has at least one comma
								// and its first field equals this gateway number.
								if(tmpArr!=null&&tmpArr.length>1&&gatewayNo.equals(tmpArr[0])){
									//网关掉线，需要把所有的设备都改成离线
									
									JedisUtil.set(db, key, gatewayNo+",0,"+beginTime+","+TimeUtil.timeStampToString(beginTime));
								}
							}
							
							
						}
									
					}
					
					
				    
					break;    
				
				// Any other function word skips the record without adding a row.
				default:
					
					continue ;
					
				}
			
				pst.addBatch();
			    
				batchCount++;
				if (batchCount >= batchSize) {
					pst.executeBatch();
					con.commit();
					batchCount = 0;
				}
			}
			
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
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally { 
			if (con != null) {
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
		
		long costTime = (endTime-beginTime)/1000;
	}
	
	 
	public static void main(String[] args) throws JMSException, Exception { 
		 
	}
	
}
