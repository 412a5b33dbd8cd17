/*
 * Fills a symptom's already loaded edge groups with their edges. Conditions, countries and the
 * edge objects (preanswers, action lists, unanswers and return nodes) are then read into those
 * edges. The edge query is sorted by group key, so each group's rows arrive together. A loop
 * collects them in a vector and hands it to the group whenever the key changes. The symptom's
 * nodes and edge groups must already be set, because groups and nodes are looked up there.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * reads data from the database into the Symptom, EdgeGroup and Edge objects
 *
 **/

class EdgeReader
{

	/**
	 * read all Edges for the specified Symptom
	 *
	 **/

   static void readAllEdgesForSymptom(
   		Connection conn,
   		Symptom s,
   		int mode
 		) throws SQLException
	{
		int edgeGroupInd, edgeGroupIndPrev;
		String sql;

		// get the edges from the database

		sql = "SELECT "
			+	    "e.edgeInd, e.edgeType, e.answerInd, e.docClassInd, "
			+     "e.created, e.dbUser, e.changedTime, "
			+	    "g.edgeGroupInd "
			+ "FROM "
			+   "oa.edge e, "
			+   "oa.edgeGroup g "
			+ "WHERE "
			+ "  e.edgeGroupInd = g.edgeGroupInd AND "
			+ "  g.symptomInd =" + s.getInd() + " "
			+ "ORDER BY g.edgeGroupInd "
			+ "FOR FETCH ONLY";

		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(sql);

		edgeGroupInd = 0;
		// The initial value is chosen so that the first row always starts a new group.
		edgeGroupIndPrev = -99;
		Vector edgeVec = null;
		EdgeGroup group = null;

		while (rs.next())
		{
			// col walks columns 1 to 7 in select order; column 8, the group key, is read by
			// position.
			int col = 1;
			// found a new Edge
			edgeGroupInd = rs.getInt(8);
			// Worked case: rows for groups 4, 4, 7. Group 4 receives its two edges when 7 appears,
			// and group 7 receives its one edge after the loop.
			if (edgeGroupInd != edgeGroupIndPrev)
			{
				if (edgeVec != null)
				  group.setEdges(edgeVec);

				// The vector starts with capacity 2 and grows by 5.
				edgeVec = new Vector(2, 5);
				edgeGroupIndPrev = edgeGroupInd;
				// The group comes from the symptom's own vector, so edges are attached to the
				// objects EdgeGroupReader created.
				group = EdgeGroup.findEdgeGroupInVector(edgeGroupInd, s.getEdgeGroups());
			}

			Edge edge = new Edge();
			edge.setInd(rs.getInt(col++));
			edge.setEdgeType(rs.getShort(col++));
			edge.setAnswerInd(rs.getInt(col++));
			// oa.edge has no question column; the question key comes from the OA object of the
			// group's head node.
			edge.setQuestionInd(group.getHeadNode().getOAObjectInd());
			edge.setEdgeGroupInd(group.getInd());
			// The doc class holds only its key, with empty text.
			edge.setDocClass(new TypeDocClassRec(rs.getShort(col++), ""));

			edge.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(col++)));

			edge.setDbUser(rs.getString(col++).trim());
			edge.setChangedTime(DatabaseUtil.timestampFromDB(rs.getString(col++)));

			// get the default answer title if not draft interview
			if (mode != 1)
			  readDefaultAnswerTitle(conn, edge);

			// The record is marked unchanged after the setters, so freshly loaded edges do not
			// count as edits.
			edge.updateRecStatus(PersistentRec.REC_NOCHANGE);
			edgeVec.addElement(edge);
		}

		rs.close();
		stmt.close();

		// Hands the last group its edges; when no rows came back, edgeVec is null and no group is
		// touched.
		if (edgeVec != null)
		  group.setEdges(edgeVec);

		// read all Conditions
		ConditionReader.readAllEdgeConditions(conn, s, "oa");

		// read all Countries
		CountryReader.readAllEdgeCountries(conn, s, "oa");

    // read EdgePreanswers
    readPreanswerTableForAllEdges(conn, s);

		return;
   }



	// ....................................................


	/**
	 * read the default answer title from specified answer id
	 * this method sets the default answer title in the specified Edge
	 *
	 **/

	private static void readDefaultAnswerTitle(
			Connection conn,
			Edge edge
		) throws SQLException
	{
		// Edge type 1 gets the fixed title "OTHER" without a query.
		if (edge.getEdgeType() == 1)
		  edge.setDefaultAnswerTitle("OTHER");

		else
		{
			Statement stmt = conn.createStatement();
			String sql;
			int answerInd = edge.getAnswerInd();

			// get the highest sortorder title out of the multiple titles

			sql = "SELECT title "
				+ "FROM oa.answerTitle "
				+ "WHERE answerInd=" + answerInd + " "
				+ "AND sortOrder=("
				+    "SELECT MAX(sortOrder) "
				+    "FROM oa.answerTitle "
				+    "WHERE answerInd=" + answerInd + ") "
				+ "FOR FETCH ONLY";

			// The subquery selects the answer's highest sortOrder; if several titles share it, the
			// first row returned is used, and with no rows the title is "N/A".
			ResultSet rs = stmt.executeQuery(sql);

			if (rs.next())
			{
				edge.setDefaultAnswerTitle(rs.getString(1));
			}
			else
			{
				edge.setDefaultAnswerTitle("N/A");
			}
			rs.close();
			stmt.close();
		}
	}



	// ......................................................


  /**
   * read all preanswer conditions on Edges of a Symptom digraph
   *
   **/

  private static void readPreanswerTableForAllEdges(
      Connection conn,
      Symptom s
    ) throws SQLException
  {

    // query preanswers
    String sql = "SELECT "
      +  "ep.edgePreanswerInd, ep.preanswerType, "
      +  "ep.answerInd, ep.actionInd, ep.questionInd, ep.nodeInd, "
      +  "ep.edgeInd "
      + "FROM oa.edgePreanswer ep, oa.edge e, oa.edgeGroup eg "
      + "WHERE ep.edgeInd = e.edgeInd "
      + "  AND "
      + "  e.edgeGroupInd = eg.edgeGroupInd "
      + "  AND "
      + "  eg.symptomInd = " + s.getInd() + " "
      + "ORDER BY ep.edgeInd "
      + "FOR FETCH ONLY";

    Statement stmt = conn.createStatement();
    // The answer lookup is prepared only when the first EDGE_PREANSWER row appears, reused for
    // later rows, and closed at the end.
    PreparedStatement pstmt = null;

    ResultSet rs = stmt.executeQuery(sql);

    while (rs.next())
    {
      // get the edge that owns this preanswer
      int edgeInd = rs.getInt(7);
      // The owning edge is found among the symptom's edges, which readAllEdgesForSymptom attached
      // before calling this method.
      Edge edge = s.getEdgeByInd(edgeInd);

      int edgePreanswerInd = rs.getInt(1);
      short preanswerType = rs.getShort(2);

      // The type decides which column is used: 3 for an answer, 4 for an action, 5 for a question,
      // 6 for a node. Rows of any other type are skipped.
      switch (preanswerType)
      {
        case EdgeObject.EDGE_PREANSWER:
        {
          // select the question answer owns
          if (pstmt == null)
          {
            sql = "SELECT questionInd "
              + "FROM oa.answer WHERE answerInd=? "
              + "FOR FETCH ONLY";
            pstmt = conn.prepareStatement(sql);
          }
          // The preanswer row is not used for the question key; it is looked up from the answer's
          // row in oa.answer.
          int answerInd = rs.getInt(3);
          pstmt.setInt(1, answerInd);
          ResultSet rs2 = pstmt.executeQuery();
          rs2.next();
          int questionInd = rs2.getInt(1);
          rs2.close();

          EdgePreanswer preans = new EdgePreanswer(questionInd, answerInd);
          preans.setInd(edgePreanswerInd);
          preans.setEdgeInd(edge.getInd());
          // Overrides the REC_INSERT that the constructor set, since this record already exists.
          preans.updateRecStatus(PersistentRec.REC_NOCHANGE);
          edge.addPreanswer(preans);
          break;
        }
        case EdgeObject.EDGE_ALIST:
        {
          // read an action list
          int actionInd = rs.getInt(4);
          EdgeAlist alist = new EdgeAlist(actionInd);
          alist.setInd(edgePreanswerInd);
          alist.setEdgeInd(edge.getInd());
          alist.updateRecStatus(PersistentRec.REC_NOCHANGE);
          edge.addActionList(alist);
          break;
        }
        case EdgeObject.EDGE_UNANSWER:
        {
          // read question
          int questionInd = rs.getInt(5);
          EdgeUnanswer unans = new EdgeUnanswer(questionInd);
          unans.setInd(edgePreanswerInd);
          unans.setEdgeInd(edge.getInd());
          unans.updateRecStatus(PersistentRec.REC_NOCHANGE);
          edge.addUnanswer(unans);
          break;
        }
        case EdgeObject.EDGE_RETURN:
        {
          // read node
          int nodeInd = rs.getInt(6);
          // The return node is resolved among the symptom's nodes.
          EdgeReturn ereturn = new EdgeReturn(s.getNodeByInd(nodeInd));
          ereturn.setInd(edgePreanswerInd);
          ereturn.setEdgeInd(edge.getInd());
          ereturn.updateRecStatus(PersistentRec.REC_NOCHANGE);
          edge.setReturnNode(ereturn);
          // The same object is stored both as the current return node and as originalReturnNode.
          edge.originalReturnNode = ereturn;
          break;
        }
      }
    }
    rs.close();
    stmt.close();
    if (pstmt != null)
    {
      pstmt.close();
    }

    return;
  }


}
