/*
 * Writes one row to T_UNIT_PARSING_ERROR holding a DTU number, its hex data and the gateway,
 * protocol and equipment numbers.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class UnitParsingError {
	
	Logger logger = null;

	MQWorker mq = null;
		
	DefaultActiveMQWriter writer = null;
	MQItem mitem = null;
	
	public UnitParsingError(){
		logger = Logger.getLogger();
		
		// Constructing this class also calls MQWorker.getInstance(); insertUnitParsingError does
		// not use the result.
		mq = MQWorker.getInstance();
	}

	/**
	 * Opens its own connection for this single insert. Failures are printed and swallowed, and the
	 * finally block always closes the statement and connection.
	 */
	public void insertUnitParsingError(String dtu_no,String hex_data,int gateway_no,int protocol_no,int equipment_no){
		Connection conn = null;
		PreparedStatement pstam = null;
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" INSERT INTO T_UNIT_PARSING_ERROR");
		SQLStr.append("(DTU_NO,HEX_DATA,GATEWAY_NO,PROTOCOL_NO,EQUIPMENT_NO) VALUES (?, ?, ?, ?, ?) ");
		try{
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, dtu_no);
			pstam.setString(2, hex_data);
			pstam.setInt(3, gateway_no);
			pstam.setInt(4, protocol_no);
			pstam.setInt(5, equipment_no);
			
			pstam.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	
	public static void main(String[] args) {
		UnitParsingError databean = new UnitParsingError();
	}

}
