package com.ibm.nzna.projects.qit.app;

/**
 * PropertyListener.java
 * <p>
 * Whenever a property is changed in the properties system, and that item has
 * a listener to listen to that property, it is notified when that item
 * is changed.  This is used to be able to change defaults within the
 * application when a property value is changed.
 */

public interface PropertyListener
{
	public void	propertyChanged(int propID, Object object);

}//PropertyListener
