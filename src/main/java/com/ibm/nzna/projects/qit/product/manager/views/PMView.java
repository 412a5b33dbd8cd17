/*
 * Describes a product-management view: its brand, a tree model and how to refresh a subtree, plus
 * the SQL and the column names and widths used to list its rows.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.shared.gui.ViewTreeNode;

import javax.swing.tree.DefaultTreeModel;

public abstract interface PMView{
	public abstract TypeCategoryRec getBrand();
	public abstract DefaultTreeModel getJTreeModel();
	public abstract void refreshViewTree(DefaultTreeModel model,ViewTreeNode root);
	public abstract int getTitlePadding();
	public abstract String getName();
	public abstract String getFullSQL();
	public abstract String[] getColumnNames();
	public abstract int[] getColumnWidths();
}
