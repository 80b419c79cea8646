/*
 * A Quartz job that reads the online-check data from Unit and queues it as one item on the writer
 * for the "onLineCheck" destination. The writer's thread sends it later. After the work is done,
 * the job logs its key and the time.
 */
package com.ixnomex.savedb.job;

import com.ixnomex.savedb.MQWorker;
import com.ixnomex.savedb.data.Unit;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQItem;
import com.ixnomex.savedb.util.Logger;

import java.util.Date;

import net.sf.json.JSONObject;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;

public class OnLineCheckJob implements Job {

    MQWorker mq = null;
    DefaultActiveMQWriter writer = null;
    Logger logger = null;

    public OnLineCheckJob() {
        logger = Logger.getLogger();
        mq = MQWorker.getInstance();
        // The writer is looked up once when the job object is built and is reused by each
        // executeJob call on that object.
        writer = MQWorker.getWriter("onLineCheck");
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {

        // The work runs before the log line, so a run that throws leaves no "executing at" entry.
        executeJob();
        JobKey jobKey = context.getJobDetail().getKey();
        System.out.println(jobKey + " executing at " + new Date().toLocaleString());
        logger.writeLog(jobKey + " executing at "+ new Date().toLocaleString());
    }

    /**
     * Job 执行逻辑
     */
    public void executeJob(){
        Unit databean = new Unit ();
        JSONObject obj = databean.getOnLineCheckData();
        //queueName 为正式入库的队列名
        MQItem mitem = new MQItem();
        mitem.setQueueName("onLineCheck");
        mitem.setData(obj);
        // addData drops the item and counts it as thrown if the writer's pending list is already
        // over its cap.
        writer.addData(mitem);
    }
}
