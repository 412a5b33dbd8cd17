package com.ibm.nzna.projects.qit.app;

/**
 *  All Quest Processes must implement these methods.
 */

public interface QuestProcess {
	/**
	 * Each process supplies a name and can be stopped through stopProcess.
	 */
	public String getProcessName();
	public void   stopProcess();

}
