/*
 * A settings page for the temp directory and clearing it at startup, log retention days, bookmark
 * naming, startup behaviour and the external browser path. The constructor builds the controls,
 * labels them through setText, registers for language changes and loads current values from
 * PropertySystem with refreshData. doLayout stacks the controls row by row. Buttons open help,
 * clear the temp directory at once, or pick a browser executable. saveInfo writes the values back,
 * but stores the temp directory and browser path only after checking that each exists, or that the
 * directory can be created.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Page on the settings dialog
 * for the general preferences
 * (temp dir, log files, startup, external browser)
 */

public class
GeneralPage
	extends WizardStep
	implements ActionListener, PropertyListener, AppConst
{

	// ----------
	// GUI data
	// ----------

		// help text
	private JLabel st_HELP = null;
	private DButton pb_HELP = null;
	private ButtonPanel buttonPanel = null;

	// other
	private JCheckBox ck_USE_DEFAULT_BOOKMARK_NAME = null;


		// temp dir stuffs
	private JLabel st_TEMP_DIR = null;
	private JTextField ef_TEMP_DIR = null;
	private JCheckBox ck_CLEAR_TEMP_DIR = null;
	/**
	 * Disabled by actionPerformed after one use, and nothing on this page enables it again.
	 */
	private DButton pb_CLEAR_NOW = null;

		// log files
	private JLabel st_DAYS_TO_KEEP = null;
	private JTextField ef_DAYS_TO_KEEP = null;


		// startup ..
	private JCheckBox ck_SHOW_WHATS_NEW = null;
	private JCheckBox ck_START_FAVORITE_APPLET = null;

		// external browser
	private JTextField ef_BROWSER = null;
	private DButton pb_BROWSER_BROWSE = null;
	private JLabel st_BROWSER = null;


	// ----------
	// Static data
	// ----------

	private static String [] cnrTitle = null;
	
	// ---------
	// Methods
	// ---------

	public
	GeneralPage()
	{
		// gui stuff
		st_HELP = new JLabel();
		pb_HELP = new DButton("");
		ck_USE_DEFAULT_BOOKMARK_NAME = new JCheckBox("");

			// button directions
		buttonPanel = new ButtonPanel();

			// temp dirs stuff
		st_TEMP_DIR = new JLabel(Str.getStr(STR_TEMP_DIR));
		ef_TEMP_DIR = new JTextField("");
		ck_CLEAR_TEMP_DIR = new JCheckBox("");
		pb_CLEAR_NOW = new DButton("");

			// log files
		st_DAYS_TO_KEEP = new JLabel("");
		// This label's text is fixed here and is not reset by setText, so it does not change with
		// the language.
		st_BROWSER =new JLabel("External Browser used for Printing");
		ef_DAYS_TO_KEEP = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC), "", 0);

			// startup
		ck_SHOW_WHATS_NEW = new JCheckBox(Str.getStr(STR_SHOW_WHATS_NEW));
		ck_START_FAVORITE_APPLET = new JCheckBox(Str.getStr(STR_START_FAVORITE_APPLET));

			// external browser
		ef_BROWSER = new JTextField("");
		pb_BROWSER_BROWSE = new DButton(Str.getStr(STR_BROWSE));


			// setup the banner
		st_HELP.setVerticalAlignment(JLabel.TOP);


			// set the text and add listeners
		setText();

		// Registered after setText has applied the current language; free removes the listener.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);


			// button panel ...
		pb_HELP.addActionListener(this);
		pb_CLEAR_NOW.addActionListener(this);
        pb_BROWSER_BROWSE.addActionListener(this);


			// general layout
		setLayout(null);
		add(st_HELP);
		add(st_TEMP_DIR);
		add(ef_TEMP_DIR);
		add(ck_CLEAR_TEMP_DIR);
		add(pb_CLEAR_NOW);
		add(st_DAYS_TO_KEEP);
		add(ef_DAYS_TO_KEEP);
		add(ck_USE_DEFAULT_BOOKMARK_NAME);
        add(ck_START_FAVORITE_APPLET);
		add(ck_SHOW_WHATS_NEW);
        add(st_BROWSER);
        add(ef_BROWSER);
        add(pb_BROWSER_BROWSE);
		add(buttonPanel);

		buttonPanel.add(pb_HELP);

			// parts on the panel ...
		refreshData();

	} // GeneralPage



	public void
	doLayout()
	{
			// local
		Dimension size = getSize();
		int y = 5;
		int rh = GUISystem.getRowHeight();


					// temp dir stuffs
			// dir
		st_TEMP_DIR.setBounds(5,
							y,
							size.width - 10,
							rh);
		y += rh;
		ef_TEMP_DIR.setBounds(10,
							y,
							size.width - 20,
							rh);
		y += rh;


			// auto clear
		ck_CLEAR_TEMP_DIR.setBounds(10,
									y,
									size.width - 110,
									rh);
		// The button is 78 px wide at width - 93, ending 15 px from the right edge. The checkbox
		// beside it ends at width - 100.
		pb_CLEAR_NOW.setBounds(size.width - 93,
									y,
									78,
									rh);
		y += rh;


			// log files to keep
		st_DAYS_TO_KEEP.setBounds(5,
									y,
									190,
									rh);
		ef_DAYS_TO_KEEP.setBounds(190,
									y,
									30,
									rh);
		y += rh;


			// remember bookmark
		ck_USE_DEFAULT_BOOKMARK_NAME.setBounds(5,
												y,
												size.width - 10,
												rh);
		y += rh;

			// start the external browser
        ck_START_FAVORITE_APPLET.setBounds(5,
                                            y,
                                            size.width - 10,
                                            rh);
        y += rh;


			// show whats new
		ck_SHOW_WHATS_NEW.setBounds(5,
									y,
									size.width - 10,
									rh);
        // A two-row step leaves a blank row before the browser section. With rh = 20, the rows
        // fall at 5, 25, 45, 65, 85, 105 and 125, the browser label at 165, and the field and
        // Browse button at 185.
        y += (2 * rh);


        st_BROWSER.setBounds(5,
                         	y,
                         	size.width - 110,
                         	rh);
        y += rh;
        ef_BROWSER.setBounds(5,
                         	y,
                         	size.width - 110,
                         	rh);

        pb_BROWSER_BROWSE.setBounds(size.width - 100,
							     	y,
							     	90,
							     	rh);
    } // doLayout


	public void
	actionPerformed(ActionEvent e)
	{
		// local
		Object source = e.getSource();

            // overview
		if (source == pb_HELP)
			HelpSystem.showHelp("app" + File.separator + "general_prefs.html");

            // clear temp
		else if (source == pb_CLEAR_NOW)
        {
			// The button is disabled after clearing, so this page instance cannot trigger a second
			// clear.
			QuestUtil.clearTempDir();
            pb_CLEAR_NOW.setEnabled(false);
        }

        // Get the external browser
        else if (source == pb_BROWSER_BROWSE)
        {
            // local
            File [] file = null;

            // use this frame
			file = GUISystem.getFileOpen(WinUtil.getParentFrame(this), // title
                                            Str.getStr(STR_FIND), "", "*.EXE", true);

            // When the dialog returns an array, the path is built from the absolute path of
            // element 1 plus a separator plus the name of element 0, so at least two elements are
            // read.
            if (file != null)
                ef_BROWSER.setText(file[1].getAbsolutePath() + File.separator + file[0].getName());
        }
	} // actionPerformed


	public void
	propertyChanged(int property, Object value)
	{
		// Only the language property triggers a relabel, and it is the only property this page
		// registers for.
		if (property == PropertySystem.PROPERTY_LANGUAGE)
			setText();

	} // propertyChanged


				// ------------------
				// private methods
				// ------------------


	private void
	setText()
	{
			// button panel
		pb_HELP.setText(Str.getStr(STR_HELP));

			// stuff
		st_HELP.setText(Str.getStr(STR_GENERAL_PAGE_HELP));
		// Tooltips are set below only for the bookmark and temp-dir controls. The clear-temp
		// checkbox reuses its label string as its tooltip.
		st_TEMP_DIR.setText(Str.getStr(STR_TEMP_DIR));
		ck_USE_DEFAULT_BOOKMARK_NAME.setText(Str.getStr(STR_USE_DEFAULT_BOOKMARK_NAME));
		ck_CLEAR_TEMP_DIR.setText(Str.getStr(STR_CLEAR_TEMP_DIR_ON_START));
		pb_CLEAR_NOW.setText(Str.getStr(STR_CLEAR_NOW));
		st_DAYS_TO_KEEP.setText(Str.getStr(STR_NUM_OF_DAYS_TO_KEEP_LOGS));
		ck_SHOW_WHATS_NEW.setText(Str.getStr(STR_SHOW_WHATS_NEW));
		ck_START_FAVORITE_APPLET.setText(Str.getStr(STR_START_FAVORITE_APPLET));
		pb_BROWSER_BROWSE.setText(Str.getStr(STR_BROWSE));

			// set tooltips
		ck_USE_DEFAULT_BOOKMARK_NAME.setToolTipText(Str.getStr(STR_USE_DEFAULT_BOOKMARK_NAME_TOOLTIP));
		st_TEMP_DIR.setToolTipText(Str.getStr(STR_TEMP_DIR_TOOLTIP));
		ef_TEMP_DIR.setToolTipText(Str.getStr(STR_TEMP_DIR_TOOLTIP));
		ck_CLEAR_TEMP_DIR.setToolTipText(Str.getStr(STR_CLEAR_TEMP_DIR_ON_START));


	} // setText

    private void
	refreshData()
	{
        // local
        System.getProperties();
        // When no temp dir is stored, or it is empty, the field shows homeDir plus "temp_data".
        // For example, "/home/app" becomes "/home/app/temp_data". That value is stored only if
        // saveInfo later accepts it.
        String homeDir = PropertySystem.getString(PropertySystem.PROPERTY_HOMEDIR);
        String tempDir = PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR);


			// cache dir
		if ( (tempDir == null) ||
			 (tempDir.length() == 0) )
			tempDir = homeDir + File.separator + "temp_data";
		ef_TEMP_DIR.setText(tempDir);
		ck_CLEAR_TEMP_DIR.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_CLEAR_TEMP_DIR_ON_START));
		ck_USE_DEFAULT_BOOKMARK_NAME.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_USE_DEFAULT_BOOKMARK_NAME));

			// misc
		ef_DAYS_TO_KEEP.setText("" + PropertySystem.getInt(PropertySystem.PROPERTY_LOGS_KEEP));
		ck_SHOW_WHATS_NEW.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW));
		ck_START_FAVORITE_APPLET.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_ASK_FIRST_APPLET_RUN));
		ef_BROWSER.setText(PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_BROWSER));

	} // refreshData

	/**
	 * Returns false when the user declines to create a missing temp dir, it cannot be created, or
	 * the browser path does not exist; the temp dir and its clear flag are then not stored, but the
	 * checkboxes and log days already are.
	 */
	public boolean
	saveInfo()
	{
		// local
        boolean rc = false;

            // file
		String tempDir = ef_TEMP_DIR.getText();
		File tempDirFile = new File(tempDir);
		// The old value is kept so a lower new value can be detected after saving.
		int logsKeep = PropertySystem.getInt(PropertySystem.PROPERTY_LOGS_KEEP);
		// Empty or non-numeric text keeps the previous setting.
		int newLogsKeep = logsKeep;
		try
		{
			newLogsKeep = Integer.parseInt(ef_DAYS_TO_KEEP.getText().trim());
		}
		catch (NumberFormatException nfe)
		{
		}

            // save Boolean stuff
		PropertySystem.putBool(PropertySystem.PROPERTY_USE_DEFAULT_BOOKMARK_NAME, new Boolean(ck_USE_DEFAULT_BOOKMARK_NAME.isSelected()));
		PropertySystem.putBool(PropertySystem.PROPERTY_SHOW_WHATS_NEW, new Boolean(ck_SHOW_WHATS_NEW.isSelected()));
        PropertySystem.putBool(PropertySystem.PROPERTY_ASK_FIRST_APPLET_RUN, new Boolean(ck_START_FAVORITE_APPLET.isSelected()));
        // Unticking the startup option also resets the run count and blanks the stored first-run
        // and startup applet names.
        if (ck_START_FAVORITE_APPLET.isSelected()==false)
        {
            PropertySystem.putInt(PropertySystem.PROPERTY_FIRST_APPLET_RUN_COUNT, 0);
            PropertySystem.putString(PropertySystem.PROPERTY_FIRST_APPLET_RUN, "");
            PropertySystem.putString(PropertySystem.PROPERTY_STARTUP_APPLET, "");
        }


        // rc becomes true only if the directory already exists, or the user agrees and mkdirs
        // succeeds. A refusal or a failed mkdirs leaves rc false.
        if (tempDirFile.exists() == false)
        {
            // are we sure ...
            if (GUISystem.printBox(STR_QUESTION, STR_DIRECTORY_DOES_NOT_EXIST_CREATE) == true)
            {
                rc = tempDirFile.mkdirs();
            }
        }
        else    // we're ok ...
            rc = true;


		// The log days are stored whatever rc is.
		PropertySystem.putInt(PropertySystem.PROPERTY_LOGS_KEEP, newLogsKeep);

		// Lowering the value, for example from 30 to 7, offers to delete older log files now; an
		// equal or higher value asks nothing.
		if (newLogsKeep < logsKeep)
		{
			if (GUISystem.printBox(STR_QUESTION, STR_NEW_DAYS_KEEP_LOWER) == true)
			{
				QuestUtil.cleanOldLogFiles();
				GUISystem.printBox(STR_INFO, STR_COMPLETE);
			}
		}

        // get the path right for the external browser
        if (rc)
        {
            // local
            String pathExe = ef_BROWSER.getText();
            File file = new File(pathExe);

            // The browser path is stored only when the file exists; otherwise an error box is
            // shown and rc turns false.
            if (file.exists())
                PropertySystem.putString(PropertySystem.PROPERTY_EXTERNAL_BROWSER, ef_BROWSER.getText());
            else
            {
                GUISystem.printBox("Error", "The 'External Browser' you have entered cannot be found. Please supply a valid path including the .exe (iexplore.exe, netscape.exe)");
                rc = false;
            }
        }

            // put the path of the temp dir.
		if (rc)
	   	{
			// The temp dir and its clear flag are stored last, only after both the directory and
			// the browser checks passed.
			PropertySystem.put(PropertySystem.PROPERTY_TEMP_DIR, tempDir);
            PropertySystem.putBool(PropertySystem.PROPERTY_CLEAR_TEMP_DIR_ON_START, ck_CLEAR_TEMP_DIR.isSelected());
        }

		return rc;

	} // saveInfo

	protected void
	free()
	{
		// Undoes the constructor's language registration, so this page gets no further callbacks.
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);

	} // free


} // class GeneralPage
