/*
 * Modal dialog that shows one misspelled word with its suggestions and records the user's choice.
 * The caller passes a JSpellErrorInfo to getErrorInfo, which fills the list and the word field and
 * opens the dialog. Because the dialog is modal, setVisible blocks until a button calls dispose.
 * The same object then comes back with buttonHit set and, for Replace, with the word changed.
 * Ignore All and Learn also pass the word field's text to the spell toolkit, and Stop sets the
 * toolkit's stopped flag.
 */
package com.ibm.nzna.projects.qit.wordproc;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.spell.JSpellErrorInfo;
import com.ibm.nzna.shared.spell.JSpellToolkit;
import com.ibm.nzna.shared.spell.SpellChecker;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SpellCheckDlg extends JDialog implements ActionListener, AppConst,
	ListSelectionListener
{
    public static final int PB_STOP = 1;
    public static final int PB_IGNORE = 2;
    public static final int PB_IGNOREALL = 3;
    public static final int PB_LEARN = 4;
    /**
     * Equal to PB_LEARN, so Replace and Learn both report 4 in buttonHit; only Replace also
     * rewrites the word.
     */
    public static final int PB_REPLACE = PB_LEARN;

    private JLabel st_SUGGESTIONS = null;
    private JList lb_SUGGESTIONS = null;
    private JTextField ef_WORD = null;
    private DButton pb_REPLACE = null;
    private DButton pb_IGNORE = null;
    private DButton pb_IGNOREALL = null;
    private DButton pb_LEARN = null;
    private DButton pb_STOP = null;

    private JSpellErrorInfo errorInfo = null;
    private JSpellToolkit spellToolkit = null;

    public SpellCheckDlg(Frame parent, JSpellErrorInfo errorInfo)
    {
	super(parent, Str.getStr(STR_SPELL), true);
	SpellChecker spellChecker = new SpellChecker();
	// The toolkit comes from the static SpellChecker.getToolkit and receives ignored words,
	// learned words and the stop flag.
	this.spellToolkit = SpellChecker.getToolkit();
	createControls();
	// The controls stay empty here; the word and suggestions appear only when getErrorInfo is
	// called.
	this.errorInfo = errorInfo;
	setSize(300, 230);
	WinUtil.centerWindow(this);
    }

    /**
     * Replaces the stored error, shows its suggestions (an empty list when there are none) and its
     * word, then blocks in setVisible until a button closes the dialog.
     */
    public JSpellErrorInfo getErrorInfo(JSpellErrorInfo newErrorInfo)
    {
	String[] wordArray = newErrorInfo.getSuggestions();
	errorInfo = newErrorInfo;
	if (wordArray != null && wordArray.length > 0)
	    lb_SUGGESTIONS.setListData(wordArray);
	else
	    lb_SUGGESTIONS.setListData(new String[0]);
	ef_WORD.setText(errorInfo.getWord());
	setVisible(true);
	return errorInfo;
    }

    public void createControls()
    {
	ef_WORD = new JTextField();
	st_SUGGESTIONS = new JLabel(Str.getStr(STR_SUGGESTIONS));
	lb_SUGGESTIONS = new JList();
	pb_REPLACE = new DButton(Str.getStr(STR_REPLACE));
	pb_IGNORE = new DButton(Str.getStr(STR_IGNORE));
	pb_IGNOREALL = new DButton(Str.getStr(STR_IGNOREALL));
	pb_LEARN = new DButton(Str.getStr(STR_LEARN));
	pb_STOP = new DButton(Str.getStr(STR_STOP));

	lb_SUGGESTIONS.setBorder(new BevelBorder(BevelBorder.LOWERED));
	lb_SUGGESTIONS.addListSelectionListener(this);
	pb_REPLACE.addActionListener(this);
	pb_IGNORE.addActionListener(this);
	pb_IGNOREALL.addActionListener(this);
	pb_LEARN.addActionListener(this);
	pb_STOP.addActionListener(this);

	// With no layout manager, every position comes from doLayout.
	getContentPane().setLayout(null);
	getContentPane().add(ef_WORD);
	getContentPane().add(st_SUGGESTIONS);
	getContentPane().add(lb_SUGGESTIONS);
	getContentPane().add(pb_REPLACE);
	getContentPane().add(pb_IGNORE);
	getContentPane().add(pb_IGNOREALL);
	getContentPane().add(pb_LEARN);
	getContentPane().add(pb_STOP);
    }

    /**
     * Places the word field and suggestion list in the left half and a column of 120-pixel buttons
     * on the right. At the initial 300 by 230 size the usable area is 290 by 200, so the buttons
     * start at x 165, the left column is 140 wide and Stop sits at y 170.
     */
    public void doLayout()
    {
	int x = 5;
	int y = 5;
	Dimension size = getSize();
	int rowHeight = GUISystem.getRowHeight();

	super.doLayout();
	size.width -= 10;
	size.height -= 30;

	ef_WORD.setBounds(x, y, size.width / 2 - 5, rowHeight);
	pb_REPLACE.setBounds(size.width - 125, y, 120, 25);
	y += 30;

	st_SUGGESTIONS.setBounds(x, y, size.width / 2 - 5, rowHeight);
	pb_IGNORE.setBounds(size.width - 125, y, 120, 25);

	lb_SUGGESTIONS.setBounds(x, y + rowHeight, size.width / 2 - 5, size.height
		- (y + rowHeight) - 5);
	y += 30;

	pb_IGNOREALL.setBounds(size.width - 125, y, 120, 25);
	y += 30;

	pb_LEARN.setBounds(size.width - 125, y, 120, 25);
	pb_STOP.setBounds(size.width - 125, size.height - 30, 120, 25);
    }

    /**
     * Copies the chosen suggestion into the word field, which holds the text that Replace, Ignore
     * All and Learn act on.
     */
    public void valueChanged(ListSelectionEvent e)
    {
	if (e.getSource() == lb_SUGGESTIONS)
	{
	    String selection = (String) lb_SUGGESTIONS.getSelectedValue();
	    ef_WORD.setText(selection);
	}
    }

    /**
     * Every branch sets buttonHit before dispose, because dispose is what lets the blocked
     * getErrorInfo return.
     */
    public void actionPerformed(ActionEvent e)
    {
	if (e.getSource() instanceof DButton)
	{
	    DButton pb_button = (DButton) e.getSource();
	    if (pb_button == pb_STOP)
	    {
		spellToolkit.setStopped(true);
		errorInfo.buttonHit = PB_STOP;
		hideWindow();
	    } else if (pb_button == pb_REPLACE)
	    {
		errorInfo.setWord(ef_WORD.getText());
		errorInfo.buttonHit = PB_REPLACE;
		hideWindow();
	    } else if (pb_button == pb_IGNORE || pb_button == pb_IGNOREALL)
	    {
		if (pb_button == pb_IGNOREALL)
		    spellToolkit.addIgnore(ef_WORD.getText());
		errorInfo.buttonHit = (pb_button == pb_IGNOREALL) ? PB_IGNOREALL : PB_IGNORE;
		hideWindow();
	    } else if (pb_button == pb_LEARN)
	    {
		spellToolkit.addLearned(ef_WORD.getText());
		errorInfo.buttonHit = PB_LEARN;
		hideWindow();
	    }
	}
    }

    public void hideWindow()
    {
	dispose();
    }
}
