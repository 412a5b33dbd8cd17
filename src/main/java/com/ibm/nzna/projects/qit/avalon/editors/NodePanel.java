package com.ibm.nzna.projects.qit.avalon.editors;

/**
 * Implemented by panels that display a flow node.
 */

public interface NodePanel {

/**
 * Gives the panel the flow node to display.
 */
public void setNode(FlowNode node);


public void refresh();

}

// End NodePanel Interface.
