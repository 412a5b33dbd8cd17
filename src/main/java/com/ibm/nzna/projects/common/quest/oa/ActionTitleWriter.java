/*
 * Builds SQL scripts for action title rows and their country and condition link rows, with each
 * statement ended by SqlRunner.END_DELIM. getSQL picks insert, update or delete from the title's
 * record status and uses the oa schema. The methods that take a schema argument let
 * ActionTitleDraftWriter reuse the same text for oadraft. Country and condition rows are written
 * on insert and update only for language index 1. Every delete removes link rows before the title
 * rows.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.pom.PersistentRec;

//-----------------------------------------------------------------------------
// ActionTitleWriter
class ActionTitleWriter {

	/**
	 * Schema used by getSQL and by the one-argument getDeleteAllForActionSQL.
	 */
	private static final String SCHEMA = "oa";

	
	// getSQL
	// output the sql for this object
	static String getSQL(Title title) {
		// Any status other than the three cases, such as REC_NOCHANGE, returns this empty string,
		// so callers append nothing for that title.
		String sql = "";

		switch (title.getRecStatus()) {
		case PersistentRec.REC_UPDATE:
			log("Saving Action Title for UPDATE");
			sql = getUpdateSQL(title, SCHEMA);
			break;

		case PersistentRec.REC_INSERT:
			log("Saving Action Title for INSERT");
			sql = getInsertSQL(title, SCHEMA);
			break;

		case PersistentRec.REC_DELETE:
			log("Saving Action Title for DELETE");
			sql = getDeleteSQL(title, SCHEMA);
			break;
		}

		return sql;
	}


	// getInsertSQL 
	// output the sql to insert a new object and the sub-objects
	static String getInsertSQL(Title title, String schema) {
		// 250 is only an initial capacity; the buffer grows as needed.
		StringBuffer buf = new StringBuffer(250);

        // insert the action title
		String sql = "INSERT INTO " + schema + ".actionTitle "
				+ "(actionTitleInd, actionInd, sortOrder, title, languageInd, "
                + "lastTranslated, docClassInd, dbUser, changedTime) " + "VALUES (";

        buf.append(sql);

        // Values follow the column list order; the parent index fills the actionInd column.
        buf.append(title.getInd()).append(',');
        buf.append(title.getParentInd()).append(',');
        buf.append(title.getSortOrder()).append(',');
        // Text and timestamp values go through DatabaseUtil conversions before they are placed in
        // the statement.
        buf.append(DatabaseUtil.stringToDB(title.getTitle())).append(',');
        buf.append(title.getLanguage().getInd()).append(',');
        buf.append(DatabaseUtil.timestampToDB(title.getLastTranslationDate())).append(',');
        buf.append(title.getDocClass().getInd()).append(',');
        buf.append(DatabaseUtil.stringToDB(title.getDbUser())).append(',');
        // changedTime comes from the database clock, not from the Title object.
        buf.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// Only a language 1 title carries countries and conditions; a title in language 2, for
		// example, produces the single INSERT above.
		if (title.getLanguage().getInd() == 1) {
            // insert the country list and conditions as well for language 1
            buf.append(CountryWriter.getInsertSQL(schema + ".actionTitleCountry", title.getInd(),
                    title.getCountryList(), title.getDbUser()));
            buf.append(ConditionWriter.getInsertSQL(schema + ".actionTitleCond", title.getInd(),
					title.getConditions(), title.getDbUser()));
		}

        return buf.toString();
	}


	// getUpdateSQL 
	// output the sql to update an existing object and the sub-objects
	static String getUpdateSQL(Title title, String schema) {
		StringBuffer buf = new StringBuffer(250);

        // update the action titles
        String sql = "UPDATE " + schema + ".actionTitle SET";
        buf.append(sql);

        // actionInd and languageInd are not in the SET list, so an update never moves a title to
        // another action or language.
        buf.append(" sortOrder=").append(title.getSortOrder());
        buf.append(",title=").append(DatabaseUtil.stringToDB(title.getTitle()));
        buf.append(",lastTranslated=").append(DatabaseUtil.timestampToDB(title
						.getLastTranslationDate()));
        buf.append(",docClassInd=").append(title.getDocClass().getInd());
        buf.append(",dbUser=").append(DatabaseUtil.stringToDB(title.getDbUser()));
        buf.append(",changedTime=CURRENT TIMESTAMP");
		buf.append(" WHERE actionTitleInd=").append(title.getInd());
		// The row is matched on both the title index and its language, so only this title's
		// language row changes.
		buf.append(" AND languageInd=").append(title.getLanguage().getInd()).append(SqlRunner.END_DELIM);

		// Country links get both the current and the original list, while conditions get only the
		// current list.
		if (title.getLanguage().getInd() == 1) {
			// update the country list and conditions as well for language 1
            buf.append(CountryWriter.getUpdateSQL(schema + ".actionTitleCountry",
					"actionTitleInd", title.getInd(), 
                    title.getCountryList(), title.getOriginalCountryList(),
				    title.getDbUser()));
            buf.append(ConditionWriter.getUpdateSQL(schema + ".actionTitleCond",
					"actionTitleInd", title.getInd(), 
					title.getConditions(), title.getDbUser()));
		}

        return buf.toString();
	}


	// getDeleteSQL 
	// output the sql to delete an existing object and the sub-objects
	static String getDeleteSQL(Title title, String schema) {
		StringBuffer buf = new StringBuffer(250);

		// Link rows are removed before the title row they point to.
		buf.append(CountryWriter.getDeleteSQL(schema + ".actionTitleCountry",
				"actionTitleInd", title.getInd()));
		buf.append(ConditionWriter.getDeleteSQL(schema + ".actionTitleCond",
				"actionTitleInd", title.getInd()));

        buf.append("DELETE FROM " + schema + ".actionTitle");
        // This DELETE has no language filter, so it removes the title rows with this index in
        // every language.
        buf.append(" WHERE actionTitleInd=").append(title.getInd()).append(SqlRunner.END_DELIM);

        return buf.toString();
	}


	// getDeleteAllForActionSQL
	// delete all action titles for an action
	// NOTE: deletes by actionInd rather than checking individual title records.
	static String getDeleteAllForActionSQL(int actionInd) {
		// forward to full method
		return getDeleteAllForActionSQL(actionInd, SCHEMA);
	}


	/**
	 * Deletes condition links, then country links, then the titles; both link deletes find their
	 * rows through a subquery on actiontitle, so the titles must still exist when those run.
	 */
	static String getDeleteAllForActionSQL(int actionInd, String schema) {
		StringBuffer buf = new StringBuffer(250);

		// delete title condition links first
		buf.append("DELETE from " + schema + ".actiontitlecond ");
		buf.append("where actiontitleind in (");
			buf.append("select distinct actiontitleind ");
			buf.append("from " + schema + ".actiontitle ");
			buf.append("where actionind=").append(actionInd);
			buf.append(')').append(SqlRunner.END_DELIM);

		// delete title country links 
		buf.append("DELETE from " + schema + ".actiontitlecountry ");
		buf.append("where actiontitleind in (");
			buf.append("select distinct actiontitleind ");
			buf.append("from " + schema + ".actiontitle ");
			buf.append("where actionind=").append(actionInd);
			buf.append(')').append(SqlRunner.END_DELIM);

		// delete the titles
		buf.append("DELETE from " + schema + ".actiontitle ");
		buf.append("where actionind=").append(actionInd).append(SqlRunner.END_DELIM);

		return buf.toString();
	}


	/**
	 * Messages are dropped when no LogSystem instance exists.
	 */
	private static void log(String logMessage) {
		if (LogSystem.getInstance() != null) {
			LogSystem.log(LogSystem.LOG_ALWAYS, logMessage);
		}
	}

}
