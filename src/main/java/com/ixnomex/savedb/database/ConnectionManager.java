/*
 * Holds one c3p0 pool for the whole program, built and configured from the database properties
 * when the class loads, and hands out connections from it with auto-commit switched on.
 */
package com.ixnomex.savedb.database;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.ixnomex.savedb.util.PropertiesUtils;
import com.ixnomex.savedb.util.Util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 *
 * 作用 ：数据库连接类
 */
public class ConnectionManager {

    private static ComboPooledDataSource pool = null;
    static {
        pool = new ComboPooledDataSource();
        Properties properties = PropertiesUtils.getDBProperties();
        Util.initObjectByProperties(pool, properties);
    }

    public ConnectionManager() {
    }

    /**
     * 打开数据库连接返回连接对象
     *
     * @return 数据库连接对象
     * @throws SQLException
     */
    public static Connection openConnection() throws SQLException {
        Connection con = pool.getConnection();
        // With auto-commit forced on, each statement a caller runs commits on its own without an
        // explicit commit.
        con.setAutoCommit(true);
        return con;
    }

}
