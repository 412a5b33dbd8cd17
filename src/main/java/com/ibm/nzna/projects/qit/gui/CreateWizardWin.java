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
 * Small window which appears when the wizard is creating the project. It has
 * a progress bar a message and an image
 */

public class CreateWizardWin extends JDialog implements AppConst {

	/**
	 * The image to the left of the dialog, usually the wizard image
	 */
	private JLabel st_IMAGE = null;
	/**
	 * The message to the right of the image and above the progress bar
	 * which will be one of the wizard messages
	 */
	private JLabel st_TEXT = null;
	/**
	 * To the south of the dialog, this is to indicate
	 * the progress of actually creating the project
	 */
	private JProgressBar progressBar = null;
	
	/**
	 * Constructor creates the dialog and shows it. Only call this when need the dialog
	 * to appear. The maxStep will be the maximum value that can be passed to setValue
	 *
	 * @param parent The parent Frame of the dialog to be created
	 * @param maxStep The maximum value allowed to be set on this dialog
	 */
	public CreateWizardWin(Frame parent, int maxStep) {
		// Non-modal, so the constructor returns after showing the window and the caller can go on
		// to call setValue.
		super(parent, Str.getStr(STR_PLEASE_WAIT), false);
		st_IMAGE = new JLabel( ImageSystem.getImageIcon(this, ImageSystem.UNPACK) );
		st_TEXT = new JLabel( Str.getStr(STR_PLEASE_WAIT_WIZARD) );
		// The model clamps values passed to setValue into the range 0 to maxStep.
		progressBar = new JProgressBar(0, maxStep);

		getContentPane().setLayout(null);
		getContentPane().add(st_IMAGE);
		getContentPane().add(st_TEXT);
		getContentPane().add(progressBar);
		
		setSize(330, 125);
		WinUtil.centerChildInParent(this, parent);
		// Shown from the constructor, so creating the window displays it at once.
		setVisible(true);
	}
	
	public void doLayout() {
		Dimension size = getSize();
		int rowHeight = GUISystem.getRowHeight();
		
		super.doLayout();
		
		// At 330 by 125, the text is 270 wide. With a row height of 20, the bar is 265 wide and
		// starts at y 70.
		st_IMAGE.setBounds(5, 10, 32, 32);
		st_TEXT.setBounds(50, 10, size.width-60, 30);
		progressBar.setBounds(50, size.height-rowHeight-35, size.width-65, rowHeight);
	}
	
	/**
	 * Sets the current step of the progress bar to be used whenever the state
	 * of the dialog changes.
	 *
	 * @param value the new value of the dialog as given
	 */
	public void setValue(int value) {
		progressBar.setValue(value);
		repaint();
	}
	
	/**
	 * Changes the image on the dialog. The image is usually the wizard one
	 *
	 * @param icon the new image to show
	 */
	public void setImageIcon(ImageIcon icon) {
		st_IMAGE.setIcon(icon);
	}
	
	/**
	 * Changes the text on the dialog which is usually a wizard message
	 *
	 * @param text the new text value
	 */
	public void setText(String text) {
		st_TEXT.setText(text);
	}
	
}
