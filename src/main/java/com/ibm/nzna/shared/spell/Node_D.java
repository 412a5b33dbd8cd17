package com.ibm.nzna.shared.spell;

/**
 * Data node of the spell index: one dictionary word and the link to the
 * next word with the same soundex code.
 */
public class Node_D {
  /** Logical offset of this node */
  int nodeOffset;
  /** The word */
  String dataElement;
  /** Logical offset of the next word of the same code, 0 at the end */
  int nextNodeOffset;
  /** Access count of the last use, for the data buffer */
  int lastAccess;
}
