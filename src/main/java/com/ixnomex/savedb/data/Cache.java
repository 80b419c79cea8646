/*
 * Keeps Redis database 2 in step with the unit tables through incremental refreshes.
 * freshNewDataToRedis reads the last refresh time from Redis and passes it to three query methods,
 * each of which scans rows whose UPDATESTAMP is at or after that time. cacheAnalogValue and
 * cacheNBUnit write hash fields, while clearCacheAnalogValue removes the fields of deleted units.
 * Each of the three returns its row count, or -1 after an exception, and the refresh records a new
 * checkpoint only when none failed. Every query method opens its own pooled connection and closes
 * it in finally.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;


/**
 * 缓存服务
 * 
 */
public class Cache {
	Logger logger = null;
	JedisDBUtil JedisUtil = null;
	
	public Cache() {
		this.logger = Logger.getLogger();
		this.JedisUtil = JedisDBUtil.getInstance();
	}
	
	/**
	 * 增量刷新Redis数据
	 */
	public void freshNewDataToRedis() {
		// Captured before any query runs, so rows updated while the refresh is in progress keep
		// UPDATESTAMP >= t1 and are picked up again on the next run rather than lost.
		Date t1 = TimeUtil.getTimestamp();
		Date tt = TimeUtil.getTimestamp("1999-01-01 01:01:01");
		JedisUtil = JedisDBUtil.getInstance();
		// With no stored checkpoint, such as on a first run, the 1999 default makes the queries
		// take any row stamped after it.
		if(JedisUtil.exists(2, "lastUpdateTime")) {
			tt = TimeUtil.getTimestamp(JedisUtil.get(2, "lastUpdateTime"));
		}else {
			tt = TimeUtil.getTimestamp("1999-01-01 01:01:01");
		}
		
		// 去掉时间戳末尾的 ".0"
		String dateTime = tt.toString();
		dateTime = dateTime.substring(0, dateTime.length()-2);
		// All three calls share one cutoff string. The two analog queries split rows by ISDELETED
		// 0 versus 1, so their order does not matter for a given unit.
		int analog = cacheAnalogValue(JedisUtil, dateTime);
		int cleared = clearCacheAnalogValue(JedisUtil,dateTime);
		int nb = cacheNBUnit(JedisUtil, dateTime);
		// 全部刷新成功才推进上次更新时间，失败时下次从原时间重刷
		if (analog >= 0 && cleared >= 0 && nb >= 0) {
			// When any method returns -1, the checkpoint stays put and the same window is scanned
			// again. Repeating hset or hdel on the same fields gives the same end state.
			JedisUtil.set(2, "lastUpdateTime", t1.toString());
		}
	}
	
	/**
	 * 缓存模拟量上下阀值到Redis
	 * 
	 * @param JedisUtil
	 * @param tt
	 */
	public int cacheAnalogValue(JedisDBUtil JedisUtil, String tt) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		StringBuffer SQLStr = new StringBuffer();
		int count = 0;
		
		SQLStr.append(" SELECT T.PUSER_CODE,                                                                          ");
		// A missing bound becomes -99999999 or 99999999 before scaling, so every pair has two
		// numbers. For example, lower 1.5 with PRECISIONS 100 gives 150, and a null top gives
		// 9999999900.
		SQLStr.append("        ROUND(IFNULL(T.ANALOG_VALUE_LOWER, -99999999) * UT.PRECISIONS) AS ANALOG_VALUE_LOWER,  ");
		SQLStr.append("        ROUND(IFNULL(T.ANALOG_VALUE_TOP, 99999999) * UT.PRECISIONS) AS ANALOG_VALUE_TOP,       ");
		SQLStr.append("        UT.PRECISIONS                                                                          ");
		SQLStr.append("   FROM T_UNIT T, T_UNIT_TYPE UT                                                               ");
		SQLStr.append("  WHERE ((T.ANALOG_VALUE_LOWER IS NOT NULL) OR (T.ANALOG_VALUE_TOP IS NOT NULL))               ");
		SQLStr.append("  AND T.UNIT_TYPE_ID = UT.UNIT_TYPE_ID                                                         ");
		SQLStr.append("   AND T.UPDATESTAMP >= DATE_FORMAT(?,'%Y-%m-%d %H:%i:%s')                    ");
		SQLStr.append("  AND T.ISDELETED = 0                                                                          ");
		SQLStr.append("  AND T.UNIT_TYPE_ID=131                                                                       ");

		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, tt);
			rs = pstam.executeQuery();
			while (rs.next()) {
				// The field value is "lower,top". An existing field for the same code is
				// overwritten, so the cache keeps only the newest thresholds.
				JedisUtil.hset(2, "UnitAnalogValue", rs.getString("PUSER_CODE"), rs.getString("ANALOG_VALUE_LOWER") + "," + rs.getString("ANALOG_VALUE_TOP"));
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fields written before the failure stay in Redis; -1 only tells the caller not to
			// advance the checkpoint.
			count = -1;
		} finally {
			IOUtil.closeDB(rs, pstam, conn);
		}
		return count;
	}
	
	/**
	 * 从Redis中删除已删除设备的模拟量阀值
	 * 
	 * @param JedisUtil
	 * @param tt
	 */
	public int clearCacheAnalogValue(JedisDBUtil JedisUtil,String tt) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		StringBuffer SQLStr = new StringBuffer();
		int count = 0;
		
		SQLStr.append(" SELECT                                                                                  ");
		SQLStr.append("   T.PUSER_CODE,                                                                         ");
		SQLStr.append("   ROUND(IFNULL(T.ANALOG_VALUE_LOWER, -99999999) * UT.PRECISIONS) AS ANALOG_VALUE_LOWER, ");
		SQLStr.append("   ROUND(IFNULL(T.ANALOG_VALUE_TOP, 99999999) * UT.PRECISIONS) AS ANALOG_VALUE_TOP,      ");
		SQLStr.append("   UT.PRECISIONS                                                                         ");
		SQLStr.append(" FROM T_UNIT T,                                                                          ");
		SQLStr.append("      T_UNIT_TYPE UT                                                                     ");
		SQLStr.append(" WHERE ((T.ANALOG_VALUE_LOWER IS NOT NULL)                                               ");
		SQLStr.append(" OR (T.ANALOG_VALUE_TOP IS NOT NULL))                                                    ");
		SQLStr.append(" AND T.UNIT_TYPE_ID = UT.UNIT_TYPE_ID                                                    ");
		SQLStr.append(" AND T.UPDATESTAMP >= DATE_FORMAT(?, '%Y-%m-%d %H:%i:%s')               ");
		SQLStr.append(" AND T.ISDELETED = 1                                                                     ");
		SQLStr.append(" AND T.UNIT_TYPE_ID = 131                                                                ");
		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, tt);
			rs = pstam.executeQuery();
			while (rs.next()) {
				JedisUtil.hdel(2, "UnitAnalogValue", rs.getString("PUSER_CODE"));
				count++;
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
	 * 缓存NB设备信息到Redis
	 * 
	 * @param JedisUtil
	 * @param tt
	 */
	public int cacheNBUnit(JedisDBUtil JedisUtil, String tt) {
		Connection conn = null;
		PreparedStatement pstam = null;
		ResultSet rs = null;
		StringBuffer SQLStr = new StringBuffer();
		int count = 0;
		
		SQLStr.append(" SELECT                                                                  ");
		SQLStr.append("   T.UNIT_CODE,                                                          ");
		SQLStr.append("   T.USER_CODE,                                                          ");
		SQLStr.append("   IFNULL(T.REMAINING_BATTERY, 0) AS REMAINING_BATTERY,                  ");
		SQLStr.append("   IFNULL(T.SIGNAL_STRENGTH, 0) AS SIGNAL_STRENGTH                       ");
		SQLStr.append(" FROM T_UNIT T                                                           ");
		SQLStr.append(" WHERE T.IMEI IS NOT NULL                                                ");
		SQLStr.append(" AND T.ISDELETED = 0                                                     ");
		SQLStr.append(" AND T.UPDATESTAMP >= DATE_FORMAT(?,'%Y-%m-%d %H:%i:%s')");
		
		try {
			conn = ConnectionManager.openConnection();
			pstam = conn.prepareStatement(SQLStr.toString());
			pstam.setString(1, tt);
			rs = pstam.executeQuery();
			while (rs.next()) {
				JedisUtil.hset(2, "NBUnit", rs.getString("UNIT_CODE"), rs.getString("USER_CODE") + "," + rs.getString("REMAINING_BATTERY") + "," + rs.getString("SIGNAL_STRENGTH"));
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
	
	public static void main(String[] args) {
	}
	
}
