/*
 * A tree node holding a display name, an SQL string and a view level string. toString returns the
 * name for display, and toSQL returns the stored SQL unchanged. All three fields start null.
 */
package com.ibm.nzna.shared.gui;

public class ViewTreeNode extends MutableTreeWrapper {
	private String			name = null;
	private String			sql = null;
	private String			viewLevel = null;
public ViewTreeNode() {
	super();
}
public ViewTreeNode(String name, String sql) {
	super();
	
	setName(name);
	setSQL(sql);
}
	public String toSQL() {
		return sql;
	}
	public String toString() {
		return name;
	}
	public void setName(String newName) {
		name = newName;
	}
	public void setSQL(String newSql) {
		sql = newSql;
	}
	public String getViewLevel() {
		return viewLevel;
	}
	public void setViewLevel(String arg) {
		viewLevel = arg;
	}
}
