/*
 * Holder that pairs a view's tree model with the view that built it.
 */
package com.ibm.nzna.projects.qit.product.manager.views;

import javax.swing.tree.DefaultTreeModel;

public class PMViewModel{
	public DefaultTreeModel treeModel = null;
	public PMView pmView = null;
}
