/*
 * A tree node that carries a description string, an integer id and any data object. toString
 * returns the description, so a tree that labels nodes by toString shows it.
 */
package com.ibm.nzna.shared.gui;

import javax.swing.tree.DefaultMutableTreeNode;

public class StringTreeNode extends DefaultMutableTreeNode {
	private String			descript = null;
	/**
	 * Stays -1 when a constructor without an id argument is used.
	 */
	private int				id = -1;
	private Object			data = null;
public StringTreeNode(String pDescript) {
	super();
	setDescript(pDescript);
}
public StringTreeNode(String pDescript, int pId) {
	super();
	setDescript(pDescript);
	setId(pId);
}
public StringTreeNode(String pDescript, int pId, Object pData) {
	super();
	
	setDescript(pDescript);
	setId(pId);
	setData(pData);
}
public StringTreeNode(String pDescript, Object pData) {
	// Apart from the implicit super() call, this matches the explicit constructors: the id keeps
	// its default of -1.
	this.setDescript(pDescript);
	this.setData(pData);
}
public String toString() {
	return descript;
}
	public void setData(Object newData) {
		data = newData;
	}
	public Object getData() {
		return data;
	}
	public void setId(int newId) {
		id = newId;
	}
	public int getId() {
		return id;
	}
	public void setDescript(String newDescript) {
		descript = newDescript;
	}
}
