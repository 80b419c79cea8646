/*
 * Handles message id 0 by resolving the unit's stored path, batching one row with its alarm type
 * and position, and storing the path's parent segment in the unit column. For any id with a
 * non-empty unit number, the last-communication record of dtu_no in database 1 is refreshed after
 * the switch; for id 0 the unit's own record is refreshed as well. An empty unit number is logged
 * and returns false.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

public class DecodeProtocolNo14 extends Decode {

	private String deviceId="";
	private Timestamp tm=null;
	
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo, String equipmentNo, int id, int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException {
		boolean result=false;
		try {
			if(!StringUtils.isEmpty(unitNo)){
				String dtu_no = unitNo;
				switch (id) {
				case 0x0:
					String unitPath="";
					deviceId=unitNo;
					// The path comes from unitbean.getUnitPath rather than being built as
					// "/0/unit/", and it feeds both the unit id lookup and the path column.
					unitPath=unitbean.getUnitPath(unitNo);
					pst.setLong(pIndex++, unitbean.selectUnitId(unitPath));
					pst.setString(pIndex++, unitPath);
					pst.setString(pIndex++, deviceId);

					pst.setInt(pIndex++, 1);
					pst.setInt(pIndex++, 0);
					int alarmType=0;
					if(data.has("alarm_type")){
						alarmType=data.getInt("alarm_type");
					}
					pst.setInt(pIndex++, alarmType);
					int gasStatus=0;
					// Gas status and gas value are always 0 here; only alarm_type and postion vary
					// with the data object.
					pst.setInt(pIndex++, gasStatus);
					double gasValue=0;
					pst.setDouble(pIndex++, gasValue);
					pst.setDouble(pIndex++, 0);
					pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
					String postion="";
					if(data.has("postion")){
						postion=data.getString("postion");
					}

					pst.setString(pIndex++, postion);
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);

					//dtuNo取单元路径中的上级节点
					if(StringUtil.isNotBlank(unitPath)){
						// Example: "/0/D1/U1/" splits into "", "0", "D1", "U1", "", so index 2
						// yields "D1". A path with fewer than three parts throws
						// ArrayIndexOutOfBoundsException, which the catch blocks here do not
						// handle.
						String[] jarr=unitPath.split("/", 100);
						dtu_no= jarr[2];
					}
					pst.setString(pIndex++, dtu_no);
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
				}//更新dtuNo的最后通信时间
				// For ids other than 0, dtu_no is still the raw unit number, so this line
				// refreshes the unit's own record.
				JedisUtil.set(1, dtu_no, gatewayNo + ","+1+"," + System.currentTimeMillis() + "," + TimeUtil.timeStampToString(System.currentTimeMillis()));
				result=true;
			} else {
				//没有对应的设备号
				log.writeErrorLog("没有取得对应的设备号:"+unitNo);
				log.writeErrorLog("protocolNo_14:"+msg.toString());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}
