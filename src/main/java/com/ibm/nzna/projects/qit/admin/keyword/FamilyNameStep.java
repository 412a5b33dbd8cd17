package com.ibm.nzna.projects.qit.admin.keyword;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Step for giving the family a name
 */
public class FamilyNameStep extends WizardStep implements AppConst, ActionListener {

	private JTextField ef_NAME = null;
	private JLabel st_NAME = null;
	private NewFamilyWizard wizard = null;

	/**
	 * Layout the items using the width/height to determine sizes
	 */
	public void doLayout() {
		Dimension d = getSize();
		int lm = 5;
		int tm = 5;
		int rh = GUISystem.getRowHeight();

		super.doLayout();

		st_NAME.setBounds(lm, tm, d.width - 2 * lm, rh);
		// The field sits one blank row below the label, at tm + rh * 2.
		ef_NAME.setBounds(lm, tm + rh * 2, d.width - 2 * lm, rh);
	}

	/**
	 * Handle the enter pressed in the edit
	 *
	 * @param	ActionEvent event
	 */
	public void actionPerformed(ActionEvent event) {
		// Enter in the name field fires an action event and moves the wizard on, as if the next
		// step were requested.
		if (event.getSource() == ef_NAME) {
			wizard.processNext();
		}
	}

	/**
	 * @return	String - the name entered
	 */
	public String getName() {
		return ef_NAME.getText();
	}

	/**
	 * From the parent class, called when the step is switched to
	 */
	public void refreshInfo() {
		// Focus goes to the field each time the step is shown, so the name can be typed straight
		// away.
		ef_NAME.requestFocus();
	}

	/**
	 * Method to make the GUI controls
	 */
	public FamilyNameStep(NewFamilyWizard wiz) {
		super();

		wizard = wiz;

		ef_NAME = new JTextField(
			new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 49), "", 0);

		st_NAME = new JLabel(Str.getStr(STR_PLEASE_ENTER_FAMILY_NAME));

		// Registers this step for Enter presses, handled in actionPerformed.
		ef_NAME.addActionListener(this);

		add(st_NAME);
		add(ef_NAME);
	}
}
