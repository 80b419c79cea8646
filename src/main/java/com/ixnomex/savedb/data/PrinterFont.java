/*
 * Turns each row returned by the database function FN_QUERY_PRINTER_FONT into a JSON command
 * message and appends it to an in-memory queue, which other code reads through getQueue. The queue
 * is a per-instance ConcurrentLinkedQueue, so messages from successive updatePrinterFont calls on
 * the shared instance pile up in one place, and producers and consumers may run on different
 * threads.
 */
package com.ixnomex.savedb.data;

import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.SN;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class PrinterFont {

    private static PrinterFont instance;
    Logger logger = null;

    DefaultActiveMQWriter writer = null;
    MQItem mitem = null;
    ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<String>();

    public ConcurrentLinkedQueue<String> getQueue() {
        return queue;
    }

    /**
     * Creates the shared instance lazily; synchronized so concurrent first calls cannot build two.
     * The constructor is public, though, so new PrinterFont() still yields separate instances with
     * separate queues.
     */
    public static synchronized PrinterFont getInstance() {
        if (instance == null) {
            instance = new PrinterFont();
        }
        return instance;
    }

    public PrinterFont() {
        logger = Logger.getLogger();
    }

    /**
     * Returns true only when the call and the loop over every row finish without an exception. On
     * failure it returns false, but messages offered for earlier rows stay queued.
     */
    public boolean updatePrinterFont() {
        Connection conn = null;
        CallableStatement cstam = null;
        ResultSet rs = null;
        boolean result = false;

        try {
            conn = ConnectionManager.openConnection();
            cstam = conn.prepareCall("{call FN_QUERY_PRINTER_FONT()}");
            cstam.execute();
            rs = cstam.getResultSet();
            while (rs.next()) {
                JSONObject obj = new JSONObject();
                JSONArray dataItems = new JSONArray();
                JSONObject dataItem = new JSONObject();
                JSONObject data = new JSONObject();
                obj.put("gatewayNo", rs.getString("GATEWAY_NO"));
                obj.put("unitNo", rs.getString("DTU_NO"));
                obj.put("protocolNo", rs.getString("PROTOCOL_NO"));
                obj.put("equipmentNo", rs.getString("EQUIPMENT_NO"));
                // Keeps the last five characters of the sequence value and parses them, which
                // drops leading zeros: "...00042" becomes "42". A value shorter than five
                // characters makes substring throw.
                String snn = SN.Nextval();
                String sn = snn.substring(snn.length() - 5, snn.length());
                sn = String.valueOf(Integer.parseInt(sn));
                obj.put("SN", sn);
                data.put("fontLibType", rs.getString("PRINTER_FONT_TYPE"));
                data.put("char", rs.getString("CHAR_HEX"));
                data.put("dotArray", rs.getString("DOT_ARRAY"));
                String cmdId = "";
                // CHARACTER_TYPE "0" selects "384". Any other value, including null, selects
                // "385". The chosen id is used both as DataType inside data and as the item id.
                if ("0".equals(rs.getString("CHARACTER_TYPE"))) {
                    cmdId = "384";
                } else {
                    cmdId = "385";
                }
                data.put("DataType", cmdId);

                dataItem.put("data", data);
                dataItem.put("id", cmdId);
                dataItems.add(dataItem);
                // Each message carries exactly one data item, plus the gateway, unit, protocol and
                // equipment numbers and the SN computed above.
                obj.put("functionWord", "32");
                obj.put("dataItems", dataItems);
                queue.offer(obj.toString());
            }
            result = true;
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
        finally {
            IOUtil.closeDB(rs, cstam, conn);
        }
        return result;
    }

    public static void main(String[] args) {
        PrinterFont databean = new PrinterFont();
        databean.updatePrinterFont();
    }

}
