/*
 * Declares the setup a message reader needs before reading: a destination name and type (1 for
 * queue, 2 for topic), a data cache and a batch saver. init is called before startRead.
 */
package com.ixnomex.savedb.mq;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;

public interface ActiveMQReader {
	public static final int QUEUE_TYPE_QUEUE = 1;
	public static final int QUEUE_TYPE_TOPIC = 2;

	public void setDataCache(DataCache cache);
	public DataCache getDataCache();

	public void setQueueName(String qName);
	public String getQueueName();

	public void setQueueType(int type);
	public int getQueueType();
	
	public void setBatchSave(BatchSaveDB batchSave);
	public BatchSaveDB getBatchSave();

	public void init() throws Exception;
	public void startRead();

}
