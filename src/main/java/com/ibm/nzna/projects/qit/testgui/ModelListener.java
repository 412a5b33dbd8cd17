/*
 * Callback that the machine-model tree invokes after each installation of a new tree model.
 */
package com.ibm.nzna.projects.qit.testgui;

public interface ModelListener
{
	/**
	 * Takes no arguments, so listeners must read the tree itself for new contents.
	 */
	public void modelChanged();
}
