/*
 * Turns batches of device messages into database rows by calling a stored procedure, and also
 * records unit activity and alarms in Redis. saveDataToDB holds a shared table lock and hands the
 * list to doSave. doSave opens a connection with manual commits and reads each JSON message. Then,
 * for each entry in its dataItems, it sets the system number and lets the decoder registered for
 * the message's protocol fill the rest of the call. init must run first, because it loads the
 * logger, the Redis helper, system_no and the decoder registry that doSave relies on.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.DtuHistory;
import com.ixnomex.savedb.decode.Decode;
import com.ixnomex.savedb.util.DigitalTransUtil;
import com.ixnomex.savedb.util.HexUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtil;
import com.ixnomex.savedb.util.StringUtils;
import com.ixnomex.savedb.util.TableLocks;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;

public class MsgWriter extends SimpleWriter {
	/**
	 * Static, so all instances share one buffer; doSave replaces it with a fresh buffer each time
	 * it runs.
	 */
	private static StringBuffer SQLStr = null;

	/**
	 * Set in init together with the next two fields; doSave uses all three.
	 */
	Logger log = null;
	JedisDBUtil JedisUtil = null;
	Decode decodebean = null;
	//配置项
	private int system_no = 0;  // 系统编号


	/**
	 * Failures in init are printed, not thrown, so construction always returns, and any field that
	 * init had not reached is left unset.
	 */
	public MsgWriter() {
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The order matters. system_no comes from config/sys.properties through parseInt, which throws
	 * NumberFormatException if the value is not a whole number. AddDecode must fill the registry
	 * before doSave can look decoders up with getDecode.
	 */
	@Override
	public void init() throws Exception {
		log = Logger.getLogger(); // 获得类日志对象
		JedisUtil = JedisDBUtil.getInstance();

		system_no = Integer.parseInt(PropertiesUtil.getValue("config/sys.properties", "system_no"));
		decodebean = new Decode();
		decodebean.AddDecode();
	}

    /**
     * Synchronizing on the shared TableLocks.TABLE_LOCK stops saves made under the same lock from
     * running at the same time; a null list is ignored.
     */
    @Override
    protected void saveDataToDB(List<Object> list) throws Exception {
    	synchronized (TableLocks.TABLE_LOCK) {
	        if (list != null) {
	            // 集中执行SQL
	            doSave(list);
	        }
		}    	
    }


    /**
     * Serializes the alarm to its byte form and appends it at the right end of the Redis list
     * named "msg".
     */
    public void save2Redis(DeliverBuff.AlarmInfo alarmInfo) {
    	RedisClient client = RedisClient.getInstance();
    	
    	client.rpush("msg", alarmInfo.toByteArray());
    }
    

    
    /**
     * Processes the messages one at a time, committing every batchSize records and once more for
     * any remainder. A failure in one message's JSON is logged and skips only that message. A
     * SQLException ends the whole run, and the finally block rolls back whatever was not yet
     * committed.
     */
    private void doSave( List<Object> list) throws Exception {
        long beginTime = System.currentTimeMillis();
        Logger.writeConsleLog("MsgWriter beginTime:"+beginTime);

        Connection con = null;
        PreparedStatement pst = null;


        // Counts the records added since the last commit; it is reset to 0 after each batch
        // commit.
        int batchCount = 0;

        // 解析JSON 初始化变量
        String gatewayNo = "";
        String unitNo = "";
        String protocolNo = "";
        String functionWord = "";
        String equipmentNo = "";
        String deviceId = "";  // 设备id


        int pIndex = 0; // 参数序号

        // Always 0 here; it is passed to the decoder unchanged.
        long count = 0;


        try {

            con = ConnectionManager.openConnection();
            // Manual commit mode lets the batches below control when rows become permanent.
            con.setAutoCommit(false);

            SQLStr = new StringBuffer();

            // 存储过程
            SQLStr.append("{call P_INSERTT_HISTORY(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            // JDBC call-escape syntax with 20 placeholders. This method sets only the first one,
            // to system_no; the decoder is handed the statement to fill the rest.
            pst = con.prepareStatement(SQLStr.toString());

            for (Object odata : list) {
                JSONObject msg = null;
                if (odata == null) {
                    continue;
                }
                // A non-null element that is not a JSONObject makes this cast throw
                // ClassCastException, which the outer catches do not handle.
                msg = (JSONObject) odata;
                this.log.writeDebugLog("msg:"+msg.toString());
                try {
                    // 修复数据生成deviceId
                    StringBuffer cb = new StringBuffer();
                    cb.append("/0");  //修复为0

                    // The getString calls throw if a key is missing; the catch for Exception below
                    // then logs the message and skips it.
                    gatewayNo = msg.getString("gatewayNo");
                    unitNo = msg.getString("unitNo");
                    protocolNo = msg.getString("protocolNo");
                    functionWord = msg.getString("functionWord");

                    // Reset for each message so an equipment number cannot carry over from the
                    // previous message.
                    equipmentNo = "";
                    if (msg.has("equipmentNo")) {
                    	equipmentNo = msg.getString("equipmentNo");
                    }
                    // When the log level is DEBUG, only messages from one fixed unit number go on.
                    // All others are skipped before any Redis write or decoding.
                    if ("DEBUG".equalsIgnoreCase(this.log.getLevel()) && !unitNo.equals("YG861964043825889")){
            			continue;
            		}
                    
                    // Builds the device path used by every item in this message. With unitNo "U1"
                    // and equipmentNo "E2" it becomes "/0/U1/E2". If equipmentNo is blank or "0",
                    // it stays "/0/U1".
                    if (StringUtil.isNotBlank(unitNo)) {
                    	cb.append("/" + unitNo);
                    	deviceId = unitNo;
                    }
                    // Writes to Redis database 1 under the unit number. With gatewayNo "G1" and
                    // beginTime 1000, the value is "G1,1,1000," followed by the formatted time.
                    // Unit numbers of 30 or more characters are not written.
                    if (StringUtils.isNotBlank(unitNo) && unitNo.length() < 30){
                    	JedisUtil.set(1, unitNo, gatewayNo + "," + "1" + "," + beginTime + "," + TimeUtil.timeStampToString(beginTime));
                    }
                    if (StringUtil.isNotBlank(equipmentNo) && !"0".equals(equipmentNo)) {
                        cb.append("/" + equipmentNo);
                        deviceId = equipmentNo;
                    }

                    JSONArray dataItems = msg.getJSONArray("dataItems");

                    // 遍历ID 域
                     for (Object object : dataItems) {
                         JSONObject dataItem = null;
                         dataItem = (JSONObject) object;
                         // A non-numeric id throws NumberFormatException. The per-message catch
                         // for Exception handles it, so the remaining items of that message are
                         // skipped.
                         int id = Integer.valueOf(dataItem.getString("id"));
                         JSONObject data = dataItem.getJSONObject("data");

                        // A fresh copy of the path for each item, so changes the decoder makes to
                        // it do not reach the next item.
                        StringBuffer devicePath = new StringBuffer();  // 设备路径
                        devicePath.append(cb.toString());

                        pIndex = 1;

                        // After this call pIndex is 2, the position where the decoder starts
                        // filling parameters.
                        pst.setInt(pIndex++, system_no);
                        this.log.writeConsleLog("添加开始");
                        
                        // 数据解析和存储
                        Decode decode = decodebean.getDecode(protocolNo);
                        // This method never calls addBatch itself; the statement is passed to the
                        // decoder. A false result skips the item without counting it toward the
                        // batch.
                        boolean bl = decode.deCode(pst, gatewayNo, protocolNo, unitNo, equipmentNo, id, pIndex, count, devicePath, dataItem, data, msg);
                        if(!bl){
                        	continue;
                        }

                        // Items with id 1538 also store their raw content in the DTU history. The
                        // content must pass the hex check first; if it does not, it is logged and
                        // the item is skipped before it is counted.
                        if (id == 1538) {
                        	String dataContent = data.getString("dataContent");
                        	// 存储dtu原始数据
                        	if(!HexUtil.isHexNumberRex(dataContent)){
                        		this.log.writeErrorLog("dtu_no:" + unitNo + ",1538_dataContent:" + dataContent);
                        		continue;
                        	}
                        	String cnDataStr = DigitalTransUtil.hexStringToEncodeString(dataContent.trim(), "GBK"); // 按GBK解码
                            new DtuHistory().insertDtuHistory(unitNo, dataContent, cnDataStr);
                        }

                        // With a batchSize of 100 and 250 counted items, the loop commits twice at
                        // 100 items each, and the code after the loop commits the last 50.
                        batchCount++;
                        if (batchCount >= this.batchSize) {
                            Logger.writeConsleLog("MsgWriter 分批添加执行开始，本次提交记录数：" + batchCount);
                            pst.executeBatch();
                            Logger.writeConsleLog("MsgWriter 分批提交开始");
                            con.commit();
                            // Clearing after the commit and resetting the counter start the next
                            // batch empty.
                            pst.clearBatch();
                            Logger.writeConsleLog("MsgWriter 分批提交结束");
                            batchCount = 0;
                        }
                     }
                } catch (SQLException e) {
                    // Rethrown so a database failure stops the whole list instead of being logged
                    // like a bad message.
                    throw e;
                } catch (Exception e) {
                    this.log.writeErrorLog(msg.toString());
                    e.printStackTrace();
                }
            }
            // 提交剩余记录
            if (batchCount > 0) {
                Logger.writeConsleLog("MsgWriter 添加执行开始，本次提交记录数：" + batchCount);
                pst.executeBatch();
                Logger.writeConsleLog("MsgWriter 提交开始");
                con.commit();
                pst.clearBatch();
                Logger.writeConsleLog("MsgWriter 提交结束");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw e;
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // This runs on success too, where everything is already committed and the rollback has
            // nothing to undo.
            if (con != null) {
                try {
                    con.rollback(); // 出错时未提交的记录回滚，不随 setAutoCommit(true) 提交
                    con.setAutoCommit(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // No result set is open here, so null is passed for it; the statement and connection
            // are closed after auto-commit is restored.
            IOUtil.closeDB(null, pst, con);
        }

        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds; 1500 ms is reported as 1.
        long costTime = (endTime - beginTime) / 1000;
        // The count logged is the size of the input list, including null, skipped and failed
        // messages.
        this.log.writeDebugLog("MsgWriter 耗时:" + costTime + "秒,共提交条数：" + list.size());
        Logger.writeConsleLog("MsgWriter 耗时:" + costTime + "秒,共提交条数：" + list.size());
    }


    /**
     * Constructing a writer runs init and its decoder setup. The Redis read takes a field from the
     * "manufacturerModelNo" hash in database 0 and converts it to a map.
     */
    public static void main(String[] args) throws JMSException, Exception {

    	JedisDBUtil JedisUtil = JedisDBUtil.getInstance();
        new MsgWriter();
		String unitDataParsingRule = JedisUtil.hget(0, "manufacturerModelNo", "MANUFACTURER_MODEL_NO_" + 14);
		System.out.println("unitDataParsingRule:" + unitDataParsingRule);
		StringUtils.JSONObjectStringToHashMap(unitDataParsingRule);
        // Each assignment replaces the one before it, so only the value present when a call runs
        // is used.
        String cnDataStr = "火警:01-069 光电感烟 16-04-09 16:47 一元店";
    	cnDataStr = "04-15 16:04  000701 电话插孔释放";
    	cnDataStr = "05-05 16:58  000000 复位 操作";
    	cnDataStr = "故障 05-24 13:37 000064 备电源";
    	cnDataStr = "火警 03-17 10:15 081004   点型感温声光报警 ";
    	cnDataStr = "火警 07-18 23:57 011026   点型感烟**********";
    	cnDataStr = "5层非烤勿扰525023    点型感烟火警  7月26日16:08";
    	cnDataStr = "16/09/28 01:25:44 1-95 感烟火警 一层大厅烟感";
    	cnDataStr = "1-95 感烟火警 一层大厅烟感";
    	cnDataStr = "16/09/28 01:25:44  感烟火警 一层大厅烟感";
    	cnDataStr = "感烟火警 16/09/28 01:25:44 1-95 感烟火警 一层大厅烟感";
    	cnDataStr = "感烟火警 16/09/28 01:25:44 1-95 一层大厅烟感";
    	cnDataStr = "感烟火警 16/09/28 01:25:44 1-95 一层大厅烟感 感烟火警 16/09/28 01:25:44 1-95 一层大厅烟感";
    	cnDataStr = "光电感烟 02-05 通讯故障 16/03/31 07:27:01 夹层商场烟感 光电感烟 02-03 通讯故障 16/03/31 07:28:03 夹层商场烟感";
    	cnDataStr = "火警10F  光电探测器2016.11.08   15:28:29   0103221";
    	cnDataStr = "8事件:器件故障编号:0002208类型:监管输入地点:10层信号阀时间:2016/12/06 16:12";
    	// The filter works on whatever value the string holds at this point; the assignments that
    	// follow replace its result.
    	cnDataStr = StringUtils.StringFilterSpecificCharacter(cnDataStr);
    	cnDataStr = "火警:002-094 光电感烟 16-12-06 19:50 地下室泵房烟感";
    	cnDataStr = "火警:01-161 光电感烟 16-12-06 22:29 大堂";
    	cnDataStr = "复位 16-12-06 22:32 ";
    	cnDataStr = "001-232 输入模块 反馈 16-12-07 04:45 B22-2";
    	cnDataStr = "001-232 输入模块 反馈停止 16-12-07 05:53 B22-2";
    	cnDataStr = "火警:002-050 光电感烟 16-12-07 03:49 三楼走道左烟感";
    	cnDataStr = "001-232 输入模块 反馈 16-12-07 06:26 B22-2";
    	cnDataStr = "12/07 16:04 10-097手动撤消10层广播模块";
    	String hex = "";
    	hex = "2020CAB1BCE43A323031362F31312F32392031343A31303A30350D0A2020283030312D30363529303031B6B03034C7F83033B2E320303635BAC50D0A2020B5D8D6B7B6AACAA72120B9E2B5E7CCBDCDB720303033B7D6BBFA0D0A0D0A";
    	hex = "31362F31302F32312031373A33303A333420BFAABBFA00";
    	hex = "26BBFABAC5A3BA1C2E303120201C26BBD8C2B7A3BA1C2E30370A1C26B5E3BAC5A3BA1C2E303335201C26B7D6C7F8A3BA1C2E303035310A1C26C0E0D0CDA3BAB8D0D1CCCCBDCDB7201C26D7B4CCAC20BBF0BEAF0A1C26CAB1BCE4A3BA1C2E323031362E31322E30382030383A35390AC3E8CAF6A3BA1C26A3B5B2E3A3C1B6B0A3B5A3B1A3B8B7BF0A200A";
    	hex = "B9CAD5CFCFFBB3FD39B2E3CEF7B5E7CCDDC7B0CAD22020B9E2B5E7CCBDB2E2C6F7B6AACAA7323031362E31322E303920202030383A32373A30362020203031303331353300";
    	hex = "B9CAD5CF2020202020202020202020204946432D333033302020202020B5DA31BBD8C2B7BDD3B5D8202020202020202020202020202020202020202020202020202020202020202020202020202020202020202020204E32543837202020202020202031383A31313A313820202020323031362D31322D370D0AB9CAD5CF2020202020202020202020204946432D333033302020202020B5DA33BBD8C2B7BDD3B5D8202020202020202020202020202020202020202020202020202020202020202020202020";
    	hex = "20202020202031303A34343A3239202031322C31322C32303136204E3030312020202020202020CFFBB7C0B1A8BEAF31BAC5D6F7BBFA2020202020202020202020202020CFB5CDB3B3F5CABCBBAF2020202020202020202020202020202020202020BBF0BEAFB9CAD5CFBCBAC7E5B3FD2020202020202020202020202020202000";
    	hex = "31322D31332030383A3335202031313130353620B5E3D0CDB8D0D1CCB9CAD5CF20B7B9CCC33120C2A5C3C6B6A5B2E320";
    	hex = "B9CAD5CF202020202020202020202020B8D0D1CC28B9E2B5E729202020CCBDB2E2C6F7204C30324430313820202020202020202020202020202020202020202020202020202020BDF4BCB1CEACBBA4202020202020204E334C3244313820202020202032333A35303A323420202020323031372D312D330D0AB9CAD5CFB1A8BEAFBDE2B3FD20202020B8D0D1CC28B9E2B5E729202020CCBDB2E2C6F7204C30324430313820202020202020202020202020202020202020202020202020202020BDF4BCB1CEAC";
    	hex = "B1A8BEAF202020202020202020202020B8D0CEC2202020202020202020D6F7C2A5B6FEB2E3CEF7B2CDB3F8B7BF2028D6F7C2A5B6FEB2E3292020202020202020202020202020205A6F6E6520303036202020202020204E324C34443536202020202020393A35373A33352020202020323031372D312D340D0A";
    	hex = "B1A8BEAF202020202020202020202020BBF0BEAFBCE0CAD32020202020C9CCD2B5D6D0D0C4D2BBB2E33423CAD6B6AFB1A8BEAFB0B4C5A5B1A8BEAFBCE0CAD32028C9CCD2B5D6205A6F6E6520303031202020202020204E334C314D3238202020202020383A33383A33312020202020323031372D312D350D0AC6F4B6AF202020202020202020202020BCCCB5E7C6F720202020202020C9CCD2B5D6D0D0C4D2BBB2E33141454C312D31BEEDC1B1C8ABBDB5BFD8D6C62028C9CCD2B5D6D0D0C4205A6F6E652030";
    	hex = "B9CAD5CF2032372D443031";
    	hex = "30312D30342030323A3033202030343530393520B5E3D0CDB8D0D1CCBBF0BEAF";
    	hex = "30312D30342030323A3033202030343530393520B5E3D0CDB8D0D1CCBBF0BEAF20";
    	hex = "A3C2CAAED2BBA3B2CCDDA3B1A3B9B2E30A0DCFFBBBF0CBA8B0B4C5A5200A0D0A0D1B3630322D32332031333A35322020202031332D3038350A0D1B39BBF0BEAFBAF3D0F8200A0DA3C2CAAED2BBA3B2CCDDA3B1A3B9B2E30A0DCFFBBBF0CBA8B0B4C5A5200A0D0A0D1B3630322D32332031333A35322020202031352D3135350A0D1B39BBF0BEAFBAF3D0F8200A0DA3C3A3B6B6B0CAD2CDE20A0DCFFBBBF0CBA8B0B4C5A5200A0D0A0D1B3630322D32332031333A35322020202032312D3136390A0D";
    	hex = "3030BBFA3031C2B7313033BAC52020202031B6B0202034B2E3D7FAD7FAD7FAD7FA0A3130D4C23131C8D53131CAB13232B7D620BBF0BEAF0A0A3030BBFA3031C2B7313030BAC52020202031B6B0202035B2E3D7FAD7FAD7FAD7FA0A3130D4C23131C8D53131CAB13232B7D620BBF0BEAF0A0A3030BBFA3031C2B7313033BAC52020202031B6B0202034B2E3D7FAD7FAD7FAD7FA0A3131D4C23031C8D53039CAB13536B7D620BBF0BEAF0A0A3030BBFA3031C2B7313030BAC52020202031B6B0202035B2E3D7FA";
    	hex = "1B401B31051B361B3931372F30332F30342031333A33343A32340A3030C2A53032B2E33030B7BFBCE40AD7A1D4BAB2BF000000000AD7DFB5C00000000000000AB9CAD5CF3A30363033330AB8D0D1CC0A1B4A011B39";
    	hex = "BBF0BEAF2030332D30372031363A33372030393130303520202020B5E3D0CDB8D0D1CCD6C7B3C7BBE1D2C7CAD2D5B9B0E5";
    	hex = "323031372E30332E313920202031323A30303A3032202020303130313031362020B9E2B5E7CCBDB2E2C6F72020BBF0BEAF2032B2E33136BAC52020202000";
    	
    	hex = "1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401C2E1B401B40323031372E30332E323220202030393A32343A3530202020303130313030310A1C26C6F70DB6FEC7F82D31B2E331B7BF2020B8D0CEC2CCBDB2E20D1C2E1B69011C26BBF0BEAF1C2E1B69001B69013030311B69001B6C0C1C26";
    	hex = "43C7F8B3B5BFE243321C2E0D1B6C000D0A1B40323031372E30332E323220202030393A32343A3531202020303132363032380A1C26C6F70DB6FEC7F82D31B2E33238B7BF2020B8D0CEC2CCBDB2E20D1C2E1B69011C26BBF0BEAF1C2E1B69001B69013030321B69001B6C0C1C2642C7F84232B3B5BFE21C2E0D1B6C000D0A1B40323031372E30332E323220202030393A32343A3531202020303130303033330A1C26C6F70DD2BBC7F82D31B2E33333B7BF2020B8D0CEC2CCBDB2E20D1C2E1B";
    	hex = "0DD2BBC7F82D31B2E33534B7BF2020B8D0CEC2CCBDB2E20D1C2E1B69011C26BBF0BEAF1C2E1B69001B69013030351B69001B6C0C1C2643C7F8B3B5BFE243321C2E0D1B6C000D0A1B40323031372E30332E323220202030393A32343A3534202020303130303035350A1C26C6F70DD2BBC7F82D31B2E33535B7BF2020B8D0CEC2CCBDB2E20D1C2E1B69011C26BBF0BEAF1C2E1B69001B69013030361B69001B6C0C1C2643C7F8B3B5BFE243321C2E0D1B6C000D0A1B40323031372E30332E32";
    	hex = "3220202030393A32343A3534202020303131343133300A1C26BEEDC1B1C8ABBDB50DBFE2B7C0BBF0C8FDC7F82D31B2E3313330B7BF20200D1C2E1B69011C26B7B4C0A11C2E1B69001B69013030311B69001B6C0C1C2641C7F8B5D8CFC2B3B51C2E0D1B6C000D0A1B40323031372E30332E323220202030393A32343A3534202020303131323133310A1C26C5C5D1CCB7A70DBFE2B7C0BBF0D2BBC7F82D31B2E3313331B7BF20200D1C2E1B69011C26B7B4C0A11C2E1B69001B69013030321B";
    	hex = "69001B6C0C1C2641C7F8B5D8CFC2B3B51C2E0D1B6C000D0A1B40323031372E30332E323220202030393A32343A3537202020303131363138380A1C26B7BFCBCDB7E7BBFA3838BAC52020CBCDB7E7BBFA0D1C2E1B69011C26B7B4C0A11C2E1B69001B69013030331B69001B6C0C1C264231C7F8B3B5BFE231231C2E0D1B6C000D0A1C2E1B401C2E1B401C2E1B401C2E1B401C2E1B40";
    	hex = "0D0A2020BBF0BEAF21202020323031372F30342F31322031323A30363A34340D0A2020CFFBB7C0CBA9C5A5202020203031B6B03031C7F83031B2E3303136BAC50D0A";
    	hex = "30342D30372030313A3333202032313830393120B5E3D0CDB8D0D1CCBBF0BEAF203220B2E3B0FCD7B0BCE420";
    	// Only the last hex value is used: spaces are removed and it is decoded as GBK. The next
    	// line then replaces the result.
    	cnDataStr = DigitalTransUtil.hexStringToEncodeString(hex.trim().replace(" ", ""), "GBK");
    	cnDataStr = "17年06月30日12时28分 烟感 001路009号 故障  1栋 1层\ue810超市\ue81017年06月30日12时28分 烟感 003路130号 故障  1栋 3层\ue810超市";
    }
    
}
