/*
 * Implements the cache with one lock guarding the list and counters: addData rejects items once
 * the list holds maxCacheSize, and getData swaps out the whole list so consumers process a batch
 * without holding the lock.
 */
package com.ixnomex.savedb.cache;

import java.util.ArrayList;
import java.util.List;

public class DefaultDataCache implements DataCache
{
  private String name;
  private Object lock = new Object();
  private List<Object> list = new ArrayList();
  private int maxCacheSize = 2000;

  public int getMaxCacheSize()
  {
    return this.maxCacheSize;
  }

  public void setMaxCacheSize(int size)
  {
    this.maxCacheSize = size;
  }

  // Blocks until data is available, then hands over the whole buffer and starts a new one.
  public List<Object> getData()
  {
    synchronized (this.lock) {
      while (this.list.size() == 0)
        try {
          this.lock.wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      List temp = this.list;
      this.list = new ArrayList();
      return temp;
    }
  }

  private long total = 0L;
  private long throwed = 0L;

  public boolean addData(Object data)
  {
    synchronized (this.lock) {
      this.total += 1L;
      // With the default limit of 2000 and 2000 items pending, a new item raises total and throwed
      // and returns false.
      if (this.list.size() >= this.maxCacheSize) {
        this.throwed += 1L;
        return false;
      }
      this.list.add(data);
      this.lock.notifyAll();
    }
    return true;
  }

  public long getTotalDataSize() {
    return this.total;
  }

  public long getThrowedDataSize() {
    return this.throwed;
  }

  public long getCurrentDataSize() {
    return this.list.size();
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
