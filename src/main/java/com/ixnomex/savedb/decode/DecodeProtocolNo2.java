/*
 * Binds one row per recognised message id onto the caller's prepared statement and queues it with
 * addBatch, using 19 parameters from pIndex in a fixed column order. Id 2 stores the reported
 * version, updates the unit's CCID and caches status flag 1; id 3 binds a fixed state of 2 and
 * caches flag 0. The water-pressure ids store pressure, temperature and device time, then pass a
 * rebuilt JSON envelope to writeWaterData, while other ids bind nothing. The unit is looked up by
 * devicePath with a trailing slash appended.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class DecodeProtocolNo2  extends Decode{
	
	private String deviceId = "";
	/**
	 * Holds the time of the most recent water-pressure message between calls; each such case
	 * overwrites it before reading it.
	 */
	private Timestamp tm = null;
	
	public DecodeProtocolNo2() {
		super();
	}
	
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo,
			int id, int pIndex, long count, StringBuffer devicePath, JSONObject dataItem, JSONObject data, JSONObject msg)
			throws SQLException {
		boolean result = false;
		try {
			log.writeDebugLog("protocolNo_2:"+msg.toString());
			// Every case must bind in the statement's placeholder order, because adding or moving
			// one bind shifts every later column.
			switch (id){
			case 2:
				deviceId = unitNo;
				pst.setLong(pIndex++,unitbean.selectUnitId(devicePath.toString()+"/"));
				pst.setString(pIndex++, devicePath.toString()+"/");
				pst.setString(pIndex++, deviceId);
				pst.setInt(pIndex++, id);
				pst.setInt(pIndex++, 0);
				pst.setInt(pIndex++,1);
				pst.setInt(pIndex++, 0);
				pst.setDouble(pIndex++, 0);
				pst.setDouble(pIndex++, 0);
				pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
				pst.setString(pIndex++, data.getString("version"));
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);
				pst.setString(pIndex++, equipmentNo);
				// A message over 4000 characters is stored as its length only, and the error log
				// fires only when the caller passed count 0.
				if (msg.toString().length() > 4000) {
					if (count == 0) {
						log.writeErrorLog("单次上传数据过多："+ msg.toString());
						count += 1l;
					}
					pst.setString(pIndex++, msg.toString().length() + "");
				} else {
					pst.setString(pIndex++, msg.toString());
				}
				pst.setString(pIndex++, data.toString());
				pst.setDouble(pIndex++, 0);
				pst.setInt(pIndex++, 0);
				pst.addBatch();
				
				//将最新状态信息存到缓冲区
				JedisUtil.set(1, unitNo, gatewayNo +","+ "1,"+System.currentTimeMillis()+"," + TimeUtil.timeStampToString(System.currentTimeMillis()));
				unitbean.updateUnitCCID(unitNo);
			break;
			case 3:
				deviceId = unitNo;
				pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()+"/"));
				pst.setString(pIndex++, devicePath.toString()+"/");
				pst.setString(pIndex++, deviceId);
				pst.setInt(pIndex++, id);
				pst.setInt(pIndex++, 0);
				pst.setInt(pIndex++, 2);
				pst.setInt(pIndex++, 0);
				pst.setDouble(pIndex++, 0);
				pst.setDouble(pIndex++, 0);
				pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
				pst.setString(pIndex++, "");
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);
				pst.setString(pIndex++, equipmentNo);
				if (msg.toString().length() > 4000) {
					if (count == 0) {
						log.writeErrorLog("单次上传数据过多："+ msg.toString());
						count += 1l;
					}
					pst.setString(pIndex++, msg.toString().length() + "");
				} else {
					pst.setString(pIndex++, msg.toString());
				}
				pst.setString(pIndex++, data.toString());
				pst.setDouble(pIndex++, 0);
				pst.setInt(pIndex++, 0);
				pst.addBatch();
				
				//将最新状态信息存到缓冲区
				JedisUtil.set(1, unitNo, gatewayNo +","+ "0,"+System.currentTimeMillis()+"," + TimeUtil.timeStampToString(System.currentTimeMillis()));

			break;
			case 4: //水压上传
			case 5: //水压实时上传
			case 6: //水压定时上传
			case 7: //水压包上传
			case 8:  //水压统计
			case 9: //水压信号上传
			case 10: //水压实时状态上传
			case 11: //水压定时上传--状态
			case 12: //水压定时上传--包
			case 13: //水压信号实时上传
			case 14: //水压信号定时上传
			case 21: //采集器批量上传
			case 28: //水压批量上传
				
				deviceId = unitNo;
				pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()+"/"));
				pst.setString(pIndex++, devicePath.toString()+"/");
				pst.setString(pIndex++, deviceId);
				pst.setInt(pIndex++, id);
				pst.setInt(pIndex++, 0);
				
				// Id 4 maps its dataType to a state id, with 2 giving 100 and any other value 101;
				// every other id uses itself as the state.
				if(id==4){
					int dataType = Integer.valueOf(data.getString("dataType"));
					if(dataType == 2){
						pst.setInt(pIndex++, 100);
					}else{
						pst.setInt(pIndex++, 101);
					}
				}else{
					pst.setInt(pIndex++, id);
				}

				// For ids 4 and 5 the raw dataType is stored as well, so id 4 with dataType 2
				// binds 100 then 2, while id 6 binds 6 then 0.
				if(id==4 || id==5){
					pst.setInt(pIndex++, Integer.valueOf(data.getString("dataType")));
				}else{
					pst.setInt(pIndex++, 0);
				}
				pst.setDouble(pIndex++, Double.valueOf(data.getString("pression")));
				pst.setDouble(pIndex++, Double.valueOf(data.getString("temperature")));
				// The payload time omits the century, so "20" is prefixed before parsing as
				// yyyyMMddHHmmss. An unparsable value falls back to the current time and is
				// logged, which also keeps tm non-null for the stamp below.
				tm = TimeUtil.getTimestamp("20"+data.getString("datetime"), "yyyyMMddHHmmss");
				if(tm == null){
					tm = TimeUtil.getTimestamp();
					log.writeErrorLog("时间格式错误:" + msg.toString());
				}
				pst.setTimestamp(pIndex++,tm);
				pst.setString(pIndex++, "");
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);
				pst.setString(pIndex++, equipmentNo);
				if (msg.toString().length() > 4000) {
					if (count == 0) {
						log.writeErrorLog("单次上传数据过多："+ msg.toString());
						count += 1l;
					}
					pst.setString(pIndex++, msg.toString().length() + "");
				} else {
					pst.setString(pIndex++, msg.toString());
				}
				pst.setString(pIndex++, data.toString());
				pst.setDouble(pIndex++, 0);
				pst.setInt(pIndex++, 0);
				
				// At this point pIndex is the start index plus 19, one past the last bound
				// parameter.
				log.writeConsleLog("添加水压数据："+pIndex);
				pst.addBatch();
				
				// Builds a separate envelope with one item carrying the equipment number and the
				// raw pressure string. deviceID, fieldStrength, baseStation and fromMachineNumber
				// are fixed literals, and stamp is the device time or the fallback chosen above.
				JSONArray arr = new JSONArray();
				JSONObject item = new JSONObject();
				item.put("type", "1");
				item.put("no", equipmentNo);
				item.put("value", data.getString("pression"));
				item.put("eventType", "1");
				arr.add(item);
				JSONObject obj = new JSONObject();
				obj.put("deviceID", "7");
				obj.put("fieldStrength", "80");
				obj.put("baseStation", "CELLID:20272;LAC:10067;MCC:460;MNC:0;MCN DIGIT:2;STATUS:1");
				obj.put("fromMachineNumber", "1");
				obj.put("stamp", tm.toLocaleString());
				obj.put("dataItems", arr);
				
				this.writeWaterData(obj);
				
			break;
			default:
				break;
			}
			// Also reached for unmatched ids; only number-format and SQL errors return false, and
			// other exceptions propagate to the caller.
			result = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		
		return result;
	}

}
