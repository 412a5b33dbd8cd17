package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class generates SQL statements to insert, modify, or delete a SymptomTitleDraft, plus
 * delete all SymptomTitleDrafts for a Symptom.
 *
 * @see	com.ibm.nzna.projects.common.quest.oa.SymptomTitleWriter
 */
class SymptomTitleDraftWriter {

	/**
	 * Every statement here targets the draft schema. The shared SymptomTitleWriter builds the SQL
	 * for the schema it is given.
	 */
	private static final String SCHEMA = "oadraft";

	/**
	 * Get the SQL statement for a SymptomTitleDraft, based on its status
	 * @param	t	the SymptomTitleDraft whose SQL is to be retrieved
	 * @return	a String containing the statement
	 * @see		#getInsertSQL
	 * @see		#getUpdateSQL
	 * @see		#getDeleteSQL
	 */
	static String getSQL(SymptomTitle t) {
		String sql;
		// Status 1 gives an UPDATE, 2 an INSERT and 3 a DELETE. Status 0 or any other value gives
		// an empty string, so unchanged titles add nothing.
		switch (t.getRecStatus()) {
		case PersistentRec.REC_UPDATE:
			sql = getUpdateSQL(t, SCHEMA);
			break;
		case PersistentRec.REC_INSERT:
			sql = getInsertSQL(t, SCHEMA);
			break;
		case PersistentRec.REC_DELETE:
			sql = getDeleteSQL(t, SCHEMA);
			break;
		case PersistentRec.REC_NOCHANGE:
		default:
			sql = "";
			break;
		}
		return sql;
	}
	
    static String getInsertSQL(SymptomTitle t, String schema) {
		return SymptomTitleWriter.getInsertSQL(t, schema);
	}
    
    static String getUpdateSQL(SymptomTitle t, String schema) {
		return SymptomTitleWriter.getUpdateSQL(t, schema);
	}

	/**
	 * Get the SQL which deletes a SymptomTitleDraft
	 */
    static String getDeleteSQL(SymptomTitle t, String schema) {
		return SymptomTitleWriter.getDeleteSQL(t, schema);
	}

	/**
	 * Get the SQL which deletes all the SymptomTitleDrafts for a Symptom
	 * @param	symptomInd	the Symptom's indicator
	 * @return	a String containing the delete statement
	 */
	static String getDeleteAllForSymptomSQL(int symptomInd) {
		// Called by SymptomDraftWriter.getDeleteSQL after nodes and edge groups are removed and
		// before the symptom row is deleted.
		return SymptomTitleWriter.getDeleteAllForSymptomSQL(symptomInd, SCHEMA);
	}
}
