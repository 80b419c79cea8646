/*
 * Drives MsgWriter directly and provides TOO_LONG and saveFails to the other writer tests.
 * saveFails initialises a writer, sets its batch size, and parses each message into a JSONObject.
 * It returns true when saveDataToDB throws. The tests check that a missing equipmentNo does not
 * carry over from the previous message, and that a failed batch leaves no history rows.
 */
package com.ixnomex.savedb.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnomex.savedb.ServiceSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class MsgWriterTest {

	@BeforeClass
	public static void start() {
		ServiceSupport.start();
	}

	//超出存储过程参数长度的值，数据库报错
	static final String TOO_LONG = StringUtils.repeat("1", 300);

	//把消息作为一批直接交给 writer 保存；出错时应抛出，调用方(SimpleWriter)才不计为已保存
	static boolean saveFails(SimpleWriter writer, int batchSize, String... messages) throws Exception {
		writer.init();
		writer.setBatchSize(batchSize);
		List<Object> list = new ArrayList<Object>();
		for (String message : messages) {
			list.add(JSONObject.fromObject(message));
		}
		try {
			writer.saveDataToDB(list);
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	private static String logout(String unitNo, String equipmentNo) {
		// Replaces the default equipmentNo field from ServiceSupport.message with the given text;
		// an empty string drops the field.
		return ServiceSupport.message("2", unitNo, "{\"id\":\"3\",\"data\":{}}").replace(",\"equipmentNo\":\"0\"", equipmentNo);
	}

	@Test(timeout = 60000)
	public void messageWithoutEquipmentNoDoesNotTakeThePreviousOne() throws Exception {
		String unitNo = "WRMSG" + System.currentTimeMillis();
		// The result of saveFails is not checked here; only the second message's history row is
		// examined.
		saveFails(new MsgWriter(), 100, logout(unitNo + "A", ",\"equipmentNo\":\"E1\""), logout(unitNo + "B", ""));

		List<Map<String, Object>> rows = ServiceSupport.rows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unitNo + "B'");
		assertEquals(1, rows.size());
		assertEquals("/0/" + unitNo + "B/", rows.get(0).get("PATH"));
		// B has no equipmentNo, so it must be saved as empty, not as E1 from message A.
		assertEquals("", rows.get(0).get("EQUIPMENT_NO"));
	}

	@Test(timeout = 60000)
	public void failedBatchIsRolledBackAndReported() throws Exception {
		//每批 2 条时在逐条处理中执行出错，100 条时在最后提交剩余记录时出错
		for (int batchSize : new int[] { 2, 100 }) {
			String unitNo = "WRMSGF" + batchSize + System.currentTimeMillis();
			assertTrue(saveFails(new MsgWriter(), batchSize, logout(unitNo, ""), logout(unitNo, ",\"equipmentNo\":\"" + TOO_LONG + "\"")));
			// Finding no rows for the unit shows that the valid first message was rolled back
			// together with the failing one.
			assertEquals(0, ServiceSupport.rows("SELECT * FROM T_HISTORY WHERE UNIT_NO='" + unitNo + "'").size());
		}
	}
}
