package com.ibm.nzna.shared.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Tree cell renderer that displays String trees.
 */
public class StringTreeRenderer implements TreeCellRenderer {
	// Components
	private StringTreeComponent		filterComp = null;

public StringTreeRenderer() {
    super();
	
	// One component is reused for every cell, so each call overwrites the state set for the
	// previous row.
	filterComp = new StringTreeComponent();
}
/**
 * Refreshes the single shared component with this cell's state and returns it.
 */
public Component getTreeCellRendererComponent(JTree jTree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	filterComp.refreshData(value, selected, expanded, leaf, row, hasFocus);
	
	return filterComp;
}
/**
 * Because the component is shared, the width applies to every row.
 */
public void setPreferredWidth(int width) {
	filterComp.setPreferredWidth(width);
}
}
