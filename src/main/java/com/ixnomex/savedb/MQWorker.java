/*
 * Lazily created singleton that starts an ActiveMQ writer for every configured queue whose
 * direction is 2. Construction runs startService, so the first getInstance call initializes
 * logging and MQ and starts the writers. Writers live in a static map that other code reads
 * through getWriter by type name.
 */
package com.ixnomex.savedb;

import com.ixnomex.savedb.log.LogManager;
import com.ixnomex.savedb.mq.DefaultActiveMQWriter;
import com.ixnomex.savedb.mq.MQManager;
import com.ixnomex.savedb.util.PropertiesUtils;
import com.ixnomex.savedb.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jetty.util.StringUtil;

public class MQWorker {
  private static MQWorker instance;

  public static synchronized MQWorker getInstance() {
    if (instance == null) {
      instance = new MQWorker();
    }
    return instance;
  }

  private MQWorker() {
    startService();
  }

  private Logger logger_exception = Logger.getLogger("nameException");

  public void exceptionCaught(Throwable e) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(bos);
    e.printStackTrace(ps);
    logger_exception.info(bos.toString());
  }

  private void startService() {
    LogManager.init();
    MQManager.init();
    String[] mqs = PropertiesUtils.getMqProperty("queues").split(";");
    for (String queue_name : mqs) {
      String o = PropertiesUtils.getMqProperty("queue_direction_" + queue_name);
      if (StringUtil.isNotBlank(o)) {
        int queue_direction = Integer.valueOf(o).intValue();
        if (queue_direction == 2) {
          startOne(queue_name);
        }
      } else {
        System.out.println("MQWorker-startService() 未找到对应的队列名称:" + queue_name);
      }
    }
    System.out.println("[" + TimeUtil.getLocalTime() + "]MQWorker ready!");
  }

  /**
   * Keyed by type name plus "Writer"; it is static, so lookups work without holding the instance.
   */
  private static Map writerMap = new HashMap();

  /**
   * Callers pass the bare type name; the suffix is added here to match the key startOne stores
   * under.
   */
  public static DefaultActiveMQWriter getWriter(String writername) {
    return (DefaultActiveMQWriter) writerMap.get(writername + "Writer");
  }

  public void setWriter(String writername, DefaultActiveMQWriter writer) {
    writerMap.put(writername, writer);
  }

  private void startOne(String typeName) {
    // These integers must parse, or the exception escapes the constructor, leaving instance null
    // and the following queues unstarted.
    int cache_size = Integer.valueOf(PropertiesUtils.getMqProperty("cache_size_" + typeName))
        .intValue();
    String queue_name = PropertiesUtils.getMqProperty("queue_name_" + typeName);
    int queue_type = Integer.valueOf(PropertiesUtils.getMqProperty("queue_type_" + typeName))
        .intValue();
    int batch_size = Integer.valueOf(PropertiesUtils.getMqProperty("batch_size_" + typeName))
        .intValue();
    try {
      DefaultActiveMQWriter writer = new DefaultActiveMQWriter(typeName + " Writer");
      writer.setName(typeName);
      writer.setQueueName(queue_name);
      writer.setQueueType(queue_type);
      // The writer is registered before init, so a writer whose init or start throws is still
      // returned by getWriter.
      setWriter(typeName + "Writer", writer);
      writer.init();
      writer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
