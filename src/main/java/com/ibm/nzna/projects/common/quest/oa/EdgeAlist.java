/*
 * Links an edge to an action, storing the action's active and draft indexes. The public
 * constructors take the indexes from an Action, or from a plain active index, reject an all-zero
 * result and mark the record REC_INSERT. The package-private constructor, used by EdgeDraftReader,
 * takes both indexes as read from the database and does no checks.
 */
package com.ibm.nzna.projects.common.quest.oa;


public class EdgeAlist extends EdgeObject {
  private int activeActionInd_ = 0;
  private int draftActionInd_ = 0;

  public EdgeAlist(Action a) {
    super();
    // For an ActionDraft, its own index is the draft index and its active link is the active
    // index; for any other Action, only the active index is set.
    if (a instanceof ActionDraft) {
      ActionDraft ad = (ActionDraft) a;
      activeActionInd_ = ad.getActiveActionInd();
      draftActionInd_ = ad.getInd();
    }
    else {
      activeActionInd_ = a.getInd();
    }
    if (activeActionInd_ == 0 && draftActionInd_ == 0) {
      throw new IllegalArgumentException("actionInd is 0");
    }
    super.updateRecStatus(REC_INSERT);
  }
  public EdgeAlist(int actionInd) {
    super();
    activeActionInd_ = actionInd;
    if (activeActionInd_ == 0) {
      throw new IllegalArgumentException("actionInd is 0");
    }
    super.updateRecStatus(REC_INSERT);
  }

  /**
   * Neither validates nor changes the record status; the reader marks the record REC_NOCHANGE
   * itself.
   */
  EdgeAlist(int activeActionInd, int draftActionInd) {
    super();
    activeActionInd_ = activeActionInd;
    draftActionInd_ = draftActionInd;
  }

  /**
   * Returns the active index only, so it is 0 for a draft-only action.
   */
  public int getActionInd() {
    return activeActionInd_;
  }

  public int getActiveActionInd() {
    return activeActionInd_;
  }
  public int getDraftActionInd() {
    return draftActionInd_;
  }

  public void setDraftActionInd(int draftActionInd) {
    draftActionInd_ = draftActionInd;
  }

  public String toString() {
    return "EdgeAlist " + getInd() + ": actionInd=" + activeActionInd_ + "/" +
        draftActionInd_;
  }
}
