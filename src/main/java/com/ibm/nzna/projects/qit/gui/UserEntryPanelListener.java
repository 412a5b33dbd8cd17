package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.UserRec;

/**
 * This interface is used to implement a listener for the user entry panel.
 */
public interface UserEntryPanelListener {
	/**
	 * Called when a user has been selected.
	 */
	public void userSelected(UserRec rec);
}
