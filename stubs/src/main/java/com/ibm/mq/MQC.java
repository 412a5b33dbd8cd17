package com.ibm.mq;

/**
 * Stand-in for IBM MQ: the constants the project's code uses.
 * See MQQueueManager for how the stand-in keeps its queues.
 */
public interface MQC {

	/** match no message fields: take the first message on the queue */
	int MQMO_NONE = 0;
	/** match the message id set on the message given to get */
	int MQMO_MATCH_MSG_ID = 1;
	/** match the correlation id set on the message given to get */
	int MQMO_MATCH_CORREL_ID = 2;

	/** wait without limit for a message */
	int MQWI_UNLIMITED = -1;

	/** a message that never expires */
	int MQEI_UNLIMITED = -1;

	/** no message id: put gives the message a new one */
	byte[] MQMI_NONE = new byte[24];
}
