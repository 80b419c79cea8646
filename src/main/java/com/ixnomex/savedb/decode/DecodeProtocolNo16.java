/*
 * Decodes one device message into a single 19-parameter row of a batched insert, for device type
 * ids 1, 4 and 9. For protocol 1006 the unit number, battery and signal strength are first
 * resolved through JedisUtil from the NBUnit hash, using the message's deviceId. Other protocols
 * use the passed unit number as it is. The unit's gateway and report time are cached before
 * binding. Fields of the data object then choose the state, readings, battery percentage and
 * signal strength.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo16 extends Decode {
	
	/**
	 * Set to the unit number of each bound row; as an instance field it keeps the last value
	 * between calls.
	 */
	private String deviceId = "";
	private Timestamp tm = null;
	
	public DecodeProtocolNo16(){
		
	}
	
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo,
			String protocolNo, String unitNo, String equipmentNo, int id,
			int pIndex, long count, StringBuffer devicePath,
			JSONObject dataItem, JSONObject data, JSONObject msg)
			throws SQLException {
		boolean bl = false;
		try {
			// 解码数据ProtocolNo16
				double remaining_battery = -1;
				int signal_strength = -1;
				double tempValue = 0;
				
				if ("1006".equalsIgnoreCase(protocolNo)) {
					unitNo = msg.getString("deviceId");
					// 缓存值格式：设备号,电量,信号强度
					unitNo = JedisUtil.hget(2, "NBUnit", unitNo);
					if (StringUtils.isEmpty(unitNo)) {
						log.writeErrorLog("没有取得对应的设备号:" + unitNo);
						log.writeErrorLog("protocolNo_1006:" + msg.toString());
						// A device that cannot be resolved returns true without caching, binding
						// or adding a row.
						bl = true;
					}else{
						remaining_battery = -1;
						 signal_strength = -1;
						 tempValue = 0;
						
						// With fewer than three fields, the whole cached string stays the unit
						// number and battery and signal stay -1. For example, "U1,75,18" gives
						// unit U1, battery 75 and signal 18.
						String[] tmpArr = unitNo.split(",", 100);
						if (tmpArr.length > 2){
							unitNo = tmpArr[0];
							remaining_battery = Double.parseDouble(tmpArr[1]);
							signal_strength = Integer.parseInt(tmpArr[2]);
						}
					}
				}

				if (!bl) {
					// Written before binding, so the cache entry is set even if a later parse
					// fails.
					JedisUtil.set(1, unitNo, (gatewayNo + "," + 1 + ","
							+ System.currentTimeMillis() + "," + TimeUtil
									.timeStampToString(System.currentTimeMillis())));

					// 判断设备类型
					switch (id) {
					// Other ids add no row but still return true.
					case 1:
					case 4:
					case 9: {
						deviceId = unitNo;
						// The same "/0/<unit>/" path is used for the lookup and is bound as the
						// device path.
						pst.setLong(pIndex++, unitbean.selectUnitId("/0/"+ unitNo+"/"));
						pst.setString(pIndex++, "/0/"+ unitNo+"/");
						pst.setString(pIndex++, deviceId);
						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 0);

						int unit_state_id = 0;
						// A status field wins. Otherwise the state is 222, or 383 with battery 20
						// when voltageLow is "0". Any other voltageLow gives battery 80, and state
						// 963 if antiFoldingStatus is "1". Without voltageLow the battery keeps
						// its earlier value.
						if (data.has("status")) {
							unit_state_id = Integer.parseInt(data
									.getString("status"));
						} else {
							unit_state_id = 222;
							if (data.has("voltageLow")) {
								if ("0".equalsIgnoreCase(data
										.getString("voltageLow"))) {
									unit_state_id = 383;
									remaining_battery = 20;
								} else {
									remaining_battery = 80;
									if (data.has("antiFoldingStatus")
											&& "1".equalsIgnoreCase(data
													.getString("antiFoldingStatus")))
										unit_state_id = 963;
								}
							}
						}

						pst.setInt(pIndex++, unit_state_id);

						pst.setInt(pIndex++, 0);

						double readValue = 0;
						if (data.has("readValue")) {
							readValue = Double.parseDouble(data
									.getString("readValue"));
						}
						pst.setDouble(pIndex++, readValue);

						if (data.has("tempValue")) {
							tempValue = Double.parseDouble(data
									.getString("tempValue"));
						}
						pst.setDouble(pIndex++, tempValue);

						pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
						pst.setString(pIndex++, "");
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);
						pst.setString(pIndex++, unitNo);
						pst.setString(pIndex++, equipmentNo);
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
						pst.setString(pIndex++, data.toString());

						// battery and then voltageValue override any earlier battery value, in
						// that order.
						if (data.has("battery")) {
							remaining_battery = Double.parseDouble(data
									.getString("battery"));
						}
						
						if (data.has("voltageValue")) {
							remaining_battery = Double.parseDouble(data
									.getString("voltageValue"));
							// voltageValue is clamped to 2400..3000 mV and scaled: 2700 gives 50,
							// 3100 gives 100, 2000 gives 0.
							if (remaining_battery > 3000)
								remaining_battery = 3000;
							if (remaining_battery < 2400)
								remaining_battery = 2400;
							
							// 电压(mV) 2400~3000 换算为电量百分比
							remaining_battery = (remaining_battery - 2400) / 600 * 100;
						}
						
						// Floored to an int: 66.67 is bound as 66, and -1 stays -1.
						pst.setInt(pIndex++, (int) Math.floor(remaining_battery));
						if (data.has("signalStrength")) {
							signal_strength = Integer.parseInt(data
									.getString("signalStrength"));
						}
						// signalValue is used only when neither the cache nor signalStrength gave
						// a value of zero or more: 25 gives (25 - 5) / 5 = 4.
						if(signal_strength < 0 && data.has("signalValue")) {				
							signal_strength = (Integer.parseInt(data.getString("signalValue")) - 5) / 5; 
						}
						
						pst.setInt(pIndex++, signal_strength);

						pst.addBatch();
						
						break;	
				
					}
				
				default: 
					break; // 未知
					
					}
					bl = true;
				}
				
		} catch (NumberFormatException e) {
			// Every exception, including those reaching the last catch, is printed and leaves bl
			// false. addBatch is the last step of the case, so no row is batched for a failed
			// message.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return bl;
	}
}
