package com.ibm.nzna.shared.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is the Root Node for which everything else hangs off the Tree.
 */
public class RootNode extends DefaultMutableTreeNode
{
}
