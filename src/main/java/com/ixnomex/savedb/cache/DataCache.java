/*
 * Bounded buffer that producers add items to and consumers drain in whole batches, counting
 * received and dropped items.
 */
package com.ixnomex.savedb.cache;

import java.util.List;

public interface DataCache
{
  public boolean addData(Object data);

  public List<Object> getData();

  public int getMaxCacheSize();

  public void setMaxCacheSize(int size);

  public long getTotalDataSize();

  public long getThrowedDataSize();

  public long getCurrentDataSize();

  public String getName();

  public void setName(String name);
}
