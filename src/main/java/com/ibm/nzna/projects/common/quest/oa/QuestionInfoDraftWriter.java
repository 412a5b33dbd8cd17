package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Writes additional info records to the oadraft schema. All statements are built by
 * QuestionInfoWriter with the schema passed in.
 */
class QuestionInfoDraftWriter {

	private static final String SCHEMA = "oadraft";

	/**
	 * Method to generate and return a SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @return	String
	 */
	static String getSQL(AddtlInfo a)
	{
		String sql;

		switch(a.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:		/* update */
				sql = getUpdateSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_INSERT:		/* add */
				sql = getInsertSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:		/* delete */
				sql = getDeleteSQL(a, SCHEMA);
				break;
			default:
				sql = "";
				break;
		}

		return sql;
	}

	/**
	 * Method to generate and return an insert SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @param	Schema
	 * @return	String
	 */
	static String getInsertSQL(AddtlInfo a, String schema)
	{
		return QuestionInfoWriter.getInsertSQL(a, schema);
	}

	/**
	 * Method to generate and return an update SQL statement for the
	 * passed info box.
	 * @param	AddtlInfo
	 * @param	Schema
	 * @return	String
	 */
	static String getUpdateSQL(AddtlInfo a, String schema)
	{
		return QuestionInfoWriter.getUpdateSQL(a, schema);
	}
	
	/**
	 * Method generate and return a delete statement for the
	 * passed info box, and any associated records.
	 * @param	AddtlInfo
	 * @return	String
	 */
	static String getDeleteSQL(AddtlInfo a, String schema)
	{
		return QuestionInfoWriter.getDeleteSQL(a, schema);
	}

	/**
	 * Method to generate and return a delete all additional information
	 * records for the passed question.
	 * @param	int
	 * @return	String
	 */
	static String getDeleteAllForQuestionSQL(int questionDraftInd)
	{
		// The schema is passed explicitly because the one-argument QuestionInfoWriter overload
		// targets "oa".
		return QuestionInfoWriter.getDeleteAllForQuestionSQL(questionDraftInd, SCHEMA);
	}

}
