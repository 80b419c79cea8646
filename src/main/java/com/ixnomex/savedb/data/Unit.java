/*
 * Reads and updates rows of the T_UNIT device table and caches device online state in Redis. Each
 * public method opens its own pooled connection through ConnectionManager, runs one query, update
 * or stored procedure, and releases the resources in a finally block through IOUtil.closeDB, so no
 * JDBC state is kept between calls. Database failures are printed and swallowed, and callers get a
 * default result instead of an exception: an empty JSONObject, 0, an empty string or the passed-in
 * datetime. The three lookups share queryUnitField, and updateUnitOnline calls getUnitId before
 * its own procedure call.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 设备基础资料相关数据库操作
 *
 */
public class Unit {

    Logger logger = null;//log日志输出类

    public Unit() {
        //获取日志对象
        logger = Logger.getLogger();
    }


    /**
     * 查询设备巡检相关设备数据
     */
    public JSONObject getOnLineCheckData() {
        Connection conn = null;
        PreparedStatement pstam = null;
        ResultSet rs = null;
        
        JSONObject reObj = new JSONObject();
        
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" SELECT T.USER_CODE AS UNITNO, ");
        SQLStr.append("        T.EQUIPMENT_NO AS EQUIPMENTNO, ");
        // A missing gateway number comes back as 0, so gatewayNo is never null in the output.
        SQLStr.append("        IFNULL(T.GATEWAY_NO, 0) AS GATEWAYNO ");
        SQLStr.append("   FROM T_UNIT T ");
        // The slash count of PUSER_CODE is its length minus the length with slashes removed, so
        // "a/b/c/d" has 3 and is kept while "a/b/c/d/e" has 4 and is dropped; a NULL PUSER_CODE
        // makes the comparison unknown, so such rows are excluded too.
        SQLStr.append("  WHERE LENGTH(T.PUSER_CODE) - LENGTH(REPLACE(T.PUSER_CODE, '/', '')) < 4 ");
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
            // The units key is set only after all rows are read; if the query throws, the returned
            // object has no units key at all rather than an empty array.
            reObj.put("units", arr);
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
        logger.writeDebugLog("reObj.toString():" + reObj.toString());
        return reObj;
    }
    
    /**
     * 注册水务设备返回是否插入成功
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
            // Parameter 1 carries the ccid in; parameter 2 receives the device id from the
            // procedure and must be registered before execute.
            cstam.registerOutParameter(2, Types.VARCHAR);
            cstam.execute();
            String deviceId = cstam.getString(2);
            String status = "01"; // 默认注册失败
            // A device id counts as registered only when it is non-blank and at least 8
            // characters, so a 7-character "1234567" fails; on failure the ccid is echoed back as
            // deviceId so the reply still names the device.
            if(!StringUtils.isBlank(deviceId) && deviceId.length() >= 8){
            	status = "00"; // 注册成功
            }else{
            	deviceId = ccid;
            }
            // Keys are filled only after the call returns, so an exception yields an empty object
            // with no status.
            reObj.put("ccid", ccid);
            reObj.put("deviceId", deviceId);
            reObj.put("status", status);
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, cstam, conn);
        }
        return reObj;
    }
    
    /**
     * 注册设备返回是否插入成功
     */
    public JSONObject dtuRegister(String user_code, String imei) {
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
            // The out parameter is registered as VARCHAR but read with getInt, so the procedure
            // must return a numeric string; the number is passed on unchanged as the status text.
            int is_reg = cstam.getInt(3);
            reObj.put("status", String.valueOf(is_reg));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, cstam, conn);
        }
        return reObj;
    }

    /**
     * 更新设备
     */
    public int updateUnitCCID(String ccid, String unitno, String protocolNo) {
    	Connection conn = null;
        CallableStatement cstam = null;
        
        
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" {call P_UPDATE_UNIT_LOGIN(?,?,?,?)} ");
        
        // Stays 1 when opening, preparing or running the call throws; otherwise it becomes the
        // procedure's fourth parameter read as an int.
        int ret = 1;
        try {

            conn = ConnectionManager.openConnection();
            cstam = conn.prepareCall(SQLStr.toString());

            cstam.setString(1, ccid);
            cstam.setString(2, unitno);
            cstam.setString(3, protocolNo);
            cstam.registerOutParameter(4, Types.VARCHAR);
            cstam.executeUpdate();
            ret = cstam.getInt(4);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, cstam, conn);
        }
        return ret;
	}
    
    /**
     * 更新设备CCID信息
     */
    public void updateUnitCCID(String unitno) {
    	Connection conn = null;
        CallableStatement cstam = null;
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" {call P_UPDATE_UNIT_CCID(?)} ");
        try {
            conn = ConnectionManager.openConnection();
            cstam = conn.prepareCall(SQLStr.toString());
            cstam.setString(1, unitno);
            cstam.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, cstam, conn);
        }
	}
    
    /**
     * 按设备号查询设备ID，查不到返回0
     */
    public long getUnitId(String unitNo) {
        String unitId = queryUnitField("UNIT_ID", "USER_CODE", unitNo);
        // A missing row or a failed query gives null and therefore 0; a stored value that is not a
        // whole number makes parseLong throw to the caller, since this method does not catch it.
        return unitId == null ? 0 : Long.parseLong(unitId);
    }
    
    /**
     * 按设备路径(PUSER_CODE)查询设备ID，查不到返回0
     */
    public long selectUnitId(String devicePath) {
        // Same as getUnitId but matches the full path column instead of the device number.
        String unitId = queryUnitField("UNIT_ID", "PUSER_CODE", devicePath);
        return unitId == null ? 0 : Long.parseLong(unitId);
    }
    
    /**
     * 按设备号查询设备路径(PUSER_CODE)，查不到返回空串
     */
    public String getUnitPath(String unitNo) {
        String unitPath = queryUnitField("PUSER_CODE", "USER_CODE", unitNo);
        return unitPath == null ? "" : unitPath;
    }
    
    /**
     * 按 column = value 查询未删除设备的 field 值，查不到返回 null
     */
    private String queryUnitField(String field, String column, String value) {
        Connection conn = null;
        PreparedStatement pstam = null;
        ResultSet rs = null;
        String result = null;
        
        StringBuffer SQLStr = new StringBuffer();
        // field and column are pasted into the SQL text, so they must be plain column names; only
        // value is bound as a parameter, and the three callers in this class pass fixed names.
        SQLStr.append(" SELECT T." + field + " FROM T_UNIT T WHERE T." + column + " = ? AND T.ISDELETED = 0 ");
        try {
            conn = ConnectionManager.openConnection();
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1, value);
            rs = pstam.executeQuery();
            // Only the first row is used; with duplicate matches the database decides which comes
            // first, since there is no ORDER BY.
            if (rs.next()) {
                result = rs.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
        return result;
    }
    
    /**
     * 更新设备在线状态(与各writer调用同一存储过程)
     */
    public void updateUnitOnline(String gatewayNo, String protocolNo, String equipmentNo, String unitNo, String isOnline) {
        Connection conn = null;
        CallableStatement cstam = null;
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" {call P_UPDATE_UNIT_ONLINE(?,?,?,?,?,?)} ");
        try {
            // The id is looked up on a separate connection before this one is opened; an unknown
            // unitNo passes 0 as the sixth parameter rather than skipping the call.
            long unitId = getUnitId(unitNo);
            conn = ConnectionManager.openConnection();
            cstam = conn.prepareCall(SQLStr.toString());
            cstam.setString(1, gatewayNo);
            cstam.setString(2, protocolNo);
            cstam.setString(3, equipmentNo);
            cstam.setString(4, unitNo);
            // isOnline must be an integer string such as "0" or "1"; anything else throws here and
            // the procedure is not run.
            cstam.setInt(5, Integer.parseInt(isOnline));
            cstam.setLong(6, unitId);
            cstam.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, cstam, conn);
        }
    }
    
    /**
     * 更新设备最新电气火灾数据
     */
    public void updateUnitEleFire(String dtu_no, JSONObject data) {
        Connection conn = null;
        PreparedStatement pstam = null;
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" UPDATE T_UNIT SET ELE_FIRE_DATA = ?, ELE_FIRE_STAMP = now() WHERE USER_CODE = ? AND ISDELETED = 0 ");
        try {
            conn = ConnectionManager.openConnection();
            pstam = conn.prepareStatement(SQLStr.toString());
            // data must be non-null; its JSON text is stored as is on every non-deleted row with
            // that USER_CODE, and ELE_FIRE_STAMP takes the database clock, not the caller's.
            pstam.setString(1, data.toString());
            pstam.setString(2, dtu_no);
            pstam.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, pstam, conn);
        }
    }
    
    /**
     * 把datetime之后变化的设备在线状态缓存到Redis(db 1)，格式：网关号,在线(0/1),毫秒时间戳,时间字符串
     * 返回下次查询的起始时间
     */
    public String cacheOnLineStatus(String datetime) {
        Connection conn = null;
        PreparedStatement pstam = null;
        ResultSet rs = null;
        // The next start time is taken before the query runs, so a row whose ONLINE_STAMP changes
        // while this method works is read again on the next call; with the >= filter, rows stamped
        // at the boundary are written twice, which only rewrites the same Redis key.
        String nextDatetime = TimeUtil.getLocalTime();
        
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" SELECT T.USER_CODE, ");
        SQLStr.append("        IFNULL(T.GATEWAY_NO, 0) AS GATEWAY_NO, ");
        SQLStr.append("        IFNULL(T.IS_ONLINE, 0) AS IS_ONLINE, ");
        SQLStr.append("        T.ONLINE_STAMP ");
        SQLStr.append("   FROM T_UNIT T ");
        // The string parameter goes through DATE_FORMAT, so datetime must be text the database can
        // read as a date and time.
        SQLStr.append("  WHERE T.ONLINE_STAMP >= DATE_FORMAT(?, '%Y-%m-%d %H:%i:%s') ");
        SQLStr.append("    AND T.USER_CODE IS NOT NULL ");
        SQLStr.append("    AND T.ISDELETED = 0 ");
        try {
            JedisDBUtil JedisUtil = JedisDBUtil.getInstance();
            conn = ConnectionManager.openConnection();
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1, datetime);
            rs = pstam.executeQuery();
            while (rs.next()) {
                long stamp = rs.getTimestamp("ONLINE_STAMP").getTime();
                // The value is gateway, online flag, epoch milliseconds and formatted time joined
                // by commas, e.g. "0,1,<millis>,<text>", stored under the row's USER_CODE in Redis
                // database 1 and replacing any earlier value.
                if (!"OK".equals(JedisUtil.set(1, rs.getString("USER_CODE"), rs.getString("GATEWAY_NO") + "," + rs.getString("IS_ONLINE") + "," + stamp + "," + TimeUtil.timeStampToString(stamp)))) {
                    // One failed write rewinds the whole batch, so every row from datetime onward
                    // is written again next time, not just the failed one.
                    nextDatetime = datetime; // 写入Redis失败时下次从原时间重查
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            nextDatetime = datetime; // 失败时下次从原时间重查
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
        return nextDatetime;
    }
    
    /**
     * 按IPC设备最后上传图片时间缓存其在线状态到Redis(db 1)：10分钟内有图片为在线
     */
    public void cacheIPCOnLineStatus() {
        Connection conn = null;
        PreparedStatement pstam = null;
        ResultSet rs = null;
        
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" SELECT H.DEVICEID, ");
        // The LEFT JOIN keeps camera devices that have no live unit row, and their gateway comes
        // out as 0; MAX gives each DEVICEID group a single gateway value.
        SQLStr.append("        IFNULL(MAX(T.GATEWAY_NO), 0) AS GATEWAY_NO, ");
        SQLStr.append("        MAX(H.STAMP) AS STAMP ");
        SQLStr.append("   FROM T_HISTORY_IPCDATA H ");
        SQLStr.append("   LEFT JOIN T_UNIT T ON T.USER_CODE = H.DEVICEID AND T.ISDELETED = 0 ");
        SQLStr.append("  GROUP BY H.DEVICEID ");
        try {
            JedisDBUtil JedisUtil = JedisDBUtil.getInstance();
            conn = ConnectionManager.openConnection();
            pstam = conn.prepareStatement(SQLStr.toString());
            rs = pstam.executeQuery();
            // now is read once, so every device in this pass is judged against the same instant.
            long now = System.currentTimeMillis();
            while (rs.next()) {
                long stamp = rs.getTimestamp("STAMP").getTime();
                // 600000 ms is 10 minutes: a last image 660000 ms old gives "0", one exactly
                // 600000 ms old still gives "1".
                String online = (now - stamp > 600000L) ? "0" : "1";
                // Unlike cacheOnLineStatus, the Redis reply is not checked and no start time is
                // kept, so each run rewrites every device that has any image row.
                JedisUtil.set(1, rs.getString("DEVICEID"), rs.getString("GATEWAY_NO") + "," + online + "," + stamp + "," + TimeUtil.timeStampToString(stamp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
    }
    
    /**
     * Runs the online-check query once, which needs the database properties that ConnectionManager
     * loads.
     */
    public static void main(String[] args) {
        Unit databean = new Unit();
        databean.getOnLineCheckData();
    }
    
}
