/*
 * Builds the SQL text that stores a draft answer and everything under it in the oadraft schema.
 * getSQL picks an insert, update or delete for the answer from its record status. It then adds the
 * SQL for its titles and conclusions through the draft title and conclusion writers. Statements
 * are joined into one string, each ended by SqlRunner.END_DELIM, and nothing is run here. The
 * delete builders put dependent rows ahead of the rows their subqueries or keys point at.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerDraftWriter
{
	static String getSQL(Answer ans)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getAnswerDraftSQL(ans));
		// Child SQL is added only when valid() is true, so an answer that is not valid writes only
		// its own statement.
		if (ans.valid())
			sb.append(getObjectSQL(ans));
		// If the answer itself is unmodified but children produced SQL, the answer's changedTime
		// is still bumped. For example, a REC_NOCHANGE answer gives "" from getAnswerDraftSQL, and
		// one new title then yields the title insert plus this UPDATE.
		if (!ans.modified() && sb.length() > 0)
			sb.append("UPDATE oadraft.answer SET " +
				"changedTime=CURRENT TIMESTAMP " +
				"WHERE answerInd=").append(ans.getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	static String getObjectSQL(Answer ans)
	{
		StringBuffer sb = new StringBuffer();
		Vector v = ans.getTitles();
		Title t;
		if (v != null)
		{
			// Valid titles are renumbered from 1 in list order, skipping invalid ones. With three
			// titles where the second is invalid, the first gets 1 and the third gets 2.
			int sortOrder = 1;
			for (int i = 0; i < v.size(); i++)
			{
				t = (Title)v.elementAt(i);
				if (t.valid())
				{
					t.setSortOrder(sortOrder++);
					t.setParentInd(ans.getInd());
					t.setDbUser(ans.getDbUser());
				}
				// Invalid titles are still passed on unchanged, so their own record status still
				// decides what the title writer emits.
				sb.append(AnswerTitleDraftWriter.getSQL(t));
			}
		}
		v = ans.getConclusions();
		AnswerConcl concl;
		if (v != null)
		{
			for (int i = 0; i < v.size(); i++)
			{
				concl = (AnswerConcl)v.elementAt(i);
				if (concl.valid())
				{
					concl.setFromAnswerInd(ans.getInd());
					concl.setDbUser(ans.getDbUser());
				}
				sb.append(AnswerConclDraftWriter.getSQL(concl));
			}
		}
		return sb.toString();
	}

	/**
	 * Any status other than insert, update or delete gives an empty string, which getSQL reads as
	 * "answer row unchanged".
	 */
	static String getAnswerDraftSQL(Answer ans)
	{
		String sql;
		switch (ans.getRecStatus())
		{
			case PersistentRec.REC_INSERT:
				sql = getInsertSQL(ans);
				break;
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(ans);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(ans);
				break;
			default:
				sql = "";
				break;
		}
		return sql;
	}

	static String getInsertSQL(Answer ans)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("INSERT INTO oadraft.answer (").
			append("answerInd, activeAnswerInd, questionInd, ").
			append("sortOrder, docClassInd, dbUser, changedTime) ").
			append("VALUES (");
		sb.append(ans.getInd()).append(',');
		// An activeAnswerInd of 0 is stored as NULL rather than as the number 0.
		if (ans.getActiveAnswerInd() == 0)
			sb.append("NULL").append(',');
		else
			sb.append(ans.getActiveAnswerInd()).append(',');
		sb.append(ans.getParentInd()).append(',');
		sb.append(ans.getSortOrder()).append(',');
		sb.append(ans.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(ans.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		// Country and condition rows are inserted after the answer row that they are keyed by.
		sb.append(CountryWriter.getInsertSQL("oadraft.answerCountry",
			ans.getInd(), ans.getCountryList(), ans.getDbUser()));
		sb.append(ConditionWriter.getInsertSQL("oadraft.answerCond",
			ans.getInd(), ans.getConditions(), ans.getDbUser()));
		return sb.toString();
	}

	static String getUpdateSQL(Answer ans)
	{
		StringBuffer sb = new StringBuffer(250);
		// Only sortOrder, docClassInd, dbUser and changedTime are rewritten; questionInd and
		// activeAnswerInd keep their stored values.
		sb.append("UPDATE oadraft.answer SET");
		sb.append(" sortOrder=").append(ans.getSortOrder());
		sb.append(",docClassInd=").append(ans.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(ans.getDbUser()));	
		sb.append(",changedTime=CURRENT TIMESTAMP");
		sb.append(" WHERE answerInd=").append(ans.getInd()).append(SqlRunner.END_DELIM);

		sb.append(CountryWriter.getUpdateSQL("oadraft.answerCountry", "answerInd",
			ans.getInd(), ans.getCountryList(), ans.getOriginalCountryList(), ans.getDbUser()));
		sb.append(ConditionWriter.getUpdateSQL("oadraft.answerCond", "parentAnswerInd",
			ans.getInd(), ans.getConditions(), ans.getDbUser()));
		return sb.toString();
	}

	static String getDeleteSQL(Answer ans)
	{
		StringBuffer sb = new StringBuffer(250);
		// Conclusions, titles, countries and conditions are removed before the answer row they
		// refer to.
		sb.append(AnswerConclDraftWriter.getDeleteAllForAnswerSQL(ans.getInd()));	
		sb.append(AnswerTitleDraftWriter.getDeleteAllForAnswerSQL(ans.getInd()));

		sb.append(CountryWriter.getDeleteSQL("oadraft.answerCountry", "answerInd", ans.getInd()));
		sb.append(ConditionWriter.getDeleteSQL("oadraft.answerCond", "parentAnswerInd", ans.getInd()));

		sb.append("DELETE FROM oadraft.answer WHERE answerInd=").
			append(ans.getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	//
	// Deletes all answer type objects for a given question.
	//
	static String getDeleteAllForQuestionSQL(int questionInd)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(AnswerConclDraftWriter.getDeleteAllForQuestionSQL(questionInd));	
		sb.append(AnswerTitleDraftWriter.getDeleteAllForQuestionSQL(questionInd));

		// Each subquery finds answer indexes through oadraft.answer, so the answer rows must be
		// deleted last. Once they are gone, these subqueries would match nothing.
		sb.append("DELETE from oadraft.answercond ").
			append("where parentanswerind in ").
			append("(select distinct answerind from oadraft.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append("DELETE from oadraft.answercountry ").
			append("where answerind in ").
			append("(select distinct answerind from oadraft.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append("DELETE from oadraft.answer ").
			append("where questionind=").append(questionInd).
			append(SqlRunner.END_DELIM);
		return sb.toString();
	}
}
