/*
 * Edits an ordered vector of SymptomTitle records that the caller passes in and that this panel
 * changes in place. The last element is treated as the default title, and the others are listed
 * above it. Selecting a list entry saves the previously selected title's doc class, keywords and
 * countries; run() then loads the new entry into the controls on the event thread. Buttons add,
 * mark for deletion, reorder or promote titles, and add or remove keywords across all titles or
 * only the selected ones. Spell checking walks the titles one at a time through SpellPanel
 * callbacks, keeping its place in spellIndex.
 */
package com.ibm.nzna.projects.qit.avalon.editors;

import com.ibm.nzna.projects.common.quest.oa.SymptomTitle;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.avalon.base.AvalonConst;
import com.ibm.nzna.projects.qit.dbgui.CountrySelectPanel;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.HotLinkButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.spell.SpellPanelListener;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

public class SymptomTitleEditPanel extends EditPanel
		implements SpellPanelListener, Runnable, ListSelectionListener, AppConst, AvalonConst, ActionListener, KeyListener
{
	/**
	 * Returned by getPreferredSize and, through it, by getMinimumSize, so a layout never gives the
	 * panel less than 400 by 700.
	 */
	private Dimension prefSize = new Dimension(400, 700);

	private JList lb_TITLES = null;
	private JTextField ef_TITLE = null;
	private JScrollPane scr_TITLES = null;
	private JTitle st_TITLES = null;
	private JTitle st_DOC_CLASS = null;
	private JComboBox cb_DOC_CLASS = null;
	private JTitle st_TITLE_TEXT = null;
	private HotLinkButton pb_ADD_TITLE = null;
	private HotLinkButton pb_REMOVE_TITLE = null;
	private HotLinkButton pb_SET_DEFAULT = null;
	private HotLinkButton pb_TITLE_UP = null;
	private HotLinkButton pb_TITLE_DOWN = null;

	private HotLinkButton pb_ADD_KEYWORDS = null;
	private HotLinkButton pb_REMOVE_KEYWORDS = null;

	private ButtonPanel buttonPanel = null;
	private ButtonPanel titleButtonPanel = null;

	private JTextArea mle_KEYWORDS = null;
	private JTitle st_KEYWORDS = null;
	private JScrollPane scr_KEYWORDS = null;

	private CountrySelectPanel countryPanel = null;

	/**
	 * Backing model of lb_TITLES. refreshTitles rebuilds it, and moveTitleInList edits it in step
	 * with titles.
	 */
	private DefaultListModel listModel = null;

	/**
	 * The caller's vector, kept by reference and changed in place by add, reorder and set-default,
	 * so the caller sees every edit. getTitleVec returns this same object. Its last element is
	 * always treated as the default title.
	 */
	private Vector titles = null;
	/**
	 * Cached last element of titles, refreshed on each getDefaultTitle call. saveTitle and the
	 * keyword methods compare against this cache instead of calling getDefaultTitle again.
	 */
	private SymptomTitle defaultTitle = null;
	/**
	 * Title whose values the controls currently show. saveData writes the controls back into it,
	 * and null means nothing is selected.
	 */
	private SymptomTitle currentTitle = null;
	/**
	 * Title handed to the SpellPanel in the current pass. spellCheckWord and replaceWord act on
	 * this title rather than on currentTitle.
	 */
	private SymptomTitle spellCheckTitle = null;

	/**
	 * Position in titles of the title now being checked. spellCheckComplete advances it by one per
	 * callback.
	 */
	private int spellIndex = 0;
	/**
	 * Becomes true once any title in the current pass reports errors, and is passed on when the
	 * pass ends.
	 */
	private boolean spellErrors = false;

	/**
	 * tabbedPane and spellPanel are stored by spellCheck(JTabbedPane, SpellPanel) for the
	 * callbacks that follow.
	 */
	private JTabbedPane tabbedPane = null;
	private SpellPanel spellPanel = null;
	/**
	 * Brand used in the BPM checks that decide whether the default title and its keywords may be
	 * edited.
	 */
	private int brandInd = 0;


	/*
	 * SymptomTitleEditPanel****************************************************
	 * 
	 * @param titles
	 ***************************************************************************
	 */
	public SymptomTitleEditPanel(int brandInd, Vector titles)
	{
		super();
		this.brandInd = brandInd;
		// titles must be assigned before initialize runs, because initialize fills the list only
		// when titles is non-null.
		this.titles = titles;
		initialize();
	}


	/*
	 * SymptomTitleEditPanel****************************************************
	 * 
	 * @param brand
	 ***************************************************************************
	 */
	public SymptomTitleEditPanel(int brandInd)
	{
		// titles stays null, so the list is empty until setTitles or the first addTitle supplies
		// titles.
		super();
		this.brandInd = brandInd;
		initialize();
	}


	/*
	 * initialize***************************************************************
	 **************************************************************************
	 */
	private void initialize()
	{
		// Uses the same MaskDocument type and LENGTH_OA_TITLE as the dialog in addTitle, so typed
		// titles and dialog-entered titles follow the same mask.
		ef_TITLE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE), "", 0);
		st_TITLES = new JTitle(Str.getStr(STR_TITLES));
		st_TITLE_TEXT = new JTitle(Str.getStr(STR_TITLE_TEXT));
		pb_ADD_TITLE = new HotLinkButton(Str.getStr(STR_ADD_TITLE));
		pb_REMOVE_TITLE = new HotLinkButton(Str.getStr(STR_REMOVE_TITLE));
		pb_SET_DEFAULT = new HotLinkButton(Str.getStr(STR_SET_DEFAULT));
		pb_ADD_KEYWORDS = new HotLinkButton(Str.getStr(STR_ADD_KEYWORDS));
		pb_REMOVE_KEYWORDS = new HotLinkButton(Str.getStr(STR_REMOVE_KEYWORDS));

		// buttonPanel holds the title and keyword actions; titleButtonPanel below the list holds
		// only up and down.
		buttonPanel = new ButtonPanel();

		lb_TITLES = new JList();
		pb_TITLE_UP = new HotLinkButton(Str.getStr(STR_UP));
		pb_TITLE_DOWN = new HotLinkButton(Str.getStr(STR_DOWN));
		scr_TITLES = new JScrollPane(lb_TITLES);
		st_DOC_CLASS = new JTitle(Str.getStr(STR_DOC_CLASS));
		// refreshData selects the title's own doc class record in this combo, and saveData casts
		// the selection back to TypeDocClassRec.
		cb_DOC_CLASS = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));
		titleButtonPanel = new ButtonPanel();

		st_KEYWORDS = new JTitle(Str.getStr(STR_KEYWORDS));
		mle_KEYWORDS = new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1024));
		scr_KEYWORDS = new JScrollPane(mle_KEYWORDS);

		countryPanel = new CountrySelectPanel();

		setBackground(Color.white);

		// The model is also kept in listModel so that refreshTitles and moveTitleInList can edit
		// it directly.
		lb_TITLES.setModel(listModel = new DefaultListModel());
		st_TITLE_TEXT.setFont(FontSystem.smallTitleFont);
		st_DOC_CLASS.setFont(FontSystem.smallTitleFont);
		st_TITLES.setFont(FontSystem.smallTitleFont);
		GUISystem.setPreferredButton(pb_SET_DEFAULT);
		GUISystem.setPreferredButton(pb_ADD_TITLE);
		GUISystem.setPreferredButton(pb_REMOVE_TITLE);
		scr_TITLES.setBorder(GUISystem.blackBorder);
		buttonPanel.setBorder(GUISystem.grayBorder);
		st_KEYWORDS.setFont(FontSystem.smallTitleFont);

		buttonPanel.setBackground(new Color(230, 230, 230));
		buttonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		titleButtonPanel.setBorder(GUISystem.grayBorder);
		titleButtonPanel.setBackground(new Color(230, 230, 230));
		titleButtonPanel.setArrowImage(ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this, ImageSystem.BUTTONPANEL_RIGHT));

		pb_ADD_TITLE.addActionListener(this);
		pb_REMOVE_TITLE.addActionListener(this);
		pb_SET_DEFAULT.addActionListener(this);
		// Selection changes drive saving and reloading, and key events in the title field copy its
		// text into the current title as the user types.
		lb_TITLES.addListSelectionListener(this);
		ef_TITLE.addKeyListener(this);
		pb_TITLE_UP.addActionListener(this);
		pb_TITLE_DOWN.addActionListener(this);

		pb_ADD_KEYWORDS.addActionListener(this);
		pb_REMOVE_KEYWORDS.addActionListener(this);

		// With a null layout, only doLayout positions the children, so every component added here
		// needs bounds set there.
		setLayout(null);
		add(st_TITLES);
		add(scr_TITLES);
		titleButtonPanel.add(pb_TITLE_UP);
		titleButtonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		titleButtonPanel.add(pb_TITLE_DOWN);
		add(titleButtonPanel);
		add(st_TITLE_TEXT);
		add(ef_TITLE);
		add(st_DOC_CLASS);
		add(cb_DOC_CLASS);
		add(buttonPanel);
		add(st_KEYWORDS);
		add(scr_KEYWORDS);
		add(countryPanel);

		// only show the set_default button to BPM users
		if (UserSystem.getLoggedUserRec().isBPM())
		{
			// This check calls isBPM() with no brand. setBrandInd later enables or disables the
			// same button using the brand-specific check.
			buttonPanel.add(pb_SET_DEFAULT);
			buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		}

		buttonPanel.add(pb_ADD_TITLE);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE_TITLE);

		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_ADD_KEYWORDS);
		buttonPanel.add(new ToolBarSeparator(new Dimension(1, GUISystem.getRowHeight())));
		buttonPanel.add(pb_REMOVE_KEYWORDS);

		// getDefaultTitle reads the last element, so the vector must hold at least one title.
		// refreshData(null) clears the text fields before the list is filled.
		if (titles != null)
		{
			getDefaultTitle();
			refreshData(null);
			refreshTitles();
		}
	}


	/*
	 * doLayout*****************************************************************
	 **************************************************************************
	 */
	public void doLayout()
	{
		// Rows are stacked top to bottom with a 15-pixel margin on each side. For a 400-wide
		// panel, each full row is 370 wide.
		Dimension size = getSize();
		int x, y, rowHeight;

		x = 15;
		rowHeight = GUISystem.getRowHeight();
		y = 5;
		buttonPanel.setBounds(x, y, (size.width - (x * 2)), rowHeight);

		y += rowHeight + 5;
		st_TITLES.setBounds(x, y, (size.width - (x * 2)), rowHeight);
		y += rowHeight;
		// The title list gets five rows of height, followed by a 5-pixel gap.
		scr_TITLES.setBounds(x, y, (size.width - (x * 2)), rowHeight * 5);
		y += (rowHeight * 5 + 5);

		titleButtonPanel.setBounds(x, y, (size.width - (x * 2)), rowHeight);
		y += rowHeight + 10;

		// With width 400, the title text column is 400 - 30 - 170 = 200 wide, and the doc class
		// column starts at 220 and is 150 wide, so the two leave a 20-pixel gap.
		st_TITLE_TEXT.setBounds(x, y, (size.width - (x * 2) - 170), rowHeight);
		st_DOC_CLASS.setBounds(size.width - (x * 2) - 150, y, 150, rowHeight);
		y += rowHeight;
		ef_TITLE.setBounds(x, y, (size.width - (x * 2) - 170), rowHeight);
		cb_DOC_CLASS.setBounds(size.width - (x * 2) - 150, y, 150, rowHeight);
		y += rowHeight;

		st_KEYWORDS.setBounds(x, y, (size.width - (x * 2)), rowHeight);
		y += rowHeight;
		scr_KEYWORDS.setBounds(x, y, (size.width - (x * 2)), rowHeight * 5);
		y += (rowHeight * 5);
		// The country panel sits directly under the keywords and gets seven rows.
		countryPanel.setBounds(x, y, (size.width - (x * 2)), rowHeight * 7);
	}


	/*
	 * refreshData**************************************************************
	 * 
	 * @param title
	 **************************************************************************
	 */
	private void refreshData(SymptomTitle title)
	{
		// The text fields are cleared first. A null title therefore leaves them empty, while the
		// doc class choice and the country panel keep what they last showed.
		ef_TITLE.setText("");
		mle_KEYWORDS.setText("");

		if (title != null)
		{
			ef_TITLE.setText(title.getTitle());
			cb_DOC_CLASS.setSelectedItem(title.getDocClass());

			mle_KEYWORDS.setText(title.getKeywords());
			countryPanel.setCountryList(title.getCountryList());
		}

		// disable editing of default title if not BPM
		// disable document class if default title selected
		if (currentTitle == getDefaultTitle())
		{
			cb_DOC_CLASS.setVisible(false);
			st_DOC_CLASS.setVisible(false);
			// The default title's text can be edited only by users who are BPM for this brand.
			ef_TITLE.setEnabled(UserSystem.getLoggedUserRec().isBPM(brandInd));
			// Up and down stay disabled for the default, which keeps it in the last slot.
			pb_TITLE_UP.setEnabled(false);
			pb_TITLE_DOWN.setEnabled(false);
			// disable the countries panel so the default title is always for ALL
			// countries
			countryPanel.setEnabled(false);
		}
		else
		{
			// force the countries panel to be enabled
			ef_TITLE.setEnabled(true);
			// Non-default titles are always editable, whatever the user's BPM status.
			countryPanel.setEnabled(true);
			cb_DOC_CLASS.setVisible(true);
			st_DOC_CLASS.setVisible(true);
			pb_TITLE_UP.setEnabled(true);
			pb_TITLE_DOWN.setEnabled(true);
		}
	}


	/*
	 * getDefaultTitle**********************************************************
	 **************************************************************************
	 */
	protected SymptomTitle getDefaultTitle()
	{
		if (titles != null)
		{
			// The default is chosen by position. With titles [A, B, C], this returns C and caches
			// it in defaultTitle.
			defaultTitle = (SymptomTitle) titles.elementAt(titles.size() - 1);
		}
		else
		{
			defaultTitle = null;
		}
		return (defaultTitle);
	}


	/*
	 * addTitle*****************************************************************
	 * 
	 * @param parent
	 **************************************************************************
	 */
	private SymptomTitle addTitle(AppDefaultWin parent)
	{
		SymptomTitle title = null;
		String newTitle = null;

		// With no titles yet, the dialog asks for the default title, because the first title added
		// becomes the only element and therefore the last.
		newTitle = new SingleEntryDlg(parent, titles == null ? Str.getStr(STR_DEFAULT_TITLE) : Str.getStr(STR_TITLE),
				titles == null ? Str.getStr(STR_ENTER_DEFAULT_TITLE) : Str.getStr(STR_TITLE), "", new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_OA_TITLE)).getResult();

		// A cancelled or empty entry skips the whole block, and the method returns null.
		if (newTitle != null && newTitle.length() > 0)
		{
			try
			{
				title = new SymptomTitle(newTitle);
				// A new title starts with a fixed doc class from TypeList, the language from the
				// user's language property, and the user's own countries.
				title.setDocClass((TypeDocClassRec) TypeList.getInstance().objectFromInd(TypeList.DOCCLASS_IBM_CONFIDENTIAL, TypeList.TYPE_DOCCLASS));
				title.setLanguage((TypeLanguageRec) TypeList.getInstance()
						.objectFromInd(PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE), TypeList.TYPE_LANGUAGE));
				title.setCountryList(UserSystem.getUserCountries(UserSystem.getUserId()));
				if (titles == null)
				{
					// The first add creates the vector, so a panel built without titles gets its
					// own vector here rather than the caller's.
					titles = new Vector(1, 1);
				}
				// Inserting at index 0 keeps the existing default at the end. Selecting the new
				// title in the list fires valueChanged, which saves the previously shown title
				// first.
				titles.insertElementAt(title, 0);
				refreshTitles();
				lb_TITLES.setSelectedValue(title, true);
				refreshData(title);
			}
			catch (Exception e)
			{
				// Failures are only logged. The return value may then be null, or a title that was
				// never inserted.
				LogSystem.log(LogSystem.LOG_ALWAYS, e);
			}
		}

		return (title);
	}


	/*
	 * actionPerformed**********************************************************
	 * 
	 * @param e
	 **************************************************************************
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_ADD_TITLE)
		{
			// If the dialog is cancelled, addTitle returns null, and refreshData(null) clears the
			// title and keyword fields.
			refreshData(addTitle(GUISystem.getParentDefWin(this)));
		}
		else if (e.getSource() == pb_REMOVE_TITLE)
		{
			if (currentTitle != null)
			{
				// Removal only changes the record's status; the record stays in titles.
				// refreshTitles then rebuilds the list through QuestUtil.getValidData.
				currentTitle.updateRecStatus(PersistentRec.REC_DELETE);
				// Clearing currentTitle stops later saveData calls from writing the controls into
				// the removed title.
				currentTitle = null;
				refreshTitles();
			}
		}
		else if (e.getSource() == pb_SET_DEFAULT)
		{
			// Promotes the selected title to default by moving it to the end of titles.
			setDefault();
		}
		else if (e.getSource() == pb_TITLE_UP)
		{
			if (currentTitle != null)
			{
				// Up and down need a selection. moveTitleInList finds currentTitle's index in
				// titles.
				moveTitleUp();
			}
		}
		else if (e.getSource() == pb_TITLE_DOWN)
		{
			if (currentTitle != null)
			{
				moveTitleDown();
			}
		}
		else if (e.getSource() == pb_ADD_KEYWORDS)
		{
			SymptomKeywordDlg dlg = new SymptomKeywordDlg(GUISystem.getParentDefWin(this));

			// Saving before applying matters: addKeywords ends with refreshData(currentTitle),
			// which would otherwise replace unsaved keyword text with the stored value.
			saveData();

			// 3 = cancelled, 1 = apply to all titles, 2 = apply to selected titles
			if (dlg.getResults() != 3)
			{
				switch (dlg.getResults())
				{
					case 1 :
						addKeywords(dlg.getKeywords(), titles);
						break;

					case 2 :
						// Only titles highlighted in the list are touched. Copying them into a
						// vector lets addKeywords treat them like the full list.
						Object[] selectedObjects = lb_TITLES.getSelectedValues();

						Vector vec = new Vector(10);

						if (selectedObjects != null)
						{
							for (int i = 0; i < selectedObjects.length; i++)
							{
								vec.addElement(selectedObjects[i]);
							}
							addKeywords(dlg.getKeywords(), vec);
						}
						break;

					default :
						break;
				}
			}
		}
		else if (e.getSource() == pb_REMOVE_KEYWORDS)
		{
			SymptomKeywordDlg dlg = null;
			dlg = new SymptomKeywordDlg(GUISystem.getParentDefWin(this), mle_KEYWORDS.getSelectedText());

			// Uses the same save-first order and result codes as the add branch, passing the text
			// selected in the keywords area to the dialog.
			saveData();

			if (dlg.getResults() != 3)
			{
				switch (dlg.getResults())
				{
					case 1 :
						removeKeywords(dlg.getKeywords(), titles);
						break;

					case 2 :
						Object[] selectedObjects = lb_TITLES.getSelectedValues();

						Vector vec = new Vector(10);

						if (selectedObjects != null)
						{
							for (int i = 0; i < selectedObjects.length; i++)
							{
								vec.addElement(selectedObjects[i]);
							}
							removeKeywords(dlg.getKeywords(), vec);
						}
						break;

					default :
						break;
				}
			}
		}
	}


	/*
	 * refreshTitles************************************************************
	 **************************************************************************
	 */
	private void refreshTitles()
	{
		// The list is rebuilt from the result of QuestUtil.getValidData(titles), not from titles
		// directly.
		Vector validTitles = QuestUtil.getValidData(titles);
		listModel.removeAllElements();

		// create a list of valid titles
		if (validTitles != null)
		{
			// Set the toString, so we don't have to work out
			// how to display everything here or in the GUI
			for (int i = 0; i < validTitles.size(); i++)
			{
				((SymptomTitle) validTitles.elementAt(i)).setToStringType(0);
			}

			// The default is re-read here, so a set-default or removal is shown with display type
			// 2, while every other entry uses type 0.
			getDefaultTitle();
			// Make sure the default is displayed completely
			// If we can ever have more than one same as default we
			// will have to get smart here and do all
			if (defaultTitle != null)
			{
				defaultTitle.setToStringType(2);
			}

			// add them to the list on screen

			if (validTitles != null)
			{
				int size = validTitles.size();
				for (int i = 0; i < size; i++)
				{
					listModel.add(listModel.getSize(),validTitles.elementAt(i));
				}
			}
		}

		// Clearing the field leaves currentTitle untouched; the remove branch has already set it
		// to null.
		ef_TITLE.setText("");
		revalidate();
	}


	/*
	 * setDefault***************************************************************
	 **************************************************************************
	 */
	private void setDefault()
	{
		// Moving the current title to the end makes it the default by position. For example, [A,
		// B, C] with B current becomes [A, C, B]. Nothing happens if it is already last.
		if (currentTitle != getDefaultTitle())
		{
			titles.removeElement(currentTitle);
			titles.addElement(currentTitle);
			defaultTitle = currentTitle;
			refreshTitles();
		}
	}


	/*
	 * setTitles****************************************************************
	 * 
	 * @param titles
	 **************************************************************************
	 */
	public void setTitles(Vector titles)
	{
		// A null or empty vector is ignored, and the previous titles stay. A new vector replaces
		// the reference without saving or clearing currentTitle.
		if ((titles != null) && (titles.size() > 0))
		{
			this.titles = titles;
			getDefaultTitle();
			refreshTitles();
		}
	}


	/*
	 * valueChanged*************************************************************
	 * 
	 * @param e
	 **************************************************************************
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Only the final event of a selection gesture is handled, so dragging across rows does not
		// save and reload at every row in between.
		if (!e.getValueIsAdjusting())
		{
			if (currentTitle != null)
			{
				// The outgoing title is saved before currentTitle moves; otherwise edits to its
				// doc class, keywords and countries would be lost.
				saveData();
			}

			currentTitle = (SymptomTitle) lb_TITLES.getSelectedValue();

			// run() fires the change event and loads the newly selected title into the controls, on
			// the event thread.
			SwingUtilities.invokeLater(this);
		}
	}


	/*
	 * keyTyped*****************************************************************
	 **************************************************************************
	 */
	public void keyTyped(KeyEvent e)
	{
		// All three key events copy the field's text. keyReleased arrives after the field has
		// applied the key, so the title matches the field once the key is let go.
		saveTitle();
	}


	/*
	 * keyPressed***************************************************************
	 **************************************************************************
	 */
	public void keyPressed(KeyEvent e)
	{
		saveTitle();
	}


	/*
	 * keyReleased**************************************************************
	 **************************************************************************
	 */
	public void keyReleased(KeyEvent e)
	{
		saveTitle();
	}


	/*
	 * saveTitle****************************************************************
	 **************************************************************************
	 */
	private void saveTitle()
	{
		if (currentTitle != null)
		{
			// Edits to the default title notify listeners through fireChangedEvent; other titles
			// are updated without an event here.
			if (currentTitle == defaultTitle)
			{
				fireChangedEvent();
			}
			currentTitle.setTitle(ef_TITLE.getText());
			// The list draws each SymptomTitle by its toString, so a repaint is enough to show the
			// new text.
			lb_TITLES.repaint();
		}
	}


	/*
	 * saveData*****************************************************************
	 **************************************************************************
	 */
	protected boolean saveData()
	{
		if (currentTitle != null)
		{
			// The title text is not written here, because saveTitle keeps it current on every key
			// event. The method returns true in all cases.
			currentTitle.setDocClass((TypeDocClassRec) cb_DOC_CLASS.getSelectedItem());
			currentTitle.setKeywords(mle_KEYWORDS.getText());
			currentTitle.setCountryList(countryPanel.getCountryList());
		}

		return (true);
	}


	/*
	 * run**********************************************************************
	 **************************************************************************
	 */
	public void run()
	{
		// Listeners are notified before the controls load the newly selected title.
		fireChangedEvent();
		refreshData(currentTitle);
	}


	/*
	 * getPreferredSize*********************************************************
	 **************************************************************************
	 */
	public Dimension getPreferredSize()
	{
		// One shared Dimension instance is returned on each call.
		return (prefSize);
	}


	/*
	 * getMinimumSize***********************************************************
	 **************************************************************************
	 */
	public Dimension getMinimumSize()
	{
		return (getPreferredSize());
	}


	/*
	 * getTitleVec**************************************************************
	 * 
	 * @return
	 **************************************************************************
	 */
	protected Vector getTitleVec()
	{
		// Returns the live vector, including any records marked for deletion, not a copy.
		return (titles);
	}


	/*
	 * moveTitleUp**************************************************************
	 **************************************************************************
	 */
	private void moveTitleUp()
	{
		moveTitleInList(false);
	}


	/*
	 * moveTitleDown************************************************************
	 **************************************************************************
	 */
	public void moveTitleDown()
	{
		moveTitleInList(true);
	}


	/*
	 * moveTitleInList**********************************************************
	 * 
	 * @param down
	 **************************************************************************
	 */
	public void moveTitleInList(boolean down)
	{
		// Worked case: for [A, B, C, D] with B current and down true, rc becomes 2. B is removed
		// to give [A, C, D] and reinserted at 2 to give [A, C, B, D].
		int rc = titles.indexOf(currentTitle);

		if (down)
		{
			rc++;
		}
		else
		{
			rc--;
		}

		// The bound size - 1 keeps titles out of the last slot, which belongs to the default. With
		// four titles, moving C down gives 3, and 3 < 3 fails, so nothing moves. Moving A up gives
		// -1, which is also rejected.
		if (rc >= 0 && rc < titles.size() - 1)
		{
			int i = 0;
			int size = titles.size();
			
			titles.removeElement(currentTitle);
			titles.insertElementAt(currentTitle, rc);
			// The list model is edited at the same index instead of being rebuilt. Reselecting the
			// entry keeps currentTitle on the moved title.
			listModel.removeElement(currentTitle);
			listModel.add(rc, currentTitle);
			lb_TITLES.setSelectedValue(currentTitle, true);
		}
	}


	/*
	 * spellCheck***************************************************************
	 * 
	 * @param tabbedPane
	 * @param spellPanel
	 * @return Returns T if there are any misspelled words in all the
	 *         Symptom Titles
	 **************************************************************************
	 */
	protected boolean spellCheck(JTabbedPane tabbedPane, SpellPanel spellPanel)
	{
		boolean mispelled = false;

		// The pass is driven by callbacks: only the first title is sent here, and
		// spellCheckComplete sends each one after it. With no titles, the pass ends at once and
		// reports no errors.
		if (titles.size() > 0)
		{
			this.tabbedPane = tabbedPane;
			this.spellPanel = spellPanel;
			spellPanel.addSpellPanelListener(this);
			spellIndex = 0;
			spellErrors = false;
			spellCheck((SymptomTitle) titles.elementAt(spellIndex));
		}
		else
		{
			fireSpellCheckEvent(false);
		}
		return (mispelled);
	}


	/*
	 * spellCheck***************************************************************
	 * 
	 * @param title
	 * @return Returns T if there are any misspelled words
	 **************************************************************************
	 */
	private boolean spellCheck(SymptomTitle title)
	{
		boolean rc = false;
		spellCheckTitle = title;
		// Only the title text is checked, not the keywords.
		spellPanel.spellCheck(spellCheckTitle.getTitle());
		return (rc);
	}


	/*
	 * spellCheckComplete*******************************************************
	 * 
	 * @param errorsFound
	 **************************************************************************
	 */
	public void spellCheckComplete(boolean errorsFound)
	{
		spellIndex++;
		spellErrors = spellErrors || errorsFound;

		// Checking walks titles one at a time through this callback, and it stops once spellIndex
		// reaches size. With 3 titles, indices 0, 1 and 2 are checked, and after index 2
		// completes, 3 >= 3 ends the run, so the last title is checked too. The flag passed on is
		// set if any checked title had errors.
		if (spellIndex >= titles.size())
		{
			// The listener is removed before the final event, so this panel stops receiving
			// callbacks once its titles are done.
			spellPanel.removeSpellPanelListener(this);
			fireSpellCheckEvent(spellErrors);
		}
		else
		{
			// The next title is sent only after the previous one completes, so a single title is
			// with the SpellPanel at any time.
			spellCheck((SymptomTitle) titles.elementAt(spellIndex));
		}
	}


	/*
	 * spellCheckWord***********************************************************
	 * 
	 * @param word
	 * @param startPos
	 * @param endPos
	 **************************************************************************
	 */
	public void spellCheckWord(String word, int startPos, int endPos)
	{
		// Shows the tab holding this panel, saves the outgoing title, loads the title under check
		// and highlights the word. startPos and endPos are offsets within that title's text.
		tabbedPane.setSelectedComponent(WinUtil.getParentJScrollPane(this));
		saveData();
		currentTitle = spellCheckTitle;
		refreshData(currentTitle);
		// Selecting in the list fires valueChanged, which saves again and sets currentTitle to the
		// same title.
		lb_TITLES.setSelectedValue(currentTitle, true);
		ef_TITLE.setSelectionStart(startPos);
		ef_TITLE.setSelectionEnd(endPos);
		revalidate();
	}


	/*
	 * replaceWord**************************************************************
	 * 
	 * @param oldWord
	 * @param newWord
	 * @param startIndex
	 **************************************************************************
	 */
	public void replaceWord(String oldWord, String newWord, int startIndex)
	{
		int selectionStart, selectionEnd = 0;
		String newTitle = null;

		selectionStart = ef_TITLE.getSelectionStart();
		newTitle = spellCheckTitle.getTitle();
		// add up to where the word starts
		newTitle = newTitle.substring(0, startIndex) +

		// then add the new word
				newWord +

				// then add the rest of the title
				newTitle.substring(startIndex + oldWord.length());

		// The corrected text goes into spellCheckTitle, and the controls are reloaded from it so
		// the field shows the change.
		spellCheckTitle.setTitle(newTitle);
		refreshData(spellCheckTitle);
		revalidate();
	}


	/*
	 * setBrandInd**************************************************************
	 * 
	 * @param brandInd
	 **************************************************************************
	 */
	public void setBrandInd(int brandInd)
	{
		this.brandInd = brandInd;
		// Only the button's enabled state follows the brand. Whether the button is present at all
		// was decided in initialize with the brand-free isBPM().
		pb_SET_DEFAULT.setEnabled(UserSystem.getLoggedUserRec().isBPM(brandInd));
	}


	/*
	 * addKeywords**************************************************************
	 * 
	 * @param keywords
	 * @param titleVec
	 **************************************************************************
	 */
	public void addKeywords(String keywords, Vector titleVec)
	{
		int i = 0;
		int k = 0;
		int size = titleVec.size();
		int keywordVecSize = 0;
		boolean update = false;
		String currentKeywords = null;
		StringTokenizer strtok = null;
		Vector keywordVec = new Vector();

		// Keywords are split on spaces. Adding "jam tray" to a title holding "paper jam" skips jam
		// and gives "paper jam tray". Presence is tested with indexOf, so a word contained inside
		// a longer keyword counts as already present.
		strtok = new StringTokenizer(keywords, " ");
		while (strtok.hasMoreTokens())
		{
			keywordVec.addElement(strtok.nextToken().trim());
		}
		keywordVecSize = keywordVec.size();

		while (i < size)
		{
			// Compares against the cached defaultTitle. The default is changed only for users who
			// are BPM for this brand; every other title is always updated.
			if (titleVec.elementAt(i) == defaultTitle)
			{
				update = UserSystem.getLoggedUserRec().isBPM(brandInd);
			}
			else
			{
				update = true;
			}

			if (update)
			{
				currentKeywords = ((SymptomTitle) titleVec.elementAt(i)).getKeywords().trim();
				for (k = 0; k < keywordVecSize; k++)
				{
					if (currentKeywords.indexOf(keywordVec.elementAt(k).toString()) == -1)
					{
						currentKeywords += (" " + keywordVec.elementAt(k));
					}
				}
				((SymptomTitle) titleVec.elementAt(i)).setKeywords(currentKeywords);
			}
			i++;
		}

		// Reloads the controls so the keywords area shows the current title's new keywords.
		refreshData(currentTitle);
	}


	/*
	 * removeKeywords***********************************************************
	 * 
	 * @param keywords
	 * @param titleVec
	 **************************************************************************
	 */
	public void removeKeywords(String keywords, Vector titleVec)
	{
		int i = 0;
		int k = 0;
		int size = titleVec.size();
		int keywordVecSize = 0;
		boolean update = false;
		String currentKeywords = null;
		StringTokenizer strtok = null;
		Vector keywordVec = new Vector();

		strtok = new StringTokenizer(keywords, " ");
		while (strtok.hasMoreTokens())
		{
			keywordVec.addElement(strtok.nextToken().trim());
		}
		keywordVecSize = keywordVec.size();

		while (i < size)
		{

			if (titleVec.elementAt(i) == defaultTitle)
			{
				update = UserSystem.getLoggedUserRec().isBPM(brandInd);
			}
			else
			{
				update = true;
			}

			if (update)
			{
				currentKeywords = ((SymptomTitle) titleVec.elementAt(i)).getKeywords().trim();
				for (k = 0; k < keywordVecSize; k++)
				{
					// Each token found by indexOf is passed to Text.replaceAllStrInStr with an
					// empty replacement. The result is trimmed at both ends before it is stored.
					if (currentKeywords.indexOf(keywordVec.elementAt(k).toString()) >= 0)
					{
						currentKeywords = Text.replaceAllStrInStr(currentKeywords, keywordVec.elementAt(k).toString(),
								"");
					}
				}
				((SymptomTitle) titleVec.elementAt(i)).setKeywords(currentKeywords.trim());
			}
			i++;
		}
		refreshData(currentTitle);
	}


	/*
	 * getCountrySelectPanel****************************************************
	 * 
	 * @return
	 **************************************************************************
	 */
	protected CountrySelectPanel getCountrySelectPanel()
	{
		// Returns the same panel the controls use, so changes made through it affect the shown
		// title once saveData runs.
		return (countryPanel);
	}


	/*
	 * removeCountryFromPanel***************************************************
	 * 
	 * @param countryRec
	 **************************************************************************
	 */
	protected void removeCountryFromPanel(TypeCountryCodeRec countryRec)
	{

		// Saving first copies the panel's countries into the current title, so the removal below
		// also reaches choices that were not yet saved.
		saveData();

		if ((titles != null) && (titles.size() > 0))
		{
			int size = titles.size();
			Vector titleCountries = null;
			for (int i = 0; i < size; i++)
			{
				// Vector.removeElement drops only the first entry equal to countryRec in each
				// title's list. This covers every element of titles, including the default and any
				// marked for deletion.
				titleCountries = ((SymptomTitle) titles.elementAt(i)).getCountryList();
				titleCountries.removeElement(countryRec);
				((SymptomTitle) titles.elementAt(i)).setCountryList(titleCountries);
			}
		}

		// refresh panel
		if (currentTitle != null)
		{
			// Reloads the panel from the current title so it no longer shows the removed country.
			countryPanel.setCountryList(currentTitle.getCountryList());
		}
	}

}
