/*
 * Builds SQL text for answer conclusions in the oadraft schema. It picks the insert, update or
 * delete statement from the record status and hands the text building to AnswerConclWriter with
 * the schema set to oadraft. The delete-all helpers clear every conclusion of a question or an
 * answer in that schema.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerConclDraftWriter {

	private static final String SCHEMA = "oadraft";

	static String getSQL(AnswerConcl a) {
		String sql = "";

		// Any status other than update, insert or delete, such as REC_NOCHANGE, matches no case
		// and returns an empty string, so nothing is written.
		switch (a.getRecStatus()) {
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_INSERT:
				// for these, if its new there will be no field values to reset
				sql = getInsertSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(a, SCHEMA);
				break;
		}

		return sql;
	}

	static String getInsertSQL(AnswerConcl a, String schema) {
		return AnswerConclWriter.getInsertSQL(a, schema);
	}
	static String getUpdateSQL(AnswerConcl a, String schema) {
		return AnswerConclWriter.getUpdateSQL(a, schema);
	}
	static String getDeleteSQL(AnswerConcl a, String schema) {
		return AnswerConclWriter.getDeleteSQL(a, schema);
	}

	static String getDeleteAllForQuestionSQL( int questionDraftInd ) {
		return AnswerConclWriter.getDeleteAllForQuestionSQL( questionDraftInd, SCHEMA );
	}

	static String getDeleteAllForAnswerSQL( int answerInd ) {
		return AnswerConclWriter.getDeleteAllForAnswerSQL( answerInd, SCHEMA );
	}

}
