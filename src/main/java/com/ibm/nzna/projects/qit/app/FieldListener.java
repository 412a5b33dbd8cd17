package com.ibm.nzna.projects.qit.app;

/**
 * A field listener listens for updates to part of database records.
 * Since there can be multiple items of the same object TYPE in the
 * database, it is necessary to differentiate them by ID. Since multiple
 * fields may be monitored for a given ID, the "isField" method should
 * be used to determine if the field is one the object wants to listen
 * to.
 */
public abstract interface FieldListener {
	/**
	 * This fires when a database record is updated.
	 * @param id the item id
	 * @param field the field number in the table
	 */
	public void fieldChanged(Object id, int field);

	/**
	 * This filter method should be used to let
	 * an object agree to do something with an event.
	 * @param field the field number in the table
	 */
	public boolean isField(int field);
}
