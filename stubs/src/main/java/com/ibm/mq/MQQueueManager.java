package com.ibm.mq;

import java.io.File;

/**
 * Stand-in for IBM MQ: a queue manager on this machine. Each queue is a folder,
 * ${QUEST_STUBS_DATA:-/tmp/quest-stubs}/mq/<queue manager>/<queue>, holding one file a message, so
 * the queues carry messages between processes. MQEnvironment's host and port are not used.
 */
public class MQQueueManager {

	private final File dir;
	private boolean connected = true;

	public MQQueueManager(String queueManagerName) throws MQException {
		String data = System.getenv("QUEST_STUBS_DATA");
		if (data == null || data.length() == 0) {
			data = "/tmp/quest-stubs";
		}
		String name = (queueManagerName == null || queueManagerName.trim().length() == 0) ? "default" : queueManagerName.trim();
		dir = new File(new File(data, "mq"), name);
	}

	/** opens the queue, creating its folder on first use */
	public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName, String dynamicQueueName,
		String alternateUserId) throws MQException {
		if (!connected) {
			throw new MQException("queue manager disconnected");
		}
		if (queueName == null || queueName.trim().length() == 0) {
			throw new MQException("no queue name");
		}
		File queueDir = new File(dir, queueName.trim());
		queueDir.mkdirs();
		if (!queueDir.isDirectory()) {
			throw new MQException("cannot create queue folder " + queueDir);
		}
		return new MQQueue(queueDir, openOptions);
	}

	public void disconnect() throws MQException {
		connected = false;
	}
}
