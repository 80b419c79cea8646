/*
 * Once a minute it builds a DeliverBuff.AlarmInfo with the next serial from SN.NextSnVal() and
 * fixed values: device id, stamp, type 10 and one empty attachment. It appends the serialized
 * bytes to "AlarmInfo" through RedisClient.rpush, then prints what lrange("AlarmInfo", 0, -1)
 * returns.
 */
package com.ixnomex.redis;

import com.ixnomex.buff.DeliverBuff;
import com.ixnomex.savedb.util.SN;

public class RedisClientRpushThread extends Thread {
	 public void run(){
		System.out.println("线程DataThread启动!!!");
		System.out.println("======================list==========================");
		RedisClient redisclient = new RedisClient();
         while (true){
              try{ 
					 // A fresh builder is made on each pass. Reusing one would keep appending
					 // attachments, because addAttachment adds to a repeated field.
					 DeliverBuff.AlarmInfo.Builder info = DeliverBuff.AlarmInfo.newBuilder();
					 info.setSn(SN.NextSnVal());
					 info.setDeviceId("00000003");
					 info.setStamp("00000003");
					 info.setType(10);
					 info.addAttachment("");
					 redisclient.rpush("AlarmInfo",info.build().toByteArray());
				   System.out.println("所有元素-key："+redisclient.lrange("AlarmInfo", 0 ,-1));
                   sleep(60*1000);
              }catch (Exception ex){
                  ex.printStackTrace();
              }
          }
	}
	public static void main(String[] args) {
		RedisClientRpushThread RpushThreadBean = new RedisClientRpushThread();
        RpushThreadBean.start();
	}
}
