package com.ibm.appsure.app.shared.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Allows for a description, id and data with a tree node.
 */

public class StringTreeNode extends DefaultMutableTreeNode {
	private String		descript = null;//descrition
	/**
	 * -1 means no status id was given.
	 */
	private int			id = -1;//status id
	private Object		data = null;//data

	/**
	 * Return the descript field.
	 * @return descript field as a string.
	 */
	public String toString() {
		// Trees use toString as the label, so the description is what gets shown. It may be null.
		return descript;
	}

	/**
	 * Set the data field.
	 * @param newData data field.
	 */
	public void setData(Object newData) {
		this.data = newData;
	}

	/**
	 * Return the data field.
	 * @return data field.
	 */
	public Object getData() {
		return data;
	}

	/**
	 * Set the status id.
	 * @param statusId status id.
	 */
	public void setId(int statusId) {
		this.id = statusId;
	}

	/**
	 * Return the status id.
	 * @return status id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Set the descript field.
	 * @param newDescription descript field.
	 */
	public void setDescript(String newDescription) {
		this.descript = newDescription;
	}

	/**
	 * Create a new StringTreeNode style node.
	 * @param       descript - description of the node.
	 */
	public StringTreeNode(String descript) {
		super();

		// The id stays -1 and data stays null.
		setDescript(descript);
	}

	/**
	 * Create a new StringTreeNode style node.
	 * @param descript		descript field.
	 * @param statusId		status id.
	 */
	public StringTreeNode(String descript, int statusId) {
		super();

		setDescript(descript);
		setId(statusId);
	}

	/**
	 * Create a new StringTreeNode style node.
	 * @param descript		descript field.
	 * @param newData		data field.
	 */
	public StringTreeNode(String descript, Object newData) {
		super();

		setDescript(descript);
		setData(newData);
	}

	/**
	 * Create a new StringTreeNode style node.
	 * @param descript		descript field.
	 * @param statusId		status id.
	 * @param newData		data field.
	 */
	public StringTreeNode(String descript, int statusId, Object newData) {
		super();

		setDescript(descript);
		setId(statusId);
		setData(newData);
	}
}
