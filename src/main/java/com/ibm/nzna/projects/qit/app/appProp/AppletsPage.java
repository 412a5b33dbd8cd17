/*
 * A settings page that lists the installed applets and lets the user add one by class name or
 * remove the selected one. Both edits change the on-screen list at once, but they are only
 * recorded in two pending vectors. Those vectors reach AppletSystem only when saveInfo is called.
 * The page re-labels itself on language changes until free unregisters it.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.AppletRec;
import com.ibm.nzna.projects.qit.app.AppletSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestApplet;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StoreUtil;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Page for managing Quest Applets
 */
public class AppletsPage extends WizardStep implements ActionListener, PropertyListener, AppConst
{
	/**
	 * Static, so every instance shares it; each setText call replaces the array and re-applies it
	 * to this page's list only.
	 */
	private static String cnrTitle[] = null;

	private JLabel st_HELP = null;
	private MultiList cnr_APPLETS = null;
	private DButton pb_ADD = null, pb_REMOVE = null, pb_HELP = null;
	private ButtonPanel buttonPanel = null;

	/**
	 * Records added since the page was built and not yet saved; kept disjoint from removeAppletVec
	 * by add and remove.
	 */
	private Vector addAppletVec = new Vector(1,1);
	private Vector removeAppletVec = new Vector(1,1);

	/**
	 * setText must run after the list exists because it sets column headings and widths;
	 * refreshData runs last to fill the list.
	 */
	public AppletsPage()
	{
		st_HELP = new JLabel();
		pb_ADD = new DButton("");
		pb_REMOVE = new DButton("");
		pb_HELP = new DButton("");
		cnr_APPLETS = new MultiList(GUISystem.getFontUtil());
		buttonPanel = new ButtonPanel();

		st_HELP.setVerticalAlignment(JLabel.TOP);
		GUISystem.setPreferredButton(pb_ADD);
		GUISystem.setPreferredButton(pb_REMOVE);
		GUISystem.setPreferredButton(pb_HELP);

		cnr_APPLETS.setOddLinesColor(new Color(240,240,240));
		setText();
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE,this);

		pb_HELP.addActionListener(this);
		pb_ADD.addActionListener(this);
		pb_REMOVE.addActionListener(this);

		setLayout(null);
		add(st_HELP);
		add(cnr_APPLETS);
		add(buttonPanel);

		buttonPanel.add(pb_ADD);
		buttonPanel.add(pb_REMOVE);
		buttonPanel.add(pb_HELP);

		refreshData();
	}

	/**
	 * Fixed offsets under a null layout: help text at the top, 125 px tall, the list at y=150 and
	 * 200 px tall, and buttons 50 px above the bottom edge; a 400-wide page gives a 380-wide list.
	 */
	public void doLayout()
	{
		Dimension size = getSize();
		st_HELP.setBounds(5,5,size.width-5,125);

		cnr_APPLETS.setBounds(10,150,size.width-20,200);

		buttonPanel.setBounds(10,size.height-50,size.width-20,25);
	}


	/**
	 * recieves all action events and responds to them trough button handlers.
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if(source == pb_HELP)
		{
			HelpSystem.showHelp(new StringBuffer("app").append(File.separator).append("quest_applet.html").toString());
		}
		else if(source == pb_ADD)
			add();
		else if(source == pb_REMOVE)
			remove();
	}


	/**
	 * recieves all property changes, and if it recieves a language change will set the
	 * text on all fields.
	 * @param property
	 * @param value
	 */
	public void propertyChanged(int property, Object value)
	{
		if(property == PropertySystem.PROPERTY_LANGUAGE)
			setText();
	}

	/**
	 * sets the text for the different fields.  All text comes from from the
	 * string table.
	 *
	 */
	private void setText()
	{
		pb_ADD.setText(Str.getStr(STR_ADD));
		pb_REMOVE.setText(Str.getStr(STR_REMOVE));
		pb_HELP.setText(Str.getStr(STR_HELP));

		st_HELP.setText(Str.getStr(STR_APPLETS_PAGE_HELP));

		cnrTitle = new String[3];
		cnrTitle[0] = "";
		cnrTitle[1] = Str.getStr(STR_NAME);
		cnrTitle[2] = Str.getStr(STR_DESCRIPTION);
		cnr_APPLETS.setColumnHeadings(cnrTitle);
		// Only columns 0 and 2 get explicit widths; column 1 keeps whatever MultiList assigns.
		cnr_APPLETS.setColumnWidth(0,22);
		cnr_APPLETS.setColumnWidth(2,455);
		cnr_APPLETS.setBackground(Color.white);
		cnr_APPLETS.setOddLinesColor(GUISystem.oddLinesColor);
	}


	/**
	 * refreshes the listbox from data sent from the AppletSystem
	 */
	private void refreshData()
	{
		// When the applet list is null, the existing rows are left untouched rather than cleared.
		Vector appletVec = AppletSystem.getAppletList();
		if(appletVec != null)
		{
			cnr_APPLETS.removeAll();
			cnr_APPLETS.add(appletVec);
		}
	}


	/**
	 * will pop up a dialog where the user can enter the class name
	 * of the applet to add.
	 *
	 */
	private void add()
	{
		// The dialog opens pre-filled with a package prefix; a null or empty result cancels the
		// add.
		SingleEntryDlg dlg = new SingleEntryDlg(WinUtil.getParentDialog(this),
				Str.getStr(STR_CLASS_NAME),Str.getStr(STR_PLEASE_ENTER_CLASS_NAME),
				"com.ibm.nzna.projects.qit.");
		String className = dlg.getResult();

		if((className != null) && (className.length() > 0))
		{
			try
			{
				// Loading, instantiating and casting the class checks that it is a QuestApplet
				// before any record is created; a missing class shows a message box, while other
				// reflection failures are only logged.
				QuestApplet applet = (QuestApplet)Class.forName(className).newInstance();
				AppletRec appletRec = new AppletRec(className);
				cnr_APPLETS.add(appletRec);
				addAppletVec.addElement(appletRec);
				// If the same record is pending removal, that removal is dropped so that a remove
				// followed by an add cancels out.
				if(StoreUtil.vectorContains(removeAppletVec, appletRec))
					removeAppletVec.removeElement(appletRec);
			}
			catch(ClassNotFoundException e)
			{
				GUISystem.printBox(WinUtil.getParentJDialog(this),
						Str.getStr(STR_INFO),Str.getStr(STR_CANNOT_FIND_CLASS_NAME_FOR_APPLET));
				LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			}
			catch (IllegalAccessException e1)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, e1);
			}
			catch (InstantiationException e2)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, e2);
			}

		}
	}

	/**
	 * removes the selected item from the list of applets.
	 *
	 */
	private void remove()
	{
		AppletRec appletRec = (AppletRec)cnr_APPLETS.getSelectedItem();
		if(appletRec != null)
		{
			cnr_APPLETS.remove(appletRec);
			removeAppletVec.addElement(appletRec);
			// Mirrors add: removing a record that was pending addition drops the addition.
			if(StoreUtil.vectorContains(addAppletVec, appletRec))
				addAppletVec.removeElement(appletRec);
		}
	}

	/**
	 * saves the added and removed applets to the AppletSystem.
	 */
	public boolean saveInfo()
	{
		// Additions are pushed before removals; the method always returns true, so it never stops
		// the dialog's save chain.
		if(addAppletVec.size() > 0)
		{
			int i=0, length = addAppletVec.size();
			for(;i < length;i++)
			{
				AppletSystem.addApplet((AppletRec)addAppletVec.elementAt(i));
			}
		}

		if(removeAppletVec.size() > 0)
		{
			int i=0, length = removeAppletVec.size();
			for(;i < length;i++)
			{
				AppletSystem.removeApplet((AppletRec)removeAppletVec.elementAt(i));
			}
		}
		return true;
	}


	/**
	 * Must be called when the page is discarded, or PropertySystem keeps a reference to it.
	 */
	protected void free()
	{
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE,this);
	}

	public String getTitle()
	{
		return Str.getStr(STR_APPLETS_PAGE_HELP);
	}
}
