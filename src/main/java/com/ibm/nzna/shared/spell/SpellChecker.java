package com.ibm.nzna.shared.spell;

import com.ibm.nzna.shared.util.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The program's spell checker: one JSpellToolkit shared by every editor.
 * The first SpellChecker made readies it; when no index file (SNDSPELL.JDX
 * in the working directory) exists yet, the index is built from the word
 * list dict.txt, taken from the working directory or else from the one that
 * ships on the classpath.
 */
public class SpellChecker {
  private static JSpellToolkit toolkit = null;

  public SpellChecker() {
    synchronized (SpellChecker.class) {
      if (toolkit==null) {
        JSpellToolkit newToolkit = new JSpellToolkit();
        if (!newToolkit.isToolkitReady()) {
          buildIndex(newToolkit);
        }
        toolkit = newToolkit;
      }
    }
  }

  /** The shared toolkit */
  public static JSpellToolkit getToolkit() {
    return toolkit;
  }

  private static void buildIndex(JSpellToolkit tk) {
    File dict = new File("dict.txt");

    if (dict.exists()) {
      tk.buildIndex(dict.getPath());
      return;
    }
    try {
      InputStream in = ResourceLoader.instance().getResourceAsStream("dict.txt");
      if (in==null) {
        System.out.println("SpellChecker: no dict.txt, spell checking has no dictionary");
        return;
      }
      File tmp = File.createTempFile("dict", ".txt");
      FileOutputStream out = new FileOutputStream(tmp);
      byte buf[] = new byte[8192];
      int n;
      while ((n = in.read(buf))>0) out.write(buf, 0, n);
      out.close();
      in.close();
      tk.buildIndex(tmp.getPath());
      tmp.delete();
    } catch (Exception e) {
      System.out.println("SpellChecker: "+e);
    }
  }
}
