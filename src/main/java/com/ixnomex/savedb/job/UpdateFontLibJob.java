/*
 * A Quartz job that asks the shared PrinterFont instance to update its font data on each firing,
 * then logs its key and the time.
 */
package com.ixnomex.savedb.job;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.data.PrinterFont;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.util.Logger;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;

public class UpdateFontLibJob implements Job {

    MQWorker mq = null;
    DefaultActiveMQWriter writer = null;
    PrinterFont databean = null;
    Logger logger = null;

    public UpdateFontLibJob() {
        mq = MQWorker.getInstance();
        logger = Logger.getLogger();
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        executeJob();
        JobKey jobKey = context.getJobDetail().getKey();
        System.out.println(jobKey + " executing at " + new Date().toLocaleString());
        logger.writeLog(jobKey + " executing at "+ new Date().toLocaleString());
    }

    public void executeJob(){
        // The same PrinterFont instance is fetched by UpdateFontLibSendJob, which drains its
        // queue.
        databean = PrinterFont.getInstance ();
        databean.updatePrinterFont();
    }

}
