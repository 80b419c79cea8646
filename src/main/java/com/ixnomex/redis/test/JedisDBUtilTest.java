/*
 * Manual check against Redis database 1: prints one key, the config entries matching "*", then
 * decodes every stored value and reports the share whose second comma-separated field is "1",
 * along with the elapsed time.
 */
package com.ixnomex.redis.test;

import com.ixnomex.redis.JedisDBUtil;

import java.util.List;

public class JedisDBUtilTest {
	public static void main(String[] args) {
		JedisDBUtil JedisUtilBean = JedisDBUtil.getInstance();
		int db = 1;

		System.out.println("取值：" + JedisUtilBean.get(db, "unitInfoUpdateStamp"));
		
		List<String> list = JedisUtilBean.configGet(db, "*");
		for (String s : list) {
			System.out.println("值：" + s);
		}
		
		long start = System.currentTimeMillis();
		byte[][] keys  = JedisUtilBean.keys(1);
		System.out.println("keys："+ keys);
		byte[][] values  =  JedisUtilBean.vals(1);
		System.out.println("values："+ values);
		
		int count = 0;
		for (byte[] v : values) {
			String info = JedisDBUtil.hexToEncode(v);
			System.out.println("info："+ info);
			String[] tmpArr = info.split(",");
			// Each decoded value must contain a comma, or index 1 throws.
			if(tmpArr[1].equals("1"))
				count++;
		}
		System.out.println("在线率："+ (count+0.0)/values.length);
		
		long end = System.currentTimeMillis();
		System.out.println("Query " + values.length + " pairs takes " + (end-start) + " millis");
		
	}

}
