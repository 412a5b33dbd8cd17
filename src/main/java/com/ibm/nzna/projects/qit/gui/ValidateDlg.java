package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * <p>Overview: Dialog showing the progress through a list of
 * validation steps.
 * </p>
 */
public class ValidateDlg extends JDialog implements AppConst {

	private JLabel					st_STATUS			= null;
	private JLabel					st_IMAGE			= null;

	private JProgressBar			progressBar 		= null;
	private NavList					navList				= null;
	
	private int						step				= 0;
	private Vector					stepVec				= null;
										
	/**
	 * Construct and display the dialog
	 */
	public ValidateDlg(Frame parent, String[] stepList, ImageIcon icon, String status) {
		// Non-modal, so the constructor returns as soon as the dialog is shown, and the caller
		// then drives progress through validateStep and validateFailed.
		super(parent, Str.getStr(STR_VALIDATE), false);
		
		initialize(stepList, icon, status);
		WinUtil.centerChildInParent(this, parent);
		setVisible(true);
	}
	

	/**
	 * Initialize components
	 */
	private void initialize(String[] stepList, ImageIcon icon, String status) {
		Container contentPane = getContentPane();
		
		st_IMAGE = new JLabel(icon);
		st_STATUS = new JLabel(status);
		progressBar = new JProgressBar(0, stepList.length);
		navList = new NavList();
		stepVec = new Vector(stepList.length);
		

		// create the step vector
		for (int i = 0; i < stepList.length; i++) {
			stepVec.addElement(new JLabel(stepList[i], ImageSystem.getImageIcon(this, ImageSystem.VALIDATE_BLANK), SwingConstants.LEADING));
		}
		navList.add(stepVec);
		navList.setOpaque(false);
		
		
		st_IMAGE.setBorder(GUISystem.loweredBorder);
		st_STATUS.setVerticalAlignment(SwingConstants.TOP);
		
		contentPane.setLayout(null);
		contentPane.add(st_IMAGE);
		contentPane.add(st_STATUS);
		contentPane.add(navList);
		contentPane.add(progressBar);
		
		// Height grows with the step count: 3 steps at a 20-pixel row height give 140 + 5 * 20 =
		// 240.
		setSize(300, 140 + ((stepList.length + 2) * GUISystem.getRowHeight()));

		// validate the first step
		step = -1;
		// With step at -1 this highlights step 0 without marking anything done. stepList therefore
		// needs at least one entry, or elementAt(0) throws.
		validateStep();
	}
	
	public void doLayout() {
		Dimension 		dim = getSize();
		int				x = 5;
		int				y = 5;
		int				height = 36;
		int				rowHeight = GUISystem.getRowHeight();
				
		super.doLayout();
		
		st_IMAGE.setBounds(x, y, height, height);
		st_STATUS.setBounds(x + 38, y, dim.width - ((x * 2) + 38), height);
		y += height + 15;
		
		x = 25;
		navList.setBounds(x, y, dim.width - (x * 2) - 5, dim.height - 60);
		progressBar.setBounds(x, dim.height - 40, dim.width - (x * 2) - 5, rowHeight - 5);
	}
	

	/**
	 * Mark the most currently validated step as black,
	 * and say that the next step is currently being validated
	 */
	public void validateStep() {
		if (step >= 0) {
			((JLabel)stepVec.elementAt(step)).setForeground(Color.black);
			((JLabel)stepVec.elementAt(step)).setIcon(ImageSystem.getImageIcon(this, ImageSystem.VALIDATE_CHECK));
			progressBar.setValue(step + 1);
		}
		// Call once per step; the call for the last step marks it done without highlighting another.
		step++;
		if (step < stepVec.size()) {
			((JLabel)stepVec.elementAt(step)).setForeground(Color.white);
		}
	}
	

	/**
	 * Mark the last checked step as red to indicate failure
	 */
	public void validateFailed() {
		if (step >= 0) {
			((JLabel)stepVec.elementAt(step)).setForeground(Color.red);
			((JLabel)stepVec.elementAt(step)).setIcon(ImageSystem.getImageIcon(this, ImageSystem.VALIDATE_FAIL));
			progressBar.setValue(step);
		}
	}
}
