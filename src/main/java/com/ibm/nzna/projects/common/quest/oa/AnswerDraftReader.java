/*
 * Loads the draft answers of a draft question from the oadraft schema and then fills in their
 * conditions, countries, titles and conclusions. readAnswersForQuestion reads the answer rows,
 * attaches them to the question with setAnswers, and then calls the condition, country, title and
 * conclusion readers with that same question.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerDraftReader
{
	static void readAnswersForQuestion(Connection conn, QuestionDraft q, int languageInd)
			throws SQLException
	{
		Vector v = new Vector();
		Statement stmt = conn.createStatement();
		try
		{
		// Rows come back ordered by sortOrder, so the Vector given to the question keeps display
		// order.
		ResultSet rs = stmt.executeQuery(
			new StringBuffer(
				"SELECT answerInd, activeAnswerInd, sortOrder, docClassInd, created, " +
				"dbUser, changedTime " +
				"FROM oadraft.answer " +
				"WHERE questionInd=").append(q.getInd()).append(" ").
				append("ORDER BY sortOrder ").
				append("FOR FETCH ONLY").toString());

		Answer ans;
		while (rs.next())
		{
			ans = new Answer(rs.getInt(1));
			ans.setParentInd(q.getInd());
			ans.setDraft(true);

			ans.setActiveAnswerInd(rs.getInt(2));
			ans.setSortOrder(rs.getShort(3));
			// Only the document class index is read here, so the record is built with an empty
			// description.
			ans.setDocClass(new TypeDocClassRec(rs.getShort(4), ""));
			ans.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(5)));
			ans.setDbUser(rs.getString(6).trim());
			ans.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(7)));
			ans.setDraft(true);
			// Marking each answer REC_NOCHANGE means the writers produce no SQL for it until it is
			// edited.
			ans.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ans);
		}
		rs.close();
		}
		finally
		{
			// The statement is closed even when the query or a getter throws, and under JDBC
			// closing it also closes its result set.
			stmt.close();
		}

		q.setAnswers(v);

		// The answers are attached to q before these readers run, and each reader receives q with
		// that list already set.
		ConditionReader.readAllAnswerConditions(conn, q, "oadraft");
		CountryReader.readAllAnswerCountries(conn, q, "oadraft");
		TitleReader.readAllAnswerDraftTitles(conn, q, languageInd);
		AnswerConclReader.readAllDraftAnswerConcl(conn, q);
	}
}
