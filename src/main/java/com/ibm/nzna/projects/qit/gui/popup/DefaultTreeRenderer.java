package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.doc.docmaint.DefaultTreeComponent;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Default Tree Renderer passes data on to a Default Tree Component.
 */
public class DefaultTreeRenderer implements TreeCellRenderer {
	/**
	 * A single component is reused for every cell, so each call overwrites the state left by the
	 * previous cell.
	 */
	private DefaultTreeComponent	filterComp = null;

	public DefaultTreeRenderer() {
		filterComp = new DefaultTreeComponent();
	}

	/**
	 * Passes the information down to the DefaultTreeComponent and return that component
	 * for the tree to draw.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// refreshData must run before the return, or the tree would paint the data of the last
		// cell drawn instead of this one.
		filterComp.refreshData(value, sel, expanded, leaf, row, hasFocus);
		return(filterComp);
	}

	public void setPreferredWidth(int width) {
		filterComp.setPreferredWidth(width);
	}
}
