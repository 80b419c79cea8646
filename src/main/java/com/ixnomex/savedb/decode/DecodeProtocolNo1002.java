/*
 * Turns one device message into a row added to the caller's prepared-statement batch. The incoming
 * unit number is first looked up in the NBUnit hash of Redis database 2. If the mapped value has
 * at least three comma-separated fields, its first field becomes the unit number and the unit's
 * last-communication record in database 1 is refreshed. Ids 1, 3 to 14 and 255 share one column
 * layout. Id 2 writes fixed codes and refreshes the record again. Any other id batches nothing but
 * still returns true, and a missing mapping is logged and returns false.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo1002 extends Decode {

	private String deviceId="";
	private Timestamp tm=null;

	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo, int id, int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException {
		boolean result=false;
		try {
			unitNo=JedisUtil.hget(2, "NBUnit", unitNo);
			if(!StringUtils.isEmpty(unitNo)){
				// Example: "U1,3.6,20" splits into three fields, giving unit "U1", battery 3.6 and
				// signal 20. A value with two or fewer fields is used whole as the unit number.
				String[] tmpArr = unitNo.split(",", 100);
				double remaining_battery = -1;
				int signal_strength = -1;
				if(tmpArr.length>2){
					unitNo = tmpArr[0];
					remaining_battery = Double.parseDouble(tmpArr[1]);
					signal_strength = Integer.parseInt(tmpArr[2]);
					//更新最后通信时间
					JedisUtil.set(1, unitNo, gatewayNo + ","+1+"," + System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
				}
				switch (id) {
					case 1:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 255:
						// Each case binds 19 consecutive parameters starting at pIndex, so their
						// order has to match the placeholders of the statement the caller
						// prepared.
						deviceId=unitNo;
						pst.setLong(pIndex++, unitbean.selectUnitId("/0/" + unitNo+ "/"));
						pst.setString(pIndex++, "/0/" + unitNo+ "/");
						pst.setString(pIndex++, deviceId);
						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 0);

						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						// tm keeps the time of the most recent row written by this group of ids on
						// this instance.
						tm=TimeUtil.getTimestamp();
						pst.setTimestamp(pIndex++, tm);
						pst.setString(pIndex++, "");
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);

						pst.setString(pIndex++, unitNo);
						pst.setString(pIndex++, equipmentNo);
						// A message longer than 4000 characters is stored only as its length, so a
						// 5000-character message stores "5000". The full text is logged only while
						// count is 0.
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
						pst.setDouble(pIndex++, 0);
						pst.setInt(pIndex++, 5);
						pst.addBatch();
						break;
					case 2:
						deviceId=unitNo;
						pst.setLong(pIndex++, unitbean.selectUnitId("/0/" + unitNo+ "/"));
						pst.setString(pIndex++, "/0/" + unitNo+ "/");
						pst.setString(pIndex++, deviceId);

						pst.setInt(pIndex++, 2);
						pst.setInt(pIndex++, 0);

						// Unlike the shared case, id 2 writes the fixed pair 2 and 395 into the
						// two id positions and 0 instead of 5 into the last column.
						pst.setInt(pIndex++, 395);
						pst.setInt(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
						pst.setString(pIndex++, "");
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);

						pst.setString(pIndex++, unitNo);
						pst.setString(pIndex++, equipmentNo);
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
						pst.setDouble(pIndex++, 0);
						pst.setInt(pIndex++, 0);
						pst.addBatch();
						//更新最后通信时间,格式为：网关号,1,毫秒时间戳,时间字符串
						JedisUtil.set(1, unitNo, gatewayNo + ","+1+"," + System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
						break;
				}
				result=true;
			} else {
				//没有对应的设备号
				log.writeErrorLog("没有取得对应的设备号:"+msg.getString("unitNo"));
				log.writeErrorLog("protocolNo_6:"+msg.toString());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
}
