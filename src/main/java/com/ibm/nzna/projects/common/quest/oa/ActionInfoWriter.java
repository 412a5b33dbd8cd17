package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 *    Static functions to build the database SQL for the Action.<br>
 */
class ActionInfoWriter {

	/**
	 * Default schema used by getSQL and the one-argument getDeleteAllForActionSQL. Draft callers
	 * pass their own.
	 */
	private static final String SCHEMA = "oa";

	//
	// add, update, or remove additional info object based on the status
	//
	static String getSQL(AddtlInfo a) {
		String sql;
		// Status 2 inserts, 1 updates and 3 deletes; any other status gives an empty string.
		switch (a.getRecStatus()) {
			case PersistentRec.REC_INSERT: // new
				sql = getInsertSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_UPDATE: // updated
				sql = getUpdateSQL(a, SCHEMA);
				break;
			case PersistentRec.REC_DELETE: // delete
				sql = getDeleteSQL(a, SCHEMA);
				break;
			default:
				sql = "";
		}
		return sql;
	}//end of getSQL method

	/**
	 * Performs the insert operation into quest actionAddInfo table.
	 * Go through cascading insert functions to perform inserts.
	 * @param a The AddtlInfo object with the new add info.
	 * @param schema The schema name for the insert.
	 * @return A string of the raw SQL ready for SqlRunner.
	 */
	static String getInsertSQL(AddtlInfo a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("INSERT INTO ").append(schema).append(".actionAddInfo ").append("(actionAddInfoInd, actionInd, sortOrder, addInfo, ").append("titleInd, redirectFlag, languageInd, lastTranslated, ").append("docClassInd, dbUser, changedTime) ").append("VALUES (").toString());

		sb.append(a.getInd()).append(',');
		sb.append(a.getParentInd()).append(',');
		sb.append(a.getSortOrder()).append(',');
		// addInfo receives a fixed placeholder literal; no content of a is placed in this
		// statement.
		sb.append("'To be updated by PreparedStatement'").append(',');
		// A parent title ind of 0 is written as null.
		if (a.getParentTitleInd() == 0) {
			sb.append("null").append(',');
		} else {
			sb.append(a.getParentTitleInd()).append(',');
		}
		sb.append(DatabaseUtil.booleanToDB(a.getRedirectFlag())).append(',');
		sb.append(a.getLanguage().getInd()).append(',');
		sb.append(DatabaseUtil.timestampToDB(a.getLastTranslationDate())).append(',');
		sb.append(a.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// Country and condition rows are written only for language ind 1. For any other language,
		// only the info row and its embedded links and graphics are inserted.
		if (a.getLanguage().getInd() == 1) {
			// now build the country address inserts
			sb.append(
				CountryWriter.getInsertSQL(
					new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCountry").toString(),
					a.getInd(),
					a.getCountryList(),
					a.getDbUser()));

			// conditions
			sb.append(
				ConditionWriter.getInsertSQL(
					new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCond").toString(),
					a.getInd(),
					a.getConditions(),
					a.getDbUser()));
		}

		// doc links and graphics
		sb.append(getEmbeddedInsertSQL(a, schema));

		return sb.toString();
	}//end of getInsertSQL method

	/**
	 * Creates raw SQL for update statement that updates AddtlInfo on the
	 * quest actionAddInfo table.
	 */
	static String getUpdateSQL(AddtlInfo a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		sb.append(new StringBuffer("UPDATE ").append(schema).append(".actionAddInfo SET").toString());

		sb.append(" sortOrder=").append(a.getSortOrder());
		sb.append(",addInfo=").append("'To be updated by PreparedStatement'");
		sb.append(",titleInd=");
		if (a.getParentTitleInd() == 0) {
			sb.append("null");
		} else {
			sb.append(a.getParentTitleInd());
		}
		sb.append(",redirectFlag=").append(DatabaseUtil.booleanToDB(a.getRedirectFlag()));
		// languageInd is not updated
		sb.append(",lastTranslated=").append(DatabaseUtil.timestampToDB(a.getLastTranslationDate()));
		sb.append(",docClassInd=").append(a.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(a.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");
		// languageInd is matched in the WHERE and never set. The language therefore cannot change
		// through an update, and a row with another language is left alone.
		sb.append(" WHERE actionAddInfoInd=").append(a.getInd()).append(" AND languageInd=").append(a.getLanguage().getInd()).append(SqlRunner.END_DELIM);

		// Same language gate as the insert: country and condition rows change only for language
		// ind 1.
		if (a.getLanguage().getInd() == 1) {
			// check country address inserts / updates
			sb.append(
				CountryWriter.getUpdateSQL(
					new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCountry").toString(),
					"actionAddInfoInd",
					a.getInd(),
					a.getCountryList(),
					a.getOriginalCountryList(),
					a.getDbUser()));

			// conditions
			sb.append(
				ConditionWriter.getUpdateSQL(
					new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCond").toString(),
					"actionAddInfoInd",
					a.getInd(),
					a.getConditions(),
					a.getDbUser()));
		}

		// doc links and graphics - first delete the old and then link up the new
		sb.append(getEmbeddedUpdateSQL(a, schema));

		return sb.toString();
	}//end of getUpdateSQL method

	/**
	 * Creates raw SQL to delete AddtlInfo from the quest actionAddInfo
	 * table.  Also addresses cascading tables where additional information can
	 * be stored.
	 */
	static String getDeleteSQL(AddtlInfo a, String schema) {
		// Country, condition, link and graphic rows go first, and the actionAddInfo row is removed
		// last. These child deletes run for every language.
		StringBuffer sb = new StringBuffer(250);

		// flush the country list
		sb.append(
			CountryWriter.getDeleteSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCountry").toString(),
				"actionAddInfoInd",
				a.getInd()));

		// now clean up the conditions
		sb.append(
			ConditionWriter.getDeleteSQL(
				new StringBuffer(String.valueOf(schema)).append(".").append("actionInfoCond").toString(),
				"actionAddInfoInd",
				a.getInd()));

		// next clean up the links and the graphics
		sb.append(getEmbeddedDeleteSQL(a, schema));

		// now drop the additional information from the actionAddInfo table.
		sb.append(new StringBuffer("DELETE FROM ").append(schema).append(".actionAddInfo WHERE actionAddInfoInd=").toString()).append(a.getInd()).append(SqlRunner.END_DELIM);

		return sb.toString();
	}//end of getDeleteSQL method

	//
	// insert the embedded doc links and graphics
	//
	static String getEmbeddedInsertSQL(AddtlInfo a, String schema) {
		// One INSERT per embedded doc ind and per graphic. The VALUES lists carry no column names,
		// so their order must match the table columns. A null vector adds nothing, and doc inds
		// must be Integer objects.
		StringBuffer sb = new StringBuffer(250);

		// insert the document links
		Vector v = a.getEmbeddedDocInds();
		if (v != null) {
			int docInd;
			for (int i = 0; i < v.size(); i++) {
				docInd = ((Integer) v.elementAt(i)).intValue();

				sb.append(new StringBuffer("INSERT INTO ").append(schema).append(".actionInfoLinks VALUES(").toString());

				sb.append(a.getInd()).append(',');
				sb.append(docInd).append(',');
				sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
				sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
			}
		}

		// now do the graphics links, skipping deleted (3) and old (4) ones
		v = a.getEmbeddedGraphics();
		if (v != null) {
			AddtlInfoGraphic g;
			for (int i = 0; i < v.size(); i++) {
				g = (AddtlInfoGraphic) v.elementAt(i);

				if (g.getRecStatus() != PersistentRec.REC_DELETE
					&& g.getRecStatus() != PersistentRec.REC_NOINSERT) {

					sb.append(new StringBuffer("INSERT INTO ").append(schema).append(".actionInfoGraphic VALUES(").toString());

					sb.append(a.getInd()).append(',');
					sb.append(g.getGraphicInd()).append(',');
					sb.append(g.getLanguage().getInd()).append(',');
					sb.append(DatabaseUtil.timestampToDB(g.getLastTranslationDate())).append(',');
					sb.append(g.getDocClass().getInd()).append(',');
					sb.append(DatabaseUtil.stringToDB(a.getDbUser())).append(',');
					sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Rebuilds links and graphics by deleting all rows for this info and inserting the current
	 * set. The delete must come first; in the reverse order it would remove the rows just
	 * inserted. Graphics with status 3 or 4 are thereby dropped.
	 */
	static String getEmbeddedUpdateSQL(AddtlInfo a, String schema) {
		// the update for the doc links and graphics should go through
		// the delete and insert logic

		return new StringBuffer(String.valueOf(getEmbeddedDeleteSQL(a, schema))).append(getEmbeddedInsertSQL(a, schema)).toString();
	}

	/**
	 * Removes every link and graphic row of this info, whatever their status.
	 */
	static String getEmbeddedDeleteSQL(AddtlInfo a, String schema) {
		StringBuffer sb = new StringBuffer(250);

		// clean up the links and the graphics
		sb.append(new StringBuffer("DELETE FROM ").append(schema).append(".actionInfoLinks WHERE actionAddInfoInd=").toString()).append(a.getInd()).append(SqlRunner.END_DELIM);

		sb.append(new StringBuffer("DELETE FROM ").append(schema).append(".actionInfoGraphic WHERE actionAddInfoInd=").toString()).append(a.getInd()).append(SqlRunner.END_DELIM);

		return sb.toString();
	}

	//
	// delete all additional info of an action in the default schema
	//
	static String getDeleteAllForActionSQL(int actionInd) {
		return getDeleteAllForActionSQL(actionInd, SCHEMA);
	}

	/**
	 * Delete all addition info and cascading records for only ONE action.
	 * This will be used when an action is being deleted from the system.
	 * @param actionInd The parent action of the additional info.
	 * @param schema The schema name.
	 * @return The raw SQL of the delete rows.
	 */
	static String getDeleteAllForActionSQL(int actionInd, String schema) {

		// delete any conditions for these records
		StringBuffer sb = new StringBuffer(250);
		// sub-subtable records
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actioninfocond where actionaddinfoind in ").append(
				"(select distinct actionaddinfoind ").append(
				"from ").append(schema).append(".actionaddinfo where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);
		// cascade subtable records
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actioninfocountry where actionaddinfoind in ").append(
				"(select distinct actionaddinfoind ").append(
				"from ").append(schema).append(".actionaddinfo where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);

		// delete any attached links
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actioninfolinks where actionaddinfoind in ").append(
				"(select distinct actionaddinfoind ").append(
				"from ").append(schema).append(".actionaddinfo where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);
		// delete any attached graphics
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actioninfographic where actionaddinfoind in ").append(
				"(select distinct actionaddinfoind ").append(
				"from ").append(schema).append(".actionaddinfo where actionind=").toString()).append(
			actionInd).append(')').append(SqlRunner.END_DELIM);
		// next delete any attached additional info
		sb.append(
			new StringBuffer("DELETE from ").append(schema).append(".actionaddinfo where actionind=").toString()).append(
			actionInd).append(SqlRunner.END_DELIM);
		// The actionaddinfo rows are deleted last because the four deletes above find their rows
		// through a subquery on actionaddinfo. Removing it earlier would leave those rows behind.
		return sb.toString();
	}
}//end of ActionInfoWriter class
