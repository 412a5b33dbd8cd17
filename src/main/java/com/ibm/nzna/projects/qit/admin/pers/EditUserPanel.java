/*
 * Builds a Swing panel for editing one user record, meant to be used in a fixed order. The
 * constructor stores the record and a clone of it, initialize() builds the widgets, and start()
 * adds Close and Save to the parent window and calls refresh() to copy the record into the
 * widgets. Team, country and brand-manager edits change the record at once and then refreshLists()
 * rebuilds the three lists. Text, combo and checkbox values reach the record only in saveData(),
 * which validates, persists and takes a new clone. stop() either saves or restores the clone, and
 * doLayout() places every widget at absolute coordinates.
 */
package com.ibm.nzna.projects.qit.admin.pers;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.BrandMgrRec;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.ListDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiListObject;
import com.ibm.nzna.shared.gui.ToolBarSeparator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.qit.app.DataLengths;

/**
 * Implements QuestPanel so a parent AppDefaultWin can host it, and listens to its own buttons,
 * links and brand-manager checkbox. It takes AppConst for the STR_ string keys.
 */
public class EditUserPanel extends JPanel implements ActionListener, QuestPanel, AppConst {
	private JLabel st_NAME = null;
	private JLabel st_USERID = null;
	private JLabel st_PHONE = null;
	private JLabel st_EMAIL = null;
	private JLabel st_TEAM = null;
	private JLabel st_COUNTRY = null;
	private JLabel st_LANGUAGE = null;
	private JLabel st_MANAGER = null;
	private JLabel st_BRANDPM = null;
	private JLabel st_BACKUP = null;
	private JLabel st_REQ_FIELDS = null;
	private JTextField ef_EMAIL = null;
	private JCheckBox ck_ISMANAGER = null;
	private JCheckBox ck_ISBPM = null;
	private JComboBox cb_LANGUAGE = null;
	private JList lb_TEAMS = null;
	private JList lb_COUNTRY = null;
	private JList lb_BRANDPM = null;

	private JTextField ef_NAME = null;
	private JTextField ef_USERID = null;
	private JTextField ef_PHONE = null;
	private UserEntryPanel ef_BACKUP = null;
	private UserEntryPanel ef_MANAGER = null;
	private JScrollPane scr_TEAMS = null;
	private JScrollPane scr_COUNTRY = null;
	private JScrollPane scr_BRANDPM = null;
	private ButtonPanel teamButtonPanel = null;
	private ButtonPanel countryButtonPanel = null;
	private ButtonPanel brandButtonPanel = null;
	private HotLinkLabel pb_ADD_TEAM = null;
	private HotLinkLabel pb_REMOVE_TEAM = null;
	private HotLinkLabel pb_ADD_COUNTRY = null;
	private HotLinkLabel pb_REMOVE_COUNTRY = null;
	private HotLinkLabel pb_ADD_BRAND = null;
	private HotLinkLabel pb_REMOVE_BRAND = null;
	/**
	 * The record being edited, changed in place by the list actions and by saveData().
	 */
	private UserRec userRec = null;
	private JScrollPane scrollPane = null;
	private JPanel contentPane = null;
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_SAVE = null;
	private PersPanel persPanel = null;
	/**
	 * Snapshot of userRec taken at construction and after each successful save. stop() copies it
	 * back into userRec when the user declines to save.
	 */
	private UserRec origUserRec = null;
	/**
	 * Stays true unless Save succeeds while the save-and-close property is on. While true, stop()
	 * asks whether to save.
	 */
	private boolean saveWhileClosing = true;

	/**
	 * Without a PersPanel, stop() refreshes nothing and closePanel() receives null as its second
	 * argument.
	 */
	public EditUserPanel(UserRec userRec) {
		super();
		setUserRec(userRec);
	}

	public EditUserPanel(PersPanel persPanel, UserRec userRec) {
		super();
		this.persPanel = persPanel;
		setUserRec(userRec);
	}

	/**
	 * initialize creates and lays out the components of this panel
	 */
	public boolean initialize() {
		// Declared but not used in this method.
		Vector tempVec = null;

		st_NAME = new JLabel("* "+Str.getStr(STR_NAME));
		st_USERID = new JLabel("* " + Str.getStr(STR_USERID));
		st_PHONE = new JLabel("* " + Str.getStr(STR_PHONE));
		st_EMAIL = new JLabel("* " + Str.getStr(STR_EMAIL_ADDRESS));
		st_TEAM = new JLabel("* " + Str.getStr(STR_TEAM));
		st_COUNTRY = new JLabel("* " + Str.getStr(STR_COUNTRY));
		st_LANGUAGE = new JLabel("* " + Str.getStr(STR_LANGUAGE));
		st_MANAGER = new JLabel("* " + Str.getStr(STR_MANAGER));
		st_BRANDPM = new JLabel(Str.getStr(STR_BRAND_PROGRAM_MANAGER));
		st_BACKUP = new JLabel("* " + Str.getStr(STR_BACK_UP));
		ck_ISMANAGER = new JCheckBox(Str.getStr(STR_IS_A_MANAGER));
		ck_ISBPM = new JCheckBox(Str.getStr(STR_BRAND_PROGRAM_MANAGER));
		cb_LANGUAGE = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE));
		lb_TEAMS = new JList();
		lb_COUNTRY = new JList();
		lb_BRANDPM = new JList();

		// Every MaskDocument gets a mask type and a number. USERID is the only field built with
		// the upper-case mask type.
		ef_NAME = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_NAME), "", 0);
		ef_USERID =
			new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, DataLengths.LENGTH_USERID), "", 0);
		// Phone and e-mail get literal numbers, while name and user id take theirs from
		// DataLengths.
		ef_PHONE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 17), "", 0);
		ef_BACKUP = new UserEntryPanel();
		ef_MANAGER = new UserEntryPanel();
		ef_EMAIL = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 50), "", 0);
		scr_TEAMS = new JScrollPane(lb_TEAMS);
		scr_COUNTRY = new JScrollPane(lb_COUNTRY);
		scr_BRANDPM = new JScrollPane(lb_BRANDPM);
		contentPane = new JPanel();
		scrollPane = new JScrollPane(contentPane);
		teamButtonPanel = new ButtonPanel();
		countryButtonPanel = new ButtonPanel();
		brandButtonPanel = new ButtonPanel();
		pb_ADD_TEAM = new HotLinkLabel(Str.getStr(STR_ADD));
		pb_REMOVE_TEAM = new HotLinkLabel(Str.getStr(STR_REMOVE));
		pb_ADD_COUNTRY = new HotLinkLabel(Str.getStr(STR_ADD));
		pb_REMOVE_COUNTRY = new HotLinkLabel(Str.getStr(STR_REMOVE));
		pb_ADD_BRAND = new HotLinkLabel(Str.getStr(STR_ADD));
		pb_REMOVE_BRAND = new HotLinkLabel(Str.getStr(STR_REMOVE));
		// Labels built with a leading "* " mark the fields that saveData() rejects when empty.
		// This legend explains that mark.
		st_REQ_FIELDS = new JLabel("* = Required Field");
		pb_CLOSE =
			new ActionButton(
				Str.getStr(STR_CLOSE),
				ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
				Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_SAVE =
			new ActionButton(
				Str.getStr(STR_SAVE),
				ImageSystem.getImageIcon(this, ImageSystem.SAVE),
				Str.getStr(STR_SAVE_USER));

		st_REQ_FIELDS.setFont(FontSystem.smallTitleFont);
		teamButtonPanel.setBorder(GUISystem.grayBorder);
		teamButtonPanel.setBackground(new Color(230, 230, 230));
		teamButtonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		countryButtonPanel.setBorder(GUISystem.grayBorder);
		countryButtonPanel.setBackground(new Color(230, 230, 230));
		countryButtonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		brandButtonPanel.setBorder(GUISystem.grayBorder);
		brandButtonPanel.setBackground(new Color(230, 230, 230));
		brandButtonPanel.setArrowImage(
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT),
			ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));
		// The manager entry is switched to its manager-only mode. The backup entry keeps the
		// default mode.
		ef_MANAGER.setShowManagerOnly(true);
		scr_TEAMS.setBorder(GUISystem.blackBorder);
		scr_COUNTRY.setBorder(GUISystem.blackBorder);
		scr_BRANDPM.setBorder(GUISystem.blackBorder);
		contentPane.setBackground(Color.white);
		scrollPane.setBackground(Color.white);
		ck_ISMANAGER.setBackground(Color.white);
		ck_ISBPM.setBackground(Color.white);
		setBackground(Color.white);
		pb_ADD_TEAM.showSelection(false);
		pb_REMOVE_TEAM.showSelection(false);
		pb_ADD_COUNTRY.showSelection(false);
		pb_REMOVE_COUNTRY.showSelection(false);
		pb_ADD_BRAND.showSelection(false);
		pb_REMOVE_BRAND.showSelection(false);

		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_ADD_TEAM.addActionListener(this);
		pb_REMOVE_TEAM.addActionListener(this);
		pb_ADD_COUNTRY.addActionListener(this);
		pb_REMOVE_COUNTRY.addActionListener(this);
		pb_ADD_BRAND.addActionListener(this);
		pb_REMOVE_BRAND.addActionListener(this);
		// ck_ISBPM is the only checkbox given a listener. Toggling it enables the brand list or
		// clears it in actionPerformed(). ck_ISMANAGER is only read at save time.
		ck_ISBPM.addActionListener(this);
		teamButtonPanel.add(pb_ADD_TEAM);
		teamButtonPanel.add(
			new ToolBarSeparator(
				new Dimension(1, GUISystem.getRowHeight())));
		teamButtonPanel.add(pb_REMOVE_TEAM);
		countryButtonPanel.add(pb_ADD_COUNTRY);
		countryButtonPanel.add(
			new ToolBarSeparator(
				new Dimension(1, GUISystem.getRowHeight())));
		countryButtonPanel.add(pb_REMOVE_COUNTRY);
		brandButtonPanel.add(pb_ADD_BRAND);
		brandButtonPanel.add(
			new ToolBarSeparator(
				new Dimension(1, GUISystem.getRowHeight())));
		brandButtonPanel.add(pb_REMOVE_BRAND);

		setLayout(new BorderLayout());
		// A null layout means nothing positions these children automatically. doLayout() must set
		// bounds for every component added below.
		contentPane.setLayout(null);
		contentPane.add(st_NAME);
		contentPane.add(ef_NAME);
		contentPane.add(st_USERID);
		contentPane.add(ef_USERID);
		contentPane.add(st_PHONE);
		contentPane.add(ef_PHONE);
		contentPane.add(st_BACKUP);
		contentPane.add(ef_BACKUP);
		contentPane.add(st_MANAGER);
		contentPane.add(ck_ISMANAGER);
		contentPane.add(ef_MANAGER);
		contentPane.add(st_LANGUAGE);
		contentPane.add(cb_LANGUAGE);
		contentPane.add(st_EMAIL);
		contentPane.add(ef_EMAIL);
		contentPane.add(st_BRANDPM);
		contentPane.add(ck_ISBPM);
		contentPane.add(scr_BRANDPM);
		contentPane.add(brandButtonPanel);
		contentPane.add(st_COUNTRY);
		contentPane.add(scr_COUNTRY);
		contentPane.add(countryButtonPanel);
		contentPane.add(st_TEAM);
		contentPane.add(scr_TEAMS);
		contentPane.add(teamButtonPanel);
		contentPane.add(st_REQ_FIELDS);
		// The fixed 640-pixel height makes scrollPane scroll vertically once this panel is shorter
		// than that. The width of 100 is small, so no horizontal scroll normally appears.
		contentPane.setMinimumSize(new Dimension(100, 640));
		contentPane.setPreferredSize(new Dimension(100, 640));

		add(scrollPane, BorderLayout.CENTER);

		return true;
	}

	/**
	 * getIcon returns the small icon for this panel
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.SMALL_PERSONEL);
	}

	/**
	 * getName returns the name displayed in the titles/tabs/etc...
	 */
	public String getName() {
		return Str.getStr(STR_USER_EDIT);
	}

	/**
	 * copyText copies the selected text to the clipboard
	 */
	public boolean copyText() {
		// Clipboard operations are not handled. Returning false reports that to the host window.
		return false;
	}

	/**
	 * pasteText does the paste, copy it from the clipboard
	 */
	public boolean pasteText() {
		return false;
	}

	/**
	 * cutText does the cut, copies it to the clipboard and
	 * deletes the text
	 */
	public boolean cutText() {
		return false;
	}

	/**
	 * panelSelected will be called after this panel is selected
	 */
	public void panelSelected() {
	}

	/**
	 * panelDeselected will be called before this panel is removed
	 */
	public void panelDeselected() {
	}

	/**
	 * start this panel, before it is used.
	 */
	public void start() {
		// Requires this panel to already sit inside an AppDefaultWin, and initialize() to have
		// run, because refresh() writes into the widgets.
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_SAVE);
		refresh();
	}

	/**
	 * getDefaultNavPanel gets the default Navagation Panel
	 */
	public NavPanel getDefaultNavPanel() {
		// No navigation panel is supplied.
		return null;
	}

	/**
	 * getJComponent gets the JComponent interface to this panel
	 */
	public JComponent getJComponent() {
		return this;
	}

	/**
	 * shutdown, stop and clean up this panel
	 */
	public boolean shutdown() {
		// Nothing is released on shutdown.
		return true;
	}

	/**
	 * stop this panel.
	 */
	public boolean stop() {
		// user did not save, restore orig user rec
		if (saveWhileClosing) {
			// Reached only while saveWhileClosing is true. Answering yes calls saveData, and a
			// failed save returns false and persPanel is not refreshed on that
			// path.
			if (GUISystem.printBox("Question","Would you like to save this user record?")) {
				// A failed save keeps the panel open with the user's edits still in the widgets.
				if (!saveData())
					return false;
			} else {
				// Copies the snapshot's data back into the shared userRec instance, so the
				// declined edits disappear from userRec as well.
				userRec.setData(origUserRec);
			}
		}
		
		if (persPanel != null)
			persPanel.refresh();
		return true;
	}

	/**
	 * refresh fills the fields from the user record
	 */
	public void refresh() {
		// A null record leaves every widget unchanged.
		if (userRec != null) {
			DefaultListModel listModel = null;

			// The user-id field is editable only for a record not yet inserted, because a stored
			// user's id is not changed from here.
			if (userRec.getRecStatus() == PersistentRec.REC_INSERT) {
				ef_USERID.setEnabled(true);
			} else {
				ef_USERID.setEnabled(false);
			}

			ef_NAME.setText(userRec.getName());
			ef_USERID.setText(userRec.getUserId());
			ef_PHONE.setText(userRec.getPhone());
			ef_MANAGER.setText(userRec.getManagerUserId());
			ef_BACKUP.setText(userRec.getBackUp());
			ef_EMAIL.setText(userRec.getEMail());
			// Maps the stored language index back to the TypeList object the combo holds, so the
			// matching entry is selected.
			cb_LANGUAGE.setSelectedItem(
				TypeList.getInstance().objectFromInd(
					userRec.getLanguage(),
					TypeList.TYPE_LANGUAGE));
			ck_ISMANAGER.setSelected(userRec.isManager());
			// The checkbox is not stored in the record. It is derived as true only when the
			// brand-manager vector is non-null and has at least one entry.
			ck_ISBPM.setSelected(
				(userRec.getBrandMgrVec() != null)
				&& (userRec.getBrandMgrVec().size() > 0));

			refreshLists();
		}
	}
	/**
	 * Replaces all three list models with new ones instead of editing them, so each add or remove
	 * shows the record's current contents. The old selections are dropped.
	 */
	private void refreshLists() {
		DefaultListModel listModel = null;

		listModel = new DefaultListModel();
		lb_TEAMS.setModel(listModel);
		// The literal 9 here, and the 3 for countries, are passed unchanged to
		// TypeList.objectFromInd as the category for looking up each stored index.
		populateListModel(listModel, userRec.getTeams(), 9);

		listModel = new DefaultListModel();
		lb_COUNTRY.setModel(listModel);
		populateListModel(listModel, userRec.getCountries(), 3);

		listModel = new DefaultListModel();
		lb_BRANDPM.setModel(listModel);
		populateListModel(listModel, userRec.getBrandMgrVec());
		// this will gray it out if ck_ISBPM is not selected
		lb_BRANDPM.setEnabled(ck_ISBPM.isSelected());
		pb_ADD_BRAND.setEnabled(ck_ISBPM.isSelected());
		pb_REMOVE_BRAND.setEnabled(ck_ISBPM.isSelected());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == pb_CLOSE) {
			// Closing does not set saveWhileClosing to false, so stop() can still ask whether to
			// save.
			GUISystem.getParentDefWin(this).closePanel(this, persPanel);
		} else if (e.getSource() == pb_SAVE) {
			if (saveData()) {
				try
				{
					// Any exception while reading the property is swallowed, and the panel stays
					// open after a save that succeeded.
					if( PropertySystem.getBool( PropertySystem.PROPERTY_SAVE_AND_CLOSE ) )
					{
						// Cleared before closePanel() so that stop(), if it runs during this
						// close, does not ask again about a record that was just saved.
						saveWhileClosing = false;
						GUISystem.getParentDefWin(this).closePanel(this, persPanel);
					}
				}
				catch( Exception ex )
				{					
				}
			}
		} else if (e.getSource() == pb_ADD_TEAM) {
			addTeam();
		} else if (e.getSource() == pb_REMOVE_TEAM) {
			removeTeam();
		} else if (e.getSource() == pb_ADD_COUNTRY) {
			addCountry();
		} else if (e.getSource() == pb_REMOVE_COUNTRY) {
			removeCountry();
		} else if (e.getSource() == pb_ADD_BRAND) {
			addBrandMgr();
		} else if (e.getSource() == pb_REMOVE_BRAND) {
			removeBrandMgr();
		} else if (e.getSource() == ck_ISBPM) {
			if (ck_ISBPM.isSelected()) {
				lb_BRANDPM.setEnabled(true);
				pb_ADD_BRAND.setEnabled(true);
				pb_REMOVE_BRAND.setEnabled(true);
			} else {
				// Unchecking the box discards every brand-manager entry at once, and
				// refreshLists() then greys out the list and links. Checking it again does not
				// bring them back.
				removeAllBrandMgr();
			}
		}
	}
	/**
	 * Returns true only when validation passes and saveToDatabase() succeeds. Each validation
	 * check shows its message and leaves passed false. The checks run in this order: countries,
	 * teams, name, user id, phone, backup, e-mail, manager, language. Countries and teams are read
	 * from userRec, because the list actions already wrote them there. The other values come from
	 * the widgets.
	 */
	private boolean saveData() {
		boolean passed = false;
		String userId = null;

		if (userRec != null) {
			String name = ef_NAME.getText();
			String phone = ef_PHONE.getText();
			TypeLanguageRec langRec = (TypeLanguageRec)cb_LANGUAGE.getSelectedItem();
			String backUp = ef_BACKUP.getUserId();
			String manager = ef_MANAGER.getUserId();
			String eMail = ef_EMAIL.getText();

			userId = ef_USERID.getText();

			if ((userRec.getCountries() == null)
				|| (userRec.getCountries().length == 0)) {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_COUNTRY);
			} else if (
				(userRec.getTeams() == null)
					|| (userRec.getTeams().length == 0)) {
				GUISystem.printBox(STR_INFO, STR_MUST_SELECT_TEAM);
			} else if (name == null || name.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_NAME);
			} else if (userId == null || userId.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_USERID);
			} else if (phone == null || phone.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_PHONE_NUM);
			} else if (backUp == null || backUp.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_BACKUP);
			} else if (eMail == null || eMail.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_EMAIL_ADDR);
			} else if (manager == null || manager.length() == 0) {
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_MANAGER);
			} else if (langRec == null) {
				GUISystem.printBox(
					Str.getStr(STR_INFO),
					"Please enter the language");
			} else {
				// These setters run before the duplicate check and before the database write. If
				// either fails, userRec keeps the new values until stop() restores the snapshot.
				userRec.setUserId(userId);
				userRec.setName(name);
				userRec.setPhone(phone);
				userRec.setBackUp(backUp);
				userRec.setManagerUserId(manager);
				userRec.setLanguage(langRec.getInd());
				userRec.setIsManager(ck_ISMANAGER.isSelected());
				userRec.setEMail(eMail);
				if (userRec.getRecStatus() == PersistentRec.REC_INSERT) {
					// A new user's password is set to the same string as its user id.
					userRec.setPassword(userId);
				}

				// check to see if user is already in the db
				if (userRec.getRecStatus() == PersistentRec.REC_INSERT
					&& (UserSystem.getUserRecFromUserId(userRec.getUserId()) != null)) {
					GUISystem.printBox(STR_INFO, STR_USER_ALREADY_EXISTS);
					passed = false;
				} else {
					passed = true;
				}
			}
		}

		if (passed) {
			// Read before the save, since saveToDatabase() may change the status.
			int recStatus = userRec.getRecStatus();

			if (userRec.saveToDatabase()) {
				if (recStatus == PersistentRec.REC_INSERT) {
					recStatus = PersistentRec.REC_UPDATE;
					// Only a newly inserted record gets its display string set to the user id.
					userRec.setToString(userId);
				}
				userRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
				// The new clone becomes the restore point. Declining in stop() after this rolls
				// back only to the saved state.
				origUserRec = (UserRec)userRec.clone();
			} else {
				passed = false;
			}
		}

		return passed;
	}
	private void setUserRec(UserRec userRec) {
		this.userRec = userRec;
		// The clone is the restore point for stop(). It is taken here and again after each
		// successful save. userRec must not be null, since clone() is called on it.
		this.origUserRec = (UserRec)userRec.clone();
	}

	/**
	 * bookmark is not supported by this panel
	 */
	public boolean bookmark() {
		return false;
	}
	/**
	 * Lays out contentPane's children on two columns, x=5 and x=355, advancing i_y one row at a
	 * time. Each list block adds an extra blank row. With a row height of 20, the fields end at
	 * y=185. The brand label sits at 205, the brand list spans 245 to 345, the country label sits
	 * at 385, and the team buttons sit at 665.
	 */
	public void doLayout() {
		Dimension size = getSize();
		int i_x = 5; // current x position being placed.
		int i_y = 5;
		int i_width = 200;
		int i_high = GUISystem.getRowHeight();

		// Lets the BorderLayout size scrollPane first. The absolute bounds below are then set on
		// contentPane's children.
		super.doLayout();

		// The legend spans the panel width minus 15 pixels. All other widths are fixed at 200 or
		// 250, except the three section labels, which use the full width.
		st_REQ_FIELDS.setBounds(i_x, i_y, size.width - (i_x * 3), i_high);
		i_y += i_high;
		
		st_USERID.setBounds(i_x, i_y, i_width, i_high);
		st_NAME.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;
		
		ef_USERID.setBounds(i_x, i_y, i_width, i_high);
		ef_NAME.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;
		
		st_BACKUP.setBounds(i_x, i_y, i_width, i_high);
		// The manager checkbox takes the right column of this row, and the manager entry sits
		// beneath it.
		ck_ISMANAGER.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;

		ef_BACKUP.setBounds(i_x, i_y, i_width, i_high);
		ef_MANAGER.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;
		
		st_PHONE.setBounds(i_x, i_y, i_width, i_high);
		st_LANGUAGE.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;
		
		ef_PHONE.setBounds(i_x, i_y, i_width, i_high);
		cb_LANGUAGE.setBounds(i_x+350, i_y, i_width, i_high);
		i_y += i_high;
		
		st_EMAIL.setBounds(i_x, i_y, i_width, i_high);
		i_y += i_high;
		
		ef_EMAIL.setBounds(i_x, i_y, i_width, i_high);
		// Skips an extra row before the brand-program-manager section. Each list block also ends
		// with a blank row.
		i_y += i_high*2;
		
		st_BRANDPM.setBounds(i_x, i_y, size.width, i_high);
		i_y += i_high;
		
		ck_ISBPM.setBounds(i_x, i_y, 250, i_high);
		i_y += i_high;
		
		scr_BRANDPM.setBounds(i_x, i_y, 250, i_high * 5);
		i_y += i_high * 5;
		
		brandButtonPanel.setBounds(i_x, i_y, 250, i_high);
		i_y += i_high*2;
		
		st_COUNTRY.setBounds(i_x, i_y, size.width, i_high);
		i_y += i_high;
		
		scr_COUNTRY.setBounds(i_x, i_y, 250, i_high * 5);
		i_y += i_high * 5;
		
		countryButtonPanel.setBounds(i_x, i_y, 250, i_high);
		i_y += i_high*2;
		
		st_TEAM.setBounds(i_x, i_y, size.width, i_high);
		i_y += i_high;
		
		scr_TEAMS.setBounds(i_x, i_y, 250, i_high * 5);
		i_y += i_high * 5;
		
		teamButtonPanel.setBounds(i_x, i_y, 250, i_high);
		i_y += i_high*2;
	}
	/**
	 * Adds every team picked in the dialog by its index. Whether a team already present is added
	 * again depends on UserRec.addTeam. The lists are rebuilt even when the dialog returns
	 * nothing.
	 */
	private void addTeam() {
		ListDlg listDlg =
			new ListDlg(
				GUISystem.getParentDefWin(this),
				Str.getStr(STR_ADD_TEAM),
				TypeList.getInstance().getTypeList(TypeList.TYPE_TEAM),
				GUISystem.getFontUtil());
		Vector addVec = null;

		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		addVec = listDlg.getResult();
		// A null result adds nothing.
		if (addVec != null) {
			int size = addVec.size();
			for (int i = 0; i < size; i++) {
				userRec.addTeam(((TypeTeamRec)addVec.elementAt(i)).getInd());

			}
		}
		refreshLists();
	}
	private void removeTeam() {
		// The cast below relies on the list holding the TypeTeamRec objects that refreshLists()
		// obtained from objectFromInd.
		Object[] vec = lb_TEAMS.getSelectedValues();

		// With nothing selected, the user sees a message and no team is removed.
		if (vec == null || vec.length <= 0) {
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		} else {
			int size = vec.length;
			for (int i = 0; i < size; i++) {
				userRec.removeTeam(((TypeTeamRec)vec[i]).getInd());
			}
		}
		refreshLists();
	}
	/**
	 * Works the same way as addTeam(), using the country-code type list and TypeCountryCodeRec
	 * indexes.
	 */
	private void addCountry() {
		ListDlg listDlg =
			new ListDlg(
				GUISystem.getParentDefWin(this),
				Str.getStr(STR_ADD_COUNTRY),
				TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE),
				GUISystem.getFontUtil());
		Vector addVec = null;

		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		addVec = listDlg.getResult();
		if (addVec != null) {
			int size = addVec.size();
			for (int i = 0; i < size; i++) {
				userRec.addCountry(
					((TypeCountryCodeRec)addVec.elementAt(i)).getInd());

			}
		}
		refreshLists();
	}
	private void removeCountry() {
		// The entries come from objectFromInd with category 3, and the cast assumes they are
		// TypeCountryCodeRec.
		Object[] vec = lb_COUNTRY.getSelectedValues();

		if (vec == null || vec.length <= 0) {
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		} else {
			int size = vec.length;
			for (int i = 0; i < size; i++) {
				userRec.removeCountry(
					((TypeCountryCodeRec)vec[i]).getInd());
			}

		}
		refreshLists();

	}
	/**
	 * Copies the brand-manager objects into the model as they are. A null or empty vector leaves
	 * the list empty.
	 */
	private void populateListModel(DefaultListModel model, Vector vec) {
		if (vec != null && vec.size() > 0) {
			int size = vec.size();
			for (int i = 0; i < size; i++) {
				model.addElement(vec.elementAt(i));
			}
		}
	}
	/**
	 * Turns each stored integer index into its TypeList object for display. A null or empty array
	 * leaves the model empty.
	 */
	private void populateListModel(
		DefaultListModel model,
		int[] indArray,
		int typeList) {
		if (indArray != null && indArray.length > 0) {
			TypeList typeListInstance = TypeList.getInstance();
			for (int i = 0; i < indArray.length; i++) {
				model.addElement(
					typeListInstance.objectFromInd(indArray[i], typeList));
			}
		}
	}
	/**
	 * The list shows the record's own BrandMgrRec objects, so each selected entry is passed back
	 * to userRec for removal.
	 */
	private void removeBrandMgr() {
		Object[] vec = lb_BRANDPM.getSelectedValues();

		if (vec == null || vec.length <= 0) {
			// no items selected
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		} else {
			for (int i = 0; i < vec.length; i++) {
				userRec.removeBrandMgrRec((BrandMgrRec) vec[i]);
			}
		}
		refreshLists();
	}
	/**
	 * Runs two dialogs, one for the brand and one for the manager type. Cancelling either one adds
	 * nothing, and the lists are rebuilt only when an entry is added.
	 */
	private void addBrandMgr() {
		// Holds the two type choices offered in the second dialog. It is later reused for that
		// dialog's result.
		Vector typeVec = new Vector(2);
		Vector brandVec = null;
		TypeCategoryRec brandRec;
		ListDlg listDlg = null;
		String typeMgr;

		typeVec.addElement(new MultiListObject(Str.getStr(STR_DOCUMENT)));
		typeVec.addElement(new MultiListObject(Str.getStr(STR_AVALON)));

		listDlg =
			new ListDlg(
				GUISystem.getParentDefWin(this),
				Str.getStr(STR_BRAND),
				Brands.getBrands(),
				GUISystem.getFontUtil());

		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		brandVec = listDlg.getResult();
		if (brandVec != null) {
			listDlg =
				new ListDlg(
					GUISystem.getParentDefWin(this),
					Str.getStr(STR_WHAT_BRAND_MGR_TYPE),
					typeVec,
					GUISystem.getFontUtil());

			listDlg.setOkText(Str.getStr(STR_OK));
			listDlg.setCancelText(Str.getStr(STR_CANCEL));
			typeVec = listDlg.getResult();
			if (typeVec != null) {
				// Only the first selection of each dialog is used. Further brands or types chosen
				// in a multi-select are ignored.
				brandRec = (TypeCategoryRec) brandVec.elementAt(0);
				typeMgr = ((MultiListObject) typeVec.elementAt(0)).getDescript();
				// The displayed description is mapped to a stored code by comparing it with the
				// same localized strings used to build the choices. Any other text would be stored
				// unchanged.
				if (typeMgr.equals(Str.getStr(STR_DOCUMENT))) {
					typeMgr = "DOC";
				} else if (typeMgr.equals(Str.getStr(STR_AVALON))) {
					typeMgr = "OA";
				}
				// add BrandMgrRec
				userRec.addBrandMgrRec(
					new BrandMgrRec(typeMgr, brandRec.getInd()));

				refreshLists();
			}
		}
	}
	private void removeAllBrandMgr() {
		// An empty vector replaces the old one instead of null, so the brand list and the checkbox
		// test both see a present but empty vector.
		userRec.setBrandMgrVec(new Vector(1, 1));
		refreshLists();
	}
}
