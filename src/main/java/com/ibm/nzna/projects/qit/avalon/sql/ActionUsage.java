/*
 * Finds the symptoms that reference an action and returns them as UsageRec entries. getUsage first
 * checks that the action has a draft or active index. If it has one, getUsage hands the action to
 * getSymptomUsage, which runs two queries through one SQLMethod and appends one record per row to
 * a single Vector. The draft symptom tables are queried first, then the active ones. Draft hits
 * are always warnings, and they get a longer explanation when the symptom is recycled; active hits
 * are warnings only when OPENDRAFT is 'N'.
 */
package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.ActionDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class ActionUsage
	implements AppConst, AvalonConst {

	/*****
	 * Get Usage for an Action
	 */
	public static Vector getUsage(ActionDraft action) {
		// Stays null when both the draft index and the active index are 0, so callers must handle
		// null here, not an empty Vector.
		Vector usageVec = null;

		if ((action.getInd() != 0)  ||
				(action.getActiveActionInd() != 0)) {
			usageVec = getSymptomUsage(action);
		}

		return(usageVec);
	}

	/*****
	 * Get usage in symptoms
	 */
	private static Vector getSymptomUsage(ActionDraft action) {
		SQLMethod sqlMethod = new SQLMethod(1, "getSymptomUsage", 5);
		Vector retVec = new Vector();

		try {
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			StringBuffer sb = new StringBuffer();
			UsageRec newRec = null;

			// Draft symptoms count only while STOPDATE is null, and each one is joined to its
			// title row with the highest SORTORDER.
			sb = new StringBuffer("SELECT A.SYMPTOMIND, B.TITLE, A.RECYCLED, A.CHANGEDTIME, A.DBUSER");
			sb.append(" FROM OADRAFT.SYMPTOM      A,");
			sb.append("      OADRAFT.SYMPTOMTITLE B,");
			sb.append("      OADRAFT.NODE         C ");
			// An action that is only a draft is held in the draft nodes by its draft index.
			sb.append(" WHERE C.").append(action.getActiveActionInd() != 0 ? "ACTIVEACTIONIND" : "DRAFTACTIONIND").append(" = ?");
			sb.append(" AND ");
			sb.append("      a.SYMPTOMIND      = c.SYMPTOMIND AND ");
			sb.append("      a.STOPDATE        IS NULL        AND ");
			sb.append("      b.SYMPTOMIND      = c.SYMPTOMIND AND ");
			sb.append("      B.SORTORDER       = (SELECT MAX (SORTORDER) FROM OADRAFT.SYMPTOMTITLE WHERE SYMPTOMIND = C.SYMPTOMIND) ");
			PreparedStatement draftStmt = sqlMethod.createPreparedStatement(sb.toString());
			// Binds the index that matches the column chosen above. Active index 17 gives
			// ACTIVEACTIONIND = 17; active index 0 with draft index 42 gives DRAFTACTIONIND = 42.
			draftStmt.setInt(1, action.getActiveActionInd() != 0 ? action.getActiveActionInd() : action.getInd());
			rs = draftStmt.executeQuery();

			while (rs.next()) {
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				// Every draft hit is a warning, whether recycled or not; object type 8 and the
				// draft flag mark it apart from the active hits below.
				newRec.setWarning(true);
				newRec.setObjectType(8);
				newRec.setDraft(true);

				//**** checked to see if it is Recycled
				if (rs.getString(3).trim().equals("Y")) {
					// DBUSER (column 5) becomes a user name and CHANGEDTIME (column 4) a readable
					// date, so the message says who last changed the recycled symptom and when.
					newRec.setExplanation(Str.getStr(STR_ACTION_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'" +
																 Str.getStr(STR_ACTION_USED_IN_RECYCLED_SYMPTOM) + " " +
																 UserSystem.getNameFromUserId(rs.getString(5).trim()) + " " +
                                                                 Str.getStr(STR_ON)+ " " +
                                                                 DateSystem.prettyDateFromStamp(rs.getString(4).trim()));
				}
				else {
					newRec.setExplanation(Str.getStr(STR_ACTION_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}

				retVec.addElement(newRec);
			}

			rs.close();

			/*****
			 * Get active pieces
			 */
			sb = new StringBuffer("SELECT A.SYMPTOMIND, B.TITLE, A.OPENDRAFT");
			sb.append(" FROM OA.SYMPTOM      A,");
			sb.append("      OA.SYMPTOMTITLE B,");
			sb.append("      OA.NODE         C ");
			// The active index is written into the text rather than bound, and this query runs
			// even when that index is 0.
			sb.append(" WHERE C.ACTIONIND       = ").append(action.getActiveActionInd());
			sb.append(" AND ");
			sb.append("      a.SYMPTOMIND      = c.SYMPTOMIND AND ");
			sb.append("      a.ARCHIVED        = 'N'          AND ");
			sb.append("      b.SYMPTOMIND      = c.SYMPTOMIND AND ");
			sb.append("      B.SORTORDER       = (SELECT MAX (SORTORDER) FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = C.SYMPTOMIND) ");

			rs = stmt.executeQuery(sb.toString());
			while (rs.next()) {
				// Only OPENDRAFT 'N' flags the hit as a warning; any other value lists the symptom
				// with the same text but unflagged.
				if (rs.getString(3).trim().equals("N")) {
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setDraft(false);
					newRec.setWarning(true);
					newRec.setObjectType(5);
					newRec.setExplanation(Str.getStr(STR_ACTION_USED_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}
				else {
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setDraft(false);
					newRec.setWarning(false);
					newRec.setObjectType(5);
					newRec.setExplanation(Str.getStr(STR_ACTION_USED_IN_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}
				retVec.addElement(newRec);
			}
		}
		catch (Exception e) {
			// On any failure the error is logged and shown in a box, and the records gathered
			// before it are still returned.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}

		// Sits after the catch, so the SQLMethod is closed on both the normal and the failure
		// path.
		sqlMethod.close();
		return(retVec);
	}

}
