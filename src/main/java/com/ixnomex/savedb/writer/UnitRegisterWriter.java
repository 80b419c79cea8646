/*
 * Answers unit registration messages through a message queue rather than writing rows itself. For
 * each JSON object a device id is chosen from unitNo or a nonzero equipmentNo. Each entry in
 * dataItems is registered through Unit according to protocolNo, and the result replaces the
 * entry's data. The object is then rewritten to carry only that entry, with SN and functionWord
 * set to "1", and queued to the "registerResponse" writer. init must run first to create the Unit
 * helper and logger.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.Logger;

import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

public class UnitRegisterWriter extends SimpleWriter {

	Unit databean = null;
	Logger log = null;

	@Override
	public void init() throws Exception {
		databean = new Unit();
		log = Logger.getLogger();
	}

	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		
		doSave(list);
	}
	
	//保存到redis
	public void save2Redis(DeliverBuff.RegInfo regInfo){
		RedisClient client = RedisClient.getInstance();
		client.rpush("RegInfo", regInfo.toByteArray());
	}

	public void doSave(List<Object> list) throws Exception {

		String gatewayNo = "";String unitNo = "";String protocolNo = ""; 
		String functionWord = "";String equipmentNo = "";
		String deviceId = "";
		try {
			MQWorker.getInstance();
			DefaultActiveMQWriter writer = MQWorker.getWriter("registerResponse");
			 
			 
			for (int i = 0; i < list.size(); i++) {

				JSONObject obj = (JSONObject) list.get(i);
				
				// Null entries are logged together with the whole list and skipped.
				if(obj==null){
					System.out.println("doSave i=" + i+" msg==null list:"+list);
					continue;
				}
				
				StringBuffer cb=new StringBuffer();
				cb.append("/"+"0");
				gatewayNo = obj.getString("gatewayNo");
				unitNo = obj.getString("unitNo");
				protocolNo = obj.getString("protocolNo"); 	
				functionWord = obj.getString("functionWord");	
				equipmentNo = obj.getString("equipmentNo");
				deviceId = "";
				if (StringUtil.isNotBlank(unitNo)) { 
					cb.append("/"+unitNo);  
					deviceId=unitNo;
				}
				// equipmentNo overrides unitNo unless it is blank or "0"; e.g. unitNo 5 with
				// equipmentNo 9 gives deviceId 9, and with equipmentNo 0 gives 5.
				if (StringUtil.isNotBlank(equipmentNo) && "0".equals(equipmentNo)==false) { 
					cb.append("/"+equipmentNo);
					deviceId=equipmentNo;
				}
				
				
				JSONArray dataItems =obj.getJSONArray("dataItems");
				
				
				for (Object object : dataItems) {
					JSONObject dataItem=(JSONObject)object;
					JSONObject params = dataItem.getJSONObject("data");
					log.writeLog("params:"+params.toString());
					// Protocol 1 registers deviceId with the IMEI and also sets id to "1"; 2 and 3
					// register the ccid; any other protocol leaves the entry unchanged but still
					// sends a response.
					if("1".equals(protocolNo)) {
					String imei = params.getString("IMEI");
					dataItem.put("id", "1");
					dataItem.put("data", String.valueOf(databean.dtuRegister(deviceId,imei)));						
					}
					
					if("2".equals(protocolNo)) {
						String ccid = params.getString("ccid");
						dataItem.put("data", String.valueOf(databean.waterRegister(ccid)));				
					}
					if("3".equals(protocolNo)) {
						String ccid = params.getString("ccid");
						dataItem.put("data", String.valueOf(databean.waterRegister(ccid)));				
					}
					JSONArray reDataItems=new JSONArray();
					reDataItems.add(dataItem);
					// The loop keeps iterating the original array even though this key is
					// replaced, and one MQItem referencing this same obj is queued per entry.
					obj.put("dataItems", reDataItems);
					obj.put("SN", "1");
					obj.put("functionWord", "1");
					
					log.writeLog("reDataItems:"+reDataItems.toString());
					
					MQItem mitem = new MQItem();
					
					mitem.setQueueName("registerResponse");
					mitem.setData(obj);
					writer.addData(mitem);
					
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
