package com.ixnomex.savedb.mq;

import com.ixnomex.savedb.BatchSaveDB;
import com.ixnomex.savedb.cache.DataCache;
import com.ixnomex.savedb.util.Logger;
import com.ixnomex.savedb.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;

import net.sf.json.JSONObject;

/**
 * Reads a queue or topic and hands each message to the DataCache. Call init before startRead.
 */
public class DefaultActiveMQReader implements ActiveMQReader {
	private String name;
	private String queueName;
	private int queueType;
	private BatchSaveDB batchSave;
	private DataCache cache;
	private Session session;
	private Destination queue;
	private MessageConsumer consumer;
	
	public DefaultActiveMQReader(String name){
		this.name = name;
	}

	public void setDataCache(DataCache cache) {
		this.cache = cache;
		
	}
	
	public DataCache getDataCache(){
		return cache;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getQueueName(){
		return queueName;
	}

	public void setQueueType(int queueType) {
		this.queueType = queueType;
	}
	
	public int getQueueType(){
		return queueType;
	}
	
	public void setBatchSave(BatchSaveDB batchSave){
		this.batchSave = batchSave;
	}
	
	public BatchSaveDB getBatchSave(){
		return batchSave;
	}

	public void init() throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println("[" + sdf.format(new Date()) + "] DefaultActiveMQReader init "+name+" start");
		// The session is non-transacted with auto-acknowledge. A message counts as consumed once
		// onMessage returns, and it always returns normally because all throwables are caught.
		Connection connection = MQManager.openConnection();
        connection.start();
        //通过建立好的连接，创建其上的会话Session，不启用事务，自动确认消息
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        //创建目的地，使用createQueue和createTopic方法创建
        if(queueType == QUEUE_TYPE_QUEUE){
        	// Any queueType other than 1, including 0, creates a topic.
        	queue = session.createQueue(queueName);
        } else {
        	queue = session.createTopic(queueName);
        }
        //通过session创建消息消费者
        consumer = session.createConsumer(queue);
        
        //这里使用的是监听机制，注册一个MessageListener监听器，之后异步获取消息，
        //如果要使用阻塞机制，调用receiver方法即可
		System.out.println("[" + sdf.format(new Date()) + "] DefaultActiveMQReader init "+name+" end");
		
	}

	private Logger log = Logger.getLogger();
	
	private int batch_count=0;
	private long startTime = System.currentTimeMillis();
	private long endTime = System.currentTimeMillis();
	public void startRead() {    
        try {
			// The listener runs on the JMS delivery thread. Each message's failure goes to
			// batchSave, so one bad message does not stop later ones.
			consumer.setMessageListener(new MessageListener() {
				@Override
	            public void onMessage(Message msg) {
	            	try{
		            	if(ObjectMessage.class.isInstance(msg)){
		            		if(StringUtils.isNotBlank(String.valueOf(msg))){
			            		ObjectMessage objMsg = (ObjectMessage)msg;
		            			// The ObjectMessage payload is passed to the cache as it arrives.
		            			cache.addData(objMsg.getObject());
		            		}else{
			            		System.out.println("DefaultActiveMQReader 接收到有消息是:"+msg);
		            		}
		            	}else if(TextMessage.class.isInstance(msg)){
		            		if(StringUtils.isNotBlank(String.valueOf(msg))){
			            		TextMessage txtObj = (TextMessage)msg;
		                		// The "(java.lang.String)" marker is stripped before JSON parsing.
		                		// Malformed JSON throws and is reported to batchSave.
		                		JSONObject objMsg = JSONObject.fromObject(txtObj.getText().replace("(java.lang.String)", ""));
		                		cache.addData(objMsg);
		            		}else{
			            		System.out.println("DefaultActiveMQReader 接收到有消息是:"+msg);
		            		}
		            	}else if(String.class.isInstance(msg)){
		            		if(StringUtils.isNotBlank(String.valueOf(msg))){
			            		TextMessage txtObj = (TextMessage)msg;
		                		JSONObject objMsg = JSONObject.fromObject(msg);
		                		cache.addData(objMsg);
		            		}else{
			            		System.out.println("DefaultActiveMQReader 接收到有消息是:"+msg);
		            		}
		            	}else if(StringBuffer.class.isInstance(msg)){
		            		if(StringUtils.isNotBlank(String.valueOf(msg))){
			            		TextMessage txtObj = (TextMessage)msg;
		                		JSONObject objMsg = JSONObject.fromObject(msg);
		                		cache.addData(objMsg);
		            		}else{
			            		System.out.println("DefaultActiveMQReader 接收到有消息是:"+msg);
		            		}
		            	}else{
		            		// Other message types are only logged at debug level and are still
		            		// acknowledged.
		            		log.debug("DefaultActiveMQReader msg type error:"+msg.getClass());
		            	}

		                // The counter returns to 0 at MQManager.BATCH_SIZE_READ, or when more than
		                // READ_COMMIT_INTERVAL ms have passed since startTime.
		                batch_count++;
		                //防止队列消息太多
		                if(batch_count>=MQManager.BATCH_SIZE_READ){
		                	batch_count=0;
		                }
		                endTime = System.currentTimeMillis();
		                if ((endTime - startTime) > MQManager.READ_COMMIT_INTERVAL){
		                	batch_count=0;
		                	startTime = endTime;
		                }
	            	}catch(Throwable e){
	            		e.printStackTrace();
	                	batchSave.exceptionCaught(e);
	            	}
	            }
	        });
		} catch (Exception e) {
			// If setting the listener fails, none is registered and the failure goes to batchSave.
			batchSave.exceptionCaught(e);
		}
        
		
	}
	
}
