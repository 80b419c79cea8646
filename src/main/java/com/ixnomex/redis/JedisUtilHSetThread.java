/*
 * Load generator paired with JedisUtilHSetCountThread. Each writer thread builds its own JedisUtil
 * pool and loops forever, writing the same sample record text into the hash "key" while the
 * counter reports the rate. Because field names include nanoTime and the loop counter, each write
 * adds a new field instead of overwriting one.
 */
package com.ixnomex.redis;

public class JedisUtilHSetThread extends Thread{	
    
    public void run()
    {
        System.out.println("线程DataThread启动!!!");
        System.out.println("======================list==========================");
    	JedisUtil JedisUtilBean = new JedisUtil();
    	int i = 1;
    	boolean running = true;
    	while(running){
    		try {
    			    long t = System.nanoTime();
    			    String ms = "{UNIT_PATH=/-299/14/15/26905/, UNIT_STATE_ID=224, LON=106.535615, FLOOR_ID=204, MAPLON=106.552616, ISDELETED=0, UNDERGROUND_LAYER=0, ID=224, CHANGE_TIME=2015-12-30 08:35:33.0, POSITION=一教202教室烟感, CODE=01, BUILDING_ID=114, MAPLEVEL=11, GATEWAY_NO=1, AGENCY_PATH=/1/297/298/299/, NAME=正常, UNIT_TYPE_ID=3, PUSER_CODE=/0/002315110001/1/15-2-44/, UNIT_COUNT=13284, ISVALID=1, CONTACTMOBILE=13800000000, PROTOCOL_NO=1, MAINT_STATE=0, FULLNAME=示例大学, UNIT_CODE=44, ISLEAF=1, PID=15, USER_CODE=15-2-44, AGENCY_NAME=示例大学, PART_NUM=44, MANUFACTOR=样例制造厂, IS_ONLINE=0, EQUIPMENT_NO=1, MAPSCALE=100, CIRCUIT_NUM=2, UPDATESTAMP=2015-12-30 08:35:33.0, GROUND_LAYER=7, COMP_NAME=火灾自动报警, AGENCY_ID=299, MAPLAT=29.43955, DTU_NO=000000000002, Y=-441, X=389, STAMP=2015-12-30 08:35:33.0, AGENCY_TYPE_ID=2, ADDRESS=示例市示例区, UNIT_ID=26905, SN=224, FIRE_FACILITIES_ID=248, PART_CODE=15, CONTACT=张三, LAT=29.458634, CONTACTOFFICEPHONE=13800000000, NAME_OF_BUILDING=教学楼一教, FLOOR_NAME=2, BRAND=jb-tgk-sx3001}"; 
    			    // The field name joins "msg", nanoTime and i with no separator, and the value
    			    // has i appended; e.g. i = 3 ends the value with "}3".
    			    JedisUtilBean.hset("key","msg"+t+i, ms+i);
    			    i++;	
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }	
     
    }

    /**
     * Starts one counter thread and one writer thread (the loop runs once, for i = 0); raising the
     * bound adds writers, each with its own pool. Nothing orders the counter's flushDB before the
     * writers' first writes.
     */
    public static void main(String[] args) {
    	JedisUtilHSetCountThread CThreadBean = new JedisUtilHSetCountThread();
    	CThreadBean.start();
    	int i =0;
    	while(i<1){
    		JedisUtilHSetThread ThreadBean=new JedisUtilHSetThread();
        	ThreadBean.start();
        	i++;
    	}
    	
    }
}
