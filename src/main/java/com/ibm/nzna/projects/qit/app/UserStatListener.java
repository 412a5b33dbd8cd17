package com.ibm.nzna.projects.qit.app;

// Notified when the user status changes.

public interface UserStatListener
{
	/**
	 * Called after the user status changes. Implementors must read the new state themselves.
	 */
	public void					userStatChanged();
}
