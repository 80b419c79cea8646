/*
 * Every 10 seconds it reads "msg" through RedisUtil.lrange and prints each remaining raw
 * "stamp~value" string. It keeps the returned stamp in maxId so elements it has already seen are
 * left out of the next result.
 */
package com.ixnomex.redis;

import java.util.ArrayList;
import java.util.List;

public class RedisUtilLpopThread extends Thread {
	 public void run(){
		System.out.println("线程LpopThread启动!!!");
		RedisUtil redisclient = new RedisUtil();
		Long maxId=0l;
		while (true){
			try{
				sleep(10 * 1000);
				List<String> ls=new ArrayList<String>(); 
				// The long overload cannot change the caller's variable, so the new stamp must be
				// taken from the return value and stored here.
				maxId=redisclient.lrange("msg", maxId , ls);	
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
		RedisUtilLpopThread LpopThreadBean = new RedisUtilLpopThread();
        LpopThreadBean.start();
	}
}
