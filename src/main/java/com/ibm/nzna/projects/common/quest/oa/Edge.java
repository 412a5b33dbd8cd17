/*
 * Models one edge of a question graph, which links a question (active or draft) either to one of
 * its answers (answer edge) or to no answer (OTHER edge). An edge owns optional child lists of
 * preanswers, action lists and unanswers, plus at most one return node. The public constructors
 * check that at least one question index, and for answer edges one answer index, is nonzero, then
 * mark the record for insert. Key assignment, resetNew and setRecNoChange first handle the edge
 * itself, then walk the children in a fixed order: preanswers, action lists, unanswers, then the
 * return node. The answer title used for display is loaded lazily from the answer title table of
 * the schema that matches the answer.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Record status handling (updateRecStatus, setRecNoChange) and valid() come from
 * ConditionalObject, and this class relies on them throughout.
 */
public class Edge extends ConditionalObject {
  // java says this class should have a serialVersionUID
  static final long serialVersionUID = 1000000L;

  /**
   * primary/unique identifier
   */
  private int edgeInd_ = 0;

  /**
   * edge group identifier
   */
  private int edgeGroupInd_ = 0;

  /**
   * type of edge
   */
  private short edgeType_ = EDGE_TYPE_ANSWER;

  /**
   * The child lists stay null until a getter, adder or setter creates them. Every recursive walk
   * below checks for null, so an edge without children is skipped cheaply.
   */
  private Vector preanswers_ = null;
  private Vector actionList_ = null;
  private Vector unanswers_ = null;
  /**
   * An edge has at most one return node; setReturnNode replaces it, and it may be null.
   */
  private EdgeReturn edgeReturn_ = null;

  /**
   * The EdgeReturn as originally read from the database.
   */
  EdgeReturn originalReturnNode = null;

  /**
   * Each endpoint has an active index and a draft index. Built from a draft question, an edge
   * holds both; built from an active one, it holds only the active index and the draft index stays
   * 0. getQuestionInd and getAnswerInd return the active values.
   */
  private int activeQuestionInd_ = 0;
  private int activeAnswerInd_ = 0;
  private int draftQuestionInd_ = 0;
  private int draftAnswerInd_ = 0;

  // for display purposes
  private String defaultAnswerTitle_ = null;

  // constants
  public final static short EDGE_TYPE_ANSWER = 0;
  public final static short EDGE_TYPE_OTHER = 1;
  /**
   * When q is a QuestionDraft, a's own index becomes the draft answer index and
   * a.getActiveAnswerInd() becomes the active one. Otherwise only the active question and answer
   * indexes are set.
   */
  public Edge(Question q, Answer a) {
    super();
    edgeType_ = EDGE_TYPE_ANSWER;
    if (q instanceof QuestionDraft) {
      QuestionDraft qd = (QuestionDraft) q;
      activeQuestionInd_ = qd.getActiveQuestionInd();
      draftQuestionInd_ = qd.getInd();
      activeAnswerInd_ = a.getActiveAnswerInd();
      draftAnswerInd_ = a.getInd();
    }
    else {
      activeQuestionInd_ = q.getInd();
      activeAnswerInd_ = a.getInd();
    }
    // Either index alone is enough; only both being 0 is rejected. For example, a QuestionDraft
    // with ind 15 and active index 0 passes this check.
    if (activeQuestionInd_ == 0 && draftQuestionInd_ == 0) {
      throw new IllegalArgumentException(
          "questionInd is 0");
    }
    if (activeAnswerInd_ == 0 && draftAnswerInd_ == 0) {
      throw new IllegalArgumentException(
          "answerInd is 0");
    }
    // A new edge starts as REC_INSERT, so a later save inserts it rather than updating it.
    super.updateRecStatus(REC_INSERT);
  }
  /**
   * Builds an OTHER edge, which has no answer; both answer indexes stay 0.
   */
  public Edge(Question q) {
    super();
    edgeType_ = EDGE_TYPE_OTHER;
    if (q instanceof QuestionDraft) {
      QuestionDraft qd = (QuestionDraft) q;
      activeQuestionInd_ = qd.getActiveQuestionInd();
      draftQuestionInd_ = qd.getInd();
    }
    else {
      activeQuestionInd_ = q.getInd();
    }
    if (activeQuestionInd_ == 0 && draftQuestionInd_ == 0) {
      throw new IllegalArgumentException(
          "questionInd is 0");
    }
    super.updateRecStatus(REC_INSERT);
  }

  /**
   * creates an answer edge for an active question and answer
   * @param questionInd
   * @param answerInd
   */
  public Edge(int questionInd, int answerInd) {
    super();
    // The group index stays 0 until setEdgeGroupInd assigns it. Only active indexes are used here,
    // so the draft indexes remain 0.
    edgeGroupInd_ = 0;
    edgeType_ = EDGE_TYPE_ANSWER;
    activeQuestionInd_ = questionInd;
    activeAnswerInd_ = answerInd;
    if (activeQuestionInd_ == 0) {
      throw new IllegalArgumentException(
          "questionInd is 0");
    }
    if (activeAnswerInd_ == 0) {
      throw new IllegalArgumentException(
          "answerInd is 0");
    }
    super.updateRecStatus(REC_INSERT);
  }

  /**
   * creates an OTHER edge for an active question
   * @param questionInd
   */
  public Edge(int questionInd) {
    super();
    edgeGroupInd_ = 0;
    edgeType_ = EDGE_TYPE_OTHER;
    activeQuestionInd_ = questionInd;
    activeAnswerInd_ = 0;
    if (activeQuestionInd_ == 0) {
      throw new IllegalArgumentException(
          "questionInd is 0");
    }
    super.updateRecStatus(REC_INSERT);
  }

  /*
   * This should only be used by the Readers.
   */
  Edge() {
    super();
  }

  public int getInd() {
    return edgeInd_;
  }
  void setInd(int edgeInd) {
    edgeInd_ = edgeInd;
  }

  /*
   * Assigns database keys to this edge and its children. Returns false as
   * soon as a key could not be assigned.
   */
  boolean assignDatabaseKeys(boolean draft) {
    // The "&& success" in each loop condition stops at the first failed key. The children after
    // that point, and the return node, are then left without keys, and false is returned.
    boolean success = assignDatabaseKey(draft);
    // perform recursion for this object
    if (preanswers_ != null) {
      for (int i = 0; i < preanswers_.size() && success; i++) {
        EdgePreanswer preans = (EdgePreanswer) preanswers_.elementAt(i);
        success = preans.assignDatabaseKey(draft);
      }
    }
    if (actionList_ != null) {
      for (int i = 0; i < actionList_.size() && success; i++) {
        EdgeAlist alist = (EdgeAlist) actionList_.elementAt(i);
        success = alist.assignDatabaseKey(draft);
      }
    }
    if (unanswers_ != null) {
      for (int i = 0; i < unanswers_.size() && success; i++) {
        EdgeUnanswer unans = (EdgeUnanswer) unanswers_.elementAt(i);
        success = unans.assignDatabaseKey(draft);
      }
    }
    if (edgeReturn_ != null && success) {
      success = edgeReturn_.assignDatabaseKey(draft);
    }
    return success;
  }
  void assignDatabaseKeys(Connection conn, boolean draft)
      throws Exception {
    // This variant has no success flag; a failure throws out of the first child that fails, and
    // the remaining children are not visited.
    assignDatabaseKey(conn, draft);
    // perform recursion for this object
    if (preanswers_ != null) {
      for (int i = 0; i < preanswers_.size(); i++) {
        EdgePreanswer preans = (EdgePreanswer) preanswers_
            .elementAt(i);
        preans.assignDatabaseKey(conn, draft);
      }
    }
    if (actionList_ != null) {
      for (int i = 0; i < actionList_.size(); i++) {
        EdgeAlist alist = (EdgeAlist) actionList_.elementAt(i);
        alist.assignDatabaseKey(conn, draft);
      }
    }
    if (unanswers_ != null) {
      for (int i = 0; i < unanswers_.size(); i++) {
        EdgeUnanswer unans = (EdgeUnanswer) unanswers_.elementAt(
            i);
        unans.assignDatabaseKey(conn, draft);
      }
    }
    if (edgeReturn_ != null) {
      edgeReturn_.assignDatabaseKey(conn, draft);
    }
  }
  /**
   * Uses the counter DEDGEIND for drafts and EDGEIND otherwise. A counter is fetched only when the
   * edge has no key yet and valid() holds, so an edge that already has a key, or is invalid,
   * returns true without using the counter.
   */
  private boolean assignDatabaseKey(boolean isDraft) {
    String counterName = null;
    boolean success = true;
    if (isDraft) {
      counterName = "DEDGEIND";
    }
    else {
      counterName = "EDGEIND";
    }
    if (edgeInd_ == 0 && valid()) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for Edge: " +
                    counterName);
      //
      // fetch the next key from the counter
      //
      edgeInd_ = Counter.getCounter(LogSystem.getInstance(), counterName);
      // A result of 0 leaves edgeInd_ at 0, so a later call will try the counter again.
      if (edgeInd_ == 0) {
        LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for Edge");
        success = false;
      }
    }
    return success;
  }
  private void assignDatabaseKey(Connection conn, boolean isDraft)
      throws Exception {
    String counterName = null;
    if (isDraft) {
      counterName = "DEDGEIND";
    }
    else {
      counterName = "EDGEIND";
    }
    // Unlike the boolean variant, this one does not check valid() before fetching a key.
    if (edgeInd_ == 0) {
      //
      // fetch the next key from the counter
      //
      edgeInd_ = Counter.getCounter(conn, counterName);
      if (edgeInd_ == 0) {
        throw new Exception("Failed to get database key for Edge");
      }
    }
  }

  /**
   * Clears the key and puts this edge and every child back into REC_INSERT. The next key
   * assignment then gives the whole tree fresh keys, and a save stores it as new rows.
   */
  public void resetNew() {
    setInd(0);
    updateRecStatus(REC_NOCHANGE);
    updateRecStatus(REC_INSERT);
    // perform recursion for this object
    if (preanswers_ != null) {
      for (int i = 0; i < preanswers_.size(); i++) {
        EdgePreanswer preans = (EdgePreanswer) preanswers_
            .elementAt(i);
        preans.resetNew();
      }
    }
    if (actionList_ != null) {
      for (int i = 0; i < actionList_.size(); i++) {
        EdgeAlist alist = (EdgeAlist) actionList_.elementAt(i);
        alist.resetNew();
      }
    }
    if (unanswers_ != null) {
      for (int i = 0; i < unanswers_.size(); i++) {
        EdgeUnanswer unans = (EdgeUnanswer) unanswers_.elementAt(
            i);
        unans.resetNew();
      }
    }
    if (edgeReturn_ != null) {
      edgeReturn_.resetNew();
    }
  }

  // edge_group_ind
  //
  int getEdgeGroupInd() {
    return edgeGroupInd_;
  }
  void setEdgeGroupInd(int edgeGroupInd) {
    edgeGroupInd_ = edgeGroupInd;
  }

  public short getEdgeType() {
    return edgeType_;
  }
  void setEdgeType(short edgeType) {
    edgeType_ = edgeType;
  }
  /**
   * Any type other than EDGE_TYPE_ANSWER counts as a non-answer edge, including values set through
   * setEdgeType.
   */
  public boolean isAnswerEdge() {
    if (edgeType_ == EDGE_TYPE_ANSWER) {
      return true;
    }
    else {
      return false;
    }
  }

  // answer_ind
  //
  public int getAnswerInd() {
    return activeAnswerInd_;
  }
  void setAnswerInd(int answerInd) {
    activeAnswerInd_ = answerInd;
  }

  // question_ind
  //
  public int getQuestionInd() {
    return activeQuestionInd_;
  }
  void setQuestionInd(int questionInd) {
    activeQuestionInd_ = questionInd;
  }

  public int getActiveAnswerInd() {
    return activeAnswerInd_;
  }
  void setActiveAnswerInd(int activeAnswerInd) {
    activeAnswerInd_ = activeAnswerInd;
  }

  public int getActiveQuestionInd() {
    return activeQuestionInd_;
  }
  void setActiveQuestionInd(int activeQuestionInd) {
    activeQuestionInd_ = activeQuestionInd;
  }

  public int getDraftAnswerInd() {
    return draftAnswerInd_;
  }
  public void setDraftAnswerInd(int draftAnswerInd) {
    draftAnswerInd_ = draftAnswerInd;
  }

  public int getDraftQuestionInd() {
    return draftQuestionInd_;
  }
  public void setDraftQuestionInd(int draftQuestionInd) {
    draftQuestionInd_ = draftQuestionInd;
  }

  /**
   * Created on first access with initial capacity 1, growing by 3. The getter never returns null
   * unless setPreanswers stored null.
   */
  public Vector getPreanswers() {
    if (preanswers_ == null) {
      preanswers_ = new Vector(1, 3);
    }
    return preanswers_;
  }
  /**
   * Stores the caller's Vector as given. Passing null makes the next getter create an empty list.
   */
  public void setPreanswers(Vector preanswers) {
    preanswers_ = preanswers;
  }
  public void addPreanswer(EdgePreanswer preans) {
    Vector v = getPreanswers();
    v.addElement(preans);
  }

  public Vector getActionList() {
    if (actionList_ == null) {
      actionList_ = new Vector(1, 3);
    }
    return actionList_;
  }
  public void setActionList(Vector actionList) {
    actionList_ = actionList;
  }
  /**
   * Uses the lazy getter, so the list is created if needed before the element is added.
   */
  public void addActionList(EdgeAlist alist) {
    Vector v = getActionList();
    v.addElement(alist);
  }

  public Vector getUnanswers() {
    if (unanswers_ == null) {
      unanswers_ = new Vector(1, 3);
    }
    return unanswers_;
  }
  public void setUnanswers(Vector unanswers) {
    unanswers_ = unanswers;
  }
  public void addUnanswer(EdgeUnanswer unanswer) {
    Vector v = getUnanswers();
    v.addElement(unanswer);
  }

  public EdgeReturn getReturnNode() {
    return edgeReturn_;
  }
  public void setReturnNode(EdgeReturn edgeReturn) {
    edgeReturn_ = edgeReturn;
  }

  /**
   * Display text is the answer title, so the first call may run a database query.
   */
  public String toString() {
    return getDefaultAnswerTitle();
  }

  /**
   * Use this method when you have finished fetching update/inserting/deleting
   * this object from the database. Sets records status to all DB_NONE. Use this
   * because, while fetching objects all their children are updated and
   * therefore no longer needing updating.
   */
  void setRecNoChange() {
    // Children are reset with updateRecStatus(REC_NOCHANGE), not with their own setRecNoChange.
    // Only this one level below the edge is reset here.
    super.setRecNoChange();
    // perform recursion for this object
    if (preanswers_ != null) {
      for (int i = 0; i < preanswers_.size(); i++) {
        EdgePreanswer preans = (EdgePreanswer) preanswers_
            .elementAt(i);
        preans.updateRecStatus(REC_NOCHANGE);
      }
    }
    if (actionList_ != null) {
      for (int i = 0; i < actionList_.size(); i++) {
        EdgeAlist alist = (EdgeAlist) actionList_.elementAt(i);
        alist.updateRecStatus(REC_NOCHANGE);
      }
    }
    if (unanswers_ != null) {
      for (int i = 0; i < unanswers_.size(); i++) {
        EdgeUnanswer unans = (EdgeUnanswer) unanswers_.elementAt(
            i);
        unans.updateRecStatus(REC_NOCHANGE);
      }
    }
    if (edgeReturn_ != null) {
      edgeReturn_.updateRecStatus(REC_NOCHANGE);
    }
  }

  /**
   * sets the default answer title
   */
  public void setDefaultAnswerTitle(String defaultTitle) {
    defaultAnswerTitle_ = defaultTitle;
  }

  /**
   * gets the default answer title, used for display purposes
   * @return
   */
  public String getDefaultAnswerTitle() {
    // The title is cached only when a row is found. If no row exists or the query fails, the field
    // stays null and each later call queries again.
    if (defaultAnswerTitle_ == null) {
      SQLMethod sqlMethod = new SQLMethod(1,
                                          "Edge.getDefaultAnswerTitle",
                                          5);
      int answerInd = 0;
      String qualifier = null;
      // A draft answer index takes precedence and selects the OADRAFT schema. For example, draft 0
      // with active 42 queries OA for answer 42, while draft 7 queries OADRAFT for answer 7.
      if (draftAnswerInd_ == 0) {
        answerInd = activeAnswerInd_;
        qualifier = "OA";
      }
      else {
        answerInd = draftAnswerInd_;
        qualifier = "OADRAFT";
      }
      try {
        // The subquery picks the highest SORTORDER for the answer, so only that one title row
        // matches.
        Statement stmt = sqlMethod.createStatement();
        /*
         * we always want to display the max sort order answer title.
         */
        ResultSet rs = stmt.executeQuery("SELECT TITLE FROM "+qualifier+".ANSWERTITLE "+
            "WHERE ANSWERIND = "+answerInd+" AND "+
            "      SORTORDER = (SELECT MAX(SORTORDER) FROM "+qualifier+".ANSWERTITLE WHERE "+
            "ANSWERIND = "+answerInd+") "+
            "FOR FETCH ONLY");
        if (rs.next()) {
          defaultAnswerTitle_ = rs.getString(1).trim();
        }
      }
      catch (Exception e) {
        // Errors are rolled back and logged, not thrown, and the method then returns null.
        sqlMethod.rollBack();
        LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }
      // Reached on both success and failure, because the catch block does not rethrow.
      sqlMethod.close();
    }
    return defaultAnswerTitle_;
  }
}
