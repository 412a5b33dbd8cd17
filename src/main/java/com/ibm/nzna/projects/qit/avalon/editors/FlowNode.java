package com.ibm.nzna.projects.qit.avalon.editors;

/**
 *  These are the objects that are contained within a node record
 */

public interface FlowNode {
  /**
   * Every object held in a node record supplies a title and says whether it is a draft.
   */
  public String getTitle();
  public boolean isDraft();
}
