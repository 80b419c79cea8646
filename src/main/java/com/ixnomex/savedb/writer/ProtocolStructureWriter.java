/*
 * Stores protocol-structure records: each JSON object in a queued list supplies protocolNo and
 * function for the P_INSERTT_PROTOCOL_STRUCTURE procedure. The calls are added to a JDBC batch
 * that is executed and committed every batchSize rows and once more for the remainder. The finally
 * block rolls back uncommitted work and restores auto-commit before closing. save2Redis is a
 * separate path that appends an alarm protobuf to the "protocolStructure" Redis list.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.util.IOUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import net.sf.json.JSONObject;

public class ProtocolStructureWriter extends SimpleWriter {

	private static final String sql = "{call P_INSERTT_PROTOCOL_STRUCTURE(?,?)}";
	
	@Override
	public void init() throws Exception {
		 
	}
	 
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}
	
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo){
		
		RedisClient client = RedisClient.getInstance();   
			   
		client.rpush("protocolStructure", alarmInfo.toByteArray());
	}
	
	private void doSave(List<Object> list) throws Exception {
		Connection con = null;
		PreparedStatement pst = null;
		int batchCount = 0;int pIndex = 0;String stamp = "";
		
		try {
			
			con = ConnectionManager.openConnection();
			con.setAutoCommit(false);
			pst = con.prepareStatement(sql);
			
			for (int i = 0; i < list.size(); i++) {
				
				JSONObject data = (JSONObject)list.get(i);  
				
				// The index restarts at 1 for each record, so both placeholders are rebound in
				// order.
				pIndex = 1;pst.setString(pIndex++, data.getString("protocolNo"));
				pst.setString(pIndex++, data.getString("function"));
				

			    pst.addBatch();
			    
				batchCount++;
				// A batchSize of zero or less executes and commits each row on its own.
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
			System.out.println("stamp:"+stamp);
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			System.out.println("stamp:"+stamp);
			e.printStackTrace();
			throw e;
		}  finally { 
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
	}
}
