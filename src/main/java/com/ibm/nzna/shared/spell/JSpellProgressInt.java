package com.ibm.nzna.shared.spell;

/**
 * What the progress box of a spell check can ask of the checker.
 */
public interface JSpellProgressInt {
  /** Stop checking (the progress box's cancel button) */
  public void setStopped(boolean stopValue);
}
