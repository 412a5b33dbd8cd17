package com.ibm.mq;

/**
 * Stand-in for IBM MQ: options of a put (kept; a put always stores the message at once).
 */
public class MQPutMessageOptions {

	public int options = 0;
}
