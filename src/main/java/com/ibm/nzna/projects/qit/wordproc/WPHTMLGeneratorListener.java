/*
 * Callback that receives a status string during HTML generation.
 */
package com.ibm.nzna.projects.qit.wordproc;

public interface WPHTMLGeneratorListener
{
	public void HTMLGeneratorStatus(String stat);
}
