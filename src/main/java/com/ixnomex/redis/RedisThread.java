/*
 * Background worker that, every 10 seconds, reads the field names of hash "BuildingStateInfo"
 * through the shared JedisUtil.getInstance() and logs how many there are. Progress and errors go
 * to the project Logger.
 */
package com.ixnomex.redis;

import com.ixnomex.savedb.util.Logger;

import java.util.Set;

/**
* <p>Title: RedisThread</p>
* <p>Description: 去Redis取数据的线程</p>
*/
public class RedisThread extends Thread {
	/**
	 * Checked only at the top of each pass. Nothing in this class sets it to false, so the loop
	 * lasts for the life of the thread.
	 */
	private boolean runningFlag = true;
	Logger log = null;	
	
	public RedisThread() {
		log = Logger.getLogger();
	}
	
	public void run(){
		while(this.runningFlag) {
			try {
				this.log.writeLog("RedisThread.run 取数据开始");
				this.log.writeLog("RedisThread.run 取数据11111111111");
				JedisUtil jedisUtil = JedisUtil.getInstance();
				Set<String> hkeys = jedisUtil.hkeys("BuildingStateInfo");
				this.log.writeLog("RedisThread.run 取数据22222222222");
				this.log.writeLog("RedisThread.run 取数据33333333333");
				// If hkeys returned null, this line would throw and land in the catch.
				this.log.writeLog("RedisThread.run =========取数据结束 hkeys.size()"+hkeys.size());
				sleep(10 * 1000);
			} catch (Exception ex){
				ex.printStackTrace();
				this.log.writeLog("RedisThread.run "+ex.getMessage());
			}
		}		
	}
	
	public static void main(String[] args) {
		RedisThread bean = new RedisThread();
		bean.start();
	}
}
