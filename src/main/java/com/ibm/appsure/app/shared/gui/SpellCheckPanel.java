package com.ibm.appsure.app.shared.gui;

import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.spell.JSpellErrorInfo;
import com.ibm.nzna.shared.spell.JSpellToolkit;
import com.ibm.nzna.shared.spell.SpellChecker;

import java.awt.Dimension;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.text.JTextComponent;

/*
 * Spell check panel
 */

public class SpellCheckPanel extends JPanel
							 implements ActionListener, ItemListener, Runnable {

    /**
     * These sizes are shared by all panels. Collapsed is 80x21, holding only the Spell Check
     * button; expanded is 360x21, holding the word list and its buttons.
     */
    private static Dimension				expandedPrefSize = new Dimension(360, 21);
	private static Dimension				normPrefSize = new Dimension(80, 21);
	private boolean							expanded = false;
	private Dimension						prefSize = normPrefSize;
	private DButton							pb_SPELLCHECK = new DButton("Spell Check");//go button
	private DButton							pb_NEXT = new DButton("Next");//next button
	private DButton							pb_REPLACE = new DButton("Replace");//replace button
	private DButton							pb_LEARN = new DButton("Learn");//learn button
	private DButton							pb_STOP = new DButton("Stop");//stop button
	private JComboBox						cb_WORDS = new JComboBox();//selector
	private JLabel							st_WORDS = new JLabel("Words");//label
	private BevelBorder						indentBorder = new BevelBorder(BevelBorder.LOWERED);//bevel border
	private TextComponent					textComponent = null;
	private JTextComponent					jTextComponent = null;
	private JSpellToolkit					spellToolkit = null;
	private JSpellErrorInfo					errorInfo = null;
	private int								posOffset = 0;

	/**
	 * Return the preferred size.
	 * @return panel preferred size.
	 */
	public Dimension getPreferredSize() {
		return prefSize;
	}

	/**
	 * Return the minimum size.
	 * @return panel minimum size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Layout the panel.
	 */
	public void doLayout() {
		// Controls are placed left to right at fixed widths, 40+100+60+45+60+50 = 355. Starting at
		// x = 4, they end at 359, inside the 360 expanded width.
		int			x = 4;
		int			y = 2;
		Dimension	dim = getSize();

		// Every control is FLD_Y - 2 = 16 pixels high.
		final int	FLD_Y = 18;

		super.doLayout();

		if (expanded) {
			st_WORDS.setBounds(x, y, 40, FLD_Y - 2);
			x += 40;

			cb_WORDS.setBounds(x, y, 100, FLD_Y - 2);
			x += 100;

			pb_REPLACE.setBounds(x, y, 60, FLD_Y - 2);
			x += 60;

			pb_NEXT.setBounds(x, y, 45, FLD_Y - 2);
			x += 45;

			pb_LEARN.setBounds(x, y, 60, FLD_Y - 2);
			x += 60;

			pb_STOP.setBounds(x, y, 50, FLD_Y - 2);
			x += 50;
		}
		else //spell check button
			pb_SPELLCHECK.setBounds(0, 0, dim.width, dim.height);
	}

	/**
	 * Listen to events from the panel.
	 * @param ae ActionEvent.
	 */
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == pb_SPELLCHECK) {//go
			// Does nothing until a text component is set. If both kinds are set, the AWT
			// TextComponent is used.
			if (textComponent != null || jTextComponent != null) {
				expanded = true;
				prefSize = expandedPrefSize;
				invalidate();//resize
				// The parent is invalidated too, so it lays out again around the new preferred
				// size.
				getParent().invalidate();//get all the components underneith

				st_WORDS.setVisible(true);//show fields, buttons, etc.
				cb_WORDS.setVisible(true);
				pb_STOP.setVisible(true);
				pb_LEARN.setVisible(true);
				pb_NEXT.setVisible(true);
				pb_SPELLCHECK.setVisible(false);
				setBorder(indentBorder);//show indented bevel border
				revalidate();

				if (textComponent != null) //if a regular TextComponent passed in
					spellToolkit.initRawCheck(textComponent.getText());//send text to JSpellToolkit
				else //if a JTextComponent passed in
					spellToolkit.initRawCheck(jTextComponent.getText());//send text to JSpellToolkit
				// This offset is added to every position the toolkit reports. It restarts at 0 for
				// each new check.
				posOffset = 0;//init the offset

				// The check runs on a separate thread. Next, Learn and Replace each start another
				// pass.
				new Thread(this).start();
			}
		}
		else if (ae.getSource() == pb_STOP) {//stop
			expanded = false;
			prefSize = normPrefSize;
			st_WORDS.setVisible(false);//hide fields, buttons, etc.
			cb_WORDS.setVisible(false);
			pb_STOP.setVisible(false);
			pb_LEARN.setVisible(false);
			pb_NEXT.setVisible(false);
			pb_SPELLCHECK.setVisible(true);
			invalidate();
			getParent().invalidate();
			setBorder(null);//no border
			revalidate();	
		}
		else if (ae.getSource() == pb_NEXT)//next
		{
			// Next ignores the current word for the rest of the check. Learn instead adds it as a
			// learned word.
			if(errorInfo.getWord() != null)
				spellToolkit.addIgnore(errorInfo.getWord());
			new Thread(this).start();
		}
		else if (ae.getSource() == pb_REPLACE)//replace
			replaceText();
		else if (ae.getSource() == pb_LEARN)//learn
		{
			if(errorInfo.getWord() != null)
				spellToolkit.addLearned(errorInfo.getWord());
			new Thread(this).start();
		}
	}

	/**
	 * Sets the enable state of all the buttons and word lists to the
	 * state passed in.
	 * @param flag enable state.
	 */
	private final void setEnableAll(boolean flag) {
		st_WORDS.setEnabled(flag);
		cb_WORDS.setEnabled(flag);
		pb_STOP.setEnabled(flag);
		pb_LEARN.setEnabled(flag);
		pb_NEXT.setEnabled(flag);
		pb_REPLACE.setEnabled(flag);
	}

	/**
	 * Spell check the text.
	 */
	public void run() {
		// Controls stay disabled during the pass so no second pass can be started from them
		// meanwhile.
		setEnableAll(false);//disable all while searching from speed
		errorInfo = spellToolkit.rawCheck();//do the spell check

		if (errorInfo != null) {//errors found in text
			// The combo box is replaced, not refilled. The new one gets the item listener, so
			// picking a suggestion replaces the word at once through itemStateChanged.
			remove(cb_WORDS);//remove the suggestion list

			if (errorInfo.getSuggestions().length > 0) //add suggestion list if there are any
				try {
					cb_WORDS = new JComboBox(errorInfo.getSuggestions());//create new suggestion cb combobox list
				}
				catch (Exception e) {
					cb_WORDS = new JComboBox();
				}
			else //add empty suggestion list
				cb_WORDS = new JComboBox();

			add(cb_WORDS);//add to the screen so array is not destroyed
			cb_WORDS.addItemListener(this);//listen

			// Selects the erroneous word, shifted by posOffset, so the user sees what is being
			// corrected.
			if (textComponent != null) //for a regular TextComponent programmed passed in
				textComponent.select(errorInfo.getPosition() + posOffset, errorInfo.getEndPosition() + posOffset);//highlight the current error text
			else //for a JTextComponent programmed passed in
				jTextComponent.select(errorInfo.getPosition() + posOffset, errorInfo.getEndPosition() + posOffset);//highlight the current error text
		}
		else {//nothing left to check
			// A null result means no errors remain. The panel collapses the same way Stop does.
			expanded = false;
			prefSize = normPrefSize;
			st_WORDS.setVisible(false);//hide fields, buttons, etc.
			cb_WORDS.setVisible(false);
			pb_STOP.setVisible(false);
			pb_LEARN.setVisible(false);
			pb_NEXT.setVisible(false);
			pb_SPELLCHECK.setVisible(true);
			invalidate();
			getParent().invalidate();
			setBorder(null);
		}

		setEnableAll(true);//enable all
		revalidate();
	}

	/**
	 * Replace misspelt word with selected (from list) word.
	 */
	public void replaceText() {
		String 		corWord = null;//corrected word
		String 		oldString = null;//old text
		String 		newString = null;//new, corrected text

		// A null selection, as with an empty suggestion list, removes the word.
		corWord = (String)cb_WORDS.getSelectedItem();//get the corrected word
		//get the old string
		if(textComponent != null)
			oldString = textComponent.getText();
		else
			oldString = jTextComponent.getText();
		// For example, "teh cat" with an error at 0..3 and the word "the" gives "the" + " cat" =
		// "the cat".
		if (corWord != null) //split by corrected word
			newString = oldString.substring(0, errorInfo.getPosition() + posOffset) +
						corWord +
						oldString.substring(errorInfo.getEndPosition());
		else //split by empty
			newString = oldString.substring(0, errorInfo.getPosition() + posOffset) +
						oldString.substring(errorInfo.getEndPosition());

		if(textComponent != null)
			textComponent.setText(newString);//send the new text to the textcomponent
		else {
			jTextComponent.setText(newString);//send the new text to the JTextComponent
			if (jTextComponent instanceof JComponent)
				jTextComponent.revalidate();
		}
			// Checking restarts from the beginning of the replaced text.
			spellToolkit.initRawCheck(newString);// setup newstring
		new Thread(this).start();//run spell check on newstring
	}

	/**
	 * Set the TextComponent for the spell check.
	 * @param component the TextComponent.
	 */
	public void setTextComponent(TextComponent component) {
		this.textComponent = component;
	}

	/**
	 * Set the JTextComponent for the spell check.
	 * @param component the JTextComponent.
	 */
	public void setTextComponent(JTextComponent component) {
		this.jTextComponent = component;
	}

	/**
	 * Replace the text automatically when the user selects one of the options in the suggestions pane
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			replaceText();
	}

	/**
	 * Create a new SpellCheckPanel.
	 */
	public SpellCheckPanel() {
		// One toolkit is obtained per panel and reused for every check.
		spellToolkit = SpellChecker.getToolkit();

		// With no layout manager, doLayout places the controls by hand.
		setLayout(null);//no layout manager

		add(pb_SPELLCHECK);//add buttons, fields, etc.
		add(pb_REPLACE);
		add(pb_NEXT);
		add(pb_LEARN);
		add(pb_STOP);
		add(cb_WORDS);
		add(st_WORDS);

		pb_SPELLCHECK.addActionListener(this);//listen to buttons
		pb_REPLACE.addActionListener(this);
		pb_NEXT.addActionListener(this);
		pb_LEARN.addActionListener(this);
		pb_STOP.addActionListener(this);
	}
}
