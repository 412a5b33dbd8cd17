package com.ibm.mq;

/**
 * Stand-in for IBM MQ: the exception a queue call throws, with MQ's completion and reason codes
 * (for example reason 2033, no message available, when a get times out).
 */
public class MQException extends Exception {

	/** where MQ writes its error log; null turns it off */
	public static java.io.OutputStreamWriter log = null;

	public int completionCode;
	public int reasonCode;

	public MQException(int completionCode, int reasonCode, Object source) {
		this(completionCode, reasonCode, "MQ completion code " + completionCode + ", reason " + reasonCode);
	}

	/** a failure of the stand-in itself (closed queue, unreadable folder): reason 0 and a message */
	MQException(String message) {
		this(2, 0, message);
	}

	private MQException(int completionCode, int reasonCode, String message) {
		super(message);
		this.completionCode = completionCode;
		this.reasonCode = reasonCode;
	}
}
