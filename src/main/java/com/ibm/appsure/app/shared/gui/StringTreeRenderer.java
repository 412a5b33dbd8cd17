package com.ibm.appsure.app.shared.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree renderer for string menu items.
 */

public class StringTreeRenderer implements TreeCellRenderer {
	/**
	 * One component is shared by every row and refreshed on each call. A returned component is
	 * valid only until the next call.
	 */
	private StringTreeComponent			filterComp = null;//ui component

	/**
	 * Return the component for the tree object passed in.
	 * @param tree the tree component.
	 * @param val the object.
	 * @param selected true if selected.
	 * @param expanded true if expanded.
	 * @param leaf true if leaf node.
	 * @param row the row index.
	 * @param hasFocus true if has focus.
	 */	
	public Component getTreeCellRendererComponent(JTree tree,
												  Object val,
												  boolean selected,
												  boolean expanded,
                                                  boolean leaf,
												  int row,
												  boolean hasFocus) {
		// All the per-row state is pushed into the shared component before it is returned.
		filterComp.refreshData(val, selected, expanded, leaf, row, hasFocus);//refresh the ui

		return filterComp;
	}

	/**
	 * Set the preferred width.
	 * @param width new preffered width.
	 */
	public void setPreferredWidth(int width) {
		// Applies to every row, since there is only one component.
		filterComp.setPreferredWidth(width);
	}

	/**
	 * Constuct a new StringTreeRenderer.
	 */
	public StringTreeRenderer() {
		super();

		filterComp = new StringTreeComponent();//create the ui
	}
}
