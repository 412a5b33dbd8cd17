/*
 * Modal dialog that shows validation text as HTML in a browser component, but only when the text
 * contains the localized error or warning word. Otherwise the constructor builds nothing and
 * returns at once, and getHadErrors gives false. When the dialog does show, the constructor blocks
 * in setVisible until OK disposes it. The caller therefore reads getHadErrors after the user
 * closes it.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class SoftValidateDlg extends JDialog
	implements ActionListener, AppConst, Runnable {

	// resources

	private Browser			browser			= null;

	private DButton			pb_OK			= null;
	private DButton			pb_PRINT		= null;
	private ButtonPanel		buttonPanel		= null;

	// instance variables

	private String 			validateText	= null;
	private boolean			hadErrors		= false;
	/**
	 * Constructor
	 */
	public SoftValidateDlg(Frame p_frame, String validateText) {
	
		super(p_frame, Str.getStr(STR_VALIDATE), true);

		this.validateText = validateText;

		// Plain substring tests, so validateText must not be null. Text with neither word leaves
		// every control null.
		if ((validateText.indexOf(Str.getStr(STR_ERROR)) >= 0) ||
			(validateText.indexOf(Str.getStr(STR_WARNING)) >= 0)) {
			hadErrors 		= true;
			browser			= GUISystem.createBrowser();

			pb_OK			= new DButton(Str.getStr(STR_OK));
			pb_PRINT		= new DButton(Str.getStr(STR_PRINT));
			buttonPanel		= new ButtonPanel();

			GUISystem.setPreferredButton(pb_OK);
			GUISystem.setPreferredButton(pb_PRINT);
			
			buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
									  ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

			pb_OK.addActionListener(this);
			pb_PRINT.addActionListener(this);

			getContentPane().setLayout(null);
			getContentPane().add(browser.getComponent());
			getContentPane().add(buttonPanel);

			buttonPanel.add(pb_OK);
			buttonPanel.add(pb_PRINT);

			setSize(500, 450);
			WinUtil.centerChildInParent(this, p_frame);
			// The loader thread must start before setVisible, because setVisible on a modal dialog
			// does not return until the dialog closes.
			new Thread(this).start();
			setVisible(true);
		} // end if

	} // end constructor
	// Runnable method
	public void run() {

		try {
			// make sure it is visible first, prior to loading the browser
			Thread.currentThread().sleep(200);

			// Wraps the text in a small-font HTML page. Any exception from the sleep or from
			// setting the page is ignored.
			browser.setPageContent("<html><body><font size=2>" + validateText +
								   "</font></body></html>");
		} catch (Exception ex) { }

	} // end run()
	public void doLayout() {

		Dimension 	decSize = getSize();

		super.doLayout();

		// The browser keeps 15 pixel side margins and ends 60 pixels above the bottom. The 25
		// pixel button row starts 55 above the bottom.
		browser.getComponent().setBounds(15, 5, decSize.width - 30, decSize.height - 65);
		buttonPanel.setBounds(15, decSize.height - 55, decSize.width - 30, 25);

	} // end doLayout()
	public void actionPerformed(ActionEvent event) {

		// Only OK closes the dialog.
		if (event.getSource() == pb_OK) {
			dispose();
		} // end if

	} // end actionPerformed()
	public boolean getHadErrors() {
		return(hadErrors);
	} // end getHadErrors()

} // end SoftValidateDlg com.ibm.nzna.projects.qit.avalon.editors
