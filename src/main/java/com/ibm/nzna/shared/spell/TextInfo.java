package com.ibm.nzna.shared.spell;

import java.io.IOException;

/**
 * The text being spell checked and the parser's place in it. Words are runs
 * of letters (an apostrophe between letters belongs to the word). Words that
 * hold digits, and all upper-case words when set to ignore them, are handed
 * out as empty words so the checker skips them.
 */
public class TextInfo {
  /** The text */
  private StringBuffer text;
  /** Start of the word last handed out */
  private int curPos = 0;
  /** Where the parser reads on */
  private int scanPos = 0;
  /** Skip words written all in upper case? */
  private boolean ignoreUpper = false;

  public TextInfo(String data) {
    text = new StringBuffer(data==null ? "" : data);
  }

  /** Skip words written all in upper case */
  public void setIgnore(boolean ignore) {
    ignoreUpper = ignore;
  }

  /** Is there a word left after the parser's place? */
  public boolean isWordsToCheck() throws IOException {
    for (int i=scanPos; i<text.length(); i++) {
      if (Character.isLetterOrDigit(text.charAt(i)))
        return true;
    }
    return false;
  }

  /** The next word of the text, with its position */
  public WordBundle getNextWord() throws IOException {
    int len = text.length();
    int start = scanPos;

    while (start<len && !Character.isLetterOrDigit(text.charAt(start)))
      start++;
    if (start>=len)
      throw new IOException("no word left in the text");

    int end = start;
    boolean digits = false;
    while (end<len) {
      char c = text.charAt(end);
      if (Character.isLetterOrDigit(c)) {
        if (Character.isDigit(c)) digits = true;
        end++;
      } else if (c=='\'' && end+1<len && Character.isLetter(text.charAt(end+1)) && end>start) {
        end++;
      } else {
        break;
      }
    }
    curPos = start;
    scanPos = end;

    String word = text.substring(start,end);
    if (digits || (ignoreUpper && word.length()>1 && word.equals(word.toUpperCase())))
      return new WordBundle("",start);
    return new WordBundle(word,start);
  }

  /** Start of the word last handed out */
  public int getCurPos() {
    return curPos;
  }

  public int getTextLength() {
    return text.length();
  }

  public String getTextString() {
    return text.toString();
  }

  /**
   * Replace the text after an edit at the current word. The parser reads on
   * from the start of that word, so the replacement is checked too.
   */
  public void setText(StringBuffer newText) {
    text = newText;
    if (curPos>text.length()) curPos = text.length();
    scanPos = curPos;
  }
}
