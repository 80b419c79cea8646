/*
 * Configures one c3p0 pool from the database properties when the class loads, then hands out its
 * connections.
 */
package com.ixnomex.savedb.db;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.ixnomex.savedb.util.PropertiesUtils;
import com.ixnomex.savedb.util.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class ConnectionManager {
	//pool:数据源
	private static ComboPooledDataSource pool = new ComboPooledDataSource();
	///加载保存数据源连接属性
	static {
		Properties properties = PropertiesUtils.getDBProperties();
		Util.initObjectByProperties(pool, properties);
	}

	/**返回一个从数据源得到的数据库连接connection
	 * @return
	 */
	public static Connection openConnection() throws SQLException {
		Connection con = pool.getConnection();
		// The callers here never call commit, so each statement commits on its own.
		con.setAutoCommit(true);
		return con;
	}

}
