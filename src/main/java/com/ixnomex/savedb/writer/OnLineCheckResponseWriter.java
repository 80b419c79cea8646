/*
 * Updates unit online status in the database from queued check responses: each JSON message
 * carries a "units" array, and each unit object with more than three keys becomes one call to the
 * P_UPDATE_UNIT_ONLINE procedure in a JDBC batch. Rows are executed and committed whenever
 * batchSize of them accumulate, and once more for the remainder. The finally block rolls back
 * anything uncommitted and restores auto-commit before closing. init must run first because it
 * creates the Unit helper that supplies unit ids; save2Redis is a separate path that pushes a
 * protobuf response onto a Redis list.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.CommandBuff;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class OnLineCheckResponseWriter extends SimpleWriter {

	Logger log = Logger.getLogger();
	Unit unitBean = null;
	
	@Override
	public void init() throws Exception {
		unitBean = new Unit();
	}
	 
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	//添加到redis
	public void save2Redis(CommandBuff.OnLineCheckResponse info){
		
		RedisClient client = RedisClient.getInstance();  

		client.rpush("onLineCheckResponse", info.toByteArray()); 
			   
	}
	
	public void doSave(List<Object> list) throws Exception {
		
		long beginTime = System.currentTimeMillis();
		System.out.println("OnLineCheckResponseWriter beginTime:"+beginTime);
		
		Connection con = null;
		PreparedStatement pst = null;
		int batchCount = 0;int pIndex = 0;
		String sql = "{call P_UPDATE_UNIT_ONLINE(?,?,?,?,?,?)}";
		
		try {
			
			con = ConnectionManager.openConnection();
			con.setAutoCommit(false);
			pst = con.prepareStatement(sql);
			
			for (int i = 0; i < list.size(); i++) {
				
				JSONObject data = (JSONObject)list.get(i); 
				
				JSONArray units =data.getJSONArray("units");
				
				log.writeDebugLog("units:"+units);
				
				for (Object object : units) {
					
					JSONObject o = (JSONObject)object; 
					
					// Objects with three or fewer keys are skipped and do not count toward the
					// batch.
					if(o.size()>3){ //需要单独处理
						
						pIndex = 1;
						pst.setString(pIndex++, o.getString("gatewayNo"));
						pst.setString(pIndex++, o.getString("protocolNo"));
						pst.setString(pIndex++, o.getString("equipmentNo"));
						pst.setString(pIndex++,o.getString("unitNo"));
						pst.setInt(pIndex++, o.getInt("isOnLine"));
						// The sixth parameter is the id that the Unit helper returns for this unit
						// number.
						pst.setLong(pIndex++, unitBean.getUnitId(o.getString("unitNo")));
					    pst.addBatch();
					    
					    batchCount++;
						// With batchSize 100 and 250 qualifying units, commits follow the 100th
						// and 200th rows and the last 50 commit after the loop; a batchSize of
						// zero or less commits every row on its own.
						if (batchCount >= batchSize) {
							pst.executeBatch();
							con.commit();
							batchCount = 0;
						}
					}
				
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
		
		// Integer division truncates, so a run of 1999 ms prints 1.
		long costTime = (endTime-beginTime)/1000;
		
		System.out.println("OnLineCheckResponseWriter 耗时:"+(costTime)+"秒");
	}
}
