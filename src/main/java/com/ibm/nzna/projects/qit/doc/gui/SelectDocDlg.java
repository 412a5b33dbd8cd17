/*
 * Runs a single, non-modal dialog for finding documents by one of several search types and handing
 * the chosen ones back to a caller. The user picks a type, setSearchFields shows the matching
 * argument control, and find has saveData check and copy the input before starting a background
 * thread whose name routes run to either setup or search. run turns the search type, the drafts
 * checkbox and the language choice into SQL, stores it in viewRec and refreshes it, and viewRec
 * calls back docViewStarted and docViewStopped to show the wait panel and then fill the paged
 * result table. Picks from the table or the bookmark tree go to the one registered
 * SelectDocListener, and the dialog is then hidden but kept as the static instance that later
 * constructions reuse.
 */
package com.ibm.nzna.projects.qit.doc.gui;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.bookmark.BookmarkTree;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.doc.docview.DocViewListener;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.doc.docview.RefreshDocViewThread;
import com.ibm.nzna.projects.qit.gui.GlassItem;
import com.ibm.nzna.projects.qit.gui.PrevNextPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.StringTreeNode;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The dialog is its own listener for buttons, combos, the text field, window events, clipboard
 * ownership and document-view progress. It is also the Runnable for both the setup thread and the
 * search threads, so every handler here shares the same fields.
 */
public final class SelectDocDlg extends JDialog implements ActionListener, DataLengths, DocViewListener, Runnable,
  AppConst, DocConst, WindowListener, ClipboardOwner, ListSelectionListener {


  /**
    * Define documents selection type.
    * Single document or multiple documents can be selected.
    */
  public final static int		SELECTTYPE_SINGLE		= 0;
  /**
   * Stored in selectType by the constructors that take a select type; SELECTTYPE_SINGLE is the
   * default when none is given.
   */
  public final static int		SELECTTYPE_MULTIPLE	= 1;

  /**
   * DOCUMENT dialog type
   */
  public final static int 	DLG_SELECTDOC         = 2;

  /**
   * run compares the current thread's name with these strings, so they must match the names passed
   * to new Thread in initialize and find. The two search names lead into the same branch of run.
   */
  private final static String				THREAD_SEARCH = "Search";
  private final static String				THREAD_SEARCH_ALL = "Search_All";
  private final static String				THREAD_INITIALIZE = "Init";

  /**
    * Used to keep instance of a single open search dialog per session.
    */
  private static SelectDocDlg		instance = null;

  /**
    * flag to indicate if all languages were selected
    */
  private boolean		selectedAll = false;

  /**
    * Bookmark tree and scroll pane
    */
  private BookmarkTree	bookmarkTree = null;
  /**
   * Shown in place of the document table while showingBookmarks is true; actionPerformed swaps the
   * two inside brd_DOCS.
   */
  private JScrollPane		bookmarkScroll = null;

  /**
    * Various panels
    */
  private ButtonPanel			buttonPanel=null;
  /**
   * brd_FIND and brd_SEARCHING get the same top area in doLayout, and showSearchBox makes exactly
   * one of them visible at a time.
   */
  private JPanel					brd_FIND=null,
													brd_DOCS=null,
													brd_SEARCHING=null;
  private UserEntryPanel	pnl_USERENTRY = null;

  /**
    * Dialog buttons
    */
  private DButton		pb_FIND = null,
												pb_SELECT = null,
												pb_CANCEL = null,
												pb_EDIT = null,
												pb_CLEAR = null,
												pb_BOOKMARKS = null;
  /**
    * Static labels
    */
  private JLabel			st_SEARCHBY = null,
												st_IS = null,
												st_AND_CAT = new JLabel("and") ,
												st_BRAND_IS = new JLabel("Brand"),
												st_CATEGORY_IS = new JLabel("category is"),
												st_LANGUAGE_IS = new JLabel("and language is"),
												st_ANDTYPEIS = null,
												st_SEARCHING = null;

  /**
    * Window entry fields
    */
  private JComboBox		cb_DOCTYPE = null,
												cb_SEARCHTYPE = null,
												cb_BRANDS = null,
												cb_FAMILY = null,
												cb_CATEGORY = null,
												cb_LANGUAGE = null;
  private JTextField	ef_SEARCHARG = null;
  private DocumentTable	cnr_DOCS = null;
  /**
   * Holds the GlassItem id of the chosen search type, and setSearchFields, run and saveData all
   * switch on it. The default 11 matches the first entry that refreshList adds, so the field and
   * the combo agree before any event fires.
   */
  private int						searchType = 11;

  /**
   * Previous / Next panel
   */
  private PrevNextPanel	prevNextPanel = null;
  
  /**
    * Other controls
    */
  private JCheckBox		ck_REQUEST = null;
  private DButton			pb_COPY = null;
  /**
   * Kept as its own field so refreshCategoryList can reload the category entries through
   * WinUtil.setListData without replacing the combo's model.
   */
  private DefaultComboBoxModel	categoryModel = null;

  /**
    * Selection state
    */
  private int						selectType = SELECTTYPE_SINGLE;
  private Vector				retVec = null;
  /**
   * Set from the combos by comboBoxHit and read again from the combos in saveData and run, so run
   * always uses what is selected when the search starts.
   */
  private TypeCategoryRec	curBrandRec = null, curGroupRec = null;

  /**
    * Values used in search
    */
  private String			title = null,
												body = null,
												user = null,
												notesId = null,
												source = null,
												comment = null,
												docInd = null;
  /**
   * Defaults to the first document type in createControls and is replaced on every doc type combo
   * change. saveData rejects a search that needs a type when this is null.
   */
  private TypeDocRec	typeDocRec = null;
  private TypeLanguageRec	typeLangRec = null;
  private TypeCategoryRec	curCategoryRec = null;
  /**
   * Created in initialize before the setup thread starts. It carries the SQL text, the paging
   * counters fromCount and actualCount, the language index and the listener list that receives the
   * start and stop callbacks.
   */
  private DocViewRec	viewRec = null;
  /**
   * Set by setSearchFields for each search type. It decides whether the doc type row is shown and
   * whether saveData requires typeDocRec.
   */
  private boolean			docTypeRequired = true;
  private boolean     showRequests = true;
  /**
   * Cleared by showSearchBox while a search is running, which makes actionPerformed ignore every
   * event until docViewStopped sets it again.
   */
  private boolean			allowInput = true;
  
  private SelectDocListener		listener = null;
  /**
   * Decides whether select and the Edit button work from the bookmark tree or from the document
   * table.
   */
  private boolean							showingBookmarks = false;

  /**
   * In drafts mode lastQuery holds the language-1 query and lastQuery1 the other-language query.
   * run merges them after the switch and then clears lastQuery1.
   */
  private String			queryText = null,
												lastQuery = null,
												lastQuery1 = null;
	/**
	 * Index of the last specific language chosen. It stays -1 until one is chosen, and picking
	 * "ALL" later does not reset it.
	 */
	private	int					selectedLangInd	= -1;
  
  /**
   * Default constructor.
   */
  public SelectDocDlg() {
    // The parent is a new, unshown Frame, and the false argument makes the dialog non-modal. Each
    // constructor sets its fields before calling initialize because the setup thread that
    // initialize starts reads them, for example showRequests in createControls.
    super(new Frame(), Str.getStr(STR_SELECT_DOCUMENT), false);

    initialize();
  }

  /**
   * Value of selectType determines if single or
   * multiple documents can be selected.
   */
  public SelectDocDlg(int selectType) {
    super(new Frame(), Str.getStr(STR_SELECT_DOCUMENT), false);

    this.selectType = selectType;

    initialize();
  }

  /**
   * Value of selectType determines if single or
   * multiple documents can be selected.
   * This flag can be used to enable/disable if requests can be selected
   */
  public SelectDocDlg(int selectType, boolean showRequests) {
    super(new Frame(), Str.getStr(STR_SELECT_DOCUMENT), false);

    this.selectType = selectType;
    this.showRequests = showRequests;

    initialize();
  }

  /**
   * This flag can be used to enable/disable if requests can be selected
   */
  public SelectDocDlg(boolean showRequests) {
    super(new Frame(), Str.getStr(STR_SELECT_DOCUMENT), false);

    this.showRequests = showRequests;

    initialize();
  }

  /**
   * Initializes dialog settings.
   */
  public boolean initialize() {
    // Only the first dialog builds itself. A later construction finds instance set and goes to the
    // else branch.
    if (instance == null) {
      Vector listeners = new Vector(1);

      listeners.addElement(this);

      setResizable(false);
      setSize(565, 450);
      // The dialog becomes visible before any controls exist. The setup thread adds them
      // afterwards, and doLayout's catch absorbs the layout calls that happen before then.
      setVisible(true);

      instance = this;

      // viewRec must exist before the setup thread starts because createControls writes the
      // preferred language index into it. The listener list makes this dialog receive the view's
      // start and stop callbacks.
      viewRec = new DocViewRec(DocViewRec.VIEW_EXACT_SQL);
      viewRec.setListeners(listeners);

      // Controls are built on this thread by run's THREAD_INITIALIZE branch, which calls
      // createControls, refreshList and doLayout in that order.
      new Thread(this, THREAD_INITIALIZE).start();

      WinUtil.centerChildInParent(this, GUISystem.getParentDefWin(this));
    }
    else {
      // A second construction re-shows the existing dialog and then calls dispose, which this
      // class overrides with an empty body.
      instance.setVisible(true);

      dispose();
    }

    // Returns true on both paths.
    return(true);
  }

  /**
   * Creates and initializes all controls.
   */
  public void createControls() {
    // x and y track absolute positions in brd_FIND, which has a null layout, and rowHeight is the
    // height of one label row.
    int		x = 0, y = 0,
		rowHeight = 18;
		boolean isLanguageSelected = false;

    brd_FIND = new JPanel();
    brd_DOCS = new JPanel();
    brd_SEARCHING = new JPanel();

    brd_FIND.setBorder(new TitledBorder(Str.getStr(STR_FIND)));
    brd_DOCS.setBorder(new TitledBorder(Str.getStr(STR_DOCUMENTS)));
    brd_SEARCHING.setBorder(GUISystem.loweredBorder);

    bookmarkTree = new BookmarkTree();
    bookmarkScroll = new JScrollPane(bookmarkTree);

    buttonPanel = new ButtonPanel();

    st_SEARCHBY = new JLabel(Str.getStr(STR_SEARCH_WHERE));
    st_ANDTYPEIS = new JLabel(Str.getStr(STR_AND_TYPE_IS));
    st_IS = new JLabel(Str.getStr(STR_IS));
    st_SEARCHING = new JLabel(Str.getStr(STR_PLEASE_WAIT));
    cnr_DOCS = new DocumentTable();

    pnl_USERENTRY = new UserEntryPanel();

    pb_FIND = new DButton(Str.getStr(STR_FIND));
    pb_COPY = new DButton(Str.getStr(STR_COPY));
    pb_SELECT = new DButton(Str.getStr(STR_SELECT));
    pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    pb_EDIT   = new DButton(Str.getStr(STR_EDIT));
    pb_CLEAR  = new DButton(Str.getStr(STR_CLEAR));
    pb_BOOKMARKS  = new DButton(Str.getStr(STR_BOOKMARKS));

    cb_SEARCHTYPE = new JComboBox();
    // Filled with the document type records from TypeList. createControls later sets typeDocRec to
    // element 0 of the same list so the field matches the combo's first entry.
    cb_DOCTYPE = new JComboBox(TypeList.getInstance().getTypeList(TypeList.TYPE_DOC));
    cb_BRANDS = new JComboBox(Brands.getBrands());
    cb_FAMILY = new JComboBox();
    cb_CATEGORY = new JComboBox();
    cb_LANGUAGE = new JComboBox();

    // The starting MaskDocument takes up to 100 characters. setSearchFields replaces it with one
    // sized for the chosen search type.
    ef_SEARCHARG = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 100), "", 0);
    ck_REQUEST = new JCheckBox(Str.getStr(STR_SHOW_ONLY_DRAFTS));

    // The string "ALL" is put in front of the translatable language records. comboBoxHit treats
    // any item that is not a TypeLanguageRec as "ALL" and sets the view's language index to 0.
    Vector languageVec	= TypeList.getTranslatableLanguages(false, true);

		languageVec.add(0, "ALL");
		cb_LANGUAGE = new JComboBox(languageVec);

		// The stored preferred language is matched against each record's toString. If several
		// records match, the last one stays selected and its index is kept.
		String selectedLanguage = PropertySystem.getString(PropertySystem.PROPERTY_PREFERRED_LANGUAGE);

		if (selectedLanguage != null) {
			for (int i=0;i<languageVec.size();i++) {
				if (languageVec.elementAt(i) instanceof TypeLanguageRec) {
					TypeLanguageRec typeLanguageRec = (TypeLanguageRec)languageVec.get(i);
					if (selectedLanguage.equals(typeLanguageRec.toString())) {
						// This selection happens before the action listener is attached, so
						// comboBoxHit does not run for it. The view record's language index is
						// set here, and selectedAll keeps its default until the user changes the combo.
						cb_LANGUAGE.setSelectedItem(typeLanguageRec);
						selectedLangInd = typeLanguageRec.getInd();
						viewRec.setCbLanguageInd(typeLanguageRec.getInd());
						isLanguageSelected = true;
					}
				}
			}
		}
		// With no preference, or a preference that matches no record, the combo starts on "ALL".
		// viewRec keeps the language index it was created with.
		if (!isLanguageSelected) { cb_LANGUAGE.setSelectedItem("ALL"); }
    
    // Starts the search state on the first document type so saveData's doc type check passes
    // without the user touching cb_DOCTYPE.
    typeDocRec = (TypeDocRec)TypeList.getInstance().getTypeList(TypeList.TYPE_DOC).elementAt(0);
    cb_CATEGORY.setModel(categoryModel = new DefaultComboBoxModel());

    // The placeholder is a String, not a TypeCategoryRec. saveData's cast of the selected category
    // sits in a try block for this reason, and refreshCategoryList replaces the placeholder once a
    // brand is chosen.
    categoryModel.addElement("(Select Brand first)");

    st_SEARCHING.setHorizontalAlignment(JLabel.CENTER);

    buttonPanel.setArrowImage(ImageSystem.getImageIcon(this,
      ImageSystem.BUTTONPANEL_LEFT), ImageSystem.getImageIcon(this,
      ImageSystem.BUTTONPANEL_RIGHT));

		// The prev/next buttons are matched against actionPerformed's DButton branch, which calls
		// showPrevDocs and showNextDocs.
		prevNextPanel = new PrevNextPanel(this);

    // Null layouts here and in brd_FIND mean every control is placed by explicit setBounds calls,
    // in doLayout and further down this method.
    getContentPane().setLayout(null);
    getContentPane().add(brd_FIND);
    getContentPane().add(brd_DOCS);
    getContentPane().add(brd_SEARCHING);
    getContentPane().add(buttonPanel);

    buttonPanel.add(pb_FIND);
    buttonPanel.add(pb_EDIT);
    buttonPanel.add(pb_SELECT);
    buttonPanel.add(pb_CLEAR);
    buttonPanel.add(pb_COPY);
    buttonPanel.add(pb_BOOKMARKS);
    buttonPanel.add(pb_CANCEL);

    brd_FIND.setLayout(null);
    brd_FIND.add(st_SEARCHBY);
    brd_FIND.add(st_ANDTYPEIS);
    brd_FIND.add(st_IS);
    brd_FIND.add(cb_SEARCHTYPE);
    brd_FIND.add(ef_SEARCHARG);
    brd_FIND.add(cb_DOCTYPE);
    brd_FIND.add(pnl_USERENTRY);
    brd_FIND.add(cb_BRANDS);
    brd_FIND.add(cb_CATEGORY);
    brd_FIND.add(ck_REQUEST);
    brd_FIND.add(cb_FAMILY);
    brd_FIND.add(st_LANGUAGE_IS);
    brd_FIND.add(cb_LANGUAGE);
    brd_FIND.add(st_AND_CAT);
    brd_FIND.add(st_BRAND_IS);
    brd_FIND.add(st_CATEGORY_IS);

    brd_SEARCHING.setLayout(null);
    brd_SEARCHING.add(st_SEARCHING);
    
    brd_DOCS.setLayout(new BorderLayout());
    brd_DOCS.add(cnr_DOCS, BorderLayout.CENTER);

    // The prev/next panel sits under the table inside the table component, so it is swapped out
    // with the table while bookmarks are shown.
    cnr_DOCS.addPanel(prevNextPanel, BorderLayout.SOUTH);

    // The starting visibility matches search type 11, the first entry refreshList adds: only the
    // text field is shown among the argument controls, with the language row.
    pnl_USERENTRY.setVisible(false);
    cb_BRANDS.setVisible(false);
    cb_FAMILY.setVisible(false);
    brd_SEARCHING.setVisible(false);
    cb_CATEGORY.setVisible(false);
    st_LANGUAGE_IS.setVisible(true);
    cb_LANGUAGE.setVisible(true);
    st_AND_CAT.setVisible(false);
    st_BRAND_IS.setVisible(false);
    st_CATEGORY_IS.setVisible(false);
    
    // Listeners are attached only after the language preselection above, so every combo change
    // from here on goes through actionPerformed to comboBoxHit.
    cb_SEARCHTYPE.addActionListener(this);
    cb_BRANDS.addActionListener(this);
    cb_FAMILY.addActionListener(this);
    cb_CATEGORY.addActionListener(this);
    cb_DOCTYPE.addActionListener(this);
    cb_LANGUAGE.addActionListener(this);

    pb_FIND.addActionListener(this);
    pb_EDIT.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    pb_SELECT.addActionListener(this);
		cnr_DOCS.addActionListener(this);

		// Pressing Enter in the argument field reaches actionPerformed's JTextField branch and
		// starts find, the same as the Find button.
		ef_SEARCHARG.addActionListener(this);
    pb_CLEAR.addActionListener(this);
    pb_COPY.addActionListener(this);
    pb_BOOKMARKS.addActionListener(this);

    // Rows stack down from y = 15 with rowHeight 18. The search-by label is at 15, the type combo
    // at 35, the doc-type label at 55, the doc type combo at 75, the language label at 97, the
    // language combo at 119 and the checkbox at 145.
    x = 5;
    y = 15;

    st_SEARCHBY.setBounds(x, y, 175, rowHeight);
    // The argument column starts at x + 235 = 240. The text field, user entry panel and brand
    // combo share the same rectangle, and setSearchFields shows only one of them at a time.
    st_BRAND_IS.setBounds(x + 235, y, 175, rowHeight);
    y += rowHeight + 2;

    cb_SEARCHTYPE.setBounds(x, y, 175, rowHeight + 2);
    // The "is" label sits between the columns at x + 180 = 185. setSearchFields changes its text
    // to the "like" string for text-pattern searches.
    st_IS.setBounds(x + 180, y, 50, rowHeight);
    ef_SEARCHARG.setBounds(x + 235, y, 175, rowHeight);
    pnl_USERENTRY.setBounds(x + 235, y, 175, rowHeight);
    cb_BRANDS.setBounds(x + 235, y, 175, rowHeight + 2);
    y += rowHeight + 2;
    
    st_ANDTYPEIS.setBounds(x, y, 175, rowHeight);
    st_CATEGORY_IS.setBounds(x + 235, y, 175, rowHeight);
    y += rowHeight + 2;

    cb_DOCTYPE.setBounds(x, y, 175, rowHeight + 2);
    // The family and category combos share one rectangle, and setSearchFields shows at most one of
    // them for a given search type.
    cb_FAMILY.setBounds(x + 235, y, 175, rowHeight + 2);
    cb_CATEGORY.setBounds(x + 235, y, 175, rowHeight + 2);
    st_AND_CAT.setBounds(x + 180, y, 50, rowHeight);

    y += rowHeight + 4;

    st_LANGUAGE_IS.setBounds(x, y, 200, rowHeight);
    y += rowHeight + 4;
    cb_LANGUAGE.setBounds(x, y, 175, rowHeight + 2);
    y += rowHeight + 8;

    ck_REQUEST.setBounds(x, y, 200, rowHeight);
    // Hides the drafts checkbox when the dialog was built with showRequests false. run still reads
    // its state through isSelected.
    ck_REQUEST.setVisible(showRequests);

    GUISystem.setPropertiesOnPanel(getContentPane());
  }

  /**
   * Layout all controls on the panel
   */
  public void doLayout() {
    try {
      // Sizes follow the dialog's current size. For 565 by 450, the panels are 550 wide and the
      // button panel sits at y = 395.
      Dimension		size = getSize();

      super.doLayout();

      brd_FIND.setBounds(5, 5, size.width - 15, 180);
      // The searching panel overlays the top of brd_FIND, and showSearchBox swaps the two while a
      // query runs.
      brd_SEARCHING.setBounds(5, 5, size.width - 15, 140);
      brd_DOCS.setBounds(5, 165, size.width - 15, 185);
      buttonPanel.setBounds(5, size.height - 55, size.width - 15, 25);

      size = brd_SEARCHING.getSize();

      // The wait label fills the whole searching panel so its centered text sits in the middle of
      // the panel.
      st_SEARCHING.setBounds(0, 0, size.width, size.height);
    }
    catch (Exception e) { }
  }

  /**
   * Populate combobox with search types
   */
  public void refreshList() {
    // Each GlassItem id is the search type code that setSearchFields, run and saveData switch on,
    // so any new entry needs matching cases in all three. The first entry's id, 11, equals the
    // default of searchType.
    cb_SEARCHTYPE.addItem(new GlassItem(11, Str.getStr(STR_LOTUS_NOTES_ID)));
    cb_SEARCHTYPE.addItem(new GlassItem(25, Str.getStr(STR_QUERY_TEXT)));
    cb_SEARCHTYPE.addItem(new GlassItem(9, Str.getStr(STR_TITLE)));
    cb_SEARCHTYPE.addItem(new GlassItem(0, Str.getStr(STR_BRAND)));
    cb_SEARCHTYPE.addItem(new GlassItem(3, Str.getStr(STR_FAMILY)));
    cb_SEARCHTYPE.addItem(new GlassItem(2, Str.getStr(STR_AUTHOR)));
    cb_SEARCHTYPE.addItem(new GlassItem(29, Str.getStr(STR_BODY)));
    cb_SEARCHTYPE.addItem(new GlassItem(12, Str.getStr(STR_INTERNAL_NUM)));
    cb_SEARCHTYPE.addItem(new GlassItem(30, Str.getStr(STR_BRAND_CATEGORY)));
    cb_SEARCHTYPE.addItem(new GlassItem(20, Str.getStr(STR_SOURCE)));
    cb_SEARCHTYPE.addItem(new GlassItem(19, Str.getStr(STR_COMMENT)));
  	cb_SEARCHTYPE.addItem(new GlassItem(33, "File Attachments"));
		
    // The action listener is already attached, so a selection change here goes through comboBoxHit
    // to setSearchFields and reconfigures the argument controls.
    cb_SEARCHTYPE.setSelectedIndex(0);
  }

  /**
   * Combobox hit
   */
  public void comboBoxHit(ActionEvent e) {
    // Works out which combo fired and copies its selection into the matching search field. The
    // brand combo also reloads the family and category lists that depend on it.
    JComboBox       cb = (JComboBox)e.getSource();
    Object    itemObj = cb.getSelectedItem();

    if (cb == cb_CATEGORY) {
      curCategoryRec = (TypeCategoryRec)itemObj;
    }
    else if (cb == cb_SEARCHTYPE) {
      GlassItem gi = (GlassItem)itemObj;
      // The search type id comes from the chosen GlassItem, and setSearchFields then reshows the
      // controls for that type.
      searchType = gi.getId();

      setSearchFields();
    }
    else if (cb == cb_BRANDS) {
      // Changing the brand reloads the family list, which only happens for the family search type,
      // and reloads the category list for any search type.
      curBrandRec = (TypeCategoryRec)itemObj;
      refreshFamilyList();
      refreshCategoryList();
    }
    else if (cb == cb_FAMILY) {
      curGroupRec = (TypeCategoryRec)itemObj;
    }
    else if (cb == cb_DOCTYPE) {
      typeDocRec = (TypeDocRec)itemObj;
    }
    else if (cb == cb_LANGUAGE) {
    	// A specific language sets the view index to that language and clears selectedAll. The
    	// "ALL" string sets the index to 0, which run's merge step reads as "union both language
    	// queries".
    	if (itemObj instanceof TypeLanguageRec) {
    		typeLangRec = (TypeLanguageRec)itemObj;
    		viewRec.setCbLanguageInd(typeLangRec.getInd());
    		selectedLangInd = typeLangRec.getInd();
    		selectedAll = false;
    	}
    	else {
    		viewRec.setCbLanguageInd(0);
    		selectedAll = true;
    	}
    }
  }

  /**
   * Set appropriate search fields according to 
   * selected combobox choice
   */
  public void setSearchFields() {
    // format and maxLength size the MaskDocument built after the switch. They stay at 0 and 50 for
    // any search type that does not change them.
    int      format = 0,
		maxLength = 50;
    String    mask = null,
		strVal = null;

    String		compareStr = Str.getStr(STR_IS);

    // Every optional control is hidden first, and each case then shows only what its search type
    // needs.
    ef_SEARCHARG.setVisible(false);
    pnl_USERENTRY.setVisible(false);
    cb_BRANDS.setVisible(false);
    cb_FAMILY.setVisible(false);
    cb_CATEGORY.setVisible(false);
    st_AND_CAT.setVisible(false);
    st_BRAND_IS.setVisible(false);
    st_CATEGORY_IS.setVisible(false);

    switch (searchType) {
      case 0: { // Brand
	st_BRAND_IS.setVisible(true);
	cb_BRANDS.setVisible(true);
	docTypeRequired = true;
	break;
      }

      case 2: { // User
	pnl_USERENTRY.setVisible(true);
	docTypeRequired = true;
	break;
      }

      case 3: { // Families
	st_BRAND_IS.setVisible(true);
	cb_BRANDS.setVisible(true);
	cb_FAMILY.setVisible(true);
	refreshFamilyList();
	docTypeRequired = true;
	break;
      }

      // Title, comment and source set a 200-character limit and then fall through into the body
      // case. The body case shows the text field with the "like" label and keeps the limit of 50
      // when entered directly.
      case 9: // Title
      case 19: // Comment
      case 20: // Source
	maxLength = 200;
      case 29: { // BodySearch
	ef_SEARCHARG.setVisible(true);
	compareStr = Str.getStr(STR_LIKE);
	docTypeRequired = true;
	break;
      }

      case 33: { // File attachments
	maxLength = 200;
	ef_SEARCHARG.setVisible(true);
	compareStr = Str.getStr(STR_LIKE);
	docTypeRequired = false;
	break;
      }

      case 30: { // By Category
	cb_BRANDS.setVisible(true);
	cb_CATEGORY.setVisible(true);
	st_BRAND_IS.setVisible(true);
	st_AND_CAT.setVisible(true);
	st_CATEGORY_IS.setVisible(true);

	docTypeRequired = true;
	break;
      }

      // Document index and Notes id searches use mask formats 4 and 1 and need no document type,
      // so the doc type row is hidden for them.
      case 12: { // DocInd search
	ef_SEARCHARG.setVisible(true);
	format = 4;
	maxLength = 50;
	docTypeRequired = false;
	break;
      }

      case 11: { // Notesid
	format = 1;
	maxLength = 50;
	ef_SEARCHARG.setVisible(true);
	docTypeRequired = false;
	break;
      }

      // The query search keeps the defaults of format 0 and 50 characters and does not require a
      // document type.
      case 25: {	// Query
	docTypeRequired = false;
	ef_SEARCHARG.setVisible(true);
	break;
      }
    }

    if (ef_SEARCHARG.isVisible()) {
      // Saves the current text before the field's document is replaced, so the user's entry
      // carries over when switching between search types that use the text field.
      strVal = ef_SEARCHARG.getText();
      try {
	// mask is never assigned in this method, so the else branch always builds the document from
	// format and maxLength.
	if (mask != null) {
	  ef_SEARCHARG.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, mask, ef_SEARCHARG));
	}
	else {
	  ef_SEARCHARG.setDocument(new MaskDocument(format, maxLength));
	}
      }
      catch (Exception e) { }

      if (strVal != null) {
	ef_SEARCHARG.setText(strVal);
      }
    }

    // The doc type row is shown only when the chosen search type requires a document type.
    cb_DOCTYPE.setVisible(docTypeRequired);
    st_ANDTYPEIS.setVisible(docTypeRequired);
    st_IS.setText(compareStr);
    brd_FIND.revalidate();

    // Selecting the text and moving focus lets the user type over the carried-over value at once.
    if (ef_SEARCHARG.isVisible()) {
      ef_SEARCHARG.selectAll();
      ef_SEARCHARG.requestFocus();
    }
  }

  /**
   * Handle button, text field, combobox and list events.
   */
  public void actionPerformed(ActionEvent e) {
    // Every branch also checks allowInput, so all events are ignored while showSearchBox has the
    // wait panel up.
    if (allowInput && e.getSource() instanceof DButton) {
      DButton db = (DButton)e.getSource();

      if (db == pb_CANCEL) {
					// The static flag on RefreshDocViewThread is set to false on Cancel and to
					// true on Select, before the dialog closes.
					RefreshDocViewThread.setDocSearch(false);
					retVec = null;
					closeWindow();
      }
      else if (db == pb_FIND) {
					find();
      }
      else if (db == pb_COPY) {
					copyToClip();
      }
      else if (db == pb_CLEAR) {
					// Clear empties the table and the text field. It leaves viewRec's paging
					// counters, the prev/next buttons and the border title as they were.
					cnr_DOCS.removeAll();
					ef_SEARCHARG.setText("");
      }
      else if (db == pb_SELECT) {
					RefreshDocViewThread.setDocSearch(true);
					select();
      }
      else if (e.getSource() == pb_BOOKMARKS) {
	// Swaps the bookmark tree and the document table in the center of brd_DOCS, and the button
	// text switches between the bookmarks label and the browse label.
	if (showingBookmarks) {
	  brd_DOCS.remove(bookmarkScroll);
	  brd_DOCS.add(cnr_DOCS, BorderLayout.CENTER);
	  pb_BOOKMARKS.setText(Str.getStr(STR_BOOKMARKS));
	  showingBookmarks = false;
	}
	else {
	  brd_DOCS.remove(cnr_DOCS);
	  brd_DOCS.add(bookmarkScroll, BorderLayout.CENTER);
	  showingBookmarks = true;
	  pb_BOOKMARKS.setText(Str.getStr(STR_BROWSE_DB));
	}

	GUISystem.setPreferredButton(pb_BOOKMARKS);
	buttonPanel.revalidate();

	brd_DOCS.invalidate();
	repaint();
      }
      else if (db == prevNextPanel.getPrevButton()) {
		showPrevDocs();
      }
      else if (db == prevNextPanel.getNextButton()) {
		showNextDocs();
      }
      else if (db == pb_EDIT) {
	// In bookmark mode Edit reads the selected tree node and does nothing more. In table mode it
	// opens the selected row in the editor and closes the dialog.
	if (showingBookmarks) {
					StringTreeNode stn = (StringTreeNode)bookmarkTree.getSelectionPath().
		getLastPathComponent();
	}
	else {
					// Any failure while opening the editor is logged, and the dialog stays open.
					try {
						DocumentRow docRow = (DocumentRow)cnr_DOCS.getSelectedItem();
						if (docRow != null) {
							//Edit document from view
								EditDocument.editDocument(docRow);
								closeWindow();
								
						} else		
							GUISystem.printBox(Str.getStr(STR_INFO),
							Str.getStr(STR_MUST_SELECT_ITEM));
					}
					catch(Exception e1) {
							LogSystem.log(LogSystem.LOG_ALWAYS, e1);
					}

					}
				}
      
    }
    else if (allowInput && e.getSource() instanceof JTextField) {
      // Enter in the argument field starts a search with the same validation as the Find button.
      find();
    }
    else if (allowInput && e.getSource() instanceof JComboBox) {
      comboBoxHit(e);
    }
		else if (allowInput && e.getSource() instanceof MultiList) {
			select();
		}
  }

  /**
   * Reset paging for a new search.
   */
  public void newSearch() {
		// Called by find before each new search thread starts. It hides both paging buttons and
		// puts viewRec back on the first page with no known total.
		prevNextPanel.showNext(false);
		prevNextPanel.showPrev(false);
		viewRec.fromCount = 0;
		viewRec.actualCount = 0;
  }

  /**
   * Initializes the dialog or runs the search, depending on the thread name.
   */
  public void run() {
    // The thread's name chooses the path: either of the search names builds and runs a query, and
    // the initialize name builds the controls.
    String		name = Thread.currentThread().getName();

    if (name.equals(THREAD_SEARCH) || name.equals(THREAD_SEARCH_ALL)) {
      boolean						startSearch = false;
      // The drafts checkbox and the doc type are read once at the start, so changes made while the
      // query builds do not affect it.
      boolean						addRequests = ck_REQUEST.isSelected();
      TypeDocRec				curDocTypeRec = (TypeDocRec)cb_DOCTYPE.getSelectedItem();
      String						strSearchArg = null;

		// Every query selects the same fifteen columns in the same order. The drafts-mode pair is
		// joined with UNION and the result reader depends on this shape, so the column lists must
		// stay aligned.
		switch (searchType) {
		case 0: { // Brand
		    curBrandRec = (TypeCategoryRec)cb_BRANDS.getSelectedItem();

					// In drafts mode the QUEST tables are searched. lastQuery keeps language 1
					// only, and lastQuery1 takes the other languages joined with
					// TIGRIS.DOCUMENTBASE, with the constant 'N' in the thirteenth column.
					if (addRequests) {
						lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t\t\t DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       QUEST.DOCUMENTBASE DBASE,       QUEST.CATEGORY CATEGORY WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
								curBrandRec.getInd() + ") AND " +
								"       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND" +
								"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
								"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() + " AND " +
								"       DOCUMENTS.TEMPLATE   = 'N' AND " +
								"       DOCUMENTS.LANGUAGEIND = 1 AND " +
								"       DOCUMENTS.RECYCLED   = 'N' ";

						lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,          DBASE.NAVIGABLE,        DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,       QUEST.CATEGORY CATEGORY WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
								curBrandRec.getInd() + ") AND " +
								"       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND" +
								"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
								"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() + " AND " +
								"       DOCUMENTS.LANGUAGEIND != 1 AND " +
								"       DOCUMENTS.TEMPLATE   = 'N' AND " +
								"       DOCUMENTS.RECYCLED   = 'N' ";
						}
						else {
								// The published branch reads the TIGRIS tables with PUBLISH = 'Y'
								// and sets no lastQuery1, so the language merge after the switch
								// leaves this query as it is.
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME, DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        TIGRIS.CATEGORY CATEGORY WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
									curBrandRec.getInd() + ") AND " +
									"       DBASE.DOCIND         = CATEGORY.DOCIND AND" +
									"       DBASE.DOCIND         = DOCUMENTS.DOCIND AND " +
									"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() + " AND " +
									"       DOCUMENTS.PUBLISH    = 'Y' AND " +
									"       DOCUMENTS.RECYCLED   = 'N' ";
						}

			startSearch = true;
			break;
		}

		case 2 : { // User
					// The user id comes from the entry panel's record and has its single quotes
					// doubled before it goes into the literal.
					UserRec userRec = pnl_USERENTRY.getUserRec();

					strSearchArg = escapeQuotes(userRec.getUserId());
					
					if (addRequests) {
							lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t  DBASE.NAVIGABLE,\t\t  DBASE.ENDOFLIFE,  DOCUMENTS.LANGUAGEIND,   DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTBASE DBASE   WHERE DOCUMENTS.DBUSER     = '" +
								strSearchArg + "'              AND " +
								"      DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() +
								" AND " +
								"      DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
								"       DOCUMENTS.LANGUAGEIND = 1 AND " +
								"      DOCUMENTS.RECYCLED   = 'N'                          AND " +
								"      DOCUMENTS.TEMPLATE   = 'N' ";

							//Search in the other languages
							lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,     DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,  DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE   WHERE DOCUMENTS.DBUSER     = '" +
								strSearchArg + "'              AND " +
								"       DOCUMENTS.LANGUAGEIND != 1 AND " +
								"      DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() +
								" AND " +
								"      DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
								"      DOCUMENTS.RECYCLED   = 'N'                          AND " +
								"      DOCUMENTS.TEMPLATE   = 'N' ";
						}
						else {
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),DOCUMENTS.DOCIND , DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t  DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND,  DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.DBUSER     = '" +
									strSearchArg + "' AND " + "      DBASE.DOCTYPEIND     = " +
									curDocTypeRec.getInd() + " AND " +
									"      DBASE.DOCIND         = DOCUMENTS.DOCIND AND " +
									"      DOCUMENTS.RECYCLED   = 'N'      AND " +
									"      DOCUMENTS.PUBLISH    = 'Y' ";
						}

					startSearch = true;

			break;
		}

		case 3: { // Families
			int       	brand_grp_ind = 0;

		  curBrandRec = (TypeCategoryRec)cb_BRANDS.getSelectedItem();
		  curGroupRec = (TypeCategoryRec)cb_FAMILY.getSelectedItem();

			// A document matches the family if one of its categories is either a child of the
			// family or the family itself, which explains the OR in the bracketed condition.
			if (addRequests) {
					lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       QUEST.DOCUMENTBASE DBASE,        QUEST.CATEGORY CATEGORY WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = " +
						curGroupRec.getInd() + ") OR CATEGORY.TYPECATIND = " +
						curGroupRec.getInd() + ") AND " +
						"       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND" +
						"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
						"       DOCUMENTS.TEMPLATE   = 'N' AND " +
						"       DOCUMENTS.LANGUAGEIND = 1 AND " +
						"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() +
						" AND " + "       DOCUMENTS.RECYCLED   = 'N' ";

					//Search in the other languages
					lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        QUEST.CATEGORY CATEGORY WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = " +
						curGroupRec.getInd() + ") OR CATEGORY.TYPECATIND = " +
						curGroupRec.getInd() + ") AND " +
						"       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND" +
						"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
						"       DOCUMENTS.LANGUAGEIND != 1 AND " +
						"       DOCUMENTS.TEMPLATE   = 'N' AND " +
						"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() +
						" AND " + "       DOCUMENTS.RECYCLED   = 'N' ";
						}
						else {
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME, DBASE.NAVIGABLE, DBASE.ENDOFLIFE,  DOCUMENTS.LANGUAGEIND,  DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        TIGRIS.CATEGORY CATEGORY WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = " +
									curGroupRec.getInd() + ") OR CATEGORY.TYPECATIND = " +
									curGroupRec.getInd() + ") AND " +
									"       DBASE.DOCIND         = CATEGORY.DOCIND AND" +
									"       DBASE.DOCIND         = DOCUMENTS.DOCIND AND " +
									"       DBASE.DOCTYPEIND     = " + curDocTypeRec.getInd() +
									" AND " + "       DOCUMENTS.PUBLISH    = 'Y' AND " +
									"       DOCUMENTS.RECYCLED   = 'N' ";
						}

						startSearch = true;
						break;
			}

		case 9: { // Title
		
			if (addRequests) {
					// saveData has already wrapped title in percent signs, so an input of "abc"
					// becomes the pattern '%%ABC%%'. The pattern is upper-cased to compare with
					// translate(DOCUMENTS.TITLE).
					lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,      DBASE.OWNER,        DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,    DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME ,\t   DBASE.NAVIGABLE,\t\t     DBASE.ENDOFLIFE,      DOCUMENTS.LANGUAGEIND,        DBASE.RECOMMENDTRANS,       DOCUMENTS.CHANGEDTIME,    DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTBASE DBASE  WHERE translate(DOCUMENTS.TITLE) like '%" +
						escapeQuotes(title).toUpperCase() + "%' AND " + "      DBASE.DOCTYPEIND     = " +
						curDocTypeRec.getInd() + " AND " +
						"      DOCUMENTS.RECYCLED   = 'N'      AND " +
						"       DOCUMENTS.LANGUAGEIND = 1 AND " +
						"      DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
						"      DOCUMENTS.TEMPLATE   = 'N' ";

					//Search in the other languages
					lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND , DOCUMENTS.TITLE,      DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND,    DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,     DBASE.NAVIGABLE,           DBASE.ENDOFLIFE,      DOCUMENTS.LANGUAGEIND,        'N',                        DOCUMENTS.CHANGEDTIME,     DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE  WHERE translate(DOCUMENTS.TITLE) like '%" +
						escapeQuotes(title).toUpperCase() + "%' AND " + "      DBASE.DOCTYPEIND     = " +
						curDocTypeRec.getInd() + " AND " +
						"      DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
						"       DOCUMENTS.LANGUAGEIND != 1 AND " +
						"      DOCUMENTS.RECYCLED   = 'N'      AND " +
						"      DOCUMENTS.TEMPLATE  = 'N' ";
						}
						else {
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.DOCIND , DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t  DBASE.NAVIGABLE,\tDBASE.ENDOFLIFE,  DOCUMENTS.LANGUAGEIND,  DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE  WHERE translate(DOCUMENTS.TITLE) like '%" +
									escapeQuotes(title).toUpperCase() + "%' AND " + "      DBASE.DOCTYPEIND     = " +
									curDocTypeRec.getInd() + " AND " +
									"      DOCUMENTS.RECYCLED  = 'N'      AND " +
									"      DBASE.DOCIND        = DOCUMENTS.DOCIND AND " +
									"      DOCUMENTS.PUBLISH   = 'Y' ";
						}

						startSearch = true;
						break;
			}

			case 11: {	// Notes id
				strSearchArg = escapeQuotes(ef_SEARCHARG.getText());
				String strLndocId = "";
				boolean multipleLndocid = false;
				int fileNameCount = 0;
				int commaOccurance = 0;
                                
                // A comma anywhere in the input switches to the multi-id form, which combines an
                // exact IN list with one LIKE test per id.
                commaOccurance = strSearchArg.indexOf(",");
                if (commaOccurance != -1) {
                    multipleLndocid = true;
                }
                               
                if (multipleLndocid) {
                    StringTokenizer st = new StringTokenizer(strSearchArg, ",");
                    // it's used to handle the fuzzy search for Lndocid.
                    String strLndocIdLike[] = new String[st.countTokens()];
                    for (int i=0; i < st.countTokens(); i++) {
                        strLndocIdLike[i] = " ";
                    }

                    while (st.hasMoreTokens()) {
                        String lndocId = st.nextToken().trim();
                        // Each trimmed id is quoted for the IN list and wrapped in percent signs
                        // for its LIKE test. The ids are not re-escaped here because escapeQuotes
                        // already ran on the whole input.
                        strLndocId = strLndocId.concat("'" + lndocId + "'" + ",");
                        strLndocIdLike[fileNameCount] = strLndocIdLike[fileNameCount].concat("'%" + lndocId + "%'");
                        fileNameCount++;
                    }
                    // Removes the trailing comma left by the last token. For "A1, B2" the list
                    // becomes 'A1','B2'.
                    strLndocId = strLndocId.substring(0, strLndocId.length()-1);

                    if (addRequests) {
                        lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,      DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTBASE DBASE WHERE  DOCUMENTS.STOPDATE IS NULL     AND        DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND        DOCUMENTS.LANGUAGEIND = 1 AND       DOCUMENTS.RECYCLED  = 'N'      AND       DOCUMENTS.TEMPLATE  = 'N' AND ( LNDOCID IN (" +
                            strLndocId + ") ";

                        //Search in the other languages
                        lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,     DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.STOPDATE IS NULL     AND       DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND        DOCUMENTS.LANGUAGEIND != 1 AND       DOCUMENTS.RECYCLED  = 'N'      AND       DOCUMENTS.TEMPLATE  = 'N' AND ( LNDOCID IN (" +
                            strLndocId + ") ";
                    }
                    else {
                        lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),       DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,  DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DBASE.DOCIND        = DOCUMENTS.DOCIND AND       DOCUMENTS.RECYCLED  = 'N'      AND       DOCUMENTS.PUBLISH   = 'Y' AND ( LNDOCID IN (" +
                            strLndocId + ") ";
                    }
                    // Appends the LIKE tests and closes the bracket opened after "AND (". For "A1,
                    // B2" the query ends with IN ('A1','B2')  OR LNDOCID LIKE  '%A1%' OR LNDOCID
                    // LIKE  '%B2%' ).
                    for (int k = 0;k < fileNameCount ; k++) {
                        if (k == fileNameCount-1) {
                            lastQuery = lastQuery + " OR LNDOCID LIKE " + strLndocIdLike[k] + " ) ";
                        }
                        else {
                            lastQuery = lastQuery + " OR LNDOCID LIKE " + strLndocIdLike[k];
                        }
                        // lastQuery1 is null in published mode, because the previous run cleared
                        // it and the published branch does not set it, so only lastQuery gets the
                        // LIKE tests then.
                        if (lastQuery1 != null)
                        {
                            if (k == fileNameCount-1) {
                                lastQuery1 = lastQuery1 + " OR LNDOCID LIKE " + strLndocIdLike[k] + " ) ";
                            }
                            else {
                                lastQuery1 = lastQuery1 + " OR LNDOCID LIKE " + strLndocIdLike[k];
                            }
                        }
                    }
                }
                // A single id is matched only with LIKE '%id%', so any Notes id containing the
                // input text is returned.
                if (!multipleLndocid) {
                    if (addRequests) {
                        lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t  DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTBASE DBASE WHERE LNDOCID LIKE '%" +
                            strSearchArg + "%' AND " +
                            "      DOCUMENTS.STOPDATE IS NULL     AND " +
                            "      DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
                            "       DOCUMENTS.LANGUAGEIND = 1 AND " +
                            "      DOCUMENTS.RECYCLED  = 'N'      AND " +
                            "      DOCUMENTS.TEMPLATE  = 'N' ";

                        //Search in the other languages
                        lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,     DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE LNDOCID LIKE '%" +
                            strSearchArg + "%' AND " +
                            "      DOCUMENTS.STOPDATE IS NULL     AND " +
                            "      DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
                            "       DOCUMENTS.LANGUAGEIND != 1 AND " +
                            "      DOCUMENTS.RECYCLED  = 'N'      AND " +
                            "      DOCUMENTS.TEMPLATE  = 'N' ";
                    }
                    else {
                        lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),       DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,  DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE,    DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE LNDOCID LIKE '%" +
                            strSearchArg + "%' AND " +
                            "      DBASE.DOCIND        = DOCUMENTS.DOCIND AND " +
                            "      DOCUMENTS.RECYCLED  = 'N'      AND " +
                            "      DOCUMENTS.PUBLISH   = 'Y' ";
                    }
                }

                startSearch = true;
                break;
            }

				case 12: { // Documentind
						if (addRequests) {
								// docInd is the comma list that saveData checked as numbers, and
								// it is placed as-is inside IN (...). The drafts queries match it
								// against EXISTINGDOCIND and the published query against DOCIND.
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t  DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTBASE DBASE WHERE  DOCUMENTS.EXISTINGDOCIND IN (" +
									docInd + ") AND " +
									"       DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
									"       DOCUMENTS.STOPDATE IS NULL     AND " +
									"       DOCUMENTS.LANGUAGEIND = 1 AND " +
									"       DOCUMENTS.RECYCLED  = 'N'      AND " +
									"       DOCUMENTS.TEMPLATE  = 'N' ";

								//Search in the other languages
								lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,   DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.EXISTINGDOCIND IN (" +
									docInd + ") AND " +
									"      DOCUMENTS.STOPDATE IS NULL     AND " +
									"      DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
									"       DOCUMENTS.LANGUAGEIND != 1 AND " +
									"      DOCUMENTS.RECYCLED  = 'N'      AND " +
									"      DOCUMENTS.TEMPLATE  = 'N' ";
						}
						else {
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),       DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,  DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME,  DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.DOCIND IN (" +
									docInd + ") AND " +
									"      DBASE.DOCIND        = DOCUMENTS.DOCIND AND " +
									"      DOCUMENTS.RECYCLED  = 'N'      AND " +
									"      DOCUMENTS.PUBLISH   = 'Y' ";
						}

						startSearch = true;
						break;
				}

					case 19: { // Comment
							// The comment text is escaped and upper-cased once here and used in
							// both drafts queries.
							strSearchArg = escapeQuotes(ef_SEARCHARG.getText()).toUpperCase();
							
							if (addRequests) {
									lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t  DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTBASE DBASE WHERE DBASE.DOCTYPEIND     = " +
										curDocTypeRec.getInd() + " AND " + "translate(COMMENT) LIKE '%" +
										strSearchArg + "%' AND " +
										"      DOCUMENTS.STOPDATE IS NULL     AND " +
										"       DBASE.DOCIND       = DOCUMENTS.EXISTINGDOCIND AND " +
										"       DOCUMENTS.LANGUAGEIND = 1 AND " +
										"      DOCUMENTS.RECYCLED  = 'N'      AND " +
										"      DOCUMENTS.TEMPLATE  = 'N' ";

									//Search in the other languages
									lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,      DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DBASE.DOCTYPEIND     = " +
										curDocTypeRec.getInd() + " AND " + "translate(COMMENT) LIKE '%" +
										strSearchArg + "%' AND " +
										"      DOCUMENTS.STOPDATE IS NULL     AND " +
										"       DBASE.DOCIND       = DOCUMENTS.EXISTINGDOCIND AND " +
										"       DOCUMENTS.LANGUAGEIND != 1 AND " +
										"      DOCUMENTS.RECYCLED  = 'N'      AND " +
										"      DOCUMENTS.TEMPLATE  = 'N' ";
							}

							// Comment searches exist only for drafts. Without the checkbox the
							// user gets a message and the case ends before startSearch is set, so
							// no query runs.
							if (!ck_REQUEST.isSelected()) {
									GUISystem.printBox(this, STR_INFO, STR_CANNOT_SEARCH_COMMENT_ON_PUBLISH);
									break;
							}

							startSearch = true;
							break;
					}

					case 20: { // Source
							// The source text is upper-cased inside each query string to compare
							// with translate of the source column.
							strSearchArg = escapeQuotes(ef_SEARCHARG.getText());
							
							if (addRequests) {
									lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t  DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTBASE DBASE   WHERE DBASE.DOCTYPEIND     = " +
										curDocTypeRec.getInd() + " AND " + "translate(SOURCE) LIKE '%" +
										strSearchArg.toUpperCase() + "%' AND " +
										"      DOCUMENTS.STOPDATE IS NULL     AND " +
										"      DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
										"       DOCUMENTS.LANGUAGEIND = 1 AND " +
										"      DOCUMENTS.RECYCLED  = 'N'      AND " +
										"      DOCUMENTS.TEMPLATE  = 'N' ";

									//Search in the other languages
									lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND),          DOCUMENTS.EXISTINGDOCIND, DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,      DBASE.NAVIGABLE,       DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM QUEST.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE   WHERE DBASE.DOCTYPEIND     = " +
										curDocTypeRec.getInd() + " AND " + "translate(SOURCE) LIKE '%" +
										strSearchArg.toUpperCase() + "%' AND " +
										"      DOCUMENTS.STOPDATE IS NULL     AND " +
										"      DBASE.DOCIND        = DOCUMENTS.EXISTINGDOCIND AND " +
										"       DOCUMENTS.LANGUAGEIND != 1 AND " +
										"      DOCUMENTS.RECYCLED  = 'N'      AND " +
										"      DOCUMENTS.TEMPLATE  = 'N' ";
							}
							else {
									lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),       DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,  DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE,\tDBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM TIGRIS.DOCUMENTS DOCUMENTS,      TIGRIS.DOCUMENTBASE DBASE WHERE DBASE.DOCTYPEIND     = " +
										curDocTypeRec.getInd() + " AND " +
										"translate(DBASE.SOURCE) LIKE '%" + strSearchArg.toUpperCase() +
										"%' AND " + "      DOCUMENTS.RECYCLED  = 'N'      AND " +
										"      DBASE.DOCIND        = DOCUMENTS.DOCIND AND  " +
										"      DOCUMENTS.PUBLISH   = 'Y' ";
						}

						startSearch = true;
						break;
			}

			case 25: { // QUERY

			    lastQuery = formulateQueryTextSQL();

					startSearch = true;
					break;
			}

			
			// The body pattern comes from the text field again, escaped but neither wrapped nor
			// upper-cased. The % and length checks that saveData made on body act only as
			// validation.
			case 29: { // Search document by text in the document body
				strSearchArg = escapeQuotes(ef_SEARCHARG.getText());
				if (addRequests) {
				  lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,      DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t\tDBASE.NAVIGABLE,\tDBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       QUEST.DOCUMENTBASE DBASE,        QUEST.DOCBODY DOCBODY WHERE  DBASE.DOCTYPEIND     = " +
					curDocTypeRec.getInd() + " AND " +
					"       DBASE.DOCIND         = DOCBODY.DOCIND AND" +
					"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
					"       DOCBODY.BODY like '%" + strSearchArg + "%' AND " +
					"       DOCUMENTS.LANGUAGEIND = 1 AND " +
					"       DOCUMENTS.TEMPLATE   = 'N' AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";

				  //Search in the other languages
				  lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,      DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,        DBASE.NAVIGABLE,    DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        QUEST.DOCBODY DOCBODY WHERE  DBASE.DOCTYPEIND     = " +
					curDocTypeRec.getInd() + " AND " +
					"       DOCUMENTS.DOCIND     = DOCBODY.DOCIND AND" +
					"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
					"       DOCUMENTS.LANGUAGEIND != 1 AND " + "       DOCBODY.BODY like '%" +
					strSearchArg + "%' AND " + "       DOCUMENTS.TEMPLATE   = 'N' AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";
				}
				else {
				  lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        TIGRIS.DOCBODY DOCBODY WHERE  DBASE.DOCTYPEIND     = " +
					curDocTypeRec.getInd() + " AND " +
					"       DBASE.DOCIND         = DOCBODY.DOCIND AND" +
					"       DOCBODY.BODY like '%" + strSearchArg + "%' AND " +
					"       DBASE.DOCIND         = DOCUMENTS.DOCIND AND " +
					"       DOCUMENTS.PUBLISH    = 'Y' AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";
				}

				startSearch = true;
				break;
			}

		  // The query joins CATEGORY twice: one alias ties the document to a child of the chosen
		  // brand, and DOCCATEGORY ties it to the chosen document category. Both must match for a
		  // row to be returned.
		  case 30: { // By Category
		    TypeCategoryRec	curDocCatRec = (TypeCategoryRec)cb_CATEGORY.getSelectedItem();

				if (addRequests) {
						lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,\t\t\t DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       QUEST.DOCUMENTBASE DBASE,        QUEST.CATEGORY CATEGORY,        QUEST.CATEGORY DOCCATEGORY WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
							curBrandRec.getInd() + ") AND " +
							"       DBASE.DOCIND           = CATEGORY.DOCIND AND " +
							"       DOCCATEGORY.TYPECATIND = " + curDocCatRec.getInd() +
							" AND " + "       DOCCATEGORY.DOCIND     = DBASE.DOCIND AND " +
							"       DBASE.DOCIND           = DOCUMENTS.DOCIND AND " +
							"       DBASE.DOCTYPEIND   = " + curDocTypeRec.getInd() +
							" AND " + "       DOCUMENTS.LANGUAGEIND = 1 AND " +
							"       DOCUMENTS.TEMPLATE     = 'N' AND " +
							"       DOCUMENTS.RECYCLED     = 'N' ";

						//Search in the other languages
						lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,          DBASE.NAVIGABLE,        DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        QUEST.CATEGORY CATEGORY,        QUEST.CATEGORY DOCCATEGORY WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
							curBrandRec.getInd() + ") AND " +
							"       DOCUMENTS.DOCIND       = CATEGORY.DOCIND AND " +
							"       DOCCATEGORY.TYPECATIND = " + curDocCatRec.getInd() +
							" AND " + "       DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND AND " +
							"       DOCUMENTS.LANGUAGEIND != 1 AND " +
							"       DBASE.DOCIND           = DOCUMENTS.EXISTINGDOCIND AND " +
							"       DBASE.DOCTYPEIND   = " + curDocTypeRec.getInd() +
							" AND " + "       DOCUMENTS.TEMPLATE     = 'N' AND " +
							"       DOCUMENTS.RECYCLED     = 'N' ";
						}
						else {
								lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND),      DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND, DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME , DBASE.NAVIGABLE, DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.CATEGORY DOCCATEGORY    WHERE  CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = " +
									curBrandRec.getInd() + ") AND " +
									"       DBASE.DOCIND           = CATEGORY.DOCIND AND " +
									"       DOCCATEGORY.TYPECATIND = " + curDocCatRec.getInd() +
									" AND " + "       DOCCATEGORY.DOCIND     = DBASE.DOCIND AND " +
									"       DBASE.DOCIND           = DOCUMENTS.DOCIND AND " +
									"       DBASE.DOCTYPEIND   = " + curDocTypeRec.getInd() +
									" AND " + "       DOCUMENTS.PUBLISH      = 'Y' AND " +
									"       DOCUMENTS.RECYCLED     = 'N' ";
						}

						startSearch = true;
						break;
			}

		  // Matches documents that have an attached file whose upper-cased name contains the
		  // upper-cased input. Document type is not filtered, which matches setSearchFields hiding
		  // the doc type row for this type.
		  case 33: { // Keywords in filename
				strSearchArg = escapeQuotes(ef_SEARCHARG.getText());
				if (addRequests) {
				  lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t\t\t DBASE.NAVIGABLE,\t\t DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       QUEST.DOCUMENTBASE DBASE,        QUEST.DOCFILES DOCFILES WHERE  translate(DOCFILES.FILENAME) like '%" +
					strSearchArg.toUpperCase() + "%' AND " +
					"       DOCFILES.DOCIND      = DBASE.DOCIND AND " +
					"       DBASE.DOCIND         = DOCUMENTS.DOCIND AND " +
					"       DOCUMENTS.LANGUAGEIND = 1 AND " +
					"       DOCUMENTS.TEMPLATE   = 'N' AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";

				  //Search in the other languages
				  lastQuery1 = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.EXISTINGDOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,             DBASE.NAVIGABLE,        DBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, 'N',        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   QUEST.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        QUEST.DOCFILES DOCFILES WHERE  translate(DOCFILES.FILENAME) like '%" +
					strSearchArg.toUpperCase() + "%' AND " +
					"       DOCFILES.DOCIND      = DOCUMENTS.DOCIND AND " +
					"       DOCUMENTS.TEMPLATE   = 'N' AND " +
					"       DOCUMENTS.LANGUAGEIND != 1 AND " +
					"       DBASE.DOCIND         = DOCUMENTS.EXISTINGDOCIND AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";
				}
				else {
				  lastQuery = "SELECT DISTINCT(DOCUMENTS.DOCIND), DOCUMENTS.DOCIND,  DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,      DOCUMENTS.LNDOCID, DOCUMENTS.WORKIND, DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME ,\t\tDBASE.NAVIGABLE,\tDBASE.ENDOFLIFE, DOCUMENTS.LANGUAGEIND, DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,      DOCUMENTS.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTBASE DBASE,        TIGRIS.DOCFILES DOCFILES WHERE  translate(DOCFILES.FILENAME) like '%" +
					strSearchArg.toUpperCase() + "%' AND " +
					"       DOCFILES.DOCIND = DBASE.DOCIND AND " +
					"       DBASE.DOCIND    = DOCUMENTS.DOCIND AND " +
					"       DOCUMENTS.PUBLISH    = 'Y' AND " +
					"       DOCUMENTS.RECYCLED   = 'N' ";
				}

				startSearch = true;
				break;
			}

			} // switch

			// Merges the drafts pair using the view's language index. With 0 ("ALL") the two are
			// joined with UNION. With any index other than 1 only the other-language query runs.
			// With 1 lastQuery is kept alone. When lastQuery1 is null, lastQuery is left as built.
			if (lastQuery1 != null && viewRec.getCbLanguageInd() == 0)
				lastQuery = lastQuery + " UNION " + lastQuery1;
			else if (lastQuery1 != null && viewRec.getCbLanguageInd() != 1)
				lastQuery = lastQuery1;
				
			// Cleared so that a later published search, which does not set lastQuery1, is not
			// merged with this run's other-language query.
			lastQuery1 = null;

			// startSearch stays false when the comment case refuses a published search or when no
			// case matches the search type.
			if (startSearch) {
					Vector	listeners = new Vector(1);

					listeners.addElement(this);
					// The listener list is set again before each refresh so this dialog receives
					// docViewStarted and docViewStopped for the new query.
					viewRec.setListeners(listeners);
					viewRec.setCategoryInd(-1);
					viewRec.setSQLQuery(lastQuery);
					// refresh runs the stored SQL from the current fromCount and calls the
					// listeners back, which shows the wait panel and then fills the table.
					viewRec.refresh();
			}
    }
    else  if (name.equals(THREAD_INITIALIZE)) {
      // Closing the window is left to windowClosing, which only hides the dialog so the instance
      // stays reusable.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(this);

      // Controls are created first, then refreshList adds the search types and fires the first
      // setSearchFields, and doLayout then places the panels now that they exist.
      createControls();
      refreshList();
      doLayout();

      // Hiding and re-showing the content pane makes the controls, which were added after the
      // dialog became visible, appear.
      getContentPane().setVisible(false);
      getContentPane().setVisible(true);

      ef_SEARCHARG.setCaretPosition(0);
    }
  }

  /**
   * Doubles single quotes so the value can be placed inside an SQL string literal.
   */
  private static String escapeQuotes(String value) {
    // Doubles each single quote so text can sit inside an SQL string literal. For example O'Brien
    // becomes O''Brien, and null stays null.
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   * Checks the input for the current search type, copies it into the search fields that run reads,
   * and shows a message when it fails. find starts a search only when this returns true.
   */
  public boolean saveData() {
    boolean     rc = false;

    // The cast fails while the category combo still shows its placeholder String, and the category
    // is then treated as not chosen.
    try {
      curCategoryRec = (TypeCategoryRec)cb_CATEGORY.getSelectedItem();
    }
    catch (Exception e) {
      curCategoryRec = null;
    }
    
    curBrandRec = (TypeCategoryRec)cb_BRANDS.getSelectedItem();
    curGroupRec = (TypeCategoryRec)cb_FAMILY.getSelectedItem();

    switch (searchType) {
    case 0: {
      rc = curBrandRec != null;

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_BRAND);
      }
      break;
    }

    case 2: { // User
      // The user id must be non-empty. When it is empty, the message is shown and rc stays false.
      user = pnl_USERENTRY.getUserId();
      if (user == null || user.length() == 0) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }

      rc = user != null && user.length() > 0;
      break;
    }

    case 3: { // Families
      rc = curGroupRec != null;

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_GROUP);
      }
      break;
    }

    case 9: { // Title
      title = ef_SEARCHARG.getText();
      // A title needs at least 3 characters. It is then wrapped in percent signs, so "abc" is
      // stored as "%abc%".
      if (title != null && title.length() > 2) {
	rc = true;
	title = "%" + title + "%";
      }

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      break;
    }

    case 11: { // Notes id
      notesId = ef_SEARCHARG.getText();

      // Only null is rejected, so any text, including an empty field, passes to run.
      if (notesId == null) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      else {
	rc = true;
      }

      break;
    }

    case 12: { // DocInd search
      try {
	// Accepts a comma list of integers with at most 20 entries. A 21st entry overflows the array,
	// and a token that does not parse, such as " 34" with a leading space, throws. Both are caught
	// and leave docInd null, which shows the message.
	String[]                pInputData = new String[20];
	int index=0;
	StringTokenizer         st = new StringTokenizer (ef_SEARCHARG.getText(), ",");

	// every entry must be a number
	while (st.hasMoreTokens())
	{
		pInputData[index]=st.nextToken();
		new Integer(pInputData[index]).intValue();

		index++;
	}

	docInd = ef_SEARCHARG.getText();
      }
      catch (Exception e) {
	docInd = null;
      }

      if (docInd == null) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      else {
	rc = true;
      }

      break;
    }

    case 19: { // Comment
      comment = ef_SEARCHARG.getText();

      // Comment and source searches need at least 2 characters.
      if (comment == null || comment.length() < 2) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      else {
	rc = true;
      }
		
      break;
    }

    case 20: { // Source
      source = ef_SEARCHARG.getText();

      if (source == null || source.length() < 2) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      else {
	rc = true;
      }
		
      break;
    }

    case 25: {	// Query
	queryText = ef_SEARCHARG.getText();

	// Any non-empty text is accepted for the query search type.
	if (queryText != null && queryText.length() > 0) {
		rc = true;
	}
	else {
		GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
	}

	break;
    }

	 case 29: { // BODY search
      body = ef_SEARCHARG.getText();

      // Body text needs at least 2 characters and no HTML. After wrapping, inputs shorter than 7
      // characters, meaning 2 to 4 typed characters, are also rejected if they contain THE, AT or
      // AND. For example "cat" becomes "%cat%", length 5, and is refused because it contains AT.
      if (body != null && body.length() >= 2) {
	rc = true;
	body = "%" + body + "%";
	rc = !Text.containsHTML(body);

	if (body.length() < 7) {
	  if (rc) {
	    rc = body.toUpperCase().indexOf("THE") == -1;
	  }

	  if (rc) {
	    rc = body.toUpperCase().indexOf("AT") == -1;
	  }

	  if (rc) {
	    rc = body.toUpperCase().indexOf("AND") == -1;
	  }
	}
      }

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
      }
      break;
    }

	 case 30: { // Category
      // A category search needs both a brand and a real category record. The category message is
      // shown whenever either one is missing.
      rc = curBrandRec != null;

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_BRAND);
      }
      else {
	rc = curCategoryRec != null;
      }

      if (!rc) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_CATEGORY);
      }
      break;
    }

		case 33: { // File attachments search
	    // File attachment text must be longer than 3 characters, so "abcd" is the shortest
	    // accepted input.
	    if(ef_SEARCHARG.getText() == null || ef_SEARCHARG.getText().length() <= 3) {
		GUISystem.printBox(this, STR_INFO, STR_MUST_ENTER_VALUE);
	    }
	    else {
		rc = true;
	    }
		
	    break;
	}

    }

    if (rc) {
      // After the type-specific checks pass, a search that needs a document type still fails if
      // none is set. In the else branch the expression always comes out true.
      if (docTypeRequired && typeDocRec == null) {
	GUISystem.printBox(this, STR_INFO, STR_MUST_SELECT_DOC_TYPE);
	rc = false;
      }
      else {
	rc = (docTypeRequired && typeDocRec != null) || !docTypeRequired;
      }
    }

    return(rc);
  }

  /**
   * Doc view in progress...
   */
  public void docViewStarted(DocViewRec docViewRec) {
    // Called by viewRec when a query starts. It swaps in the wait panel and blocks input until
    // docViewStopped runs.
    showSearchBox(true);
  }

  /**
   * Doc view finished.
   * Display results.
   */
  public void docViewStopped(DocViewRec viewRec) {
  // The page size comes from the max-return property. For example, with 100 and 250 matches, the
  // first page shows Next only and the third page, at fromCount 200, shows Prev only.
  int maxReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);

    if (viewRec.getResults() != null) {
			int toInt = 0;
			boolean showNext = false, showPrev = false;

	// The table is emptied and refilled with just the rows of the current page.
	cnr_DOCS.removeAll();
	cnr_DOCS.add(viewRec.getResults());

	if (viewRec.actualCount > maxReturn) showNext = true;
	// Next is hidden once fromCount has reached actualCount minus one page. With 250 matches and a
	// page of 100, that happens from fromCount 150 onward.
	if (viewRec.fromCount >= viewRec.actualCount - maxReturn) showNext = false;
	if (viewRec.fromCount > 0) showPrev = true;

			prevNextPanel.showPrev(showPrev);
			prevNextPanel.showNext(showNext);

	cnr_DOCS.invalidate();
	cnr_DOCS.doLayout();
	// The end of the range is the start plus the rows actually returned, so the last page of 250
	// reads "200 - 250 of 250".
	toInt = viewRec.fromCount + viewRec.getResults().size();
	((TitledBorder)brd_DOCS.getBorder()).setTitle(Str.getStr(STR_DOCUMENTS) + "  " + viewRec.fromCount + " - " + toInt + " of " + viewRec.actualCount);
	brd_DOCS.repaint();

    }
    
    // The wait panel is removed and input is allowed again even when the view returned no result
    // vector.
    showSearchBox(false);
  }

  /**
   * Disable controls in the info window.
   */
  private void showSearchBox(boolean	show) {
    // Swaps the find panel for the wait panel and sets allowInput to the opposite of show, which
    // makes actionPerformed a no-op during a search.
    brd_SEARCHING.setVisible(show);
    brd_FIND.setVisible(!show);

    allowInput = !show;
  }

  /**
   * A selection event from the document table is treated as a Select, which passes the selection
   * to the listener and closes the dialog.
   */
  public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == cnr_DOCS) {
			select();
		}
  }

  /**
   * Save the list settings and hide the window.
   */
  private void closeWindow() {
    // Column widths are saved before hiding. The dialog is not disposed, so the static instance
    // keeps its state for the next time it is shown.
    PropertySystem.putDetailList(PROPERTY_DOCUMENT_COLUMN_WIDTHS, cnr_DOCS);
    setVisible(false);
  }

  /**
   * Nothing happens if saveData rejects the input. Otherwise paging is reset before the thread
   * starts, so the query fetches from the first row.
   */
  private void find() {
    if (saveData()) {
			newSearch();

			if (!selectedAll) {
				new Thread(this, THREAD_SEARCH).start();
			} else {
				new Thread(this, THREAD_SEARCH_ALL).start();
			}
    }
  }

  /**
   * Refresh the list of group types based on brand selection
   */
  private void refreshFamilyList() {
    // Families are reloaded only while the family search type is active. setSearchFields calls
    // this again when that type is chosen, so a brand picked earlier still fills the list.
    if (curBrandRec != null && searchType == 3) {
      Vector		groupVec = Brands.getFamilies(curBrandRec);

      int		i = 0, 
			length = 0;

      cb_FAMILY.removeAllItems();

      if (groupVec != null) {
	length = groupVec.size();
	
	while (i < length) {
	  cb_FAMILY.addItem(groupVec.elementAt(i++));
	}
      }
    }
  }

  private void refreshCategoryList() {
    if (curBrandRec != null) {
      // The categories for the chosen brand are passed through QuickSort and then copied into
      // categoryModel, which replaces the placeholder entry.
      Vector	data = DocCategory.getDocumentCategories(curBrandRec.getInd());

      new QuickSort(data);
      WinUtil.setListData(data, categoryModel);
    }
  }

  /**
   * Listener functions.
   */
  public void windowActivated(WindowEvent e) {
  }
  
  public void windowDeactivated(WindowEvent e) {
  }

  /**
   * DO_NOTHING_ON_CLOSE is set in run, so the close box only hides the dialog here and keeps the
   * instance for reuse.
   */
  public void windowClosing(WindowEvent e) {
    setVisible(false);
  }

  public void windowClosed(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowOpened(WindowEvent e) {
  }

  /**
   * Builds the vector handed to the listener from either the bookmark tree or the table, and
   * closes the dialog only when a vector was produced.
   */
  private void select() {
    Vector       vec = null;

    if (showingBookmarks) {
      try {
	// A missing tree selection throws here. The exception is logged and vec stays null, so nothing
	// is sent and the dialog stays open.
	StringTreeNode inode = (StringTreeNode)bookmarkTree.getSelectionPath().getLastPathComponent();

	if (inode != null) {
	  Bookmark  bookmark = (Bookmark)inode.getData();
	  // A non-folder node sends the data of every selected tree path. A folder node sends the
	  // bookmarks stored under the folder's description instead.
	  if (!bookmark.isFolder()) {
	    TreePath[] treePath = bookmarkTree.getSelectionPaths();
	    vec = new Vector (1, treePath.length);
	    for (int i = 0; i < treePath.length; i++) {
	      vec.addElement(((StringTreeNode)treePath[i].getLastPathComponent()).getData());
	    }
	  } else {
	    vec = BookmarkSystem.getBookmarks(bookmark.getDescript());
	  }
	}
      }
      catch (Exception e) {
	LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      }
    } else {
      // In table mode the table's selection is sent. When it is null the dialog stays open.
      vec = cnr_DOCS.getSelection();
      if (vec != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Select Action from SelectDocDlg returning " + vec.size() + " Elements");
      }
    }
    
    if (vec != null) {
      // The listener is optional. Without one, a valid selection still closes the dialog.
      if (listener != null) {
	LogSystem.log(LogSystem.LOG_ALWAYS, "Sending Listener " + vec.size() + " Documents");
	listener.selectDocComplete(vec);
      }

      closeWindow();
    }
  }

	public void dispose() { }

  private void copyToClip() {
    // Places the selected row's filename with ".html" appended on the system clipboard. With no
    // row selected nothing is copied.
    DocumentRow documentRow = (DocumentRow)cnr_DOCS.getSelectedItem();

    if (documentRow != null) {
      StringSelection         urlLink = new StringSelection(documentRow.
	getFilename() + ".html");
      Clipboard               cp = Toolkit.getDefaultToolkit().
	getSystemClipboard();

      // The dialog is passed as clipboard owner, and its lostOwnership has an empty body.
      cp.setContents(urlLink, this);
    }
  }

  public void lostOwnership(Clipboard cp, Transferable contents) {
  }

  /**
   * There is room for one listener only, so adding a second one replaces the first.
   */
  public void addSelectDocListener(SelectDocListener listener) {
    this.listener = listener;
  }

	/**
	 * Returns null until the first dialog has run initialize.
	 */
	public static SelectDocDlg getInstance() {
		return instance;
	}

  /**
   * Clears the single listener whatever argument is passed.
   */
  public void removeSelectDocListener(SelectDocListener listener) {
    this.listener = null;
  }

  private String formulateQueryTextSQL() {
    GUISystem.printBox("ERROR", "NOT IMPLEMENTED formulateQueryText");
    return null;
  }

  private String cleanToken(String token) {
    token = Text.replaceAllStrInStr(token, "?", "");
    token = Text.replaceAllStrInStr(token, "'", "");
    token = Text.replaceAllStrInStr(token, ",", "");
    token = Text.replaceAllStrInStr(token, ".", "");
    token = Text.replaceAllStrInStr(token, "'", "");
		
    return(token.trim());
  }

	/**
	 * Moves back one page, clamped at zero, before refreshing. For example, with a page size of
	 * 100, fromCount 150 becomes 50. Because 50 is under one page, Next is hidden, and it is then
	 * shown again when the total exceeds one page.
	 */
	public void showPrevDocs() {
	int maxRecordReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);

		// directionInd is set to 1 for backward and 2 for forward before each refresh.
		viewRec.directionInd = 1;

		if (viewRec.fromCount < maxRecordReturn) {
			viewRec.fromCount = 0;
		}
		else {
			viewRec.fromCount -= maxRecordReturn;
		}

		if (viewRec.fromCount < maxRecordReturn) {
			prevNextPanel.showNext(false);
		}
		if (viewRec.actualCount > maxRecordReturn) {
			prevNextPanel.showNext(true);
		}
		viewRec.refresh();
	}

	public void showNextDocs() {

	int maxRecordReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);

		viewRec.directionInd = 2;
		// Advances by one full page without checking the total. docViewStopped hides Next once the
		// new start reaches the last page.
		viewRec.fromCount += maxRecordReturn;
		viewRec.refresh();
		// Prev is shown at once because the new start is always past the first page.
		prevNextPanel.showPrev(true);
	}

	/**
	 * Returns the index of the last specific language chosen, or -1 if none has been. Choosing
	 * "ALL" afterwards does not change it.
	 */
	public int getSelectedLanguage() {
		return selectedLangInd;
	}
}
