package com.ibm.nzna.shared.mq;

import java.util.Properties;

/**
 *  Interface provides methods that are common to manager classes that
 *  must initialize and then support put and get data operations.
 */
public interface SessionManager {

	/**
	 *  Call before put or get calls to perform any required initialization/service
	 *  specific communication
	 */
	public void init(Properties props);

	/**
	 *  Puts data with an id; the data transfer is specific to the implementing class.
	 */
	public void put(String id, Object data);

	/**
	 *  Returns the data stored under the given id.
	 */
	public Object get(String id);
}
