/*
 * Prints what flushDB returns. Then, once a second, it appends "msg_0", "msg_1", and so on to list
 * "msg" through RedisUtil.rpush with a 30-second timeout, printing the list length after each
 * push.
 */
package com.ixnomex.redis;

public class RedisUtilRpushThread extends Thread {
	 public void run(){
		System.out.println("线程DataThread启动!!!");
		System.out.println("======================list==========================");
		RedisUtil redisclient = new RedisUtil();
		String key="msg";
	    System.out.println("清空库中所有数据："+redisclient.flushDB());
        int i=0;
        while (true){
            try{ 
				// Each element is stamped 30 s past now. With a push every second,
				// RedisUtilLpopThread's trimming keeps about 30 live elements while it runs.
				redisclient.rpush(key,key+"_"+i,30);
                	i++;
				System.out.println("List的长度："+redisclient.llen(key));
                sleep(1 * 1000);
            }catch (Exception ex){
               ex.printStackTrace();
            }
	}
}
	public static void main(String[] args) {
		RedisUtilRpushThread RpushThreadBean = new RedisUtilRpushThread();
        RpushThreadBean.start();
	}
}
