/*
 * Collects the object's title in a length-limited text field with a spell-check panel attached,
 * and the wizard reads it through getObjectTitle. Pressing Enter in the field fires
 * actionPerformed, which asks the wizard to move on, so setWizard must be called before the user
 * can type. setTitle lets the wizard preset the text, as it does for external links.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.SpellCheckPanel;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Step 4 of the wizard for links, step 2 for all others.
 */
public class NewAvalonObjectTitleStep
	extends WizardStep implements ActionListener, AvalonConst, AppConst
{
	private JLabel	st_HELP_TEXT = null;
	private JTextField ef_TITLE = null;
	private SpellCheckPanel spellCheckPanel = null;
	private Wizard wizard = null;

	/////////////////////////

	/**
	 * Constructor
	 */
	public NewAvalonObjectTitleStep()
	{
		st_HELP_TEXT = new JLabel(Str.getStr(STR_NEW_AVALON_OBJECT_TITLE_HELP));
		// The MaskDocument is given LENGTH_OA_TITLE as the limit on the title's length.
		ef_TITLE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE), "", 0);

		spellCheckPanel = new SpellCheckPanel();

		st_HELP_TEXT.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		spellCheckPanel.setTextComponent(ef_TITLE);

		ef_TITLE.addActionListener(this);

		setLayout(null);
		add(st_HELP_TEXT);
		add(ef_TITLE);
		add(spellCheckPanel);
	}

	/////////////////////////

	public void doLayout()
	{
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();

		// Heights are counted in GUISystem row heights; with a row height of 20 the help text
		// covers y 0-60, the spell-check panel starts at y 65 and the field at y 87.
		st_HELP_TEXT.setBounds(0, 0, size.width, rowHeight * 3);

		spellCheckPanel.setBounds(15, (rowHeight * 3) + 5, size.width - 30,
			rowHeight);

		// This second call is the one that takes effect, giving the panel its preferred size at x
		// 15.
		spellCheckPanel.setBounds(15, (rowHeight * 3) + 5,
			spellCheckPanel.getPreferredSize().width,
			spellCheckPanel.getPreferredSize().height);

		ef_TITLE.setBounds(15, (rowHeight * 4) + 7, size.width - 30,
			rowHeight);
	}

	/////////////////////////

	public boolean saveInfo()
	{
		ef_TITLE.requestFocus();

		// Length is checked without trimming, so a title made only of spaces still passes.
		if ((ef_TITLE.getText() != null) && (ef_TITLE.getText().length() > 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/////////////////////////

	public void refreshInfo()
	{
		ef_TITLE.requestFocus();
	}

	/////////////////////////

	public String getObjectTitle()
	{
		return ef_TITLE.getText();
	}

	/////////////////////////

	public void setWizard(Wizard wizard)
	{
		this.wizard = wizard;
	}

	/////////////////////////

	public void actionPerformed(ActionEvent e)
	{
		wizard.processNext();
	}

	/////////////////////////

	public void setTitle(String title)
	{
		ef_TITLE.setText(title);
	}

	/////////////////////////
	// WizardStep abstract methods
	/////////////////////////

	public String getTitle()
	{
		return Str.getStr(STR_OBJECT_TITLE_WIZARD_TITLE);
	}

	/////////////////////////
}
