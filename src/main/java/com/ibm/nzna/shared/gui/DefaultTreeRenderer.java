/*
 * Tree cell renderer that returns one shared DefaultTreeComponent for every cell, refreshed with
 * that cell's value and state. setPreferredWidth therefore sets the width of all rows at once.
 */
package com.ibm.nzna.shared.gui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class DefaultTreeRenderer implements TreeCellRenderer
{

private DefaultTreeComponent filterComp = null;

public DefaultTreeRenderer()
{
	filterComp = new DefaultTreeComponent();
}

public Component getTreeCellRendererComponent(
		JTree pTree,
		Object pValue,
		boolean pSelected,
		boolean pExpanded,
		boolean pLeaf,
		int pRow,
		boolean pHasFocus)
{
	filterComp.refreshData(pValue, pSelected, pExpanded, pLeaf, pRow, pHasFocus);
	return filterComp;
}

public void setPreferredWidth(int p_width)
{
	filterComp.setPreferredWidth(p_width);
}

}
