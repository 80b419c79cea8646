/*
 * Pushes device command JSON onto per-gateway message queues and tracks replies in T_CMD_RECORD. A
 * queue is named "cmd" plus the gateway number and its writer comes from MQWorker.getWriter;
 * sendCommand(String, JSONObject) sends one command, while sendCommand(String, String) resends
 * every stored command of a unit whose RESPONSE_FLAG is still above 0. updateCmdRecord sets that
 * flag to 0 for a matching reply, which takes the command out of later resends. The connection,
 * statement, result set, writer and item are instance fields reused by each call.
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

import net.sf.json.JSONObject;

/**
 * 设备命令记录相关数据库操作
 *
 */
public class CmdRecord {

    Logger logger = null;//log日志输出类
    MQWorker mq = null;//MQ消息队列控制类
    DefaultActiveMQWriter writer = null;//消息队列写入
    MQItem mitem = null;//消息队列对象
    Connection conn = null;
    PreparedStatement pstam = null;
    ResultSet rs = null;

    public CmdRecord() {
        logger = Logger.getLogger();//获取日志对象
        mq = MQWorker.getInstance();//获取MQ队列控制类
    }

    /**
     * cmd消息命令发送
     */
    public void sendCommand(String gateway_no, JSONObject obj) {
        try {
            // For example gateway "12" uses queue "cmd12".
            String queueName = "cmd" + gateway_no;
            writer = MQWorker.getWriter(queueName);
            mitem = new MQItem();
            mitem.setQueueName(queueName);
            mitem.setData(obj);
            writer.addData(mitem);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
    }

    /**
     * cmd重发消息命令发送
     */
    public void sendCommand(String unitno, String gateway_no) {
        StringBuffer SQLStr = new StringBuffer();
        SQLStr.append(" SELECT T.GATEWAYNO,T.SN,T.JSON_DATA FROM T_CMD_RECORD T WHERE T.RESPONSE_FLAG>0 AND T.UNITNO = ?  ");
        try {
            conn = ConnectionManager.openConnection();//打开数据库连接
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1, unitno);
            rs = pstam.executeQuery();
            while (rs.next()) {
                // Every row is sent to the queue of the gateway_no argument, not to the GATEWAYNO
                // stored with the row.
                String queueName = "cmd" + gateway_no;
                writer = MQWorker.getWriter(queueName);
                mitem = new MQItem();
                mitem.setQueueName(queueName);
                // A JSON_DATA value that fails to parse throws and ends the loop, so later rows
                // are not resent in that call.
                mitem.setData(JSONObject.fromObject(rs.getString("JSON_DATA")));
                writer.addData(mitem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(rs, pstam, conn);
        }
    }

    /**
     * 更新数据库指令回复状态
     */
    public void updateCmdRecord(String sn, String unitno) {
        StringBuffer SQLStr = new StringBuffer();
        // Every open record of the unit whose SN matches is closed, not just one, and
        // RESPONSE_STAMP takes the database clock.
        SQLStr.append(" UPDATE T_CMD_RECORD SET RESPONSE_FLAG = 0, RESPONSE_STAMP = SYSDATE WHERE RESPONSE_FLAG>0 AND UNITNO=? AND SN like ?  ");
        try {
            conn = ConnectionManager.openConnection();//打开数据库连接
            pstam = conn.prepareStatement(SQLStr.toString());
            pstam.setString(1, unitno);
            // 应答SN不足5位时补0，按末5位匹配
            pstam.setString(2, "%" + "00000".substring(Math.min(5, sn.length())) + sn);
            // For sn "123" the prefix is "00000".substring(3), which is "00", giving "%00123"; an
            // sn of 5 or more characters gets no zeros, so "1234567" gives "%1234567", and the
            // leading % lets any earlier characters of the stored SN match.
            pstam.executeUpdate();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeDB(null, pstam, conn);
        }

    }

    public static void main(String[] args) {
        Unit databean = new Unit();
        databean.getOnLineCheckData();
    }

}
