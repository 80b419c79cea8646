/*
 * Runs forever as a background thread. Each second it reads the members of the "timeout" set and
 * treats each one as a list key. It then removes list elements whose numeric prefix before '~' is
 * below the current millisecond clock.
 */
package com.ixnomex.redis;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class TimeOutThread extends Thread {
	/**
	 * "[0-9]*" also matches an empty string; here inx > 0 keeps the prefix non-empty.
	 */
	public static boolean isNumeric(String str) {  
	     Pattern pattern = Pattern.compile("[0-9]*");  
	     return pattern.matcher(str).matches();     
	}
	public void run()   
	{
		RedisClient redisclient = RedisClient.getInstance();
		
		while(true) {
			try {
				sleep(1000);
				Set<String> set = redisclient.smembers("timeout");
				System.out.println("所有元素-set："+set);
			    for(String key : set) { 
			    	System.out.println("所有元素-key："+redisclient.lrange(key, 0L, -1L));
					// 获取列表所有元素 
					List<String> ls = redisclient.lrange(key, 0L, -1L);
					//当前时间
					long ll = System.currentTimeMillis();
					for (int j=0;j<ls.size();j++) {
						String s = ls.get(j);
						int inx = s.indexOf("~");
						if (inx > 0) {
							String timemillis = s.substring(0,inx);
							if (TimeOutThread.isNumeric(timemillis)) {
			  					long ltimemillis = Long.parseLong(timemillis);
			  					// Count 1 removes only the first element equal to s.
			  					if (ltimemillis<ll)//移除已超时的元素
			  						redisclient.lrem(key, 1L, s); 
							}
						}
						
					}
				}
			}
			catch (Exception ex)
			{
				// The catch sits inside the loop, so one failed pass is printed and the next pass
				// still runs.
				ex.printStackTrace();
			}
		}
	}
	 
	    public static void main(String[] args) {  
	    	TimeOutThread ThreadBean = new TimeOutThread();
	    	ThreadBean.start();
	    }  
	 
}
