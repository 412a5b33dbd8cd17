package com.ibm.nzna.shared.spell;

import com.ibm.nzna.shared.gui.DButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
*<P>
*This is the spell panel which is comprised of the following:
*</P>
*<PRE>
*    |--------------------|
*    | Spell Checker      |-------------------|
*    | Replace With:      | Suggestions List  |
*    | [ ______________ ] | (123    )         |
*    |--------------------|-------------------|
*    | [ Replace ] [Learn]| Word Being Checked|
*    | [ Ignore  ] [Stop ]| from Source Text  |
*    |--------------------|-------------------|
*</PRE>
*<P>
*<B>WARNING:</B> This class WILL be run on a separate thread. Therefore, don't do
*any GUI work in a method that is blocking. See the <CODE>actionPerformed</CODE>
*method.
*</P>
*/
public class SpellPanel extends JPanel implements Runnable, ListSelectionListener, ActionListener {
  private JLabel st_SPELL = null;
  private JLabel st_SPELL_CHECKING = null;
  private JLabel st_REPLACE_WITH = null;
  private DButton pb_REPLACE = null;
  private DButton pb_IGNORE = null;
  private DButton pb_IGNORE_ALL = null;
  private DButton pb_LEARN = null;
  private DButton pb_STOP = null;
  private JList lb_SUGGESTIONS = null;
  private JScrollPane scr_SUGGESTIONS = null;
  private JTextField ef_REPLACE_WITH = null;
  private JPanel buttonPanel = null;
  private JSpellToolkit spellToolkit = null;
  /**
   * Returned as both minimum and preferred size; doLayout ignores it.
   */
  private Dimension prefSize = new Dimension(200,58);
  private Vector listeners = null;
  private String currentText = null;
  private boolean controlsEnabled = false;
  private JSpellErrorInfo errorInfo = null;
  private boolean foundErrors = false;
  /**
  *Creates a new instance of <CODE>SpellPanel</CODE>.
  */
  public SpellPanel() {
    initializeGUI();
  }
  /**
  *Initialize the GUI and it's internal subcomponents.
  */
  private void initializeGUI() {
    st_SPELL = new JLabel("Spell Checker");
    st_SPELL_CHECKING = new JLabel("Checking the spelling");
    st_REPLACE_WITH = new JLabel("Replace With:");
    ef_REPLACE_WITH = new JTextField("");
    pb_REPLACE = new DButton("Replace");
    pb_IGNORE = new DButton("Ignore");
    pb_IGNORE_ALL = new DButton("Ignore All");
    pb_LEARN = new DButton("Learn");
    pb_STOP = new DButton("Stop");
    lb_SUGGESTIONS = new JList();
    scr_SUGGESTIONS = new JScrollPane(lb_SUGGESTIONS);
    buttonPanel = new JPanel();
    pb_LEARN.addActionListener(this);
    pb_IGNORE_ALL.addActionListener(this);
    pb_REPLACE.addActionListener(this);
    pb_IGNORE.addActionListener(this);
    pb_STOP.addActionListener(this);
    lb_SUGGESTIONS.addListSelectionListener(this);
    ef_REPLACE_WITH.addActionListener(this);
    st_SPELL.setFont(new Font("Helv",Font.BOLD,12));
    buttonPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
    buttonPanel.setBackground(new Color(150,150,150));
    setOpaque(false);
    // With no layout manager, children get their bounds only from doLayout.
    setLayout(null);
    add(st_SPELL);
    add(ef_REPLACE_WITH);
    add(st_REPLACE_WITH);
    add(scr_SUGGESTIONS);
    add(st_SPELL_CHECKING);
    add(buttonPanel);
    // Five buttons in a 3x2 grid, so the last cell stays empty.
    buttonPanel.setLayout(new GridLayout(3,2,2,2));
    buttonPanel.add(pb_REPLACE);
    buttonPanel.add(pb_LEARN);
    buttonPanel.add(pb_IGNORE);
    buttonPanel.add(pb_IGNORE_ALL);
    buttonPanel.add(pb_STOP);
    // Controls stay disabled until a check flags a word.
    enableControls(false);
  }
  /**
  *Perform layout on the GUI.
  */
  public void doLayout() {
    getSize();
    int x = 2;
    int y = 2;
    super.doLayout();
    // Fixed coordinates: the left column rows sit at y 2, 20 and 38, each 18 high. x then moves
    // 155 past the 150-wide column and 210 past the 200-wide list, so the button panel starts at x
    // 367.
    st_SPELL.setBounds(x,y,150,18);
    st_REPLACE_WITH.setBounds(x,y+18,150,18);
    ef_REPLACE_WITH.setBounds(x,y+36,150,18);
    x+=155;
    scr_SUGGESTIONS.setBounds(x,y,200,54);
    x+=210;
    buttonPanel.setBounds(x,y,200,54);
    x+=210;
    st_SPELL_CHECKING.setBounds(x,y,150,18);
  }
  /**
  *The user has initiated an action. Thus branch off and do what they
  *want to do. If thread startups occur, then new threads will be created.
  */
  public void actionPerformed(ActionEvent e) {
    enableControls(false);
    // Pressing Enter in the replace field does the same as the Replace button.
    if ((e.getSource() == ef_REPLACE_WITH) || (e.getSource() == pb_REPLACE)) {
      // Listeners are told before currentText changes, so the position refers to the text as it
      // stood, where the old and new word both start.
      notifyReplaceWord(errorInfo.getWord(), ef_REPLACE_WITH.getText(), errorInfo.getPosition());
      // Splices the replacement over the flagged word, e.g. "teh cat" with position 0, word "teh"
      // and replacement "the" gives "" + "the" + " cat". The replacement may differ in length, so
      // the toolkit is re-initialised on the new text to keep later positions in step with it.
      currentText = currentText.substring(0, errorInfo.getPosition())+ef_REPLACE_WITH.getText()+currentText.substring(errorInfo.getPosition()+errorInfo.getWord().length());
      spellToolkit.initRawCheck(currentText);
      (new Thread(this)).start();	// maybe this should be synchronized or queued in a different way... does it matter?
    } else if (e.getSource() == pb_LEARN) {
      // Learn and Ignore All record the word only when one is present, but either way resume the
      // check on a new thread.
      if (errorInfo.getWord() != null) spellToolkit.addLearned(errorInfo.getWord());
      (new Thread(this)).start();	// maybe this should be synchronized or queued in a different way... does it matter?
    } else if (e.getSource() == pb_STOP) stopSpellCheck();
    else if ((e.getSource() == pb_IGNORE) || (e.getSource() == pb_IGNORE_ALL)) {
      if ((e.getSource() == pb_IGNORE_ALL) && (errorInfo.getWord() != null)) spellToolkit.addIgnore(errorInfo.getWord());
      (new Thread(this)).start();	// maybe this should be synchronized or queued in a different way... does it matter?
    }
  }
  /**
  *<P>
  *Get the minimum size of this <CODE>Component</CODE>.
  *</P>
  *<P>
  *NOTE: The layout manager may IGNORE this value. It is provided in terms
  *of a suggested value to the layout manager. The layout manager may continue
  *to resize this container for unusual reasons.
  *</P>
  *@return The minimum size of this <CODE>Component</CODE>.
  */
  public Dimension getMinimumSize() {
    return prefSize;
  }
  /**
  *<P>
  *Get the preferred size of this <CODE>Component</CODE>.
  *</P>
  *<P>
  *NOTE: The layout manager may IGNORE this value. It is provided in terms
  *of a suggested value to the layout manager. The layout manager may continue
  *to resize this container for unusual reasons.
  *</P>
  *@return The preferred size of this <CODE>Component</CODE>.
  */
  public Dimension getPreferredSize() {
    return prefSize;
  }
  /**
  *Enable or disable the the controls inside this panel.
  *@param enable Should the controls inside this panel be activated?
  */
  public void enableControls(boolean enable) {
    st_SPELL.setEnabled(enable);
    st_SPELL_CHECKING.setEnabled(enable);
    st_REPLACE_WITH.setEnabled(enable);
    pb_REPLACE.setEnabled(enable);
    pb_IGNORE.setEnabled(enable);
    pb_IGNORE_ALL.setEnabled(enable);
    pb_LEARN.setEnabled(enable);
    pb_STOP.setEnabled(enable);
    lb_SUGGESTIONS.setEnabled(enable);
    scr_SUGGESTIONS.setEnabled(enable);
    ef_REPLACE_WITH.setEnabled(enable);
    buttonPanel.setEnabled(enable);
    // Tracked so that run only disables the controls when they are enabled.
    controlsEnabled = enable;
  }
  /**
  *Add a <CODE>SpellPanelListener</CODE> to this <CODE>SpellPanel</CODE>.
  */
  public void addSpellPanelListener(SpellPanelListener listener) {
    // Created lazily and dropped when it empties, so null means no listeners. The same listener
    // added twice is notified twice, and each remove takes away one copy.
    if (listeners == null) listeners = new Vector(1);
    listeners.addElement(listener);
  }
  /**
  *Remove a <CODE>SpellPanelListener</CODE> from this <CODE>SpellPanel</CODE>.
  */
  public void removeSpellPanelListener(SpellPanelListener listener) {
    if (listeners != null) {
      listeners.removeElement(listener);
      if (listeners.size() == 0) listeners = null;
    }
  }
  /**
  *Perform a spell check operation on the following text. The toolkit
  *used is the current toolkit of the <CODE>SpellChecker</CODE>
  *class.
  *@see SpellPanelListener
  *@param text Text to have the spell check operation performed
  *on it.
  */
  public void spellCheck(String text) {
    // A check already in progress is ended first, so its listeners get spellCheckComplete before
    // the new check begins.
    if (currentText != null) stopSpellCheck();
    // Must be set before startSpellCheck, which hands currentText to the toolkit.
    currentText = text;
    startSpellCheck();
    (new Thread(this)).start();
  }
  /**
  *Perform the loop segment and retrieve the next word.
  */
  public void run() {
    // Each run handles exactly one flagged word; the next one is only fetched after a button
    // action starts another thread. Controls stay disabled while rawCheck works, so no action can
    // use errorInfo while it is being replaced.
    if (controlsEnabled) enableControls(false);	// don't let the user do anything
    errorInfo = spellToolkit.rawCheck();		// really run now
    // A null result means no words are left to flag, which ends the check.
    if (errorInfo != null) {
      foundErrors = true;
      notifySpellCheckWord(errorInfo.getWord(), errorInfo.getPosition(), errorInfo.getEndPosition());
      lb_SUGGESTIONS.setListData(errorInfo.getSuggestions());
      ef_REPLACE_WITH.setText(errorInfo.getWord());
      enableControls(true);
    } else stopSpellCheck();
  }
  /**
  *Stop the spell check operation.
  */
  private void stopSpellCheck() {
    lb_SUGGESTIONS.setListData(new Vector(1));
    ef_REPLACE_WITH.setText("");
    enableControls(false);
    // A null currentText is how spellCheck tells that no check is running. foundErrors keeps its
    // value until the next startSpellCheck resets it, so it can still be reported below.
    spellToolkit = null;
    currentText = null;
    notifySpellCheckComplete(foundErrors);
  }
  /**
  *Get ready to start a spell check operation.
  */
  private void startSpellCheck() {
    new SpellChecker();
    spellToolkit = SpellChecker.getToolkit();
    // Reset for each check; run sets it on the first flagged word.
    foundErrors = false;
    spellToolkit.initRawCheck(currentText);
  }
  /**
  *Send a spellCheckWord event to all listeners that we are on this word.
  *@param word The word that is on spell check.
  *@param startPos The starting position of the word that is on spell check.
  *@param endPos The ending position of the word that is on spell check.
  */
  private void notifySpellCheckWord(String word, int startPos, int endPos) {
    if (listeners != null) {
      // The size is read once, before any listener is called.
      int size = listeners.size();
      for (int i=0;i<size;i++) ((SpellPanelListener)listeners.elementAt(i)).spellCheckWord(word, startPos, endPos);
    } // of if
  }
  /**
  *Send a replaceWord event to all listeners that we have replaced a
  *misspelled word with a correct one.
  *@param oldWord The word that was originally misspelled.
  *@param newWord The word that has replaced the originally misspelled word.
  *@param startPos The starting position of the newWord in the text.
  */
  private void notifyReplaceWord(String oldWord, String newWord, int startPos) {
    if (listeners != null) {
      int size = listeners.size();
      for (int i=0;i<size;i++) ((SpellPanelListener)listeners.elementAt(i)).replaceWord(oldWord, newWord, startPos);
    } // of if
  }
  /**
  *Send a spellCheckComplete event to all listeners that we have completed the
  *spell check operation.
  *@param foundErrors Were errors found during the spell check operation?
  */
  private void notifySpellCheckComplete(boolean foundErrors) {
    if (listeners != null) {
      int size = listeners.size();
      for (int i=0;i<size;i++) ((SpellPanelListener)listeners.elementAt(i)).spellCheckComplete(foundErrors);
    } // of if
  }
  /**
  *The list has changed. Put the selected item in the <CODE>textField</CODE>.
  */
  public void valueChanged(ListSelectionEvent e) {
    // Waits until the selection settles before copying the chosen suggestion into the replace
    // field.
    if (!e.getValueIsAdjusting()) ef_REPLACE_WITH.setText((String)lb_SUGGESTIONS.getSelectedValue());
  }
}
