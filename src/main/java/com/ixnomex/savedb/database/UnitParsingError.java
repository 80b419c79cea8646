/*
 * Stores a packet that failed to parse in T_UNIT_PARSING_ERROR together with its collector,
 * gateway, protocol and equipment numbers. The single insert method opens a pooled connection,
 * writes the row and releases it in finally; failures are printed, not thrown.
 */
package com.ixnomex.savedb.database;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 解析失败数据存储
 *
 *
 */
public class UnitParsingError {
    Logger logger = null;//log日志输出类
    MQWorker mq = null;//MQ消息队列控制类
    DefaultActiveMQWriter writer = null;//消息队列写入
    MQItem mitem = null;//消息队列对象
    Connection conn = null;
    PreparedStatement pstam = null;
    ResultSet rs = null;

    public UnitParsingError() {
        //获取日志对象
        logger = Logger.getLogger();
        //获取MQ队列控制类
        mq = MQWorker.getInstance();
    }
    /**
     * 插入解析失败数据
     */
    public void insertUnitParsingError(String dtu_no,String hex_data,int gateway_no,int protocol_no,int equipment_no){
        StringBuffer SQLStr = new StringBuffer();
        // No column list is given, so the table's columns must be, in order, the sequence id, the
        // five bound values and the timestamp; adding or reordering columns breaks this insert.
        SQLStr.append(" INSERT INTO T_UNIT_PARSING_ERROR VALUES (SNT_UNIT_PARSING_ERROR.NEXTVAL, ?, ?, ?, ?, ?, SYSDATE) ");
        try {
            conn = ConnectionManager.openConnection();//打开数据库连接
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1,dtu_no);
            pstam.setString(2,hex_data);
            pstam.setInt(3,gateway_no);
            pstam.setInt(4,protocol_no);
            pstam.setInt(5,equipment_no);
            pstam.execute();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            IOUtil.closeDB(null, pstam, conn);
        }

    }

    /**
     * Only constructs the object, which gets the logger and MQWorker; nothing is inserted.
     */
    public static void main(String[] args) {
        UnitParsingError databean=new UnitParsingError();
    }
}
