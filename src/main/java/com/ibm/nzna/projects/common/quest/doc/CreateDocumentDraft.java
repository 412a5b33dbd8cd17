/*
 * Carries the outcome of creating a document draft: a DRAFT_ return code, an SQL code and the
 * draft. All three are set once in the constructor and exposed only through getters.
 */
package com.ibm.nzna.projects.common.quest.doc;

public class CreateDocumentDraft
{
	/**
	 * Same values as the CreateDocDraft codes, except that 3 is not defined here, so the numbering
	 * jumps from 2 to 4.
	 */
	public static final int DRAFT_NONE  = 0;                //NONE
	public static final int DRAFT_ALREADY_EXISTS  = 1;      //ALREADY EXISTS
	public static final int DRAFT_RECYCLED  = 2;            //RECYCLED
	public static final int DRAFT_CREATED  = 4;             //CREATED
	public static final int DRAFT_SQL_ERROR  = 5;           //SQL ERROR

	private DocumentDraft documentDraft = null;
	private int sqlCode;
	private int returnCode;

	public CreateDocumentDraft(int returnCode, int sqlCode, DocumentDraft documentDraft)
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
