package com.ibm.nzna.projects.qit.wordproc;

/**
 * Value object holding word processor content
 */
public class WordProcRec
{
	/**
	 * Starts as an empty string, not null.
	 */
	public String content			= "";

	public WordProcRec() {}
}
