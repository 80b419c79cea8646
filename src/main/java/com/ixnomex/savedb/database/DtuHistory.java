/*
 * Writes one row per uploaded data packet to T_DTU_HISTORY, holding the collector number, the raw
 * hex text and the parsed content. The connection and statement are instance fields that each
 * insert reuses and releases in its finally block.
 */
package com.ixnomex.savedb.database;

import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 数据库历史采集上传数据log
 */
public class DtuHistory {

    Logger logger = null;//log日志输出类
    Connection conn = null;
    PreparedStatement pstam = null;
    ResultSet rs = null;

    public DtuHistory() {
        //获取日志对象
        logger = Logger.getLogger();
    }

    /**
     * 插入数据库历史采集上传数据日志
     *
     * @param dtu_no     数据采集器编号
     * @param hexData    16进制原始数据
     * @param dataContent 解析后数据
     */
    public void insertDtuHistory(String dtu_no, String hexData, String dataContent) {
        StringBuffer SQLStr = new StringBuffer();

        SQLStr.append(" INSERT INTO T_DTU_HISTORY  ");
        SQLStr.append("   (DTU_HISTORY_ID, DTU_NO, HEX_DATA, DATA, STAMP) ");
        SQLStr.append(" VALUES ");
        // The id comes from the SNT_DTU_HISTORY sequence and the stamp from the database clock, so
        // callers pass only the three text values; an insert error is printed and the row is not
        // written.
        SQLStr.append("   (SNT_DTU_HISTORY.NEXTVAL, ?, ?, ?, SYSDATE) ");

        try {
            conn = ConnectionManager.openConnection();
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1, dtu_no);
            pstam.setString(2, hexData);
            pstam.setString(3, dataContent);
            pstam.execute();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, pstam, conn);
        }
    }
    /**
     * Only builds the object, which loads the logger; no insert runs.
     */
    public static void main(String[] args) {
        DtuHistory databean=new DtuHistory();
    }

}
