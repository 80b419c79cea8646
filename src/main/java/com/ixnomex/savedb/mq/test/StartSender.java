/*
 * Runs an endless loop that sends a fixed series of thirteen JSON messages through one MsgSender
 * and sleeps 30 seconds after each, so one cycle takes about six and a half minutes. The first
 * eleven go to queue "msg", then one goes to "cmd2" and one to "cmd1". Every message has the same
 * envelope of gatewayNo, unitNo, protocolNo, functionWord, equipmentNo and a dataItems array of
 * id/data objects. Timestamps come from TimeUtil.getNoYearTime as each string is built. Only
 * InterruptedException is caught, so any other exception thrown in the loop ends main.
 */
package com.ixnomex.savedb.mq.test;

import com.ixnomex.savedb.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;

import net.sf.json.JSONObject;

public class StartSender {
	public static void main(String[] args) throws JMSException, Exception {
		// One sender instance is reused for every message of every cycle, and no close call is
		// ever made on it.
		MsgSender sender = new MsgSender();
		String JSONString = "";
		String queueName;
		// json, dataItems, map and parmasMap hold the parts of the last message. Their initial
		// values here are never read, because each cycle replaces them at the cmd1 step.
		JSONObject json = new JSONObject();
		List dataItems = new ArrayList();
		Map map = new HashMap();
		Map parmasMap = new HashMap();
		while (true) {
			try {
				// Reset at the top of each cycle because the previous cycle left it as "cmd1";
				// without this reset the next cycle's "msg" messages would go to that queue.
				queueName = "msg";
				
				//主机异常 主机监控消息(主机被拨掉)
				JSONString = "{" +
						"\"gatewayNo\":\"1\"," +
						"\"unitNo\":\"000000000001\"," +
						"\"protocolNo\":\"1\"," +
						"\"functionWord\":\"176\"," +
						"\"equipmentNo\":\"1\"," +
						"\"SN\":\"0\"," +
						"\"dataItems\":[{" +
						"\"id\":\"1024\"," +
				        "\"data\":{" +
				        "\"dataType\":\"1024\"," +
				        "\"hostModel\":\"2\"," +
				        "\"dateTime\":\"" +TimeUtil.getNoYearTime()+ "\"," +
				        "\"state\":\"3\"" +
				    "}}]}";
				
				// The timestamp is embedded when the string is built just before sending, so each
				// message carries the time of its own send rather than the start of the cycle.
				sender.sendJSONStringMessage(queueName,JSONString);
				System.out.println(TimeUtil.getLocalTime()+"主机异常消息上传(即主机被拨掉)");
				
				// An interrupt during any of these 30000 ms pauses jumps to the catch, which skips
				// the remaining messages of this cycle.
				Thread.sleep(30000L);
				
				//报警
				JSONString = "{" +
						"\"gatewayNo\":\"1\"," +
						"\"unitNo\":\"002315110001\"," +
						"\"protocolNo\":\"1\"," +
						"\"functionWord\":\"176\"," +
						"\"equipmentNo\":\"1\"," +
						"\"dataItems\":[" +
						"{" +
				        "\"id\":\"1537\"," +
				        "\"data\":{" +
				        "\"desc\":\"Ｎ231旁手报\"," +
				        "\"cnt\":\"15\"," +
				        "\"event\":\"00\"," +
				        "\"acquisitionTime\":\"" + TimeUtil.getNoYearTime() + "\"," +
				        "\"eventType\":\"10\"," +
				        "\"hostModel\":\"2\"," +
				        "\"deviceId\":\"050106\"" +
				    "}" +
				    "}," +
					"{" +
			        "\"id\":\"1537\"," +
			        "\"data\":{" +
			            "\"desc\":\"A201宿舍烟感\"," +
			            "\"cnt\":\"15\"," +
			            "\"event\":\"01\"," +
			            "\"acquisitionTime\":\"" + TimeUtil.getNoYearTime() + "\"," +
			            "\"eventType\":\"11\"," +
			            "\"hostModel\":\"2\"," +
			            "\"deviceId\":\"0A0201\"" +
			        "}" +
			    "}," +
				"{" +
		        "\"id\":\"1537\"," +
		        "\"data\":{" +
		            "\"desc\":\"A201宿舍烟感\"," +
		            "\"cnt\":\"15\"," +
		            "\"event\":\"00\"," +
		            "\"acquisitionTime\":\"" + TimeUtil.getNoYearTime() + "\"," +
		            "\"eventType\":\"11\"," +
		            "\"hostModel\":\"2\"," +
		            "\"deviceId\":\"0A0201\"" +
		        "}" +
		    "},{" +
		        "\"id\":\"1537\"," +
		        "\"data\":{" +
		            "\"desc\":\"九层Ｎ区声光\"," +
		            "\"cnt\":\"15\"," +
		            "\"event\":\"00\"," +
		            "\"acquisitionTime\":\"" + TimeUtil.getNoYearTime() + "\"," +
		            "\"eventType\":\"13\"," +
		            "\"hostModel\":\"2\"," +
		            "\"deviceId\":\"050483\"" +
		        		"}" +
		    	"}]" +
				"}";
				// This message carries four items, all with id 1537. The two items for deviceId
				// 0A0201 differ only in event, 01 then 00, and each item makes its own
				// getNoYearTime call.
				sender.sendJSONStringMessage(queueName,JSONString);
				System.out.println(TimeUtil.getLocalTime()+"DTU消息上传 完毕");
			
				Thread.sleep(30000L);
			//水压超阈值告警
			String time = TimeUtil.getNoYearTime();
			// From here on, messages use gatewayNo 2, protocolNo 2 and unitNo 0000000000923041,
			// and each item's id equals the functionWord (4, 4, 5 and so on up to 11, then 21).
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"4\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"4\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"dataType\":\"2\"," +
					"\"threshold\":\"0.6\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			// The full payload is echoed only for this message.
			System.out.println("JSONString:"+JSONString);
			sender.sendJSONStringMessage(queueName,JSONString);
			// time was read before the payload was built, and the payload calls getNoYearTime
			// again, so these three lines can show slightly different times.
			System.out.println(time+"水压超阈值告警(超下限) 完毕");
			System.out.println(TimeUtil.getNoYearTime()+"水压超阈值告警(超下限) 完毕");
			System.out.println(TimeUtil.getLocalTime()+"水压超阈值告警(超下限) 完毕");
			
			Thread.sleep(30000L);
			
			// This message differs from the previous one only in dataType, which is 3 instead of
			// 2.
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"4\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"4\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"dataType\":\"3\"," +
					"\"threshold\":\"0.6\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"水压超阈值告警(超上限) 完毕");

			Thread.sleep(30000L);
			
			// functionWord and id move to 5 and dataType becomes 1, while threshold, pression and
			// temperature stay the same.
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"5\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"5\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"dataType\":\"1\"," +
					"\"threshold\":\"0.6\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"水压超阈值告警恢复 完毕");
			
			Thread.sleep(30000L);
			
			
			// The data block drops dataType and threshold and adds voltage "4"; the functionWord 7
			// message that follows repeats these same fields.
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"6\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"6\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"voltage\":\"4\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"电池欠压告警 完毕");
			
			Thread.sleep(30000L);
			
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"7\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"7\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"voltage\":\"4\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"电池电压恢复 完毕");
			
			Thread.sleep(30000L);
			
			// This message and the next three (functionWord 8 to 11) carry only sn, datetime,
			// pression and temperature, and differ only in functionWord and id.
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"8\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"8\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"断电 完毕");

			Thread.sleep(30000L);
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"9\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"9\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"恢复供电 完毕");
			
			Thread.sleep(30000L);
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"10\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"10\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"设备盖打开 完毕");
			
			Thread.sleep(30000L);
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"11\"," +
					"\"equipmentNo\":\"0\"," +
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"11\"," +
					"\"data\":{" +
					"\"sn\":\"1\"," +
					"\"datetime\":\""+TimeUtil.getNoYearTime()+"\"," +
					"\"pression\":\"0.5\"," +
					"\"temperature\":\"32\"}" +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"设备盖关闭 完毕");
			
			Thread.sleep(30000L);
			//发送读取水压值的指令
			queueName = "cmd2";
			// The cmd2 message carries SN "000001" and one item that holds only an id, with no
			// data object.
			JSONString = "{" +
					"\"gatewayNo\":\"2\"," +
					"\"unitNo\":\"0000000000923041\"," +
					"\"protocolNo\":\"2\"," +
					"\"functionWord\":\"21\"," +
					"\"equipmentNo\":\"0\"," +
					"\"SN\":\"000001\"," +
					
					"\"dataItems\":[" +
					"{" +
					"\"id\":\"21\""  +
					"}]}"
					;
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"发送读取水压值的指令完毕");
			Thread.sleep(30000L);
			//读取DTU编号
			queueName = "cmd1";
			// The cmd1 message is built with JSONObject instead of string concatenation. Its
			// single item has id 515 and a data object with dataType 515, under unitNo
			// 002315110001 and gatewayNo 1.
			json = new JSONObject();
			json.put("protocolNo", "1");
			json.put("functionWord", "16");
			json.put("equipmentNo", "0");
			json.put("SN", "1");
			json.put("unitNo", "002315110001");
			// A fresh list and fresh maps are made each cycle; reusing the old list would append
			// another item to dataItems on every cycle.
			dataItems = new ArrayList();
			map = new HashMap();
			parmasMap = new HashMap();
			parmasMap.put("dataType", "515");
			json.put("gatewayNo", "1");
			map.put("data", parmasMap);
			map.put("id", "515");
			dataItems.add(map);
			json.put("dataItems", dataItems);
			JSONString = json.toString();
			sender.sendJSONStringMessage(queueName,JSONString);
			System.out.println(TimeUtil.getLocalTime()+"读取DTU编号 完毕");
			Thread.sleep(30000L);
			}// end try
			catch (InterruptedException ie) {
				// Only the stack trace is printed, and the while loop then restarts the cycle from
				// the first message.
				ie.printStackTrace();
			}// end catch
		}// end while
	}
}// end class
