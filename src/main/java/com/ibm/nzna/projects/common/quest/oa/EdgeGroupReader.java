/*
 * Loads every edge group of a symptom from oa.edgeGroup and stores them on the symptom, then has
 * EdgeReader attach the edges. Head and tail nodes are resolved through s.getNodeByInd, so the
 * symptom's nodes must already be loaded. The groups are set on the symptom before EdgeReader runs
 * because EdgeReader finds each edge's group in s.getEdgeGroups().
 */
package com.ibm.nzna.projects.common.quest.oa;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * reads data from the database into the Symptom, EdgeGroup and Edge objects
 *
 **/

class EdgeGroupReader
{

	/**
	 * read the EdgeGroups for the specified Symptom
	 *
	 **/

   static void readEdgeGroupsForSymptom(
   		Connection conn,
   		Symptom s,
   		int mode
	) throws SQLException
	{
		String sql;
		// The statement is closed in the finally block even if the query throws; in that case the
		// edges are never read.
		Statement stmt = conn.createStatement();
		try
		{
		EdgeGroup eg = null;
		int edgeGroupInd, headNodeInd, tailNodeInd;
		Node headNode, tailNode;

		// get the EdgeGroups at current level from the database

		sql = "SELECT edgeGroupInd, headNodeInd, tailNodeInd, xPos, yPos, "
			+		"cxPos, cyPos, zOrder, dbUser, changedTime "
			+ "FROM oa.edgeGroup "
			+ "WHERE symptomInd=" + s.getInd() + " "
			+ "ORDER BY zOrder "
			+ "FOR FETCH ONLY";

		// Rows come sorted by zOrder, so the vector keeps zOrder order.
		ResultSet rs = stmt.executeQuery(sql);

		Vector v = new Vector();
		while (rs.next())
		{
			// col follows the select list: 1-3 are keys, 4-8 go to setGuiData as xPos, yPos,
			// cxPos, cyPos, zOrder (Java evaluates arguments left to right), 9 is dbUser and 10 is
			// changedTime.
			int col = 1;
			edgeGroupInd = rs.getInt(col++);
			headNodeInd = rs.getInt(col++);
			tailNodeInd = rs.getInt(col++);
			headNode = s.getNodeByInd(headNodeInd);
			tailNode = s.getNodeByInd(tailNodeInd);

			eg = new EdgeGroup(edgeGroupInd, headNode, tailNode);
			eg.setGuiData(rs.getInt(col++), rs.getInt(col++), rs.getInt(col++),
					rs.getInt(col++), rs.getInt(col++));

			eg.setDbUser(rs.getString(col++).trim());
			eg.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(col++)));

			// Marking the group unchanged means EdgeGroupWriter.getEdgeGroupSQL returns "" for it
			// until it is edited.
			eg.updateRecStatus(PersistentRec.REC_NOCHANGE);
			v.addElement(eg);
		}
		rs.close();
		// With no rows the symptom gets an empty vector.
		s.setEdgeGroups(v);
		}
		finally
		{
			stmt.close();
		}

		EdgeReader.readAllEdgesForSymptom(conn, s, mode);

		return;
   }



}
