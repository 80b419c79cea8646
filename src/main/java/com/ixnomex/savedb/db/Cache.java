/*
 * Keeps a Redis hash, UnitAnalogValue, in step with the lower and upper analog limits stored in
 * T_UNIT for one unit type. freshNewDataToRedis reads the time of the last successful run from
 * Redis. It then calls cacheAnalogValue to write the limits of live units changed since then, and
 * clearCacheAnalogValue to remove the fields of units flagged deleted since then. Both helpers
 * take the same trimmed time text and return a row count, or -1 on any exception. The run time is
 * stored back only when both succeed.
 */
package com.ixnomex.savedb.db;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;


public class Cache {
	Logger logger = null;
	JedisDBUtil JedisUtil=null;
	
	public Cache() {
		logger = Logger.getLogger();
		JedisUtil = JedisDBUtil.getInstance();
	}
	/**
	 * 按上次更新时间刷新模拟量上下限缓存
	 */
	public void freshNewDataToRedis() {
		// Taken before either query runs, so rows updated while the queries are running still
		// count as newer on the next call.
		Date t1 = TimeUtil.getTimestamp(); //当前日期
		Date tt = TimeUtil.getTimestamp("1999-01-01 01:01:01");
		JedisUtil = JedisDBUtil.getInstance();
		// With no stored time, the fixed early default makes the first run load every matching
		// unit.
		if (JedisUtil.exists(2,"lastUpdateTime")) {
			tt = TimeUtil.getTimestamp(JedisUtil.get(2,"lastUpdateTime"));
		} else {
			tt = TimeUtil.getTimestamp("1999-01-01 01:01:01");
		}
		String dateTime = tt.toString();
		// Drops the last two characters of the text. The result is what both queries parse with
		// the pattern 'YYYY-MM-DD HH24:MI:SS', so it must be in that layout.
		dateTime = dateTime.substring(0,dateTime.length()-2);
		
		int analog = cacheAnalogValue(JedisUtil,dateTime);
		int cleared = clearCacheAnalogValue(JedisUtil,dateTime);
		//全部刷新成功才推进上次更新时间
		if (analog >= 0 && cleared >= 0) {
			JedisUtil.set(2,"lastUpdateTime",t1.toString());
		}
	}
	
	/**
	 * 缓存模拟量上下限
	 * @param JedisUtil
	 * @param tt
	 * @return
	 */
	public int cacheAnalogValue(JedisDBUtil JedisUtil, String tt) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;

		StringBuffer SQLStr = new StringBuffer();
		int count = 0;
		
		SQLStr.append(" SELECT T.PUSER_CODE,                                                        ");
		// NVL uses -99999999 or 99999999 for a missing bound before multiplying by PRECISION, e.g.
		// lower null, top 50 and PRECISION 10 give lower -999999990 and top 500.
		SQLStr.append("        NVL(T.ANALOG_VALUE_LOWER, -99999999) * UT.PRECISION AS ANALOG_VALUE_LOWER, ");
		SQLStr.append("        NVL(T.ANALOG_VALUE_TOP, 99999999) * UT.PRECISION AS ANALOG_VALUE_TOP, ");
		SQLStr.append("        UT.PRECISION                                                         ");
		SQLStr.append("   FROM T_UNIT T, T_UNIT_TYPE UT                                             ");
		SQLStr.append("  WHERE (T.ANALOG_VALUE_LOWER IS NOT NULL OR T.ANALOG_VALUE_TOP IS NOT NULL) ");
		SQLStr.append("  AND T.UNIT_TYPE_ID = UT.UNIT_TYPE_ID                                       ");
		SQLStr.append("  AND T.UPDATESTAMP > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')                     ");
		SQLStr.append("  AND T.ISDELETED = 0                                                        ");
		SQLStr.append("  AND T.UNIT_TYPE_ID=131                                                     ");
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1,tt);
			rs = pstam.executeQuery();
			while (rs.next()) {
				//写入缓存
				System.out.println(rs.getString("PUSER_CODE")+","+rs.getString("ANALOG_VALUE_LOWER")+","+rs.getString("ANALOG_VALUE_TOP"));
				// The hash field is the unit's PUSER_CODE and the value is 'lower,top', so a later
				// row for the same code replaces the earlier one.
				JedisUtil.hset(2,"UnitAnalogValue", rs.getString("PUSER_CODE") ,rs.getString("ANALOG_VALUE_LOWER")+","+rs.getString("ANALOG_VALUE_TOP"));
				count ++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}

		return count;
	}
	
	/**
	 * 清除已删除单位的模拟量上下限缓存
	 * @param JedisUtil
	 * @param tt
	 * @return
	 */
	public int clearCacheAnalogValue(JedisDBUtil JedisUtil, String tt) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		StringBuffer SQLStr = new StringBuffer();
		int count = 0;
		
		SQLStr.append(" SELECT T.PUSER_CODE,                                                        ");
		SQLStr.append("        NVL(T.ANALOG_VALUE_LOWER, -99999999) * UT.PRECISION AS ANALOG_VALUE_LOWER, ");
		SQLStr.append("        NVL(T.ANALOG_VALUE_TOP, 99999999) * UT.PRECISION AS ANALOG_VALUE_TOP, ");
		SQLStr.append("        UT.PRECISION                                                         ");
		SQLStr.append("   FROM T_UNIT T, T_UNIT_TYPE UT                                             ");
		SQLStr.append("  WHERE (T.ANALOG_VALUE_LOWER IS NOT NULL OR T.ANALOG_VALUE_TOP IS NOT NULL) ");
		SQLStr.append("  AND T.UNIT_TYPE_ID = UT.UNIT_TYPE_ID                                       ");
		SQLStr.append("  AND T.UPDATESTAMP > TO_DATE(?,'YYYY-MM-DD HH24:MI:SS')                     ");
		SQLStr.append("  AND T.ISDELETED = 1                                                        ");
		SQLStr.append("  AND T.UNIT_TYPE_ID=131                                                     ");	
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1,tt);
			rs = pstam.executeQuery();
			while (rs.next()) {				
				//清空存在
				JedisUtil.hdel(2,"UnitAnalogValue", rs.getString("PUSER_CODE"));
				count ++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			count = -1;
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}

		return count;
	}
	
    public static void main(String args[])
    {
    }	
}
