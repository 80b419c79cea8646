/*
 * Base for writers fed by a DataCache: startWrite launches one background thread that repeatedly
 * fetches a list, passes it to the subclass's saveDataToDB, counts it and clears it, then sleeps
 * three seconds. setDataCache and setBatchSave must be called before startWrite because the loop
 * uses both.
 */
package com.ixnomex.savedb.writer;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;

import java.util.List;

public abstract class SimpleWriter implements OracleWriter {
	
	private DataCache cache;
	
	protected BatchSaveDB batchSave;
	
	protected String name;
	
	protected int batchSize;

	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setDataCache(DataCache cache) {
		this.cache = cache;
	}

	@Override
	public DataCache getDataCache() {
		return cache;
	}
	
	@Override
	public void setBatchSave(BatchSaveDB batchSave) {
		this.batchSave = batchSave;
	}
	
	@Override
	public BatchSaveDB getBatchSave() {
		return batchSave;
	}

	@Override
	public void startWrite() {
		saveThread = new SaveThread();
		saveThread.start();
	}
	
	private SaveThread saveThread;
	
	private class SaveThread extends Thread {

		@Override
		public void run() {
			// The loop never exits; a Throwable from fetching or clearing goes to exceptionCaught,
			// and the next pass starts without sleeping.
			while (true) {
				try {
					fetchAndSave();
					sleep(3 * 1000);
				} catch (Throwable e) {
					batchSave.exceptionCaught(e);
				}
			}
		}
	}

	private List<Object> temp_fetch;
	
	private void fetchAndSave() {
		temp_fetch = cache.getData();
		if (temp_fetch != null) {
			try {
				saveDataToDB(temp_fetch);
				// Only lists saved without error are counted, though every fetched list is
				// cleared.
				totalDataSize += temp_fetch.size();
			} catch (Throwable e) {
				e.printStackTrace();
				batchSave.exceptionCaught(e);
			}
			temp_fetch.clear();
		}
	}
	
	private long totalDataSize = 0l;
	
	public long getTotalDataSize() {
		return totalDataSize;
	}
	
	//把解析后的数据保存到O数据库
	protected  abstract void saveDataToDB(List<Object> list) throws Exception;
	
	
}
