/*
 * Decodes smoke-sensor messages with id 1 or 9000 into one batched row. The unit number is first
 * mapped through the NBUnit hash in Redis database 2, and the method returns false immediately
 * when no mapping exists. A mapped value with at least three comma-separated fields supplies the
 * unit number plus default battery and signal values, and refreshes the last-communication record
 * in database 1. Fields in the data object can override those defaults before binding. Other ids
 * batch nothing and return true.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo1101 extends Decode {

	private String deviceId="";
	private Timestamp tm=null;

	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo, int id, int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException {
		boolean result=false;
		try {
			unitNo=JedisUtil.hget(2, "NBUnit", unitNo);
			if (StringUtils.isEmpty(unitNo)) {
				//没有对应的设备号
				log.writeErrorLog("没有取得对应的设备号:"+msg.getString("unitNo"));
				log.writeErrorLog("protocolNo_1101:"+msg.toString());
				result=false;
				return result;
			}
			String[] tmpArr = unitNo.split(",", 100);
			double remaining_battery = -1;
			int signal_strength = -1;
			double smokeConc=0;
			double tempValue=0;
			// With fewer than three fields, the whole mapped value stays the unit number, and
			// battery and signal stay -1 unless the data object supplies them.
			if(tmpArr.length>2){
				unitNo = tmpArr[0];
				remaining_battery = Double.parseDouble(tmpArr[1]);
				signal_strength = Integer.parseInt(tmpArr[2]);
				//更新最后通信时间
				JedisUtil.set(1, unitNo, gatewayNo + ","+1+"," + System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
			}
			switch (id) {
				case 1:
				case 9000:
					//解析烟感
					deviceId=unitNo;
					pst.setLong(pIndex++, unitbean.selectUnitId("/0/" + unitNo+ "/"));
					pst.setString(pIndex++, "/0/" + unitNo+ "/");
					pst.setString(pIndex++, deviceId);
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					int unit_state_id = 0;
					if (data.has("alarmStatus")) {
						// alarmStatus must be an integer string; anything else throws
						// NumberFormatException and the call returns false.
						unit_state_id = Integer.parseInt(data.getString("alarmStatus"));
					}
					pst.setInt(pIndex++, unit_state_id);
					pst.setInt(pIndex++, 0);
					if(data.has("smokeConcentration")){
						// Concentration and temperature arrive multiplied by 100, so "1234"
						// becomes 12.34 and "2550" becomes 25.5.
						smokeConc=Double.parseDouble(data.getString("smokeConcentration"))/100;
					}
					pst.setDouble(pIndex++, smokeConc);
					if(data.has("temperatureValue")){
						tempValue=Double.parseDouble(data.getString("temperatureValue"))/100;
					}
					pst.setDouble(pIndex++, tempValue);
					pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
					pst.setString(pIndex++, "");
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					// A message over 4000 characters is stored as its length, and its full text is
					// logged only while count is 0.
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count=count+1;
						}
						pst.setString(pIndex++, msg.toString().length()+"");

					}else{
						pst.setString(pIndex++, msg.toString());
					}
					pst.setString(pIndex++, data.toString());
					if (data.has("batteryLevel")) {
						remaining_battery = Double.parseDouble(data.getString("batteryLevel"));
					}
					// nbBattery is checked last, so it wins when both battery keys are present and
					// overrides the value taken from the mapping.
					if (data.has("nbBattery")) {
						remaining_battery = Double.parseDouble(data.getString("nbBattery"));
					}
					pst.setDouble(pIndex++,remaining_battery);//电池电量
					if (data.has("signalStrength")) {
						// The magnitude is mapped so that 51 gives 0 and 113 gives 100. For
						// example, "-85" gives (85-51)*100/62 = 3400/62, which truncates to 54.
						// Magnitudes below 51 produce negative values.
						signal_strength = (Math.abs(Integer.parseInt(data.getString("signalStrength")))-51)*100/62;
					}
					pst.setInt(pIndex++, signal_strength);//信号强度
					pst.addBatch();
					break;
			}
			result=true;

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
