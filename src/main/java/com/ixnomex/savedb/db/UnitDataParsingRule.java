/*
 * Writes raw hex data and its parsed content into three database tables, one insert per public
 * method. Each method opens its own connection, binds its arguments to a prepared statement,
 * executes it, then closes the statement and connection in finally. A failure only prints a stack
 * trace, so callers get no signal that a row was not written.
 */
package com.ixnomex.savedb.db;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class UnitDataParsingRule {

	Logger logger = null;
	MQWorker mq = null;
	DefaultActiveMQWriter writer = null;
	MQItem mitem = null;
	
	/**
	 * Each insert reassigns conn and pstam before closing them in finally, so these fields hold
	 * the last call's objects rather than a connection kept open across calls.
	 */
	Connection conn = null;
	PreparedStatement pstam = null;
	ResultSet rs = null;
	
	public UnitDataParsingRule()
	{
		this.logger = Logger.getLogger();
		this.mq = MQWorker.getInstance();
	}
	
	public void insertManufacturerModelNoHex(String manufacturer_model_no, String dtu_no, String hexData, String dataContent, int error_type, String error_desc)
	{
		StringBuffer SQLStr = new StringBuffer();
		// The primary key comes from the sequence's NEXTVAL and UPDATESTAMP from the database's
		// SYSDATE, so only six values are bound.
		SQLStr.append(" INSERT INTO T_MANUFACTURER_MODEL_NO_HEX(MANUFACTURER_MODEL_NO_HEX_ID, MANUFACTURER_MODEL_NO, DTU_NO, HEXDATA, DATACONTENT,ERROR_TYPE,ERROR_DESC,UPDATESTAMP)" + 
						"VALUES(SNT_MANUFACTURER_MODEL_NO_HEX.NEXTVAL, ?, ?, ?, ?, ?, ?,SYSDATE) ");
		try
		{ 
			this.conn = ConnectionManager.openConnection();
			
			pstam = conn.prepareStatement(SQLStr.toString());
			// The model number goes into a numeric column: "0042" binds as 42, while null or
			// non-digit text throws NumberFormatException, which the catch below swallows, so no
			// row is inserted but finally still closes the connection.
			pstam.setInt(1, Integer.parseInt(manufacturer_model_no));
			pstam.setString(2, dtu_no);
			pstam.setString(3, hexData);
			pstam.setString(4, dataContent);
			pstam.setInt(5,error_type);
			pstam.setString(6,error_desc);
			
			pstam.execute();
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// An insert produces no ResultSet, hence the null first argument.
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	public void insertUnitDataParsingRule(String dtu_no, String hexData, String dataContent)
	{
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" INSERT INTO T_UNIT_DATA_PARSING_RULE (UNIT_DATA_PARSING_RULE_ID, DTU_NO, HEXDATA, DATACONTENT)" + 
						" VALUES (SNT_UNIT_DATA_PARSING_RULE.NEXTVAL, ?, ?, ?) ");
		try
		{ 
			this.conn = ConnectionManager.openConnection();
			
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, dtu_no);
			pstam.setString(2, hexData);
			pstam.setString(3, dataContent);
			
			pstam.execute();
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	public void insertUnitDataParsingRuleError(String dtu_no, String hexData, String dataContent)
	{
		StringBuffer SQLStr = new StringBuffer();
		// Same shape as the rule insert, but it writes to the error table and draws its id from
		// that table's own sequence.
		SQLStr.append(" INSERT INTO T_UNIT_DATA_PARSING_RULE_ERR (UNIT_DATA_PARSING_RULE_ERR_ID, DTU_NO, HEXDATA, DATACONTENT)" + 
						" VALUES (SNT_UNIT_DATA_PARSING_RULE_ERR.NEXTVAL, ?, ?, ?) ");
		try
		{ 
			this.conn = ConnectionManager.openConnection();
			
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, dtu_no);
			pstam.setString(2, hexData);
			pstam.setString(3, dataContent);
			
			pstam.execute();
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	/**
	 * Runs Unit's getOnLineCheckData rather than any method of this class.
	 */
	public static void main(String[] args)
	{
		Unit databean = new Unit();
		databean.getOnLineCheckData();
	}
}
