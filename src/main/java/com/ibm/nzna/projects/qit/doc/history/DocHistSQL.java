/*
 * Reads earlier versions of a document directly from the document table with SQL. readHistory
 * lists every finished version that shares an existing doc ind as DocHistoryRec rows, and
 * readCommentHistory joins the comments of up to five earlier finished versions into one text.
 * Each method opens its own SQLMethod, rolls back and logs on failure, closes it afterwards, and
 * returns whatever it collected.
 */
package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Get information from the history
 * table in the document repository
 * for this system.
 *
 */

public class DocHistSQL implements DocConst, AppConst {

	/**
	 * Read all of the history records for
	 * this title. Only return documents which
	 * have finished.
	 *
	 * @param win	the parent window that is getting status
	 * @param docInd	The existing doc ind of the doc
	 * @return the history records associated with the doc
	 */
	public static Vector readHistory(AppDefaultWin win, int docInd) {
		String rtnName = "readHistory";
		SQLMethod sql = new SQLMethod(1, rtnName, 5);
		int sqlCode = 0;
		// Filled row by row; on failure the rows read before the error are returned, so callers
		// get a possibly empty vector rather than null.
		Vector retVec = new Vector(10, 1);
		win.setStatus(STR_PLEASE_WAIT);

		if (sql != null) {

			try {
				DocHistoryRec newDoc = null;
				Statement stmt = sql.createStatement();
				if (stmt != null) {
					// A version counts as finished once its stop date is set, so the row with no
					// stop date is left out.
					ResultSet rs = stmt.executeQuery(
						"SELECT A.DOCIND, " +
						"       A.DBUSER, " +
						"       A.STOPDATE, " +
						"       A.EXISTINGDOCIND, " +
						"       A.LANGUAGEIND " +
						"FROM QUEST.DOCUMENTS A " +
						"WHERE A.EXISTINGDOCIND = "+docInd + " " +
						"  AND A.STOPDATE IS NOT NULL ");

					while (rs.next()) {
						// The stop date is kept as the returned text, and the user id is turned
						// into a display name.
						newDoc = new DocHistoryRec(rs.getInt(1),
													rs.getString(3),
													UserSystem.getNameFromUserId(rs.getString(2).trim()),
													rs.getInt(4),
													rs.getInt(5));
						retVec.addElement(newDoc);
					}
					rs.close();
				}
			} catch (Exception e) {
				sql.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}
		// The close and the status reset run after the try whether or not the query failed.
		sql.close();
		win.setStatus(null);
		return retVec;
	}

	protected static String readCommentHistory(int docInd, int existingDocInd) {
		SQLMethod sqlMethod = new SQLMethod(1, "readCommentHistory", 5);
		String commentHistory = "";
		try {
			Statement stmt = sqlMethod.createStatement();
			// Takes only versions with a lower doc ind that are finished and are neither recycled
			// nor templates, newest stop date first, at most five.
			ResultSet rs = stmt.executeQuery("SELECT STOPDATE, COMMENT FROM QUEST.DOCUMENTS " +
											 "WHERE DOCIND < " + docInd + " AND " +
											 "      EXISTINGDOCIND = " + existingDocInd + " AND " +
											 "      STOPDATE IS NOT NULL AND " +
											 "      RECYCLED       = 'N' AND " +
											 "      TEMPLATE       = 'N' " +
									 		 "ORDER BY STOPDATE DESC FETCH FIRST 5 ROWS ONLY");
			while (rs.next()) {
				String comment = rs.getString(2);
				// Each entry is the stop date, a newline, the comment or nothing when it is null,
				// then three newlines; two rows with dates D1 and D2 and a null second comment
				// give D1, newline, C1, three newlines, D2, four newlines.
				commentHistory = commentHistory + rs.getString(1).trim() + "\n" +
								 (comment == null ? "" : comment.trim()) + "\n\n\n";
			}
			rs.close();
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			// On error the user gets an info box and the text built so far is returned.
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		return commentHistory;
	}
}
