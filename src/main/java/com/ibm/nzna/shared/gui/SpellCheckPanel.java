/*
 * Shows a toolbar control that is a single check button when collapsed and expands into a
 * suggestion list with Replace, Next, Learn and Stop buttons while it steps through misspellings
 * in an attached text component. Pressing the check button loads the component's text into the
 * spell toolkit with initRawCheck. Each of the check, Next, Learn and Replace actions then starts
 * a new thread running run(), which fetches the next error with rawCheck, fills the list and
 * selects the word in the editor. The expanded flag and prefSize drive both doLayout and the size
 * reported to the parent, so they are always switched together and the parent is invalidated. When
 * rawCheck returns null the panel collapses again.
 */
package com.ibm.nzna.shared.gui;

import com.ibm.nzna.shared.spell.JSpellErrorInfo;
import com.ibm.nzna.shared.spell.JSpellToolkit;
import com.ibm.nzna.shared.spell.SpellChecker;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.text.JTextComponent;

/**
 * Panel that runs a spell check over an attached text component.
 */
public class SpellCheckPanel extends JPanel implements ActionListener, Runnable {
	// General constants
	private static Dimension expandedPrefSize = new Dimension(360, 21);
	/**
	 * The expanded width fits the row built in doLayout: a margin of 4 plus 40+100+60+45+60+50
	 * gives 359 pixels.
	 */
	private static Dimension normPrefSize = new Dimension(80, 21);

	// State variables
	private boolean expanded = false;
	/**
	 * Returned by both getPreferredSize and getMinimumSize, and swapped between the two shared
	 * constants whenever the panel expands or collapses.
	 */
	private Dimension prefSize = normPrefSize;
	
	// Components
	private DButton pb_SPELLCHECK = new DButton("Spell Check");
	private DButton pb_NEXT = new DButton("Next");
	private DButton pb_REPLACE = new DButton("Replace");
	private DButton pb_LEARN = new DButton("Learn");
	private DButton pb_STOP = new DButton("Stop");
	private JComboBox cb_WORDS = new JComboBox();
	private JLabel st_WORDS = new JLabel("Words");
	private BevelBorder indentBorder = new BevelBorder(BevelBorder.LOWERED);
	
	// Text related
	private TextComponent textComponent = null;
	private JTextComponent jTextComponent = null;
	private JSpellToolkit spellToolkit = null;
	private JSpellErrorInfo errorInfo = null;
	/**
	 * errorInfo holds the error last returned by rawCheck, so Replace and Learn act on the word
	 * currently selected in the editor; posOffset is reset to 0 at the start of each check.
	 */
	private int posOffset = 0;
	
	
public SpellCheckPanel() {
	super();

	// The toolkit is obtained once per panel, and its checking position carries across successive
	// rawCheck calls.
	SpellChecker spellChecker = new SpellChecker();
	spellToolkit = spellChecker.getToolkit();
	
	cb_WORDS.setModel(new DefaultComboBoxModel());
	// With no layout manager, doLayout sets every child's bounds by hand.
	setLayout(null);
	add(pb_SPELLCHECK);
	add(pb_REPLACE);
	add(pb_NEXT);
	add(pb_LEARN);
	add(pb_STOP);
	add(cb_WORDS);
	add(st_WORDS);
	// The panel listens to all of its own controls, and actionPerformed tells them apart by event
	// source.
	cb_WORDS.addActionListener(this);
	pb_SPELLCHECK.addActionListener(this);
	pb_REPLACE.addActionListener(this);
	pb_NEXT.addActionListener(this);
	pb_LEARN.addActionListener(this);
	pb_STOP.addActionListener(this);
}
public Dimension getMinimumSize() {
	return getPreferredSize();
}
public Dimension getPreferredSize() {
	return prefSize;
}
/**
 * When expanded, the controls run left to right from x=4 at y=2, each 16 high. When collapsed, the
 * check button fills the whole panel. The check button's own visibility is handled in
 * actionPerformed and run, not here.
 */
public void doLayout() {
	Dimension	d = getSize();
	int			left = 4;
	int			top = 2;
	int			ht = 18;
	
	super.doLayout();
	if (expanded) {
		st_WORDS.setVisible(true);
		cb_WORDS.setVisible(true);
		pb_REPLACE.setVisible(true);
		pb_NEXT.setVisible(true);
		pb_LEARN.setVisible(true);
		pb_STOP.setVisible(true);
		
		// Spell check components on Toolbar
		st_WORDS.setBounds(left, top, 40, ht - 2);
		left += 40;
		cb_WORDS.setBounds(left, top, 100, ht - 2);
		left += 100;
		pb_REPLACE.setBounds(left, top, 60, ht - 2);
		left += 60;
		pb_NEXT.setBounds(left, top, 45, ht - 2);
		left += 45;
		pb_LEARN.setBounds(left, top, 60, ht - 2);
		left += 60;
		pb_STOP.setBounds(left, top, 50, ht - 2);
		left += 50;
	} else {
		st_WORDS.setVisible(false);
		cb_WORDS.setVisible(false);
		pb_REPLACE.setVisible(false);
		pb_NEXT.setVisible(false);
		pb_LEARN.setVisible(false);
		pb_STOP.setVisible(false);
		
		pb_SPELLCHECK.setBounds(0, 0, d.width, d.height);
	}
}
public void actionPerformed(ActionEvent action) {
	if (action.getSource() == pb_SPELLCHECK) {
		// A component must first be attached through setTextComponent; without one the button does
		// nothing.
		if ((textComponent != null) || (jTextComponent != null)) {
			expanded = true;
			prefSize = expandedPrefSize;
			invalidate();
			// The parent is invalidated as well, so that it asks again for this panel's new
			// preferred size.
			getParent().invalidate();
			
			st_WORDS.setVisible(true);
			cb_WORDS.setVisible(true);
			pb_STOP.setVisible(true);
			pb_LEARN.setVisible(true);
			pb_NEXT.setVisible(true);
			pb_SPELLCHECK.setVisible(false);
			setBorder(indentBorder);
			revalidate();
			
			// If both kinds of component are attached, the AWT one supplies the text.
			if (textComponent != null)	spellToolkit.initRawCheck(textComponent.getText());
			else						spellToolkit.initRawCheck(jTextComponent.getText());
			posOffset = 0;
			// The search runs off the event thread, and every later Next, Learn or Replace starts
			// a fresh thread that resumes from the toolkit's current position.
			Thread doIt = new Thread(this);
			doIt.start();
		}
	} else if (action.getSource() == pb_STOP) {
		expanded = false;
		prefSize = normPrefSize;
		st_WORDS.setVisible(false);
		cb_WORDS.setVisible(false);
		pb_STOP.setVisible(false);
		pb_LEARN.setVisible(false);
		pb_NEXT.setVisible(false);
		pb_SPELLCHECK.setVisible(true);

		invalidate();
		getParent().invalidate();
		setBorder(null);
		revalidate();
	} else if (action.getSource() == pb_NEXT) {
		Thread doIt = new Thread(this);
		doIt.start();
	} else if (action.getSource() == pb_REPLACE) {
		replaceText();
	} else if (action.getSource() == pb_LEARN) {
		// The current word is added to the learned list first, and then the search continues to
		// the next error.
		if (errorInfo.getWord() != null) spellToolkit.addLearned(errorInfo.getWord());
		Thread doIt = new Thread(this);
		doIt.start();
	} else if (action.getSource() == cb_WORDS) {
		// Choosing a suggestion hands focus back to the editor, where the misspelled word is still
		// selected.
		jTextComponent.requestFocus();
	}
}
/**
 * run() calls this with false while rawCheck works and with true when it ends, so the buttons
 * cannot start a second search mid-run.
 */
private void setEnableAll(boolean iFlag) {
	st_WORDS.setEnabled(iFlag);
	cb_WORDS.setEnabled(iFlag);
	pb_STOP.setEnabled(iFlag);
	pb_LEARN.setEnabled(iFlag);
	pb_NEXT.setEnabled(iFlag);
	pb_REPLACE.setEnabled(iFlag);
	}
/**
 * Looks for the next misspelled word and selects it in the editor.
 */
public void run() {
	setEnableAll(false);
	errorInfo = spellToolkit.rawCheck();
	if (errorInfo != null) {
		if (errorInfo.getSuggestions().length > 0) {
			// The listener is removed while the list is refilled, so that loading suggestions does
			// not trigger the cb_WORDS branch of actionPerformed.
			cb_WORDS.removeActionListener(this);
			try {
				Object[] tmpObject = errorInfo.getSuggestions();
				if (tmpObject != null && tmpObject.length > 0) WinUtil.setJComboBoxData(cb_WORDS, tmpObject);
				else
					run();
			} catch (Exception ex) {}
			cb_WORDS.addActionListener(this);
		} else {
			// With no suggestions the list is emptied, so a Replace press finds no selected item
			// and only moves on to the next error.
			cb_WORDS.setModel(new DefaultComboBoxModel());
		}
		
		// Select in edit window
		jTextComponent.setCaretPosition(errorInfo.getPosition());
		// Setting the caret at the error's start and then moving it to the end selects the word,
		// and replaceText relies on that selection for replaceSelection.
		jTextComponent.moveCaretPosition(errorInfo.getEndPosition());
		jTextComponent.requestFocus();
	} else {
		// rawCheck returning null ends the pass: the button text changes and the panel collapses
		// as it does for Stop.
		pb_SPELLCHECK.setText("Check Complete. Select again for Check");

		expanded = false;
		prefSize = normPrefSize;
		st_WORDS.setVisible(false);
		cb_WORDS.setVisible(false);
		pb_STOP.setVisible(false);
		pb_LEARN.setVisible(false);
		pb_NEXT.setVisible(false);
		pb_SPELLCHECK.setVisible(true);

		invalidate();
		getParent().invalidate();
		((JComponent)getParent()).revalidate();
		// selectAll followed by setCaretPosition(0) leaves the caret at the start of the text with
		// nothing selected.
		jTextComponent.selectAll();
		jTextComponent.setCaretPosition(0);
		setBorder(null);
	}
	setEnableAll(true);
	revalidate();
}
/**
 * Replaces the current misspelled word with the selected suggestion and continues the check.
 */
public void replaceText() {
	String	wholeText = null;
	String	replaceWord = null;
	
	// Update text in editor
	try {
		// A missing or non-String selected item leaves replaceWord null, so no edit is made.
		replaceWord = (String)cb_WORDS.getSelectedItem();
	} catch (Exception ee) {replaceWord = null;}
	// With no usable suggestion the text is left unchanged, but the search still moves on to the
	// next error.
	if (replaceWord != null && replaceWord.length() > 0) {
		wholeText = jTextComponent.getText();
		if (replaceWord != null) {
			// For example, with text "teh cat", position 0, end position 3 and replaceWord "the",
			// the result is "" + "the" + " cat".
			wholeText = wholeText.substring(0, errorInfo.getPosition()) + replaceWord + wholeText.substring(errorInfo.getEndPosition());
		}
		jTextComponent.requestFocus();
		// The editor's own selection, set in run, receives the same replacement, which keeps the
		// editor in step with wholeText.
		jTextComponent.replaceSelection(replaceWord);
		jTextComponent.selectAll();
		jTextComponent.setCaretPosition(0);
		jTextComponent.invalidate();
		// The toolkit restarts on the edited text, because positions after the word shift whenever
		// the replacement differs in length.
		spellToolkit.initRawCheck(wholeText);
	}
	
	Thread doIt = new Thread(this);
	doIt.start();
}
/**
 * The AWT and Swing setters fill separate fields, and both may be set at once.
 */
public void setTextComponent(TextComponent arg) {
	textComponent = arg;
}
public void setTextComponent(JTextComponent arg) {
	jTextComponent = arg;
}
}
