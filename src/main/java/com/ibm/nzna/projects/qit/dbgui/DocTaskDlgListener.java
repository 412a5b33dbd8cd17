package com.ibm.nzna.projects.qit.dbgui;

/**
 * The DocTaskDlgListener gets the results back from the DocTaskDlg.
 */
public interface DocTaskDlgListener
{
	/**
	 * Execute an add.
	 */
	public void docTaskDlgAdd(Object c[]);
}
