package com.ibm.nzna.shared.spell;

import java.awt.Dialog;

/**
 * Static entry of the spell check for the stand-alone message boxes
 * (ErrDialog), which have no checker of their own to close them.
 */
public class SpellEngine {
  /** Close a message box and give the focus back to its owner */
  public static void killErrorDialog(Dialog x) {
    x.dispose();
    if (x.getOwner()!=null)
      x.getOwner().requestFocus();
  }
}
