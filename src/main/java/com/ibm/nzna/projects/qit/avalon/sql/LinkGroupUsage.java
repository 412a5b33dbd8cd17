/*
 * Lists the actions and questions that include a given link group, as UsageRec entries. Each
 * public method opens its own SQLMethod and runs two read-only queries on one Statement. The first
 * query reads the draft schema (OADRAFT), keeping rows with no STOPDATE; the second reads the
 * active schema (OA), keeping unarchived rows. Both match on the link group's active index, and
 * each object is joined to its title with the highest SORTORDER. Draft hits are always warnings,
 * with the message chosen by RECYCLED; active hits are never warnings. On failure the work is
 * rolled back, logged and reported, and the partial list is returned.
 */
package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.LinkGroupDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class LinkGroupUsage
	implements AppConst, AvalonConst {

	/****
	 * Get Actions that are using this link group
	 */
	public static Vector getLinkGroupUsageInActions(LinkGroupDraft link) {
		SQLMethod sqlMethod = new SQLMethod(1, "getLinkGroupUsageInActions", 5);
		// Starts with room for one entry and grows by one per add; when nothing uses the link
		// group, the result is an empty Vector, not null.
		Vector retVec = new Vector(1, 1);

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			/**** Get Draft Actions **/
			sb = new StringBuffer("SELECT A.ACTIONIND, B.TITLE, A.RECYCLED ");
			sb.append("FROM   OADRAFT.ACTION A, ");
			sb.append("       OADRAFT.ACTIONTITLE B, ");
			sb.append("       OADRAFT.ACTIONLINK C ");
			// The draft query is keyed on the active link group index, the same value the active
			// query uses below.
			sb.append("WHERE  C.LINKGROUPIND = ").append(link.getActiveLinkGroupInd()).append(" AND ");
			sb.append("       C.ACTIONIND = A.ACTIONIND AND ");
			sb.append("       A.STOPDATE IS NULL AND ");
			sb.append("       B.ACTIONIND = A.ACTIONIND AND ");
			// Joins only the title row with the highest SORTORDER for each action, rather than one
			// row per title.
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OADRAFT.ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND) ");
			// Declares the cursor read-only, as every query in these lookups does.
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				newRec.setWarning(true);
				// Draft uses are tagged with object type 9; the active loop below uses 3 for the
				// same kind of object.
				newRec.setObjectType(9);
				// RECYCLED 'Y' picks the recycled-action message; any other value picks the
				// draft-action message.
				if (rs.getString(3).trim().equals("Y")) {
					newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_RECYCLED_ACTION) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_DRAFT_ACTION) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}

			// Closed before the same Statement runs the active query.
			rs.close();

			/**** Get Active Actions **/
			sb = new StringBuffer("SELECT A.ACTIONIND, B.TITLE ");
			sb.append("FROM   OA.ACTION A, ");
			sb.append("       OA.ACTIONTITLE B, ");
			sb.append("       OA.ACTIONLINK C ");
			sb.append("WHERE  C.LINKGROUPIND = ").append(link.getActiveLinkGroupInd()).append(" AND ");
			sb.append("       C.ACTIONIND = A.ACTIONIND AND ");
			// On the active side, ARCHIVED 'N' takes the place of the draft side's STOPDATE check.
			sb.append("       A.ARCHIVED  = 'N' AND ");
			sb.append("       B.ACTIONIND = A.ACTIONIND AND ");
			sb.append("       B.SORTORDER = ( SELECT MAX(SORTORDER) FROM OA.ACTIONTITLE WHERE ACTIONIND = A.ACTIONIND) ");
			sb.append("FOR FETCH ONLY");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				// Active uses are listed but never flagged as warnings.
				newRec.setWarning(false);
				newRec.setObjectType(3);
				newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_ACTION) + " '" + rs.getString(2).trim() + "'");
				retVec.addElement(newRec);
			}

			rs.close();
		} catch (Exception e) {
			// Rolls back before logging and showing the error; the partly filled Vector is still
			// returned after close.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		sqlMethod.close();
		return(retVec);
	}

	/****
	 * Get Questions that are using this link group
	 */
	public static Vector getLinkGroupUsageInQuestions(LinkGroupDraft link) {
		SQLMethod sqlMethod = new SQLMethod(1, "getLinkGroupUsageInQuestions", 5);
		Vector retVec = new Vector(1, 1);

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			/**** Get Draft questions **/
			sb = new StringBuffer("SELECT A.QUESTIONIND, B.TITLE, A.RECYCLED ");
			sb.append("FROM   OADRAFT.QUESTION A, ");
			sb.append("       OADRAFT.QUESTIONTITLE B, ");
			sb.append("       OADRAFT.QUESTIONLINK C ");
			sb.append("WHERE  C.LINKGROUPIND = ").append(link.getActiveLinkGroupInd()).append(" AND ");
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
				// RECYCLED 'Y' picks the recycled-question message; any other value picks the
				// draft-question message.
				if (rs.getString(3).trim().equals("Y")) {
					newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_RECYCLED_QUESTION) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_DRAFT_QUESTION) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}

			rs.close();

			/**** Get Active questions **/
			sb = new StringBuffer("SELECT A.QUESTIONIND, B.TITLE ");
			sb.append("FROM   OA.QUESTION A, ");
			sb.append("       OA.QUESTIONTITLE B, ");
			sb.append("       OA.QUESTIONLINK C ");
			sb.append("WHERE  C.LINKGROUPIND = ").append(link.getActiveLinkGroupInd()).append(" AND ");
			sb.append("       C.QUESTIONIND = A.QUESTIONIND AND ");
			// Only unarchived active questions are listed.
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
				newRec.setExplanation(Str.getStr(STR_LINK_GROUP_USED_IN_QUESTION) + " '" + rs.getString(2).trim() + "'");
				retVec.addElement(newRec);
			}

			rs.close();
		}
		catch (Exception e) {
			// Failure handling matches the action lookup: roll back, log, report, and keep the
			// entries already added.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Runs after both the normal and the failure path.
		sqlMethod.close();
		return(retVec);
	}

}
