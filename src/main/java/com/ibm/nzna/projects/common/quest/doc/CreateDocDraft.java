/*
 * Immutable result of a draft-creation attempt. It holds a return code from the DRAFT_ constants,
 * the SQL code reported with it and the draft; the constructor fixes all three, and the getters
 * only read them.
 */
package com.ibm.nzna.projects.common.quest.doc;

public class CreateDocDraft
{
	/**
	 * Codes run from 0 to 5, with 3 meaning misfit. CreateDocumentDraft repeats these values but
	 * does not define 3.
	 */
	public static final int DRAFT_NONE  = 0;                //NONE
	public static final int DRAFT_ALREADY_EXISTS  = 1;      //ALREADY EXISTS
	public static final int DRAFT_RECYCLED  = 2;            //RECYCLED
	public static final int DRAFT_MISFIT  = 3;              //MISFIT
	public static final int DRAFT_CREATED  = 4;             //CREATED
	public static final int DRAFT_SQL_ERROR  = 5;           //SQL ERROR

	private DocumentDraft documentDraft = null;
	private int sqlCode;
	private int returnCode;

	public CreateDocDraft(int returnCode, int sqlCode, DocumentDraft documentDraft)
	{
		this.returnCode = returnCode;
		this.sqlCode = sqlCode;
		this.documentDraft = documentDraft;
	}


	public DocumentDraft getDocumentDraft()
	{
		return documentDraft;
	}

	public int getSqlCode()
	{
		return sqlCode;
	}
	public int getReturnCode()
	{
		return returnCode;
	}

}
