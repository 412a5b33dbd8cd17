package com.ibm.nzna.projects.qit.app;

/**
 * This interface is implemented by any object that wishes to
 * be notified that an applet has been added or removed from the
 * system.
 */
public interface AppletSystemListener
{
	/**
	 * An applet was added.
	 */
	public void appletAdded();

	/**
	 * An applet has been removed.
	 */
	public void appletRemoved();
}
