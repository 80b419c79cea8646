/*
 * Endlessly has Unit cache IPC online status every ten seconds, printing each pass's duration in
 * whole seconds; main just starts the thread.
 */
package com.ixnomex.savedb.thd;

import com.ixnomex.redis.JedisDBUtil;
import com.ixnomex.savedb.data.Unit;

public class IPCOnlineCheckThread extends Thread {

	@Override
	public void run() {
		System.out.println("线程UnitOnlineCheckThread启动!!!");
		JedisDBUtil.getInstance();
		Unit databean = new Unit();
		while (true) {
			try {
				long beginTime = System.currentTimeMillis();
				databean.cacheIPCOnLineStatus();
				long endTime = System.currentTimeMillis();
				long costTime = (endTime - beginTime) / 1000;
				System.out.println("IPCOnlineCheck 耗时:" + costTime + "秒");
				sleep(10000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		IPCOnlineCheckThread bean = new IPCOnlineCheckThread();
		bean.start();
	}
}
