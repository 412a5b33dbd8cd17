/*
 * Loads the published answers of a question from the oa schema, then fills in their conditions,
 * countries, titles and conclusions. It reads the answer rows in sortOrder, attaches them with
 * setAnswers, and then passes the question to the child readers, which use the "oa" schema or the
 * non-draft title and conclusion readers.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerReader
{
	static void readAnswersForQuestion(Connection conn, Question q, int languageInd)
			throws SQLException
	{
		Statement stmt = conn.createStatement();
		try
		{
		ResultSet rs = stmt.executeQuery(
			new StringBuffer(
				"SELECT answerInd, sortOrder, docClassInd, created, " +
				"dbUser, changedTime " +
				"FROM oa.answer " +
				"WHERE questionInd=").append(q.getInd()).append(" ").
				append("ORDER BY sortOrder ").
				append("FOR FETCH ONLY").toString());

		Answer ans;
		Vector v = new Vector();
		while (rs.next())
		{
			ans = new Answer(rs.getInt(1));
			ans.setParentInd(q.getInd());
			// Published rows have no activeAnswerInd column, so unlike the draft reader that field
			// is left unset.
			ans.setDraft(false);

			ans.setSortOrder(rs.getShort(2));
			ans.setDocClass(new TypeDocClassRec(rs.getShort(3), ""));
			ans.setCreationTime(DatabaseUtil.timestampFromDB(rs.getString(4)));
			ans.setDbUser(rs.getString(5).trim());
			ans.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(6)));
			// REC_NOCHANGE keeps freshly loaded answers out of the next round of generated SQL.
			ans.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(ans);
		}
		rs.close();

		// setAnswers runs inside the try, so if reading fails the question's answer list is never
		// replaced.
		q.setAnswers(v);
		}
		finally
		{
			stmt.close();
		}

		ConditionReader.readAllAnswerConditions(conn, q, "oa");
		CountryReader.readAllAnswerCountries(conn, q, "oa");
		TitleReader.readAllAnswerTitles(conn, q, languageInd);
		AnswerConclReader.readAllAnswerConcl(conn, q);
	}
}
