/*
 * Generates SQL for draft answer titles by passing every case to AnswerTitleWriter with the schema
 * fixed to "oadraft". Insert, update and delete are chosen from the title's record status, as in
 * the published writer.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerTitleDraftWriter
{
	private static final String SCHEMA = "oadraft";

	static String getSQL(Title t)
	{
		String sql;
		switch (t.getRecStatus())
		{
			case PersistentRec.REC_INSERT:
				sql = getInsertSQL(t, SCHEMA);
				break;
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(t, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(t, SCHEMA);
				break;
			default:
				// Titles that are unchanged or have any other status produce no SQL.
				sql = "";
				break;
		}
		return sql;
	}

	static String getInsertSQL(Title t, String schema)
	{
		return AnswerTitleWriter.getInsertSQL(t, schema);
	}

	static String getUpdateSQL(Title t, String schema)
	{
		return AnswerTitleWriter.getUpdateSQL(t, schema);
	}

	static String getDeleteSQL(Title t, String schema)
	{
		return AnswerTitleWriter.getDeleteSQL(t, schema);
	}

	//
	// Deletes all answer titles for a given question.
	//
	static String getDeleteAllForQuestionSQL(int questionDraftInd)
	{
		return AnswerTitleWriter.getDeleteAllForQuestionSQL(questionDraftInd, SCHEMA);
	}

	//
	// Used for answer deletion.
	//
	static String getDeleteAllForAnswerSQL(int answerInd)
	{
		return AnswerTitleWriter.getDeleteAllForAnswerSQL(answerInd, SCHEMA);
	}
}
