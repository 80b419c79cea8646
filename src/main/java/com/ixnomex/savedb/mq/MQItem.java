/*
 * A plain mutable holder for a queue name and a payload of any type, set through setters.
 */
package com.ixnomex.savedb.mq;

/**
 * 待发送到队列的一条数据
 */
public class MQItem {
	private String queueName;
	private Object data;

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
