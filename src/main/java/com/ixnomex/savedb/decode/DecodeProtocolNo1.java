/*
 * Turns one decoded device message into rows on a JDBC batch, choosing what to bind by the message
 * id passed to deCode. Most handled ids bind the same run of placeholders in order, then call
 * addBatch: a unit id looked up from a device path, the path, a device id, four state integers,
 * two readings, a timestamp, a text column, gateway/protocol/unit/equipment numbers, the message,
 * the data object and two trailing values. Running the batch is left to the caller. The deviceId
 * and tm fields persist between calls on one instance. Login (130) also answers the gateway
 * through the command sender and writes a cache entry.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.savedb.data.UnitParsingError;
import com.ixnomex.savedb.util.DigitalTransUtil;
import com.ixnomex.savedb.util.HexUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtil;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

public class DecodeProtocolNo1 extends Decode
{
	/**
	 * Device id of the last handled message. It is kept between calls, and ids 1024 and 1025 bind
	 * it without assigning it, so they see whatever an earlier call left.
	 */
	private String deviceId = "";

	/**
	 * Parsed event time, reassigned by each id that reads a timestamp from the payload.
	 */
	private java.sql.Timestamp tm = null;

	/**
	 * Bound as the first parameter only by id 1538. It is read once from config/sys.properties in
	 * the constructor and stays 0 if the file cannot be read.
	 */
	private int system_no = 0;
	
	public DecodeProtocolNo1()
	{
		try
		{
			system_no = Integer.parseInt(PropertiesUtil.getValue("config/sys.properties", "system_no"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Binds parameters starting at pIndex and returns true once the switch finishes, including for
	 * ids with no case, which add nothing. A NumberFormatException or SQLException raised while
	 * binding is printed and makes the result false, leaving any parameters already set on pst in
	 * place. devicePath is the caller's buffer, so appends made by several cases remain visible to
	 * the caller.
	 */
	@Override
	public boolean deCode(PreparedStatement pst, String gatewayNo, String protocolNo, String unitNo,
			String equipmentNo, int id, int pIndex, long count, StringBuffer devicePath, JSONObject dataItem,
			JSONObject data, JSONObject msg) throws SQLException
	{
		boolean result = false;
		try
		{
			switch (id)
			{
				case 130:
					deviceId = unitNo;
					
					// The trailing slash is added only for the lookup and binding, so devicePath
					// itself is unchanged for this id.
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
	
					// Fixed state codes for a login: 2,1,1,0 here, versus 3,1,2,0 for id 131.
					pst.setInt(pIndex++, 2);
					pst.setInt(pIndex++, 1);
					pst.setInt(pIndex++, 1);
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, 0.0);
					pst.setDouble(pIndex++, 0.0);
					pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					// A message longer than 4000 characters is stored as its length in text form,
					// so 4500 characters binds "4500". count is a by-value parameter, so
					// incrementing it only stops the full message from being logged again within
					// this same call.
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					// data is serialised here, before ret is added below, so the stored row holds
					// the payload as received.
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					long beginTime1 = System.currentTimeMillis();
					log.writeDebugLog(unitNo+" 登录验证开始!");
	
					// Records the reported ccid and turns the incoming message into the reply: ret
					// carries the update's result and functionWord becomes 2. The reply is the
					// same msg object, so it must already have been bound above.
					int ret=unitbean.updateUnitCCID(data.getString("ccid"), unitNo, protocolNo);
					data.put("ret", String.valueOf(ret));  
					msg.replace("functionWord", "2");
					dataItem.put("data", data);
					dataItem.put("id", "2");
					
					long endTime1 = System.currentTimeMillis();
					// Whole seconds by integer division, so 1500 ms logs as 1.
					long costTime1 = (endTime1 - beginTime1) / 1000;
					log.writeDebugLog(unitNo+" 登录验证完毕!耗时:"+costTime1+"秒");
					cmdR.sendCommand(gatewayNo, msg);
	
					// Cache entry keyed by unit number holding gateway, a flag of 1, epoch millis
					// and formatted time; id 131 writes the same shape with 0.
					JedisUtil.set(1, unitNo, gatewayNo+",1,"+System.currentTimeMillis()+","+TimeUtil.timeStampToString(System.currentTimeMillis()));
					break;
				case 131:
					deviceId = unitNo;
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
					
					// Same layout as 130 with codes 3,1,2,0, and no reply is sent.
					pst.setInt(pIndex++, 3);
					pst.setInt(pIndex++, 1);
					pst.setInt(pIndex++, 2);
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, 0.0);
					pst.setDouble(pIndex++, 0.0);
					pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					JedisUtil.set(1, unitNo, gatewayNo+",0,"+System.currentTimeMillis()+","+TimeUtil.timeStampToString(System.currentTimeMillis()));
					break;
				case 720:
					// The port number from the payload becomes both the device id and a new
					// segment appended to the caller's path buffer.
					deviceId = data.getString("portNo");
					devicePath.append("/"+deviceId);
					
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
					
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setInt(pIndex++, Integer.valueOf(data.getString("event")));
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					// Payload times carry no century, so prefixing 20 makes a 12-digit
					// yyMMddHHmmss value fit the 14-digit pattern. A null parse result falls back
					// to the current time and logs the message.
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				// Ids 722 and 723 share one layout; state and power default to 0 when absent.
				case 722:
				case 723:
					deviceId = data.getString("portNo");
					devicePath.append("/"+deviceId);
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
					
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setInt(pIndex++, Integer.valueOf(data.getString("event")));
					
					if (data.containsKey("state"))
					{
						pst.setInt(pIndex++, Integer.valueOf(data.getString("state")));
					}
					else
					{
						pst.setInt(pIndex++, 0);
					}
					
					pst.setDouble(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}
					
					pst.setString(pIndex++, data.toString());
					
					if (data.containsKey("power"))
					{
						// Power is parsed as an integer before being bound as a double, so
						// fractional power text raises NumberFormatException and the call returns
						// false.
						pst.setDouble(pIndex++, Integer.valueOf(data.getString("power")));
					}
					else
					{
						pst.setDouble(pIndex++, 0);
					}
					
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				// deviceId is not assigned here. The slash goes onto the caller's buffer itself,
				// unlike 130 and 720, where it is only added for the lookup.
				case 1024:
					devicePath.append("/");
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()));
					pst.setString(pIndex++, devicePath.toString());
					pst.setString(pIndex++, deviceId);
					
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 1);
					// id fills both the type column and the third state column.
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();

					break;
				case 1025:
					String tmp = data.getString("dataContent");
					// Only content that starts with AA and is exactly 50 or 82 characters long is
					// batched, with the content in the text column. Anything else, including blank
					// content, goes to the parsing-error record instead.
					if (StringUtils.isNotBlank(tmp) && tmp.indexOf("AA") == 0 && (tmp.length() == 50 || tmp.length() == 82))
					{
						devicePath.append("/");
						pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()));
						pst.setString(pIndex++, devicePath.toString());
						pst.setString(pIndex++, deviceId);
						
						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 1);
						pst.setInt(pIndex++, id);
						pst.setInt(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						pst.setDouble(pIndex++, 0);
						pst.setTimestamp(pIndex++, TimeUtil.getTimestamp());
						pst.setString(pIndex++, data.getString("dataContent"));
						
						pst.setString(pIndex++, gatewayNo);
						pst.setString(pIndex++, protocolNo);
						pst.setString(pIndex++, unitNo);
						pst.setString(pIndex++, equipmentNo);
						
						if(msg.toString().length()>4000){
							if(count==0){
								log.writeErrorLog("单次上传数据过多："+msg.toString());
								count++;
							}
							pst.setString(pIndex++, msg.toString().length()+"");
						} else {
							pst.setString(pIndex++, msg.toString());
						}	
						
						pst.setString(pIndex++, data.toString());
						pst.setDouble(pIndex++, 0);
						pst.setInt(pIndex++, 0);
						pst.addBatch();
					}
					else
					{
						// Gateway, protocol and equipment numbers must be integer text here,
						// otherwise NumberFormatException makes the call return false.
						UnitParsingError bean = new UnitParsingError();
						bean.insertUnitParsingError(unitNo, data.getString("dataContent"),
								Integer.parseInt(gatewayNo), Integer.parseInt(protocolNo),
								Integer.parseInt(equipmentNo));
					}
	
					break;
				case 1282:
					deviceId = unitNo;
					// Rebinding the parameter to a fresh buffer leaves the caller's path untouched
					// and roots this row at /0/<unitNo>/. The equipment column is bound as 0.
					devicePath = new StringBuffer();

					devicePath.append("/0/" + deviceId + "/");
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()));
					pst.setString(pIndex++, devicePath.toString());
					pst.setString(pIndex++, deviceId);

					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setInt(pIndex++, Integer.valueOf(data.getString("alarmFlag")));
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, "0");
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				case 1537:
					deviceId = data.getString("deviceId");
					// A blank or 0 device id adds no segment, so the row uses the caller's path
					// plus a slash.
					if (StringUtil.isNotBlank(deviceId) && !"0".equalsIgnoreCase(deviceId)) 
					{
						String hostModel = data.getString("hostModel");
						if ("1".equals(hostModel))
						{
							// For host model 1, the id is rebuilt from character ranges 0-2, 2-4
							// and 4-6, each converted by toDecimalString and joined with hyphens.
							deviceId = HexUtil.toDecimalString(deviceId, 0, 2, 16) + "-"
								+ HexUtil.toDecimalString(deviceId, 2, 4, 16) + "-"
							    + HexUtil.toDecimalString(deviceId, 4, 6, 16);
						}
						devicePath.append("/"+deviceId);
					}
					
					devicePath.append("/");
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()));
					pst.setString(pIndex++, devicePath.toString());
					pst.setString(pIndex++, deviceId);
	
					pst.setInt(pIndex++, id);
					// hostModel, eventType and event must be integer text, else the call returns
					// false.
					pst.setInt(pIndex++, Integer.valueOf(data.getString("hostModel")));
					pst.setInt(pIndex++, Integer.valueOf(data.getString("eventType")));
					pst.setInt(pIndex++, Integer.valueOf(data.getString("event")));
					pst.setDouble(pIndex++, 0);
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("acquisitionTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, data.getString("desc"));
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				case 1538:
					// The content holds hex-encoded GBK text that may carry several records, so
					// this case can add many batch rows or none.
					String hostModel = data.getString("hostModel");
					String rowCount = data.getString("rowCount");
					String dataContent = data.getString("dataContent");
					String dtu_no = unitNo;
					
					String eventType = "0";
					// Blank content adds nothing and still returns true. Non-hex content is logged
					// and likewise dropped.
					if (StringUtil.isBlank(dataContent))
					{
						break;
					}
					
					if (!HexUtil.isHexNumberRex(dataContent))
					{
						log.writeErrorLog("dtu_no:" + dtu_no + ",1538_dataContent:"+ dataContent);
						break;
					}
					String cnDataStr = DigitalTransUtil.hexStringToEncodeString(dataContent.trim(), "GBK");
					
					log.writeDebugInfo("dtu_no:"+dtu_no+",1538_dataContent:"+dataContent+",cnDataStr:"+cnDataStr);
					
					Logger.writeConsleLog("dtu_no:"+dtu_no);
					
					// dataDeal splits the decoded text into record objects; an empty array ends
					// the case without rows.
					JSONArray jsonArray = dataDeal(cnDataStr.trim());
					
					if (jsonArray.size() == 0)
					{
						break;
					}
					
					String eventTypeName = "";
					String unitType = "";
					String postion = "";
					JSONObject json;
					for (Iterator iterator = jsonArray.iterator(); iterator.hasNext();)
					{
						json = ((JSONObject) iterator.next());
						
						String dateTime = json.get("stamp").toString();	
						// Records whose stamp equals either of these two fixed values are not
						// batched. They are passed to insertManufacturerModelNoHex with the raw
						// and decoded content.
						if(dateTime!=null && !"19990101010101".equalsIgnoreCase(dateTime) && !"2015-01-01 01:01:01".equalsIgnoreCase(dateTime) ) {
							
							unitType = json.get("unitType").toString();
							postion = json.get("postion").toString();
							eventType =  json.get("eventType").toString();
							eventTypeName = json.get("eventTypeName").toString();
							deviceId = json.get("deviceid").toString();
							// eventTypeName is written into the shared data object, so each row's
							// stored data shows the current record's name, and the last one stays
							// in data after the loop.
							data.put("eventTypeName", eventTypeName);
							
							// Copying the base path for each record keeps one record's segment out
							// of the next record's path.
							StringBuffer thisDevicePath = new StringBuffer();
							thisDevicePath.append(devicePath);
							
							if (StringUtil.isNotBlank(deviceId) && !"0".equalsIgnoreCase(deviceId)) 
							{
								thisDevicePath.append("/"+deviceId);
							}
							// A device id of 0 gets no path segment and is then replaced by
							// equipmentNo for the bound id column. Swapping it first would add the
							// equipment number as a segment.
							if ("0".equalsIgnoreCase(deviceId)) 
							{
								deviceId = equipmentNo;
							}
							thisDevicePath.append("/");
							
							// Numbering restarts at 1 for every record and system_no is bound
							// first. Each record overwrites the previous parameters before its own
							// addBatch, and the pIndex supplied by the caller is not used.
							pIndex = 1;
							pst.setInt(pIndex++, system_no);
							pst.setLong(pIndex++, unitbean.selectUnitId(thisDevicePath.toString()));
							pst.setString(pIndex++, thisDevicePath.toString());
							pst.setString(pIndex++, deviceId);
		
							pst.setInt(pIndex++, id);
							pst.setInt(pIndex++, Integer.valueOf(hostModel));
							pst.setInt(pIndex++, Integer.valueOf(eventType));
							// unitType fills the fourth state column here, and postion fills the
							// text column.
							pst.setInt(pIndex++, Integer.valueOf(unitType));
							pst.setDouble(pIndex++, 0);
							pst.setDouble(pIndex++, 0);
							// Record stamps use the dashed pattern rather than the century-less
							// form used by other ids.
							pst.setTimestamp(pIndex++, TimeUtil.getTimestamp(dateTime,"yyyy-MM-dd HH:mm:ss"));
							pst.setString(pIndex++, postion);
							
							pst.setString(pIndex++, gatewayNo);
							pst.setString(pIndex++, protocolNo);
							pst.setString(pIndex++, unitNo);
							pst.setString(pIndex++, equipmentNo);
							
							if(msg.toString().length()>4000){
								if(count==0){
									log.writeErrorLog("单次上传数据过多："+msg.toString());
									count++;
								}
								pst.setString(pIndex++, msg.toString().length()+"");
							} else {
								pst.setString(pIndex++, msg.toString());
							}	
							
							pst.setString(pIndex++, data.toString());
							pst.setDouble(pIndex++, 0);
							pst.setInt(pIndex++, 0);
							pst.addBatch();
						} else {
							unitDataParsingRuleBean.insertManufacturerModelNoHex(hostModel, dtu_no, dataContent, cnDataStr.trim(), 3,dateTime);
						}
					}
	
					break;
				case 1793:
					deviceId = equipmentNo;
					
					// The equipment number becomes the device id, and the slash lands on the
					// caller's path first, so the threshold lookup below uses the same slashed
					// key.
					devicePath.append("/");
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString()));
					pst.setString(pIndex++, devicePath.toString());
					pst.setString(pIndex++, deviceId);
	
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					double indication = Double.valueOf(data.getString("indication"));
					// Thresholds are stored as "lower,top" in cache hash UnitAnalogValue, keyed by
					// this path, and a zero or empty bound disables that side. With "10,50", a
					// reading of 60 binds 522, 5 binds 523 and 30 binds 399. With "10," the split
					// keeps the empty second field, so top stays 0 and only the lower check
					// applies. With no entry, 399 is bound.
					String analogValue = JedisUtil.hget(2,"UnitAnalogValue",devicePath.toString());
					if(StringUtils.isNotBlank(analogValue)) {
						String bounds[] = analogValue.split(",",100);
						double top = 0;
						double lower = 0;
						if(StringUtils.isNotBlank(bounds[0])){
							lower = Double.parseDouble(bounds[0]);
						}
						if(StringUtils.isNotBlank(bounds[1])){
							top = Double.parseDouble(bounds[1]);
						}
						if(top!=0 && indication>top){
							pst.setInt(pIndex++, 522);
						}else if (lower != 0 && indication < lower) {
							pst.setInt(pIndex++, 523);
						}else{
							pst.setInt(pIndex++, 399);
						}
					}else{
						pst.setInt(pIndex++, 399);
					}				
					
					// 224 fills the fourth state column, and the reading itself becomes the first
					// double.
					pst.setInt(pIndex++, 224);
					pst.setDouble(pIndex++, indication);
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				case 1794:
					deviceId = equipmentNo;
					// Unlike 1793, the path is not modified, and the alarm flag comes straight
					// from the payload rather than from thresholds.
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
	
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setInt(pIndex++, Integer.valueOf(data.getString("alarmFlag")));
					pst.setInt(pIndex++, 224);
					pst.setDouble(pIndex++, Double.valueOf(data.getString("indication")));
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, msg.toString());
					}	
					pst.setString(pIndex++, data.toString());
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					pst.addBatch();
					break;
				case 1808:
					// The line number becomes the device id and path segment, and is also bound in
					// the equipment column.
					deviceId = data.getString("lineNo");
					devicePath.append("/"+deviceId);
	
					pst.setLong(pIndex++, unitbean.selectUnitId(devicePath.toString() + "/"));
					pst.setString(pIndex++, devicePath.toString() + "/");
					pst.setString(pIndex++, deviceId);
	
					pst.setInt(pIndex++, id);
					pst.setInt(pIndex++, 0);
					pst.setInt(pIndex++, Integer.valueOf(data.getString("alarmStatus")));
					pst.setInt(pIndex++, 0);
					pst.setDouble(pIndex++, Double.valueOf(data.getString("alarmData")));
					pst.setDouble(pIndex++, 0);
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, deviceId);
					// The message column gets the length only when the message is oversize and an
					// empty string otherwise; the data column is empty for this id.
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, "");
					}	
					pst.setString(pIndex++, "");
					
					pst.setDouble(pIndex++, 0);
					pst.setInt(pIndex++, 0);
					Logger.writeConsleLog("添加电气火灾数据："+pIndex);
					pst.addBatch();
					break;
				case 1809:
				case 1810:
					deviceId = unitNo;
					
					// The path is built as /0/<unitNo>/ here, without reading devicePath.
					pst.setLong(pIndex++, unitbean.selectUnitId("/0/" + deviceId + "/"));
					pst.setString(pIndex++, "/0/" + deviceId + "/");
					pst.setString(pIndex++, deviceId);
	
					pst.setInt(pIndex++, id);					
					pst.setInt(pIndex++, 0);
					
					// State comes from liquidOverEvent if present, else tempOverEvent, else 0.
					// lowBatteryEvent fills the next column.
					int UNIT_STATE_ID=0;
					if(data.containsKey("liquidOverEvent"))
					{
						UNIT_STATE_ID=Integer.valueOf(data.getString("liquidOverEvent"));
					}else if(data.containsKey("tempOverEvent"))
					{
						UNIT_STATE_ID=Integer.valueOf(data.getString("tempOverEvent"));
					}
					
					pst.setInt(pIndex++,UNIT_STATE_ID);
					pst.setInt(pIndex++,Integer.valueOf(data.getString("lowBatteryEvent")));
					// The first reading is hydraulic when present, else temperature; temperature
					// is also the second reading, so it is read in both branches.
					if(data.containsKey("hydraulic"))
					{
						pst.setDouble(pIndex++, Double.valueOf(data.getString("hydraulic")));
					}else
					{
						pst.setDouble(pIndex++, Double.valueOf(data.getString("temperature")));
					}
				
					pst.setDouble(pIndex++, Double.valueOf(data.getString("temperature")));
					tm = TimeUtil.getTimestamp("20" + data.getString("dateTime"),
							"yyyyMMddHHmmss");
					if (tm == null)
					{
						tm = TimeUtil.getTimestamp();
						log.writeErrorLog("时间格式错误:" + msg.toString());
					}
					pst.setTimestamp(pIndex++, tm);
					pst.setString(pIndex++, "");
					
					pst.setString(pIndex++, gatewayNo);
					pst.setString(pIndex++, protocolNo);
					pst.setString(pIndex++, unitNo);
					pst.setString(pIndex++, equipmentNo);
					// The message column is handled as in 1808, but the data object is stored
					// here.
					if(msg.toString().length()>4000){
						if(count==0){
							log.writeErrorLog("单次上传数据过多："+msg.toString());
							count++;
						}
						pst.setString(pIndex++, msg.toString().length()+"");
					} else {
						pst.setString(pIndex++, "");
					}	
					pst.setString(pIndex++, data.toString());
					
					// The trailing columns take percent and signalStrength from the payload
					// instead of the fixed zeros used by other ids.
					pst.setDouble(pIndex++, Double.valueOf(data.getString("percent")));
					pst.setInt(pIndex++, Integer.valueOf(data.getString("signalStrength")));
					Logger.writeConsleLog("添加电气火灾数据："+pIndex);
					pst.addBatch();
					break;
			}
			// Reached for every id, including ids with no case and cases that left the switch
			// early through break.
			result = true;
		}catch(NumberFormatException e){
			e.printStackTrace();
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		return result;
	}

}
