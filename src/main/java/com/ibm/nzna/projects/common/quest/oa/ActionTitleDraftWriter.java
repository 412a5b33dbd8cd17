package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.shared.pom.PersistentRec;

//-----------------------------------------------------------------------------
// ActionTitleDraftWriter
class ActionTitleDraftWriter {

	/**
	 * Draft titles use the same table layout under the oadraft schema. Each method here forwards
	 * to ActionTitleWriter with this schema.
	 */
	private static final String SCHEMA = "oadraft";

	
	// getSQL
	// output the sql for this object
	static String getSQL(Title title) {
		String sql = "";

		// Status 1 gives an UPDATE, 2 an INSERT and 3 a DELETE. Any other status, such as 0 for
		// unchanged, returns an empty string, so nothing is written.
		switch (title.getRecStatus()) {
		case PersistentRec.REC_UPDATE:
			sql = getUpdateSQL(title, SCHEMA);
			break;

		case PersistentRec.REC_INSERT:
			sql = getInsertSQL(title, SCHEMA);
			break;

		case PersistentRec.REC_DELETE:
			sql = getDeleteSQL(title, SCHEMA);
			break;
		}

		return sql;
	}


	// getInsertSQL 
	// output the sql to insert a new object and the sub-objects
	static String getInsertSQL(Title title, String schema) {
		// forward to combined version
		return ActionTitleWriter.getInsertSQL(title, schema);
	}


	// getUpdateSQL 
	// output the sql to update an existing object and the sub-objects
	static String getUpdateSQL(Title title, String schema) {
		// forward to combined version
		return ActionTitleWriter.getUpdateSQL(title, schema);
	}


	// getDeleteSQL 
	// output the sql to delete an existing object and the sub-objects
	static String getDeleteSQL(Title title, String schema) {
		// forward to combined version
		return ActionTitleWriter.getDeleteSQL(title, schema);
	}


	// getDeleteAllForActionSQL
	// delete all action titles for an action draft
	static String getDeleteAllForActionSQL(int actionDraftInd) {
		// forward to combined version
		return ActionTitleWriter.getDeleteAllForActionSQL(actionDraftInd, SCHEMA);
	}

}
