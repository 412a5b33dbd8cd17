/*
 * Shows and edits one field of a UserRec, picked by the field code given to the constructor. The
 * constructor builds only the widgets that field needs. doLayout places them by hand under a title
 * label. setEditUserRec must supply the record before refreshData, saveData or any button or
 * checkbox event, because they all read it. refreshData copies the record into the widgets.
 * saveData checks the widgets, writes text, choice and user-entry values back, and returns false
 * after showing an error. The add and remove handlers change the record's team, country and
 * brand-manager lists at once, then call refreshData so the list matches the record.
 */
package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.common.quest.type.TypeTeamRec;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.ListDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListObject;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * This class acts as a container to edit various parts of 
 * a UserRec.
 */
public class UserRecEditor extends JComponent 
	implements DataLengths, ActionListener, TypeListListener, Editor, AppConst
{
	/**
	 * Field codes for the constructor's fieldType. Every switch in the class keys on the stored
	 * code, and a code not listed here falls to the default branches, which build, place, load and
	 * save nothing beyond the title.
	 */
	public static final int	FIELD_USERID		= 1;
	public static final int	FIELD_NAME			= 2;
	public static final int	FIELD_MANAGER		= 3;
	public static final int	FIELD_EMAIL			= 4;
	public static final int	FIELD_PHONE			= 5;
	public static final int	FIELD_PASSWORD		= 6;
	public static final int	FIELD_TEAM			= 7;
	public static final int	FIELD_BRAND_MGR		= 8;
	public static final int	FIELD_LANGUAGE		= 9;
	public static final int	FIELD_COUNTRY		= 10;
	public static final int FIELD_BACKUP		= 11;

	/**
	 * A single empty heading for the team and country lists, which hide their column headings
	 * anyway.
	 */
	public static final String defaultTitleHeadings[] =	{""};
	/**
	 * Two columns, brand and type, for the brand-manager list. The strings are looked up once,
	 * when the class is initialised.
	 */
	public static final String brandMgrHeaders[] =	
													{Str.getStr(STR_BRAND),
														Str.getStr(STR_TYPE)};

	/**
	 * Only the widgets for the chosen field are created; the rest stay null, so addGUI and
	 * setProperties test each one before using it.
	 */
	private JTextField ef_ENTRYFIELD	= null;
	private JComboBox cb_COMBOBOX		= null;
	private JLabel st_TITLE				= null;
	private MultiList	cnr_MULTILIST	= null;
	private JCheckBox ck_CHECKBOX		= null;
	private DButton pb_BUTTON1			= null;
	private DButton pb_BUTTON2			= null;
	private UserEntryPanel ef_USERENTRY = null;
	private JScrollPane scr_SCROLLPANE	= null;
	private ButtonPanel buttonPanel		= null;
	/**
	 * The field code chosen at construction; the constructor, doLayout, refreshData,
	 * actionPerformed and saveData all branch on it.
	 */
	private int editField				= 0;
	private UserRec userRec				= null;
	/**
	 * Starts at 300 by 50. The manager field adds 30 for its checkbox row, giving 80, and the list
	 * fields set the height to 300. doLayout sizes against it, and both size getters return this
	 * same object.
	 */
	private Dimension prefSize			= null;

	/**
	 * Builds the widgets but loads no data; the caller must pass a record to setEditUserRec and
	 * then call refreshData.
	 */
	public UserRecEditor(int fieldType)
	{
		super();

		// Only the password case and unknown codes leave this at zero, since no other case assigns
		// a title.
		int	title		= 0;

		editField		= fieldType;
		prefSize		= new Dimension(300, 50);

		//-------------------------------------------//

		// build the gui before doing the layout

		switch (editField)
		{
			case FIELD_USERID:
				title			= STR_USERID;
				ef_ENTRYFIELD	= new JTextField(
									new MaskDocument(
										MaskDocument.MASKTYPE_UPPER,
										LENGTH_USERID), 
									"",
									0);
				break;

			case FIELD_NAME:
				title			= STR_NAME;
				ef_ENTRYFIELD	= new JTextField(
									new MaskDocument(
										MaskDocument.MASKTYPE_UNKNOWN,
										LENGTH_NAME), 
									"",
									0);
				break;

			case FIELD_MANAGER:
				title			= STR_MANAGER;

				ef_USERENTRY	= new UserEntryPanel();
				ef_USERENTRY.setShowManagerOnly(true);

				ck_CHECKBOX		= new JCheckBox(Str.getStr(STR_IS_A_MANAGER));
				// One extra row for the "is a manager" checkbox that sits above the user entry
				// panel.
				prefSize.height += 30;

				ck_CHECKBOX.setOpaque(false);
				ck_CHECKBOX.addActionListener(this);

				break;

			case FIELD_EMAIL:
				title			= STR_EMAIL_ADDRESS;
				ef_ENTRYFIELD	= new JTextField(
									new MaskDocument(
										MaskDocument.MASKTYPE_UNKNOWN,
											LENGTH_EMAILADDR), 
									"",
									0);
				break;

			case FIELD_PHONE:
				title			= STR_PHONE;
				ef_ENTRYFIELD	= new JTextField(
									new MaskDocument(
										MaskDocument.MASKTYPE_UNKNOWN,
											LENGTH_PHONE), 
									"",
									0);
				break;


			case FIELD_TEAM:
				title		= STR_TEAM;

				// Tall enough for the list plus the 45 pixels doLayout keeps below it for the
				// button row.
				prefSize.height			= 300;
				cnr_MULTILIST			= new MultiList(GUISystem.getFontUtil());
				cnr_MULTILIST.setColumnHeadings(defaultTitleHeadings);				
				cnr_MULTILIST.showColumnHeadings(false);

				pb_BUTTON1		= new DButton(Str.getStr(STR_ADD));
				pb_BUTTON2		= new DButton(Str.getStr(STR_REMOVE));

				pb_BUTTON1.addActionListener(this);
				pb_BUTTON2.addActionListener(this);

				GUISystem.setPreferredButton(pb_BUTTON1);
				GUISystem.setPreferredButton(pb_BUTTON2);

				buttonPanel = new ButtonPanel();
				buttonPanel.add(pb_BUTTON1);
				buttonPanel.add(pb_BUTTON2);
				break;

			case FIELD_BRAND_MGR:
				title		= STR_BRAND_PROGRAM_MANAGER;

				// The checkbox label reuses the field's title string.
				ck_CHECKBOX		= new JCheckBox(Str.getStr(title));
				prefSize.height			= 300;
				ck_CHECKBOX.setOpaque(false);

				cnr_MULTILIST	= new MultiList(GUISystem.getFontUtil());
				cnr_MULTILIST.setColumnHeadings(brandMgrHeaders);

				ck_CHECKBOX.addActionListener(this);

				pb_BUTTON1		= new DButton(Str.getStr(STR_ADD));
				pb_BUTTON2		= new DButton(Str.getStr(STR_REMOVE));

				pb_BUTTON1.addActionListener(this);
				pb_BUTTON2.addActionListener(this);

				GUISystem.setPreferredButton(pb_BUTTON1);
				GUISystem.setPreferredButton(pb_BUTTON2);

				buttonPanel = new ButtonPanel();
				buttonPanel.add(pb_BUTTON1);
				buttonPanel.add(pb_BUTTON2);
				
				break;

			// Password gets no input widget, so doLayout places only the title and saveData has
			// nothing to check.
			case FIELD_PASSWORD:
				break;

			case FIELD_LANGUAGE:
				title		= STR_LANGUAGE;
				// The combo box is filled once, from the language type list as it stands when the
				// editor is built.
				cb_COMBOBOX	= new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE));
				break;

			case FIELD_COUNTRY:
				title		= STR_COUNTRY;

				prefSize.height	= 300;
				cnr_MULTILIST	= new MultiList(GUISystem.getFontUtil());
				cnr_MULTILIST.setColumnHeadings(defaultTitleHeadings);				
				cnr_MULTILIST.showColumnHeadings(false);

				pb_BUTTON1		= new DButton(Str.getStr(STR_ADD));
				pb_BUTTON2		= new DButton(Str.getStr(STR_REMOVE));

				pb_BUTTON1.addActionListener(this);
				pb_BUTTON2.addActionListener(this);

				GUISystem.setPreferredButton(pb_BUTTON1);
				GUISystem.setPreferredButton(pb_BUTTON2);

				buttonPanel = new ButtonPanel();
				buttonPanel.add(pb_BUTTON1);
				buttonPanel.add(pb_BUTTON2);
				cnr_MULTILIST.setBorder(null);
				
				break;
			
			case FIELD_BACKUP:
				title		= STR_BACK_UP;

				ef_USERENTRY	= new UserEntryPanel();
				break;

			default:
				break;
		}

		// The label is built after the switch because the switch chooses the title. setProperties
		// must run before addGUI, and both need the widgets the switch created.
		st_TITLE = new JLabel(Str.getStr(title));
		setOpaque(false);
		st_TITLE.setFont(FontSystem.smallTitleFont);
		setProperties();
		addGUI();
	}

	/**
	 * addGUI sets a null layout, so this method alone positions the children. The title takes the
	 * first row, and every content widget is 250 pixels wide, starting 2 pixels below the title.
	 */
	public void doLayout()
	{
		int	y			= 0;
		int x			= 0;
		int rowHeight	= GUISystem.getRowHeight();

		super.doLayout();

		st_TITLE.setBounds(0,			0, prefSize.width, rowHeight);
		y += rowHeight + 2;

		switch (editField)
		{
			case FIELD_USERID:
			case FIELD_NAME:
			case FIELD_EMAIL:
			case FIELD_PHONE:
				ef_ENTRYFIELD.setBounds(x,	y, 250, rowHeight);
				break;

			// There is no break here on purpose: the manager case falls through, so its user entry
			// panel lands one row below the checkbox. The backup field puts the same panel
			// directly under the title.
			case FIELD_MANAGER:
				ck_CHECKBOX.setBounds(x,	y, 250, rowHeight);
				y += rowHeight;

			case FIELD_BACKUP:
				ef_USERENTRY.setBounds(x,	y, 250, rowHeight);
				break;

			case FIELD_TEAM:
			case FIELD_COUNTRY:
				// The list stretches down to 45 pixels above the bottom. For example, with a row
				// height of 20, y is 22 and the list is 300 - 22 - 45 = 233 pixels high.
				cnr_MULTILIST.setBounds(x,	y, 250, prefSize.height-y-45);

				// Same example: the buttons start at 300 - 45 = 255, where the list ends.
				y = prefSize.height - 45;
				buttonPanel.setBounds(x,	y, 250, 25);
				break;
		
			case FIELD_BRAND_MGR:
				ck_CHECKBOX.setBounds(x,	y, 250, rowHeight);
				y += rowHeight;

				cnr_MULTILIST.setBounds(x,	y, 250, prefSize.height - y - 45);
				// This sets y to prefSize.height - 45 whatever the row height is, so the buttons
				// sit 45 pixels from the bottom, just as for teams and countries.
				y += prefSize.height - y - 45;

				buttonPanel.setBounds(x,	y, 250, 25);
				break;
			

			case FIELD_LANGUAGE:
				cb_COMBOBOX.setBounds(x,	y, 250, rowHeight);
				break;

			default:
				break;
		}		
	}

	/**
	 * Copies the current record into the widgets of the chosen field. The add and remove handlers
	 * call it after each change, so it must clear the lists before refilling them.
	 */
	public void refreshData()
	{
		// Collects the list entries; only the team and country cases use it.
		Vector	dataVec	= new Vector(1,1);

		switch (editField)
		{
			case FIELD_USERID:
				ef_ENTRYFIELD.setText(userRec.getUserId());
				// The user id stays editable unless the record's status is REC_UPDATE.
				ef_ENTRYFIELD.setEditable(userRec.getRecStatus() != PersistentRec.REC_UPDATE);
				break;

			case FIELD_NAME:
				ef_ENTRYFIELD.setText(userRec.getName());
				break;

			case FIELD_MANAGER:
				ef_USERENTRY.setText(userRec.getManagerUserId());
				ck_CHECKBOX.setSelected(userRec.isManager());
				break;

			case FIELD_EMAIL:
				ef_ENTRYFIELD.setText(userRec.getEMail());
				break;

			case FIELD_PHONE:
				ef_ENTRYFIELD.setText(userRec.getPhone());
				break;

			case FIELD_TEAM:
				{
					int[] teams = userRec.getTeams();				

					if (teams != null)
					{
						for (int i = 0; i < teams.length; i++)
						{
							// Team indexes of zero or below are skipped, so they never appear in
							// the list.
							if (teams[i] > 0)
							{
								dataVec.addElement(
									TypeList.getInstance().objectFromInd(
										teams[i], TypeList.TYPE_TEAM));
							}
						}
					}
					cnr_MULTILIST.removeAll();
					cnr_MULTILIST.add(dataVec);
				}
				break;
			
	
			case FIELD_BRAND_MGR:
				{
					Vector brandMgrVec = userRec.getBrandMgrVec();
					// The checkbox is derived from the record: it is ticked only when at least one
					// brand-manager entry exists. The list and both buttons are then enabled to
					// match it.
					ck_CHECKBOX.setSelected(brandMgrVec != null && 
												brandMgrVec.size() > 0);
					cnr_MULTILIST.setEnabled(ck_CHECKBOX.isSelected());
					pb_BUTTON1.setEnabled(ck_CHECKBOX.isSelected());
					pb_BUTTON2.setEnabled(ck_CHECKBOX.isSelected());

					cnr_MULTILIST.removeAll();

					if (brandMgrVec != null && brandMgrVec.size() > 0)
					{
						cnr_MULTILIST.add(brandMgrVec);
					}
				}
				break;
			
			case FIELD_LANGUAGE:
				// Selects the combo entry that the type list maps to the record's language index.
				cb_COMBOBOX.setSelectedItem(TypeList.getInstance().objectFromInd(
											userRec.getLanguage(), TypeList.TYPE_LANGUAGE));
				break;

			case FIELD_COUNTRY:
				{
					int[] countries = userRec.getCountries();	

					if (countries != null)
					{			
						for (int i = 0; i < countries.length; i++)
						{
							// Unlike teams, every country index is added, with no filter on its
							// value.
							dataVec.addElement(
								TypeList.getInstance().objectFromInd(
									countries[i], TypeList.TYPE_COUNTRYCODE));
						}
					
						cnr_MULTILIST.removeAll();
						cnr_MULTILIST.add(dataVec);
					}
				}
				break;

			case FIELD_BACKUP:
				ef_USERENTRY.setText(userRec.getBackUp());
				break;

			default:
				break;			
		}
	}

	/**
	 * Keeps a reference to the record rather than a copy, so saveData and the add and remove
	 * handlers change the caller's record directly.
	 */
	public void setEditUserRec(UserRec userRec)
	{
		this.userRec = userRec;
	}

	@Override
    public void listRefreshed(int typeList)
	{
	}

	/**
	 * Preferred and minimum size are both prefSize, the size doLayout fills.
	 */
	@Override
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

	@Override
    public Dimension getMinimumSize()
    {
        return prefSize;
    }
	

	/**
	 * The null layout leaves placement to doLayout. Each widget is added only if the constructor
	 * created it for the chosen field.
	 */
	private void addGUI()
	{
		setLayout(null);
		add(st_TITLE);

		if (ef_ENTRYFIELD != null)
			add(ef_ENTRYFIELD);

		if (cb_COMBOBOX != null)
			add(cb_COMBOBOX);

		if (st_TITLE != null)
			add(st_TITLE);

		if (cnr_MULTILIST != null)
		{
			add(cnr_MULTILIST);
		}

		if (ck_CHECKBOX != null)
		{
			add(ck_CHECKBOX);
		}

		if (scr_SCROLLPANE != null)
		{
			add(scr_SCROLLPANE);
		}

		if (ef_USERENTRY != null)
		{
			add(ef_USERENTRY);
		}

		if (buttonPanel != null)
		{
			add(buttonPanel);
		}
	}


	/**
	 * Builds two entries for each brand: the brand's text followed by the document label in
	 * parentheses, and the same followed by the online-assistant label. For example, three brands
	 * give six strings, in brand order.
	 */
	private Vector getBrandList()
	{
		Vector	returnVec = new Vector(1,1);
		Vector	brandVec  = Brands.getBrands();
		int size		= brandVec.size();

		for (int i = 0; i < size; i++)
		{
			returnVec.addElement(new String(brandVec.elementAt(i).toString() + 
											" (" +
											Str.getStr(STR_DOCUMENT) +
											")"));

			returnVec.addElement(new String(brandVec.elementAt(i).toString() +  
											" (" +
											Str.getStr(STR_ONLINE_ASSISTANT) +
											")"));
		}

		return returnVec;
	}


	/**
	 * Dispatches first on the field being edited and then on which widget fired the event.
	 */
	public void actionPerformed(ActionEvent e)
	{
		switch (editField)
		{
		case FIELD_MANAGER:
			if (e.getSource() == ck_CHECKBOX)
			{
				// Ticking the box puts the user's own name in the manager entry and locks it;
				// unticking clears the entry and unlocks it.
				boolean isManager = ck_CHECKBOX.isSelected();
				ef_USERENTRY.setText(isManager?userRec.getName():"");
				ef_USERENTRY.setEnabled(!isManager);
			}
			break;

		case FIELD_TEAM:

			if (e.getSource() == pb_BUTTON1)
			{
				addTeam();
			}
			else if (e.getSource() == pb_BUTTON2)
			{
				removeTeam();	
			}
			break;
	
		case FIELD_BRAND_MGR:
			if (e.getSource() == ck_CHECKBOX)
			{
				// Unticking removes every brand-manager entry from the record at once, not at save
				// time. The refreshData this triggers leaves the box unticked, so the list and
				// buttons are then disabled.
				if (!ck_CHECKBOX.isSelected())
				{
					removeAllBrandMgr();
				}

				cnr_MULTILIST.setEnabled(ck_CHECKBOX.isSelected());
				pb_BUTTON1.setEnabled(ck_CHECKBOX.isSelected());
				pb_BUTTON2.setEnabled(ck_CHECKBOX.isSelected());
			}
			else if (e.getSource() == pb_BUTTON1)
			{
				addBrandMgr();
			}
			else if (e.getSource() == pb_BUTTON2)
			{
				removeBrandMgr();
			}
			break;

		case FIELD_COUNTRY:
			if (e.getSource() == pb_BUTTON1)
			{
				addCountry();
			}
			else if (e.getSource() == pb_BUTTON2)
			{
				removeCountry();	
			}
			break;

		default:
			break;
		}
	}


	/**
	 * Returns true when the field is valid or needs no check. Text, choice and user-entry fields
	 * are written to the record only when valid. Team and country entries were already written by
	 * their add and remove handlers, so here they are only checked for being empty.
	 */
	public boolean saveData()
	{
		int		errorMsg	= 0;
		JComponent	errorComp	= null;
		boolean rc = true;

		switch (editField)
		{
			case FIELD_USERID:
				{
					String s = ef_ENTRYFIELD.getText();
					if (s == null || s.length() == 0)
					{
						errorMsg  = STR_MUST_ENTER_USERID;
						errorComp = ef_ENTRYFIELD;
					}
					else
					{
						userRec.setUserId(s);
						// A newly inserted record gets a password equal to its user id.
						if (userRec.getRecStatus() == PersistentRec.REC_INSERT) 
						{
							userRec.setPassword(s);
						}
					}
				}
				break;

			case FIELD_NAME:
				{
					String s = ef_ENTRYFIELD.getText();
					if (s == null || s.length() == 0)
					{
						errorMsg  	= STR_MUST_ENTER_NAME;
						errorComp 	= ef_ENTRYFIELD;
					}
					else
					{
						userRec.setName(s);
					}
				}
				break;

			case FIELD_MANAGER:
				{
					UserRec managerUserRec = ef_USERENTRY.getUserRec();
					
					if (managerUserRec == null)
					{
						errorMsg  	= STR_MUST_ENTER_MANAGER;
						errorComp 	= ef_USERENTRY;
					}
					else
					{
						userRec.setManagerUserId(managerUserRec.getUserId());
					}
					// The manager flag is saved even when no manager user was found, while the
					// method still returns false.
					userRec.setIsManager(ck_CHECKBOX.isSelected());
				}
				break;

			case FIELD_EMAIL:
				{
					String s = ef_ENTRYFIELD.getText();
					if (s == null || s.length() == 0)
					{
						errorMsg  	= STR_MUST_ENTER_EMAIL_ADDR;
						errorComp 	= ef_ENTRYFIELD;
					}
					else
					{
						userRec.setEMail(s);
					}
				}
				break;

			case FIELD_PHONE:
				{
					String s = ef_ENTRYFIELD.getText();
					if (s == null || s.length() == 0)
					{
						errorMsg  	= STR_MUST_ENTER_PHONE_NUM;
						errorComp 	= ef_ENTRYFIELD;
					}
					else
					{
						userRec.setPhone(s);
					}
				}
				break;


			case FIELD_TEAM:
				{
					int[] i = userRec.getTeams();
	
					if (i == null || i.length == 0)
					{
						errorMsg  	= STR_MUST_SELECT_ONE_TEAM;
						errorComp 	= cnr_MULTILIST;
					}
				}
				break;
			
	
			// Brand-manager changes were written to the record as they were made, and an empty
			// list is allowed.
			case FIELD_BRAND_MGR:
				break;
			
			case FIELD_LANGUAGE:
				{
					TypeLanguageRec	languageRec =
							(TypeLanguageRec) cb_COMBOBOX.getSelectedItem();

					if (languageRec == null)
					{
						errorMsg  	= STR_MUST_SELECT_LANGUAGE;
						errorComp 	= cb_COMBOBOX;
					}
					else
					{
						userRec.setLanguage(languageRec.getInd());
					}
				}
				break;

			case FIELD_COUNTRY:	
				{
					int[] i = userRec.getCountries();
					cnr_MULTILIST.getSelection();
					
					if (i == null || i.length == 0)
					{
						errorMsg  	= STR_MUST_SELECT_ONE_COUNTRY;
						errorComp 	= cnr_MULTILIST;
					}
				}
				break;

			case FIELD_BACKUP:
			{
				UserRec backUpUserRec = ef_USERENTRY.getUserRec();				
				if (backUpUserRec == null)
				{
					errorMsg  	= STR_MUST_ENTER_BACKUP;
					errorComp 	= ef_USERENTRY;
				}
				else
				{
					userRec.setBackUp(backUpUserRec.getUserId());
				}
			}
			break;

			default:
				break;
		}

		
		// An error message is shown only when its code is positive; then focus moves to the
		// offending widget and the method returns false.
		if (errorMsg != 0 || errorComp != null)
		{
			if (errorMsg > 0)
			{
				GUISystem.printBox(STR_ERROR, errorMsg);
			}

			if (errorComp != null)
			{
				errorComp.requestFocus();
			}
			rc = false;
		}

		return(rc);
	}


	/**
	 * Gives the user entry panel and the list a black line border, and makes the buttons and their
	 * panel non-opaque; each is skipped when the chosen field did not create it.
	 */
	private void setProperties()
	{
		if (ef_USERENTRY != null)
		{
			ef_USERENTRY.setBorder(LineBorder.createBlackLineBorder());
		}

		if (cnr_MULTILIST != null)
		{
			cnr_MULTILIST.setBorder(LineBorder.createBlackLineBorder());
		}


		if (pb_BUTTON1 != null)
		{
			pb_BUTTON1.setOpaque(false);
		}
		
		if (pb_BUTTON2 != null)
		{
			pb_BUTTON2.setOpaque(false);
		}

		if (buttonPanel != null)
		{
			buttonPanel.setOpaque(false);
		}
	}


	/**
	 * Opens a ListDlg over the team type list and adds the index of each team chosen. A null
	 * result adds nothing, and refreshData runs either way.
	 */
	private void addTeam()
	{
		ListDlg		listDlg	= new ListDlg(	GUISystem.getParentDefWin(this), 
										Str.getStr(STR_ADD_TEAM), 
										TypeList.getInstance().getTypeList(
												TypeList.TYPE_TEAM), 
										GUISystem.getFontUtil());
		Vector		addVec	= null;
	
		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		addVec = listDlg.getResult();

		if (addVec != null)
		{
			int size		= addVec.size();

			for (int i = 0; i < size; i++)
			{
				userRec.addTeam(((TypeTeamRec)addVec.elementAt(i)).getInd());
			}
		}
	
		refreshData();
	}


	/**
	 * Works like addTeam, but offers the country-code type list and adds the chosen country
	 * indexes.
	 */
	private void addCountry()
	{
		ListDlg		listDlg	= new ListDlg(	GUISystem.getParentDefWin(this), 
										Str.getStr(STR_ADD_COUNTRY), 
										TypeList.getInstance().getTypeList(
												TypeList.TYPE_COUNTRYCODE), 
										GUISystem.getFontUtil());
		Vector addVec = null;
	
		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		addVec = listDlg.getResult();

		if (addVec != null)
		{
			int size		= addVec.size();

			for (int i = 0; i < size; i++)
			{
				userRec.addCountry(((TypeCountryCodeRec)addVec.elementAt(i)).getInd());
			}
		}
	
		refreshData();
	}


	/**
	 * Removes each selected country index from the record. An empty selection shows an info
	 * message instead, and the list is refreshed in both cases.
	 */
	private void removeCountry()
	{
		Vector vec = cnr_MULTILIST.getSelection();
			
		if (vec != null && vec.size() > 0)
		{
			int size	= vec.size();

			for (int i = 0; i < size; i++)
			{
				userRec.removeCountry(
					((TypeCountryCodeRec)vec.elementAt(i)).getInd()); 
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}

		refreshData();
	}


	/**
	 * Works like removeCountry, but for the team indexes held by the record.
	 */
	private void removeTeam()
	{
		Vector vec = cnr_MULTILIST.getSelection();
			
		if (vec != null && vec.size() > 0)
		{
			int size	= vec.size();

			for (int i = 0; i < size; i++)
			{
				userRec.removeTeam(((TypeTeamRec)vec.elementAt(i)).getInd()); 
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}

		refreshData();
	}

	
	/**
	 * Removes each selected BrandMgrRec from the record, or asks the user to select an item first;
	 * either way it refreshes the list.
	 */
	private void removeBrandMgr()
	{
		Vector vec = cnr_MULTILIST.getSelection();
			
		if (vec != null && vec.size() > 0)
		{
			int	 size	= vec.size();

			for (int i = 0; i < size; i++)
			{
				userRec.removeBrandMgrRec((BrandMgrRec) vec.elementAt(i));
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}

		refreshData();
	}


	/**
	 * Replaces the record's brand-manager list with an empty one, so the following refreshData
	 * unticks the checkbox.
	 */
	private void removeAllBrandMgr()
	{
		userRec.setBrandMgrVec(new Vector(1,1));
		refreshData();
	}

	/**
	 * Asks for a brand and then for a manager type, and adds one BrandMgrRec built from the two. A
	 * null result from either dialog adds nothing and skips the refresh.
	 */
	private void addBrandMgr()
	{
		Vector		typeVec		= new Vector(2);
		Vector		brandVec	= null;
		ListDlg		listDlg		= null;

		typeVec.addElement(new MultiListObject(Str.getStr(STR_DOCUMENT)));
		typeVec.addElement(new MultiListObject(Str.getStr(STR_AVALON)));
	
		listDlg = new ListDlg(	GUISystem.getParentDefWin(this), 
								Str.getStr(STR_BRAND),
								Brands.getBrands(), 
								GUISystem.getFontUtil());
		listDlg.setOkText(Str.getStr(STR_OK));
		listDlg.setCancelText(Str.getStr(STR_CANCEL));
		brandVec = listDlg.getResult();

		if (brandVec != null)
		{
			listDlg = new ListDlg(	GUISystem.getParentDefWin(this), 
					Str.getStr(STR_WHAT_BRAND_MGR_TYPE),
					typeVec, 
					GUISystem.getFontUtil());
			listDlg.setOkText(Str.getStr(STR_OK));
			listDlg.setCancelText(Str.getStr(STR_CANCEL));
			// typeVec now holds the dialog's result rather than the two choices it offered.
			typeVec = listDlg.getResult();

			if (typeVec != null)
			{
				// Only the first selected brand and the first selected type are used, even if the
				// dialogs return more.
				TypeBrandRec	brandRec = (TypeBrandRec) brandVec.elementAt(0);
				String			typeMgr	 = ((MultiListObject)typeVec.elementAt(0)).
												getDescript();

				// The shown type text is mapped to the code "DOC" or "OA"; any other text is kept
				// unchanged.
				if (typeMgr.equals(Str.getStr(STR_DOCUMENT)))
				{
					typeMgr = "DOC";
				}
				else if (typeMgr.equals(Str.getStr(STR_AVALON)))
				{
					typeMgr = "OA";
				}

				userRec.addBrandMgrRec(new BrandMgrRec(typeMgr, brandRec.getInd()));
				refreshData();
			}
		}
	}
}
