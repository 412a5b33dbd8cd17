/*
 * Runs a modal product search and hands back the matching ProductRow objects. The user picks a
 * field, enters a value or fills one of the entry panels, and may narrow the search by geography
 * and country. Find, or Enter in the text field, disables the buttons and starts a worker thread
 * named SA or SS. run() uses that name to call search(), which builds and runs one SQL query
 * against the PRODUCT or PRODRAFT tables, or searchFromSelection(), which filters the product
 * vector given to the constructor in memory. Both fill foundVec, which getResult() returns once
 * the blocking modal setVisible(true) call ends.
 */
package com.ibm.nzna.projects.qit.product.gui;

import com.ibm.nzna.projects.common.quest.product.ProductRow;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeCustomerRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOfferingRec;
import com.ibm.nzna.projects.common.quest.type.TypeWarrantyRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.CustomerEntryPanel;
import com.ibm.nzna.projects.qit.gui.OfferingEntryPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.projects.qit.gui.WarrantyEntryPanel;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.manager.views.ViewUtil;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements Runnable so the same instance serves as the body of both search threads; the thread
 * name, not a field, decides which search runs. The constant interfaces supply the string keys and
 * length limits used unqualified throughout.
 */
public class ProductSearchDlg extends JDialog
implements Runnable, AppConst, ProductConst, ActionListener, ListSelectionListener, WindowListener,
		DataLengths
{
	private JLabel st_FIELDTOSEARCH = null;

	private JLabel st_SEARCHFOR = null;

	private JLabel st_GEO = null;

	private JLabel st_COUNTRY = null;

	/**
	 * Free-text search value. refreshSearchFields replaces its Document whenever the selected
	 * field changes, so the input mask and maximum length follow the field.
	 */
	private JTextField ef_SEARCH = null;

	/**
	 * When unchecked, search() wraps each argument that has no % in % on both sides so it matches
	 * anywhere; searchFromSelection never reads it.
	 */
	private JCheckBox ck_EXACTMATCH = null;

	/**
	 * Groups the two radio buttons so only one of search-all or search-selection can be selected
	 * at a time.
	 */
	private ButtonGroup schGroup = null;

	private JRadioButton rb_SEARCHALL = null;

	/**
	 * Enabled only when a product vector was passed to the constructor; otherwise search-all stays
	 * the only choice.
	 */
	private JRadioButton rb_SEARCHSEL = null;

	private ButtonPanel buttonPanel = null;

	private DButton pb_FIND = null;

	private DButton pb_CANCEL = null;

	private DButton pb_HELP = null;

	/**
	 * Geography records with the world-wide entry at index 0; a selection change here reloads
	 * list_COUNTRY through getCountryFromGeo.
	 */
	private JList list_GEO = null;

	/**
	 * Country records with the All entry at index 0; search() reads its first selected value to
	 * choose how to filter by country.
	 */
	private JList list_COUNTRY = null;

	/**
	 * Field names from getSearchTypes. searchFromSelection switches on the selected index, and
	 * search() compares the selected string, so both depend on this list's order and text.
	 */
	private JList list = null;

	/**
	 * When checked, search() queries the PRODRAFT tables, adds stop-date, template and recycled
	 * filters, and leaves out the TYPECATINFO announce date.
	 */
	private JCheckBox ck_REQUEST = null;
	
	/**
	 * Shown in place of ef_SEARCH for the user-id field. All four entry panels share ef_SEARCH's
	 * bounds, so only one editor is visible at a time.
	 */
	private UserEntryPanel pnl_USERENTRY = null;

	private WarrantyEntryPanel pnl_WARRANTY = null;

	private OfferingEntryPanel pnl_OFFERING = null;
	
	private CustomerEntryPanel pnl_CUSTOMER = null;

	private String user = null;

	/**
	 * Positions of the fields in the list built by getSearchTypes. searchFromSelection compares
	 * the selected index against these, so reordering that list means renumbering these too.
	 */
	private static final int INDEX_PRODUCT_NUM = 0;

	private static final int INDEX_PRODUCT_IND = 1;

	private static final int INDEX_PART_NUM = 2;

	private static final int INDEX_DESCRIPTION = 3;

	private static final int INDEX_MACHINE = 4;

	private static final int INDEX_MODEL = 5;

	private static final int INDEX_USERID = 6;

	private static final int INDEX_PROJECT = 7;

	private static final int INDEX_BASE_MODEL = 8;
	
	private static final int INDEX_CUSTOMER = 9;
	
	private static final int INDEX_OFFERING = 10;
	
	private static final int INDEX_WARRANTY = 11;
	
	/**
	 * Most recently initialized dialog, set in initialize and returned by getInstance; each new
	 * dialog replaces the previous one.
	 */
	private static ProductSearchDlg instance = null;

	/**
	 * FindProductListener objects added through addFindProductListener and called in order by
	 * fireProductFindEvent.
	 */
	private Vector listenerVec = new Vector(1, 1);

	/**
	 * Products that search-selection filters in memory; null unless the Vector constructor was
	 * used.
	 */
	private Vector prodSelectVec = null;

	private boolean showRequests = true;

	/**
	 * Results of the last search. It is created on first use and cleared at the start of each
	 * search, so it holds only one search's rows; getResult returns it.
	 */
	private Vector foundVec = null;

	/**
	 * Thread names that double as the operation code: actionPerformed starts a thread with one of
	 * these names, and run() compares the current thread's name to them.
	 */
	private static final String THREAD_SEARCH_ALL = "SA";

	private static final String THREAD_SEARCH_SELECT = "SS";

	/**
	 * Modal dialog owned by the main window. With no product vector, search-selection is disabled
	 * and only the database search can run.
	 */
	public ProductSearchDlg()
	{
		super(MainWindow.getInstance(), Str.getStr(STR_PRODUCTSEARCH), true);
		initialize();
	}

	/**
	 * The flag is stored before initialize, so it is already set while the controls are built.
	 */
	public ProductSearchDlg(boolean showRequests2)
	{
		super(MainWindow.getInstance(), Str.getStr(STR_PRODUCTSEARCH), true);
		showRequests = showRequests2;
		initialize();
	}

	/**
	 * The vector has to be assigned before initialize, because createControls reads prodSelectVec
	 * to decide whether to enable the search-selection radio button.
	 */
	public ProductSearchDlg(Vector prodSelectVec2)
	{
		super(MainWindow.getInstance(), Str.getStr(STR_PRODUCTSEARCH), true);
		prodSelectVec = prodSelectVec2;
		initialize();
	}

	/**
	 * Sizes, centers and builds the dialog, records it as the shared instance and puts focus in
	 * the search field; it always returns true.
	 */
	public boolean initialize()
	{
		Vector listeners = new Vector(1);
		setResizable(false);
		// The fixed 533 by 260 size has to be set before centering and before createControls,
		// which reads getSize to place the button panel.
		setSize(533, 260);
		addWindowListener(this);
		WinUtil.centerWindow(this);
		createControls();
		instance = this;
		listeners.addElement(this);
		ef_SEARCH.requestFocus();
		return (true);
	}

	/**
	 * Builds every control and loads the geography and country lists. It then wires listeners to
	 * the buttons, the text field and the three lists, and places everything with absolute bounds
	 * on a null layout.
	 */
	private void createControls()
	{
		Vector geo = (Vector) TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY).clone();
		pb_FIND = new DButton(Str.getStr(STR_FIND));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
		pb_HELP = new DButton(Str.getStr(STR_HELP));
		list = new JList(getSearchTypes());
		// The selection listener is attached further down, so this first selection fires no
		// refresh and ef_SEARCH keeps its default Document until the user picks another field.
		list.setSelectedIndex(0);
		st_FIELDTOSEARCH = new JLabel(Str.getStr(STR_FIELDTOSEARCH));
		st_SEARCHFOR = new JLabel(Str.getStr(STR_SEARCH_FOR));
		ef_SEARCH = new JTextField("", 20);
		ck_EXACTMATCH = new JCheckBox(Str.getStr(STR_EXACTMATCH));
		schGroup = new ButtonGroup();
		rb_SEARCHALL = new JRadioButton(Str.getStr(STR_SEARCHALL));
		rb_SEARCHSEL = new JRadioButton(Str.getStr(STR_SEARCHSEL));
		list_GEO = new JList();
		list_COUNTRY = new JList();
		st_GEO = new JLabel(Str.getStr(STR_GEOGRAPHY));
		st_COUNTRY = new JLabel((Str.getStr(STR_COUNTRY)));
		buttonPanel = new ButtonPanel();
		ck_REQUEST = new JCheckBox(Str.getStr(STR_SHOW_ONLY_DRAFTS));
		pnl_USERENTRY = new UserEntryPanel();
		pnl_OFFERING = new OfferingEntryPanel();	
		pnl_WARRANTY = new WarrantyEntryPanel();
		pnl_CUSTOMER = new CustomerEntryPanel();
		// setListData casts the list model to DefaultListModel, so both lists need this model
		// before they are filled.
		list_GEO.setModel(new DefaultListModel());
		list_COUNTRY.setModel(new DefaultListModel());
		// Index 0 of both lists holds the world-wide or All record, so a new dialog starts with no
		// geographic restriction.
		setListData(list_GEO, getGeo());
		list_GEO.setSelectedIndex(0);
		setListData(list_COUNTRY, getCountry());
		list_COUNTRY.setSelectedIndex(0);
		GUISystem.setPreferredButton(pb_FIND);
		GUISystem.setPreferredButton(pb_HELP);
		GUISystem.setPreferredButton(pb_CANCEL);
		rb_SEARCHALL.setSelected(true);

		if (prodSelectVec != null)
			rb_SEARCHSEL.setEnabled(true);
		else
			rb_SEARCHSEL.setEnabled(false);

		pb_FIND.addActionListener(this);
		pb_HELP.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		ef_SEARCH.addActionListener(this);
		list.addListSelectionListener(this);
		list_GEO.addListSelectionListener(this);
		list_COUNTRY.addListSelectionListener(this);
		// With a null layout, each component's position and size come only from the setBounds
		// calls below.
		getContentPane().setLayout(null);
		JScrollPane pane = new JScrollPane(list);
		getContentPane().add(pane);
		// The layout pass below sets these same bounds again, where y reaches 24 as 5 + 19.
		pane.setBounds(5, 24, 200, 160);
		JScrollPane geoPane = new JScrollPane(list_GEO);
		getContentPane().add(geoPane);
		JScrollPane countryPane = new JScrollPane(list_COUNTRY);
		getContentPane().add(countryPane);
		getContentPane().add(st_FIELDTOSEARCH);
		getContentPane().add(st_SEARCHFOR);
		getContentPane().add(ck_EXACTMATCH);
		schGroup.add(rb_SEARCHALL);
		schGroup.add(rb_SEARCHSEL);
		getContentPane().add(rb_SEARCHALL);
		getContentPane().add(rb_SEARCHSEL);
		getContentPane().add(st_GEO);
		getContentPane().add(st_COUNTRY);
		getContentPane().add(ck_REQUEST);
		buttonPanel.add(pb_FIND);
		buttonPanel.add(pb_CANCEL);
		buttonPanel.add(pb_HELP);
		getContentPane().add(buttonPanel);
		getContentPane().add(pnl_USERENTRY);
		getContentPane().add(pnl_OFFERING);
		getContentPane().add(pnl_WARRANTY);
		getContentPane().add(pnl_CUSTOMER);
		getContentPane().add(ef_SEARCH);
		pnl_USERENTRY.setVisible(false);
		pnl_OFFERING.setVisible(false);
		pnl_WARRANTY.setVisible(false);
		pnl_CUSTOMER.setVisible(false);

		// Rows are 19 pixels tall and start 5 pixels from the top; the right-hand column starts at
		// x + 210 = 215.
		int x = 5;
		int y = 5;
		int rowHeight = 19;
		Dimension size = getSize();
		st_FIELDTOSEARCH.setBounds(x, y, 200, rowHeight);
		st_SEARCHFOR.setBounds(x + 210, y, 223, rowHeight);
		y += rowHeight;
		pane.setBounds(x, y, 200, 160);
		ef_SEARCH.setBounds(x + 210, y, 310, rowHeight);
		// Used while displaying UserEntryPanel
		pnl_USERENTRY.setBounds(x + 210, y , 310, rowHeight);
		// The four entry panels sit exactly over ef_SEARCH, and refreshSearchFields keeps at most
		// one of them visible.
		pnl_OFFERING.setBounds(x + 210, y , 310, rowHeight);	
		pnl_WARRANTY.setBounds(x + 210, y , 310, rowHeight);
		pnl_CUSTOMER.setBounds(x + 210, y , 310, rowHeight);
		
		y += rowHeight;
		ck_EXACTMATCH.setBounds(x + 210, y, 100, rowHeight);
		ck_REQUEST.setBounds(x + 310, y, 200, rowHeight);
		y += rowHeight;
		rb_SEARCHALL.setBounds(x + 210, y, 223, rowHeight);
		y += rowHeight;
		rb_SEARCHSEL.setBounds(x + 210, y, 223, rowHeight);
		// The geography and country rows use fixed coordinates. The search-selection radio sits at
		// y = 5 + 4 × 19 = 81 and ends at 100, so the geo row starts just below it at 102.
		st_GEO.setBounds(215, 102, 66, rowHeight);
		st_COUNTRY.setBounds(215, 150, 66, rowHeight);
		geoPane.setBounds(282, 102, 243, 40);
		countryPane.setBounds(282, 150, 243, 40);
		// The button panel sits 70 pixels above the bottom edge, which gives y = 260 − 70 = 190,
		// and spans the width less 15.
		buttonPanel.setBounds(5,size.height - 70, size.width - 15, 25);
		GUISystem.setPropertiesOnPanel(getContentPane());
	}

	/**
	 * Localized display names in INDEX_ order. search() compares the selected value against these
	 * same Str.getStr strings, so both searches depend on this list.
	 */
	private Vector getSearchTypes()
	{
		Vector vec = new Vector(1, 1);
		vec.addElement(Str.getStr(STR_PRODUCT_NUMBER));//model
		vec.addElement(Str.getStr(STR_PRODUCT_IND));//productind
		vec.addElement(Str.getStr(STR_PARTNUM));//partnum
		vec.addElement(Str.getStr(STR_DESCRIPTION));//desc
		vec.addElement(Str.getStr(STR_MACHINE));//machine
		vec.addElement(Str.getStr(STR_MODEL));//model description
		vec.addElement(Str.getStr(STR_USERID));//user
		vec.addElement(Str.getStr(STR_PROJECTNAME));//project
		vec.addElement(Str.getStr(STR_BASEMODEL));//base model
		vec.addElement(Str.getStr(STR_CUSTOMER));
		vec.addElement(Str.getStr(STR_OFFERING));
		vec.addElement(Str.getStr(STR_WARRANTY));
		return (vec);
	}

	/**
	 * Blocks in the modal setVisible call until the dialog is hidden or disposed, then returns
	 * foundVec. It is null if no search ran and empty if the last search found nothing.
	 */
	public Vector getResult()
	{
		setVisible(true);
		return (foundVec);
	}

	/**
	 * Handles Cancel, Find, Enter in the search field and Help; no other source is wired to this
	 * listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == pb_CANCEL)
		{
			// Hiding the dialog ends the blocking setVisible call in getResult, which then returns
			// whatever foundVec holds.
			setVisible(false);
		}

		else
			if (((e.getSource() == pb_FIND) || (e.getSource() == ef_SEARCH)) && pb_FIND.isEnabled())
			{
				// Disabling first makes the pb_FIND.isEnabled check reject a second Find or Enter
				// until the running search re-enables the buttons.
				enableGUI(false);
				if (rb_SEARCHALL.isSelected())
				{
					System.out.println("searchall is selected: " + rb_SEARCHALL.isSelected());
					// The thread name selects search() in run().
					new Thread(this, THREAD_SEARCH_ALL).start();
				}
				else
					if (rb_SEARCHSEL.isSelected())
					{
						System.out.println("searchSEL is selected: " + rb_SEARCHSEL.isSelected());
						new Thread(this, THREAD_SEARCH_SELECT).start();
					}
			}
			else
				if (e.getSource() == pb_HELP)
				{
					// Opens the help page for this dialog.
					HelpSystem.showHelp("Products/ProdSearch.html");
				}
	}

	/**
	 * Only the field list and the geography list react here. Country selection changes are read
	 * later, when search() builds the query.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getSource() == list)
		{
			refreshSearchFields();
		}
		else if (e.getSource() == list_GEO)
		{
			getCountryFromGeo();
		}

	}

	/**
	 * Shows the editor for the chosen field: ef_SEARCH with a mask and length limit for text
	 * fields, or one of the user, offering, warranty or customer panels. Each branch compares the
	 * localized display string, so one branch matches per call; setting a new Document drops any
	 * text already typed.
	 */
	private void refreshSearchFields()
	{
		// The value is null when the selection is cleared, and the method then leaves the editors
		// as they are.
		String searchType = (String) list.getSelectedValue();
		if (searchType == null)
			return;
		if (searchType.equals(Str.getStr(STR_PARTNUM)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			// Part numbers are forced to upper case and limited to the part-number length.
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PART_NUMBER));

		}
		if (searchType.equals(Str.getStr(STR_PRODUCT_NUMBER)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UPPER, LENGTH_PRODNUM));

		}
		if (searchType.equals(Str.getStr(STR_PRODUCT_IND)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			// The product indicator accepts digits only, because both searches parse it with
			// Integer.parseInt.
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_NUMERIC));

		}
		if (searchType.equals(Str.getStr(STR_MODEL)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			// Model, base model and machine use MaskDocument pattern masks given as strings, and
			// each mask is also given the text field itself.
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, "VVV", ef_SEARCH));

		}
		if (searchType.equals(Str.getStr(STR_BASEMODEL)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, "VVVVVVV", ef_SEARCH));
		}
		if (searchType.equals(Str.getStr(STR_MACHINE)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING, "VVVV", ef_SEARCH));
		}
		if (searchType.equals(Str.getStr(STR_DESCRIPTION)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_PRODDESC));
		}
		// For user id the text field is hidden, and both searches read pnl_USERENTRY.getUserId
		// instead of ef_SEARCH.
		if (searchType.equals(Str.getStr(STR_USERID)))
		{
			ef_SEARCH.setVisible(false);
			pnl_USERENTRY.setVisible(true);
			pnl_WARRANTY.setVisible(false);
			pnl_OFFERING.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
		}
		if (searchType.equals(Str.getStr(STR_OFFERING)))
		{
			ef_SEARCH.setVisible(false);
			pnl_OFFERING.setVisible(true);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
		}
		if (searchType.equals(Str.getStr(STR_WARRANTY)))
		{
			ef_SEARCH.setVisible(false);
			pnl_WARRANTY.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
		}
		if (searchType.equals(Str.getStr(STR_CUSTOMER)))
		{
			ef_SEARCH.setVisible(false);
			pnl_CUSTOMER.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
		}
		if (searchType.equals(Str.getStr(STR_PROJECTNAME)))
		{
			ef_SEARCH.setVisible(true);
			pnl_OFFERING.setVisible(false);
			pnl_USERENTRY.setVisible(false);
			pnl_WARRANTY.setVisible(false);
			pnl_CUSTOMER.setVisible(false);
			ef_SEARCH.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_PROJECT));
		}
		// Focus returns to ef_SEARCH even when a panel replaced it.
		ef_SEARCH.requestFocus();
	}

	/**
	 * Filters prodSelectVec in memory, keeping each product whose chosen field contains the typed
	 * value as a case-sensitive substring; it ignores the exact-match box and the geography and
	 * country lists. Each product is reread with readProduct(true) before it is tested. When the
	 * vector has products, it always disposes the dialog, which releases getResult.
	 */
	private void searchFromSelection()
	{
		ProductRow productRow = null;
		int returnCode = 0;
		String offering = null;
		String customer = null;
		boolean match = false;
		// Every argument is trimmed. Any non-empty one passes the guard below, but the switch uses
		// only the one that belongs to the selected field.
		String searchArg = ef_SEARCH.getText();
		if (searchArg != null)
			searchArg = searchArg.trim();
		System.out.println("searcharg1" + searchArg);
		String warrArg = pnl_WARRANTY.getDescript();
		if (warrArg != null)
			warrArg = warrArg.trim();
		String userArg = pnl_USERENTRY.getUserId();
		if (userArg != null)
			userArg = userArg.trim();
		String offeringArg = pnl_OFFERING.getDescript();
		if (offeringArg != null) 
			offeringArg = offeringArg.trim();
		String customerArg = pnl_CUSTOMER.getDescript();
		if (customerArg != null) 
			customerArg = customerArg.trim();
		// The same vector is reused across searches, so a caller holding it from getResult sees it
		// cleared here.
		if (foundVec == null)
		{
			foundVec = new Vector(10);
		}
		else
		{
			foundVec.removeAllElements();
		}
		enableGUI(false);

		if (list.isSelectionEmpty())
		{
			GUISystem.printBox("Info", "You must select a field to search");
		}
		else if ((searchArg != null && searchArg.length() > 0) || (userArg != null && userArg.length() > 0)
				|| (offeringArg != null && offeringArg.length() > 0) ||
				(customerArg != null && customerArg.length() > 0) ||
				(warrArg != null && warrArg.length() > 0))
		{
			// With no selected products nothing is searched, and the method falls through to
			// re-enable the buttons with the dialog still open.
			if (prodSelectVec != null && prodSelectVec.size() > 0)
			{
				int i = 0;
				int size = prodSelectVec.size();
				System.out.println("size" + prodSelectVec.size());
				while (i < size)
				{
					System.out.println("Testing1");
					productRow = (ProductRow) prodSelectVec.elementAt(i);
					if (productRow != null)
					{
						// returnCode is only printed; the row is tested whatever readProduct
						// returns.
						returnCode = productRow.readProduct(true);
					}

					System.out.println("returncode" + returnCode);

					// Switches on the list index, so it relies on getSearchTypes keeping the order
					// of the INDEX_ constants.
					switch (this.list.getSelectedIndex())
					{
					case INDEX_PRODUCT_NUM:
						if ((productRow.getProduct().getProdNum() != null))
						{
							// indexOf gives a plain substring test; for example, searching 12
							// matches product number A123.
							if (productRow.getProduct().getProdNum().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_PRODUCT_IND:
						if ((productRow.getProduct().getProductInd() != 0))
						{
							// The product indicator must equal the parsed number exactly, and rows
							// whose indicator is 0 are skipped.
							if (productRow.getProduct().getProductInd() == Integer.parseInt(searchArg))
								match = true;
						}
						break;
					case INDEX_PART_NUM:
						if ((productRow.getProduct().getPartNumber() != null))
						{
							if (productRow.getProduct().getPartNumber().toString().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_DESCRIPTION:
						if ((productRow.getProduct().getDescription() != null))
						{
							if (productRow.getProduct().getDescription().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_MACHINE:
						if ((productRow.getProduct().getMachine() != null))
						{
							if (productRow.getProduct().getMachine().toString().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_MODEL:
						if ((productRow.getProduct().getModel() != null))
						{
							if (productRow.getProduct().getModel().toString().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_USERID:
						if ((productRow.getProduct().getLastTouchedBy() != null))
						{
							// User search compares the user panel's id against the product's
							// last-touched-by value.
							if (productRow.getProduct().getLastTouchedBy().indexOf(userArg) != -1)
								match = true;
						}
						break;
					case INDEX_PROJECT:
						if ((productRow.getProduct().getProject() != null))
						{
							if (productRow.getProduct().getProject().toString().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_BASE_MODEL:
						if ((productRow.getProduct().getBaseModel() != null))
						{
							if (productRow.getProduct().getBaseModel().indexOf(searchArg) != -1)
								match = true;
						}
						break;
					case INDEX_CUSTOMER:
						// Customer, offering and warranty are stored as indicators. Each is
						// resolved through TypeList to its type record, and that record's
						// description is matched; a product whose indicator has no record is not
						// matched.
						int customerInd = productRow.getProduct().getCustomer();
						TypeCustomerRec customerRec = (TypeCustomerRec) TypeList.getInstance().objectFromInd(customerInd, TypeList.TYPE_CUSTOMER);
						if ((customerRec != null) && (customerRec.getDescript().indexOf(customerArg) != -1))
						{
							match = true;
						}
						break;
					case INDEX_OFFERING:
						int offeringInd = productRow.getProduct().getOffering();
						TypeOfferingRec offeringRec = (TypeOfferingRec) TypeList.getInstance().objectFromInd(offeringInd, TypeList.TYPE_OFFERING);
						if ((offeringRec != null) && (offeringRec.getDescript().indexOf(offeringArg) != -1))
						{
							match = true;
						}
						break;
					case INDEX_WARRANTY:
						int warrantyInd = productRow.getProduct().getWarranty();
						TypeWarrantyRec warrantyRec = (TypeWarrantyRec) TypeList.getInstance().objectFromInd(warrantyInd, TypeList.TYPE_WARRANTY);
						if ((warrantyRec != null) && (warrantyRec.getDescript().indexOf(warrArg) != -1))
						{
							match = true;
						}
						break;
					}
					// match is reset after each row so a hit on one product does not carry over to
					// the next.
					if (match){
						foundVec.addElement(prodSelectVec.elementAt(i));
					}
					match = false;	
					i++;
				}

				// The no-results message is shown before disposing, so getResult then returns an
				// empty vector.
				if (foundVec == null || foundVec.size() == 0)
					GUISystem.printBox(STR_INFO, STR_NO_RESULTS_FROM_SEARCH);

				// Returning here skips the final enableGUI, since the dialog has already been
				// disposed.
				dispose();
				return;
			}
		}
		else
		{
			// Every argument was empty: the user is told, and the dialog closes with foundVec
			// empty.
			GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			dispose();
		}
		enableGUI(true);
	}

	/**
	 * Builds one SQL SELECT from the chosen field, the argument, the draft flag and the geography
	 * and country selection, runs it, and turns each row into a ProductRow in foundVec, which is
	 * then sorted. If rows are found the dialog is disposed; if none, it stays open with a
	 * message. On any exception the work is rolled back, an error is shown and the dialog closes.
	 */
	private void search()
	{
		// Held for the whole method and closed at the end, after both the success path and the
		// exception path.
		SQLMethod sqlMethod = new SQLMethod(1, "ProductSearchDlg.search", 5);
		String search = (String) list.getSelectedValue();
		String searchArg = ef_SEARCH.getText();
		String warrArg = pnl_WARRANTY.getDescript();
		String userArg = pnl_USERENTRY.getUserId();
		String offerArg = pnl_OFFERING.getDescript();
		String custArg = pnl_CUSTOMER.getDescript();
		boolean drafts = ck_REQUEST.isSelected();
		boolean exactMatch = ck_EXACTMATCH.isSelected();
		String operation = null;
		String warrOperation = null;
		String userOperation = null;
		String offerOperation = null;
		String custOperation = null;
		String fromClause = null;
		String stdFromClause = null;
		String selectClause = null;
		String query1 = null;
		String whereClause = "";
		boolean queryMachine = false;
		boolean queryModel = false;
		boolean queryProjectName = false;
		boolean queryCustomer = false;
		boolean queryOffering = false;
		boolean queryWarranty = false;
		boolean queryPartNumber = false;
		boolean queryProductind = false;
		boolean queryProdnum = false;
		boolean queryDesc = false;
		boolean queryUser = false;
		boolean queryBase = false;
		Vector geoVec = new Vector(1);
		String geoFromClause = "";
		String geoWhereClause = "";
		String countryFromClause = "";
		String countryWhereClause = "";
		
		// Each argument is trimmed before the non-empty check, so an input of only spaces counts
		// as empty.
		if (searchArg != null)
			searchArg = searchArg.trim();
		if (warrArg != null)
			warrArg = warrArg.trim();
		if (userArg != null)
			userArg = userArg.trim();
		if (offerArg != null)
			offerArg = offerArg.trim();
		if (custArg != null)
			custArg = custArg.trim();
		enableGUI(false);
		if (this.foundVec == null)
		{
			this.foundVec = new Vector(10);
		}
		else
		{
			this.foundVec.removeAllElements();
		}
		try
		{
			// The geography and country lists each need a selection. createControls selects index
			// 0 in both, so these messages appear only if the user clears a selection.
			if (list.isSelectionEmpty())
			{
				GUISystem.printBox("Info", "You must select a field to search");
			}
			else if (list_GEO.isSelectionEmpty())
			{
				GUISystem.printBox("Info", "You must select at least 1 geography");

			}
			else if (list_COUNTRY.isSelectionEmpty())
			{
				GUISystem.printBox("Info", "You must select at least 1 country");

			}
			else if ((searchArg != null && searchArg.length() > 0) || (userArg != null && userArg.length() > 0) ||
				(offerArg != null && offerArg.length() > 0) || (warrArg != null && warrArg.length() > 0) ||
				(custArg != null && custArg.length() > 0))
			{
				// Each argument goes through Text.cleanDBString, and then * becomes the SQL %
				// wildcard, so typing A*B means A%B.
				searchArg = Text.cleanDBString(searchArg);
				searchArg = Text.replaceAllStrInStr(searchArg, "*", "%");
				warrArg = Text.cleanDBString(warrArg);
				warrArg = Text.replaceAllStrInStr(warrArg, "*", "%");
				userArg = Text.cleanDBString(userArg);
				userArg = Text.replaceAllStrInStr(userArg, "*", "%");
				offerArg = Text.cleanDBString(offerArg);
				offerArg = Text.replaceAllStrInStr(offerArg, "*", "%");
				custArg = Text.cleanDBString(custArg);
				custArg = Text.replaceAllStrInStr(custArg, "*", "%");
				//Default exact match is unchecked
				if ((exactMatch == false))
				{
					// Without exact match, a value with no wildcard is wrapped, e.g. 1234 becomes
					// %1234%, while a value that already contains % is left alone. All five
					// arguments are wrapped even though only one is used, and an empty one becomes
					// %%.
					if (searchArg.indexOf("%") == -1)
					{
						searchArg = "%" + searchArg + "%";
					}
				}
				if ((exactMatch == false))
				{
					if (userArg.indexOf("%") == -1)
					{
						userArg = "%" + userArg + "%";
					}
				}
				if ((exactMatch == false))
				{
					if (offerArg.indexOf("%") == -1)
					{
						offerArg = "%" + offerArg + "%";
					}
				}
				if ((exactMatch == false))
				{
					if (custArg.indexOf("%") == -1)
					{
						custArg = "%" + custArg + "%";
					}
				}
				if ((exactMatch == false))
				{
					if (warrArg.indexOf("%") == -1)
					{
						warrArg = "%" + warrArg + "%";
					}
				}
				// LIKE is used whenever the final value contains %, so with exact match off it is
				// always LIKE; with exact match on, a typed * still gives LIKE, and otherwise = is
				// used.
				if (searchArg.indexOf("%") >= 0)
				{
					operation = "LIKE";
				}
				else
				{
					operation = "=";
				}

				if (warrArg.indexOf("%") >= 0)
				{
					warrOperation = "LIKE";
				}
				else
				{
					warrOperation = "=";
				}

				if (userArg.indexOf("%") >= 0)
				{
					userOperation = "LIKE";
				}
				else
				{
					userOperation = "=";
				}
				if (offerArg.indexOf("%") >= 0)
				{
					offerOperation = "LIKE";
				}
				else
				{
					offerOperation = "=";
				}
				if (custArg.indexOf("%") >= 0)
				{
					custOperation = "LIKE";
				}
				else
				{
					custOperation = "=";
				}

				// The draft select leaves out TCI.ANNOUNCEDATE because the draft from-clause has
				// no TYPECATINFO. Columns 1 to 13 are the same in both versions, and the
				// row-reading loop below depends on those positions.
				if (drafts)
					selectClause = "SELECT DISTINCT(PRODUCT.PRODUCTIND), PRODUCT.PRODNUM,  PRODUCT.DESCRIPTION, PRODUCT.CREATEDON, PRODUCT.CREATEDBY, "+
					"PRODUCT.LASTTOUCHEDBY, PRODUCT.LASTTOUCHEDON, PRODUCT.CHECKEDOUTBY, PRODUCT.PUBLISH, MD.DESCRIPTION AS MODEL, "+
				"M.DESCRIPTION AS MACHINE, P.DESCRIPTION AS PROJECT,TP.DESCRIPTION AS PRODTYPE ";
				else
					selectClause = "SELECT DISTINCT(PRODUCT.PRODUCTIND), PRODUCT.PRODNUM,  PRODUCT.DESCRIPTION, PRODUCT.CREATEDON, PRODUCT.CREATEDBY, "+
						"PRODUCT.LASTTOUCHEDBY, PRODUCT.LASTTOUCHEDON, PRODUCT.CHECKEDOUTBY, PRODUCT.PUBLISH, MD.DESCRIPTION AS MODEL, "+
					"M.DESCRIPTION AS MACHINE, P.DESCRIPTION AS PROJECT,TP.DESCRIPTION AS PRODTYPE, TCI.ANNOUNCEDATE ";
				// Base where-clause shared by most fields; it ends in AND so one field condition
				// can be appended. MD is the category row joined through CATEGORY C, and M, F, B
				// and P are tied to it through PARENTCATIND. Drafts add stop-date, template and
				// recycled filters, while published rows join TYPECATINFO instead.
				if (drafts)
					whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
					"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
					"PRODUCT.STOPDATE IS NULL AND "+
					"PRODUCT.TEMPLATE = 'N' AND "+
					"PRODUCT.RECYCLED = 'N' AND "+
					"C.TYPECATIND = MD.TYPECATIND AND "+
					"MD.CATEGORYLEVEL IN ( 'model','partnum' ) AND "+
					"MD.PARENTCATIND = M.TYPECATIND AND "+
					"M.PARENTCATIND = F.TYPECATIND AND "+
					"P.PARENTCATIND = MD.TYPECATIND AND "+
					"F.PARENTCATIND = B.TYPECATIND AND ";
				else
					whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
					"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+					
					"C.TYPECATIND = MD.TYPECATIND AND "+
					"MD.CATEGORYLEVEL IN ( 'model','partnum' ) AND "+
					"MD.PARENTCATIND = M.TYPECATIND AND "+
					"M.PARENTCATIND = F.TYPECATIND AND "+
					"P.PARENTCATIND = MD.TYPECATIND AND "+
					"F.PARENTCATIND = B.TYPECATIND AND "+
					"MD.TYPECATIND  = TCI.TYPECATIND AND ";


				// The product indicator strips the % signs added above and parses the rest as an
				// int. A non-numeric value throws NumberFormatException, which the catch block at
				// the end handles.
				if (search.equals(Str.getStr(STR_PRODUCT_IND)))
				{
					if ((exactMatch == false))
					{
						searchArg = Text.replaceAllStrInStr(searchArg, "%", "");
					}
					int productInd = Integer.parseInt(searchArg.trim());
					whereClause = whereClause + " PRODUCT.PRODUCTIND = " + productInd + " ";
					queryProductind = true;
				}
				// Product number, model and part number replace the whole where-clause, so the
				// category level is narrowed to model or partnum alone instead of both.
				if (search.equals(Str.getStr(STR_PRODUCT_NUMBER)))
				{
					if (drafts)
						whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
						"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
						"PRODUCT.STOPDATE IS NULL AND "+
						"PRODUCT.TEMPLATE = 'N' AND "+
						"PRODUCT.RECYCLED = 'N' AND "+
						"C.TYPECATIND = MD.TYPECATIND AND "+
						"MD.CATEGORYLEVEL IN ( 'model' ) AND "+
						"MD.PARENTCATIND = M.TYPECATIND AND "+
						"M.PARENTCATIND = F.TYPECATIND AND "+
						"P.PARENTCATIND = MD.TYPECATIND AND "+
						"F.PARENTCATIND = B.TYPECATIND AND "+
						" PRODUCT.PRODNUM " + operation + " '" + searchArg + "' ";
					else
						whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
						"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
						"C.TYPECATIND = MD.TYPECATIND AND "+
						"MD.CATEGORYLEVEL IN ( 'model' ) AND "+
						"MD.PARENTCATIND = M.TYPECATIND AND "+
						"M.PARENTCATIND = F.TYPECATIND AND "+
						"P.PARENTCATIND = MD.TYPECATIND AND "+
						"F.PARENTCATIND = B.TYPECATIND AND "+
						"MD.TYPECATIND  = TCI.TYPECATIND AND "+
						" PRODUCT.PRODNUM " + operation + " '" + searchArg + "' ";

					queryProdnum = true;
				}
				else
					if (search.equals(Str.getStr(STR_MACHINE)))
						//Machine
					{
						// Machine and project append to the base clause, and they also require the
						// M or P category row to be at the machine or project level.
						whereClause = whereClause + " M.DESCRIPTION " + operation + " '" + searchArg + "' AND " + "M.CATEGORYLEVEL = '" + "machine" +
						"' ";
						queryMachine = true;
					}
					else
						if (search.equals(Str.getStr(STR_MODEL)))
						{
							if (drafts)
								whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
								"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
								"PRODUCT.STOPDATE IS NULL AND "+
								"PRODUCT.TEMPLATE = 'N' AND "+
								"PRODUCT.RECYCLED = 'N' AND "+
								"C.TYPECATIND = MD.TYPECATIND AND "+
								"MD.CATEGORYLEVEL IN ( 'model' ) AND "+
								"MD.PARENTCATIND = M.TYPECATIND AND "+
								"M.PARENTCATIND = F.TYPECATIND AND "+
								"P.PARENTCATIND = MD.TYPECATIND AND "+
								"F.PARENTCATIND = B.TYPECATIND AND "+											
								" MD.DESCRIPTION " + operation + " '" + searchArg + "' ";
							else
								whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
								"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
								"C.TYPECATIND = MD.TYPECATIND AND "+
								"MD.CATEGORYLEVEL IN ( 'model' ) AND "+
								"MD.PARENTCATIND = M.TYPECATIND AND "+
								"M.PARENTCATIND = F.TYPECATIND AND "+
								"P.PARENTCATIND = MD.TYPECATIND AND "+
								"F.PARENTCATIND = B.TYPECATIND AND "+
								"MD.TYPECATIND  = TCI.TYPECATIND AND "+
								"MD.DESCRIPTION " + operation + " '" + searchArg + "' ";
							queryModel = true;
						}
						else
							if (search.equals(Str.getStr(STR_PROJECTNAME)))
								//Project
							{
								whereClause = whereClause + " P.DESCRIPTION " + operation + " '" + searchArg + "' AND " + "P.CATEGORYLEVEL = '" +
									"project" + "' ";
								queryProjectName = true;
							}
							else
								if (search.equals(Str.getStr(STR_PARTNUM)))
								{
									if (drafts)
										whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
										"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
										"PRODUCT.STOPDATE IS NULL AND "+
										"PRODUCT.TEMPLATE = 'N' AND "+
										"PRODUCT.RECYCLED = 'N' AND "+
										"C.TYPECATIND = MD.TYPECATIND AND "+
										"MD.CATEGORYLEVEL IN ( 'partnum' ) AND "+
										"MD.PARENTCATIND = M.TYPECATIND AND "+
										"M.PARENTCATIND = F.TYPECATIND AND "+
										"P.PARENTCATIND = MD.TYPECATIND AND "+
										"F.PARENTCATIND = B.TYPECATIND AND "+
										" MD.DESCRIPTION " + operation + " '" + searchArg + "' ";
									else
										whereClause = "WHERE  PRODUCT.PRODUCTIND = C.PRODUCTIND AND "+
										"PRODUCT.TYPEPRODUCTIND = TP.TYPEPRODUCTIND AND "+
										"C.TYPECATIND = MD.TYPECATIND AND "+
										"MD.CATEGORYLEVEL IN ( 'partnum' ) AND "+
										"MD.PARENTCATIND = M.TYPECATIND AND "+
										"M.PARENTCATIND = F.TYPECATIND AND "+
										"P.PARENTCATIND = MD.TYPECATIND AND "+
										"F.PARENTCATIND = B.TYPECATIND AND "+
										"MD.TYPECATIND  = TCI.TYPECATIND AND "+
										"MD.DESCRIPTION " + operation + " '" + searchArg + "' ";
									queryPartNumber = true;
								}
								else
									if (search.equals(Str.getStr(STR_DESCRIPTION)))
										//Desc
									{
										whereClause = whereClause + " PRODUCT.DESCRIPTION " + operation + " '" + searchArg + "' ";
										queryDesc = true;
									}
									else
										if (search.equals(Str.getStr(STR_BASEMODEL)))
										{
											//Base Model
											whereClause = whereClause + " PRODUCT.BASEMODEL " + operation + " '" + searchArg + "' ";
											queryBase = true;
										}
										else
											if (search.equals(Str.getStr(STR_USERID)))
											{
												//User
												whereClause = whereClause + " PRODUCT.LASTTOUCHEDBY " + userOperation + " '" + userArg + "' ";
												queryUser = true;
											}
											else
												if (search.equals(Str.getStr(STR_CUSTOMER)))
													//Customer
												{
													// Customer, offering and warranty match the
													// description in their type table and join that
													// table to PRODUCT by indicator; the from-clause
													// built below adds the table itself.
													whereClause = whereClause + " TCU.DESCRIPTION " + custOperation + " '" + custArg + "' AND " +
														" TCU.TYPECUSTOMERIND = PRODUCT.TYPECUSTOMERIND ";
													queryCustomer = true;
												}
												else
													if (search.equals(Str.getStr(STR_OFFERING)))
														//Offering
													{
														whereClause = whereClause + " TO.DESCRIPTION " + offerOperation + " '" + offerArg + "' AND " +
															" TO.TYPEOFFERINGIND = PRODUCT.TYPEOFFERINGIND ";
														queryOffering = true;
													}
													else
														if (search.equals(Str.getStr(STR_WARRANTY)))
															// warranty
														{
															whereClause = whereClause + " TW.DESCRIPTION " + warrOperation + " '" + warrArg + "' AND " +
																" TW.TYPEWARRANTYIND = PRODUCT.TYPEWARRANTYIND ";

															queryWarranty = true;
														}

				// Picks one of four geography and country cases from the first selected entry of
				// each list. Indicator 6 and indicator 124 are the values given to the fallback
				// World-Wide geo and All country records built in getGeo and getCountry.
				if (whereClause != null)
				{
					//All geos and all countries: no restriction
					if ((((TypeGeoRec)list_GEO.getSelectedValue()).getInd() ==
						6) &&
						(((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd()
	                    == 124))
					{
						// Both lists are on their all entry, so no GEO or COUNTRY table is joined
						// and only the field condition applies.
						geoWhereClause = "";
					}
					//Get the geos for this country
					else if (((TypeGeoRec)list_GEO.getSelectedValue()).getInd() ==
						6 &&
						((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
						124)
					{
						
						// World-wide geo with specific countries: the geo filter uses each
						// selected country's own geo indicator plus 6, and the country filter
						// lists the country indicators. For example, countries 10 and 20, both in
						// geo 3, give GEOIND IN (3,3,6) and COUNTRYCODEIND IN (10,20).
						if (list_COUNTRY.getSelectedValues() != null)
						{
							//Construct from and where for geos and countries
							System.out.println("geoInd" + this.getGeoInd());
							System.out.println("countryInd" + this.getCountryInd());
							System.out.println("countryDes" + this.getCountryDescript());
							geoWhereClause = geoWhereClause +
							" AND GEO.GEOIND IN (" + this.getCountryGeoInd() + "," + 6 +
							") AND "+
							"GEO.PRODUCTIND = PRODUCT.PRODUCTIND ";
							countryWhereClause = countryWhereClause +
							" AND COUNTRY.COUNTRYCODEIND IN (" + this.getCountryInd() + ") AND "+
							"COUNTRY.PRODUCTIND = PRODUCT.PRODUCTIND ";
							
							if (drafts)
							{
								
								// The GEO and COUNTRY tables come from the same schema as the
								// products being searched.
								geoFromClause = geoFromClause + ", PRODRAFT.GEO GEO ";
								countryFromClause = countryFromClause + ", PRODRAFT.COUNTRY COUNTRY ";
								
							}
							else
							{
								geoFromClause = geoFromClause + ", PRODUCT.GEO GEO ";
								countryFromClause = countryFromClause + ", PRODUCT.COUNTRY COUNTRY ";
							}
						}
					}
					//Restrict by the selected geos only
					else if (((TypeGeoRec)list_GEO.getSelectedValue()).getInd() !=
						6 &&
						((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() ==
						124)
					{
						
						// Specific geos with the All country: only the geo join is built, listing
						// the selected geo indicators plus 6; for example, geos 2 and 4 give
						// GEOIND IN (2,4,6).
						if (list_GEO.getSelectedValues() != null)
						{
							//Construct from and where for geos
							System.out.println("geoDescript" + this.getGeoInd());
							
							geoWhereClause = geoWhereClause +
							" AND GEO.GEOIND IN (" + this.getGeoInd() + "," + 6 +
							") AND "+
							"GEO.PRODUCTIND = PRODUCT.PRODUCTIND ";
							
							if (drafts)
							{
								
								geoFromClause = geoFromClause + ", PRODRAFT.GEO GEO ";
								
								
							}
							else
							{
								geoFromClause = geoFromClause + ", PRODUCT.GEO GEO ";
								
							}
						}
					}
					// Get geos and countries for this combo
					else if (((TypeGeoRec)list_GEO.getSelectedValue()).getInd() !=
								6 &&
								((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124 && 
								list_GEO.getSelectedValues() != null &&
								list_COUNTRY.getSelectedValues() != null)
					{
						//Construct from and where for geos and countries
						System.out.println("geoInd" + this.getGeoInd());
						System.out.println("countryInd" + this.getCountryInd());
						System.out.println("countryDes" + this.getCountryDescript());
						// Specific geos and specific countries: both joins are built, with the geo
						// list taken from the geo selection rather than from the countries' own
						// geos.
						geoWhereClause = geoWhereClause +
						" AND GEO.GEOIND IN (" + this.getGeoInd() + "," + 6 +
						") AND "+
						"GEO.PRODUCTIND = PRODUCT.PRODUCTIND ";
						countryWhereClause = countryWhereClause +
						" AND COUNTRY.COUNTRYCODEIND IN (" + this.getCountryInd() + ") AND "+
						"COUNTRY.PRODUCTIND = PRODUCT.PRODUCTIND ";
						
						if (drafts)
						{
							
							geoFromClause = geoFromClause + ", PRODRAFT.GEO GEO ";
							countryFromClause = countryFromClause + ", PRODRAFT.COUNTRY COUNTRY ";
							
						}
						else
						{
							geoFromClause = geoFromClause + ", PRODUCT.GEO GEO ";
							countryFromClause = countryFromClause + ", PRODUCT.COUNTRY COUNTRY ";
						}
						
					}
														
					// For drafts the standard from-clause points at PRODRAFT tables but keeps
					// PRODUCT.TYPEPRODUCT, and it has no TCI, matching the draft select and
					// where-clauses.
					if (drafts)
					{
						stdFromClause = " FROM PRODRAFT.PRODUCT PRODUCT, PRODRAFT.TYPECATEGORY MD, "+
						"PRODRAFT.TYPECATEGORY M,  PRODRAFT.TYPECATEGORY P, "+
						"PRODRAFT.TYPECATEGORY F, PRODRAFT.TYPECATEGORY B,  "+
						"PRODRAFT.CATEGORY C, PRODUCT.TYPEPRODUCT TP ";

						// Product indicator searches ignore the geography and country filters
						// entirely.
						if (queryProductind)
						{
							fromClause = stdFromClause + whereClause;
						}
						// With a specific country the query becomes a UNION: one branch filtered
						// by geo, the other by country, each repeating the select and base
						// where-clause. A product matching either filter is returned, and UNION
						// drops rows that appear in both.
						if (queryProdnum || queryDesc || queryUser || queryBase)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause +
								" UNION ("+ selectClause + stdFromClause +
								countryFromClause + whereClause + countryWhereClause + " ) ";

							}
							//Don't search by country here
							else
							{
								// With the All country only the geo branch remains; geoFromClause
								// and geoWhereClause are empty when the geo is world-wide as well.
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause;
							}
						}
						// Category-based fields use the same UNION or geo-only structure as the
						// product fields above.
						if (queryMachine || queryModel || queryProjectName || queryPartNumber)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause +
								" UNION ("+ selectClause + stdFromClause +
								countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause;
							}

						}
						// Customer adds the TYPECUSTOMER table as TCU to the from-clause of both
						// branches, so the TCU join in the where-clause resolves in each.
						if (queryCustomer)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " + geoFromClause +
								whereClause + geoWhereClause + " UNION ( "+ selectClause +
								stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " +
								countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}

						// Offering and warranty follow the customer pattern, with TYPEOFFERING as
						// TO and TYPEWARRANTY as TW.
						if (queryOffering)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEOFFERING TO " + geoFromClause +
								whereClause + geoWhereClause +
								" UNION ( "+ selectClause + stdFromClause +
								", PRODUCT.TYPEOFFERING TO " + countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{

								fromClause = stdFromClause + ", PRODUCT.TYPEOFFERING TO " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}
						if (queryWarranty)
						{
							if ((((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124))
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEWARRANTY TW " + geoFromClause +
								whereClause + geoWhereClause + " UNION ( "+ selectClause +
								stdFromClause +
								", PRODUCT.TYPEWARRANTY TW " + countryFromClause + whereClause + countryWhereClause +
								" )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEWARRANTY TW " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}
					}
					else
					{
						// Published searches use the PRODUCT schema and include TYPECATINFO as
						// TCI. The branches below repeat the draft logic above case for case.
						stdFromClause = " FROM PRODUCT.PRODUCT PRODUCT, PRODUCT.TYPECATEGORY MD, "+
						                          "PRODUCT.TYPECATEGORY M,  PRODUCT.TYPECATEGORY P, "+
						                          "PRODUCT.TYPECATEGORY F, PRODUCT.TYPECATEGORY B,  "+
						                          "PRODUCT.CATEGORY C, PRODUCT.TYPEPRODUCT TP, PRODUCT.TYPECATINFO TCI ";
						if (queryProductind)
						{
							fromClause = stdFromClause + whereClause;
						}
						if (queryProdnum || queryDesc || queryUser || queryBase)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause +
								" UNION ("+ selectClause + stdFromClause +
								countryFromClause + whereClause + countryWhereClause + " ) ";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause;
							}
						}
						if (queryMachine || queryModel || queryProjectName || queryPartNumber)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause +
								" UNION ("+ selectClause + stdFromClause +
								countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + geoFromClause + whereClause + geoWhereClause;
							}
						}
						if (queryCustomer)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " + geoFromClause +
								whereClause + geoWhereClause + " UNION ( "+ selectClause +
								stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " +
								countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + ", PRODUCT.TYPECUSTOMER TCU " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}

						if (queryOffering)
						{
							if (((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124)
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEOFFERING TO " + geoFromClause +
								whereClause + geoWhereClause +
								" UNION ( "+ selectClause + stdFromClause +
								", PRODUCT.TYPEOFFERING TO " + countryFromClause + whereClause + countryWhereClause + " )";

							}
							//Don't search by country here
							else
							{

								fromClause = stdFromClause + ", PRODUCT.TYPEOFFERING TO " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}
						if (queryWarranty)
						{
							if ((((TypeCountryCodeRec) list_COUNTRY.getSelectedValue()).getInd() !=
								124))
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEWARRANTY TW " + geoFromClause +
								whereClause + geoWhereClause + " UNION ( "+ selectClause +
								stdFromClause +
								", PRODUCT.TYPEWARRANTY TW " + countryFromClause + whereClause + countryWhereClause +
								" )";

							}
							//Don't search by country here
							else
							{
								fromClause = stdFromClause + ", PRODUCT.TYPEWARRANTY TW " + geoFromClause +
								whereClause + geoWhereClause;
							}
						}
					}

					// Only the where-clause is logged, not the full query.
					LogSystem.log(LogSystem.LOG_ALWAYS, "Executing Product Search:" + whereClause);
					query1 = selectClause +  fromClause;
					// FOR FETCH ONLY marks the cursor as read-only for the database.
					query1 = query1 + " FOR FETCH ONLY ";
					Statement stmt = sqlMethod.createStatement();
					
					ResultSet rs = stmt.executeQuery(query1);
					while (rs.next())
					{
						// Column mapping: 1 is the indicator, 2 the product number, 3 the
						// description, 4 the created-on stamp, 6 the last-touched-by id (turned
						// into a name) and 7 the last-touched-on stamp. Column 5 is not passed,
						// and the dates are trimmed and formatted through DateSystem.
						ProductRow productRow = new ProductRow(rs.getInt(1), 0, rs.getString(2), rs.getString(3),
						                                                         DateSystem.prettyDateFromStamp(rs.getString(4).trim()),
																				 "", "", "",
						                                                         UserSystem.getNameFromUserId(rs.getString(6).trim()),
						                                                         DateSystem.prettyDateFromStamp(rs.getString(7).trim()),
						                                                         drafts);
						// A non-null checked-out-by value gets the lock image.
						if (rs.getString(8) != null) {
						productRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_PRODUCT_LOCK));
						}
						// A PUBLISH value of N gets the recycle-bin image; this call comes after
						// the lock image.
						if (rs.getString(9).equals("N")) {
						productRow.setImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.SMALL_RECYCLE_BIN));
						}

						// Project, product type, model and machine descriptions are set only when
						// their columns are non-null, and they are trimmed first.
						if (rs.getString(12) != null) {
														productRow.setProject(rs.getString(12).trim());
													}
						if (rs.getString(13) != null)
						{
             productRow.setProductType(rs.getString(13).trim());
						}
						if (rs.getString(10) != null) {
													productRow.setModelDesc(rs.getString(10).trim());
												}
						if (rs.getString(11) != null) {
													productRow.setMachineDesc(rs.getString(11).trim());
												} 
						// When the product number is null or the text NULL, the model description
						// from column 10 stands in as the product number.
						if ((rs.getString(2) == null) || (rs.getString(2).trim().equals("NULL")))
						{
							productRow.setProdNum(rs.getString(10).trim());
						}
												// Published rows carry the announce date from column
												// 14 as both the actual and the target date; drafts
												// have no column 14 and get their dates from
												// ViewUtil below.
												if (!drafts) {
													productRow.setActualDate(rs.getString(14));
													productRow.setTargetDate(rs.getString(14));
												}
											
						foundVec.addElement(productRow);
					}
					rs.close();
					// Draft announce dates are read in one pass over the found products after the
					// result set is closed.
					if (drafts)
						ViewUtil.readAnnounceDatesForProducts("PRODRAFT", foundVec, false);

					// Sort the vector alphabetically
					new QuickSort(foundVec);

					System.out.println("size" + foundVec.size());
					// Disposing only when rows were found keeps the dialog open for another try
					// when nothing matched.
					if (this.foundVec != null && this.foundVec.size() != 0)
						dispose();
					else
						GUISystem.printBox(STR_INFO, STR_NO_RESULTS_FROM_SEARCH);
				}
			}
			else
			{
				System.out.println("entered else");
				GUISystem.printBox(STR_INFO, STR_MUST_ENTER_VALUE);
			}
		}//closes try
		catch (Exception e)
		{
			// Any failure, including a bad number for the product indicator, is logged, rolled
			// back, reported, and the dialog closes. foundVec keeps any rows added before the
			// failure.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			sqlMethod.rollBack();
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			dispose();
		}
		// Runs after both success and failure, so the buttons are enabled again whether the dialog
		// is still open or was disposed.
		enableGUI(true);
		ef_SEARCH.requestFocus();
		sqlMethod.close();		
	}

	
	
	
	
	/**
	 * Toggles only the three buttons; the lists and text field stay editable while a search runs.
	 * The Find check in actionPerformed reads pb_FIND's state.
	 */
	private void enableGUI(boolean enable)
	{
		pb_FIND.setEnabled(enable);
		pb_HELP.setEnabled(enable);
		pb_CANCEL.setEnabled(enable);
	}

	private void removeAllListeners()
	{
		listenerVec.removeAllElements();
	}

	/**
	 * For this modal dialog, setVisible(true) blocks the caller until the dialog is hidden or
	 * disposed, and getResult relies on that.
	 */
	public void setVisible(boolean f)
	{
		super.setVisible(f);
	}

	/**
	 * Returns the dialog most recently initialized, or null before any has been built.
	 */
	public static ProductSearchDlg getInstance()
	{
		return (instance);
	}

	/**
	 * Runs on the worker thread started by actionPerformed; the thread's name selects the search,
	 * and any other name does nothing.
	 */
	public void run()
	{
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_SEARCH_ALL))
		{
			search();
		}
		else
			if (operation.equals(THREAD_SEARCH_SELECT))
			{
				searchFromSelection();
			}
	}

	/**
	 * Calls findProductComplete on each registered listener in order; a null vector notifies none.
	 * Each element is cast to FindProductListener, so only such listeners may be added.
	 */
	private void fireProductFindEvent(Vector vec)
	{
		int i = 0;
		int size = listenerVec.size();

		while ((vec != null) && (i < size))
		{
			((FindProductListener) listenerVec.elementAt(i)).findProductComplete(vec);
			i++;
		}
	}

	public void addFindProductListener(FindProductListener f)
	{
		// The same listener can be added twice and would then be notified twice.
		listenerVec.addElement(f);
	}

	public void removeFindProductListener(FindProductListener f)
	{
		listenerVec.removeElement(f);
	}

	/**
	 * Returns the country list sorted, with the world-wide record moved to the front. If TypeList
	 * has no such record, a fallback with indicator 124 and description All is used. It sorts and
	 * edits the vector TypeList returns.
	 */
	private Vector getCountry()
	{
		Vector vec = TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE);
		new QuickSort(vec);
		//removes the 'all' from the list if it is there
		vec.removeElement(TypeList.getInstance().objectFromInd(TypeList.COUNTRY_WORLD_WIDE,
			TypeList.TYPE_COUNTRYCODE));
		//creates the new 'all' so that it is at the top of the displayed list
		TypeCountryCodeRec allCountry = (TypeCountryCodeRec) TypeList.getInstance().
			objectFromInd(TypeList.COUNTRY_WORLD_WIDE, TypeList.TYPE_COUNTRYCODE);
		if (allCountry == null)
		{
			allCountry = new TypeCountryCodeRec(124,
				"All");

		}
		// Index 0 is where search() and the selectors expect the all entry.
		vec.add(0, allCountry);
		return (vec);
	}

	/**
	 * Rebuilds the country list from the selected geographies. World-wide gives all countries;
	 * otherwise the countries of the selected geos are combined and sorted, an All entry is put on
	 * top, and that entry is selected.
	 */
	private void getCountryFromGeo()
	{
		Vector geoSelectVec = null;
		TypeGeoRec geoRec = null;
		Vector countries = new Vector(10, 10);
		geoSelectVec = getGeoSelectVec();

		//is the selected list empty?  (this should never happen)
		if (geoSelectVec == null)
		{
			// With no geo selected, the country list is emptied.
			countries.trimToSize();
			setListData(list_COUNTRY, countries);
		}
		//If 'all' geo's are checked, then let the user select from all countries
		else if (((TypeGeoRec)list_GEO.getSelectedValue()).getInd() == 6)
		{
			// Only the first selected geo is checked for indicator 6, so a world-wide entry later
			// in a multi-selection falls to the per-geo branch.
			setListData(list_COUNTRY, getCountry());
			list_COUNTRY.setSelectedIndex(0);
		}
		//make sure that vector holds something, otherwise do nothing
		else if (geoSelectVec != null && geoSelectVec.size() > 0)
		{
			//go through each selected geo and get its countries and add
			//them to the country list
			for (int i = 0; i < geoSelectVec.size(); i++)
			{
				// Each selected geo adds its whole country vector.
				geoRec = (TypeGeoRec) geoSelectVec.elementAt(i);
				if (geoRec != null && geoRec instanceof TypeGeoRec)
				{

					// add array to vector
					int numCountries = geoRec.getCountryVec().size();
					countries.addAll(geoRec.getCountryVec());

				}
			}//end for

			if (countries != null && countries.size() > 0)
			{
				// Sort the vector alphabetically
				new QuickSort(countries);
			}
			// Same All fallback as getCountry, placed at index 0 so the first-entry checks in
			// search() find it.
			TypeCountryCodeRec allCountry =(TypeCountryCodeRec) TypeList.getInstance().
				objectFromInd(TypeList.COUNTRY_WORLD_WIDE, TypeList.TYPE_COUNTRYCODE);
			if (allCountry == null)
			{
				allCountry = new TypeCountryCodeRec(124,
					"All");

			}
			countries.add(0, allCountry);
			countries.trimToSize();
			setListData(list_COUNTRY, countries);
			// Selecting index 0 resets the country filter to All after every geography change.
			list_COUNTRY.setSelectedIndex(0);
		}
}

/**
 * Returns the geography list with the world-wide record first; the fallback record has indicator
 * 6. Unlike getCountry, this list is not sorted here.
 */
private Vector getGeo()
	{
		Vector vec = TypeList.getInstance().getTypeList(TypeList.TYPE_GEOGRAPHY);
		//removes the 'all' from the list if it is there
		vec.removeElement(TypeList.getInstance().objectFromInd(TypeList.GEO_WORLD_WIDE,
			TypeList.TYPE_GEOGRAPHY));
		//creates the new 'all' so that it is at the top of the displayed list
		TypeGeoRec allGeo = (TypeGeoRec) TypeList.getInstance().objectFromInd(TypeList.GEO_WORLD_WIDE,
			TypeList.TYPE_GEOGRAPHY);
		if (allGeo == null)
		{
			allGeo = new TypeGeoRec(6,
				"World-Wide");

		}
		vec.add(0, allGeo);
		return (vec);
	}

	/**
	 * Replaces the contents of a list whose model must be a DefaultListModel; a null data vector
	 * leaves the list empty. Removing the elements also clears the list's selection.
	 */
	public void setListData(JList list, Vector data)
	{
		int i = 0;
		int size;
		DefaultListModel model = (DefaultListModel) list.getModel();
		if (model != null)
		{
			model.removeAllElements();
			if (data != null)
			{
				i = 0;
				size = data.size();
				while (i < size)
				{
					model.addElement(data.elementAt(i++));
				}
			}
			else
				return;
		}
	}

	/**
	 * Returns the selected geographies as a new vector in list order, or null when nothing is
	 * selected; callers check for null before using the size.
	 */
	public Vector getGeoSelectVec()
	{
		Vector geoSelectVec = null;
		Object[] selectedGeo = list_GEO.getSelectedValues();

		if ((selectedGeo != null) && (selectedGeo.length > 0))
		{
			geoSelectVec = new Vector(selectedGeo.length);

			for (int d = 0; d < selectedGeo.length; d++)
			{
				try
				{
					Object object = (TypeGeoRec) selectedGeo[d];
					// It shouldn't be Null, but just In case
					if (object instanceof TypeGeoRec)
					{
						geoSelectVec.addElement(object);
					}
				}
				// This should NEVER happen.
				catch (ClassCastException cce)
				{
				}
			}

		}
		  return (geoSelectVec);
	}
	//returns a comma delimited list of geo ind's
	public String getGeoInd()
	{
		// Joins the selected geo indicators with commas; for example, selections 2 and 4 give 2,4.
		// It needs at least one selection, because trimming the last comma from an empty string
		// throws.
		String geoInds = "";
		if ((getGeoSelectVec() != null) && (getGeoSelectVec().size() > 0))
		{
			for (int i = 0; i < getGeoSelectVec().size(); i++)
			{
				// getGeoSelectVec is called again for each check and element, and it rebuilds the
				// vector from the list's current selection every time.
				geoInds += ((TypeGeoRec)getGeoSelectVec().elementAt(i)).getInd() + ",";
				
			}
		}
		//knock off the last comma
		geoInds = geoInds.substring(0, geoInds.length() - 1);
		return geoInds;
	}
	//returns a comma delimited list of geo descriptions
	public String getGeoDescript()
	{
		// Joins the selected geo descriptions with commas; like getGeoInd, it needs at least one
		// selection.
		String geos = "";
		if ((getGeoSelectVec() != null) && (getGeoSelectVec().size() > 0))
		{
			for (int i = 0; i < getGeoSelectVec().size(); i++)
			{
				geos += ((TypeGeoRec)getGeoSelectVec().elementAt(i)).getDescript() + ",";
			}
		}
		//knock off the last comma
		geos = geos.substring(0, geos.length() - 1);
		return geos;
	}

/**
 * Country counterpart of getGeoSelectVec: the selected country records in list order, or null when
 * none are selected.
 */
public Vector getCountrySelectVec()
	{
		Vector countrySelectVec = null;
		Object[] selectedCountry = list_COUNTRY.getSelectedValues();

		if ((selectedCountry != null) && (selectedCountry.length > 0))
		{
			countrySelectVec = new Vector(selectedCountry.length);

			for (int d = 0; d < selectedCountry.length; d++)
			{
				try
				{
					Object object = (TypeCountryCodeRec) selectedCountry[d];
					// It shouldn't be Null, but just In case
					if (object instanceof TypeCountryCodeRec)
					{
						countrySelectVec.addElement(object);
					}
				}
				// This should NEVER happen.
				catch (ClassCastException cce)
				{
				}
			}

		}
		  return (countrySelectVec);
	}
	//returns a comma delimited list of country ind's
	public String getCountryInd()
	{
		// Joins the selected country indicators with commas, e.g. 10,20; search() puts this inside
		// the COUNTRYCODEIND IN list, and it needs at least one selection.
		String countryInds = "";
		if ((getCountrySelectVec() != null) && (getCountrySelectVec().size() > 0))
		{
			for (int i = 0; i < getCountrySelectVec().size(); i++)
			{
				countryInds += ((TypeCountryCodeRec)getCountrySelectVec().elementAt(i)).getInd() + ",";
				
			}
		}
		//knock off the last comma
		countryInds = countryInds.substring(0, countryInds.length() - 1);
		return countryInds;
	}
	//returns a comma delimited list of country descriptions
	public String getCountryDescript()
	{
		// Joins the selected country descriptions with commas; search() only prints it.
		String countries = "";
		if ((getCountrySelectVec() != null) && (getCountrySelectVec().size() > 0))
		{
			for (int i = 0; i < getCountrySelectVec().size(); i++)
			{
				countries += ((TypeCountryCodeRec)getCountrySelectVec().elementAt(i)).getDescript() + ",";
			}
		}
		//knock off the last comma
		countries = countries.substring(0, countries.length() - 1);
		return countries;
	}
	//returns comma delimited list of geoInd's that correspond to the countries in the countryList
	public String getCountryGeoInd()
	{
		// Joins each selected country's geo indicator and keeps repeats, so two countries in geo 3
		// give 3,3. search() uses this for the geo filter when the world-wide geo is chosen.
		String countryGeoInds = "";
		if ((getCountrySelectVec() != null) && (getCountrySelectVec().size() > 0))
		{
			for (int i = 0; i < getCountrySelectVec().size(); i++)
			{
				countryGeoInds += ((TypeCountryCodeRec)getCountrySelectVec().elementAt(i)).getGeoInd() + ",";
			}
		}
		//knock off the last comma
		countryGeoInds = countryGeoInds.substring(0, countryGeoInds.length() - 1);
		return countryGeoInds;
	}
	
	
/**
 * Focus goes to the search field whenever the dialog opens or becomes active.
 */
public void windowOpened(WindowEvent e)
	{
			    this.ef_SEARCH.requestFocus();
			    
		    }

	  public void windowClosed(WindowEvent e)
		{
        }
		
		public void windowIconified(WindowEvent e)
		{
		}
		
		public void windowDeiconified(WindowEvent e)
		{
		}
		
		/**
		 * Left empty, so closing the window falls back to the JDialog default close operation,
		 * which hides the dialog and lets getResult return foundVec as it stands.
		 */
		public void windowClosing(WindowEvent e)
		{

		}
		
		public void windowActivated(WindowEvent e)
		{
			   this.ef_SEARCH.requestFocus();
			   
		}
		
		public void windowDeactivated(WindowEvent e)
		{
		}
    }
