/*
 * Decodes protocol 10 messages that carry electrical-fire readings for one unit. For id 0 it binds
 * a full history row into the shared batch, with an alarm code derived from the alarm flags,
 * stores the readings through EleFireHistory and records online status in Redis. For id 12 it only
 * updates the unit's stored readings. Any other id binds nothing but still refreshes the online
 * status.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.data.EleFireHistory;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo10 extends Decode{
	private String deviceId = "";
	private Timestamp tm = null;

	private EleFireHistory databean = new EleFireHistory();

	@Override
	public boolean deCode(PreparedStatement pst,String gatewayNo,String protocolNo,String unitNo,String equipmentNo,int id,int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException{
		boolean bl=false;
		try{
			// An empty unitNo skips all work and returns false.
			if(!StringUtils.isEmpty(unitNo)){
				int signal_strength = -1;

				String dtu_no=unitNo;
				
				
				switch(id){
					case 0:
					case 12:
					{
						if(id == 0){
							deviceId=unitNo;
							// The trailing slash completes the device path before it is used for
							// the unit-id lookup and stored.
							devicePath.append("/");
							
							pst.setLong(pIndex++, this.unitbean.selectUnitId(devicePath.toString()));
							pst.setString(pIndex++, devicePath.toString());
							pst.setString(pIndex++, deviceId);
							pst.setInt(pIndex++, 1);
							pst.setInt(pIndex++, 0);
							StringBuffer postion = new StringBuffer();
							
							//添加温度报警
							int alarmType = 0;
							if(data.has("tempAAlarm")){
								int tempAAlarm = data.getInt("tempAAlarm");
								if(tempAAlarm == 1){
									alarmType = 4785;
									postion.append(" 温度A报警");
								}
							}
							if(data.has("tempBAlarm")){
								int tempBAlarm = data.getInt("tempBAlarm");
								if(tempBAlarm == 1){
									alarmType = 4785;
									postion.append(" 温度B报警");
								}
							}
							if(data.has("tempCAlarm")){
								int tempCAlarm = data.getInt("tempCAlarm");
								if(tempCAlarm == 1){
									alarmType = 4785;
									postion.append(" 温度C报警");
								}
							}
							if(data.has("tempNAlarm")){
								int tempNAlarm = data.getInt("tempNAlarm");
								if(tempNAlarm == 1){
									alarmType = 4785;
									postion.append(" 温度N报警");
								}
							}

							//添加剩余电流互感器状态
							if(data.has("remainCurSensorStatus")){
								int remainCurSensorStatus = data.getInt("remainCurSensorStatus");
								if(remainCurSensorStatus == 1){
									alarmType = 4784;
									postion.append(" 剩余电流互感器状态  开路或短路");
								}
							}

							//添加漏电流报警
							if(data.has("leakageAlarm")){
								int leakageAlarm = data.getInt("leakageAlarm");
								if(leakageAlarm == 1){
									alarmType = 4783;
									postion.append(" 漏电报警");
								}
							}
							if(alarmType == 0){
								alarmType = 224;
							}
							pst.setInt(pIndex++, alarmType);
							
							int gasStatus = 0;
							pst.setInt(pIndex++, gasStatus);
							
							
							//漏电流值
							double leakage = 0.0;
							if(data.has("leakage")){
								// Values arrive as strings and are parsed here. A non-numeric
								// value throws NumberFormatException, which is caught below, so
								// the row is never added and the call returns false.
								leakage = Double.parseDouble(data.getString("leakage"));
							}
							pst.setDouble(pIndex++, leakage);
							
							
							//添加温度值相关
							double temperature = 0.0;
							if(data.has("temperatureA")){
								temperature = Double.parseDouble(data.getString("temperatureA"));
							}
							pst.setDouble(pIndex++, temperature);
							
							
							pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
							pst.setString(pIndex++, "");
							pst.setString(pIndex++, gatewayNo);
							pst.setString(pIndex++, protocolNo);
							pst.setString(pIndex++, dtu_no);
							pst.setString(pIndex++, equipmentNo);
							// A message over 4000 characters is stored as its length, e.g. "5000"
							// for a 5000-character message. The full text is logged only when
							// count is 0.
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
							pst.setInt(pIndex++, 100);
							
					
							if(data.has("signalStrength")){
								// Integer division rescales the raw value, e.g. 23 gives (23-5)/6
								// = 3. Without the field it stays -1.
								signal_strength = (Integer.parseInt(data.getString("signalStrength"))-5)/6;
							}
							pst.setInt(pIndex++, signal_strength);
							pst.addBatch();
							
							// The status value is gatewayNo, 1, epoch milliseconds and the
							// formatted time, comma separated, stored in Redis database 1 under
							// the unit number.
							JedisUtil.set(1, unitNo, gatewayNo+",1,"+System.currentTimeMillis()+","+TimeUtil.timeStampToString(System.currentTimeMillis()));
							//添加电气火灾数据
							this.databean.insertEleFireHistory(dtu_no, data);
						}else if(id == 12){
							//电气火灾数据
							this.unitbean.updateUnitEleFire(dtu_no, data);
						}
						
						break;
					}
					
					default:
						break;
				}
				// Runs for every id, including ones the switch ignores, so every accepted message
				// refreshes the unit's online status.
				JedisUtil.set(1, dtu_no, gatewayNo+",1,"+System.currentTimeMillis()+","+TimeUtil.timeStampToString(System.currentTimeMillis()));
				bl=true;
			}else{
				bl=false;
				log.writeErrorLog("没有取得对应的设备号:"+unitNo);
				log.writeErrorLog("protocolNo_10:"+msg.toString());
			}
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return bl;
	}
}
