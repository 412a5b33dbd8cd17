/*
 * Shows one misspelled word in a non-modal dialog. The constructor highlights the word in the
 * TextArea, fills the replacement field and the suggestion list, and places the dialog at x, y. It
 * is shown later through run, so the caller chooses the thread that shows it. Picking a suggestion
 * copies it into the replacement field. Each button calls one JSpellChecker method and then
 * resumeChecking, while Stop and closing the window set the stopped flag first. The dialog never
 * disposes itself; closing it is left to the checker.
 */
package com.ibm.nzna.shared.spell;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The box that shows a word the checker did not find in a TextArea, with
 * the suggestions, and hands the user's choice back to the checker:
 * replace, replace all, ignore, ignore all, learn or stop.
 */
public class JSpellError extends Dialog implements Runnable, ActionListener, ItemListener {
  private JSpellChecker checker;
  private WordBundle word;
  private TextField replaceWith;
  private List suggestionList;
  private Button pb_REPLACE, pb_REPLACEALL, pb_IGNORE, pb_IGNOREALL, pb_LEARN, pb_STOP;

  public JSpellError(Frame parent, TextArea ta, WordBundle word, String suggestions[],
                     TextInfo textInfo, int x, int y, JSpellChecker checker) {
    // Non-modal: the constructor returns at once, and the text stays usable while the dialog is
    // open.
    super(parent, "Spelling", false);
    this.checker = checker;
    this.word = word;

    // show the word in the text
    ta.select(word.getPosition(), word.getPosition()+word.getWord().length());

    setLayout(new BorderLayout());
    Panel top = new Panel(new GridLayout(2,1));
    top.add(new Label("Not found: "+word.getWord()));
    replaceWith = new TextField(word.getWord(), 20);
    top.add(replaceWith);
    add("North", top);

    suggestionList = new List(5);
    for (int i=0; i<suggestions.length; i++)
      if (suggestions[i]!=null) suggestionList.add(suggestions[i]);
    suggestionList.addItemListener(this);
    add("Center", suggestionList);

    Panel buttons = new Panel(new FlowLayout());
    buttons.add(pb_REPLACE = new Button("Replace"));
    buttons.add(pb_REPLACEALL = new Button("Replace All"));
    buttons.add(pb_IGNORE = new Button("Ignore"));
    buttons.add(pb_IGNOREALL = new Button("Ignore All"));
    buttons.add(pb_LEARN = new Button("Learn"));
    buttons.add(pb_STOP = new Button("Stop"));
    pb_REPLACE.addActionListener(this);
    pb_REPLACEALL.addActionListener(this);
    pb_IGNORE.addActionListener(this);
    pb_IGNOREALL.addActionListener(this);
    pb_LEARN.addActionListener(this);
    pb_STOP.addActionListener(this);
    add("South", buttons);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        stop();
      }
    });
    pack();
    setLocation(x, y);
  }

  public void run() {
    setVisible(true);
  }

  /**
   * The chosen suggestion is only copied into the field; the user can still edit it before
   * pressing Replace.
   */
  public void itemStateChanged(ItemEvent e) {
    if (suggestionList.getSelectedItem()!=null)
      replaceWith.setText(suggestionList.getSelectedItem());
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    // The original is always the word as found, not the edited field text.
    String orig = word.getWord();

    // Ignore matches no branch and only reaches resumeChecking, with no checker call for the word.
    if (src==pb_REPLACE) {
      checker.replaceSingle(orig, replaceWith.getText());
    } else if (src==pb_REPLACEALL) {
      checker.replaceAll(orig, replaceWith.getText());
    } else if (src==pb_IGNOREALL) {
      checker.addIgnore(orig);
    } else if (src==pb_LEARN) {
      checker.addLearned(orig);
    } else if (src==pb_STOP) {
      // Returning here keeps resumeChecking from running a second time, since stop already calls
      // it.
      stop();
      return;
    }
    checker.resumeChecking();
  }

  private void stop() {
    checker.setStopped(true);
    checker.resumeChecking();
  }
}
