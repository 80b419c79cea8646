/*
 * Inserts one T_PRINTER_FONT row, runs PrinterFont.updatePrinterFont and checks that the queued
 * commands include a JSON command for that row carrying its gateway, character hex and dot array.
 * The row is deleted afterwards.
 */
package com.ixnomex.savedb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import net.sf.json.JSONObject;

import org.junit.Test;

public class PrinterFontTest {

	private static void execute(String sql) throws Exception {
		Connection conn = ConnectionManager.openConnection();
		try {
			Statement stam = conn.createStatement();
			stam.executeUpdate(sql);
			stam.close();
		} finally {
			conn.close();
		}
	}

	@Test
	public void updatePrinterFontQueuesACommandPerFontRow() throws Exception {
		execute("INSERT INTO T_PRINTER_FONT (GATEWAY_NO, DTU_NO, PROTOCOL_NO, EQUIPMENT_NO, PRINTER_FONT_TYPE, CHAR_HEX, DOT_ARRAY, CHARACTER_TYPE)"
				+ " VALUES ('2', 'FONTTEST0001', '1', '0', '1', 'B0A1', '00FF00FF', 1)");
		try {
			PrinterFont font = new PrinterFont();
			assertTrue(font.updatePrinterFont());

			JSONObject cmd = null;
			// The queue may hold commands for other rows, so only a command mentioning the test
			// DTU is kept. If several match the last one wins; if none match, cmd stays null and
			// the next line throws.
			for (String s : font.getQueue()) {
				if (s.contains("FONTTEST0001")) {
					cmd = JSONObject.fromObject(s);
				}
			}
			assertEquals("2", cmd.getString("gatewayNo"));
			assertEquals("32", cmd.getString("functionWord"));
			JSONObject dataItem = cmd.getJSONArray("dataItems").getJSONObject(0);
			// The expected function word 32 and data item id 385 are the values this command is
			// required to carry.
			assertEquals("385", dataItem.getString("id"));
			assertEquals("B0A1", dataItem.getJSONObject("data").getString("char"));
			assertEquals("00FF00FF", dataItem.getJSONObject("data").getString("dotArray"));
		} finally {
			execute("DELETE FROM T_PRINTER_FONT WHERE DTU_NO = 'FONTTEST0001'");
		}
	}
}
