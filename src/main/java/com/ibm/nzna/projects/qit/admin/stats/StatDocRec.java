/*
 * Plain data record for one document's statistics. Every public field starts as an empty string or
 * zero rather than null, and callers read and set the fields directly.
 */
package com.ibm.nzna.projects.qit.admin.stats;

public class StatDocRec
{
	public String status = "";
	public int workInd = 0;
	public String changedTime = "";
	public int docClassInd = 0;
	public String stopDate = "";
	public String notesId = "";
	public String title = "";
	public String owner = "";
	public String requestor = "";
	public int metricInd = 0;
	public int docTypeInd = 0;
	public int docInd = 0;
	public String language = "";
	public int existingDocInd = 0;
	public String startDate = "";
	public String dbUser = "";
	public String accessSupport = "";
	public String categories = "";
	public String eMailable = "";
	public String hotNewsDate = "";
	public String brands = "";
	public String family =  "";
	public String machines = "";
	public String models = "";

	public StatDocRec()
	{
	}

	/**
	 * Sets only the document index and start date. Every other field keeps its empty or zero
	 * default.
	 */
	public StatDocRec(int in_docInd, String in_startDate)
	{
		docInd = in_docInd;
		startDate = in_startDate;
	}
}
