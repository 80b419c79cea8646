/*
 * Starts three threads that each increment the same counter in Redis database 15 in an endless
 * loop, printing the thread id and the returned value.
 */
package com.ixnomex.redis.test;

import com.ixnomex.redis.JedisDBUtil;

public class JedisUtilIncrThread extends Thread {

	long tdid = 0;
	
	public JedisUtilIncrThread(long Threadid) {
		tdid = Threadid;
	}
	
	@Override
	public void run() {
		System.out.println("线程DataThread启动!!!");
		JedisDBUtil JedisUtilBean = JedisDBUtil.getInstance();
		int db = 15;
		
		for (int i=1;true;i++) {
			// A failed increment is printed and the loop keeps going.
			try {
				long sn = JedisUtilBean.incr(db, "incr");
				System.out.println(tdid +"_sn:"+ sn);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void main(String[] args) {
		// 计数器只在各线程开始前清零一次
		JedisDBUtil.getInstance().del(15, "incr");
		for(int i=0;i<3;i++) {
			JedisUtilIncrThread ThreadBean = new JedisUtilIncrThread(i);
			ThreadBean.start();
		}
	}

}
