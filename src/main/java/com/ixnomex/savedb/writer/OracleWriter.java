/*
 * Contract for a cache-fed database writer: setters supply the DataCache and BatchSaveDB, init
 * prepares resources, startWrite begins writing, and getters expose batch size, name and records
 * saved.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;

public interface OracleWriter {
	
	public void setDataCache(DataCache cache);
	
	public DataCache getDataCache();
	
	public void setBatchSave(BatchSaveDB batchsave);
	
	public BatchSaveDB getBatchSave();
	
	public void init() throws Exception;
	
	public void startWrite();
	
	public int getBatchSize();

	public void setBatchSize(int batchSize);
	
	public String getName();

	public void setName(String name);
	
	public long getTotalDataSize();
}
