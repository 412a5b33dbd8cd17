package com.ibm.appsure.app.shared.gui;

import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Root tree node.
*/

public class RootNode extends DefaultMutableTreeNode {

}
