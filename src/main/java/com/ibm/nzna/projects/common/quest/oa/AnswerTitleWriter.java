/*
 * Builds the SQL for answer titles and their country and condition rows. The schema name is a
 * parameter, so the same builders serve the published "oa" tables and, through the draft writer,
 * the "oadraft" tables. getSQL picks insert, update or delete from the title's record status. The
 * bulk delete builders remove titles, with their countries and conditions, for a whole answer or
 * question. In those, the title rows are deleted last because the earlier subqueries find title
 * indexes through them.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerTitleWriter
{
	/**
	 * Default schema, used by getSQL and the one-argument bulk delete overloads.
	 */
	private static final String SCHEMA = "oa";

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
				sql = "";
				break;
		}
		return sql;
	}

	/**
	 * The title row takes its answerInd from getParentInd, which the answer writers set just
	 * before calling.
	 */
	static String getInsertSQL(Title t, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(new StringBuffer("INSERT INTO ").append(schema).append(".answerTitle ").
			append("(answerTitleInd, answerInd, sortOrder, title, languageInd, ").
			append("lastTranslated, docClassInd, dbUser, changedTime) ").
			append("VALUES (").toString());
		sb.append(t.getInd()).append(',');
		sb.append(t.getParentInd()).append(',');
		sb.append(t.getSortOrder()).append(',');
		sb.append(DatabaseUtil.stringToDB(t.getTitle())).append(',');
		sb.append(t.getLanguage().getInd()).append(',');
		sb.append(DatabaseUtil.timestampToDB(t.getLastTranslationDate())).append(',');
		sb.append(t.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(t.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// countries and conditions are only written for language 1
		if (t.getLanguage().getInd() == 1)
		{
			sb.append(CountryWriter.getInsertSQL(new StringBuffer(
				String.valueOf(schema)).append(".answerTitleCountry").toString(),
				t.getInd(), t.getCountryList(), t.getDbUser()));
			sb.append(ConditionWriter.getInsertSQL(new StringBuffer(
				String.valueOf(schema)).append(".answerTitleCond").toString(),
				t.getInd(), t.getConditions(), t.getDbUser()));
		}
		return sb.toString();
	}

	static String getUpdateSQL(Title t, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(new StringBuffer("UPDATE ").append(schema).append(".answerTitle SET").toString());
		sb.append(" sortOrder=").append(t.getSortOrder());
		sb.append(",title=").append(DatabaseUtil.stringToDB(t.getTitle()));
		sb.append(",languageInd=").append(t.getLanguage().getInd());
		sb.append(",lastTranslated=").append(DatabaseUtil.timestampToDB(t.getLastTranslationDate()));
		sb.append(",docClassInd=").append(t.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(t.getDbUser()));
		sb.append(",changedTime=CURRENT TIMESTAMP");
		// The WHERE clause also matches languageInd, so only the row for this title's language
		// changes, even when other language rows share the same answerTitleInd.
		sb.append(" WHERE answerTitleInd=").append(t.getInd()).
			append(" AND languageInd=").append(t.getLanguage().getInd()).append(SqlRunner.END_DELIM);

		// As on insert, countries and conditions are synced only for language 1.
		if (t.getLanguage().getInd() == 1)
		{
			sb.append(CountryWriter.getUpdateSQL(new StringBuffer(
				String.valueOf(schema)).append(".answerTitleCountry").toString(),
				"answerTitleInd", t.getInd(),
				t.getCountryList(), t.getOriginalCountryList(), t.getDbUser()));
			sb.append(ConditionWriter.getUpdateSQL(new StringBuffer(
				String.valueOf(schema)).append(".answerTitleCond").toString(),
				"answerTitleInd", t.getInd(), t.getConditions(), t.getDbUser()));
		}
		return sb.toString();
	}

	/**
	 * This deletes by answerTitleInd alone, so every language row of the title goes, along with
	 * its countries and conditions. Those child rows are deleted first.
	 */
	static String getDeleteSQL(Title t, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(CountryWriter.getDeleteSQL(new StringBuffer(
			String.valueOf(schema)).append(".answerTitleCountry").toString(),
			"answerTitleInd", t.getInd()));
		sb.append(ConditionWriter.getDeleteSQL(new StringBuffer(
			String.valueOf(schema)).append(".answerTitleCond").toString(),
			"answerTitleInd", t.getInd()));
		sb.append(new StringBuffer("DELETE FROM ").append(schema).
			append(".answerTitle WHERE answerTitleInd=").toString()).
			append(t.getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	//
	// Deletes all answer titles for a given question.
	//
	static String getDeleteAllForQuestionSQL(int questionInd)
	{
		return getDeleteAllForQuestionSQL(questionInd, SCHEMA);
	}

	/**
	 * Titles are found by joining answertitle to answer on answerind for the given question.
	 * Conditions and countries go first, since their subqueries depend on the title rows still
	 * existing.
	 */
	static String getDeleteAllForQuestionSQL(int questionInd, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitlecond where answertitleind in ").
			append("(select distinct answertitleind ").
			append("from ").append(schema).append(".answertitle t, ").
			append(schema).append(".answer a ").
			append("where t.answerind = a.answerind ").
			append("and   a.questionind=").toString()).append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitlecountry where answertitleind in ").
			append("(select distinct answertitleind ").
			append("from ").append(schema).append(".answertitle t, ").
			append(schema).append(".answer a ").
			append("where t.answerind = a.answerind ").
			append("and   a.questionind=").toString()).append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		// Titles are removed last because the two earlier subqueries read answertitle to find
		// which rows to delete.
		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitle where answerind in ").
			append("(select distinct answerind ").
			append("from ").append(schema).append(".answer ").
			append("where questionind=").toString()).append(questionInd).append(')').
			append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	//
	// Used for answer deletion.
	//
	static String getDeleteAllForAnswerSQL(int answerInd)
	{
		return getDeleteAllForAnswerSQL(answerInd, SCHEMA);
	}

	/**
	 * Same order as the question variant but scoped to one answer: conditions, then countries,
	 * then the titles those subqueries read from.
	 */
	static String getDeleteAllForAnswerSQL(int answerInd, String schema)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitlecond where answertitleind in ").
			append("(select distinct answertitleind ").
			append("from ").append(schema).append(".answertitle ").
			append("where answerind=").toString()).append(answerInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitlecountry where answertitleind in ").
			append("(select distinct answertitleind ").
			append("from ").append(schema).append(".answertitle ").
			append("where answerind=").toString()).append(answerInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append(new StringBuffer("DELETE from ").append(schema).
			append(".answertitle where answerind=").toString()).append(answerInd).
			append(SqlRunner.END_DELIM);
		return sb.toString();
	}
}
