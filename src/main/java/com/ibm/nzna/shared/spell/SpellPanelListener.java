package com.ibm.nzna.shared.spell;

/**
*<P>
*Interface which is used to process events which were generated
*by the SpellPanel.
*</P>
*/
public interface SpellPanelListener {
  /**
  *Invoked when the SpellPanel has completed all spell operations.
  *@param foundErrors Were errors found during the spell check operation?
  */
  public void spellCheckComplete(boolean foundErrors);
  /**
  *The SpellPanel has performed a <CODE>rawCheck</CODE>
  *and found an incorrect word.
  *@param word	The current word that was found that is being contested.
  *@param startPos The starting position of the word that is on spell check.
  *@param endPos The ending position of the word that is on spell check.
  */
  public void spellCheckWord(String word, int startPos, int endPos);
  /**
  *The SpellPanel has replaced an incorrect word with a correct one.
  *@param oldWord The word that was originally misspelled.
  *@param replaceWord The word that has replaced the originally misspelled word.
  *@param startPos The starting position of the replaceWord in the text
  */
  public void replaceWord(String oldWord, String replaceWord, int startPos);
}
