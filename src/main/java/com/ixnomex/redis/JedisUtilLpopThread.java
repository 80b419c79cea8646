/*
 * Polls the "msg" key once a second through JedisUtil.getex and prints how many strings came back,
 * the current maxId and each string. JedisUtilRpushThread writes to the same key.
 */
package com.ixnomex.redis;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class JedisUtilLpopThread extends Thread {
	 public void run(){
		System.out.println("线程LpopThread启动!!!");
		JedisUtil redisclient = new JedisUtil();
		// Created once, outside the loop, so any value getex leaves in it carries over into the
		// next poll.
		AtomicLong maxId=new AtomicLong();
		while (true){
			try{
				sleep(1 * 1000);
				List<String> ls=redisclient.getex("msg", maxId);	
				System.out.println("0000000000000ls.size():"+ls.size());
				System.out.println("maxId:"+maxId);
				for (int i=0;i<ls.size();i++){
					byte[] data = ls.get(i).getBytes();
					System.out.println("ls.get("+i+")"+ls.get(i));
				}
				System.out.println("lrange 结束");
            }catch (Exception ex){
               ex.printStackTrace();
            }
		 }
	}
	public static void main(String[] args) {
		JedisUtilLpopThread LpopThreadBean = new JedisUtilLpopThread();
        LpopThreadBean.start();
	}
}
