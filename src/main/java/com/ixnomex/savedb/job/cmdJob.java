/*
 * A Quartz job that sends pending commands through a new CmdRecord object on each firing, then
 * logs its key and the time.
 */
package com.ixnomex.savedb.job;

import com.ixnomex.savedb.data.CmdRecord;
import com.ixnomex.savedb.util.Logger;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;

public class cmdJob implements Job {

    Logger logger = null;

    public cmdJob() {
        logger = Logger.getLogger();
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        executeJob();
        JobKey jobKey = context.getJobDetail().getKey();
        System.out.println(jobKey + " executing at " + new Date().toLocaleString());
        logger.writeLog(jobKey + " executing at "+ new Date().toLocaleString());
    }

    public void executeJob(){
        // A new CmdRecord is created for each run, so no state on that object carries from one
        // firing to the next.
        new CmdRecord().sendCommand();
    }

}
