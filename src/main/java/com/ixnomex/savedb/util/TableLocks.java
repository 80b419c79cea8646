/*
 * Holds one shared monitor object for code that synchronizes on table access.
 */
package com.ixnomex.savedb.util;

public class TableLocks
{
	public static final Object TABLE_LOCK = new Object();//表锁
}
