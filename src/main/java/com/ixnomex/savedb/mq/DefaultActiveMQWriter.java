/*
 * A background thread that buffers MQItems handed to it by other threads and sends them through
 * one transacted JMS session to a single queue or topic. Callers set the queue name and type, call
 * init to open the session and producer, and then start the thread, because run uses both. addData
 * appends under dataLock and wakes run. run takes the whole pending list, sends each item, and
 * commits every BATCH_SIZE_WRITE messages plus once at the end. On any failure, the uncommitted
 * items go back to the front of the list, the session is rolled back, and the thread waits one
 * second before the next round.
 */
package com.ixnomex.savedb.mq;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import net.sf.json.JSONObject;

public class DefaultActiveMQWriter extends Thread {

	private String name;
	private boolean enabled = true;

	private String queueName;
	private int queueType;

	public DefaultActiveMQWriter(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * run replaces this list with a new one on each round, so a reference taken from getDataList
	 * can go stale.
	 */
	private List<MQItem> dataList = new ArrayList<MQItem>();

	public List<MQItem> getDataList() {
		return dataList;
	}

	/**
	 * Guards dataList and is the monitor that addData signals and run waits on.
	 */
	private Object dataLock = new Object();

	private Session session;
	private Destination queue;
	private MessageProducer producer;

	public Object getDataLock() {
		return dataLock;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueType(int queueType) {
		this.queueType = queueType;
	}

	public int getQueueType() {
		return queueType;
	}

	public void init() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("[" + sdf.format(new Date()) + "] DefaultActiveMQWriter init " + name + " start");
		Connection connection = MQManager.openConnection();
		connection.start();
		// 通过建立好的连接，创建其上的会话Session，第一个参数表示是否启用事务，设置为true,表示启用事务；第二个参数无效
		session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
		// 创建目的地，使用createQueue和createTopic方法创建
		if (queueType == ActiveMQWriter.QUEUE_TYPE_QUEUE) {
			// Type 1 makes a queue, and any other value, including 0, makes a topic.
			queue = session.createQueue(queueName);
		} else {
			queue = session.createTopic(queueName);
		}
		// 创建消息生产者
		producer = session.createProducer(queue);

		// 默认是DeliveryMode.PERSISTENT
		System.out.println("[" + sdf.format(new Date()) + "] DefaultActiveMQWriter init " + name + " end");

	}

	private void addMQItem(Object data, String queueName) {
		MQItem item = new MQItem();
		item.setQueueName(queueName);
		item.setData(data);
		addData(item);
	}

	private long throwCount = 0;

	public long getThrowCount() {
		return throwCount;
	}

	public void addData(MQItem item) {
		synchronized (dataLock) {
			// The check uses ">", so the list can grow to the cap plus one item; a cap of 1000
			// allows 1001 pending items before new ones are dropped.
			if (dataList.size() > MQManager.MAX_CACHE_SIZE_WRITE) {
				throwCount++;
				return;
			}

			dataList.add(item);
			dataLock.notifyAll();
		}
	}

	private void exceptionCaught(Throwable e) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// 将此 throwable 及其追踪输出至内存流
		e.printStackTrace(new PrintStream(bos));
	}

	private Message createMessage(MQItem item, Session session) throws JMSException {
		//创建一个消息对象，并封装数据
		Object obj_data = item.getData();
		ObjectMessage msg = session.createObjectMessage();
		// A String or StringBuffer is sent as its text and a JSONObject as the object itself; any
		// other type is printed and gets a message with no payload set, which is still sent.
		if (StringBuffer.class.isInstance(obj_data)) {
			msg.setObject(obj_data.toString());
		} else if (String.class.isInstance(obj_data)) {
			msg.setObject(obj_data.toString());
		} else if(JSONObject.class.isInstance(obj_data)){
			msg.setObject((JSONObject)obj_data);
		} else {
			System.out.println("obj_data.getClass():"+obj_data.getClass());
			System.out.println("obj_data:"+obj_data);
		}
		return msg;
	}

	/**
	 * Progress figures for monitoring: loop counts rounds taken, tempdata is the batch in flight,
	 * writeIndex is the item being sent and position marks the stage reached.
	 */
	private long loop;
	private List<MQItem> tempdata;
	private int writeIndex;
	private int position;

	public long getLoop() {
		return loop;
	}

	public List<MQItem> getTempData() {
		return tempdata;
	}

	public int getWriteIndex() {
		return writeIndex;
	}

	public int getPosition() {
		return position;
	}

	public void run() {

		MQItem item;
		while (true) {
			//本批已提交的条数
			int committed = 0;
			try {
				synchronized (dataLock) {
					// The wait runs in a loop, so a wake-up that finds the list still empty goes
					// back to waiting.
					while (dataList.size() == 0) {
						try {
							dataLock.wait();
						} catch (InterruptedException e) {
							//默认阻塞等待数据
							e.printStackTrace();
						}
					}
					loop++;
					// The whole list is swapped out, so producers can keep adding while this batch
					// is sent without holding the lock.
					tempdata = dataList;
					dataList = new ArrayList<MQItem>();

					dataLock.notifyAll();
				}
				position = 3;
				int count = 0;
				Message msg;
				for (writeIndex = 0; writeIndex < tempdata.size(); writeIndex++) {
					item = tempdata.get(writeIndex);

					msg = createMessage(item, session);
					if (msg != null) {
						// 发送消息到目的地
						producer.send(msg);

						count++;
						// With a batch size of 100 and 250 items, commits happen after items 100
						// and 200 (committed becomes 200), and the last 50 are committed after the
						// loop.
						if (count >= MQManager.BATCH_SIZE_WRITE) {
							// 提交当前所有消息，确认发送完毕
							session.commit();
							count = 0;
							committed = writeIndex + 1;
						}
					}
				}

				position = 4;
				// 提交当前所有消息，确认发送完毕
				if (count > 0) {
					session.commit();
				}
				tempdata.clear();
				position = 5;
			} catch (Throwable e) {
				e.printStackTrace();
				exceptionCaught(e);
				//发送或提交失败：回滚未提交的消息，未提交的数据放回待发送列表，1秒后重发
				synchronized (dataLock) {
					// If item 230 of 250 fails with committed at 200, items 200 to 249 are put
					// back ahead of newer items in their original order, so 200 to 229 are sent
					// again.
					dataList.addAll(0, tempdata.subList(committed, tempdata.size()));
				}
				tempdata.clear();
				try {
					// Rollback discards the messages sent since the last commit, which matches the
					// items just put back.
					session.rollback();
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
				try {
					// The one-second pause keeps a failing broker from being retried in a tight
					// loop.
					sleep(1000L);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
