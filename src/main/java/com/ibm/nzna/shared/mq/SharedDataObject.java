package com.ibm.nzna.shared.mq;

/**
 * Object that holds the id and data for an object that can be passed around
 * to be shared between services.
 */
public class SharedDataObject {

	public String id = null;
	public Object object = null;

	public SharedDataObject(String id, Object object) {
		this.id = id;
		this.object = object;
	}

}
