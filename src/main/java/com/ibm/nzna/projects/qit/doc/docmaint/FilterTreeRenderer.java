package com.ibm.nzna.projects.qit.doc.docmaint;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Get a component for the filter tree.
 */
public class FilterTreeRenderer implements TreeCellRenderer {

	private FilterTreeComponent filterComp = null;

	/**
	 * Constructor.
	 */
	public FilterTreeRenderer() {
		super();

		filterComp = new FilterTreeComponent();
	}

	/**
	 * Get a component for the filter tree.
	 */
	public Component getTreeCellRendererComponent (
		JTree tree, Object val, 
		boolean sel, boolean exp, boolean leaf, 
		int row, boolean hasFocus) {

		// One component instance serves every row. JTree paints it like a stamp, so refreshData
		// must reset all per-row state on each call.
		filterComp.refreshData(val, sel, exp, leaf, row, hasFocus);

		return filterComp;
	}

	public void setPreferredWidth(int width) {
		filterComp.setPreferredWidth(width);
	}

}
