/*
 * Wraps the unit and DTU queries and stored procedures: listing units for the online check,
 * registering by CCID, registering a DTU, and updating or clearing a unit's CCID. Each method
 * opens its own connection into local variables and closes it in finally, so calls share no JDBC
 * state. Exceptions are printed and swallowed, and the methods that return a value then return
 * whatever they had built before the failure.
 */
package com.ixnomex.savedb.db;

import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class Unit {
	Logger logger = null;
	Date tt = TimeUtil.getTimestamp("1999-01-01 01:01:01");
	
	public Unit() {
		logger = Logger.getLogger();
	}
	
	public JSONObject getOnLineCheckData() {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		JSONObject reObj = new JSONObject();

		StringBuffer SQLStr = new StringBuffer();
		
		SQLStr.append(" SELECT T.USER_CODE AS UNITNO, ");
		SQLStr.append("        T.EQUIPMENT_NO AS EQUIPMENTNO, ");
		// A unit with no gateway is reported with gatewayNo 0 instead of null.
		SQLStr.append("        DECODE(T.GATEWAY_NO, NULL, 0, T.GATEWAY_NO) AS GATEWAYNO ");
		SQLStr.append("   FROM T_UNIT T ");
		// Keeps codes with fewer than four slashes, e.g. 'a/b/c/d' (three) is listed and
		// 'a/b/c/d/e' (four) is not.
		SQLStr.append("  WHERE REGEXP_COUNT(T.PUSER_CODE, '/') < 4 ");
		SQLStr.append("    AND T.ISDELETED = 0 ");
		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			rs = pstam.executeQuery();

			JSONObject obj = new JSONObject();
			JSONArray arr = new JSONArray();
			while (rs.next()) {
				obj = new JSONObject();
				obj.put("unitNo", rs.getString("UNITNO"));
				obj.put("equipmentNo", rs.getString("EQUIPMENTNO"));
				obj.put("gatewayNo", rs.getString("GATEWAYNO"));
				arr.add(obj);
			}
			
			// If the query fails, the returned object has no 'units' key at all rather than an
			// empty array.
			reObj.put("units", arr);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}
		logger.writeDebugLog("reObj.toString():"+reObj.toString());
		return reObj;
	}	
		
	/**按CCID登记设备
	 * @param ccid
	 * @return
	 */
	public JSONObject waterRegister(String ccid) {
		Connection conn = null;
		CallableStatement cstam = null;
		JSONObject reObj = new JSONObject();

		StringBuffer SQLStr = new StringBuffer();
		
		SQLStr.append(" {call P_INSERTT_UNIT_REGINFO(?,?)} ");

		try {
			conn = ConnectionManager.openConnection();
				
			cstam = conn.prepareCall(SQLStr.toString());				
			cstam.setString(1, ccid);
			cstam.registerOutParameter(2, Types.VARCHAR);
			cstam.execute();

			String deviceId = cstam.getString(2);
			String status="01";//设备不存在

			// A blank id, or one shorter than eight characters, counts as not found: status is
			// '01' and deviceId echoes the CCID. Otherwise status is '00'. If the call throws, the
			// result is an empty object.
			if(StringUtils.isBlank(deviceId) || deviceId.length() < 8)
			{	
				status ="01";
				deviceId=ccid;
			}
			else
			{
				status = "00";
			}

			reObj.put("ccid", ccid);
			// deviceId:设备ID
			reObj.put("deviceId", deviceId);
			// status:登记状态
			reObj.put("status", status);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, cstam, conn);
		}
		return reObj;
	}	
		
	/**登记DTU
	 * @param user_code
	 * @param imei
	 * @return
	 */
    public JSONObject dtuRegister(String user_code,String imei) {
		Connection conn = null;
		CallableStatement cstam = null;
		JSONObject reObj = new JSONObject();

		StringBuffer SQLStr = new StringBuffer();
		
		SQLStr.append(" {call P_INSERTT_DTU_REGINFO(?,?,?)} ");

		try {
			conn = ConnectionManager.openConnection();
				
			cstam = conn.prepareCall(SQLStr.toString());				
			cstam.setString(1, user_code);
            cstam.setString(2, imei);
			cstam.registerOutParameter(3, Types.VARCHAR);
			cstam.execute();

			// Read as an int though registered as VARCHAR; a SQL NULL reads as 0, so status
			// becomes '0'.
			int is_reg = cstam.getInt(3);
		
			reObj.put("status", String.valueOf(is_reg));
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, cstam, conn);
		}
		return reObj;
	}	
		
	public int updateUnitCCID(String ccid, String unitno) {
		Connection conn = null;
		CallableStatement cstam = null;

		StringBuffer SQLStr = new StringBuffer();
		
		SQLStr.append(" {call P_UPDATE_UNIT_LOGIN(?,?,?)} ");
		// Stays 1 when the call fails before the output is read. Otherwise it is the procedure's
		// third parameter, or 0 if that is NULL.
		int ret = 1;
		try {
			conn = ConnectionManager.openConnection();				
			cstam = conn.prepareCall(SQLStr.toString());				
			cstam.setString(1, ccid);
			cstam.setString(2, unitno);
			cstam.registerOutParameter(3, Types.VARCHAR);
			cstam.executeUpdate();
			ret = cstam.getInt(3);
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, cstam, conn);
		}
		return ret;
	}	
	
	public void updateUnitCCID(String unitno) {
		Connection conn = null;
		CallableStatement cstam = null;
		
		StringBuffer SQLStr = new StringBuffer();		
		SQLStr.append(" {call P_UPDATE_UNIT_CCID(?)} ");
		try {
			conn = ConnectionManager.openConnection();				
			cstam = conn.prepareCall(SQLStr.toString());				
			cstam.setString(1, unitno);
			// Has no result, so a failure here shows only in the printed stack trace.
			cstam.execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.closeDB(null, cstam, conn);
		}
	}	
    public static void main(String args[])
    {
		Unit databean = new Unit();
		databean.getOnLineCheckData();
    }
}
