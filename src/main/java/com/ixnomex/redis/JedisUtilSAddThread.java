/*
 * Adds the current System.nanoTime() value as a string to the set "Building_id" once a second and
 * prints what sadd returns. main starts this writer plus one JedisUtilSMembersThread reader,
 * because the loop runs once, so members can be watched as they arrive.
 */
package com.ixnomex.redis;

public class JedisUtilSAddThread extends Thread {
	 public void run(){
		System.out.println("线程DataThread启动!!!");
		System.out.println("======================list==========================");
		JedisUtil JedisUtilBean = new JedisUtil();
         while (true){
              try{ 
					// nanoTime gives a new string on each pass, so each sadd offers a value not
					// sent before.
					long startTime = System.nanoTime();
					long ll =JedisUtilBean.sadd("Building_id",String.valueOf(startTime));
					System.out.println("返回码："+ll);
                    sleep(1 * 1000);
              }catch (Exception ex){
                  ex.printStackTrace();
              }
          }
	}
	public static void main(String[] args) {
		JedisUtilSAddThread SThreadBean = new JedisUtilSAddThread();
		SThreadBean.start();
        	for (int i=0;i<1;i++){
			JedisUtilSMembersThread ThreadBean = new JedisUtilSMembersThread();
			ThreadBean.start();
		}
	}
}
