/*
 * A Quartz job that removes at most one JSON string from PrinterFont's shared queue on each
 * firing. It sends that string as a JSON object to a command destination chosen by the string's
 * own gatewayNo. Draining a backlog therefore takes one firing per entry. After the work, the job
 * logs its key and the time.
 */
package com.ixnomex.savedb.job;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.data.PrinterFont;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.Logger;

import java.util.Date;

import net.sf.json.JSONObject;

import org.eclipse.jetty.util.StringUtil;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;

public class UpdateFontLibSendJob implements Job {

    MQWorker mq = null;
    DefaultActiveMQWriter writer = null;
    MQItem mitem = null;
    Logger logger = null;
    PrinterFont databean = null;

    public UpdateFontLibSendJob() {
        mq = MQWorker.getInstance();
        logger = Logger.getLogger();
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {

        executeJob();
        JobKey jobKey = context.getJobDetail().getKey();
        System.out.println(jobKey + " executing at " + new Date().toLocaleString());
        logger.writeLog(jobKey + " executing at "+ new Date().toLocaleString());

    }

    /**
     * Job 执行逻辑
     */
    public void executeJob(){
        databean = PrinterFont.getInstance ();
        // Only one entry is taken per run, so three queued entries need three firings.
        if(databean.getQueue().size() > 0){
            String tmpStr = databean.getQueue().remove();
            logger.writeDebugLog("tmpStr:" + tmpStr);
            // A blank entry has already been removed, so it is discarded without being sent.
            if(StringUtil.isNotBlank(tmpStr)) {
                JSONObject obj = JSONObject.fromObject(tmpStr);
                // The destination is per gateway, so gatewayNo "G7" goes to queue "cmdG7".
                String queueName = "cmd" + obj.get ("gatewayNo");
                // The writer is looked up on each run because the destination depends on the
                // entry.
                writer = MQWorker.getWriter(queueName);
                mitem = new MQItem();
                mitem.setQueueName(queueName);
                mitem.setData(obj);
                writer.addData(mitem);
            }
        }
    }
}
