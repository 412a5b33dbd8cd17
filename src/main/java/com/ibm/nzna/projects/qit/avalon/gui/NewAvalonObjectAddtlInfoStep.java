/*
 * A wizard step where the user edits an HTML body through an external word-processor button and
 * sees it in an embedded browser preview. The constructor seeds the button with a minimal HTML
 * body and shows that in the preview, and later button events refresh the preview. getAddtlInfo
 * hands back the body only if it changed, and saveInfo holds the wizard on this step while the
 * button reports it is launched.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.ExtWordProcButton;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

//
//	This is the additional info step
//

public class NewAvalonObjectAddtlInfoStep  extends WizardStep
									implements ActionListener, AvalonConst, AppConst
{
    // Declare GUI components

	private JLabel st_HELP_TEXT = null;
	private ExtWordProcButton pb_LAUNCH = null;
	private Browser preview = null;

	//Construct the dialog
	public NewAvalonObjectAddtlInfoStep()
	{
		// Any failure while building the components is rethrown unchecked, so the constructor
		// declares no checked exceptions.
		try
		{
		    // Create components

			st_HELP_TEXT = new JLabel(Str.getStr(STR_NEW_AVALON_OBJECT_ADDTL_INFO_HELP));
			preview = GUISystem.createBrowser();
			pb_LAUNCH = new ExtWordProcButton(2);

			// Config components

			st_HELP_TEXT.setVerticalAlignment(JLabel.TOP);
			// Seeding a body gives the preview and getBody valid HTML before any editing happens.
			pb_LAUNCH.setBody("<html><body> </body></html>");

			// Add listeners

			pb_LAUNCH.addActionListener(this);

			// Add components to panel

			setLayout(null);
			add(st_HELP_TEXT);
			add(pb_LAUNCH);
			add(preview.getComponent());
			// Must run after setBody so the preview shows the seeded body.
			preview.setPageContent(pb_LAUNCH.getBody());
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

  	/**
  	 * With rowHeight 20 and height 300, the help text takes y 0 to 80, the button starts at 80,
  	 * and the preview starts at 105 with height 190; the preview offset uses rowHeight + 5, not
  	 * the button's preferred height.
  	 */
  	public void doLayout()
	{
		Dimension d = getSize();
		int xPos = 0;
		int yPos = 0;
		Dimension prefSize = pb_LAUNCH.getPreferredSize();
		int rowHeight = GUISystem.getRowHeight();

		st_HELP_TEXT.setBounds(xPos, yPos, d.width, rowHeight * 4);
		yPos += rowHeight * 4;
		pb_LAUNCH.setBounds(xPos, yPos, prefSize.width, prefSize.height);
		yPos += rowHeight + 5;
		preview.getComponent().setBounds(xPos, yPos, d.width, d.height - yPos - 5);
	}

	public void refreshInfo()
 	{
		pb_LAUNCH.requestFocus();
 	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		// The preview is only reloaded for button events that arrive while getLaunched is false.
		if ((e.getSource() == pb_LAUNCH) && (!pb_LAUNCH.getLaunched()))
		{
			preview.setPageContent(pb_LAUNCH.getBody());
		}
	}

	/**
	 * Returns an empty string when nothing changed, so the seeded placeholder body is never passed
	 * on.
	 */
	public String getAddtlInfo()
	{
		String rc = "";

		if (pb_LAUNCH.getHasChanged())
			rc = pb_LAUNCH.getBody();
		return(rc);
	}

	public boolean saveInfo() {
		boolean rc = true;

		// While the button reports it is launched, the step refuses to save and shows a message
		// instead.
		if (pb_LAUNCH.getLaunched())
		{
			GUISystem.printBox(GUISystem.getParentDefWin(this),
								STR_INFO,
								STR_MUST_REIMPORT_BODY);
			rc = false;
		}
		return(rc);
	}

	public String getTitle()
	{
		return(Str.getStr(STR_ADDTL_INFO_WIZARD_TITLE));
	}
}
