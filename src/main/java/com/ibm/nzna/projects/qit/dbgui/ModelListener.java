package com.ibm.nzna.projects.qit.dbgui;

/**
 * An interface for listening for when the model has changed...
 */
public interface ModelListener
{
	/**
	 * Fired when the model has changed
	 */
	public void modelChanged();
}
