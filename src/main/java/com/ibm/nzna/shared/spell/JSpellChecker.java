package com.ibm.nzna.shared.spell;

/**
 * What the error dialog of a spell check asks of the checker for the
 * user's choice on a word.
 */
public interface JSpellChecker {
  /** Replace the word at the current position */
  public void replaceSingle(String orig, String repl);
  /** Replace the word here and everywhere after */
  public void replaceAll(String orig, String repl);
  /** Accept this spelling for the rest of the session */
  public void addIgnore(String word);
  /** Add a word to the dictionary */
  public void addLearned(String word);
  /** Stop checking */
  public void setStopped(boolean stopValue);
  /** Close the error dialog and check on */
  public void resumeChecking();
}
