/*
 * Measures the write rate into the hash "key" on its own pool. It clears the current database with
 * flushDB, then once per second prints the hash size divided by elapsed seconds, with no exit.
 */
package com.ixnomex.redis;

public class JedisUtilHSetCountThread extends Thread{	
    
    public void run()
    {
        System.out.println("线程DataThread启动!!!");
        System.out.println("======================list==========================");
    	JedisUtil JedisUtilBean = new JedisUtil();
    	System.out.println("现有数据： "+JedisUtilBean.hlen("key")+" 条。");
    	JedisUtilBean.flushDB();
    	System.out.println("现有数据： "+JedisUtilBean.hlen("key")+" 条。");
    	int i = 1;
    	boolean running = true;
    	while(running){
    		try {
		        // After 10 seconds with 5000 fields this prints 500. If the sleep throws, i is not
		        // incremented and the loop continues.
		        System.out.println("每秒 "+JedisUtilBean.hlen("key")/i+" 条。");
		        sleep(1000);
		        i++;	
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }	
     
    }

    public static void main(String[] args) {
    	JedisUtilHSetCountThread ThreadBean=new JedisUtilHSetCountThread();
    	ThreadBean.start();
    	
    }
}
