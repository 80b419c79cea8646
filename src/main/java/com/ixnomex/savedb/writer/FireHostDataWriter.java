/*
 * Stores fire-alarm host event rows through the P_INSERTT_HISTORY_FIREHOSTDATA stored procedure in
 * JDBC batches. The constructor runs init, which loads the logger, the Unit and DtuHistory beans,
 * the HTTP helper and system_no from config/sys.properties. saveDataToDB passes each list to
 * doSave. doSave reads every message's "rows" array, copies any raw "oinfo" text into DTU history,
 * looks up the unit id from a path built out of the row, and queues one 13-parameter call per row.
 * Batches commit every batchSize rows and once more at the end.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.redis.JedisUtil;
import com.ixnomex.redis.RedisClient;
import com.ixnomex.savedb.data.ConnectionManager;
import com.ixnomex.savedb.data.DtuHistory;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.HexUtil;
import com.ixnomex.savedb.util.HttpRequestUtil;
import com.ixnomex.savedb.util.IOUtil;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.PropertiesUtil;
import com.ixnomex.savedb.util.TimeUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.jms.JMSException;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class FireHostDataWriter extends SimpleWriter {

	/**
	 * Static, so every instance shares it; doSave rebuilds it on each call.
	 */
	private static StringBuffer SQLStr = null;

	Logger log = null;
	
	Unit unit = null;
	DtuHistory dtuHistoryBean = null;
	HttpRequestUtil httpRequest = null;
	/**
	 * Sent as the first procedure parameter of every row.
	 */
	private int system_no = 0;
	/**
	 * A failing init, for example a non-numeric system_no, is only printed, so the object can
	 * exist with fields still null.
	 */
	public FireHostDataWriter() {
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void init() throws Exception {
		log = Logger.getLogger();
		unit = new Unit();
		dtuHistoryBean = new DtuHistory();
		httpRequest = HttpRequestUtil.getHttpRequest();
		system_no=Integer.parseInt(PropertiesUtil.getValue("config/sys.properties", "system_no"));
	}
	@Override
	protected void saveDataToDB(List<Object> list) throws Exception {
		doSave(list);
	}

	/**
	 * Pushes the alarm's byte form onto the Redis list "msg".
	 */
	public void save2Redis(DeliverBuff.AlarmInfo alarmInfo) {
		// 将数据发送到redis
		RedisClient client = RedisClient.getInstance();
		client.rpush("msg", alarmInfo.toByteArray());
	}

	/**
	 * batchSize is inherited; the connection is always rolled back, restored to auto-commit and
	 * closed in the finally block.
	 */
	private void doSave(List<Object> list) throws Exception {
		long beginTime = System.currentTimeMillis();
		
		Logger.writeConsleLog("FireHostDataWriter 本次待提交数:" + list.size());
		Logger.writeConsleLog("FireHostDataWriter 本次待提交数:" + list.size());

		Connection con = null;
		PreparedStatement pst = null;
		int batchCount = 0;

		String dtu_no = "";//通讯管理机唯一标识
		String conn_point_no = "";//接入点号
		String protocol_no = "";//协议类型
		String device_no = "";//消防主机地址码、联动模块地址码、电气火灾地址码、、监控器具地址码
		String device_type = "";//消防设备类型
		String event = "";//事件
		String stamp = "";
		String postion = "";//设备位置
		String remarks = "";//备注
		
		int pIndex = 0;
		// Number of messages in the list, not rows; it stands in for over-long raw data below.
		int size = 0;
		try {
			con = ConnectionManager.openConnection();
			con.setAutoCommit(false);

			SQLStr = new StringBuffer();
			SQLStr.append("{call P_INSERTT_HISTORY_FIREHOSTDATA(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			pst = con.prepareStatement(SQLStr.toString());

			size = list.size();
			for (Object obj : list) {
				JSONObject msg = null;
				if (obj == null) {
					continue;
				}
				msg = (JSONObject) obj;
				this.log.writeDebugLog("fireHostData:" + msg.toString());
				// A message without "rows" throws outside the per-row try, and the outer catch
				// rethrows it, aborting the whole list.
				JSONArray rows = msg.getJSONArray("rows");
				for (Object object : rows) {
					JSONObject row = null;
					try {
						// 对每个数据信息
						row = (JSONObject) object;
						this.log.writeDebugLog("row:" + row.toString());
						dtu_no = row.getString("dtu_no");
						conn_point_no = row.getString("conn_point_no");
						protocol_no = row.getString("protocol_no");
						device_no = row.getString("device_no");
						device_type = row.getString("device_type");
						event = row.getString("event");
						stamp = row.getString("stamp");
						// An invalid timestamp is logged and replaced with the current local time
						// rather than dropping the row.
						if(!TimeUtil.isValidDateTime(stamp)) {
							this.log.writeErrorLog("时间错误："+stamp+" msg:"+msg);
							stamp = TimeUtil.getLocalTime();
						}
						postion = row.getString("postion");
						remarks = row.getString("remarks");
						
						
						String puser_code = "";
						// A fire host device omits the access point: dtu "A", point "1", device
						// "5" gives "/0/A/5/" for a host and "/0/A/1/5/" for any other type.
						if ("消防主机".equals(device_type)) {
							puser_code = "/0/" + dtu_no + "/" + device_no + "/";
						} else {
							puser_code = "/0/" + dtu_no + "/" + conn_point_no
									+ "/" + device_no + "/";
						}
						// oinfo保存到DTU历史数据
						if(row.containsKey("oinfo")) {
							// Written to DTU history before the row is queued, so it stays stored
							// even if the row later fails and is skipped.
							String oinfo = String.valueOf(row.get("oinfo"));
							dtuHistoryBean.insertDtuHistory(dtu_no, HexUtil.stringToHexString(oinfo), oinfo);
						}
						pIndex = 1;
						// System_No
						pst.setInt(pIndex++, system_no);
						// A null id makes the unboxing in setLong throw; the per-row catch logs it
						// and skips the row.
						Long unit_id = unit.selectUnitId(puser_code);
						pst.setLong(pIndex++, unit_id);
						pst.setString(pIndex++, dtu_no);
						// Access point and protocol number must parse as ints; otherwise the row
						// is logged and skipped.
						pst.setInt(pIndex++, Integer.parseInt(conn_point_no));
						pst.setInt(pIndex++, Integer.parseInt(protocol_no));
						// Equipment_name 设备的地址码，以文本方式保存。由于消防主机地址码为数字，所以也以文本方式保存
						pst.setString(pIndex++, device_no);
						// Equipment_Type 消防设备类型
						pst.setString(pIndex++, device_type);
						// 设备状态
						pst.setString(pIndex++, event);

						pst.setString(pIndex++, stamp);

						// Longer positions keep their first 197 characters plus "...", so a
						// 250-character value is stored as 200 characters.
						if (postion.length() > 197) {
							this.log.writeErrorLog("postion 过长,截取197个字符存储：" + postion);
							pst.setString(pIndex++, postion.substring(0, 197) + "...");
						} else {
							pst.setString(pIndex++, postion);
						}

						// 备注
						pst.setString(pIndex++, remarks);

						// When the whole message text exceeds 4000 characters, the message count
						// is stored instead; for a list of 3 messages that is "3".
						if (msg.toString().length() > 4000) {
							this
									.log
									.writeErrorLog("单次上传数据过多,不再存储原始数据：" + msg.toString());
							pst.setString(pIndex++, size + "");
						} else {
							pst.setString(pIndex++, msg.toString());
						}
						// A row text over 700 characters is replaced by "DATA SIZE: " and the
						// message count, for example "DATA SIZE: 3".
						if(row.toString().length()>700){
							this.log.writeErrorLog("DATA过长，可以解析存在异常："+msg.toString());
							pst.setString(pIndex++, "DATA SIZE: "+size);
						}else{
							pst.setString(pIndex++, row.toString());
						}
						pst.addBatch();
						batchCount++;
						// 批处理
						if (batchCount >= batchSize) {
							Logger.writeConsleLog("FireHostDataWriter 分批添加执行开始，本次提交记录数：" + batchCount);
							pst.executeBatch();
							Logger.writeConsleLog("FireHostDataWriter 分批提交开始");
							con.commit();
							pst.clearBatch();// 清空
							Logger.writeConsleLog("FireHostDataWriter 分批提交结束");
							batchCount = 0;
						}
					} catch (SQLException e) {
						// Database errors are rethrown to abort the list. Other per-row failures
						// are logged and only that row is skipped.
						throw e;
					} catch (Exception e) {
						this.log.writeErrorLog(e.getMessage());
						if (row != null) {
							this.log.writeErrorLog("row.toString():" + row.toString());
						}
						e.printStackTrace();
					}
				}
			}
			// 尾巴批
			if (batchCount > 0) {
				Logger.writeConsleLog("FireHostDataWriter 添加执行开始，本次提交记录数：" + batchCount);
				pst.executeBatch();
				Logger.writeConsleLog("FireHostDataWriter 提交开始");
				con.commit();
				pst.clearBatch();// 清空
				Logger.writeConsleLog("FireHostDataWriter 提交结束");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			this.log.writeExceptionInfo(e,"NumberFormatException list.toString():" + list.toString());
			throw e;
		} catch (SQLException e) {
			this.log.writeExceptionInfo(e,"SQLException list.toString():" + list.toString());
			e.printStackTrace();
			throw e;
		} catch(ArrayIndexOutOfBoundsException e) {
			this.log.writeExceptionInfo(e,"ArrayIndexOutOfBoundsException list.toString():" + list.toString());
			e.printStackTrace();
			throw e;
		}catch(NullPointerException e) {
			this.log.writeExceptionInfo(e,"NullPointerException pst:" + pst);
			e.printStackTrace();
			throw e;
		} catch(Exception e) {
			this.log.writeExceptionInfo(e,"Exception list.toString():" + list.toString());
			e.printStackTrace();
			throw e;
		} finally {
			if (con != null) {
				try {
					// On success every batch is already committed, so this rollback discards
					// nothing.
					con.rollback(); // 出错时未提交的记录回滚，不随 setAutoCommit(true) 提交
					con.setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			IOUtil.closeDB(null, pst, con);
		}
		
		long endTime = System.currentTimeMillis();
		// Integer division to whole seconds; 2500 ms is reported as 2.
		long costTime = (endTime-beginTime)/1000;
		this.log.writeDebugLog("FireHostDataWriter 耗时:"+costTime+"秒");
		Logger.writeConsleLog("FireHostDataWriter 耗时:"+costTime+"秒");
	}
	
	/**
	 * Runs doSave directly on a sample JSON array of five messages. The JSONArray is passed as the
	 * list, since it implements List.
	 */
	public static void main(String[] args) throws JMSException, Exception {
		JedisUtil.getInstance();
		String msg  = "[{\"rows\":[{\"dtu_no\":\"1EA4832BFA31\",\"conn_point_no\":1,\"protocol_no\":8,\"device_no\":\"062160\",\"device_type\":\"排烟阀\",\"event\":\"恢复\",\"stamp\":\"2020-06-09 16:21:00\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"[06-09 16:21@@062160, 排烟阀  恢复, ]\"}]}, {\"rows\":[{\"dtu_no\":\"1EA483D13630\",\"conn_point_no\":1,\"protocol_no\":1,\"device_no\":\"10路069号\",\"device_type\":\"未知设备类型\",\"event\":\"故障\",\"stamp\":\"2020-06-09 09:00:56\",\"postion\":\"5一2烟\",\"remarks\":\"\",\"oinfo\":\"06/09 09:00:56 5 一2 烟     故障 10路069号 \"}]}, {\"rows\":[{\"dtu_no\":\"1EA4835FF831\",\"conn_point_no\":1,\"protocol_no\":43,\"device_no\":\"0\",\"device_type\":\"备电\",\"event\":\"故障恢复\",\"stamp\":\"2020-06-09 09:27:00\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"06/09 09:27 备电故障恢复\"},{\"dtu_no\":\"1EA4835FF831\",\"conn_point_no\":1,\"protocol_no\":43,\"device_no\":\"0\",\"device_type\":\"备电\",\"event\":\"备电故障\",\"stamp\":\"2020-06-09 09:27:00\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"06/09 09:27 备电故障\"},{\"dtu_no\":\"1EA4835FF831\",\"conn_point_no\":1,\"protocol_no\":43,\"device_no\":\"0\",\"device_type\":\"备电\",\"event\":\"故障恢复\",\"stamp\":\"2020-06-09 09:27:00\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"06/09 09:27 备电故障恢复\"},{\"dtu_no\":\"1EA4835FF831\",\"conn_point_no\":1,\"protocol_no\":43,\"device_no\":\"0\",\"device_type\":\"备电\",\"event\":\"备电故障\",\"stamp\":\"2020-06-09 09:28:00\",\"postion\":\"\",\"remarks\":\"\",\"oinfo\":\"06/09 09:28 备电故障\"}]}, {\"rows\":[{\"dtu_no\":\"444283C7813C\",\"conn_point_no\":1,\"protocol_no\":12,\"device_no\":\"11-1-001\",\"device_type\":\"手动按钮\",\"event\":\"手动\",\"stamp\":\"2020-06-09 09:15:11\",\"postion\":\"丢失11号楼01层二单元\",\"remarks\":\"\",\"oinfo\":\"11-1-001手动按钮 > 丢 失 11号楼01层 二单元 2020-06-09 09:15:11\"}]}, {\"rows\":[{\"dtu_no\":\"44428300653C\",\"conn_point_no\":1,\"protocol_no\":2,\"device_no\":\"57-97\",\"device_type\":\"输入输出模块\",\"event\":\"输入输出模块反馈撤销\",\"stamp\":\"2020-06-09 09:19:43\",\"postion\":\"1号楼5楼强切\",\"remarks\":\"\",\"oinfo\":\"--------------------------------1号楼5楼强切20/06/09 09:19:43 57-97 输入输出模块反馈撤销\"}]}]";
		JSONArray tmpArr = JSONArray.fromObject(msg);
		FireHostDataWriter bean = new FireHostDataWriter();
		bean.doSave(tmpArr);
	}
}
