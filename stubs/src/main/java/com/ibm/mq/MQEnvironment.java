package com.ibm.mq;

/**
 * Stand-in for IBM MQ: the client connection settings. The stand-in's queues are folders on this
 * machine (see MQQueueManager), so host, channel, port and user are kept but not used.
 */
public class MQEnvironment {

	public static String hostname = null;
	public static String channel = null;
	public static int port = 0;
	public static String userID = null;
	public static String password = null;
}
