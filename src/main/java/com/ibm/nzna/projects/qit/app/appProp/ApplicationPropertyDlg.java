/*
 * A modal dialog that builds the application settings pages as tabs and reports build progress on
 * the parent window. It registers for language, look-and-feel and button-font changes. OK and
 * Apply call each page's saveInfo in order; OK closes the dialog only when every save succeeds.
 * Cancel closes it without saving. dispose unregisters the listeners and frees every page.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * Dialog for editing the application properties.
 */
public class ApplicationPropertyDlg extends JDialog implements ActionListener, AppConst,
	PropertyListener
{
	private JTabbedPane notebook = null;
	private DButton pb_OK = null, pb_CANCEL = null, pb_APPLY = null;

	// pages
	private TaskBarPage taskBarPage = null;
	private LanguagePage languagePage = null;
	private InternetPage internetPage = null;
	private LookFeelPage lookFeelPage = null;
	private AppletsPage appletPage = null;
	private SelectCountryPage countryPage = null;
	private WordProcPage wordProcPage = null;
	private SkinsPage skinsPage = null;
	private GeneralPage generalPage = null;


	public ApplicationPropertyDlg(AppDefaultWin parent)
	{

		// The title joins the two localized strings with a hyphen.
		super(parent,Str.getStr(STR_PROPERTIES) + "-" +
				Str.getStr(STR_APPLICATION),true);
		ButtonPanel buttonPanel = new ButtonPanel();

		// The size must be set before centering, since centering uses the dialog's current size.
		this.setSize(400,500);
		WinUtil.centerChildInParent(this,parent);

		notebook = new JTabbedPane();
		pb_OK = new DButton();
		pb_APPLY = new DButton();
		pb_CANCEL = new DButton();

		parent.setStatus(Str.getStr(STR_PLEASE_WAIT));
		// The parent's progress bar is stepped after each page is built and reset to 0 at the end.
		parent.setValueMax(11);

		// Tab titles are placeholders; setText replaces them, finding each tab with
		// indexOfComponent.
		notebook.addTab("df.",generalPage = new GeneralPage());
		parent.setValue(1);
		notebook.addTab("df.",taskBarPage = new TaskBarPage());
		parent.setValue(2);
		// The language and country pages exist only when user setup is allowed; otherwise their
		// fields stay null, which dispose checks.
		if(!PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP))
			notebook.addTab(".df",languagePage = new LanguagePage());
		parent.setValue(3);
		notebook.addTab("df.",lookFeelPage = new LookFeelPage());
		parent.setValue(4);
		if(!PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP))
			notebook.addTab("df.",countryPage = new SelectCountryPage());
		parent.setValue(5);
		notebook.addTab("df.",appletPage = new AppletsPage());
		parent.setValue(6);
		notebook.addTab("df.",internetPage = new InternetPage());
		parent.setValue(8);
		notebook.addTab("df.",wordProcPage = new WordProcPage());
		parent.setValue(9);
		notebook.addTab("df.",skinsPage = new SkinsPage());
		parent.setValue(10);

		pb_OK.addActionListener(this);
		pb_APPLY.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE,this);
		// to change the look and feel on the dialog
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LAF,this);
		// propogate the properties to the page
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_BUTTONFONT,this);
		// Runs only after every tab exists, because each title lookup needs its page in the
		// notebook.
		setText();

		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);
		GUISystem.setPreferredButton(pb_APPLY);

		this.getContentPane().setLayout(new BorderLayout(5,5));
		this.getContentPane().add(notebook);
		this.getContentPane().add(buttonPanel,BorderLayout.SOUTH);
		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_APPLY);
		buttonPanel.add(pb_CANCEL);

		parent.setStatus(STR_HELPFILENOTFOUND);
		// Applied once the buttons are added, so the buttons get the same properties as the pages.
		GUISystem.setPropertiesOnPanel(this.getContentPane());
		parent.setStatus(null);
		parent.setValue(0);

		// The dialog is modal, so this call blocks the constructor's caller until the dialog is
		// disposed.
		setVisible(true);
	}

	public void propertyChanged(int property, Object value)
	{
		// Any other property can only be the button font, the one remaining registration; it
		// re-applies panel properties.
		if(property == PropertySystem.PROPERTY_LANGUAGE)
			setText();
		else if(property == PropertySystem.PROPERTY_LAF)
			GUISystem.setLookAndFeel(this);
		else
			GUISystem.setPropertiesOnPanel(this.getContentPane());
	}


	/**
	 * set the text on the buttons and dialog.
	 */
	private void setText()
	{
		pb_OK.setText(Str.getStr(STR_OK));
		pb_CANCEL.setText(Str.getStr(STR_CANCEL));
		pb_APPLY.setText(Str.getStr(STR_APPLY));

		notebook.setTitleAt(notebook.indexOfComponent(generalPage),
				Str.getStr(STR_GENERAL));
		notebook.setTitleAt(notebook.indexOfComponent(taskBarPage),
				Str.getStr(STR_TASKBAR));
		// The property is read again here; this assumes it still has the value it had at
		// construction, which decided whether the tab was added.
		if(!PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP))
		{
			notebook.setTitleAt(notebook.indexOfComponent(languagePage),
					Str.getStr(STR_LANGUAGE));
		}

		notebook.setTitleAt(notebook.indexOfComponent(lookFeelPage),
				Str.getStr(STR_LANDF));
		if(!PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP))
		{
			notebook.setTitleAt(notebook.indexOfComponent(countryPage),
					Str.getStr(STR_COUNTRY));
		}
		notebook.setTitleAt(notebook.indexOfComponent(appletPage),
				Str.getStr(STR_QUESTAPPLET));
		notebook.setTitleAt(notebook.indexOfComponent(wordProcPage),
				Str.getStr(STR_WORD_PROCESSOR));
		notebook.setTitleAt(notebook.indexOfComponent(skinsPage),
				Str.getStr(STR_SKIN));
		notebook.setTitleAt(notebook.indexOfComponent(internetPage),
				Str.getStr(STR_INTERNET));
	}

	public void actionPerformed(ActionEvent e)
	{
		// The && chain stops at the first page whose saveInfo returns false, so later pages are
		// not saved and the dialog stays open; Apply never closes it.
		if ((e.getSource() == pb_OK) || (e.getSource() == pb_APPLY))
		{
			if(PropertySystem.getBool(PropertySystem.PROPERTY_NOUSER_SETUP))
			{
				if(taskBarPage.saveInfo() &&
					generalPage.saveInfo() &&
					lookFeelPage.saveInfo() &&
					appletPage.saveInfo() &&
					internetPage.saveInfo() &&
					wordProcPage.saveInfo() &&
					skinsPage.saveInfo())
				{
					if(e.getSource() == pb_OK)
						dispose();
				}
			}
			else if(taskBarPage.saveInfo() &&
					generalPage.saveInfo() &&
					languagePage.saveInfo() &&
					lookFeelPage.saveInfo() &&
					countryPage.saveInfo() &&
					appletPage.saveInfo() &&
					internetPage.saveInfo() &&
					wordProcPage.saveInfo() &&
					skinsPage.saveInfo())
			{
				if(e.getSource() == pb_OK)
					dispose();
			}
		}
		else
		{
			dispose();
		}
	}

	/**
	 * Runs for OK, Cancel and window disposal; the optional pages are freed only if they were
	 * built.
	 */
	public void dispose()
	{
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE,this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_BUTTONFONT,this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LAF,this);
		generalPage.free();
		taskBarPage.free();
		internetPage.free();
		if(languagePage != null)
			languagePage.free();
		lookFeelPage.free();
		if(countryPage != null)
			countryPage.free();
		appletPage.free();
		wordProcPage.free();
		skinsPage.free();
		super.dispose();
	}
}
