/*
 * Records raw hex data and its decoded content for a DTU in one of three tables: a
 * manufacturer-model table that also stores an error type and description,
 * T_UNIT_DATA_PARSING_RULE, and its _ERR companion. Each method opens its own connection, binds
 * its values positionally, executes once, prints and swallows any exception, and closes the
 * statement and connection in finally.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.SNUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class UnitDataParsingRule {
	
	Logger logger = null;
	
	public UnitDataParsingRule(){
		logger = Logger.getLogger();
	}
	
	public void insertManufacturerModelNoHex(String manufacturer_model_no,String dtu_no,String hexData,String dataContent,int error_type,String error_desc){
		Connection conn = null;
		PreparedStatement pstam = null;
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" INSERT INTO T_MANUFACTURER_MODEL_NO_HEX");
		SQLStr.append("(MANUFACTURER_MODEL_NO_HEX_ID, MANUFACTURER_MODEL_NO, DTU_NO, HEXDATA, DATACONTENT,ERROR_TYPE,ERROR_DESC,UPDATESTAMP)");
		SQLStr.append("VALUES(?, ?, ?, ?, ?, ?, ?,now()) ");
		try{
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			// The primary key comes from SNUtil.getSequence for this table and is parsed as a
			// long. A non-numeric result throws NumberFormatException, and no row is inserted.
			long id = Long.parseLong(SNUtil.getSequence("T_MANUFACTURER_MODEL_NO_HEX", "oracle"));
			pstam.setLong(1,id);
			// manufacturer_model_no arrives as text but is bound as an int, so a non-numeric or
			// null value aborts the insert.
			pstam.setInt(2, Integer.parseInt(manufacturer_model_no));
			pstam.setString(3, dtu_no);
			pstam.setString(4, hexData);
			pstam.setString(5, dataContent);
			pstam.setInt(6, error_type);
			pstam.setString(7, error_desc);
			pstam.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	public void insertUnitDataParsingRule(String dtu_no,String hexData,String dataContent){
		Connection conn = null;
		PreparedStatement pstam = null;
		StringBuffer SQLStr = new StringBuffer();
		SQLStr.append(" INSERT INTO T_UNIT_DATA_PARSING_RULE (UNIT_DATA_PARSING_RULE_ID, DTU_NO, HEXDATA, DATACONTENT) VALUES (?, ?, ?, ?) ");
		try{
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			
			// The id comes from the same kind of per-table sequence lookup as in
			// insertManufacturerModelNoHex.
			long id = Long.parseLong(SNUtil.getSequence("T_UNIT_DATA_PARSING_RULE", "oracle"));
			pstam.setLong(1,id);
			pstam.setString(2, dtu_no);
			pstam.setString(3, hexData);
			pstam.setString(4, dataContent);
			
			pstam.execute();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			IOUtil.closeDB(null, pstam, conn);
		}
	}
	
	public void insertUnitDataParsingRuleError(String dtu_no,String hexData,String dataContent){
		Connection conn = null;
		PreparedStatement pstam = null;
		StringBuffer SQLStr = new StringBuffer();
		// Unlike the other two inserts, this statement binds no id column and only three values.
		SQLStr.append(" INSERT INTO T_UNIT_DATA_PARSING_RULE_ERR (DTU_NO, HEXDATA, DATACONTENT) VALUES (?, ?, ?) ");
		try{
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			
			pstam.setString(1, dtu_no);
			pstam.setString(2, hexData);
			pstam.setString(3, dataContent);
			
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
		Unit databean = new Unit();
		databean.getOnLineCheckData();
	}
}
