/*
 * Finds each action, question and link group that includes a given link, returning them as
 * UsageRec entries. Each of the three public methods stands alone and closes its SQLMethod when
 * done. Each one queries the draft schema (OADRAFT, rows with no STOPDATE), then the active schema
 * (OA, rows with ARCHIVED 'N'), matching on the link's active index. Draft hits are always
 * warnings, worded as recycled when RECYCLED is 'Y'; active hits are never warnings. Action and
 * question titles come from the highest SORTORDER, link group titles from the lowest LANGUAGEIND.
 * A failure rolls back, logs, shows a message and returns the partial list.
 */
package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.LinkDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class tells us what is using a link.
 */
public class LinkUsage
	implements AppConst, AvalonConst {

	/****
	 * Get Actions that are using this link
	 */
	public static Vector getLinkUsageInActions(LinkDraft link) {
		SQLMethod sqlMethod = new SQLMethod(1, "getLinkUsageInActions", 5);
		// Starts with room for one entry and grows by one per add; when nothing uses the link, the
		// result is an empty Vector, never null.
		Vector retVec = new Vector(1, 1);

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			sb = new StringBuffer("SELECT A.ACTIONIND, B.TITLE, A.RECYCLED ");
			sb.append("FROM   OADRAFT.ACTION A, ");
			sb.append("       OADRAFT.ACTIONTITLE B, ");
			sb.append("       OADRAFT.ACTIONLINK C ");
			// Both the draft and the active query are keyed on the link's active index.
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.ACTIONIND = A.ACTIONIND AND ");
			sb.append("       A.STOPDATE IS NULL AND ");
			sb.append("       B.ACTIONIND = A.ACTIONIND AND ");
			// Joining only the highest SORTORDER title gives each action one title row instead of
			// one per title.
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OADRAFT.ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				newRec.setWarning(true);
				// Draft hits use object type 9, the same type LinkGroupUsage gives draft actions;
				// active hits below use 3.
				newRec.setObjectType(9);
				// RECYCLED 'Y' chooses the recycled wording; 'N' or any other value chooses the
				// draft wording.
				if (rs.getString(3).trim().equals("Y")) {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_RECYCLED_ACTION) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_DRAFT_ACTION) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}

			// Must be closed before the shared Statement runs the active query.
			rs.close();

			/**** Get Active actions **/
			sb = new StringBuffer("SELECT A.ACTIONIND, B.TITLE ");
			sb.append("FROM   OA.ACTION A, ");
			sb.append("       OA.ACTIONTITLE B, ");
			sb.append("       OA.ACTIONLINK C ");
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.ACTIONIND = A.ACTIONIND AND ");
			// Active actions count only while ARCHIVED is 'N'.
			sb.append("       A.ARCHIVED  = 'N' AND ");
			sb.append("       B.ACTIONIND = A.ACTIONIND AND ");
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OA.ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				// Active uses are listed without a warning.
				newRec.setWarning(false);
				newRec.setObjectType(3);
				newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_ACTION) + " '" + rs.getString(2).trim() + "'");
				retVec.addElement(newRec);
			}

			rs.close();
		}
		catch (Exception e) {
			// On failure: roll back, log the exception, then show the error box; entries already
			// added stay in the result.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Closes on the success and failure paths alike, after the catch.
		sqlMethod.close();
		return(retVec);
	}


	/****
	 * Get Questions that are using this link
	 */
	public static Vector getLinkUsageInQuestions(LinkDraft link) {
		SQLMethod sqlMethod = new SQLMethod(1, "getLinkUsageInQuestions", 5);
		Vector retVec = new Vector(1, 1);

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			/*****
			 * Draft Questions
			 */
			sb = new StringBuffer("SELECT A.QUESTIONIND, B.TITLE, A.RECYCLED ");
			// Same structure as the action lookup, over QUESTION, QUESTIONTITLE and QUESTIONLINK,
			// with type 7 for draft hits and 4 for active ones.
			sb.append("FROM   OADRAFT.QUESTION A, ");
			sb.append("       OADRAFT.QUESTIONTITLE B, ");
			sb.append("       OADRAFT.QUESTIONLINK C ");
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.QUESTIONIND = A.QUESTIONIND AND ");
			sb.append("       A.STOPDATE IS NULL AND ");
			sb.append("       B.QUESTIONIND = A.QUESTIONIND AND ");
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OADRAFT.QUESTIONTITLE WHERE QUESTIONIND = A.QUESTIONIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				newRec.setWarning(true);
				newRec.setObjectType(7);
				// RECYCLED 'Y' selects the recycled-question text; anything else selects the
				// draft-question text.
				if (rs.getString(3).trim().equals("Y")) {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_RECYCLED_QUESTION) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_DRAFT_QUESTION) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}

			rs.close();

			/**** Get Active questions **/
			sb = new StringBuffer("SELECT A.QUESTIONIND, B.TITLE ");
			sb.append("FROM   OA.QUESTION A, ");
			sb.append("       OA.QUESTIONTITLE B, ");
			sb.append("       OA.QUESTIONLINK C ");
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.QUESTIONIND = A.QUESTIONIND AND ");
			// Archived active questions are left out.
			sb.append("       A.ARCHIVED  = 'N' AND ");
			sb.append("       B.QUESTIONIND = A.QUESTIONIND AND ");
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OA.QUESTIONTITLE WHERE QUESTIONIND = A.QUESTIONIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				// Active question uses are never warnings.
				newRec.setWarning(false);
				newRec.setObjectType(4);
				newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_QUESTION) + " '" + rs.getString(2).trim() + "'");
				retVec.addElement(newRec);
			}

			rs.close();
		}
		catch (Exception e) {
			// The rollback comes first, so a failed lookup still ends in the error box and a
			// partial list.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Closed whether the queries succeeded or failed.
		sqlMethod.close();
		return(retVec);
	}

	/****
	 * Get Link groups that are using this link
	 */
	public static Vector getLinkUsageInLinkGroups(LinkDraft link) {
		SQLMethod sqlMethod = new SQLMethod(1, "getLinkUsageInLinkGroups", 5);
		Vector retVec = new Vector(1, 1);

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			/**** Get Draft link groups **/
			sb = new StringBuffer("SELECT A.LINKGROUPIND, B.TITLE, A.RECYCLED ");
			// Links reach link groups through LINKGROUPLINKS; draft link groups count only with no
			// STOPDATE.
			sb.append("FROM   OADRAFT.LINKGROUP A, ");
			sb.append("       OADRAFT.LINKGROUPTITLE B, ");
			sb.append("       OADRAFT.LINKGROUPLINKS C ");
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.LINKGROUPIND = A.LINKGROUPIND AND ");
			sb.append("       A.STOPDATE IS NULL AND ");
			// A link group has one title per language and no SORTORDER, so only the title of its
			// lowest language is joined, and a link group is not listed once per title.
			sb.append("       B.LINKGROUPIND = A.LINKGROUPIND AND ");
			sb.append("       B.LANGUAGEIND = ( SELECT MIN(LANGUAGEIND) FROM OADRAFT.LINKGROUPTITLE WHERE LINKGROUPIND = A.LINKGROUPIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				newRec.setWarning(true);
				// Object type 11 marks draft link group hits; the active loop uses 2.
				newRec.setObjectType(11);
				// RECYCLED 'Y' gives the recycled-link-group message; other values give the
				// draft-link-group message.
				if (rs.getString(3).trim().equals("Y")) {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_RECYCLED_LINK_GROUP) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_DRAFT_LINK_GROUP) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}

			rs.close();

			/**** Get Active link groups **/
			sb = new StringBuffer("SELECT A.LINKGROUPIND, B.TITLE ");
			sb.append("FROM   OA.LINKGROUP A, ");
			sb.append("       OA.LINKGROUPTITLE B, ");
			sb.append("       OA.LINKGROUPLINKS C ");
			sb.append("WHERE  C.LINKIND = ").append(link.getActiveLinkInd()).append(" AND ");
			sb.append("       C.LINKGROUPIND = A.LINKGROUPIND AND ");
			// Only unarchived active link groups are listed.
			sb.append("       A.ARCHIVED     = 'N' AND ");
			sb.append("       B.LINKGROUPIND = A.LINKGROUPIND AND ");
			// Active titles use the same lowest-LANGUAGEIND rule as the draft query above.
			sb.append("       B.LANGUAGEIND = ( SELECT MIN(LANGUAGEIND) FROM OA.LINKGROUPTITLE WHERE LINKGROUPIND = A.LINKGROUPIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				// Active link group uses are never flagged as warnings.
				newRec.setWarning(false);
				newRec.setObjectType(2);
				newRec.setExplanation(Str.getStr(STR_LINK_USED_IN_LINK_GROUP) + " '" + rs.getString(2).trim() + "'");
				retVec.addElement(newRec);
			}

			rs.close();
		}
		catch (Exception e) {
			// Roll back, log and report, keeping whatever rows were added before the failure.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Closed on every path that reaches the end of the method.
		sqlMethod.close();
		return(retVec);
	}
}
