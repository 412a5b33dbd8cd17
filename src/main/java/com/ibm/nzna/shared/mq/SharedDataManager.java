package com.ibm.nzna.shared.mq;

/**
 *  Interface adds a put method where data is placed on the queue but no id
 *  is supplied.
 */
public interface SharedDataManager extends SessionManager {

	/**
	 *  Result is the id of the put data
	 */
	public String put(Object data);

	/**
	 *  SharedDataObject includes the name id of data
	 */
	public SharedDataObject get();
}
