package com.ixnomex.savedb.cache;

import java.util.List;

public abstract interface DataCache
{
  public abstract boolean addData(Object paramObject);

  public abstract List<Object> getData();

  public abstract int getMaxCacheSize();

  public abstract void setMaxCacheSize(int paramInt);

  public abstract long getTotalDataSize();

  public abstract long getThrowedDataSize();

  public abstract long getCurrentDataSize();

  public abstract String getName();

  public abstract void setName(String paramString);
}
