/*
 * Loops forever reconciling unit online flags: each pass refreshes cached status via Unit,
 * compares every record in database 1 with its snapshot in database 7, reports new or changed
 * flags through updateUnitOnline, and forces stale online records offline in both databases.
 */
package com.ixnomex.savedb.thd;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.TimeUtil;

import java.util.HashMap;

import org.eclipse.jetty.util.StringUtil;

public class UnitOnlineCheckThread extends Thread {

	@Override
	public void run() {
		System.out.println("线程UnitOnlineCheckThread启动!!!");
		JedisDBUtil JedisUtil = JedisDBUtil.getInstance();
		Unit databean = new Unit();
		// Database 1 holds current records; database 7 keeps the last reported copy of each.
		int db = 1;
		int olddb = 7;
		Logger log = Logger.getLogger();
		// Replaced each pass by what cacheOnLineStatus returns.
		String datetime = "2010-01-01 01:01:01";
		while (true) {
			long newTime = System.currentTimeMillis();
			long beginStamp = System.currentTimeMillis();
			log.writeDebugLog("UnitOnlineCheckThread beginStamp:" + beginStamp);
			Logger.writeConsleLog("UnitOnlineCheckThread beginStamp:" + beginStamp);
			datetime = databean.cacheOnLineStatus(datetime);
			try {
				// kvs returns parallel arrays under "key" and "value", index k pairing them.
				HashMap hm = JedisUtil.kvs(db);
				if ((hm != null)
						&& (hm.get("value") != null)) {
					byte[][] keys = (byte[][]) hm.get("key");
					byte[][] values = (byte[][]) hm.get("value");
					for (int k = 0; k < values.length; k++) {
						String key = JedisDBUtil.hexToEncode(keys[k]);
						String value = JedisDBUtil.hexToEncode(values[k]);
						if (value == null) {
							continue;
						}
						String[] tmpArr = value.split(",", 100);
						// Records need at least three comma fields: type number, online flag,
						// millisecond timestamp, e.g. "9,1,<ms>".
						if ((tmpArr == null) || (tmpArr.length <= 2)) {
							continue;
						}
						if (!StringUtil.isNotBlank(tmpArr[0])) {
							continue;
						}
						String equipmentNo = "UnitOnlineCheckThread";
						String isOnline = tmpArr[1];
						// A key missing from the snapshot is reported and copied in, so the check
						// below finds no change.
						if (!JedisUtil.exists(olddb, key)) {
							log.writeDebugLog("原记录不存在:" + key + " " + value);
							databean.updateUnitOnline(tmpArr[0], "1", equipmentNo, key, isOnline);
							JedisUtil.set(olddb, key, value);
						}
						String oldStatus = JedisUtil.get(olddb, key);
						String[] oldStatusArr = oldStatus
								.split(",", 100);
						if (!(isOnline.equals(oldStatusArr[1]))) {
							log.writeDebugLog("原记录与新记录比较两者状态不一致：value="
									+ key + " " + value
									+ " oldStatus=" + oldStatus);
							databean.updateUnitOnline(tmpArr[0], "1", equipmentNo, key, isOnline);
							JedisUtil.set(olddb, key, value);
						}
						// A non-numeric type or timestamp throws and ends the pass in the catch
						// below.
						long oldTime = Long.parseLong(tmpArr[2]);
						long timestap = newTime - oldTime;
						// 600000 ms is ten minutes: types up to 799 except 14 and 16 go offline
						// after that, others only after 176400000 ms (49 hours); "9,1,T" with now
						// minus T at 700000 goes offline.
						if ((timestap > 600000L) && ("1".equals(isOnline)))
							if ((Long.parseLong(tmpArr[0]) <= 799L) &&
									(Long.parseLong(tmpArr[0]) != 14L) && (Long.parseLong(tmpArr[0]) != 16L)) {
								log.writeDebugLog("超10分钟判为离线:" + key + " " + value + " oldStatus=" + oldStatus);

								// Keeps the old timestamp but sets the flag to 0, so later passes
								// skip it until the flag is 1 again.
								JedisUtil.set(db, key, tmpArr[0] + "," + 0 + "," + oldTime + "," + TimeUtil
										.timeStampToString(oldTime));
								JedisUtil.set(olddb, key, tmpArr[0] + "," + 0 + "," + oldTime + ","
										+ TimeUtil
												.timeStampToString(oldTime));
								equipmentNo = "111-" + value;
								databean.updateUnitOnline(tmpArr[0], "1", equipmentNo, key, "0");
							} else {
								if (timestap > 176400000L) {
									log.writeDebugLog("49小时判为离线:" + key + " "
											+ value);
									JedisUtil.set(db, key, tmpArr[0] + "," + 0 + "," + oldTime + ","
											+ TimeUtil
													.timeStampToString(oldTime));
									JedisUtil.set(olddb, key, tmpArr[0] + "," + 0 + "," + oldTime + ","
											+ TimeUtil
													.timeStampToString(oldTime));
									equipmentNo = "111-" + value;
									databean.updateUnitOnline(tmpArr[0], "1", equipmentNo, key, "0");
								}
							}
					}
				}
				// An exception skips this pause, so the next pass starts at once.
				sleep(1000L);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			long endStamp = System.currentTimeMillis();
			long costTime = (endStamp - beginStamp) / 1000L;
			log.writeDebugLog("UnitOnlineCheckThread 耗时:" + costTime + "秒");
			Logger.writeConsleLog("UnitOnlineCheckThread 耗时:" + costTime + "秒");
		}
	}

	/**
	 * Seeds one test record in database 1 with flag 0 and the current time.
	 */
	public static void main(String[] args) {
		JedisDBUtil JedisUtil = JedisDBUtil.getInstance();
		long newTime = System.currentTimeMillis();
		System.out.println("newTime:" + newTime);
		JedisUtil.set(1, "ZCC1807000036210", "9,0," + newTime);
	}
}
