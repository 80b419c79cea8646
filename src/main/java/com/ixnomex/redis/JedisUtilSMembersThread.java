/*
 * run prints the members of set "Building_id" every second. main does not start the thread. It
 * makes a single pass instead: it prints the hkeys of hash "unitInfo", prints the set's members,
 * calls srem with two fixed member strings, and prints the members again so the effect of srem is
 * visible.
 */
package com.ixnomex.redis;

import java.util.Set;

public class JedisUtilSMembersThread extends Thread {
	 public void run(){
		System.out.println("线程DataThread启动!!!");
		System.out.println("======================list==========================");
		JedisUtil JedisUtilBean = new JedisUtil();
         while (true){
              try{ 
					Set<String> ss =JedisUtilBean.smembers("Building_id");
					System.out.println("返回的成员："+ss);
                    sleep(1 * 1000);
              }catch (Exception ex){
                  ex.printStackTrace();
              }
          }
	}
	public static void main(String[] args) {
		JedisUtil JedisUtilBean = new JedisUtil();
		Set<String> keys = JedisUtilBean.hkeys("unitInfo");
		System.out.println("返回的keys："+keys);
		Set<String> ss =JedisUtilBean.smembers("Building_id");
		System.out.println("返回的成员："+ss);
		// Both members are literal values, so this call only has an effect if those exact strings
		// are in the set.
		JedisUtilBean.srem("Building_id","1248657987259573","1248656984024271");
		ss =JedisUtilBean.smembers("Building_id");
		System.out.println("返回的成员："+ss);
	}
}
