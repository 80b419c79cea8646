/*
 * Entry point that obtains the default scheduler from Quartz's standard factory and starts it; a
 * SchedulerException is printed, not rethrown.
 */
package com.ixnomex.quartz;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class Startup {
	@SuppressWarnings("deprecation")
	public static void main(String[] args) {

		try {
			// 创建任务调度容器
			StdSchedulerFactory sf = new StdSchedulerFactory();

			Scheduler scheduler = sf.getDefaultScheduler();
			scheduler.start(); // 启动

		} catch (SchedulerException e) {
			e.printStackTrace();
		}

	}

}
