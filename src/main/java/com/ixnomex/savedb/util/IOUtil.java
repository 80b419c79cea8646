/*
 * Closes JDBC resources from the innermost outward, skipping null arguments.
 */
package com.ixnomex.savedb.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class IOUtil {

	//关闭数据库资源
	public static void closeDB(ResultSet rs, Statement stmt, Connection conn) {
		// Each close has its own try, so a failure on the ResultSet or Statement still lets the
		// Connection close; errors are only printed.
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
