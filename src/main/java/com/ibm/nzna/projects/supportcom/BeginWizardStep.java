/*
 * A wizard page offering three mutually exclusive radio choices. The constructor turns the layout
 * manager off, so these buttons only get a position when doLayout sets their bounds.
 */
package com.ibm.nzna.projects.supportcom;

import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class BeginWizardStep extends WizardStep {

	private JRadioButton rb_DIAGNOSE = new JRadioButton("Diagnose and fix my software");
	private JRadioButton rb_DIAGNOSE_AREA = new JRadioButton("Diagnose and fix problems in this area");
	private JRadioButton rb_UNDO = new JRadioButton("Undo previous fix");

	/**
	 * Each button sits at x 5 and is 100 pixels narrower than the step. The row height is 12 plus
	 * 6 spacing, which is 18, and each button moves down three rows, so the buttons land at y 0,
	 * 54 and 108.
	 */
	public void doLayout(){
		Dimension size = getSize();
		int curY = 0;
		int rowSpace = 6;
		int rowHeight = 12+rowSpace;
		super.doLayout();

		rb_DIAGNOSE.setBounds(5, curY, size.width-100, rowHeight);
		curY += rowHeight * 3;
		rb_DIAGNOSE_AREA.setBounds(5, curY, size.width-100, rowHeight);
		curY += rowHeight * 3;
		rb_UNDO.setBounds(5, curY, size.width-100, rowHeight);
		curY += rowHeight * 3;
	}

	public BeginWizardStep(){
		// The group makes selecting one button clear the other two, and all three are added both
		// to the panel and to the group.
		ButtonGroup bg = new ButtonGroup();
		setLayout(null);
		add(rb_DIAGNOSE);
		add(rb_DIAGNOSE_AREA);
		add(rb_UNDO);
		bg.add(rb_DIAGNOSE);
		bg.add(rb_DIAGNOSE_AREA);
		bg.add(rb_UNDO);
	}
}
