package com.ibm.nzna.projects.qit.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * A Status Window dialog.
 */
public class StatusWin extends JDialog implements AppConst {

	/**
	 * Label used for storing the icon.
	 */
	private JLabel st_IMAGE = null;
	/**
	 * the text for the status "information" text.
	 */
	private JLabel st_TEXT = null;
	/**
	 * The progess bar.
	 */
	private JProgressBar progressBar = null;

	/**
	 * Constructor for the StatusWin class.
	 * @param parent the parent frame used for positioning.
	 */
	public StatusWin(Frame parent) {
		// Non-modal, so the constructor returns and the caller can keep updating progress.
		super(parent, Str.getStr(STR_PLEASE_WAIT), false);
		init();
	}

	/**
	 * Constructor using a dialog as the parent.
	 * @param parent the parent dialog.
	 */
	public StatusWin(JDialog parent) {
		super(parent, Str.getStr(STR_PLEASE_WAIT), false);
		init();
	}

	/**
	 * initialize the status window.
	 */
	private void init() {
		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.UNPACK));
		st_TEXT = new JLabel("");
		// Range is 0 to 1 until setMaxValue is called.
		progressBar = new JProgressBar(0, 1);

		getContentPane().setLayout(null);
		getContentPane().add(st_IMAGE);
		getContentPane().add(st_TEXT);
		getContentPane().add(progressBar);
		GUISystem.setPropertiesOnPanel(getContentPane());

		setSize(330, 125);
		WinUtil.centerWindow(this);
		// Constructing the window shows it immediately.
		setVisible(true);
	}

	/**
	 * Override doLayout to do a user defined layout of controls.
	 */
	public void doLayout() {
		// Example for 330x125 and row height r: text (50,10,270,30), bar (50,90-r,265,r).
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();

		super.doLayout();
		st_IMAGE.setBounds(5, 10, 32, 32);

		st_TEXT.setBounds(50, 10, size.width - 60, 30);
		progressBar.setBounds(50, size.height - rowHeight - 35, size.width - 65, rowHeight);
	}

	public void setValue(int value) {
		progressBar.setValue(value);
		// Repaints the window after each value change.
		repaint();
	}

	/**
	 * Set the image used in the left corner of the window.
	 */
	public void setImageIcon(ImageIcon icon) {
		st_IMAGE.setIcon(icon);
	}

	/**
	 * Set the text used to describe exactly what is in progress.
	 */
	public void setText(String text) {
		st_TEXT.setText(text);
	}

	/**
	 * Set the maximum progress bar value.
	 */
	public void setMaxValue(int value) {
		progressBar.setMaximum(value);
	}
}
