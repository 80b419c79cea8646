/*
 * Records device login and logout events in the database and in a Redis cache, in batches. For
 * each JSON message in the list, doSave works out the unit number, either from the message or from
 * a Redis hash keyed by deviceId. It then walks the message's dataItems and, depending on
 * protocolNo and the item id, binds one row for the stored procedure P_UPDATE_UNIT_ONLINE with
 * status 1 (online) or 0 (offline). It also stores gateway, status and time under the unit number
 * in Redis database 1. For some login ids it updates the unit's CCID and sends a reply back to the
 * gateway through CmdRecord. Rows are executed and committed every batchSize items and once more
 * at the end.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.CmdRecord;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

/**
 * @Description 设备登录和登出写入DB
 */

public class LoginOutWriter extends SimpleWriter {

	/**
	 * Holds the procedure call text. It is static, so every instance shares it, and doSave
	 * rebuilds it on each run before preparing the statement.
	 */
	private static StringBuffer SQLStr = null;
	Logger log = null;
	Unit unitBean = null;
	JedisDBUtil JedisUtil = null;

	/**
	 * Runs init. Any exception is printed and swallowed, so the logger, Redis helper and Unit
	 * fields stay null if init fails.
	 */
	public LoginOutWriter() {

		try {
			init();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the logger, the Redis helper and the Unit helper used for CCID updates and unit id
	 * lookups. doSave relies on all three being set.
	 */
	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		JedisUtil = JedisDBUtil.getInstance();
		unitBean = new Unit();
	}

	/**
	 * Each element of the list is cast to JSONObject in doSave. An element of another type throws
	 * ClassCastException, which ends the whole run.
	 */
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}

	/**
	 * Appends the serialized alarm bytes to the tail of the Redis list named msg.
	 */
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo) {
		RedisClient client = RedisClient.getInstance();
		client.rpush("msg", alarmInfo.toByteArray());
	}

	private void doSave(List<Object> list) throws Exception {
		long beginTime = System.currentTimeMillis();
		// 获取数据库数据
		Connection con = null;
		PreparedStatement pst = null;

		// Counts dataItems handled since the last commit, including items whose protocol and id
		// matched no case. The batch can therefore run with fewer queued rows than batchSize.
		int batchCount = 0;

		// These are declared outside the loop, so a value from the previous message persists until
		// it is reassigned.
		String gatewayNo = "";
		String unitNo = "";
		String protocolNo = "";
		String functionWord = "";
		String equipmentNo = "";
		String deviceId = "";

		int pIndex = 0;
		try {
			con = ConnectionManager.openConnection();
			// With auto-commit off, rows become visible only at each batch commit below.
			con.setAutoCommit(false);

			SQLStr = new StringBuffer();
			// The six placeholders are bound in this order: gateway, protocol, equipment, unit
			// number, status, unit id.
			SQLStr.append("{call P_UPDATE_UNIT_ONLINE(?,?,?,?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());

			for (int i = 0; i < list.size(); i++) {

				JSONObject msg = (JSONObject) list.get(i);

				if (msg == null) {
					continue;
				}
				log.writeDebugLog("loginOut:" + msg.toString());
				try {
					// 拼接subject:
					StringBuffer cb = new StringBuffer();
					// The subject path starts as /0 and gains the unit and equipment segments,
					// e.g. unit 123 gives /0/123/LoginOutWriter.
					cb.append("/0");

					// With json-lib, getString on a missing key throws. The inner catch logs the
					// message and moves on to the next one.
					gatewayNo = msg.getString("gatewayNo");

					if (msg.containsKey("unitNo")) {
						unitNo = msg.getString("unitNo");
					} else {
						// Without unitNo, the unit number is read from Redis database 2, hash
						// NBUnit, field deviceId. Messages with neither key are skipped.
						if (!msg.containsKey("deviceId")) {
							continue;
						}

						// 从缓存获取设备号
						unitNo = JedisUtil.hget(2, "NBUnit", msg.getString("deviceId"));

						// An empty lookup logs the message and skips it.
						if (StringUtils.isEmpty(unitNo)) {
							log.writeErrorLog("没有取得对应的设备号:" + unitNo);
							log.writeErrorLog("protocolNo_1003:" + msg.toString());

							continue;
						}

						// Only a value with more than two comma parts is cut to its first part:
						// A,B,C becomes A, while A,B stays A,B.
						String[] tmpArr = unitNo.split(",", 100);
						if (tmpArr.length > 2) {
							unitNo = tmpArr[0];
						}

					}

					protocolNo = msg.getString("protocolNo");
					functionWord = msg.getString("functionWord");

					if (msg.containsKey("equipmentNo")) {
						equipmentNo = msg.getString("equipmentNo");
					}
					// Whatever was read above, equipmentNo becomes the fixed text LoginOutWriter.
					// That text goes into the path and into the third procedure parameter.
					equipmentNo = "LoginOutWriter";
					//测试设备号检查
					if("DEBUG".equalsIgnoreCase(log.getLevel())) {
						if(!unitNo.equals("869505041038132")) {
							continue;
						}
					}

					if (StringUtil.isNotBlank(unitNo)) {
						cb.append("/" + unitNo);
						deviceId = unitNo;
					}

					// deviceId ends as the equipment number when one is set and is not 0,
					// otherwise as the unit number.
					if (StringUtil.isNotBlank(equipmentNo) && !"0".equals(equipmentNo)) {
						cb.append("/" + equipmentNo);
						deviceId = equipmentNo;
					}

					JSONArray dataItems = null;
					// A message without dataItems builds its path but queues no row.
					if (msg.has("dataItems")) {
						dataItems = msg.getJSONArray("dataItems");
					}

					// 解析dataItems
					if (dataItems != null) {

						for (Object object : dataItems) {
							JSONObject dataItem = (JSONObject) object;

							int id = 0;
							// An item without an id is logged and skipped and does not count
							// toward batchCount.
							if (!dataItem.has("id")) {
								log.writeLog("dataItems.toString():" + dataItems.toString());
								continue;

							}

							// A non-numeric id throws NumberFormatException here. The inner catch
							// logs it, and the message's remaining items are skipped.
							id = Integer.valueOf(dataItem.getString("id"));

							JSONObject data = dataItem.getJSONObject("data");

							// 拼接devicePath:

							StringBuffer devicePath = new StringBuffer();
							devicePath.append(cb.toString());

							// The Redis value has the form gateway,status,millis,formatted time,
							// e.g. G1,1,<millis>,<TimeUtil text>.
							long stamp = System.currentTimeMillis();
							// Reset so that each row binds parameters 1 to 6 afresh.
							pIndex = 1;
							// Login/logout ids per protocol: 1 uses 130/131; 2, 1001-1003 and 14
							// use 2/3; 3 uses 2/3; 15 uses 13/3; 16 has login 21 only. Ids outside
							// these queue nothing.
							if ("1".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_1:" + msg.toString());
								switch (id) {
								case 130:
									deviceId = unitNo;

									long beginTime1 = System.currentTimeMillis();
									log.writeDebugLog(unitNo + " 登录验证开始!");
									
									// The CCID update result is put into data as ret. msg is then
									// changed to functionWord 2 and item id 2 and sent back to the
									// gateway.
									int ret = unitBean.updateUnitCCID(data.getString("ccid"), unitNo, protocolNo);
									data.put("ret", String.valueOf(ret));
									msg.replace("functionWord", "2");
									dataItem.put("data", data);
									dataItem.put("id", "2");
									new CmdRecord().sendCommand(gatewayNo, msg);

									long endTime1 = System.currentTimeMillis();
									// Integer division keeps whole seconds, so 1999 ms logs as 1.
									long costTime1 = (endTime1 - beginTime1) / 1000;
									log.writeDebugLog(unitNo + " 登录验证完毕! 耗时:" + costTime1 + "秒");
									
									// Binding must follow the placeholder order, or values land in
									// the wrong procedure arguments.
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));
									pst.setInt(pIndex++, 1);// 设备状态1上线0离线

									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									// The row is only queued here. It runs at the next batch
									// threshold or at the final flush.
									pst.addBatch();
									break;
								case 131:
									deviceId = unitNo;

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;

								}

							}

							// Same row layout as protocol 1, with id 2 for login and id 3 for
							// logout and no CCID update or reply.
							if ("2".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_2:" + msg.toString());
								switch (id) {
								case 2:
									deviceId = unitNo;

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));

									break;
								case 3:
									deviceId = unitNo;
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								}
							}

							if ("3".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_3:" + msg.toString());
								switch (id) {
								case 2:
									deviceId = unitNo;
									// The protocol 3 reply always carries ret 0, without a CCID
									// check.
									int ret = 0;
									data.put("ret", String.valueOf(ret));
									msg.replace("functionWord", "2");
									dataItem.put("data", data);
									dataItem.put("id", "2");
									new CmdRecord().sendCommand(gatewayNo, msg);
									log.writeDebugLog("protocolNo_3 登录：" + msg.toString());
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));

									// After queuing the row, the single-argument CCID update runs
									// for the unit.
									unitBean.updateUnitCCID(unitNo);

									break;
								case 3:
									deviceId = unitNo;
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								}

							}

							// Protocols 1001, 1002 and 1003 share one branch with ids 2 and 3.
							if ("1001".equalsIgnoreCase(protocolNo) 
								|| "1002".equalsIgnoreCase(protocolNo)
								|| "1003".equalsIgnoreCase(protocolNo)) {
								
								// The debug label reads protocolNo_2 for these protocols as well.
								log.writeDebugLog("protocolNo_2:" + msg.toString());
								
								switch (id) {
								case 2:
									deviceId = unitNo;

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));

									break;
								case 3:
									deviceId = unitNo;
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								}

							}
							
							
							// Protocol 14 uses the same 2/3 login/logout ids.
							if ("14".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_14:" + msg.toString());
								switch (id) {
								case 2:
									deviceId = unitNo;

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));

									break;
								case 3:
									deviceId = unitNo;
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								}

							}

							// In protocol 15, id 3 marks offline and id 13 marks online.
							if ("15".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_15:" + msg.toString());
								switch (id) {
								case 3:
									deviceId = unitNo;
									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);
									pst.setInt(pIndex++, 0);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();
									JedisUtil.set(1, unitNo,
											gatewayNo + ",0," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								case 13:
									deviceId = unitNo;

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;

								}

							}

							if ("16".equalsIgnoreCase(protocolNo)) {
								log.writeDebugLog("protocolNo_16:" + msg.toString());
								switch (id) {
								case 21:
									deviceId = unitNo;

									// The CCID update result is not used here, and no reply is
									// sent for protocol 16.
									unitBean.updateUnitCCID(data.getString("ccid"), unitNo, protocolNo);

									pst.setString(pIndex++, gatewayNo);
									pst.setString(pIndex++, protocolNo);
									pst.setString(pIndex++, equipmentNo);
									pst.setString(pIndex++, unitNo);

									pst.setInt(pIndex++, 1);// 设备状态1上线0离线
									pst.setLong(pIndex++, unitBean.getUnitId(unitNo));

									pst.addBatch();

									JedisUtil.set(1, unitNo,
											gatewayNo + ",1," + stamp + "," + TimeUtil.timeStampToString(stamp));
									break;
								}
							}

							// With batchSize 100, the batch runs after the hundredth counted item,
							// whether or not each item queued a row.
							batchCount++;
							if (batchCount >= batchSize) {
								pst.executeBatch();
								con.commit();
								batchCount = 0;
							}

						}

					}

				} catch (SQLException e) {
					// SQL errors are rethrown to abort the run. Other errors only skip the current
					// message.
					throw e;
				} catch (Exception e) {
					log.writeErrorLog(msg.toString());
					e.printStackTrace();// 拆包数据异常
				}

			}

			// 不足batchCount条数，也执行一次
			if (batchCount > 0) {
				// Flushes the rows left when the last batch was smaller than batchSize.
				pst.executeBatch();
				con.commit();
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw e;
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null) {
				try {
					con.rollback(); // 出错时未提交的记录回滚，不随 setAutoCommit(true) 提交
					con.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}

			// Closes the statement and connection whether the run succeeded or failed.
			IOUtil.closeDB(null, pst, con);
		}

		long endTime = System.currentTimeMillis();
		// Whole seconds for the entire run, truncated like the login timing above.
		long costTime = (endTime - beginTime) / 1000;

		log.writeDebugLog("LoginOutWriter 耗时:" + costTime + "秒");
	}

	/**
	 * Empty, and does nothing when run.
	 */
	public static void main(String[] args) throws JMSException, Exception {

	}

}
