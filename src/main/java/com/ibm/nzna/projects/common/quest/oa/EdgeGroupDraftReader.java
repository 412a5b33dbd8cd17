/*
 * Loads every draft edge group of a symptom, ordered by zOrder, and stores them in the symptom
 * before all of the symptom's edges are read. The head and tail nodes are looked up through the
 * symptom, so its nodes must already be loaded.
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

class EdgeGroupDraftReader
{

	static void readEdgeGroupsForSymptom(Connection conn, Symptom s) throws SQLException
	{
		Statement stmt = conn.createStatement();
		Vector v = new Vector();
		try
		{

		String sql = "SELECT edgeGroupInd, headNodeInd, tailNodeInd, xPos, yPos, cxPos, cyPos, zOrder, dbUser, changedTime " +
					    "FROM oadraft.edgeGroup " +
					    "WHERE symptomInd=" + s.getInd() + " " +
					 	"ORDER BY zOrder " +
					 	"FOR FETCH ONLY";
	    ResultSet rs = stmt.executeQuery(sql);

		EdgeGroup eg;

		int edgeGroupInd;
		Node headNode;
		Node tailNode;

	    while (rs.next())
	    {
			edgeGroupInd	= rs.getInt(1);
			headNode		= s.getNodeByInd(rs.getInt(2));
			tailNode		= s.getNodeByInd(rs.getInt(3));

			eg = new EdgeGroup(edgeGroupInd, headNode, tailNode);
			// setGuiData marks the record as updated whenever a value differs from its zero
			// default, so the status is reset to no change below.
			eg.setGuiData(	rs.getInt(4),
							rs.getInt(5),
							rs.getInt(6),
							rs.getInt(7),
							rs.getInt(8));
			// dbUser is trimmed without a null check, so a NULL value in the column throws here.
			eg.setDbUser(	rs.getString(9).trim());
			eg.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(10)));
			eg.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(eg);
		}

		rs.close();
		}
		finally
		{
		// The statement is closed even when the query or a row read throws.
		stmt.close();
		}

		/* Set the edge groups into the symptom
		 */
		s.setEdgeGroups(v);

		/* All edges for the symptom are read at once.
		 */
		EdgeDraftReader.readAllEdgesForSymptom(conn, s);
	}

}
