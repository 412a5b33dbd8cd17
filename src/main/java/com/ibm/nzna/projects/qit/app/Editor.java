package com.ibm.nzna.projects.qit.app;

/**
 * A class that implements this interface can be used
 * as a data editor inside the application.
 */
public abstract interface Editor {
	/**
	 * Save the edited data object to the database.
	 */
	public boolean saveData();

	/**
	 * Populate the edit data from the appropriate
	 * rec in the database.
	 */
	public void refreshData();

}
