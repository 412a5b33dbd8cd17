package com.ibm.nzna.shared.spell;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Helpers of the spell checker: the soundex code that keys the index, the
 * likeness score used to pick suggestions, and dialog placement.
 */
public class j_util {

  /** Soundex digit of each letter A to Z */
  private static final String codes = "01230120022455012623010202";

  /**
   * The soundex code of a word: its first letter followed by three digits
   * (1 to 6, padded with 0). Letters are taken in upper case and other
   * characters are skipped. A word without letters gives "".
   */
  public static String soundex(String word) {
    StringBuffer code = new StringBuffer(4);
    char last = 0;

    for (int i=0; i<word.length() && code.length()<4; i++) {
      char c = Character.toUpperCase(word.charAt(i));
      if (c < 'A' || c > 'Z')
        continue;
      char d = codes.charAt(c-'A');
      if (code.length()==0) {
        code.append(c);
      } else if (d!='0' && d!=last) {
        code.append(d);
      }
      // H and W do not separate letters of the same code; vowels do
      if (c!='H' && c!='W')
        last = d;
    }
    if (code.length()==0)
      return "";
    while (code.length()<4)
      code.append('0');
    return code.toString();
  }

  /**
   * How alike two words are, from 0 (nothing shared) to 1 (the same, case
   * ignored): twice the number of letter pairs they share over the pairs of
   * both words.
   */
  public static double eqscore(String a, String b) {
    String s1 = a.toUpperCase();
    String s2 = b.toUpperCase();

    if (s1.equals(s2))
      return 1.0;
    if (s1.length()<2 || s2.length()<2)
      return 0.0;

    int total = (s1.length()-1)+(s2.length()-1);
    boolean used[] = new boolean[s2.length()-1];
    int shared = 0;

    for (int i=0; i<s1.length()-1; i++) {
      for (int j=0; j<s2.length()-1; j++) {
        if (!used[j] && s1.charAt(i)==s2.charAt(j) && s1.charAt(i+1)==s2.charAt(j+1)) {
          used[j] = true;
          shared++;
          break;
        }
      }
    }
    return (2.0*shared)/total;
  }

  /** Center a dialog on its parent, or on the screen without one */
  public static void centerDialog(Dialog d, Frame parent) {
    Dimension size = d.getSize();
    Point p;

    if (parent!=null && parent.isShowing()) {
      Point loc = parent.getLocationOnScreen();
      Dimension ps = parent.getSize();
      p = new Point(loc.x+(ps.width-size.width)/2, loc.y+(ps.height-size.height)/2);
    } else {
      Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
      p = new Point((ss.width-size.width)/2, (ss.height-size.height)/2);
    }
    d.setLocation(Math.max(p.x,0), Math.max(p.y,0));
  }
}
