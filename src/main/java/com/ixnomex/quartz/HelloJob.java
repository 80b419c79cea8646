/*
 * A Quartz job that prints "hello world" followed by the current locale-formatted time each time
 * the scheduler fires it.
 */
package com.ixnomex.quartz;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class HelloJob implements  Job  {  
	public HelloJob() {  
          
    }  
    public void execute(JobExecutionContext jec) throws JobExecutionException {  
        System.out.println("hello world," + new Date().toLocaleString());  
    }  
}
