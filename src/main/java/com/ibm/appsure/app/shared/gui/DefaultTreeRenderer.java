/*
 * Renders each JTree cell with one shared DefaultTreeComponent: every call reloads it with the
 * cell's value and state, then returns that same instance.
 */
package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DefaultTreeComponent;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class DefaultTreeRenderer implements TreeCellRenderer	{

	private	DefaultTreeComponent	filterComp = null;
	
public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,  boolean expanded, boolean leaf, int row, boolean hasFocus)	{
	
	filterComp.refreshData(value,isSelected,expanded,leaf,row,hasFocus);
	return(filterComp);

	}

/**
 * Applies to the shared component, so every rendered row uses this width.
 */
public void setPreferredWidth(int width)	{

	filterComp.setPreferredWidth(width);

	}

public DefaultTreeRenderer()	{

	filterComp = new DefaultTreeComponent();

	}

}
