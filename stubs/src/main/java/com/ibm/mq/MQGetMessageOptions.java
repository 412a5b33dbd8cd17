package com.ibm.mq;

/**
 * Stand-in for IBM MQ: options of a get. options bit 1 (MQGMO_WAIT) waits up to waitInterval
 * milliseconds; matchOptions selects by message and correlation id.
 */
public class MQGetMessageOptions {

	public int options = 0;
	public int waitInterval = 0;
	public int matchOptions = MQC.MQMO_NONE;
}
