/*
 * Builds the SQL that stores a published answer and its titles, conclusions, countries and
 * conditions in the oa schema. getSQL picks an insert, update or delete for the answer from its
 * record status, then adds title and conclusion SQL from AnswerTitleWriter and AnswerConclWriter.
 * Statements are joined into one string, each ended by SqlRunner.END_DELIM, and nothing is
 * executed here. Bulk delete builders clear all answer data for a question, with or without the
 * answer rows themselves.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;

import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerWriter
{
	static String getSQL(Answer answer)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getAnswerSQL(answer));
		// Titles and conclusions are written only when valid() is true.
		if (answer.valid())
			sb.append(getObjectSQL(answer));
		// A child-only change still bumps the answer's changedTime. For an unchanged answer whose
		// only edit is a new conclusion, getAnswerSQL returns "", the conclusion insert is
		// appended, and then this UPDATE follows.
		if (!answer.modified() && sb.length() > 0)
			sb.append("UPDATE oa.answer SET " +
				"changedTime=CURRENT TIMESTAMP " +
				"WHERE answerInd=").append(answer.getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	static String getObjectSQL(Answer answer)
	{
		StringBuffer sb = new StringBuffer();
		Vector v = answer.getTitles();
		Title t;
		if (v != null)
		{
			// Valid titles are renumbered from 1 in list order, and each gets this answer's index
			// and dbUser. Invalid titles keep their old values but are still passed to the title
			// writer.
			int sortOrder = 1;
			for (int i = 0; i < v.size(); i++)
			{
				t = (Title)v.elementAt(i);
				if (t.valid())
				{
					t.setSortOrder(sortOrder++);
					t.setParentInd(answer.getInd());
					t.setDbUser(answer.getDbUser());
				}
				sb.append(AnswerTitleWriter.getSQL(t));
			}
		}
		v = answer.getConclusions();
		AnswerConcl concl;
		if (v != null)
		{
			for (int i = 0; i < v.size(); i++)
			{
				concl = (AnswerConcl)v.elementAt(i);
				// A valid conclusion is tied to this answer as its source answer and takes the
				// answer's dbUser.
				if (concl.valid())
				{
					concl.setFromAnswerInd(answer.getInd());
					concl.setDbUser(answer.getDbUser());
				}
				sb.append(AnswerConclWriter.getSQL(concl));
			}
		}
		return sb.toString();
	}

	static String getAnswerSQL(Answer answer)
	{
		String sql;
		switch (answer.getRecStatus())
		{
			case PersistentRec.REC_INSERT:
				sql = getInsertSQL(answer);
				break;
			case PersistentRec.REC_UPDATE:
				sql = getUpdateSQL(answer);
				break;
			case PersistentRec.REC_DELETE:
				sql = getDeleteSQL(answer);
				break;
			default:
				sql = "";
				break;
		}
		return sql;
	}

	/**
	 * Unlike the draft table, oa.answer has no activeAnswerInd column here. The row is inserted
	 * before its country and condition rows.
	 */
	static String getInsertSQL(Answer answer)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("INSERT INTO oa.answer (").
			append("answerInd, questionInd, ").
			append("sortOrder, docClassInd, dbUser, changedTime) ").
			append("VALUES (");
		sb.append(answer.getInd()).append(',');
		sb.append(answer.getParentInd()).append(',');
		sb.append(answer.getSortOrder()).append(',');
		sb.append(answer.getDocClass().getInd()).append(',');
		sb.append(DatabaseUtil.stringToDB(answer.getDbUser())).append(',');
		sb.append("CURRENT TIMESTAMP)").append(SqlRunner.END_DELIM);

		sb.append(CountryWriter.getInsertSQL("oa.answerCountry",
			answer.getInd(), answer.getCountryList(), answer.getDbUser()));
		sb.append(ConditionWriter.getInsertSQL("oa.answerCond",
			answer.getInd(), answer.getConditions(), answer.getDbUser()));
		return sb.toString();
	}

	/**
	 * questionInd is not in the SET list, so an update never moves an answer to another question.
	 */
	static String getUpdateSQL(Answer answer)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append("UPDATE oa.answer SET");
		sb.append(" sortOrder=").append(answer.getSortOrder());
		sb.append(",docClassInd=").append(answer.getDocClass().getInd());
		sb.append(",dbUser=").append(DatabaseUtil.stringToDB(answer.getDbUser()));	
		sb.append(",changedTime=CURRENT TIMESTAMP");
		sb.append(" WHERE answerInd=").append(answer.getInd()).append(SqlRunner.END_DELIM);

		sb.append(CountryWriter.getUpdateSQL("oa.answerCountry", "answerInd",
			answer.getInd(), answer.getCountryList(), answer.getOriginalCountryList(),
			answer.getDbUser()));
		sb.append(ConditionWriter.getUpdateSQL("oa.answerCond", "parentAnswerInd",
			answer.getInd(), answer.getConditions(), answer.getDbUser()));
		return sb.toString();
	}

	/**
	 * Conclusions, titles, countries and conditions are deleted before the oa.answer row itself.
	 */
	static String getDeleteSQL(Answer answer)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(AnswerConclWriter.getDeleteAllForAnswerSQL(answer.getInd()));	
		sb.append(AnswerTitleWriter.getDeleteAllForAnswerSQL(answer.getInd()));

		sb.append(CountryWriter.getDeleteSQL("oa.answerCountry", "answerInd", answer.getInd()));
		sb.append(ConditionWriter.getDeleteSQL("oa.answerCond", "parentAnswerInd", answer.getInd()));

		sb.append("DELETE FROM oa.answer WHERE answerInd=").
			append(answer.getInd()).append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	//
	// Deletes all answer type objects for a given question.
	//
	static String getDeleteAllForQuestionSQL(int questionInd)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(AnswerConclWriter.getDeleteAllForQuestionSQL(questionInd));	
		sb.append(AnswerTitleWriter.getDeleteAllForQuestionSQL(questionInd));

		// These subqueries look up answer indexes in oa.answer, which is why the oa.answer delete
		// comes last.
		sb.append("DELETE from oa.answercond ").
			append("where parentanswerind in ").
			append("(select distinct answerind from oa.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append("DELETE from oa.answercountry ").
			append("where answerind in ").
			append("(select distinct answerind from oa.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append("DELETE from oa.answer ").
			append("where questionind=").append(questionInd).
			append(SqlRunner.END_DELIM);
		return sb.toString();
	}

	//
	// Deletes all answer data for a question except the answer records.
	//
	static String getDeleteAnswerDataForQuestionSQL(int questionInd)
	{
		StringBuffer sb = new StringBuffer(250);
		sb.append(AnswerConclWriter.getDeleteAllForQuestionSQL(questionInd));	
		sb.append(AnswerTitleWriter.getDeleteAllForQuestionSQL(questionInd));

		sb.append("DELETE from oa.answercond ").
			append("where parentanswerind in ").
			append("(select distinct answerind from oa.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		sb.append("DELETE from oa.answercountry ").
			append("where answerind in ").
			append("(select distinct answerind from oa.answer ").
			append("where questionind=").append(questionInd).append(')').
			append(SqlRunner.END_DELIM);

		return sb.toString();
	}
}
