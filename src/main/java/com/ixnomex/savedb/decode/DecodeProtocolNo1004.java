/*
 * Batches one row for ids 1 and 101 to 103 without any hash lookup, using the unit number directly
 * after cutting it to 15 characters. The last-communication record in database 1 is written before
 * the switch, so it is refreshed for every id, including ids that batch nothing. Event type, read
 * value and temperature are copied from the data object, while battery and signal are derived from
 * it.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo1004 extends Decode {

	private String deviceId="";
	private Timestamp tm=null;

	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo, int id, int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException {
		boolean result=false;
		try {
			// Example: a 17-character unit number keeps only its first 15 characters, and that
			// value is used for the Redis key, the unit path and the stored columns.
			if(unitNo.length()>15){
				unitNo=unitNo.substring(0,15);

			}
			double remaining_battery = -1;
			int signal_strength = -1;
			double readValue=0;
			double tempValue=0;
			//更新最后通信时间
			JedisUtil.set(1, unitNo, gatewayNo + ","+1+"," + System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
			switch (id) {
			case 1:
			case 101:
			case 102:
			case 103:
				deviceId=unitNo;
				pst.setLong(pIndex++, unitbean.selectUnitId("/0/" + unitNo+ "/"));
				pst.setString(pIndex++, "/0/" + unitNo+ "/");
				pst.setString(pIndex++, deviceId);
				pst.setInt(pIndex++, id);
				pst.setInt(pIndex++, 0);
				int unit_state_id = 0;
				if (data.has("eventType")) {
					// eventType goes through Integer.parseInt, so a decimal or non-numeric value
					// throws NumberFormatException and the call returns false.
					unit_state_id = Integer.parseInt(data.getString("eventType"));
				}
				pst.setInt(pIndex++, unit_state_id);
				pst.setInt(pIndex++, 0);
				if(data.has("readValue")){
					readValue=Double.parseDouble(data.getString("readValue"));
				}
				pst.setDouble(pIndex++, readValue);
				if(data.has("tempValue")){
					tempValue=Double.parseDouble(data.getString("tempValue"));
				}
				pst.setDouble(pIndex++, tempValue);
				pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
				pst.setString(pIndex++, "");
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);
				pst.setString(pIndex++, equipmentNo);
				// Over 4000 characters, only the message length is stored, and the full text is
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
				if (data.has("battery")) {
					// The battery value is multiplied by 1000, clamped to 3000..3600 and mapped
					// linearly onto 0..100. For example, "3.3" gives 3300 and (3300-3000)/600*100
					// = 50, while "3.8" clamps to 3600 and gives 100.
					remaining_battery = Double.parseDouble(data.getString("battery"))*1000;

					if (remaining_battery > 3600) {
						remaining_battery = 3600;
					}
					if (remaining_battery < 3000) {
						remaining_battery = 3000;
					}
					remaining_battery = (remaining_battery - 3000) / 600 * 100;
				}
				// When smokeBatteryPct is present it replaces any value derived from battery. With
				// neither key the column receives -1.
				if (data.has("smokeBatteryPct")) {
					remaining_battery = Double.parseDouble(data.getString("smokeBatteryPct"));
				}
				// Math.floor followed by the int cast drops the fraction, so 49.9 is stored as 49.
				pst.setDouble(pIndex++,(int) Math.floor(remaining_battery));//电池电量
				// signal_strength is still -1 here, so the formula applies whenever signalStrength
				// is present. "25" gives (25-5)/5 = 4, and integer division makes "27" give 4 as
				// well. Without the key, -1 is stored.
				if (signal_strength < 0 && data.has("signalStrength")) {
					signal_strength = (Integer.parseInt(data.getString("signalStrength")) - 5) / 5;// (dbm-5)/5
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
