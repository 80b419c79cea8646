/*
 * Holds one HikariCP pool, built once when the class loads from config/hikari.properties.
 * openConnection borrows from it, and callers return connections through IOUtil.closeDB.
 */
package com.ixnomex.savedb.data;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class ConnectionManager {
	private static DataSource pool;
	static {
		HikariConfig config = new HikariConfig("config/hikari.properties");
		pool = new HikariDataSource(config);
	}

	public static Connection openConnection() throws SQLException {
		return pool.getConnection();
	}
}
