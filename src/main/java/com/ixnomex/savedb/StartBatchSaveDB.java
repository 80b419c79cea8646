/*
 * Entry point: starts MQWorker's writers, then the BatchSaveDB pipelines, hands the BatchSaveDB to
 * the web server and starts it, then starts the default Quartz scheduler and the unit-online check
 * thread.
 */
package com.ixnomex.savedb;

import com.ixnomex.savedb.thd.UnitOnlineCheckThread;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.web.WebServer;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class StartBatchSaveDB {
	static Logger log = Logger.getLogger();
	public static void main(String[] args) {
		BatchSaveDB batchSave = new BatchSaveDB();
		WebServer webServer = new WebServer();
		try {
			MQWorker.getInstance();
           batchSave.startService();
           WebServer.setBatchSave(batchSave);
           webServer.startService();
       } catch (Exception e) {
           e.printStackTrace();
       }
       
       //封装定时器任务
		// 1. create scheduler
		 try {
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		         // 2. start scheduler
		        scheduler.start();
		        System.out.println("quartz2.2.1 定时任务器开始!");
				log.writeLog("StartBatchSaveDB 服务正常启动!");
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	 
     	//定时校验单位在线数量
     	new UnitOnlineCheckThread().start();
     	
		
	}
}
