/*
 * Modal dialog hosting a four-step wizard: welcome, field choice, text entry and finish. It builds
 * the steps against the caller's SearchReplaceRec and moves between them through the
 * WizardListener callbacks. On finish it starts a SearchReplaceProcess on its own thread and
 * closes. Because setVisible(true) blocks on a modal dialog, the constructor returns only after
 * the dialog is closed.
 */
package com.ibm.nzna.projects.qit.avalon.oanav.searchreplace;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.CreateWizardWin;
import com.ibm.nzna.shared.gui.wizard.InfoStep;
import com.ibm.nzna.shared.gui.wizard.Wizard;
import com.ibm.nzna.shared.gui.wizard.WizardEvent;
import com.ibm.nzna.shared.gui.wizard.WizardListener;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Create Search and Replace Wizard
 */
public class SearchReplaceWizard extends JDialog implements WizardListener, AvalonConst, AppConst
{
	private int objectType = 0;
	private Wizard wizardPanel = null;
	private WizardStep[] steps = null;
	private boolean cancelled = true;

	private SearchReplaceRec searchReplaceRec = null;

	public SearchReplaceWizard(AppDefaultWin parent, SearchReplaceRec searchReplaceRec)
	{
		super(parent, Str.getStr(STR_NEW), true);

		// A progress window is shown while the steps are built. It is advanced through the values
		// 1 to 6 and disposed before the dialog appears.
		CreateWizardWin statusWin = new CreateWizardWin(parent, 7);

		this.searchReplaceRec = searchReplaceRec;

		try
		{
			wizardPanel = new Wizard(ImageSystem.getImageIcon(this, ImageSystem.AVALON_WIZARD));
			wizardPanel.addWizardListener(this);
		}
		catch(Exception e)
		{
			// If loading the wizard image throws, a wizard without the image is used instead, so
			// the dialog still opens.
			wizardPanel = new Wizard();
			wizardPanel.addWizardListener(this);
		}

		statusWin.setValue(1);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(wizardPanel, BorderLayout.CENTER);

		statusWin.setValue(2);

		createWizardSteps(statusWin);
		// createWizardSteps must run first, because it fills the steps array.
		wizardPanel.setCurrentStep(steps[0]);

		setSize(495, 375);
		WinUtil.centerWindow(this);

		statusWin.dispose();
		statusWin = null;
		setVisible(true);
	}

	/**
	 * create all the steps in the Wizard
	 */
	private void createWizardSteps(CreateWizardWin statusWin)
	{
		steps = new WizardStep[4];
		steps[0] = new InfoStep(Str.getStr(STR_SEARCH_REPLACE_WIZARD_WELCOME));
		statusWin.setValue(3);
		// The field step reads the record's field list in its constructor. The record's ids and
		// type must therefore be set before this wizard is created.
		steps[1] = new SearchReplaceFieldStep(searchReplaceRec);
		statusWin.setValue(4);
		steps[2] = new SearchReplaceTextStep(searchReplaceRec);
		statusWin.setValue(5);
		steps[3] = new InfoStep(Str.getStr(STR_SEARCH_REPLACE_WIZARD_FINISH));
		statusWin.setValue(6);
	}

	public void cancelPerformed(WizardEvent e)
	{
		dispose();
	}

	public void finishPerformed(WizardEvent e)
	{
		// The parent is cast to Frame for the process's status window. The process keeps running
		// after this dialog is disposed.
		new SearchReplaceProcess(searchReplaceRec, (Frame) getParent()).start();

		dispose();
	}

	public void nextPerformed(WizardEvent e)
	{
		WizardStep curStep = wizardPanel.getCurrentStep();
		int index = indexFromStep(curStep);

		index++;
		// The index is clamped to the last step here and to the first step in backPerformed. Next
		// on the finish page and Back on the welcome page therefore stay put.
		if (index >= steps.length)
			index = (steps.length - 1);

		wizardPanel.setCurrentStep(steps[index]);

		adjustButtons();
	}

	public void backPerformed(WizardEvent e)
	{
		WizardStep curStep = wizardPanel.getCurrentStep();
		int index = indexFromStep(curStep);

		if (--index < 0)
			index = 0;

		wizardPanel.setCurrentStep(steps[index]);

		adjustButtons();
	}

	/**
	 * adjust the buttons disable/enabled state as appropriate.
	 */
	private void adjustButtons()
	{
		WizardStep curStep = wizardPanel.getCurrentStep();

		// The first and last steps each get their own button set; every middle step shares the
		// third set.
		if (curStep == steps[0])
			wizardPanel.showButtons(true, false, true, false);
		else if (curStep == steps[(steps.length - 1)])
			wizardPanel.showButtons(false, true, false, true);
		else
			wizardPanel.showButtons(true, true, true, false);
	}

	/**
	 * given a step, determine which step it is of all steps.
	 */
	private int indexFromStep(WizardStep curStep)
	{
		boolean found = false;
		int index = 0;
		int rc = 0;

		// Steps are compared by identity. A step that is not in the array yields 0, which treats
		// it as the welcome page.
		while ((!found) && (index < steps.length))
		{
			if (steps[index] == curStep)
			{
				found = true;
				rc = index;
			}
			index++;
		}

		return rc;
	}
}
