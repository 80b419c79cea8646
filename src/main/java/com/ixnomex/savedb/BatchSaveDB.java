/*
 * Builds one read-and-write pipeline per configured queue whose direction is 1: a bounded cache, a
 * single ActiveMQ reader feeding it, and one or more Oracle writers draining it. startService must
 * run first, because it initializes logging and MQ before startOne reads the per-queue settings.
 * Created caches and writers are kept in lists so other code can reach them through the getters.
 */
package com.ixnomex.savedb;

import com.ixnomex.savedb.cache.DataCache;
import com.ixnomex.savedb.cache.DefaultDataCache;
import com.ixnomex.savedb.log.LogManager;
import com.ixnomex.savedb.mq.ActiveMQReader;
import com.ixnomex.savedb.mq.DefaultActiveMQReader;
import com.ixnomex.savedb.mq.MQManager;
import com.ixnomex.savedb.util.PropertiesUtils;
import com.ixnomex.savedb.util.TimeUtil;
import com.ixnomex.savedb.writer.OracleWriter;
import com.ixnomex.savedb.writer.OracleWriterFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jetty.util.StringUtil;

public class BatchSaveDB {

  private Logger logger_exception = Logger.getLogger("nameException");

  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  /**
   * Renders the stack trace into a string and logs it at info level on the nameException logger,
   * so a whole trace lands in one log entry.
   */
  public void exceptionCaught(Throwable e) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(bos);
    e.printStackTrace(ps);
    logger_exception.info(bos.toString());
  }

  public void startService() throws Exception {
    LogManager.init();
    MQManager.init();
    // The queues property is a semicolon-separated list of type names, and each name keys the
    // queue_* properties read below. A type with no direction property is skipped without notice.
    String[] mqs = PropertiesUtils.getMqProperty("queues").split(";");
    for (String queue_name : mqs) {
      String o = PropertiesUtils.getMqProperty("queue_direction_" + queue_name);
      if (StringUtil.isNotBlank(o)) {
        int queue_direction = Integer.valueOf(o).intValue();
        if (queue_direction == 1) {
          startOne(queue_name);
        }
      }
    }
    System.out.println("[" + TimeUtil.getLocalTime() + "]BatchSaveDB ready!");
  }

  private void startOne(String typeName) throws Exception {
    String queue_name = PropertiesUtils.getMqProperty("queue_name_" + typeName);
    // cache_size, queue_type and batch_size have no default and are parsed outside the try. A
    // missing or non-numeric value therefore makes Integer.valueOf throw out of startService, and
    // the remaining queues are not started.
    int cache_size = Integer.valueOf(PropertiesUtils.getMqProperty("cache_size_" + typeName))
        .intValue();
    int queue_type = Integer.valueOf(PropertiesUtils.getMqProperty("queue_type_" + typeName))
        .intValue();
    int batch_size = Integer.valueOf(PropertiesUtils.getMqProperty("batch_size_" + typeName))
        .intValue();
    int thread_size = Integer.valueOf(
        PropertiesUtils.getMqProperty("thread_size_" + typeName, "1")).intValue();
    int queue_direction = Integer.valueOf(
        PropertiesUtils.getMqProperty("queue_direction_" + typeName, "1")).intValue();
    try {
      DataCache cache = new DefaultDataCache();
      cache.setName(typeName + " Cache");
      cache.setMaxCacheSize(cache_size);
      // The cache is listed before the reader starts, so it stays listed even if a later step
      // throws.
      cacheList.add(cache);

      ActiveMQReader reader = new DefaultActiveMQReader(typeName + " Reader");
      reader.setBatchSave(this);
      reader.setDataCache(cache);
      reader.setQueueName(queue_name);
      reader.setQueueType(queue_type);
      reader.init();
      reader.startRead();
      System.out.println("[" + sdf.format(new Date()) + "] " + typeName + " Reader start");

      // Writers count down, so thread_size 3 yields Writer3, Writer2 and Writer1, all draining the
      // same cache.
      while (thread_size > 0) {
        OracleWriter writer = OracleWriterFactory.getWriter(typeName);
        writer.setBatchSize(batch_size);
        writer.setName(typeName + " Writer" + thread_size);
        writer.setBatchSave(this);
        writer.setDataCache(cache);
        writer.init();
        writer.startWrite();
        writerList.add(writer);
        System.out.println("[" + sdf.format(new Date()) + "] " + typeName + " Writer"
            + thread_size + " start");
        thread_size--;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private List<DataCache> cacheList = new ArrayList<DataCache>();
  private List<OracleWriter> writerList = new ArrayList<OracleWriter>();
  private Map producerMap = new HashMap();

  public List<OracleWriter> getWriterList() {
    return writerList;
  }

  public List<DataCache> getCacheList() {
    return cacheList;
  }

  public Map getProducerMap() {
    return producerMap;
  }

}
