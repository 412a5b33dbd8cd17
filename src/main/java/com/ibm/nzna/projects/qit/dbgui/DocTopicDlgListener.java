package com.ibm.nzna.projects.qit.dbgui;

/**
 * The DocTopicDlgListener gets the results back from the DocTopicDlg.
 */
public interface DocTopicDlgListener
{
	/**
	 * Execute an add.
	 */
	public void docTopicDlgAdd(Object c[]);
}
