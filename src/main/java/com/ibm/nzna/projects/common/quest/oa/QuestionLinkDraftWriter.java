package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * Writes document link records to the oadraft schema. All statements are built by
 * QuestionLinkWriter with the schema passed in.
 */
class QuestionLinkDraftWriter {

	private static final String SCHEMA = "oadraft";

	/**
	 * Method to generate and return a SQL statement for the
	 * passed document link object.
	 * @param	DocLink
	 * @return	String
	 */
	static String getSQL(DocLink d)
	{
		String sql;

		// Status 1 is update, 2 is add and 3 is delete. Any other status returns an empty string.
		switch(d.getRecStatus())
		{
			case PersistentRec.REC_UPDATE:		/* update */
				sql = getUpdateSQL(d, SCHEMA);
				break;
			case PersistentRec.REC_INSERT:		/* add */
				sql = getInsertSQL(d, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:		/* delete */
				sql = getDeleteSQL(d, SCHEMA);
				break;
			default:
				sql = "";
				break;
		}

		return sql;
	}

	/**
	 * Method to generate and return a SQL insert statement for the
	 * passed document link object.
	 * @param	DocLink
	 * @param	String
	 * @return	String
	 */
	static String getInsertSQL(DocLink d, String schema)
	{
		return QuestionLinkWriter.getInsertSQL(d, schema);
	}

	/**
	 * Method to generate and return a SQL update statement for the
	 * passed document link object.
	 * @param	DocLink
	 * @param	String
	 * @return	String
	 */
	static String getUpdateSQL(DocLink d, String schema)
	{
		return QuestionLinkWriter.getUpdateSQL(d, schema);
	}
	
	/**
	 * Method generate and return a delete statement for the
	 * passed document link object, and any associated records.
	 * @param	DocLink
	 * @return	String
	 */
	static String getDeleteSQL(DocLink d, String schema)
	{
		return QuestionLinkWriter.getDeleteSQL(d, schema);
	}

	/**
	 * Method to generate and return a delete all link
	 * document records for the passed question.
	 * @param	int
	 * @return	String
	 */
	static String getDeleteAllForQuestionSQL(int questionDraftInd)
	{
		// The draft schema is passed so that the delete-all removes draft link rows only.
		return QuestionLinkWriter.getDeleteAllForQuestionSQL(questionDraftInd, SCHEMA);
	}

}
