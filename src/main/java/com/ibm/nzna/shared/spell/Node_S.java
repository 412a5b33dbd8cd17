package com.ibm.nzna.shared.spell;

/**
 * Inner node of the spell index: one child pointer for each soundex digit
 * (0 to 6) and the head of the list of words stored under the code that
 * leads to this node.
 */
public class Node_S {
  /** Logical offsets of the 7 digit branches, 0 when unused */
  int child[] = new int[7];
  /** Logical offset of the first Node_D of this code, 0 when none */
  int dataOffset;
  /** Logical offset of this node */
  int nodeOffset;
  /** Time of the last access, for the node buffer */
  long lastAccess;

  public String toString() {
    StringBuffer buf = new StringBuffer("Node_S@").append(nodeOffset).append(" [");
    for (int i=0; i<child.length; i++) buf.append(i==0 ? "" : ",").append(child[i]);
    return buf.append("] data ").append(dataOffset).toString();
  }
}
