/*
 * A modal chooser that lists the kinds of new object as buttons in a NavList under a title.
 * getResult shows the dialog and, once a button disposes it, returns the integer code
 * actionPerformed stored. The codes are plain numbers: symptom 5, question 4, action 3, link 1,
 * link group 2, and 0 for Cancel or a close without a choice. Callers can replace the window title
 * and the list heading together with the two-argument setTitle.
 */
package com.ibm.nzna.projects.qit.avalon.gui;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

//
//	This dialog lets the user pick the type of a new Avalon object
//

public class
NewAvalonObjectDlg
											extends JDialog
											implements
												ActionListener,
												AvalonConst,
												AppConst
{
	// Define local variables

	private NavList buttonList = null;
	private DButton pb_QUESTION = null;
	private DButton pb_ACTION = null;
	private DButton pb_SYMPTOM = null;
	private DButton pb_LINK = null;
	private DButton pb_LINKGROUP = null;
	private DButton pb_CANCEL = null;
	private JTitle st_TITLE = null;
	private ButtonPanel buttonPanel = null;

	/**
	 * Stays 0 when the dialog is closed without pressing any button.
	 */
	private int rc = 0;

    //Construct the dialog
    public NewAvalonObjectDlg(AppDefaultWin parent)
	{
		// Modal, so setVisible in getResult blocks until dispose.
		super(parent, Str.getStr(STR_NEW), true);

		// Create components

		buttonList = new NavList();
		buttonPanel = new ButtonPanel();
		pb_QUESTION = new DButton(Str.getStr(STR_QUESTION), ImageSystem.getImageIcon(this, ImageSystem.QUESTION_LARGE));
		pb_ACTION = new DButton(Str.getStr(STR_ACTION), ImageSystem.getImageIcon(this, ImageSystem.ACTION_LARGE));
		pb_SYMPTOM = new DButton(Str.getStr(STR_SYMPTOM), ImageSystem.getImageIcon(this, ImageSystem.SYMPTOM_LARGE));
		pb_LINK = new DButton(Str.getStr(STR_LINK), ImageSystem.getImageIcon(this, ImageSystem.LINK_LARGE));
		pb_LINKGROUP = new DButton(Str.getStr(STR_LINK_GROUP), ImageSystem.getImageIcon(this, ImageSystem.LINK_GROUP_LARGE));
		st_TITLE = new JTitle(Str.getStr(STR_NEW_AVALON_OBJECT));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		// Config components

		GUISystem.setPreferredButton(pb_CANCEL);
		st_TITLE.setFont(FontSystem.smallTitleFont);
		buttonList.setBorder(GUISystem.loweredBorder);

		// Add listeners

		pb_QUESTION.addActionListener(this);
		pb_ACTION.addActionListener(this);
		pb_SYMPTOM.addActionListener(this);
		pb_LINK.addActionListener(this);
		pb_LINKGROUP.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		// Add components to dialog

		buttonPanel.add(pb_CANCEL);
		// Components go into the NavList in this order: the title first, then symptom, question,
		// action, link and link group.
		buttonList.add(st_TITLE);
		buttonList.add(pb_SYMPTOM);
		buttonList.add(pb_QUESTION);
		buttonList.add(pb_ACTION);
		buttonList.add(pb_LINK);
		buttonList.add(pb_LINKGROUP);
		getContentPane().setLayout(null);
		getContentPane().add(buttonList);
		getContentPane().add(buttonPanel);

        // The size is set before centering so the 300x300 size decides the position; the null
        // content layout leaves placement to doLayout.
        setSize(300,300);
		WinUtil.centerChildInParent(this, parent);
    }

	/**
	 * Blocks on the modal dialog and returns whichever code actionPerformed set last.
	 */
	public int getResult()
	{
		this.setVisible(true);
		return(rc);
	}

  	/**
  	 * At 300x300 the list sits at (15,5) with size 265x235 and the button panel at (10,245) with
  	 * size 280x25.
  	 */
  	public void doLayout()
	{
		Dimension d = getSize();

		super.doLayout();
		buttonList.setBounds(15, 5, d.width - 35, d.height - 65);
		buttonPanel.setBounds(10, d.height - 55, d.width - 20, 25);
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// Callers compare the result against these literal numbers; symptom 5 and question 4 are
		// the highest codes even though the buttons are added after the title.
		if (e.getSource() == pb_SYMPTOM)		rc = 5;
		else if(e.getSource() == pb_QUESTION)	rc = 4;
		else if(e.getSource() == pb_ACTION)		rc = 3;
		else if(e.getSource() == pb_LINK)		rc = 1;
		else if(e.getSource() == pb_LINKGROUP)	rc = 2;
		else									rc = 0;
		// Every button, Cancel included, closes the dialog once rc is set.
		dispose();
	}

	/**
	 * The one-argument call resolves to the inherited JDialog setTitle, not back to this method,
	 * so there is no recursion.
	 */
	public void setTitle(String winTitle, String listTitle)
	{
		this.setTitle(winTitle);
		st_TITLE.setText(listTitle);
	}
}
