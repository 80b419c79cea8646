/*
 * Decodes one electrical-fire monitoring message into rows of a batched SQL insert. deCode rejects
 * a message with an empty unit number. Otherwise it scans the data object for alarm flags whose
 * value is "1" and hands the unit number and the whole data object to the history bean. It then
 * binds rows only when id is 0: one row if no flag was found, or one row per flagged key, each
 * re-bound from the same start position pIndex. Finally it stores the unit's gateway and report
 * time through JedisUtil under the unit number and reports success.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.data.EleFireHistory;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;

import net.sf.json.JSONObject;

/**
 * Per-instance state in deviceId and databean is shared by every call made on the same decoder
 * object.
 */
public class DecodeProtocolNo15 extends Decode {

	/**
	 * Set to the unit number for each bound row and bound as the third parameter; as an instance
	 * field it keeps the last call's value between calls.
	 */
	private String deviceId = "";
	private Timestamp tm = null;
	/**
	 * One history bean per decoder instance; every call that has a unit number passes it the unit
	 * number and the full data object before any parameter is bound.
	 */
	private EleFireHistory databean = new EleFireHistory();

	public DecodeProtocolNo15() {

	}

	/**
	 * Returns true once any rows are batched and the status cache is written. Returns false for an
	 * empty unit number, or when a number fails to parse or a bind fails. Each row binds 19
	 * parameters in a fixed order starting at pIndex, and that order must match the column order
	 * of the caller's statement.
	 */
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo,
			String protocolNo, String unitNo, String equipmentNo, int id,
			int pIndex, long count, StringBuffer devicePath,
			JSONObject dataItem, JSONObject data, JSONObject msg)
			throws SQLException {
		// Turns true only after the cache update at the end, so every early exit or caught
		// exception reports false.
		boolean bl = false;
		try {
			// 解码数据ProtocolNo15
			if (StringUtils.isEmpty(unitNo)) {
				log.writeErrorLog("没有取得对应的设备号:" + unitNo);
				log.writeErrorLog("protocolNo_15:" + msg.toString());
				return false;
			} else {
				// Stays -1 and is bound as -1 when the data has no signalStrength field.
				int signal_strength = -1;
				String dtu_no = unitNo;

				// 收集值为"1"的报警项
				JSONObject alrams = new JSONObject();
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String key = it.next();
					String value = data.getString(key);
					System.out.println("key: " + key + ",value:" + value);
					// A key counts as an alarm only if its value is exactly the string "1" and its
					// name matches the pattern, ignoring case. For example, {tempAAlarm:"1",
					// leakageAlarm2:"0", voltage:"1"} yields only tempAAlarm, because voltage is
					// not in the pattern.
					if ("1".equalsIgnoreCase(value) && key.matches("(?i)temp[ABCN]Alarm|remainCurSensorStatus[1-4]?|leakageAlarm[1-4]?|phaseError|current[ABC]Alarm|voltage[ABC]OverPressure|underVoltage[ABC]")) {
						alrams.put(key, value);
					}
				}

				// Runs for every message that has a unit number, with or without alarms, and
				// before any row is bound.
				databean.insertEleFireHistory(dtu_no, data);

				// Without alarm flags a single summary row is batched; with flags the other branch
				// batches one row per flagged key and no summary row.
				if (alrams.isEmpty()) {

					// Only id 0 binds anything; any other id adds no row but still reaches the
					// cache update and returns true.
					switch (id) {
					case 0: {// 对于电气火灾监控系统
						deviceId = unitNo;
						// The unit id is looked up by the device path plus a trailing slash, while
						// the path itself is bound without the slash.
						long unitid = unitbean.selectUnitId(devicePath
								.toString() + "/");
						// Positions 1 to 5 hold the unit id, device path, device id and the
						// constants 1 and 0.
						pst.setLong(pIndex++, unitid);
						pst.setString(pIndex++, devicePath.toString());
						pst.setString(pIndex++, deviceId);
						pst.setInt(pIndex++, 1);
						pst.setInt(pIndex++, 0);

						// 电气火情监控
						StringBuffer postion = new StringBuffer();

						// Each later matching check overwrites alarmType, so the last flag set in
						// this order wins: tempAAlarm and phaseError both 1 give 5302. A flag sent
						// as "1" already puts its key into alrams and sends the message to the
						// other branch. These checks therefore normally find nothing here, and the
						// value falls back to 224.
						int alarmType = 0;
						
						if (data.has("tempAAlarm")) {
							int tempAAlarm = data.getInt("tempAAlarm");
							if (tempAAlarm == 1) {
								alarmType =4785;// 温度A
								postion.append("温度A;");
							}
						}
						
						if (data.has("tempBAlarm")) {
							int tempBAlarm = data.getInt("tempBAlarm");
							if (tempBAlarm == 1) {
								alarmType =4785;// 温度B
								postion.append("温度B;");
							}
						}
						
						if (data.has("tempCAlarm")) {
							int tempCAlarm = data.getInt("tempCAlarm");
							if (tempCAlarm == 1) {
								alarmType =4785;// 温度C
								postion.append("温度C;");
							}
						}
						
						if (data.has("tempNAlarm")) {
							int tempNAlarm = data.getInt("tempNAlarm");
							if (tempNAlarm == 1) {
								alarmType =4785;// 温度N
								postion.append("温度N;");
							}
						}
						
						if (data.has("remainCurSensorStatus")) {
							int remainCurSensorStatus = data.getInt("remainCurSensorStatus");
							if (remainCurSensorStatus == 1) {
								alarmType =4784;// 剩余电流互感器状态断线或短路
								postion.append("剩余电流互感器状态  开路或短路;");
							}
						}
						
						if (data.has("remainCurSensorStatus1")) {
							int remainCurSensorStatus1 = data.getInt("remainCurSensorStatus1");
							if (remainCurSensorStatus1 == 1) {
								alarmType =4784;// 剩余电流互感器1状态断线或短路
								postion.append("剩余电流互感器1;");
							}
						}
						
						if (data.has("remainCurSensorStatus2")) {
							int remainCurSensorStatus2 = data.getInt("remainCurSensorStatus2");
							if (remainCurSensorStatus2 == 1) {
								alarmType =4784;// 剩余电流互感器2状态断线或短路
								postion.append("剩余电流互感器2;");
							}
						}
						
						if (data.has("remainCurSensorStatus3")) {
							int remainCurSensorStatus3 = data.getInt("remainCurSensorStatus3");
							if (remainCurSensorStatus3 == 1) {
								alarmType =4784;// 剩余电流互感器3状态断线或短路
								postion.append("剩余电流互感器3;");
							}
						}
						
						if (data.has("remainCurSensorStatus4")) {
							int remainCurSensorStatus4 = data.getInt("remainCurSensorStatus4");
							if (remainCurSensorStatus4 == 1) {
								alarmType =4784;// 剩余电流互感器4状态断线或短路
								postion.append("剩余电流互感器4;");
							}
						}
						
						if (data.has("leakageAlarm")) {
							int leakageAlarm = data.getInt("leakageAlarm");
							if (leakageAlarm == 1) {
								alarmType =4783;// 漏电A
								postion.append("漏电A;");
							}
						}
						
						if (data.has("leakageAlarm1")) {
							int leakageAlarm = data.getInt("leakageAlarm1");
							if (leakageAlarm == 1) {
								alarmType =4783;// 漏电1
								postion.append("漏电1;");
							}
						}
						
						if (data.has("leakageAlarm2")) {
							int leakageAlarm = data.getInt("leakageAlarm2");
							if (leakageAlarm == 1) {
								alarmType =4783;// 漏电2
								postion.append("漏电2;");
							}
						}
						
						if (data.has("leakageAlarm3")) {
							int leakageAlarm = data.getInt("leakageAlarm3");
							if (leakageAlarm == 1) {
								alarmType =4783;// 漏电3
								postion.append("漏电3;");
							}
						}
						
						if (data.has("leakageAlarm4")) {
							int leakageAlarm = data.getInt("leakageAlarm4");
							if (leakageAlarm == 1) {
								alarmType =4783;// 漏电4
								postion.append("漏电4;");
							}
						}
						
						//三相报警
						
						if (data.has("phaseError")) {
							int phaseError = data.getInt("phaseError");
							if (phaseError == 1) {
								alarmType =5302;// 错相
								postion.append("错相;");
							}
						}
						
						//过流三相报警
						
                         if (data.has("currentAAlarm")) {
							int currentAAlarm = data.getInt("currentAAlarm");
							if (currentAAlarm == 1) {
								alarmType =5303;
								postion.append("A;");
							}
						}
						
						if (data.has("currentBAlarm")) {
							int currentBAlarm = data.getInt("currentBAlarm");
							if (currentBAlarm == 1) {
								alarmType =5303;
								postion.append("B;");
							}
						}
						
						if (data.has("currentCAlarm")) {
							int currentCAlarm = data.getInt("currentCAlarm");
							if (currentCAlarm == 1) {
								alarmType =5303;
								postion.append("C;");
							}
						}
						
						//过压三相报警
						
						if (data.has("voltageAOverPressure")) {
							int voltageAOverPressure = data.getInt("voltageAOverPressure");
							if (voltageAOverPressure == 1) {
								alarmType =5304;
								postion.append("A;");
							}
						}
						
						if (data.has("voltageBOverPressure")) {
							int voltageBOverPressure = data.getInt("voltageBOverPressure");
							if (voltageBOverPressure == 1) {
								alarmType =5304;
								postion.append("B;");
							}
						}
						
						if (data.has("voltageCOverPressure")) {
							int voltageCOverPressure = data.getInt("voltageCOverPressure");
							if (voltageCOverPressure == 1) {
								alarmType =5304;
								postion.append("C;");
							}
						}
						
						//欠压三相报警
						
						if (data.has("underVoltageA")) {
							int underVoltageA = data.getInt("underVoltageA");
							if (underVoltageA == 1) {
								alarmType =5305;
								postion.append("A;");
							}
						}
						
						if (data.has("underVoltageB")) {
							int underVoltageB = data.getInt("underVoltageB");
							if (underVoltageB == 1) {
								alarmType =5305;
								postion.append("B;");
							}
						}
						
						if (data.has("underVoltageC")) {
							int underVoltageC = data.getInt("underVoltageC");
							if (underVoltageC == 1) {
								alarmType =5305;
								postion.append("C;");
							}
						}

						if (alarmType == 0) {
							alarmType = 224;
						}
						pst.setInt(pIndex++, alarmType);

						// 气体流量盒报警状态
						int gasStatus = 0;
						// Always bound as 0 for this protocol.
						pst.setInt(pIndex++, gasStatus);

						// Only the leakage1 and temperatureA readings are stored, and a missing
						// field binds 0. A non-numeric value throws NumberFormatException, and the
						// method then returns false.
						double leakage = 0;
						if (data.has("leakage1")) {
							leakage = Double.parseDouble(data
									.getString("leakage1"));
						}
						pst.setDouble(pIndex++, leakage);

						double temperature = 0;
						if (data.has("temperatureA")) {
							temperature = Double.parseDouble(data
									.getString("temperatureA"));
						}
						pst.setDouble(pIndex++, temperature);

						// The row time is taken from TimeUtil when the message is decoded, not
						// from any field of the message.
						pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
						pst.setString(pIndex++, "");
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);
						pst.setString(pIndex++, dtu_no);
						pst.setString(pIndex++, equipmentNo);
						// A message longer than 4000 characters is stored as its length, for
						// example "5123", instead of its text, and is logged once.
						if (msg.toString().length() > 4000) {
							if (count == 0) {
								log.writeErrorLog("单次上传数据过多："
										+ msg.toString());
								count++;
							}
							pst.setString(pIndex++, msg.toString().length()
									+ "");
						} else {
							pst.setString(pIndex++, msg.toString());
						}
						// The data object is stored as full JSON text, with no length check unlike
						// msg.
						pst.setString(pIndex++, data.toString());
						// Constant 100 fills the position where the protocol 16 decoder binds its
						// battery percentage.
						pst.setInt(pIndex++, 100);
						if (data.has("signalStrength")) {
							// The raw reading is mapped by (s - 5) / 6 with integer division: 23
							// gives 3, 5 gives 0, and 4 gives 0 because Java truncates toward
							// zero.
							signal_strength = (Integer.parseInt(data
									.getString("signalStrength")) - 5) / 6;
						}
						pst.setInt(pIndex++, signal_strength);

						pst.addBatch();


						break;
					}

					default:
						break;
					}
				} else {

					// 每个报警项单独写一条记录，参数从同一起始位置重新绑定
					int tpIndex = pIndex;

					// pIndex is rewound to the saved start for each key, so every alarm row binds
					// the same 19 positions and addBatch captures each set. For example,
					// tempAAlarm and leakageAlarm2 both flagged give two rows, with alarmType 4785
					// and 4783.
					Iterator<String> itm = alrams.keys();
					while (itm.hasNext()) {
						String key = itm.next();
						String value = data.getString(key);
						System.out.println("key: " + key + ",value:" + value);
						pIndex = tpIndex;
						// Always true for keys taken from alrams; the value is read again from
						// data.
						if ("1".equalsIgnoreCase(value)) {
							switch (id) {
							case 0: {// 对于电气火灾监控系统
								deviceId = unitNo;
								// The unit id lookup runs again for every alarm row.
								long unitid = unitbean
										.selectUnitId(devicePath.toString()
												+ "/");
								pst.setLong(pIndex++, unitid);
								pst.setString(pIndex++, devicePath.toString());
								pst.setString(pIndex++, deviceId);
								pst.setInt(pIndex++, 1);
								pst.setInt(pIndex++, 0);

								// 电气火情监控
								StringBuffer postion = new StringBuffer();

								// Only this row's key can match, so alarmType is that key's code.
								// The comparison ignores case like the pattern did, so TEMPAALARM
								// still maps to 4785.
								int alarmType = 0;
								
								if (key.equalsIgnoreCase("tempAAlarm")) {
									
										alarmType =4785;// 温度A
										postion.append("温度A;");
									
								}
								
								if (key.equalsIgnoreCase("tempBAlarm")) {
									
										alarmType =4785;// 温度B
										postion.append("温度B;");
									
								}
								
								if (key.equalsIgnoreCase("tempCAlarm")) {
									
										alarmType =4785;// 温度C
										postion.append("温度C;");
									
								}
								
								if (key.equalsIgnoreCase("tempNAlarm")) {
									
										alarmType =4785;// 温度N
										postion.append("温度N;");
									
								}
								
								if (key.equalsIgnoreCase("remainCurSensorStatus")) {
									
										alarmType =4784;// 剩余电流互感器状态断线或短路
										postion.append("剩余电流互感器状态  开路或短路;");
									
								}
								
								if (key.equalsIgnoreCase("remainCurSensorStatus1")) {
									
										alarmType =4784;// 剩余电流互感器1状态断线或短路
										postion.append("剩余电流互感器1;");
									
								}
								
								if (key.equalsIgnoreCase("remainCurSensorStatus2")) {
									
										alarmType =4784;// 剩余电流互感器2状态断线或短路
										postion.append("剩余电流互感器2;");
									
								}
								
								if (key.equalsIgnoreCase("remainCurSensorStatus3")) {
									
										alarmType =4784;// 剩余电流互感器3状态断线或短路
										postion.append("剩余电流互感器3;");
									
								}
								
								if (key.equalsIgnoreCase("remainCurSensorStatus4")) {
									
										alarmType =4784;// 剩余电流互感器4状态断线或短路
										postion.append("剩余电流互感器4;");
									
								}
								
								if (key.equalsIgnoreCase("leakageAlarm")) {
									
										alarmType =4783;// 漏电A
										postion.append("漏电A;");
									
								}
								
								if (key.equalsIgnoreCase("leakageAlarm1")) {
									
										alarmType =4783;// 漏电1
										postion.append("漏电1;");
									
								}
								
								if (key.equalsIgnoreCase("leakageAlarm2")) {
									
										alarmType =4783;// 漏电2
										postion.append("漏电2;");
									
								}
								
								if (key.equalsIgnoreCase("leakageAlarm3")) {
									
										alarmType =4783;// 漏电3
										postion.append("漏电3;");
									
								}
								
								if (key.equalsIgnoreCase("leakageAlarm4")) {
									
										alarmType =4783;// 漏电4
										postion.append("漏电4;");
									
								}
								
								//三相报警
								
								if (key.equalsIgnoreCase("phaseError")) {
									
										alarmType =5302;// 错相
										postion.append("错相;");
									
								}
								
		                         if (key.equalsIgnoreCase("currentAAlarm")) {
									
										alarmType =5303;//过流三相，3个
										postion.append("A;");
									
								}
								
								if (key.equalsIgnoreCase("currentBAlarm")) {
									
										alarmType =5303;
										postion.append("B;");
									
								}
								
								if (key.equalsIgnoreCase("currentCAlarm")) {
									
										alarmType =5303;
										postion.append("C;");
									
								}
								
								//过压三相报警
								
								if (key.equalsIgnoreCase("voltageAOverPressure")) {
									
										alarmType =5304;
										postion.append("A;");
									
								}
								
								if (key.equalsIgnoreCase("voltageBOverPressure")) {
									
										alarmType =5304;
										postion.append("B;");
									
								}
								
								if(key.equalsIgnoreCase("voltageCOverPressure")) {
									
										alarmType =5304;
										postion.append("C;");
									
								}
								
								//欠压三相报警
								
								if (key.equalsIgnoreCase("underVoltageA")) {
									
										alarmType =5305;
										postion.append("A;");
									
								}
								
								if (key.equalsIgnoreCase("underVoltageB")) {
									
										alarmType =5305;
										postion.append("B;");
									
								}
								
								if (key.equalsIgnoreCase("underVoltageC")) {
									
										alarmType =5305;
										postion.append("C;");
									
								}

								if (alarmType == 0) {
									alarmType = 224;
								}
								pst.setInt(pIndex++, alarmType);

								// 气体流量盒报警状态
								int gasStatus = 0;
								pst.setInt(pIndex++, gasStatus);

								double leakage = 0;
								if (data.has("leakage1")) {
									leakage = Double.parseDouble(data
											.getString("leakage1"));
								}
								pst.setDouble(pIndex++, leakage);

								double temperature = 0;
								if (data.has("temperatureA")) {
									temperature = Double.parseDouble(data
											.getString("temperatureA"));
								}
								pst.setDouble(pIndex++, temperature);

								pst.setTimestamp(pIndex++,
										TimeUtil.getTimestamp());
								pst.setString(pIndex++, "");
								pst.setString(pIndex++, gatewayNo);
								pst.setString(pIndex++, protocolNo);
								pst.setString(pIndex++, dtu_no);
								pst.setString(pIndex++, equipmentNo);
								// count is a by-value copy of the caller's counter, so the
								// increment only stops repeated logging for later alarm rows of
								// this same call. The caller never sees the change.
								if (msg.toString().length() > 4000) {
									if (count == 0) {
										log.writeErrorLog("单次上传数据过多："
												+ msg.toString());
										count++;
									}
									pst.setString(pIndex++, msg.toString()
											.length() + "");
								} else {
									pst.setString(pIndex++, msg.toString());
								}
								pst.setString(pIndex++, data.toString());
								pst.setInt(pIndex++, 100);
								if (data.has("signalStrength")) {
									// Recomputed from the same field for every row, so all alarm
									// rows of one message carry the same signal value.
									signal_strength = (Integer.parseInt(data
											.getString("signalStrength")) - 5) / 6;
								}
								pst.setInt(pIndex++, signal_strength);

								pst.addBatch();

								break;
							}

							default:
								break;
							}
						}
					}

				}

				// Reached for every message that has a unit number, whatever id is and however
				// many rows were batched. The stored value joins the gateway, the literal 1, epoch
				// milliseconds and the formatted time with commas, in database 1.
				JedisUtil.set(1, dtu_no, (gatewayNo + ",1,"
						+ System.currentTimeMillis() + "," + TimeUtil
						.timeStampToString(System.currentTimeMillis())));
				bl = true;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return bl;
	}
}
