/*
 * A link from a parent question or action to either a link or a link group. The key and parent
 * index stay zero until they are assigned. New links start with insert status and get their key
 * lazily from a named counter. Action, question, draft action and draft question links each use
 * their own counter. Rows loaded from the database are built with their key and marked unchanged.
 */
package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.shared.util.LogSystem;

import java.sql.Connection;

public class DocLink extends ConditionalObject {

  static final long serialVersionUID = 1000000L;

  private int docLinkInd_ = 0;
  private int parentInd_ = 0;
  private int linkInd_ = 0;
  private int linkGroupInd_ = 0;

  /**
   * The group index stays zero, which hasLinkGroup reads as having no group.
   */
  public DocLink(Link _link) {
    linkInd_ = _link.getInd();
    linkGroupInd_ = 0;
    updateRecStatus(REC_INSERT);
  }

  public DocLink(LinkGroup _linkGroup) {
    linkInd_ = 0;
    linkGroupInd_ = _linkGroup.getInd();
    updateRecStatus(REC_INSERT);
  }

  /**
   * Used when loading existing rows: the key is already known, so the status starts unchanged.
   */
  DocLink(int _ind) {
    docLinkInd_ = _ind;

    updateRecStatus(REC_NOCHANGE);
  }

  /**
   * Fetches a key only when none is set and valid() passes. A zero counter result is logged and
   * returned as false. The method returns true when no key was needed.
   */
  private boolean assignDatabaseKey(String _counter) {
    boolean retVal = true;

    if ((docLinkInd_ == 0) && valid()) {
      LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for DocLink: "+_counter);
      docLinkInd_ = Counter.getCounter(LogSystem.getInstance(), _counter);
      if (docLinkInd_ == 0) {
	LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for DocLink");
	retVal = false;
      }
    }

    return retVal;
  }

  /**
   * Unlike the logging variant, this one skips the valid() check and throws when the counter
   * returns zero.
   */
  private void assignDatabaseKey(Connection _dbConn, String _counter)
    throws Exception {
    if (docLinkInd_ == 0) {
      docLinkInd_ = Counter.getCounter(_dbConn, _counter);
      if (docLinkInd_ == 0) {
	throw new Exception("Failed to get database key for DocLink");
      }
    }
  }

  /**
   * Each pair of methods only picks the counter name for its table. Calling one again keeps an
   * existing key.
   */
  boolean assignDatabaseKeyForAction() {
    return assignDatabaseKey("ACTIONLINK");
  }

  void assignDatabaseKeyForAction(Connection _dbConn) throws Exception {
    assignDatabaseKey(_dbConn, "ACTIONLINK");
  }

  boolean assignDatabaseKeyForQuestion() {
    return assignDatabaseKey("QSTNLINK");
  }

  void assignDatabaseKeyForQuestion(Connection _dbConn) throws Exception {
    assignDatabaseKey(_dbConn, "QSTNLINK");
  }

  boolean assignDatabaseKeyForActionDraft() {
    return assignDatabaseKey("DACTNLINK");
  }

  void assignDatabaseKeyForActionDraft(Connection _dbConn) throws Exception {
    assignDatabaseKey(_dbConn, "DACTNLINK");
  }

  boolean assignDatabaseKeyForQuestionDraft() {
    return assignDatabaseKey("DQSTNLINK");
  }

  void assignDatabaseKeyForQuestionDraft(Connection _dbConn) throws Exception {
    assignDatabaseKey(_dbConn, "DQSTNLINK");
  }

  public int getInd() { return docLinkInd_; }

  void setInd(int _ind) { docLinkInd_ = _ind; }

  int getParentInd() { return parentInd_; }

  void setParentInd(int _ind) { parentInd_ = _ind; }

  public boolean hasLinkGroup() {
    if (linkGroupInd_ != 0) {
      return true;
    }
    return false;
  }

  public int getLinkInd() { return linkInd_; }

  void setLinkInd(int _ind) { linkInd_ = _ind; }

  public int getLinkGroupInd() { return linkGroupInd_; }

  void setLinkGroupInd(int _ind) { linkGroupInd_ = _ind; }

  /**
   * Clearing the key and parent lets a later assignDatabaseKey call fetch a fresh key, so the link
   * can be inserted as a new row.
   */
  void resetNew() {
    setInd(0);
    setParentInd(0);

    updateRecStatus(REC_NOCHANGE);
    updateRecStatus(REC_INSERT);
  }

  public String toString() {
    return new StringBuffer("DocLink ").append(docLinkInd_).append(": ").append("linkInd=").append(linkInd_).append(' ').append("linkGroupInd=").append(linkGroupInd_).toString();
  }
}
