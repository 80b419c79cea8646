/*
 * Turns one decoded device message into a row on the caller's batched insert statement and
 * refreshes the unit's cached status. The cache write comes before the id check, so every id
 * updates it. Only ids 1 to 3 bind parameters and call addBatch, and the unit path is built from
 * unitNo as /0/<unitNo>/ instead of from devicePath.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

public class DecodeProtocolNo17  extends Decode{
	
	private String deviceId = "";
	private Timestamp tm = null;
	
	public DecodeProtocolNo17() {
		super();
	}
	
	
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo,
			int id, int pIndex, long count, StringBuffer devicePath, JSONObject dataItem, JSONObject data, JSONObject msg)
			throws SQLException {
		boolean result = false;
		try {
			double remaining_battery = -1;
			int signal_strength = -1;
			
			double readValue = 0;
			double tempValue = 0;
			
			//将最新状态信息存到缓冲区
			JedisUtil.set(1, unitNo, gatewayNo +","+ "1,"+System.currentTimeMillis()+"," + TimeUtil.timeStampToString(System.currentTimeMillis()));
			
			switch (id){
			case 1:  //监测回路实时数据上传
			case 2:  //监测回路实时数据上传
			case 3:  //监测回路历史数据上传
				deviceId = unitNo;
				pst.setLong(pIndex++,unitbean.selectUnitId("/0/"+unitNo+"/"));
				pst.setString(pIndex++, "/0/"+unitNo+"/");
				pst.setString(pIndex++, deviceId);
				pst.setInt(pIndex++, id);
				pst.setInt(pIndex++, 0);
				
				// Inside this branch id is 1, 2 or 3, so the stored state id always equals id.
				int unit_state_id = id<=3?id:0;		//保留协议子项编号
				pst.setInt(pIndex++, unit_state_id);
				pst.setInt(pIndex++, 0);
				if(data.has("readValue")){
					readValue = Double.parseDouble(data.getString("readValue"));
				}
				pst.setDouble(pIndex++, readValue);

				if(data.has("temperature")){
					// Temperature arrives scaled by 100: "2350" is stored as 23.5, and 0 is bound
					// when the field is absent.
					tempValue = Double.parseDouble(data.getString("temperature"))/100;
				}
				pst.setDouble(pIndex++, tempValue);
				
				pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
				pst.setString(pIndex++, "");
				pst.setString(pIndex++, gatewayNo);
				pst.setString(pIndex++, protocolNo);
				pst.setString(pIndex++, unitNo);
				pst.setString(pIndex++, equipmentNo);
				// A serialized message longer than 4000 characters is stored as its length only,
				// and the error is logged only when the caller passed count 0.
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
				
				//计算电量
				if(data.has("voltage")){
					remaining_battery = Double.parseDouble(data.getString("voltage"));
					// Maps voltage linearly to a percentage: 240 gives 0, 300 gives 50 and 360
					// gives 100. The result is not clamped, and a missing voltage binds -1.
					remaining_battery = (remaining_battery - 240) / 120 *100;
				}
				pst.setInt(pIndex++, (int) Math.floor(remaining_battery));
				
				if(data.has("signalStrength")){
					// Integer division, so a strength of 30 gives (30-5)/5 = 5 and 7 gives 0; a
					// missing field binds -1.
					signal_strength = (Integer.parseInt(data.getString("signalStrength"))-5)/5;
				}
				pst.setInt(pIndex++, signal_strength);
				
				pst.addBatch();
			break;
			
				
			}
			// Also reached for ids with no case, which bind nothing; only number-format and SQL
			// errors make the result false, and other exceptions propagate.
			result = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}		
		
		return result;
	}

}
