package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class AnswerConclReader {
	public	static final String ACTIVE_SCHEMA = "oa";
	public	static final String DRAFT_SCHEMA = "oadraft";

	/**********************************************************************
	 * reads all AnswerConcl records for a given question
	 */
	static void readAllAnswerConcl(Connection conn, Question q) throws SQLException {
		readAllAnswerConcl(conn, q, ACTIVE_SCHEMA);
	}
	static void readAllDraftAnswerConcl(Connection conn, Question q) throws SQLException {
		readAllAnswerConcl(conn, q, DRAFT_SCHEMA);
	}

	/**
	 * Loads every conclusion from the answers of question q and attaches each group to its source
	 * Answer.
	 */
	private static void readAllAnswerConcl(Connection conn, Question q, String schema) throws SQLException {
		Statement stmt = conn.createStatement();
		try {
		ResultSet rs =
				stmt.executeQuery(
					"SELECT c.fromAnswerInd, c.toAnswerInd, a2.questionInd, c.docClassInd, "+
						"c.dbUser, c.changedTime "+
					"FROM "+schema+".answerConcl c, "+schema+".answer a1, "+ACTIVE_SCHEMA+".answer a2 "+
					"WHERE  c.fromAnswerInd=a1.answerInd"+
					" AND   a1.questionInd="+q.getInd()+
					" AND   c.toAnswerInd=a2.answerInd "+
					"ORDER BY c.fromAnswerInd, c.toAnswerInd "+
					"FOR FETCH ONLY"
				);

			// the second DB table ref (answer a2) is always oa, so in either
			//		case we get the questionInd of the active Answer our
			//		AnswerConcl concludes to.
		int fromAnswerInd = 0;
		int toAnswerInd = 0;
		// Sentinel that makes the first row open a new group.
		int previousFromAnswerInd = -99;
		Vector conclusionVec = null;
		while (rs.next()) {
			fromAnswerInd = rs.getInt(1);
			toAnswerInd = rs.getInt(2);
			// This relies on ORDER BY fromAnswerInd: rows (5,7),(5,9),(8,7) give answer 5 two
			// conclusions and answer 8 one. Answers with no rows keep their previous conclusions.
			if (fromAnswerInd != previousFromAnswerInd) {
				// set the previous answer conclusions and start a new vec
				if (conclusionVec != null) {
					Answer ans = q.getAnswerByInd(previousFromAnswerInd);
					ans.setConclusions(conclusionVec);
				}
				conclusionVec = new Vector();
				previousFromAnswerInd = fromAnswerInd;
			}

			int questionInd = rs.getInt(3);	// questionInd for toAnswerInd
											//	(obtain from a2.questionInd)
			AnswerConcl co = new AnswerConcl(fromAnswerInd, questionInd, toAnswerInd);
			co.setDocClass(new TypeDocClassRec(rs.getShort(4),""));
			co.setDbUser(rs.getString(5).trim());
			co.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(6)));

			co.updateRecStatus(PersistentRec.REC_NOCHANGE);

			conclusionVec.addElement(co);
		}
		rs.close();
		stmt.close();

		// add the last one
		if (conclusionVec != null) {
			// fromAnswerInd still holds the last row's value, which owns the final group.
			Answer ans = q.getAnswerByInd(fromAnswerInd);
			ans.setConclusions(conclusionVec);
		}
		// get conditions and countries for all conclusions
		if (conclusionVec != null) {
			// Conditions and countries are read only if at least one conclusion was found.
			ConditionReader.readAllAnswerConclConditions(conn, q, schema);
			CountryReader.readAllAnswerConclCountries(conn, q, schema);
		}
		} finally {
			stmt.close();
		}
	}
}
