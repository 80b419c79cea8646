/*
 * Binds one decoded device record into a batched insert, filling the statement's parameters in a
 * fixed order that starts at pIndex. Id 1, a login packet, writes mostly fixed values and records
 * the unit's online state in Redis. Id 9 is handled only when dataUnit is 1 and takes its status,
 * state, time, battery and signal values from data. Both cases bind 19 parameters and then add one
 * batch row. Any other id binds nothing but still returns true, and a NumberFormatException or
 * SQLException is printed and returns false.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo4 extends Decode {

	/**
	 * Holds the unitNo of the latest call and is shared by every call made on this instance.
	 */
	private String deviceId = "";
	/**
	 * Holds the time of the latest id 9 record; a new value is assigned on each such call before
	 * it is bound.
	 */
	private Timestamp tm = null;
	/**
	 * 解析单条数据,前提是msg中的body下只有一条数据(即dataItem开头)
	 * 
	 * @param pst 批量
	 * @param gatewayNo 前置机器编号
	 * @param protocolNo 协议号
	 * @param unitNo 单元机器物理地址
	 * @param equipmentNo 在IOT的序号
	 * @param id 数据类型
	 * @return 是否解析成功
	 */
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo, int id, int pIndex, long count,
			StringBuffer devicePath, JSONObject dataItem, JSONObject data, JSONObject msg) throws SQLException {
		boolean bl = false;
		try {
			switch (id) {
			case 1:// 登录包
				deviceId = unitNo;
				// The unit id is looked up by the device path plus a trailing slash, and that same
				// string is stored as PATH.
				pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/")); // UNIT_ID
				pst.setString(pIndex++, devicePath.toString() + "/"); // PATH
				pst.setString(pIndex++, deviceId); // NO
				pst.setInt(pIndex++, 2);//类型编号
				pst.setInt(pIndex++, 0);//当前状态 0是正常
				pst.setInt(pIndex++, 395);//信号强度写395
				pst.setInt(pIndex++, 0);//电量写0
				pst.setDouble(pIndex++, 0.0);//X坐标
				pst.setDouble(pIndex++, 0.0);//Y坐标
				pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());//产品时间
				pst.setString(pIndex++, "");//保存时间
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);//传感器未批量唯一生成编号
				pst.setString(pIndex++, equipmentNo);//E201805270001

				// A message longer than 4000 characters is not stored; only its length is, so a
				// 5123-character message stores "5123".
				if(msg.toString().length() > 4000) {
					// count is a by-value parameter, so the increment lasts only for this call and
					// the full message is logged whenever the caller passes 0.
					if(count==0) {
						log.writeErrorLog("单次上传数据过多："+msg.toString ()); //由于数据过长，只记录长度
						count+=1;
					}
					pst.setString(pIndex++,msg.toString ().length() + "");
				} else {
					pst.setString(pIndex++,msg.toString ());
				}
				pst.setString(pIndex++, data.toString ());

				pst.setDouble(pIndex++, 0);
				pst.setInt(pIndex++, 0);
				pst.addBatch();

				// Stores "gatewayNo,1,currentMillis,formattedTime" under the unit number once the
				// login row has been batched.
				JedisUtil.set(1, unitNo, gatewayNo + ",1," 
						+ System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
				break;
			case 9:
				deviceId = unitNo;
				// A non-numeric dataUnit throws NumberFormatException, which the catch below turns
				// into a false return.
				int dataUnit = Integer.parseInt(data.getString("dataUnit"));
				// Returns before binding anything, so the record adds no batch row.
				if(1 != dataUnit) { //只处理dataUnit为1的数据
					return false;
				}
				pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/")); // UNIT_ID
				pst.setString(pIndex++, devicePath.toString() + "/"); // PATH
				pst.setString(pIndex++, deviceId); // NO
				pst.setInt(pIndex++, id);//类型编号
				pst.setInt(pIndex++, 0);//当前状态 0是正常
				if(dataUnit == 1) {
					int dataStatus = Integer.valueOf(data.getString("dataStatus"));
					pst.setInt(pIndex++, dataStatus);
				} else{
					pst.setInt(pIndex++, 0);
				}


				pst.setInt(pIndex++, 0);//电量写0

				// The X coordinate slot carries the numeric "state" field, and Y stays 0.
				pst.setDouble(pIndex++, Double.valueOf(data.getString("state")));//X坐标
				pst.setDouble(pIndex++, 0.0);//Y坐标
				// dateTime carries a two-digit year, so "20" is prepended to form the 14-digit
				// yyyyMMddHHmmss string.
				tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"), "yyyyMMddHHmmss");
				// A time that cannot be parsed falls back to the current time and is logged rather
				// than rejected.
				if(tm ==null){
					tm = TimeUtil.getTimestamp();
					log.writeErrorLog("时间格式错误:"+msg.toString ());
				}
				pst.setTimestamp(pIndex++, tm);//产品时间
				pst.setString(pIndex++, "");//保存时间
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);//unitNo 传感器唯一编号
				pst.setString(pIndex++, equipmentNo);//E201805270001


				if(msg.toString().length() > 4000) {
					if(count==0) {
						log.writeErrorLog("单次上传数据过多："+msg.toString ()); //由于数据过长，只记录长度
						count+=1;
					}
					pst.setString(pIndex++,msg.toString ().length() + "");
				} else {
					pst.setString(pIndex++,msg.toString ());
				}
				pst.setString(pIndex++, data.toString ());

				// These parses come after the other parameters are bound, so if one fails the
				// statement keeps those values but no row is added.
				pst.setDouble(pIndex++, Double.valueOf(data.getString("remainingBattery")));
				pst.setInt(pIndex++, Integer.valueOf(data.getString("signalStrength")));
				pst.addBatch();
				break;
			default:
				break;
			}
			// Also reached for unhandled ids, which bind nothing yet report success.
			bl = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return bl;
	}



}
