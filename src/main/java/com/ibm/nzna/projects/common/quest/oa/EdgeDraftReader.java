/*
 * Loads every draft edge of a symptom from the oadraft schema and attaches the edges to the
 * symptom's existing edge groups. Edge rows are grouped by edge group; each edge takes its
 * question indexes from the head node of its group and gets a display title. After all edges are
 * attached, the conditions and countries are read, and then the edgePreanswer rows, which become
 * preanswers, action lists, unanswers or return nodes of their parent edges. The symptom's edge
 * groups and nodes must already be loaded, because groups, parent edges and return nodes are all
 * looked up on the Symptom.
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

class EdgeDraftReader {
  /**
   * Read in all Edges.
   */
  static void readAllEdgesForSymptom(Connection conn, Symptom s)
      throws SQLException {
    Statement stmt = conn.createStatement();
    ResultSet rs = stmt.executeQuery(
        "SELECT e.edgeInd, e.edgeType, e.activeAnswerInd, e.draftAnswerInd, " +
        "e.docClassInd, e.created, e.dbUser, e.changedTime, g.edgeGroupInd " +
        "FROM   oadraft.edge e, oadraft.edgeGroup g " +
        "WHERE  e.edgeGroupInd = g.edgeGroupInd AND " +
        "   g.symptomInd ="+s.getInd()+" "+
        "ORDER BY g.edgeGroupInd "+
        "FOR FETCH ONLY");
    int edgeGroupInd = 0;
    // The value -99 is a start marker, so the first row always opens a new group.
    int previousEdgeGroupInd = -99;
    Vector edgeVec = null;
    EdgeGroup group = null;
    while (rs.next()) {
      edgeGroupInd = rs.getInt(9);
      // Rows are ordered by edgeGroupInd, so a change of value marks a group boundary. The edges
      // collected so far are handed to the previous group before switching. For example, rows with
      // groups 5, 5, 8 give group 5 two edges when the row for group 8 arrives.
      if (edgeGroupInd != previousEdgeGroupInd) {
        if (edgeVec != null) {
          group.setEdges(edgeVec);
        }
        edgeVec = new Vector(2, 5);
        previousEdgeGroupInd = edgeGroupInd;
        // The group must already exist in s.getEdgeGroups(); its head node supplies the question
        // indexes below.
        group = EdgeGroup.findEdgeGroupInVector(edgeGroupInd,
                                                s.getEdgeGroups());
      }
      Edge edge = new Edge();
      edge.setInd(rs.getInt(1));
      edge.setEdgeType(rs.getShort(2));
      edge.setActiveAnswerInd(rs.getInt(3));
      edge.setDraftAnswerInd(rs.getInt(4));
      // set up question_ind
      edge.setActiveQuestionInd(
          group.getHeadNode().getActiveObjectInd());
      edge.setDraftQuestionInd(
          group.getHeadNode().getDraftObjectInd());
      edge.setEdgeGroupInd(group.getInd());
      // Only the doc class code is read; its description is left empty.
      edge.setDocClass(new TypeDocClassRec(rs.getShort(5),
                                           ""));
      edge.setChangedTime(DatabaseUtil.timestampFromDB(rs.
          getString(6)));
      edge.setDbUser(rs.getString(7).trim());
      edge.setChangedTime(DatabaseUtil.timestampFromDB(rs.
          getString(8)));
      // Runs one extra title query for each edge row.
      readDefaultAnswerTitle(conn, edge);
      // set update status to none - this was read from the database
      edge.updateRecStatus(PersistentRec.REC_NOCHANGE);
      // add the edge to the list
      edgeVec.addElement(edge);
    }
    rs.close();
    stmt.close();
    // The last group is flushed here, because no boundary row follows it. edgeVec is null only
    // when the query returned no rows.
    if (edgeVec != null) {
      group.setEdges(edgeVec);
    }
    // read all conditions
    ConditionReader.readAllEdgeConditions(conn, s, "oadraft");
    // read all country of origins
    CountryReader.readAllEdgeCountries(conn, s, "oadraft");
    // read
    // edgePreanswer/edgeAlist/edgeUnanswer/edgeReturn
    readPreanswerTableForAllEdges(conn, s);
  }

  /**
   * Read the title of the answer for the default language.
   *
   * @param conn
   * @param edge
   * @throws SQLException
   */
  private static void readDefaultAnswerTitle(Connection conn, Edge edge)
      throws SQLException {
    // OTHER edges are labelled "OTHER" with no query.
    if (edge.getEdgeType() == Edge.EDGE_TYPE_OTHER) {
      edge.setDefaultAnswerTitle("OTHER");
    }
    else {
      Statement stmt = conn.createStatement();
      int answerInd;
      String schema;
      // Prefers the draft answer like Edge.getDefaultAnswerTitle does. Here, though, a missing row
      // gives "N/A" and the title is not trimmed.
      if (edge.getDraftAnswerInd() == 0) {
        answerInd = edge.getActiveAnswerInd();
        schema = "oa";
      }
      else {
        answerInd = edge.getDraftAnswerInd();
        schema = "oadraft";
      }
      ResultSet rs = stmt.executeQuery("SELECT title FROM " + schema +
                                       ".answerTitle " +
                                       "WHERE answerInd=" + answerInd + " " +
                                       "AND sortOrder=(" +
                                       "SELECT MAX(sortOrder) " +
                                       "FROM " + schema + ".answerTitle " +
                                       "WHERE answerInd=" + answerInd + ") " +
                                       "FOR FETCH ONLY");
      if (rs.next()) {
        edge.setDefaultAnswerTitle(rs.getString(1));
      }
      else {
        edge.setDefaultAnswerTitle("N/A");
      }
      rs.close();
      stmt.close();
    }
  }

  private static void readPreanswerTableForAllEdges(Connection conn, Symptom s)
      throws SQLException {
    // preans attributes
    int edgePreanswerInd;
    short preanswerType;
    int activeAnswerInd;
    int draftAnswerInd;
    int activeActionInd;
    int draftActionInd;
    int activeQuestionInd;
    int draftQuestionInd;
    int nodeInd;
    int edgeInd;
    Statement stmt = conn.createStatement();
    // Both prepared statements are created only when first needed, reused for later rows, and
    // closed at the end only if they were created.
    PreparedStatement pstmtActive = null;
    PreparedStatement pstmtDraft = null;
    ResultSet rs = stmt.executeQuery(
        "SELECT ep.edgePreanswerInd, ep.preanswerType, ep.activeAnswerInd, ep.draftAnswerInd, " +
        "ep.activeActionInd, ep.draftActionInd, ep.activeQuestionInd, ep.draftQuestionInd, ep.nodeInd, ep.edgeInd "+
        "FROM oadraft.edgePreanswer ep, oadraft.edge e, oadraft.edgeGroup eg "+
        "WHERE ep.edgeInd = e.edgeInd  AND  e.edgeGroupInd = eg.edgeGroupInd  AND  "+
        "eg.symptomInd = "+s.getInd()+" "+
        "ORDER BY ep.edgeInd "+
        "FOR FETCH ONLY"
        );
    // Each row becomes one child of the edge found by edgeInd; rows come in edgeInd order.
    while (rs.next()) {
      // retrieve the parent edge
      edgeInd = rs.getInt(10);
      Edge edge = s.getEdgeByInd(edgeInd);
      edgePreanswerInd = rs.getInt(1);
      preanswerType = rs.getShort(2);
      // 0 = answer, 1 = action, 2 = unanswer, 3 = return
      switch (preanswerType) {
        case 0:
          activeAnswerInd = rs.getInt(3);
          draftAnswerInd = rs.getInt(4);
          // get the correct question_ind for
          // this answer_ind
          activeQuestionInd = 0;
          draftQuestionInd = 0;
          if (activeAnswerInd != 0) {
            if (pstmtActive == null) {
              pstmtActive = conn.prepareStatement(
                  "SELECT questionInd FROM oa.answer "
                  +"WHERE answerInd=? FOR FETCH ONLY");
            }
            pstmtActive.setInt(1, activeAnswerInd);
            ResultSet rs2 = pstmtActive.executeQuery();
            rs2.next();
            activeQuestionInd = rs2.getInt(1);
            rs2.close();
          }
          if (draftAnswerInd != 0) {
            if (pstmtDraft == null) {
              pstmtDraft = conn.prepareStatement(
                  "SELECT questionInd FROM oadraft.answer "
                  +"WHERE answerInd=? FOR FETCH ONLY");
            }
            pstmtDraft.setInt(1, draftAnswerInd);
            ResultSet rs2 = pstmtDraft.executeQuery();
            rs2.next();
            draftQuestionInd = rs2.getInt(1);
            rs2.close();
          }
          // The argument order is active question, active answer, draft question, draft answer.
          EdgePreanswer preans = new EdgePreanswer(activeQuestionInd,
              activeAnswerInd, draftQuestionInd, draftAnswerInd);
          preans.setInd(edgePreanswerInd);
          // this must match parent edge
          preans.setEdgeInd(edge.getInd());
          // this came from the database
          preans.updateRecStatus(PersistentRec.REC_NOCHANGE);
          // add to parent object
          edge.addPreanswer(preans);
          break;
        case 1:
          activeActionInd = rs.getInt(5);
          draftActionInd = rs.getInt(6);
          // Uses the non-validating constructor, so rows with both action indexes at 0 are
          // accepted.
          EdgeAlist alist = new EdgeAlist(activeActionInd,
                                          draftActionInd);
          alist.setInd(edgePreanswerInd);
          // this must match parent edge
          alist.setEdgeInd(edge.getInd());
          // this came from the database
          alist.updateRecStatus(PersistentRec.REC_NOCHANGE);
          // add to parent object
          edge.addActionList(alist);
          break;
        case 2:
          activeQuestionInd = rs.getInt(7);
          draftQuestionInd = rs.getInt(8);
          EdgeUnanswer unans = new EdgeUnanswer(
              activeQuestionInd, draftQuestionInd);
          unans.setInd(edgePreanswerInd);
          // this must match parent edge
          unans.setEdgeInd(edge.getInd());
          // this came from the database
          unans.updateRecStatus(PersistentRec.REC_NOCHANGE);
          // add to parent object
          edge.addUnanswer(unans);
          break;
        case 3:
          nodeInd = rs.getInt(9);
          // find the node this edge returns to
          EdgeReturn ereturn = new EdgeReturn(s
                                              .getNodeByInd(nodeInd));
          ereturn.setInd(edgePreanswerInd);
          // this must match parent edge
          ereturn.setEdgeInd(edge.getInd());
          // this came from the database
          ereturn.updateRecStatus(PersistentRec.REC_NOCHANGE);
          // add to parent object
          edge.setReturnNode(ereturn);
          // save a copy of the original EdgeReturn
          edge.originalReturnNode = ereturn;
          break;
      }
    }
    rs.close();
    stmt.close();
    if (pstmtActive != null) {
      pstmtActive.close();
    }
    if (pstmtDraft != null) {
      pstmtDraft.close();
    }
  }
}
