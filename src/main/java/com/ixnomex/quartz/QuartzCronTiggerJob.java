/*
 * A Quartz job that, each time it fires, prints the current locale-formatted time followed by a
 * fixed message saying it is a cronTrigger test.
 */
package com.ixnomex.quartz;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class QuartzCronTiggerJob implements Job {
	public QuartzCronTiggerJob() {

	}

	public void execute(JobExecutionContext jobContext) throws JobExecutionException {
		System.out.println(new Date().toLocaleString() + ": 这是一个 cronTrigger 的测试类");
	}

}
