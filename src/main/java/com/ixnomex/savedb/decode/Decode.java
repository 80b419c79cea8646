/*
 * Parses incoming gateway messages into database rows and splits raw alarm text into structured
 * event records. A Decode is both a registry and a base decoder. AddDecode maps protocol-number
 * strings to subclass instances, and getDecode looks one up. Each subclass overrides deCode to
 * bind one message into a shared PreparedStatement batch. dataDeal cleans free text, finds date or
 * device-id markers to cut it into segments, and passes each segment to singleDataAnalysis, which
 * fills its fields from Redis dictionaries.
 */
package com.ixnomex.savedb.decode;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.data.CmdRecord;
import com.ixnomex.savedb.data.DtuHistory;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.data.UnitDataParsingRule;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.HttpRequestUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class Decode {
	Logger log=null;
	/**
	 * Filled by AddDecode. Every subclass instance also runs this constructor, so each holds its
	 * own map, which stays empty until AddDecode is called on it.
	 */
	HashMap<String,Decode> DecodeFactorys=null;
	JedisDBUtil JedisUtil =null; 
	
	CmdRecord cmdR = null;
	Unit unitbean = null;
	UnitDataParsingRule unitDataParsingRuleBean=null;
	DtuHistory dtuHistoryBean=null;
	
	HttpRequestUtil httpRequest=null;
	
	public Decode(){
		log = Logger.getLogger();
		this.DecodeFactorys=new HashMap<String,Decode>();

	    JedisUtil = JedisDBUtil.getInstance();
	    this.cmdR =new CmdRecord();
	    this.unitbean = new Unit();
	    this.unitDataParsingRuleBean = new UnitDataParsingRule();
	    this.dtuHistoryBean = new DtuHistory();
	    this.httpRequest = HttpRequestUtil.getHttpRequest();
	}

	/**
	 * Some keys share a decoder class: "1" and "11" both use DecodeProtocolNo1, and "16" and
	 * "1006" both use DecodeProtocolNo16, each as a separate instance. Until this runs, getDecode
	 * returns null for every key.
	 */
	public void AddDecode(){
		this.DecodeFactorys.put("1",new DecodeProtocolNo1());
		this.DecodeFactorys.put("11",new DecodeProtocolNo1());
		this.DecodeFactorys.put("2",new DecodeProtocolNo2());
		this.DecodeFactorys.put("3",new DecodeProtocolNo3());
		this.DecodeFactorys.put("4",new DecodeProtocolNo4());
		this.DecodeFactorys.put("1001",new DecodeProtocolNo1001());
		this.DecodeFactorys.put("1002",new DecodeProtocolNo1002());
		this.DecodeFactorys.put("1003",new DecodeProtocolNo1003());
		this.DecodeFactorys.put("1004",new DecodeProtocolNo1004());
		this.DecodeFactorys.put("14",new DecodeProtocolNo14());
		this.DecodeFactorys.put("10",new DecodeProtocolNo10());
		this.DecodeFactorys.put("15",new DecodeProtocolNo15());
		this.DecodeFactorys.put("16",new DecodeProtocolNo16());
		this.DecodeFactorys.put("17",new DecodeProtocolNo17());

		this.DecodeFactorys.put("1101",new DecodeProtocolNo1101());
		this.DecodeFactorys.put("1006",new DecodeProtocolNo16());
	}
	
	/**
	 * Returns null for any protocol number that has no registered decoder.
	 */
	public Decode getDecode(String protocolNo){
		return this.DecodeFactorys.get(protocolNo);
	}
	
	
	/**
	 * The base version binds nothing and reports failure. Subclasses override it to set parameters
	 * on pst from pIndex onward and add a batch row.
	 */
	public boolean deCode(PreparedStatement pst,String gatewayNo,String protocolNo,String unitNo,String equipmentNo,int id,int pIndex,long count,StringBuffer devicePath,JSONObject dataItem,JSONObject data,JSONObject msg) throws SQLException{
		return false;
	}
	
	public void writeWaterData (JSONObject obj){
		MQItem mitem = new MQItem();
		mitem.setQueueName("waterData");
		mitem.setData(obj);
		MQWorker.getWriter("waterData").addData(mitem);
	}
	
	//脏数据处理
	public JSONArray dataDeal(String str){

		log.writeConsleLog("-------------------------------------------------");
		log.writeConsleLog("过滤前str:"+str);
		
		// Three cleaning passes, each on a trimmed string, so whitespace is normalised before any
		// marker pattern is tried.
		str = StringUtils.StringFilterSpecificCharacter(StringUtils.qj2bj(str.trim()));
		
		str = StringUtils.replaceMultiToOneSpace(str.trim());

		str = StringUtils.filterInvisibleCharacter(str.trim());
			
		log.writeConsleLog("过滤后str:"+str);

		Pattern p = Pattern.compile("\\d{2}/\\d{2} \\d{2}:\\d{2}");  
	    Matcher m = p.matcher(str);	
	    String findedstr = "";
	    String indexs = "";
		int firstIndex = -1;
		int lastIndex = 0;
		int dateCount = 0;
		int deviceidCount=0;
		int matcheCount = 0;
		StringUtils.Regexp exp=new StringUtils.Regexp();
		String format = "";
		JSONObject obj=new JSONObject();
		JSONArray jarr=new JSONArray();
		
	    // Dates are counted with whichever date pattern matches most. Device ids are counted only
	    // when no date is found, so matcheCount counts one kind of marker.
	    exp = StringUtils.getOptimalMatchingCountAndRegexp(str,StringUtils.getDateRegExp());	

		dateCount = exp.getCount();
		if(dateCount < 1){			
			log.writeLog("无法匹配到时间: "+str);
			
			exp = StringUtils.getOptimalMatchingCountAndRegexp(str,StringUtils.getDeviceIdRegExp());
			
			deviceidCount = exp.getCount();
		}
		if(dateCount + deviceidCount < 1){
			log.writeLog("无法匹配到时间或设备号:"+str);
			return jarr;
		}
		
		matcheCount = dateCount + deviceidCount;
		
		// One marker means one record, so the whole string is analysed without splitting.
		if (matcheCount == 1){		
			obj = singleDataAnalysis(str);
			jarr.add(obj);
		}
		else if (matcheCount > 1){
			p = Pattern.compile(exp.getRegexp());
			m = p.matcher(str);
			// Only the first match's text is rewritten, dashes to slashes (e.g. 01-02 10:00
			// becomes 01/02 10:00), though String.replace changes every copy of that text.
			if (m.find()) {  
			    findedstr=m.group();
			    String newStr =findedstr.replace("-", "/"); 
			    
			    str = str.replace(findedstr,newStr);			    
			}	
			
			//dateRegExp位于首位
			p = Pattern.compile(StringUtils.getDateRegExp());
		    m = p.matcher(str);
		    
			// lookingAt tests only the start of the string. The anchor chosen here and below (date
			// first, device id first, date last, device id last, tried in that order) decides how
			// the text is cut.
			if (m.lookingAt()) {
				format = StringUtils.getDateRegExp();
				firstIndex = 0;
			}
			
			//查找设备号
			if(StringUtils.isBlank(format)){
				String regexp = StringUtils.getOptimalMatchingRegexp(str,StringUtils.getDeviceIdRegExp());
				p = Pattern.compile(regexp);				
				m = p.matcher(str);	

				if (m.lookingAt()) {
					format = regexp;
					firstIndex = 0;
				}
			}
		
			//时间码位于尾部
			if(StringUtils.isBlank(format)){
				String regexp = StringUtils.getOptimalMatchingRegexp(str,StringUtils.getDateRegExp());
				p = Pattern.compile(regexp);				
				m = p.matcher(str);	

				lastIndex = 0;
				while (m.find()) {
					findedstr=m.group();
					lastIndex = m.end();	
				}
				
				if (lastIndex == str.length()){
					format = regexp;
				}
			}			
			
			//设备号位于尾部
			if(StringUtils.isBlank(format)){
				String regexp = StringUtils.getOptimalMatchingRegexp(str,StringUtils.getDeviceIdRegExp());
				p = Pattern.compile(regexp);				
				m = p.matcher(str);	

				lastIndex = 0;
				while (m.find()) {
					lastIndex = m.end();
				}
				if (lastIndex == str.length()){

					format = regexp;
				}
			}
			
			
			//时间在中间，递归搜索时间	
			if (dateCount > 0 && StringUtils.isBlank(format)){
				p = Pattern.compile(exp.getRegexp());
				m = p.matcher(str);
				
				firstIndex = 0;
				if (m.find()) {				
					firstIndex = m.start();
					findedstr=m.group();
					str = str.substring(firstIndex)+str.substring(0,firstIndex);
					log.writeConsleLog("str===========:" + str);
				}

				return dataDeal(str);
			}
			else if(deviceidCount > 0 && StringUtils.isBlank(format)){
				p = Pattern.compile(exp.getRegexp());
				m = p.matcher(str);
				
				firstIndex = 0;
				if (m.find()) {				
					firstIndex = m.start();
					findedstr=m.group();
					str = str.substring(firstIndex)+str.substring(0,firstIndex);
					log.writeConsleLog("str===========:" + str);
				}

				return dataDeal(str);
			}
			else if (StringUtils.isBlank(format)){
				return jarr;
			}
		
		
			//时间码在首，左切分	    
			if (firstIndex == 0){
				p = Pattern.compile(format);	
			    m = p.matcher(str);
			    
				while (m.find()) {
					findedstr=m.group();
				
					indexs += m.start()+ "," ;
					lastIndex = m.end();
				}
				indexs += str.length();	
			}
			
		
			//时间在尾部，右切分	    	    	    
			if (lastIndex == str.length()){
				indexs = "0,";
			
				m = p.matcher(str);			
				while (m.find()) {
					findedstr=m.group();
					indexs += m.end()+ "," ;
				}
			}
		
			
			String[] tmpArr = indexs.split(",");
			
			log.writeConsleLog("tmpArr:"+tmpArr.length);
		
			// More than two offsets means several segments, each analysed as its own record.
			// Exactly two means one segment covering the whole string.
			if(tmpArr.length > 2) {			
				for(int i=0;i<tmpArr.length-1;i++){
					String data = str.substring(Integer.parseInt(tmpArr[i]),Integer.parseInt(tmpArr[i+1]));		
					log.writeConsleLog("data:"+data);
						
					obj = singleDataAnalysis(data);
					
					jarr.add(obj);
				}
			}
			else if(tmpArr.length == 2){
				obj = singleDataAnalysis(str);
				
				jarr.add(obj);
			}	
		}	
		return jarr;
	}//end method
	
	//单条数据解析
	public JSONObject singleDataAnalysis(String data){
		String date = TimeUtil.getLocalTime();
		String stamp = TimeUtil.getLocalTime();
		String deviceid = "0";
		String eventTypeName = "数据传输";
		String unitTypeName = "消防主机";
		String eventType = "228";
		String unitType = "0";
		
		String postion = ".";
		JSONObject obj = new JSONObject();
		
		String[] dataDictionaryState = null;
		String[] unitTypes = null;
		
		dataDictionaryState=StringUtils.Set2Array(JedisUtil.hkeys(0, "dataDictionaryState"));		
		unitTypes=StringUtils.Set2Array(JedisUtil.hkeys(0, "unitType"));
		
		//提取日期
		HashMap hm = StringUtils.getOptimalMatchingDate(data);
		
		// The date helper returns an empty map when nothing matches. Otherwise "value" holds the
		// matched text and "regexp" the pattern, which together build the full timestamp. A blank
		// result falls back to the current time.
		if (hm.size() > 0){
			date = hm.get("value").toString(); 
			
			stamp = TimeUtil.getFullDateTimeString(hm.get("value").toString(),hm.get("regexp").toString());
		}
		log.writeConsleLog("dealData stamp:"+stamp);
		if (StringUtils.isBlank(stamp)){
			stamp = TimeUtil.getLocalTime();
		}
		
		//提取事件
		for (String item :dataDictionaryState){			
			// The first dictionary key, in hkeys order, that occurs in the text selects the code
			// stored under it.
			if (data.indexOf(item) > -1){
				eventTypeName = item;
				eventType = JedisUtil.hget(0, "dataDictionaryState", eventTypeName);
				break;	
			}
		}
		log.writeConsleLog("eventTypeName:"+eventTypeName);		
		
		//提取设备类型
		for (String it :unitTypes){			
			if (data.indexOf(it) > -1){
				unitTypeName = it;	
				unitType = JedisUtil.hget(0, "unitType", unitTypeName);
				break;	
			}
		}
		log.writeConsleLog("unitTypeName:"+unitTypeName);
		// Strips the date and the chosen names, defaults included, so their digits are not taken
		// for a device id.
		String tmpStr = data.replace(date, "").replace(eventTypeName, "").replace(unitTypeName, "");
		
		//提取设备
		hm = StringUtils.getOptimalMatchingDeviceId(StringUtils.getFilterDate(tmpStr));

		if (hm.size() > 0){
			deviceid = hm.get("value").toString(); 
		}
		log.writeConsleLog("deviceid:"+deviceid);
		if (StringUtils.isBlank(deviceid)){
			deviceid = "0";
		}
		
		// Position is what remains after removing the date, the event and unit-type names (via
		// compareStrWithSub) and the device id. replaceAll treats date and deviceid as regular
		// expressions. A blank position falls back to the unit-type name.
		postion = StringUtils.StringFilterNoStarAndQuestionAndBlankMark(StringUtils.compareStrWithSub(data.replaceAll(date, ""),eventTypeName,unitTypeName,true).replaceAll(deviceid, ""));
		log.writeConsleLog("postion:"+postion);
		log.writeConsleLog("===================================================");
		
		if (StringUtils.isBlank(postion)){
			postion = unitTypeName;
		}
		
		obj.put("stamp",stamp);
		obj.put("unitTypeName",unitTypeName);
		obj.put("unitType",unitType);
		obj.put("postion",postion);
		obj.put("eventTypeName",eventTypeName);
		obj.put("eventType",eventType);
		obj.put("deviceid",deviceid);
		
		return obj;
	}
}
