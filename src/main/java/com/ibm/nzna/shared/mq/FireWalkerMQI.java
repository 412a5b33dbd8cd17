package com.ibm.nzna.shared.mq;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;

/*
 * This java class mimics an MQ resource that encapsulates the following objects: a queue manager, a message queue, a MQ message and methods
 * for connecting, sending, receiving and disconnecting MQ Series.
 */
public class FireWalkerMQI {

	// these are the initialization parameters
	private String queueManagerName;
	private String queueName;
	private int openOptions;
	private String messageCorrelationID = null;

	private MQQueueManager queueManager;
	private MQQueue messageQueue;
	private MQGetMessageOptions getMessageOptions = new MQGetMessageOptions();
	private MQPutMessageOptions putMessageOptions = new MQPutMessageOptions();
	private MQMessage receivedMsg = new MQMessage();
	private MQMessage sentMsg = new MQMessage();

	private String hostname;
	private String channel;
	private int port;
	private String userID;
	private String password;

	/**
	 *  This operation runs once for each queue that will be accessed.
	 */
	public FireWalkerMQI(int openOptions, String queueManagerName, String queueName, String messageCorrelationID, String host, String channel,
		int port, int waitInterval, int expireTime, String user, String password) {

		this.openOptions = openOptions;
		this.queueManagerName = queueManagerName;
		this.queueName = queueName;
		this.messageCorrelationID = messageCorrelationID;
		this.hostname = host;
		this.channel = channel;
		this.port = port;
		this.userID = user;
		this.password = password;

		// put and get options are fixed here, not configurable
		this.setMessagePutOptions(1028);
		this.setMessageGetOptions(16385);
		this.setMessageSentTimeout(expireTime);
		this.setMessageGetTimeout(waitInterval);

	}

	public FireWalkerMQI(int openOptions, String queueManagerName, String queueName, String messageCorrelationID, String host, String channel,
		int port, int waitInterval, int expireTime) {
		this(openOptions, queueManagerName, queueName, messageCorrelationID, host, channel, port, waitInterval, expireTime, "", "");
	}

	/**
	 *  This operation opens a connection to the queue manager and queue.
	 */
	public void open(int openOptions) throws MQException, java.io.IOException {

		MQEnvironment.hostname = hostname;
		MQEnvironment.channel = channel;
		MQEnvironment.port = port;
		MQEnvironment.userID = userID;
		MQEnvironment.password = password;

		queueManager = new MQQueueManager(queueManagerName);
		try {
			messageQueue = queueManager.accessQueue(queueName, openOptions, null, null, null);
		} catch (MQException exception) {
			messageQueue = null;
			try {
				queueManager.disconnect();
			} catch (MQException ignored) {
			}
			queueManager = null;
			throw exception;
		}
	}

	/**
	 *  Open a connection to the Queue Manager with the openOptions specified in the
	 *	class instantiation.
	 */
	public void open() throws MQException, java.io.IOException {
		open(openOptions);
	}

	/**
	 *  This operation returns the reference to the opened message queue.
	 */
	public MQQueue getQueue() {
		return messageQueue;
	}

	/**
	 *  This operation returns the next message from the queue.
	 */
	public MQMessage getMessage() throws MQException {
		getMessageOptions.matchOptions = MQC.MQMO_NONE;
		messageQueue.get(receivedMsg, getMessageOptions);
		return receivedMsg;
	}

	/**
	 * This operation sets the timeout value for reading MQ Messages.
	 */
	public void setMessageGetTimeout(int waitInterval) {
		if (waitInterval != MQC.MQWI_UNLIMITED) {
			waitInterval *= 1000; // convert from seconds to milliseconds
		}

		getMessageOptions.waitInterval = waitInterval;
	}

	/**
	 * This operation sets the timeout value of MQMessages.
	 */
	public void setMessageSentTimeout(int expireTime) {
		if (expireTime != MQC.MQEI_UNLIMITED) {
			expireTime *= 10; // expiry is kept in tenths of a second
		}
		sentMsg.expiry = expireTime;
	}

	/**
	 * This operation sets the put-specific options for sending the MQ message.
	 */
	public void setMessagePutOptions(int options) {
		this.putMessageOptions.options = options;
	}

	/**
	 * This operation sets the get-specific options for receiving the MQ message.
	 */
	public void setMessageGetOptions(int options) {
		this.getMessageOptions.options = options;
	}

	/**
	 * This operation writes the string data to the message with the given message id
	 * and puts it on the queue.
	 */
	public void putMsg(String data, String MsgId) throws MQException, java.io.IOException {
		sentMsg.clearMessage();
		sentMsg.writeUTF(data);
		sentMsg.messageId = MsgId.getBytes();
		messageQueue.put(sentMsg, putMessageOptions);
	}

	/**
	 * This operation reads the string data of the message with the given message id.
	 * Returns "End" if no such message could be read.
	 */
	public String getMsg(String MsgId) throws MQException, java.io.IOException {
		getMessageOptions.matchOptions = MQC.MQMO_MATCH_MSG_ID;
		receivedMsg.messageId = MsgId.getBytes();
		try {
			messageQueue.get(receivedMsg, getMessageOptions);
		} catch (MQException exception) {
			return "End";
		}
		return receivedMsg.readUTF();
	}

	public void putObject(Object data, String MsgId) throws MQException, java.io.IOException {
		sentMsg.clearMessage();
		sentMsg.writeObject(data);
		sentMsg.messageId = MsgId.getBytes();

		if (messageCorrelationID != null) {
			sentMsg.correlationId = messageCorrelationID.getBytes();
		}

		messageQueue.put(sentMsg, putMessageOptions);
	}

	public String putObject(Object data) throws MQException, java.io.IOException {
		sentMsg.clearMessage();
		sentMsg.writeObject(data);
		sentMsg.messageId = MQC.MQMI_NONE;

		if (messageCorrelationID != null) {
			sentMsg.groupId = messageCorrelationID.getBytes();
			sentMsg.correlationId = messageCorrelationID.getBytes();
		}

		messageQueue.put(sentMsg, putMessageOptions);
		return new String(sentMsg.messageId);
	}

	/**
	 *  This operation waits for an object to return via the MQ Message from a specified queue.
	 */
	public Object getObject(String MsgId) throws MQException, java.io.IOException, ClassNotFoundException {
		getMessageOptions.matchOptions = MQC.MQMO_MATCH_MSG_ID;
		receivedMsg.messageId = MsgId.getBytes();
		//get by corr ID if exists
		if (messageCorrelationID != null) {
			receivedMsg.correlationId = messageCorrelationID.getBytes();
			getMessageOptions.matchOptions |= MQC.MQMO_MATCH_CORREL_ID;
		}
		messageQueue.get(receivedMsg, getMessageOptions);
		return receivedMsg.readObject();
	}

	/**
	 *  This operation waits for an object to return via the MQ Message from a specified queue.
	 */
	public Object[] getObject() throws MQException, java.io.IOException, ClassNotFoundException {
		//get by corr ID if exists
		getMessageOptions.matchOptions = MQC.MQMO_NONE;
		if (messageCorrelationID != null) {
			receivedMsg.correlationId = messageCorrelationID.getBytes();
			getMessageOptions.matchOptions = MQC.MQMO_MATCH_CORREL_ID;
		}
		messageQueue.get(receivedMsg, getMessageOptions);
		byte[] msgID = receivedMsg.messageId;
		String id = new String(msgID);
		Object[] objectArray = new Object[2];
		objectArray[0] = receivedMsg.readObject();
		objectArray[1] = id;
		return objectArray;
	}

	/**
	 *  This operation closes the references to the MQ queues.
	 */
	public void close() throws MQException, java.io.IOException {
		if (messageQueue != null) {
			messageQueue.close();
		}
		if (queueManager != null) {
			queueManager.disconnect();
		}
	}

}
