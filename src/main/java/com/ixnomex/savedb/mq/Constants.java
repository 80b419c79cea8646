/*
 * Holds numeric codes for destination kind and delivery mode. Here a topic is 0, unlike the type 2
 * used by the reader and writer interfaces.
 */
package com.ixnomex.savedb.mq;

public class Constants {
	public static final int DESTINATION_QUEUE = 1;
	public static final int DESTINATION_TOPIC = 0;
	
	public static final int DELIVERYMODE_PERSISTENT = 0;
	public static final int DELIVERYMODE_NON_PERSISTENT = 1;
	

}
