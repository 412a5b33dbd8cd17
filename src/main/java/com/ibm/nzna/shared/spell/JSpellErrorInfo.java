package com.ibm.nzna.shared.spell;

/**
 * A word the spell checker did not find: the word, where it stands in the
 * checked text, and the dictionary words that look like it. A dialog that
 * asks the user about it leaves the word to use and the button pressed here.
 */
public class JSpellErrorInfo {
  /** The button the user pressed in the dialog showing this error */
  public int buttonHit = 0;
  private String word;
  private int position;
  private int endPosition;
  private String suggestions[];

  public JSpellErrorInfo(WordBundle bundle, String found[], TextInfo textInfo) {
    word = bundle.getWord();
    position = bundle.getPosition();
    endPosition = position+word.length();

    // the checker reuses its array for the next word, so keep a copy of the filled slots
    int n = 0;
    for (int i=0; i<found.length; i++) if (found[i]!=null) n++;
    suggestions = new String[n];
    n = 0;
    for (int i=0; i<found.length; i++) if (found[i]!=null) suggestions[n++] = found[i];
  }

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }

  /** Start of the word in the checked text */
  public int getPosition() {
    return position;
  }

  /** End (exclusive) of the word in the checked text */
  public int getEndPosition() {
    return endPosition;
  }

  public String[] getSuggestions() {
    return suggestions;
  }
}
