package com.ibm.nzna.shared.spell;

import java.awt.Dialog;

/**
 * Closes the message boxes of a spell check.
 */
public interface JSpellMessageInt {
  public void killErrorDialog(Dialog x);
}
