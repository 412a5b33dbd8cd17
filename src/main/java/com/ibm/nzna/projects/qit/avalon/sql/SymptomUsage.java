/*
 * Builds lists of UsageRec rows describing how symptoms reference each other, reading from the
 * draft schema OADRAFT and the active schema OA. getSubroutineSymptoms looks outward, from a
 * symptom's nodes to the symptoms they point at, while getSymptomUsage looks inward, for symptoms
 * whose nodes point at the given symptom's active index. Each query block opens its own SQLMethod;
 * on any exception it rolls back, logs, shows an error box and still returns the records gathered
 * so far. Titles come from the title row with the highest SORTORDER for each symptom.
 */
package com.ibm.nzna.projects.qit.avalon.sql;

import com.ibm.nzna.projects.common.quest.oa.Node;
import com.ibm.nzna.projects.common.quest.oa.SymptomDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Determines where symptoms are used.
 *
 */
public class SymptomUsage implements AppConst, AvalonConst
{
	/**
	 * Return a vector of usage records for the symptoms
	 * referenced by the nodes of a symptom.
	 * @param symptom Symptom whose children need to be verified
	 * @return Vector containing a UsageRec for each child
	 */
	public static Vector getSubroutineSymptoms(SymptomDraft symptom)
	{
		// The result vector is always returned, empty when no node qualifies or a query fails
		// before adding rows.
		Vector retVec = new Vector();
		Vector nodes = symptom.getNodes();
		String activeWhereClause = "";
		String draftWhereClause = "";

		/* Split symptoms into their respective lists since they must be read from different schemas */
		if (nodes != null && nodes.size() > 0)
		{
			int size = nodes.size();
			Node node = null;
			for (int i = 0; i < size; i++)
			{
				node = (Node)nodes.elementAt(i);
				// Only nodes of type 2 contribute an index; a node with draft index 0 is listed by
				// its active index, any other by its draft index. For example, nodes (draft 0,
				// active 17) and (draft 42) give active "17, " and draft "42, ".
				if (node.getNodeType() == 2)
				{
					if (node.getDraftObjectInd() == 0)
					{
						activeWhereClause += ("" + node.getActiveObjectInd() + ", ");
					} else {
						draftWhereClause += ("" + node.getDraftObjectInd() + ", ");
					}
				}
			}
		}

		/* Read draft symptoms */
		if (draftWhereClause.length() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1,"getSubroutineSymptoms (Draft)",5);
			try
			{
				Statement stmt = sqlMethod.createStatement();
				ResultSet rs = null;
				UsageRec newRec = null;

				// Drops the trailing ", " so that "42, 51, " becomes "42, 51" for the IN list; the
				// length check above ensures at least one entry exists.
				draftWhereClause = draftWhereClause.substring(0, draftWhereClause.length() - 2);
				rs = stmt.executeQuery(
					"SELECT A.SYMPTOMIND, B.TITLE, A.RECYCLED " +
					"FROM OADRAFT.SYMPTOM A, " +
					"     OADRAFT.SYMPTOMTITLE B " +
					"WHERE A.SYMPTOMIND IN ( " + draftWhereClause + " ) AND " +
					"      A.SYMPTOMIND = B.SYMPTOMIND AND " +
					"      B.SORTORDER  IN ( SELECT MAX (SORTORDER) FROM OADRAFT.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND ) " +
					"FOR FETCH ONLY");

				while(rs.next())
				{
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					// Every referenced draft symptom is flagged as a warning and given object type
					// 8.
					newRec.setWarning(true);
					newRec.setObjectType(8);
					retVec.addElement(newRec);
				}
			}
			catch(Exception e)
			{
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			}
			// close runs after the catch block, so the SQLMethod is closed whether or not the
			// query failed.
			sqlMethod.close();
		}

		/* Read active symptoms */
		if (activeWhereClause.length() > 0)
		{
			SQLMethod sqlMethod = new SQLMethod(1,"getSubroutineSymptoms (Active)",5);
			try
			{
				Statement stmt = sqlMethod.createStatement();
				ResultSet rs = null;
				UsageRec newRec = null;

				activeWhereClause = activeWhereClause.substring(0, activeWhereClause.length() - 2);
				rs = stmt.executeQuery(
					"SELECT A.SYMPTOMIND, B.TITLE, A.OPENDRAFT " +
					"FROM OA.SYMPTOM A, " +
					"     OA.SYMPTOMTITLE B " +
					"WHERE A.SYMPTOMIND IN ( " + activeWhereClause + " ) AND " +
					"      A.SYMPTOMIND = B.SYMPTOMIND AND " +
					"      B.SORTORDER  IN ( SELECT MAX (SORTORDER) FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND ) " +
					"FOR FETCH ONLY");

				while(rs.next())
				{
					// An active symptom is reported only when its OPENDRAFT column trims to "N";
					// rows with any other value are skipped.
					if (rs.getString(3).trim().equals("N"))
					{
						newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
						newRec.setWarning(true);
						// Active references get object type 5, unlike the type 8 used for drafts.
						newRec.setObjectType(5);
						retVec.addElement(newRec);
					}
				}
			}
			catch(Exception e)
			{
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			}
			sqlMethod.close();
		}

		return retVec;
	}

	/**
	 * Return a vector that identifies symptoms in which this symptom is used.
	 * @param symptom Symptom to verify usage of
	 * @return Vector containing one UsageRec for every symptom
	 */
	public static Vector getSymptomUsage(SymptomDraft symptom)
	{
		// A single SQLMethod and statement serve both queries below, and the first result set is
		// closed before the statement is reused.
		SQLMethod sqlMethod = new SQLMethod(1,"getSymptomUsage",5);
		Vector returnVec = new Vector(1);

		try
		{
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;
			UsageRec newRec = null;

			// Draft matches come from nodes whose ACTIVESYMPTOMIND equals this symptom's active
			// index, limited to symptoms whose STOPDATE is null.
			rs = stmt.executeQuery(
				"SELECT A.SYMPTOMIND, B.TITLE, A.RECYCLED, A.CHANGEDTIME, A.DBUSER " +
				"FROM OADRAFT.SYMPTOM      A, " +
				"     OADRAFT.SYMPTOMTITLE B, " +
				"     OADRAFT.NODE         C  " +
				"WHERE C.ACTIVESYMPTOMIND = " + symptom.getActiveSymptomInd() + " AND " +
				"      C.SYMPTOMIND       = A.SYMPTOMIND AND A.STOPDATE IS NULL AND " +
				"      B.SYMPTOMIND       = A.SYMPTOMIND AND " +
				"      B.SORTORDER        = (SELECT MAX (SORTORDER) FROM OADRAFT.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND) " +
				"FOR FETCH ONLY");
			
			/* Create usage records from draft symptoms */
			while(rs.next())
			{
				newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
				newRec.setWarning(true);
				newRec.setObjectType(8);
				// When RECYCLED is "Y", the explanation also names the user from DBUSER and the
				// date from CHANGEDTIME.
				if (rs.getString(3).trim().equals("Y"))
				{
					newRec.setExplanation(Str.getStr(STR_SYMPTOM_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'" + Str.getStr(STR_SYMPTOM_USED_IN_RECYCLED_SYMPTOM) + " " + 
						UserSystem.getNameFromUserId(rs.getString(5).trim()) + " " +
						Str.getStr(STR_ON) + " " + DateSystem.prettyDateFromStamp(rs.getString(4)));
				} else {
					newRec.setExplanation(Str.getStr(STR_SYMPTOM_USED_IN_DRAFT_SYMPTOM) + " '" + rs.getString(2).trim() + "'");
				}
				returnVec.addElement(newRec);
			}
			rs.close();

			/* Read active symptoms */
			rs = stmt.executeQuery(
				"SELECT A.SYMPTOMIND, B.TITLE, A.OPENDRAFT " +
				"FROM OA.SYMPTOM      A, " +
				"     OA.SYMPTOMTITLE B, " +
				"     OA.NODE         C  " +
				"WHERE C.CHILDSYMPTOMIND = " + symptom.getActiveSymptomInd() + " AND " +
				"      C.SYMPTOMIND      = A.SYMPTOMIND AND " +
				"      B.SYMPTOMIND      = A.SYMPTOMIND AND " +
				"      B.SORTORDER       = (SELECT MAX (SORTORDER) FROM OA.SYMPTOMTITLE WHERE SYMPTOMIND = A.SYMPTOMIND) " +
				"FOR FETCH ONLY");

			/* Create usage records from active symptoms; warn when no draft is open */
			while(rs.next())
			{
				// Unlike getSubroutineSymptoms, rows whose OPENDRAFT is not "N" are kept, but with
				// warning false, so UsageRec.getColumnData shows the error icon for them instead
				// of the warning icon.
				if (rs.getString(3).trim().equals("N"))
				{
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setObjectType(5);
					newRec.setWarning(true);
					newRec.setExplanation(Str.getStr(STR_SYMPTOM_USED_IN_SYMPTOM) +
						" '" + rs.getString(2).trim() + "'");
				} else {
					newRec = new UsageRec(rs.getInt(1), rs.getString(2).trim());
					newRec.setObjectType(5);
					newRec.setWarning(false);
					newRec.setExplanation(Str.getStr(STR_SYMPTOM_USED_IN_SYMPTOM) +
						" '" + rs.getString(2).trim() + "'");
				}
				returnVec.addElement(newRec);
			}
			rs.close();
		}
		catch(Exception e)
		{
			// A failure in the second query leaves the draft records from the first query in
			// returnVec.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();

		return returnVec;
	}
}
