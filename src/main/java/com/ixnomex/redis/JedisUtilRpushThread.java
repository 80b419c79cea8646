/*
 * Fills the "msg" key for testing through JedisUtil. It prints what flushDB returns, makes three
 * setex calls with 10 as the number, and prints the llen of "msg". Then it writes "msg_0",
 * "msg_1", and so on with 60 as the number, once a second, forever.
 */
package com.ixnomex.redis;

public class JedisUtilRpushThread extends Thread {
	 public void run(){
		System.out.println("线程DataThread启动!!!");
		System.out.println("======================list==========================");
		JedisUtil redisclient = new JedisUtil();
		String key="msg";
	    System.out.println("清空库中所有数据："+redisclient.flushDB());
		redisclient.setex(key,10,"msg");
		redisclient.setex(key,10,"msg1");
		redisclient.setex("msg1",10,"msg1");
		System.out.println("msg List的长度："+redisclient.llen(key));

		 int i=0;
         while (true){
              try{ 
				 redisclient.setex(key,60,key+"_"+i);
				 System.out.println("放入的值："+key+"_"+i);
				 // i only grows after a setex succeeds. A failed write jumps to the catch and
				 // skips the sleep, so it is retried at once with the same suffix.
				 i++;
                 sleep(1 * 1000);
              }catch (Exception ex){
                  ex.printStackTrace();
              }
          }
	}
	public static void main(String[] args) {
		JedisUtilRpushThread RpushThreadBean = new JedisUtilRpushThread();
        RpushThreadBean.start();
	}
}
