/*
 * Prints what flushDB returns once. After that, every second it calls RedisClient.lpoprange on the
 * byte-keyed list "CommandResponse" with 0 and 20. It decodes each returned element as a
 * CommandBuff.CommandResponse and prints the raw text, the sn and the device id.
 */
package com.ixnomex.redis;

import com.ixnomex.buff.CommandBuff;

import java.util.List;

import redis.clients.util.SafeEncoder;

public class RedisClientLpopThread extends Thread {
	 public void run(){
		System.out.println("线程LpopThread启动!!!");
		RedisClient redisclient = new RedisClient();

	    System.out.println("清空库中所有数据："+redisclient.flushDB());
		 while (true){
              try{ 
                  sleep(1000);
				  // The key is turned into bytes with SafeEncoder because the byte[] variant of
				  // the call is used.
				  List<byte[]> ls=redisclient.lpoprange(SafeEncoder.encode("CommandResponse"),0, 20);

					for (int i=0;i<ls.size();i++){
						byte[] data = ls.get(i);
						System.out.println("ls.get("+i+")"+SafeEncoder.encode(data));
						// An element that fails to parse throws into the catch below, so the
						// elements after it in this batch are not printed.
						CommandBuff.CommandResponse info = CommandBuff.CommandResponse.parseFrom(data);
						System.out.println("info.getSn():"+info.getSn());
						System.out.println("info.getDeviceId():"+info.getDeviceId());
						System.out.println("========================");
					}
            }catch (Exception ex){
               ex.printStackTrace();
            }
		}
	}
	public static void main(String[] args) {
		RedisClientLpopThread LpopThreadBean = new RedisClientLpopThread();
        LpopThreadBean.start();
	}
}
