/*
 * Declares one callback, nodeFocusReceived, which takes an ObjectNode.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

public interface VisioListener {

	public void nodeFocusReceived(ObjectNode node);

}
