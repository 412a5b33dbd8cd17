package com.ibm.nzna.shared.spell;

/**
 * Root node of the spell index: one child pointer for each first letter
 * (A to Z) of a soundex code. It always sits at logical offset 0.
 */
public class Node_R {
  /** Logical offsets of the 26 letter branches, 0 when unused */
  int child[] = new int[26];
  /** Logical offset of this node */
  int nodeOffset;

  public String toString() {
    StringBuffer buf = new StringBuffer("Node_R@").append(nodeOffset).append(" [");
    for (int i=0; i<child.length; i++) buf.append(i==0 ? "" : ",").append(child[i]);
    return buf.append("]").toString();
  }
}
