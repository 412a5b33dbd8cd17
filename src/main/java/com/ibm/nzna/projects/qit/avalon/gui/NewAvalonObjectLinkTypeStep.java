/*
 * Offers a choice between a quest link and an external link as a two-entry list, and reports the
 * choice to the wizard. After this step the wizard reads getIntType to configure the target step.
 * saveInfo reports false while nothing is selected.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Steps 2 of the wizard.
 */
public class NewAvalonObjectLinkTypeStep
	extends WizardStep implements ActionListener, AvalonConst, AppConst
{
	private JLabel		st_HELP_TEXT = null;
	private JList		lb_LIST = null;
	private Wizard 		wizard = null;

	/////////////////////////

	/**
	 * Constructor
	 */
	public NewAvalonObjectLinkTypeStep()
	{
		// Entry order matters: the quest link string comes first, and getIntType maps exactly that
		// string to 0 and anything else to 1.
		Vector typeVec = new Vector(2);

		typeVec.addElement(Str.getStr(STR_QUEST_LINK));
		typeVec.addElement(Str.getStr(STR_EXTERNAL_LINK));

		st_HELP_TEXT = new JLabel(Str.getStr(STR_NEW_AVALON_WIZARD_LINK_TYPE));
		lb_LIST = new JList();

		st_HELP_TEXT.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		lb_LIST.setBorder(GUISystem.loweredBorder);
		lb_LIST.setListData(typeVec);

		// With no layout manager, the children stay unplaced until doLayout sets their bounds.
		setLayout(null);
		add(st_HELP_TEXT);
		add(lb_LIST);
	}

	/////////////////////////

	public void doLayout()
	{
		Dimension size = getSize();

		// The help text fills the top half, and the list sits 2 px below it, inset 15 px on each
		// side and 100 px tall; for a 400x300 panel the label gets 0,0,400,150 and the list
		// 15,152,370,100.
		st_HELP_TEXT.setBounds(0, 0, size.width, size.height / 2);
		lb_LIST.setBounds(15, (size.height / 2) + 2, size.width - 30, 100);
	}

	/////////////////////////

	public boolean saveInfo()
	{
		String type = (String)lb_LIST.getSelectedValue();

		// Focus goes back to the list whatever the outcome, so a user who got false lands on the
		// control that needs a selection.
		lb_LIST.requestFocus();

		if (type != null)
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
		lb_LIST.requestFocus();
	}

	/////////////////////////

	public String getType()
	{
		return (String)lb_LIST.getSelectedValue();
	}

	/////////////////////////

	public void setWizard(Wizard wizard)
	{
		this.wizard = wizard;
	}

	/////////////////////////

	public void actionPerformed(ActionEvent e)
	{
		// setWizard must have been called first, because wizard is null until then.
		wizard.processNext();
	}

	/////////////////////////

	/*
		Returns 0 for the first (internal) type, 1 for any other
		selection and -1 if no type is selected.
	*/
	public int getIntType()
	{
		String strType = (String)lb_LIST.getSelectedValue();
		int retType = -1;
		
		if (strType != null)
		{
			if (strType.equals(Str.getStr(STR_QUEST_LINK)))
			{
				retType = 0;
			}
			else
			{
				retType = 1;
			}
		}
		return retType;
	}

	/////////////////////////
	// WizardStep abstract methods
	/////////////////////////

	public String getTitle()
	{
		return Str.getStr(STR_LINK_TYPE_TITLE);
	}

	/////////////////////////
}
