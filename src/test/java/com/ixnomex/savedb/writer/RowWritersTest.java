/*
 * Checks three writers that each save one message as one row: protocol structure, gateway monitor
 * and IPC data. One test sends a message to each queue and waits for the row it should produce.
 * Another drives ProtocolStructureWriter through MsgWriterTest.saveFails with a 300 character
 * protocol number. It then checks that the valid row in the same batch is gone.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.ServiceSupport;

import org.junit.BeforeClass;
import org.junit.Test;

//protocolStructure、gwMonitor、IPCData：每条消息存为一行
public class RowWritersTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	@Test(timeout = 60000)
	public void protocolStructureGatewayMonitorAndIpcRowsAreSaved() throws Exception {
		long now = System.currentTimeMillis();
		String protocolNo = "WR" + now;
		// The time modulo 100000000 fits in an int and changes from run to run; for example
		// 1607596200123 gives 96200123.
		int gatewayNo = (int) (now % 100000000);
		String deviceId = "WRIPC" + now;
		ServiceSupport.send("protocolStructure", "{\"protocolNo\":\"" + protocolNo + "\",\"function\":{\"id\":\"1\",\"name\":\"alarm\"}}");
		ServiceSupport.send("gwMonitor", "{\"gatewayNo\":" + gatewayNo + ",\"data\":[{\"time\":" + now + ",\"data\":\"42\"}]}");
		ServiceSupport.send("IPCData", "{\"rows\":[{\"deviceid\":\"" + deviceId + "\",\"p2pid\":\"P2P1\",\"algid\":\"A1\","
				+ "\"timestamp\":\"2020-12-10 18:30:00\",\"image_url\":\"http://127.0.0.1/1.jpg\",\"appendix\":\"{}\"}]}");

		// FUNCTION_TEXT must hold the function object as JSON text.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_PROTOCOL_STRUCTURE WHERE PROTOCOL_NO='" + protocolNo
				+ "' AND FUNCTION_TEXT='{\"id\":\"1\",\"name\":\"alarm\"}'", 1).size());
		// OUT_COUNT 42 comes from the data field of the single monitor entry.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_MONITOR_GATEWAY WHERE GATEWAY_NO=" + gatewayNo
				+ " AND OUT_COUNT=42 AND MONITOR_TIME IS NOT NULL", 1).size());
		// PICTURE_TIME must come from the row's timestamp field, and IMAGE_URL from image_url.
		assertEquals(1, ServiceSupport.waitRows("SELECT * FROM T_HISTORY_IPCDATA WHERE DEVICEID='" + deviceId
				+ "' AND PICTURE_TIME='2020-12-10 18:30:00' AND IMAGE_URL='http://127.0.0.1/1.jpg'", 1).size());
	}

	@Test(timeout = 60000)
	public void failedProtocolStructureBatchIsRolledBackAndReported() throws Exception {
		String protocolNo = "WRF" + System.currentTimeMillis();
		assertTrue(MsgWriterTest.saveFails(new ProtocolStructureWriter(), 100, "{\"protocolNo\":\"" + protocolNo + "\",\"function\":{}}",
				"{\"protocolNo\":\"" + MsgWriterTest.TOO_LONG + "\",\"function\":{}}"));
		assertEquals(0, ServiceSupport.rows("SELECT * FROM T_PROTOCOL_STRUCTURE WHERE PROTOCOL_NO='" + protocolNo + "'").size());
	}
}
