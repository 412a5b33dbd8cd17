package com.ibm.appsure.app.shared.gui;

/**
 * Used in the context of viewing SQL files. Stores the name and SQL
 */

public class ViewTreeNode extends MutableTreeWrapper {
	private String			name = null;//name of the node
	private String			sql = null;//the sql string

	/**
	 * Return the sql field.
	 * @return sql field as a string.
	 */
	public String toSQL() {
		return sql;
	}

	/**
	 * Return the name field.
	 * @return name field as a string.
	 */
	public String toString() {
		// Trees show the name; the SQL is read only through toSQL.
		return name;
	}

	/**
	 * Set the name field.
	 * @param newName name field.
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * Set the sql field.
	 * @param newSql sql field.
	 */
	public void setSQL(String newSql) {
		this.sql = newSql;
	}

	/**
	 * Create a new ViewTreeNode
	 */
	public ViewTreeNode() {
		// No data object is set, so compareTo returns 0 until setDataObject is called.
		super();
	}

	/**
	 * Create a new ViewTreeNode
	 * @param name		name field.
	 * @param sql		SQL mapped to name.
	 */
	public ViewTreeNode(String name, String sql) {
		super();

		setName(name);
		setSQL(sql);
	}
}
