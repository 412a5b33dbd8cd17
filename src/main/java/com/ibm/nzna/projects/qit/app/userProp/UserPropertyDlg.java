/*
 * Builds, shows and handles a modal, tabbed dialog of user preference pages with OK, Apply and
 * Cancel buttons. The constructor creates the pages and buttons, sets their labels through
 * setText, and then shows the dialog. Button clicks go to actionPerformed, which asks the pages to
 * save their settings and closes the dialog when that is needed.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

/**
 * User Property Dialog
 */
public class UserPropertyDlg
	extends JDialog
	implements ActionListener, AppConst
{
	/** Pane to display the notebook. */
	private JTabbedPane		notebook			= null;

	private DButton			pb_OK			= null,
							pb_CANCEL		= null,
							pb_APPLY			= null;

	/**
	 * These page references are kept so that setText can find each page's tab and actionPerformed
	 * can call saveInfo on the pages.
	 */
	private UserPage							userPage							= null;
	private BrandFamilyPage				brandFamilyPage					= null;
	private FavoriteCountryPage		favoriteCountryPage			= null;
	private CachePage						cachePage						= null;
	private PreferredLanguagePage		preferredLanguagePage		= null;


	/**
	 * Create a new dialog.
	 */
	public UserPropertyDlg(Frame parent)
	{
		// The final true makes the dialog modal.
		super(parent,(Str.getStr(STR_USER_PROPERTIES) + "-" + Str.getStr(STR_APPLICATION)), true);
		ButtonPanel		buttonPanel			= new ButtonPanel();

		setSize(400,400);
		// Centering depends on the size, so it has to come after setSize.
		WinUtil.centerChildInParent(this, parent);

		notebook				= new JTabbedPane();
		pb_OK				= new DButton();
		pb_APPLY			= new DButton();
		pb_CANCEL			= new DButton();

		// Each tab gets the placeholder title "df." here. setText replaces it by finding the
		// page's tab index with indexOfComponent, so the order of the tabs does not matter.
		notebook.addTab("df.", (userPage = new UserPage()));
		notebook.addTab("df.", (brandFamilyPage = new BrandFamilyPage()));
		notebook.addTab("df.", (favoriteCountryPage = new FavoriteCountryPage()));
		notebook.addTab("df.", (cachePage = new CachePage()));
		notebook.addTab("df.", (preferredLanguagePage = new PreferredLanguagePage()));

		pb_OK.addActionListener(this);
		pb_APPLY.addActionListener(this);
		pb_CANCEL.addActionListener(this);

		setText();

 		GUISystem.setPreferredButton(pb_OK);
		GUISystem.setPreferredButton(pb_CANCEL);
		GUISystem.setPreferredButton(pb_APPLY);

		getContentPane().setLayout(new BorderLayout(15,15));
		getContentPane().add(notebook);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		buttonPanel.add(pb_OK);
		buttonPanel.add(pb_APPLY);
		buttonPanel.add(pb_CANCEL);

		GUISystem.setPropertiesOnPanel(getContentPane());

		// The dialog is modal, so this call blocks the constructor until dispose is called.
		setVisible(true);
	}

	private void setText()
	{
		pb_OK.setText(Str.getStr(STR_OK));
		pb_CANCEL.setText(Str.getStr(STR_CANCEL));
		pb_APPLY.setText(Str.getStr(STR_APPLY));

		notebook.setTitleAt(notebook.indexOfComponent(userPage), Str.getStr(STR_USER));
		notebook.setTitleAt(notebook.indexOfComponent(brandFamilyPage), Str.getStr(STR_BRAND_FAMILY));
		notebook.setTitleAt(notebook.indexOfComponent(favoriteCountryPage), Str.getStr(STR_FAVORITE_COUNTRY));
		notebook.setTitleAt(notebook.indexOfComponent(cachePage), Str.getStr(STR_CACHE));
		notebook.setTitleAt(notebook.indexOfComponent(preferredLanguagePage), Str.getStr(STR_PREFERRED_LANGUAGE));
	}

	/**
	 * Any source other than OK or Apply closes the dialog without saving. For OK and Apply, the
	 * pages are saved in a fixed order. Because && stops early, a false return from one page skips
	 * the later pages and leaves the dialog open. After a fully successful save, Apply keeps the
	 * dialog open and OK closes it.
	 */
	public void actionPerformed(ActionEvent e)
	{
		/* save the info unless cancel or exit was selected */
		if(e.getSource() != pb_OK && e.getSource() != pb_APPLY)
		{
			dispose();
		}
		else if(brandFamilyPage.saveInfo() &&
				favoriteCountryPage.saveInfo() &&
				cachePage.saveInfo() &&
				preferredLanguagePage.saveInfo())
		{
			if(e.getSource() == pb_OK)
			{
				dispose();
			}
		}
	}
}
