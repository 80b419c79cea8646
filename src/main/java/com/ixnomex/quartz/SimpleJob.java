/*
 * A Quartz job whose execute only reads the fired job's key from its context and discards it.
 */
package com.ixnomex.quartz;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SimpleJob implements Job { 
    public void execute(JobExecutionContext context) throws JobExecutionException { 
        context.getJobDetail().getKey(); 
    } 

}
