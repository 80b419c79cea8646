/*
 * Decodes protocol 1001 messages whose unit number is first translated through the Redis NBUnit
 * hash in database 2. The stored value may also carry a battery level and signal strength. For ids
 * 1, 101, 102 and 103 the method binds one row into the shared batch, and readings in the message
 * data override the stored ones.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo1001 extends Decode{
	private String deviceId = "";
	private Timestamp tm = null;
	
	@Override
	public boolean deCode(PreparedStatement pst,String gatewayNo,String protocolNo,String unitNo,String equipmentNo,int id,int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException{
		boolean bl=false;
		try{
			// The lookup replaces the incoming number. A missing entry ends with false, so the log
			// reads the original number from msg.
			unitNo = JedisUtil.hget(2,"NBUnit",unitNo);

			if(StringUtils.isEmpty(unitNo)){
				bl=false;
				log.writeErrorLog("没有取得对应的设备号:"+msg.getString("unitNo"));
				log.writeErrorLog("protocolNo_1001:"+msg.toString());
			}else{
				//Nb回传参数处理为后来获取的参数
				String[] tmpArr = unitNo.split(",",100);
				
				/**********************获取三个参数********************************/
				double remaining_battery = -1.0;
				int signal_strength = -1;

				//烟尘量
				double smokeConc = 0.0;
				//温度
				double tempValue = 0.0;
				if(tmpArr.length > 2){
					unitNo = tmpArr[0];
					remaining_battery = Double.parseDouble(tmpArr[1]);
					signal_strength = Integer.parseInt(tmpArr[2]);

					//更新设备在线状态 时间
					JedisUtil.set(1, unitNo, gatewayNo+",1,"+System.currentTimeMillis()+","+TimeUtil.timeStampToString(System.currentTimeMillis()));
				}
				
				
				switch(id){
					case 1:
					case 101:
					case 102:
					case 103:
					{
						deviceId=unitNo;
						// The device path is built as /0/unitNo/ and is used both for the unit-id
						// lookup and as the stored path.
						pst.setLong(pIndex++, this.unitbean.selectUnitId("/0/"+unitNo+"/"));
						pst.setString(pIndex++, "/0/"+unitNo+"/");
						pst.setString(pIndex++, deviceId);
						// The message id itself fills this column.
						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 0);
					    
						int unit_state_id = 0;
						if(data.has("alarmStatus")){
							unit_state_id = Integer.parseInt(data.getString("alarmStatus"));
						}
						pst.setInt(pIndex++,unit_state_id);
						pst.setInt(pIndex++, 0);

						//烟尘量
						if(data.has("smokeConc")){
							smokeConc = Double.parseDouble(data.getString("smokeConc"));
						}
						pst.setDouble(pIndex++, smokeConc);

						if(data.has("tempValue")){
							tempValue = Double.parseDouble(data.getString("tempValue"));
						}
						pst.setDouble(pIndex++, tempValue);

						pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
						pst.setString(pIndex++, "");
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);
						pst.setString(pIndex++, unitNo);
						pst.setString(pIndex++, equipmentNo);
						if(msg.toString().length() > 4000){
							if(count == 0){
								log.writeErrorLog("单次上传数据过多："+msg.toString());
								count++;
							}
							pst.setString(pIndex++, msg.toString().length()+"");
						}else{
							pst.setString(pIndex++, msg.toString());
						}
						pst.setString(pIndex++, data.toString());
						if(data.has("batteryLevel")){
							remaining_battery = Double.parseDouble(data.getString("batteryLevel"));
						}
						// smokeBatteryPct is read after batteryLevel, so it wins when both are
						// present.
						if(data.has("smokeBatteryPct")){
							remaining_battery = Double.parseDouble(data.getString("smokeBatteryPct"));
						}
						pst.setDouble(pIndex++, remaining_battery);
						if (data.has("signalStrength")){
							signal_strength = Integer.parseInt(data.getString("signalStrength"));
						}
						pst.setInt(pIndex++, signal_strength);
						pst.addBatch();
						break;
					}
					default:
						break;
				}
				bl=true;
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return bl;
	}
}
