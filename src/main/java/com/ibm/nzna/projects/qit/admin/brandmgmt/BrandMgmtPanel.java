/*
 * Swing administration panel for one brand's classification records: its families, the machines or
 * subcategories of the selected family, and the document categories and operating systems linked
 * to the brand. initialize builds the widgets, start attaches the close button to the parent
 * window, and refresh loads the four lists through Brands, DocCategory and TypeCategory. Every
 * button, link and checkbox reports to actionPerformed, which sends the event to an add, edit,
 * remove, move or sort handler; these write TypeCategory records and then reload the affected
 * list. Manual order is kept as per-record order numbers. The auto-sort state comes from the
 * brand's "family_sort", "doccat_sort" and "os_sort" child records, and from each family's
 * child-sort flag for machines. The list models, brandRec and parentDefWin are shared by all
 * handlers, and a renamed family is also pushed to a second database by updateClioFamily.
 */
package com.ibm.nzna.projects.qit.admin.brandmgmt;

import com.ibm.nzna.projects.common.quest.Constants;
import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.product.ProductSQL;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocCatRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeOperSystemRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.admin.AdminConst;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.dbgui.ProductDocumentDlg;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentDlg;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.MultiEntryDlg;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.UserEntryPanel;
import com.ibm.nzna.projects.qit.gui.UserEntryPanelListener;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DCheckBox;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.gui.JTreeDlg;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.ValueLabel;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 *	This panel allows Brand editing functions.
 *
 */
public class BrandMgmtPanel extends JPanel implements PrintPanel,
	PreviewPanel, Authority, UserEntryPanelListener, DocConst,
	ListSelectionListener, QuestPanel, AppConst, AdminConst,
	ActionListener, ProductConst {
	
	// holds parent AppDefaultWin
	private AppDefaultWin parentDefWin = null;
	
	// Action Buttons
	private HotLinkLabel
		addCategory = 		createActionHotLink(Str.getStr(STR_ADD)),
		removeCategory = 	createActionHotLink(Str.getStr(STR_REMOVE)),
		upCategory = 		createActionHotLink(Str.getStr(STR_UP)),
		downCategory = 		createActionHotLink(Str.getStr(STR_DOWN)),
		addOS = 			createActionHotLink(Str.getStr(STR_ADD_OS)),
		removeOS = 			createActionHotLink(Str.getStr(STR_REMOVE)),
		upOS = 				createActionHotLink(Str.getStr(STR_UP)),
		downOS = 			createActionHotLink(Str.getStr(STR_DOWN));
	/**
	 * Button rows shown under each list. initialize fills the family and machine rows only when
	 * the user holds the matching keyword authority, so without it those lists show no action
	 * links even though listeners are still attached.
	 */
	private ButtonPanel 
		familyAction = 		null,
		machineAction = 	null,
		categoryAction = 	null,
		osAction = 			null;
		
	private HotLinkLabel
		editBrandTCD = 		createActionHotLink(Str.getStr(STR_EDIT)),
		addFamily = 		createActionHotLink(Str.getStr(STR_ADD)),
		editFamily = 		createActionHotLink(Str.getStr(STR_EDIT)),
		removeFamily = 		createActionHotLink(Str.getStr(STR_DELETE));
	
	private HotLinkLabel 
		upFamily = 			createActionHotLink(Str.getStr(STR_UP)),
		downFamily = 		createActionHotLink(Str.getStr(STR_DOWN));
	private HotLinkLabel
		upMachine = 		createActionHotLink(Str.getStr(STR_UP)),
		downMachine = 		createActionHotLink(Str.getStr(STR_DOWN)),
		editMachine = 		createActionHotLink(Str.getStr(STR_EDIT));
		
	/**
	 * Each refresh method assigns a new model to one of these fields before putting it into its
	 * JList. Code must read the field, or list.getModel(), at the time of use; a model reference
	 * kept from before a refresh goes stale.
	 */
	private DefaultListModel
		familyListModel = new DefaultListModel(),
		categoryListModel = new DefaultListModel(),
		osListModel = new DefaultListModel(),
		machineListModel = new DefaultListModel();
	
	/**
	 * st_OCTITLE and st_Taxonomy show the brand's taxonomy code and description next to the title.
	 * refresh sets st_Taxonomy to "code/description" each time it runs.
	 */
	private JLabel
		st_TITLE = 				null,
		st_OCTITLE = 			null,
		st_Taxonomy = 			null;
		
	private ValueLabel
		vl_BPM = 				null;
	
	/**
	 * Entry field for the brand program manager. refresh fills it with the brand owner and
	 * disables it, and userSelected writes a chosen user back as the owner.
	 */
	private UserEntryPanel
		ef_BPM = 				null;

	/**
	 * Alphabetical-sort toggles, one per list. The family, category and OS boxes mirror the
	 * brand's sort records; the machine box mirrors the selected family's child-sort flag. While a
	 * box is ticked, enableInput keeps that list's up and down links disabled.
	 */
	private DCheckBox
		ck_AUTO_SORT_FAMILY = null,
		ck_AUTO_SORT_MACHINE = null,
		ck_AUTO_SORT_CATEGORY = null,
		ck_AUTO_SORT_OS = null;
	
	private JLabel
		st_FAMILY = 			null,
		st_MACHINE = 			null;
		
	private ActionButton
		pb_CLOSE = 				null;
		
	private JList
		lb_FAMILY = 		null,
		lb_MACHINE = 			null,
		lb_CATEGORY = 		 	null,
		lb_OS =					null;
		
	private JScrollPane
		scr_FAMILY =		 	null,
		scr_MACHINE =		 	null,
		scr_CATEGORY =	 		null,
		scr_OS = 				null;
		
	private JLabel
		st_CATEGORY = 			null,	
		st_OS = 				null;
		
	/**
	 * Brand whose children are edited. Every query and every new family, category or OS record is
	 * keyed on its getInd(), and editBrand and userSelected change it in place.
	 */
	private TypeCategoryRec
		brandRec = 				null;
		
	private JScrollPane scrollPane = null;
	/**
	 * Holds every visible widget with a null layout, so positions come only from doLayout. Print
	 * and preview render this panel rather than the outer scroll pane.
	 */
	private JPanel allComponentPanel = new JPanel();
	
	/**
	 * Questions shown by the name dialogs when the typed name already exists under the same
	 * parent. Answering yes accepts the name; answering no shows the dialog again.
	 */
	private String STR_CHECK_TAXONOMY_FAMILY = "This family name already exists. Do you wish to update only Taxonomy code and/or Taxonomy description";
	private String STR_CHECK_TAXONOMY_MACHINE = "This machine name already exists. Do you wish to update only Taxonomy code and/or Taxonomy description";
	private String STR_CHECK_TAXONOMY_SUBCATEGORY = "This subcategory name already exists. Do you wish to update only Taxonomy code and/or Taxonomy description";
		
	/**
	 *	Constructor
	 *
	 *	@param brandRec this is the Brand record we are editing families of.
	 */
	public BrandMgmtPanel(TypeCategoryRec brandRec) {
		// Only the record is stored here; no widget exists until initialize runs, and start and
		// refresh depend on both steps having happened.
		this.brandRec = brandRec;
	}
	
	/**
	 *	initialize method from QuestPanel
	 *
	 *	@return success
	 */
	public boolean initialize() {
		boolean isOption;
		
		// A brand that is an option holds subcategories instead of machines under its families.
		// This flag picks the label here, and actionPerformed makes the same check to pick the
		// edit dialog.
		isOption = Brands.isBrandOption(brandRec);
		
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE),
			ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
			Str.getStr(STR_CLOSE));

		st_TITLE = new JLabel(brandRec.toString());
		st_OCTITLE = new JLabel(" OC Taxonomy Code");
		st_Taxonomy = new JLabel(brandRec.getTaxonomyCode() == null? "":  
			(brandRec.getTaxonomyCode() + "/" + brandRec.getTaxonomyDescription())== null? "":
				brandRec.getTaxonomyDescription());
		ef_BPM = new UserEntryPanel();
		vl_BPM = new ValueLabel(Str.getStr(STR_BRAND_PROGRAM_MANAGER), ef_BPM);
		st_FAMILY = new JLabel(	Str.getStr(STR_FAMILY));
		st_MACHINE = new JLabel(isOption ? Str.getStr(STR_SUBCATEGORY) : Str.getStr(STR_MACHINE));
		st_CATEGORY = new JLabel(Str.getStr(STR_CATEGORY));
		st_OS = new JLabel(		Str.getStr(STR_OS));
		ck_AUTO_SORT_FAMILY = new DCheckBox(Str.getStr(STR_SORT_ALPHABETICAL));
		ck_AUTO_SORT_MACHINE = new DCheckBox(Str.getStr(STR_SORT_ALPHABETICAL));
		ck_AUTO_SORT_CATEGORY = new DCheckBox(Str.getStr(STR_SORT_ALPHABETICAL));
		ck_AUTO_SORT_OS = new DCheckBox(Str.getStr(STR_SORT_ALPHABETICAL));
		lb_FAMILY = new JList();
		lb_MACHINE =  new JList();	
		lb_CATEGORY =  new JList();
		lb_OS = new JList();
		scr_FAMILY =  new JScrollPane(lb_FAMILY);
		scr_MACHINE = new JScrollPane(lb_MACHINE);
		scr_CATEGORY =  new JScrollPane(lb_CATEGORY);
		scr_OS = new JScrollPane(lb_OS);
		familyAction =  new ButtonPanel();
		machineAction = new  ButtonPanel();
		categoryAction = new  ButtonPanel();
		osAction = new  ButtonPanel();
		
		vl_BPM.setBackground(Color.white);

		vl_BPM.setDescriptionWidth(100);
		setBackground(Color.white);
		st_TITLE.setFont(FontSystem.largeTitleFont);
		st_OCTITLE.setFont(FontSystem.largeTitleFont);
		st_Taxonomy.setFont(FontSystem.largeTitleFont);
		ck_AUTO_SORT_FAMILY.setBackground(Color.white);
		ck_AUTO_SORT_MACHINE.setBackground(Color.white);
		ck_AUTO_SORT_CATEGORY.setBackground(Color.white);
		ck_AUTO_SORT_OS.setBackground(Color.white);
		familyAction.setBackground(Color.white);
		categoryAction.setBackground(Color.white);
		machineAction.setBackground(Color.white);
		osAction.setBackground(Color.white);

		lb_FAMILY.setModel(familyListModel);
		lb_MACHINE.setModel(machineListModel);	
		lb_CATEGORY.setModel(categoryListModel);
		lb_OS.setModel(osListModel);
		allComponentPanel.setBackground(Color.white);

		
		// Listeners are attached to every link, including family and machine links that stay out
		// of the panel when the user lacks authority. Those links simply never receive clicks.
		ef_BPM.addUserEntryPanelListener(this);	
		pb_CLOSE.addActionListener(this);
		ck_AUTO_SORT_FAMILY.addActionListener(this);
		ck_AUTO_SORT_MACHINE.addActionListener(this);
		ck_AUTO_SORT_CATEGORY.addActionListener(this);
		ck_AUTO_SORT_OS.addActionListener(this);
		lb_FAMILY.addListSelectionListener(this);
		lb_MACHINE.addListSelectionListener(this);	
		lb_CATEGORY.addListSelectionListener(this);
		lb_OS.addListSelectionListener(this);
		upMachine.addActionListener(this);
		downMachine.addActionListener(this);
		editMachine.addActionListener(this);
		upFamily.addActionListener(this);
		downFamily.addActionListener(this);
		addFamily.addActionListener(this);
		removeFamily.addActionListener(this);
		editFamily.addActionListener(this);
		editBrandTCD.addActionListener(this);
		upCategory.addActionListener(this);
		downCategory.addActionListener(this);
		addCategory.addActionListener(this);
		removeCategory.addActionListener(this);
		upOS.addActionListener(this);
		downOS.addActionListener(this);
		addOS.addActionListener(this);
		removeOS.addActionListener(this);


		// The family edit links are added to their row only for users holding AUTH_FAMILY_KEYWORD.
		// The category and OS rows below are filled for every user.
		if(UserSystem.hasAuthority(AUTH_FAMILY_KEYWORD))
			{
			familyAction.add(addFamily);
			familyAction.add(editFamily);
			familyAction.add(removeFamily);
			familyAction.add(upFamily);
			familyAction.add(downFamily);
			}
		categoryAction.add(addCategory);
		categoryAction.add(removeCategory);
		categoryAction.add(upCategory);
		categoryAction.add(downCategory);

		if(UserSystem.hasAuthority(AUTH_MACHINE_KEYWORD))
			{
			machineAction.add(editMachine);
			machineAction.add(upMachine);
			machineAction.add(downMachine);
			}

		osAction.add(addOS);
		osAction.add(removeOS);
		osAction.add(upOS);
		osAction.add(downOS);
		
		// add the components to all component panel
		allComponentPanel.setLayout(null);
		// Children are added in no particular layout order, because doLayout sets every bound
		// explicitly.
		allComponentPanel.add(st_TITLE);
		allComponentPanel.add(st_OCTITLE);
		allComponentPanel.add(st_Taxonomy);
		allComponentPanel.add(editBrandTCD);
		allComponentPanel.add(st_FAMILY);
		allComponentPanel.add(st_CATEGORY);
		allComponentPanel.add(st_MACHINE);
		allComponentPanel.add(st_OS);
	
			{
			// The family sort checkbox is added only with family authority, so other users cannot
			// switch family auto-sort.
			if(UserSystem.hasAuthority(AUTH_FAMILY_KEYWORD))
				{
				allComponentPanel.add(ck_AUTO_SORT_FAMILY);
				}
			}
		allComponentPanel.add(scr_FAMILY);
		allComponentPanel.add(familyAction);
		allComponentPanel.add(ck_AUTO_SORT_CATEGORY);
		allComponentPanel.add(scr_CATEGORY);
		allComponentPanel.add(categoryAction);
	
			{
			if(UserSystem.hasAuthority(AUTH_MACHINE_KEYWORD))
				{
				allComponentPanel.add(ck_AUTO_SORT_MACHINE);
				}
			}
		allComponentPanel.add(scr_MACHINE);
		allComponentPanel.add(machineAction);

		allComponentPanel.add(ck_AUTO_SORT_OS);
		allComponentPanel.add(scr_OS);
		allComponentPanel.add(osAction);
		// A fixed preferred size of 400 by 550 is the extent the surrounding scroll pane uses for
		// its scroll bars, whatever the bounds doLayout assigns to the children.
		allComponentPanel.setMinimumSize(new Dimension(400,550));
		allComponentPanel.setPreferredSize(new Dimension(400,550));

		// The scroll pane is this panel's only child under BorderLayout, so it fills the panel.
		scrollPane = new JScrollPane(allComponentPanel);
		setLayout(new BorderLayout());
		add(scrollPane);

		return true;
	}
	
	/**
	 *	start method from QuestPanel.  Registers the close button with the
	 *	parent window and refreshes the panel.
	 */
	public void start() {
		// Must run after initialize, because pb_CLOSE is created there, and after the panel sits
		// in a window, because refresh and every handler use parentDefWin through setStatus and as
		// the owner of their dialogs.
		parentDefWin = GUISystem.getParentDefWin(this);
		parentDefWin.addActionComponent(this, pb_CLOSE);
		
		refresh();
	}
	
	/**
	 *	called to refresh this panel
	 */
	public void refresh() {
		// Families are loaded before machines because refreshMachines reads the family selection.
		// JList.setModel clears the selection, however, so after a full refresh no family is
		// selected and the machine list ends up empty through enableInput.
		parentDefWin.setStatus(Str.getStr(STR_REFRESHING));
		st_TITLE.setText(brandRec.toString());
		st_OCTITLE.setText("OC Taxonomy Code");
		st_Taxonomy.setText(brandRec.getTaxonomyCode() + "/" + brandRec.getTaxonomyDescription());
		ef_BPM.setText(brandRec.getOwner());
		// The owner field is display-only after every refresh, whatever state it had before.
		ef_BPM.setEnabled(false);
		refreshFamilies();
		refreshCategories();
		refreshMachines();
		refreshOS();
		
		// Recomputes which links are enabled from the selections left after the reload.
		this.enableInput(true);
		parentDefWin.setStatus(null);
	}
	
	/**
	 *	Refreshes the Families
	 */
	private void refreshFamilies() {
		TypeCategoryRec	familyRec = (TypeCategoryRec)	lb_FAMILY.getSelectedValue();
		Vector v;
		// Families are fetched for the brand, their display text is rebuilt by addTaxonomyInfo,
		// and the vector is sorted in place by QuickSort before being shown.
		Vector families = Brands.getFamilies(brandRec);
		families = addTaxonomyInfo(families);

		new QuickSort(families);
	    
		// A fresh model is filled and installed; installing it drops any previous family
		// selection.
		WinUtil.setListData(families, (familyListModel = new DefaultListModel()));
		lb_FAMILY.setModel(familyListModel);
		lb_FAMILY.invalidate();

		// set auto sort box
		v = TypeCategory.getChildCategories(brandRec.getInd(), 
			"family_sort");
		// The checkbox is ticked only when exactly one "family_sort" record exists and its
		// child-sort value is "Y". No record, several records or any other value leave it clear.
		if(v.size() == 1) {
			ck_AUTO_SORT_FAMILY.setSelected(((TypeCategoryRec) 
				v.elementAt(0)).getChildSort().equals("Y"));
		} else {
			ck_AUTO_SORT_FAMILY.setSelected(false);
		}
		revalidate();
	}
	
	/**
	 *	Refreshes the Machines
	 */
	private void refreshMachines() {
		Vector machines;
		// refresh the machine list according to whichever family is selected
		TypeCategoryRec	familyRec = (TypeCategoryRec)	lb_FAMILY.getSelectedValue();
		
		// With no family selected this method does nothing, so the previous machines stay until
		// enableInput replaces the model with an empty one.
		if(familyRec != null)
			{
			machines = Brands.getMachinesSubCategoriesFromFamily(familyRec.getInd());
			machines = addTaxonomyInfo(machines);
			
			new QuickSort(machines);

			ck_AUTO_SORT_MACHINE.setEnabled(true);
			// The machine sort box reflects the family record's own child-sort flag, not a
			// separate sort record.
			ck_AUTO_SORT_MACHINE.setSelected(familyRec.getChildSort().equals("Y"));
			
			WinUtil.setListData(machines, (machineListModel = new DefaultListModel()));
			lb_MACHINE.setModel(machineListModel);
		
			}
	}
	
	/**
	 *	Refreshes the Categories
	 */
	private void refreshCategories() {
		// Categories are always sorted for display; the auto-sort box only decides whether order
		// numbers are renumbered or zeroed when the list changes.
		Vector v;
		// refresh the categories list of the brand
	    v = DocCategory.getDocumentCategories(brandRec.getInd());
		new QuickSort(v);
	    
		WinUtil.setListData(v, (categoryListModel = new DefaultListModel()));
		lb_CATEGORY.setModel(categoryListModel);
		
		// set auto sort box
		v = TypeCategory.getChildCategories(brandRec.getInd(), 
			"doccat_sort");
		// Same rule as families: one "doccat_sort" record whose value is "Y" ticks the box, and
		// anything else clears it.
		if(v.size() == 1) {
			ck_AUTO_SORT_CATEGORY.setSelected(((TypeCategoryRec) 
				v.elementAt(0)).getChildSort().equals("Y"));
		} else {
			ck_AUTO_SORT_CATEGORY.setSelected(false);
		}
	}
	
	/**
	 *	Refreshes the Operating Systems
	 */
	private void refreshOS() {
		Vector v;
		// -1 marks that no default OS was found; defaultOS keeps a placeholder object so the
		// insert is only reached when a real match exists.
		int defaultOSLoc = -1;
		Object defaultOS = new Object();
		// refresh the operating systems list of the brand
		v = DocCategory.getOperatingSystems(brandRec.getInd());
		
		// sort the operating systems but leave the Default OS first.
		for (int i=0;i<v.size();i++) {
			// Linear search by description against the DEFAULT_OS constant; setting i to v.size()
			// ends the loop at the first match. For [A, DEF, B], defaultOSLoc becomes 1 and the
			// list is rebuilt as [DEF, A, B].
			if (((TypeCategoryRec) v.elementAt(i)).getDescript().equals(
				Constants.getStrConst("DEFAULT_OS"))) {
				defaultOS = v.elementAt(i);
				defaultOSLoc = i;
				i = v.size();
			}
		}
		// When present, the default OS is pulled out before sorting and put back at index 0, so it always heads
		// the list whatever its name sorts to. Other code relies on this: moveOSUp, moveOSDown,
		// resetOSList and zeroOSList all treat index 0 as the default OS.
		if (defaultOSLoc >= 0)
			v.removeElementAt(defaultOSLoc);
		new QuickSort(v);
		if (defaultOSLoc >= 0)
			v.insertElementAt(defaultOS,0);
	    
		// The model filled here keeps the default OS at index 0, which the OS move and renumber
		// code depends on.
		WinUtil.setListData(v, (osListModel = new DefaultListModel()));
		lb_OS.setModel(osListModel);

		// set auto sort box
		v = TypeCategory.getChildCategories(brandRec.getInd(), 
			"os_sort");
		if(v.size() == 1) {
			ck_AUTO_SORT_OS.setSelected(((TypeCategoryRec) 
				v.elementAt(0)).getChildSort().equals("Y"));
		} else {
			ck_AUTO_SORT_OS.setSelected(false);
		}
	}
	
	/**
	 *	Relayout the panel
	 */
	public void doLayout() {
		// Two-column grid scaled from this panel's width. For a width of 800, halfWidth is 385:
		// the left column starts at x 15 with width 365, and the right column starts at 420 with
		// width 345, ending at 765.
		Dimension			size = getSize();
		int					x = 15;
		int					y = 0;
		int					rowHeight = GUISystem.getRowHeight();
		int					halfWidth = (size.width / 2) - x;

		// Lays out the BorderLayout child, the scroll pane, before the inner panel's children
		// receive their absolute bounds.
		super.doLayout();
		
		st_TITLE.setBounds(x, y,  size.width - x * 2, rowHeight * 2);
		// The taxonomy label, its value and the brand edit link sit at fixed x positions of 250,
		// 500 and 1200, independent of the panel width; only the title and the two columns scale.
		st_OCTITLE.setBounds(250, y,  size.width - x * 2, rowHeight * 2);
		st_Taxonomy.setBounds(500, y,  size.width - x * 2, rowHeight * 2);
		editBrandTCD.setBounds(1200, y,  size.width - x * 2, rowHeight * 2);
		// With a row height of 20, the title band spans y 0 to 40 and the next row starts at 45
		// after the 5-pixel gap.
		y += rowHeight * 2;
		y += 5;
		
		vl_BPM.setBounds(x,			y, 250, rowHeight);
		y += rowHeight;
		
		// put the labels in
		st_FAMILY.setBounds(x,			y, halfWidth - 20, rowHeight);
		st_CATEGORY.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		y += rowHeight;
		
		// put the auto sort checkboxes in
		ck_AUTO_SORT_FAMILY.setBounds(x,			y, halfWidth - 20, rowHeight);
		ck_AUTO_SORT_CATEGORY.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		y += rowHeight;
		
		// Each list is ten rows tall. With a row height of 20 the upper lists start at y 105 and
		// end at 305.
		scr_FAMILY.setBounds(x, y, halfWidth - 20, rowHeight * 10);
		scr_CATEGORY.setBounds(halfWidth + x + 20, y, halfWidth - 
			x - 25, rowHeight * 10);
		y += rowHeight * 10;
		
		familyAction.setBounds(x, y, halfWidth - 20, rowHeight);
		categoryAction.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		// Two rows are skipped after the upper action links, leaving a blank row between the upper
		// and lower blocks.
		y += rowHeight * 2;

		// put the labels in
		st_MACHINE.setBounds(x,			y, halfWidth - 20, rowHeight);
		st_OS.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		y += rowHeight;

		ck_AUTO_SORT_MACHINE.setBounds(x,			y, halfWidth - 20, rowHeight);
		ck_AUTO_SORT_OS.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		y += rowHeight;
		
		// The lower lists mirror the upper block; with a row height of 20 they span y 385 to 585
		// and their links sit at 585.
		scr_MACHINE.setBounds(x, y, halfWidth - 20, rowHeight * 10);
		scr_OS.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight * 10);
		y += rowHeight * 10;
		
		machineAction.setBounds(x, y, halfWidth - 20, rowHeight);
		osAction.setBounds(halfWidth + x + 20, y, halfWidth - x - 25, rowHeight);
		y += rowHeight;
		
		
	}
	
	/**
	 *	getIcon method from QuestPanel.
	 *
	 *	@return the tree Icon used for this panel.
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.BRAND_MANAGEMENT_SMALL);
	}
	
	/**
	 *	getName method from QuestPanel.
	 *
	 *	@return the type name
	 */
	public String getName(){
		return Str.getStr(STR_BRAND_MANAGEMENT);
	}
	

	/**
	 *	getjComponent method from QuestPanel.
	 *
	 *	@return this.
	 */
	public JComponent getJComponent() {
		return this;
	}
	
	/**
	 *	shutdown method from QuestPanel.
	 *
	 *	@return true
	 */
	public boolean shutdown() {
		return true;
	}
	
	/**
	 *	actionPerformed calls the corresponding public method
	 */
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares the event source by identity against each control, and only the first
		// matching branch runs.
		if (e.getSource() == pb_CLOSE)
			GUISystem.getParentDefWin(this).closePanel(this, null);
		else if( e.getSource() == editBrandTCD)
			editBrand();
		else if( e.getSource() == removeFamily)
			removeFamily();
		else if( e.getSource() == ck_AUTO_SORT_FAMILY) {
			// The selection is read before refresh, because refresh installs a new family model
			// and that clears the selection.
			TypeCategoryRec selectedRec = ((TypeCategoryRec) lb_FAMILY.
				getSelectedValue());
			// Turning auto-sort on sets every family's order number to zero and writes it. Turning
			// it off renumbers the families 1..n in their current list order.
			TypeCategoryRec famSortRec = getSortRec("family_sort");
			if(famSortRec == null) {
				// nothing to store; refresh below sets the box back
			} else if(ck_AUTO_SORT_FAMILY.isSelected()) {
				famSortRec.setChildSort("Y");
				zeroCategoryList((DefaultListModel) lb_FAMILY.getModel());
			} else {
				famSortRec.setChildSort("N");
				resetCategoryList((DefaultListModel) lb_FAMILY.getModel());
			}
			// Reloads all four lists, which also sets the checkbox from the stored sort record.
			refresh();
			if(selectedRec != null) {
			// The selection is restored with the listener detached, and the machines of the
			// reselected family are then reloaded once.
			lb_FAMILY.removeListSelectionListener(this);
			lb_FAMILY.setSelectedValue(selectedRec, true);
			lb_FAMILY.addListSelectionListener(this);
			// Called directly because the listener was detached while the selection was restored,
			// so valueChanged did not reload the machines.
			refreshMachines();
			}
			this.enableInput(true);
		} else if( e.getSource() == ck_AUTO_SORT_MACHINE) {
			TypeCategoryRec
				familyRec = (TypeCategoryRec) lb_FAMILY.getSelectedValue();
			// familyRec comes from the family selection; enableInput enables this checkbox only
			// while a family is selected.
			if(ck_AUTO_SORT_MACHINE.isSelected()) {
				familyRec.setChildSort("Y");
				// Auto-sort on zeroes and saves each machine one by one; off renumbers the
				// machines 1..n through resetCategoryList.
				zeroMachineCategoryList(machineListModel);
			} else {
				familyRec.setChildSort("N");
				resetCategoryList(machineListModel);
			}
			refreshMachines();
			this.enableInput(true);
		} else if( e.getSource() == ck_AUTO_SORT_CATEGORY) {
			TypeCategoryRec catSortRec = getSortRec("doccat_sort");
			int rc = 0;
			// Without a sort record nothing is stored, and refresh below sets the box back.
			if(catSortRec != null) {
			if(ck_AUTO_SORT_CATEGORY.isSelected()) {
				catSortRec.setChildSort("Y");
				zeroCategoryList(categoryListModel);
			} else {
				catSortRec.setChildSort("N");
				resetCategoryList(categoryListModel);
			}
			// Only the category sort record is written here; rc stays 0 when there is no record,
			// so refresh still runs and the checkbox returns to its stored state.
			rc = catSortRec.writeToDatabase();
			}

			// A failed write skips the reload, so the list and checkbox keep the state the user
			// just set.
			if(rc == 0)
				refresh();
			this.enableInput(true);
		} else if( e.getSource() == ck_AUTO_SORT_OS) {
			TypeCategoryRec osSortRec = getSortRec("os_sort");
			int rc = 0;
			if(osSortRec == null) {
				// nothing to store; refresh below sets the box back
			} else if(ck_AUTO_SORT_OS.isSelected()) {
				osSortRec.setChildSort("Y");
				// For operating systems the sort record is written first, then the list is zeroed
				// or renumbered with the default OS held at index 0.
				rc = osSortRec.writeToDatabase();
				zeroOSList(osListModel);
			} else {
				osSortRec.setChildSort("N");
				rc = osSortRec.writeToDatabase();
				resetOSList(osListModel);
			}
			if(rc == 0)
				refresh();
			this.enableInput(true);
		} else if( e.getSource() == upFamily) {
			// The listener is detached during the move so the changed selection does not fire
			// valueChanged, which for families would reload the machine list mid-move.
			lb_FAMILY.removeListSelectionListener(this);
			moveCategoryUp(lb_FAMILY);
			lb_FAMILY.addListSelectionListener(this);
		} else if( e.getSource() == downFamily) {
			lb_FAMILY.removeListSelectionListener(this);
			moveCategoryDown(lb_FAMILY);
			lb_FAMILY.addListSelectionListener(this);
		} else if( e.getSource() == upMachine) {
			lb_MACHINE.removeListSelectionListener(this);
			moveCategoryUp(lb_MACHINE);
			lb_MACHINE.addListSelectionListener(this);
		} else if( e.getSource() == downMachine) {
			lb_MACHINE.removeListSelectionListener(this);
			moveCategoryDown(lb_MACHINE);
			lb_MACHINE.addListSelectionListener(this);
		} else if( e.getSource() == addFamily)
			addFamily();
		else if( e.getSource() == editFamily) 
			editFamily();
		else if( e.getSource() == editMachine) 
			{
				// Option brands keep subcategories under families, so the matching dialog and
				// duplicate check are chosen here.
				boolean isOption = Brands.isBrandOption(brandRec);
				if(isOption)
					editSubCategory();
				else
					editMachine();
			}
		else if( e.getSource() == upCategory) {
			// Category moves also renumber and save the whole list through resetCategoryList once
			// the item has moved.
			lb_CATEGORY.removeListSelectionListener(this);
			moveCategoryUp(lb_CATEGORY);
			lb_CATEGORY.addListSelectionListener(this);
		} else if( e.getSource() == downCategory) {
			lb_CATEGORY.removeListSelectionListener(this);
			moveCategoryDown(lb_CATEGORY);
			lb_CATEGORY.addListSelectionListener(this);
		} else if( e.getSource() == addCategory) {
			addCategory();
		} else if( e.getSource() == removeCategory) {
			removeCategory();
		} else if( e.getSource() == upOS) {
			lb_OS.removeListSelectionListener(this);
			moveOSUp(lb_OS);
			lb_OS.addListSelectionListener(this);
		} else if( e.getSource() == downOS) {
			lb_OS.removeListSelectionListener(this);
			moveOSDown(lb_OS);
			lb_OS.addListSelectionListener(this);
		} else if( e.getSource() == addOS) {
			addOS();
		} else if( e.getSource() == removeOS) {
			removeOS();
		}


	}
	
	/**
	 *	Handles catching any value changes
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only a finished family selection reloads the machines. enableInput runs on every event,
		// including the adjusting ones fired during a drag.
		if( !e.getValueIsAdjusting())
			if( e.getSource() == lb_FAMILY)
				refreshMachines();
		this.enableInput(true);
	}
	
	private void moveCategoryUp(JList list) {
		// Moves the selected entry one place in the model, then rewrites every entry's order
		// number so the stored order matches the list.
		WinUtil.moveItemUp(list);
		resetCategoryList((DefaultListModel) list.getModel());
		}
	
	private void moveCategoryDown(JList list) {
		WinUtil.moveItemDown(list);
		resetCategoryList((DefaultListModel) list.getModel());
	}
	
	private void moveOSUp(JList list) {
		// The default OS must stay at index 0, so an entry at index 1 may not move up past it. For
		// example, selecting the second entry and pressing up shows the notice and changes
		// nothing.
		if(list.getSelectedIndex()== 1)
			GUISystem.printBox(STR_INFO, STR_DEFAULT_OS_MUST_BE_FIRST_IN_LIST);
		else {
		WinUtil.moveItemUp(list);
		resetOSList((DefaultListModel) list.getModel());
		}
		}
	
	private void moveOSDown(JList list) {
		// The default OS at index 0 may not move down; every other entry moves and the list is
		// renumbered by resetOSList.
		if(list.getSelectedIndex() == 0)
			GUISystem.printBox(STR_INFO, STR_DEFAULT_OS_MUST_BE_FIRST_IN_LIST);
		else {
		WinUtil.moveItemDown(list);
		resetOSList((DefaultListModel) list.getModel());
		}
	}
	
	/**
	 * Nothing needs stopping, so the panel always agrees to stop.
	 */
	public boolean stop() {
		return true;
	}
	
	/**
	 *	Creates an action hot link label that does not show selection.
	 */
	private HotLinkLabel createActionHotLink(String text) {
		// Used by the field initializers, which run before the constructor body, to build every
		// action link with its selection highlight turned off.
		HotLinkLabel				hot = null;

		hot = new HotLinkLabel(text);
		hot.showSelection(false);

		return hot;
	}

	/**
	 *	resetCategoryList sets the category database order to the configuration
	 *	of the list, numbering the entries from 1
	 */
	private synchronized void resetCategoryList(DefaultListModel listModel) { 
		// begin counts
		int			orderNum = 1;
		// Entries are numbered from 1 in list order; a list of three gets 1, 2 and 3. Every
		// entry's toSQL text is joined into one batch.
		int			i = 0;
		// get size
		int			size = listModel.getSize();	
		StringBuffer sqlBuffer = new StringBuffer();
		
		// All up and down links are disabled and show a wait cursor while the batch runs, so a
		// second move cannot start meanwhile.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	
		upFamily.setEnabled(false);
		downFamily.setEnabled(false);
		upMachine.setEnabled(false);
		downMachine.setEnabled(false);
		upCategory.setEnabled(false);
		downCategory.setEnabled(false);
		upOS.setEnabled(false);
		downOS.setEnabled(false);
		
		upFamily.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downFamily.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upMachine.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downMachine.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upCategory.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downCategory.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upOS.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downOS.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// loop through list items
		for(;i < size; i++) {
			// change the order
			((TypeCategoryRec) listModel.elementAt(i)).setOrderNum(orderNum);
			// add to sql to update db
			sqlBuffer.append(((TypeCategoryRec) listModel.elementAt(i)).toSQL());
			// increment
			orderNum++;
		}
		// update db
		if(SqlRunner.sqlRunnerCode(1, sqlBuffer.toString()) != 0) {
			// A nonzero code from SqlRunner only raises a message box; the order numbers already
			// set on the records stay as they are.
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		// Re-enables the links according to the current selections and checkbox states, undoing
		// the blanket disable above.
		this.enableInput(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		upFamily.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downFamily.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upMachine.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downMachine.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upCategory.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downCategory.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upOS.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downOS.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}
	
	/**
	 *	resetOSList sets the OS database order to the configuration
	 *	of the list; the first entry (the default OS) always stays 0
	 */
	private synchronized void resetOSList(DefaultListModel listModel) { 
		// begin counts
		int			orderNum = 0;
		// The loop starts at 1, so the default OS at index 0 gets order 0 and is left out of the
		// SQL batch; only the other entries are written.
		int			i = 1;
		// get size
		int			size = listModel.getSize();	
		StringBuffer sqlBuffer = new StringBuffer();
		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));			
		upFamily.setEnabled(false);
		downFamily.setEnabled(false);
		upMachine.setEnabled(false);
		downMachine.setEnabled(false);
		upCategory.setEnabled(false);
		downCategory.setEnabled(false);
		upOS.setEnabled(false);
		downOS.setEnabled(false);

		upFamily.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downFamily.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upMachine.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downMachine.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upCategory.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downCategory.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		upOS.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		downOS.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// change default to 0
		((TypeCategoryRec) listModel.elementAt(0)).setOrderNum(0);
		// loop through list items
		for(;i < size; i++) {
			// change the order
			((TypeCategoryRec) listModel.elementAt(i)).setOrderNum(orderNum);
			// add to sql to update db
			sqlBuffer.append(((TypeCategoryRec) listModel.elementAt(i)).toSQL());
			// increment
			orderNum++;
		}
		// update db
		if(SqlRunner.sqlRunnerCode(1, sqlBuffer.toString()) != 0) {
			// Same failure handling as resetCategoryList: a message box and no rollback of the
			// in-memory order numbers.
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		this.enableInput(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		upFamily.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downFamily.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upMachine.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downMachine.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upCategory.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downCategory.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		upOS.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		downOS.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}
	
	/**
	 *	Returns the brand's sort record of the given level, or null when the brand has none
	 */
	private TypeCategoryRec getSortRec(String level) {
		// single element vector, or empty when the brand has no sort record
		Vector sortRecs = TypeCategory.getChildCategories(brandRec.getInd(), level);
		// Callers pass "family_sort", "doccat_sort" or "os_sort". Only the first record found is
		// used, and null tells the caller there is nothing to store.
		return sortRecs.isEmpty() ? null : (TypeCategoryRec) sortRecs.elementAt(0);
	}

	/**
	 *	zeroCategoryList sets the categories to zero
	 */
	private synchronized int zeroCategoryList(DefaultListModel listModel) {
		// begin counts
		int			orderNum = 0;
		// Every entry, including the first, is set to order 0, and all of them are then saved by
		// one cache-wide TypeCategory write whose code is returned.
		int			i = 0;
		// get size
		int			size = listModel.getSize();	
		
		// loop through list items
		for(;i < size; i++) {
			// change the order
			((TypeCategoryRec) listModel.elementAt(i)).setOrderNum(orderNum);
		}
		// update database
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int rc = TypeCategory.writeToDatabase();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return rc;

	}
	
	/**
	 *	zeroOSList sets the operating systems to zero, with the default at 0
	 */
	private synchronized int zeroOSList(DefaultListModel listModel) {
		// begin counts
		int			orderNum = 0;
		// Same as zeroCategoryList with the default OS handled on its own; since orderNum never
		// changes, every OS ends up at order 0.
		int			i = 1;
		// get size
		int			size = listModel.getSize();	
		// set default OS to position 0
		((TypeCategoryRec) listModel.elementAt(0)).setOrderNum(0);
		// loop through list items
		for(;i < size; i++) {
			// change the order
			((TypeCategoryRec) listModel.elementAt(i)).setOrderNum(orderNum);
		}
		// update database
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		int rc = TypeCategory.writeToDatabase();
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return rc;

	}
	
	/**
	 *	zeroMachineCategoryList sets the machines to zero
	 */
	private synchronized void zeroMachineCategoryList(DefaultListModel listModel) {
		// begin counts
		int			orderNum = 1;
		int			i = 0;
		// get size
		int			size = listModel.getSize();	
				
		// Unlike the other zeroing methods, each machine record is written on its own and the
		// return codes are not checked, so the method has no result.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// loop through list items and update database
		for(;i < size; i++) {
			// change the order
			((TypeCategoryRec) listModel.elementAt(i)).setOrderNum(0);
			((TypeCategoryRec) listModel.elementAt(i)).writeToDatabase();
			// increment
			orderNum++;
		}
	
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return;

	}
	
	/**
	 *	Enables the panel actions
	 *
	 *	@param enable which actions to enable
	 */
	private void enableInput(boolean enable) {
			
		// Selection drives every link: edit and remove need a selection, and up and down also need
		// their list's auto-sort box to be clear.
		if(enable) {
			boolean famSel = lb_FAMILY.getSelectedValue() != null;
			boolean catSel = lb_CATEGORY.getSelectedValue() != null;
			boolean macSel = lb_MACHINE.getSelectedValue() != null;
			boolean osSel = lb_OS.getSelectedValue() != null;
			
			// don't allow the machines to auto sort if family isn't selected
			ck_AUTO_SORT_MACHINE.setEnabled(famSel);
			
			// Without a selected family the machine list is emptied by installing a new empty
			// model, and the machine scroll pane is disabled.
			if(!famSel) {
				WinUtil.setListData(new Vector(1), 
					(machineListModel = new DefaultListModel()));
				lb_MACHINE.setModel(machineListModel);
			}
			scr_MACHINE.setEnabled(famSel);
			editFamily.setEnabled(famSel);
			removeFamily.setEnabled( famSel);
			editMachine.setEnabled( macSel);

			removeCategory.setEnabled(catSel);
			removeOS.setEnabled(osSel);
			
			// enable auto increase/decrease linkbuttons if auto is unselected
			upFamily.setEnabled(famSel && !ck_AUTO_SORT_FAMILY.isSelected());
			downFamily.setEnabled(famSel && !ck_AUTO_SORT_FAMILY.isSelected());
			upMachine.setEnabled(macSel && !ck_AUTO_SORT_MACHINE.isSelected());
			downMachine.setEnabled(macSel && !ck_AUTO_SORT_MACHINE.isSelected());
			upCategory.setEnabled(catSel && !ck_AUTO_SORT_CATEGORY.isSelected());
			downCategory.setEnabled(catSel && !ck_AUTO_SORT_CATEGORY.isSelected());
			upOS.setEnabled(osSel && !ck_AUTO_SORT_OS.isSelected());
			downOS.setEnabled(osSel && !ck_AUTO_SORT_OS.isSelected());
			upOS.setEnabled(osSel && !ck_AUTO_SORT_OS.isSelected());
			downOS.setEnabled(osSel && !ck_AUTO_SORT_OS.isSelected());
		}
	}
	
	/**
	 *	editBrand allows the Brand to be edited
	 */
	private void editBrand() {
	  	String level, brandName, taxonomycode, taxonomydescription;
		String[] taxonomy = null;

		// The local copy shadows the field; the record it points to is the same object, so the
		// setters below change the panel's brand.
		TypeCategoryRec  brandRec = this.brandRec;
		
		level = brandRec.getCategoryLevel();
		brandName = brandRec.getDescript();
		taxonomycode = brandRec.getTaxonomyCode();
		taxonomydescription = brandRec.getTaxonomyDescription();
		
		taxonomy = getBrandTaxonomy(level, brandName, taxonomycode, taxonomydescription);
		// A null first entry means the dialog produced no brand name and nothing is saved.
		// Otherwise entries 1 and 2 are the new taxonomy code and description.
		if(taxonomy != null && taxonomy[0] != null)
		{
			int rc = 0;
			TypeCategoryRec draftBrandRec = 
			TypeCategory.getDraftCategory(brandRec.getInd());
	
			// A draft copy is created only when none exists for the brand; the live record and the
			// draft then both receive the new taxonomy values.
			if(draftBrandRec == null)
				{
				draftBrandRec = TypeCategory.createDraftTypeCategory(brandRec.getInd(), 
				brandRec.getInd(), brandRec.toString(),
				"brand", taxonomy[1], taxonomy[2], 
				1,	"N", UserSystem.getUserId());
				}
			draftBrandRec.setTaxonomyCode(taxonomy[1]);
			draftBrandRec.setTaxonomyDescription(taxonomy[2]);
								
			brandRec.setTaxonomyCode(taxonomy[1]);
			brandRec.setTaxonomyDescription(taxonomy[2]);
								
			// Persists every pending TypeCategory change at once, including the brand and its
			// draft.
			rc = TypeCategory.writeToDatabase();
		}

	}
	
	/**
	 *	addFamily allows a family to be added
	 */
	private void addFamily() {
	  	// The dialog starts empty because all four arguments are null; entry 0 is the name,
	  	// entries 1 and 2 the taxonomy code and description.
	  	String[] taxonomy = getFamilyName(null, null, null, null);
	  	
		String familyName = taxonomy[0];
		String taxonomyCode = taxonomy[1];
		String taxonomyDescription = taxonomy[2];

		// The auto-sort state is read before any write, because refreshFamilies runs later and may
		// change the checkbox.
		boolean autoSort = ck_AUTO_SORT_FAMILY.isSelected();
		if(familyName != null) {
			// The live family is created with order 1 and its draft, keyed on the new family's
			// ind, with order 0.
			TypeCategoryRec
				newFamilyRec = TypeCategory.createTypeCategory(
				brandRec.getInd(), familyName, "family",
				taxonomyCode, taxonomyDescription,
				1,	"N", UserSystem.getUserId());

		if (newFamilyRec!=null) {
			int rc = 0;
			TypeCategoryRec
				newFamilyDraftRec = TypeCategory.createDraftTypeCategory(
				newFamilyRec.getInd(), brandRec.getInd(), familyName,
				"family", taxonomyCode, taxonomyDescription,
				0, "N", UserSystem.getUserId());

			rc = newFamilyRec.writeToDatabase();				
			switch (rc) {
				case 0:
					// The list is reloaded before zeroing, so the zero pass covers the new family
					// as well.
					refreshFamilies();
					// set order to zero if need be
					if(autoSort) {
						zeroCategoryList((DefaultListModel) lb_FAMILY.getModel());	
					}
					// The draft is written only after the live record is saved. The default
					// project is created whatever the draft write returns, but the new family is
					// selected only when that write succeeded.
					rc = newFamilyDraftRec.writeToDatabase();
					// add the default project
					createDefaultProject(newFamilyRec);
					
					switch (rc) {
						case 0:
							lb_FAMILY.setSelectedValue(newFamilyRec, true);
							break;
						default:
							LogSystem.log(
							LogSystem.LOG_ALWAYS, "Cannot save to Draft " + 
							"TypeCategory. Return Code:" + rc);
							GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
						}
						break;
					default:
						LogSystem.log(
							LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory." +
							" Return Code:" + rc);
						GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
					}
			}
		}	
	}

	
	/**
	 *	editFamily allows the family to be edited
	 */	
	private void editFamily() {
	  	// Needs a selected family; enableInput enables the edit link only in that case.
	  	TypeCategoryRec familyRec = 
			((TypeCategoryRec)this.lb_FAMILY.getSelectedValue());
	  	String[] taxonomy = getFamilyName(familyRec.getCategoryLevel(),
			familyRec.getDescript(), familyRec.getTaxonomyCode(), familyRec.getTaxonomyDescription());
			
		String
			familyName = taxonomy[0];
			String
		taxonomycode = taxonomy[1];
			String
	taxonomydescription = taxonomy[2];
	
		if(familyName != null) {
			int rc = 0;
			TypeCategoryRec
				draftFamilyRec = TypeCategory.getDraftCategory(
				familyRec.getInd());
			// Store selected Description 
			String
				oldFamilyName = familyRec.getDescript();
			
			// When no draft exists one is created with order 1, then the draft and the live record
			// receive the same name and taxonomy values.
			if (draftFamilyRec==null) {
				draftFamilyRec = TypeCategory.createDraftTypeCategory(
					familyRec.getInd(), brandRec.getInd(), familyName,
					"family", taxonomycode, taxonomydescription,
					1,	"N", UserSystem.getUserId());
			}
			draftFamilyRec.setDescript(familyName);
			draftFamilyRec.setTaxonomyCode(taxonomycode);
			draftFamilyRec.setTaxonomyDescription(taxonomydescription);
			
				
			familyRec.setDescript(familyName);

			familyRec.setTaxonomyCode(taxonomycode);
			familyRec.setTaxonomyDescription(taxonomydescription);
			
			// One cache-wide write saves both records. The second database is updated only after
			// this write returns 0.
			rc = TypeCategory.writeToDatabase();				
			switch (rc) {
				case 0:
					updateClioFamily(familyName, oldFamilyName);
					refreshFamilies();
					// The renamed family is reselected after the reload, which in turn reloads its
					// machines through valueChanged.
					lb_FAMILY.setSelectedValue(familyRec, true);
					
					break;
				default:
					LogSystem.log(
					LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory. Return Code:" + 
					rc);
					GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
				}
			}
	}
	
	/**
	 *	editMachine allows the machine to be edited
	 */	
	private void editMachine() {
	  	TypeCategoryRec machineRec = 
			(TypeCategoryRec)lb_MACHINE.getSelectedValue();
	  	TypeCategoryRec familyRec = 
			(TypeCategoryRec)lb_FAMILY.getSelectedValue();
	  	// Needs both a selected machine and a selected family; the family scopes the
	  	// duplicate-name check.
	  	String[] taxonomy = getMachineName(machineRec.getCategoryLevel(), machineRec.getDescript(),
			machineRec.getTaxonomyCode(), machineRec.getTaxonomyDescription(), familyRec);
		
		String machineName = taxonomy[0];
		String taxonomyCode = taxonomy[1];
		String taxonomyDescription = taxonomy[2];

		if(machineName != null) {
			int rc = 0;
			
				
			machineRec.setDescript(machineName);
			
			machineRec.setTaxonomyCode(taxonomyCode);
			machineRec.setTaxonomyDescription(taxonomyDescription);
			
			// Only the machine record is written, and only the machine list is reloaded and
			// reselected on success.
			rc = machineRec.writeToDatabase();				
			switch (rc) {
				case 0:
					// just refresh the machine list - no need to refresh families each time
					refreshMachines();
					
					lb_MACHINE.setSelectedValue(machineRec, true);
					
					break;
				default:
					LogSystem.log(
					LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory. Return Code:" + 
					rc);
					GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
				}
			}
	}
	/**
	 *	editSubCategory allows the subcategory to be edited
	 */	
	private void editSubCategory() {
	  	TypeCategoryRec subCategoryRec = 
			(TypeCategoryRec)lb_MACHINE.getSelectedValue();
	  	TypeCategoryRec familyRec = 
			(TypeCategoryRec)lb_FAMILY.getSelectedValue();
	  	// Same flow as editMachine, with the duplicate check done against "subcategory" records of
	  	// the selected family.
	  	String[] taxonomy = getSubCategoryName(subCategoryRec.getCategoryLevel(), subCategoryRec.getDescript(),
			subCategoryRec.getTaxonomyCode(), subCategoryRec.getTaxonomyDescription(), familyRec);
		
		String subCategoryName = taxonomy[0];
		String taxonomyCode = taxonomy[1];
		String taxonomyDescription = taxonomy[2];

		if(subCategoryName != null) {
			int rc = 0;
			
				
			subCategoryRec.setDescript(subCategoryName);
			
			subCategoryRec.setTaxonomyCode(taxonomyCode);
			subCategoryRec.setTaxonomyDescription(taxonomyDescription);
			
			rc = subCategoryRec.writeToDatabase();				
			switch (rc) {
				case 0:
					// just refresh the machine list - no need to refresh families each time
					refreshMachines();
					
					lb_MACHINE.setSelectedValue(subCategoryRec, true);
					
					break;
				default:
					LogSystem.log(
					LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory. Return Code:" + 
					rc);
					GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
				}
			}
	}
	
	/**
	 * 	getBrandTaxonomy opens a dialog to get the taxonomy of the brand
	 */	
private String[] getBrandTaxonomy(String level, String brandName, String taxonomyCode, String taxonomyDescription) {	
		boolean
			cont = true;
			
	String[] taxonomy = null;
	
			// A single dialog with no duplicate check or retry. The taxonomy code and description
			// are passed as they are, while null level and name are shown as empty text.
			taxonomy = (new MultiEntryDlg(parentDefWin, Str.getStr(STR_BRAND),
				"BRAND", (level == null? "" : level), 
				(brandName == null? "" : brandName), taxonomyCode, taxonomyDescription)).getResult();
			
		return taxonomy;
	}
	  	/**
	 * 	getFamilyName opens a dialog to get a family name that is unique
	 */	
private String[] getFamilyName(String level, String familyName, String taxonomyCode, String taxonomyDescription) {	
		boolean
			cont = true;
			
	String[] taxonomy = null;
	
		// The dialog repeats until the user accepts a name or the dialog returns a null name. The
		// result array is indexed directly, so getResult must return at least three entries.
		while( cont) {
			taxonomy = (new MultiEntryDlg(parentDefWin, Str.getStr(STR_FAMILY),
				Str.getStr(STR_PLEASE_ENTER_FAMILY), (level == null? "" : level), 
				(familyName == null? "" : familyName), taxonomyCode == null? "" : taxonomyCode, taxonomyDescription == null? "" : taxonomyDescription)).getResult();
			
			// family names are limited to 50 characters
			if (taxonomy[0] != null && taxonomy[0].length() > 50)
				taxonomy[0] = taxonomy[0].substring(0,50);
							
			// Names longer than 50 characters are cut to 50 before the duplicate check; a name of
			// 60 characters is checked and returned as its first 50.
			familyName = taxonomy[0];
		
		if( familyName != null) {
				TypeCategoryRec
					dupRec;
				// First check: same name under this brand. Yes to the taxonomy-only question ends
				// the loop; no shows the dialog again.
				dupRec = TypeCategory.getCategoryFromDescription( familyName,
					"family", brandRec.getInd());	
				
				if( dupRec != null) {
					if( GUISystem.printBox( "Question ?", STR_CHECK_TAXONOMY_FAMILY))
						cont = false;	
				} else {
					TypeCategoryRec
						otherFamilyRec;
					// Second check: the same name under any brand. The question names the other
					// family's parent, and yes accepts the duplicate.
					dupRec = TypeCategory.getCategoryFromDescription( familyName,
						"family");	
						
					if( dupRec != null) {
						otherFamilyRec = TypeCategory.getCategory(
							dupRec.getParentCatInd());
						cont = !GUISystem.printBox( Str.getStr(STR_QUESTION),
							(Str.getStr(STR_FAMILY_EXISTS_IN_THE_BRAND) + " '" + otherFamilyRec.toString() + "' " + Str.getStr(STR_DO_YOU_WISH_TO_CREATE_FAMILY)));
					} else
						cont = false;
				}
			} else {
				// A null name ends the loop, and the array is returned with its first entry null
				// so callers skip saving.
				cont = false;
				familyName = null;
			}
		}
	return taxonomy;
}

	  	/**
	 * 	getMachineName opens a dialog to get a Machine name that is unique
	 */	
private String[] getMachineName(String level, String machineName, String taxonomycode, String taxonomydescription, TypeCategoryRec familyRec) {	
		boolean
			cont = true;			
	String[] taxonomy = null;
	
		while( cont) {
			taxonomy = (new MultiEntryDlg(parentDefWin, Str.getStr(STR_MACHINE), 
			   Str.getStr(AdminConst.STR_PLEASE_ENTER_MACHINE), (level == null? "" : level), 
				(machineName == null? "" : machineName), taxonomycode == null? "" : taxonomycode, taxonomydescription == null? "" : taxonomydescription, new MaskDocument(MaskDocument.MASKTYPE_UPPER, 4))).getResult();
			
			machineName = taxonomy[0];
			taxonomycode = taxonomy[1];
			taxonomydescription = taxonomy[2];
			
			if( machineName != null) {
				TypeCategoryRec
					dupRec;			
				// Machine names are checked within the given family first, then across all
				// families, with the same yes and no rules as families but without the
				// 50-character cut.
				dupRec = TypeCategory.getCategoryFromDescription(
					machineName, "machine", familyRec.getInd());
				
				if( dupRec != null) {
					if( GUISystem.printBox( "Question ?", STR_CHECK_TAXONOMY_MACHINE))
						cont = false;
				} else {
	
					TypeCategoryRec
						otherMachineRec,
						otherFamilyRec;
					dupRec = TypeCategory.getCategoryFromDescription(
						machineName, "machine" );
					
					if( dupRec != null)
						{
						// Repeats the lookup of dupRec to get the existing machine, whose parent
						// is the family named in the question.
						otherMachineRec = TypeCategory.getCategoryFromDescription(
							machineName, "machine");
							
						otherFamilyRec = TypeCategory.getCategory(
							otherMachineRec.getParentCatInd());
						cont = !GUISystem.printBox( Str.getStr(STR_QUESTION),
							(Str.getStr(STR_MACHINE_EXISTS_IN_THE_FAMILY) + " '" + otherFamilyRec.toString() + "' " + Str.getStr(STR_DO_YOU_WISH_TO_CREATE_MACHINE)));
						}	
					else
						cont = false;
				}
			} else {
				cont = false;
				machineName = null;
			}
		}
	return taxonomy;
}

	/**
	 * 	getSubCategoryName opens a dialog to get a subcategory name that is unique
	 */	
private String[] getSubCategoryName(String level, String subCategoryName, String taxonomycode, String taxonomydescription, TypeCategoryRec familyRec) {	
		boolean
			cont = true;			
	String[] taxonomy = null;
	
		while( cont) {
			taxonomy = (new MultiEntryDlg(parentDefWin, Str.getStr(STR_SUBCATEGORY), 
			   Str.getStr(AdminConst.STR_PLEASE_ENTER_SUBCATEGORY), (level == null? "" : level), 
				(subCategoryName == null? "" : subCategoryName), taxonomycode == null? "" : taxonomycode, 
				taxonomydescription == null? "" : taxonomydescription, new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 25))).getResult();
			
			subCategoryName = taxonomy[0];
			taxonomycode = taxonomy[1];
			taxonomydescription = taxonomy[2];
			
			if( subCategoryName != null) {
				TypeCategoryRec
					dupRec;			
				// Subcategory names follow the same two-step duplicate check, using "subcategory"
				// records.
				dupRec = TypeCategory.getCategoryFromDescription(
					subCategoryName, "subcategory", familyRec.getInd());
				
				if( dupRec != null) {
					if( GUISystem.printBox( "Question ?", STR_CHECK_TAXONOMY_SUBCATEGORY))
						cont = false;
				} else {
	
					TypeCategoryRec
						otherSubCategoryRec,
						otherFamilyRec;
					dupRec = TypeCategory.getCategoryFromDescription(
						subCategoryName, "subcategory");
					
					if( dupRec != null)
						{
						otherSubCategoryRec = TypeCategory.getCategoryFromDescription(
							subCategoryName, "subcategory");
							
						otherFamilyRec = TypeCategory.getCategory(
							otherSubCategoryRec.getParentCatInd());
						cont = !GUISystem.printBox( Str.getStr(STR_QUESTION),
							(Str.getStr(STR_SUBCATEGORY_EXISTS_IN_THE_FAMILY) + " '" + otherFamilyRec.toString() + "' " + Str.getStr(STR_DO_YOU_WISH_TO_CREATE_SUBCATEGORY)));
						}	
					else
						cont = false;
				}
			} else {
				cont = false;
				subCategoryName = null;
			}
		}
	return taxonomy;
}
	
	
	/**
	 *	Prompts for a category to add to the selected brand
	 */
	private void addCategory() {
		Vector v = null;
		
		// The chooser lists every document category type; a null result means nothing was chosen
		// and only the cursor and status are reset.
		v = (new JListDlg(parentDefWin, Str.getStr(STR_DOCUMENT_CATEGORY),
			TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCAT))).
			getResult();
			
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if( v != null) {
			int
				size;
			size = v.size();
			
			TypeDocCatRec
				docCatRec = null;
			int
				i;
			int rc = 0;
				
			for( i = 0; i < size; i++) {
				docCatRec = (TypeDocCatRec)v.elementAt( i);
				// A category is linked only if no "doccategory" record with that name exists under
				// the brand yet; a duplicate gets a message and is skipped while the rest
				// continue.
				if( TypeCategory.getCategoryFromDescription(docCatRec.toString(),
					"doccategory", brandRec.getInd()) == null)
					{
					parentDefWin.setStatus( Str.getStr(STR_ASSOCIATING) + " " +
						docCatRec.toString());
					TypeCategory.createTypeCategory( brandRec.getInd(),
						docCatRec.toString(), "doccategory", "",
						"", 0, "N",	UserSystem.getUserId());
					} 
				else
					GUISystem.printBox( "Information", "The Category " + docCatRec.toString() + " is already assigned to this brand");
			}
				// New records are reloaded before the save, so the zeroing pass includes them.
				// Otherwise a plain cache-wide write stores them.
				refreshCategories();
				// set order to zero if need be
				if(this.ck_AUTO_SORT_CATEGORY.isSelected()) {
					rc = zeroCategoryList(categoryListModel);	
				} else {
					rc = TypeCategory.writeToDatabase();
				}
				switch(rc) {
					case 0:
						LogSystem.log(LogSystem.LOG_ALWAYS, "Saved New " + 
							"Categories to database");
							break;
					default:
						LogSystem.log(
							LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory." +
							" Return Code:" + rc);
						GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
				}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		parentDefWin.setStatus(Str.getStr(STR_COMPLETE), 2);
	}
	
	/**
	 *	Removes a Category from the selected brand
	 */
	private void removeCategory() {
		// Several categories can be selected, and each is checked and deleted on its own inside
		// the confirmed block.
		Object[] selected = lb_CATEGORY.getSelectedValues();
		TypeCategoryRec typeCategoryRec = null;
		
		if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_DOC_CATEGORY)) {
			boolean cont = true;
			
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			parentDefWin.setStatus(STR_PLEASE_WAIT);

			try {
				if(selected != null && selected.length > 0) {
					int rc = 0;
					Vector documents = null;
						
					for(int i=0;i<selected.length;i++) {
						typeCategoryRec = ((TypeCategoryRec) selected[i]);
						//Check if this category has any Doc templates associated with it
						documents = DocumentSQL.getDocumentsFromTypeCategory(typeCategoryRec.getInd());
					 					
						// When documents use the category the user may view them, and after
						// viewing must confirm again; declining to view goes straight to deletion.
						if ((documents != null) && (documents.size() > 0)) {
							if ( GUISystem.printBox(Str.getStr(STR_QUESTION), Str.getStr(STR_DO_YOU_WISH_TO_SEE_DELETE_DOC_CAT_DOC) + typeCategoryRec.toString() )) {
								new DocumentDlg(parentDefWin, documents);
								cont = GUISystem.printBox( STR_QUESTION, STR_STILL_WANT_DELETE_DOC_CAT);
							}
						}
						// Marks the record deleted, drops it from the cache and writes it. A
						// nonzero code is logged and reported, and the loop goes on.
						if (cont) {
							typeCategoryRec.updateRecStatus( PersistentRec.REC_DELETE);
							TypeCategory.removeFromCache(typeCategoryRec);
							rc = typeCategoryRec.writeToDatabase();
					
						// The status shows the total number of selected entries, not a running
						// count.
						parentDefWin.setStatus(Str.getStr(STR_DELETING) + " " +
							selected.length);
							
						if(rc != 0) {
							LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot save to" +
								" TypeCategory. Return Code:" + rc);
							GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
						}
					}
					// The flag is reset after each entry, so declining one category does not skip
					// the rest.
					cont = true;
				}
				refreshCategories();
			}
			parentDefWin.setStatus(Str.getStr(STR_COMPLETE), 2);
		} catch(Exception e) {
			// Any exception stops the remaining deletions, is logged, and clears the status line.
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			System.err.println("In Catch.");
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			parentDefWin.setStatus(null);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
		parentDefWin.setStatus(null);	
	}
	
	/**
	 *	Prompts for a OS to add to the selected brand
	 */
	private void addOS() {
		Vector v = null;
		
		v = (new JListDlg(parentDefWin, Str.getStr(STR_OS),
			TypeList.getInstance().getTypeList(TypeList.TYPE_OPERSYSTEM))).
			getResult();
			
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if( v != null) {
			int
				size;
			size = v.size();
			
			TypeOperSystemRec
				osRec = null;
			int
				i;
			int rc = 0;
				
			for( i = 0; i < size; i++) {
				osRec = (TypeOperSystemRec)v.elementAt( i);
				if( TypeCategory.getCategoryFromDescription(osRec.toString(),
					"os",
					brandRec.getInd()) == null)
					{
					parentDefWin.setStatus( Str.getStr(STR_ASSOCIATING) + " " +
						osRec.toString());
					TypeCategory.createTypeCategory( brandRec.getInd(),
						osRec.toString(), "os", "",
						"", 0, "N",
						UserSystem.getUserId());
					} 
				else
					GUISystem.printBox( "Information", "The Operating System " + osRec.toString() + " is already assigned to this brand");
			}
				refreshOS();
				// set order to zero if need be
				if(this.ck_AUTO_SORT_OS.isSelected()) {
					rc = zeroOSList(osListModel);	
				} else {
					rc = TypeCategory.writeToDatabase();
				}
				switch(rc) {
					case 0:
						LogSystem.log(LogSystem.LOG_ALWAYS, "Saved New " + 
							"Operating Systems to database");
							break;
					default:
						LogSystem.log(
							LogSystem.LOG_ALWAYS, "Cannot save to TypeCategory." +
							" Return Code:" + rc);
						GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
				}
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		parentDefWin.setStatus(Str.getStr(STR_COMPLETE), 2);
	}
	
	/**
	 *	Removes a OS from the selected brand
	 */
	private void removeOS() {
		Object[] selected = lb_OS.getSelectedValues();
		TypeCategoryRec typeCategoryRec = null;
		
		// The default OS cannot be deleted at all; if it is among the selection nothing is deleted
		// and no confirmation is asked.
		if (deleteDefaultOS(selected)) {
			GUISystem.printBox( STR_ERROR, STR_CANNOT_DELETE_DEFAULT_OS);
		}
		else if( GUISystem.printBox( STR_QUESTION, STR_ARE_YOU_SURE_DELETE_OS)) {
			
			boolean cont = true;
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			parentDefWin.setStatus(STR_PLEASE_WAIT);

			try {
				if(selected != null && selected.length > 0) {
					int rc = 0;
					Vector documents = null;
					
					for(int i=0;i<selected.length;i++) {
						typeCategoryRec = ((TypeCategoryRec) selected[i]);
						//Check if this OS has any Doc templates associated with it
						documents = DocumentSQL.getDocumentsFromTypeCategory(typeCategoryRec.getInd());
					 					
						// Same per-entry flow as removeCategory: optional document review, a
						// second confirmation, then delete and write.
						if ((documents != null) && (documents.size() > 0)) {
							if ( GUISystem.printBox(Str.getStr(STR_QUESTION), Str.getStr(STR_DO_YOU_WISH_TO_SEE_DELETE_OS_DOC) + typeCategoryRec.toString() )) {
								new DocumentDlg(parentDefWin, documents);
								cont = GUISystem.printBox( STR_QUESTION, STR_STILL_WANT_DELETE_OS);
							}
						}
						if (cont) {
							typeCategoryRec.updateRecStatus( PersistentRec.REC_DELETE);
							TypeCategory.removeFromCache(typeCategoryRec);
							rc = typeCategoryRec.writeToDatabase();
					
						parentDefWin.setStatus(Str.getStr(STR_DELETING) + " " +
							selected.length);
							
						if(rc != 0) {
							LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot save to" +
								" TypeCategory. Return Code:" + rc);
							GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
						}
					}
					cont = true;
				}
				refreshOS();
			}
		
			parentDefWin.setStatus(Str.getStr(STR_COMPLETE), 2);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			System.err.println("In Catch.");
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			parentDefWin.setStatus(null);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
		parentDefWin.setStatus(null);	
	}
	
	// Checks if the default OS is selected for delete
	private boolean deleteDefaultOS(Object[] selected) {
		// Returns true at the first selected record whose description equals the DEFAULT_OS
		// constant. A null or empty selection returns false.
		boolean rc = false;
		try {
			if(selected != null && selected.length > 0) {
				for(int i=0;i<selected.length;i++) {
					TypeCategoryRec typeCatRec = ((TypeCategoryRec) selected[i]);
					String osDesc = typeCatRec.getDescript();
					if (osDesc.equals(Constants.getStrConst("DEFAULT_OS"))) {
						rc = true;
						return rc;						
					}
				}
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			System.err.println("In Catch.");
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			parentDefWin.setStatus(null);
		}
		return rc;
	}
	
	/**
	 *	Removes a Family from the selected brand
	 */
	private void removeFamily() {
		TypeCategoryRec
			familyRec;
		
		if(GUISystem.printBox(STR_QUESTION, 
			STR_ARE_YOU_SURE_DELETE_FAMILY)) {
				
			// Needs a selected family; the remove link is enabled only when one is selected.
			familyRec = ((TypeCategoryRec)this.lb_FAMILY.getSelectedValue());
						
			StatusWin statusWin = new StatusWin(parentDefWin);
			
			try{
				Vector documents = null;
				Vector products = null;
				
				// The status window counts five steps: document check, product check and the three
				// deletions.
				statusWin.setMaxValue(5);
					
				// Optionally lists the documents and products in template, history or deleted
				// state that reference the family, before the real checks run.
				if( GUISystem.printBox( STR_QUESTION, 
					STR_SHOW_FAMILY_DELETE_OBJECTS)) {
					
					statusWin.setText( Str.getStr(STR_READING));
					this.showDeletedFamilyObjects(familyRec);
				}
				
				statusWin.setText( Str.getStr(STR_CHECKING_FOR_FAMILY_DELETE));
				statusWin.setValue(1);
				
				documents = DocumentSQL.getDocumentsFromTypeCategory(
					familyRec.getInd());
				
				statusWin.setValue(2);
				
				products = ProductSQL.getProductsFromFamily(
					familyRec.getInd());
				
				// Deletion runs only when no documents and no products reference the family;
				// otherwise a dialog lists the blockers and nothing is removed.
				if(documents.size() <= 0 && products.size() <= 0) {
					try{
					// Association rows are removed before the family record itself, document
					// associations first, then product associations.
					statusWin.setText( Str.getStr(STR_DELETING_FAMILY));
					// remove related QUESTor document associations
					ProductSQL.deleteDocumentFamilyAssociations(familyRec);
					
					statusWin.setValue(3);
					
					// remove related product family associations
					ProductSQL.deleteProductFamilyAssociations(familyRec);
					
					statusWin.setValue(4);
					
					// remove actual family type categories
					ProductSQL.deleteFamily(familyRec);
					
					statusWin.setValue(5);
					
					// refresh family select
					refreshFamilies();
					GUISystem.printBox("Complete", "The family '" + familyRec + "' has been deleted");
					}catch(SQLException e) {
          				GUISystem.printBox("Error", "The family could not be deleted. Please be sure to delete all Document associations and all products under this family before continuing");
        			}
				} else {
					ProductDocumentDlg dlg = new ProductDocumentDlg(
						parentDefWin, products, documents);
					dlg.setLargeTitle(Str.getStr(STR_ERROR));
					dlg.setDescription(Str.getStr(STR_CANNOT_REMOVE_FAMILY_WITH_PROD_DOC));
					dlg.setVisible(true);
				}
				
			} catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			}
			
			// The status window is disposed after both the normal and the exception path.
			statusWin.dispose();
		}
	}
	
	/**
	 *	userSelected implements UserEntryPanelListener.  Called when a user is
	 *	selected, this will attempt to change the BPM of the selected Brand
	 *
	 *	@param userRec the user record of the new BPM
	 */
	public void userSelected( UserRec userRec) {
		// The previous owner is kept so a failed write can be undone both on the record and in the
		// field.
		String	
			oldOwner = brandRec.getOwner();
			
		int	
			rc = 0;
		
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		brandRec.setOwner( userRec.getUserId());
		// The new owner is saved by one cache-wide TypeCategory write; a nonzero code triggers the
		// rollback below.
		rc = TypeCategory.writeToDatabase();
		
		// On a nonzero return code the brand record and the entry field are set back to the previous owner.
		if (rc != 0) {
			// bad things happened, reset the owner and open a dialog!
			brandRec.setOwner( oldOwner);
			ef_BPM.setText( oldOwner);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not change BPM to " +
				userRec.getUserId() + ". SQLCode:" + rc);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		} 
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 *	copyText is not supported by this panel
	 *
	 *	@return false
	 */
	public boolean copyText() {
		return false;
	}
	
	/**
	 *	cutText is not supported by this panel
	 *
	 *	@return false
	 */
	public boolean cutText() {
		return false;
	}
	
	/**
	 *	pasteText is not supported by this panel
	 *
	 *	@return false
	 */
	public boolean pasteText() {
		return false;
	}
	
	/**
	 *	getDefaultNavPanel
	 *
	 *	@return returns null
	 */
	public NavPanel getDefaultNavPanel() {
		return null;
	}
	
	/**
	 *	panelSelected, empty method
	 */
	public void panelSelected() {}
	
	/**
	 *	panelDeselected, empty method
	 */
	public void panelDeselected() {
		
	}
	
	/**
	 * there are currently no bookmarks used in this panel
	 */
	public boolean bookmark() {
		return false;
	}
	
	/**
	 * getPrintObject---must be implemented to support the PrintPanel interface,
	 * returns a Print object filled with the necessary
	 * data to perform a Print.
	 */
	public Object getPrintObject() {
		// Print and preview render allComponentPanel, the panel holding the lists, not the outer
		// scroll pane.
		return new Print(allComponentPanel, GUISystem.getParentDefWin(this), Str.getStr(STR_BRAND_MANAGEMENT));
	}
	
	/**
	 * getPreviewObject---must be implemented to support the PreviewPanel interface,
	 * returns a Preview object filled with the necessary
	 * data to perform a Print.
	 */
	public Object getPreviewObject() {
		return new Preview(allComponentPanel, GUISystem.getParentDefWin(this), Str.getStr(STR_BRAND_MANAGEMENT));
	}

	/**
	 *	Updates the CLIO database
	 *
	 *	@param family the new family description
	 *	@param oldFamily the family description to replace
	 *	@return success
	 */
	private static boolean updateClioFamily( String family, String oldFamily) {
		SQLMethod
			sqlMethod = null;
		boolean
			rc = false;
				
		// Opens connection slot 2 with the database name, server and port read from Constants; if
		// that fails an info box is shown and false is returned.
		if( DatabaseSystem.createConnection(2, Constants.getStrConst("IT_CLIODBNAME"),
					Constants.getStrConst("IT_CLIOSERVER"), Constants.getStrConst("IT_CLIOPORTNUM"), "DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER")) {

			// The SQLMethod is bound to the same connection slot 2 opened above.
			sqlMethod = new SQLMethod(2,
         		"KeywordEdit.updateClioFamily",
				5);
	
			try{
				Statement stmt = sqlMethod.createStatement();
				// Renames every TYPEGROUP row whose description equals the old family name and
				// stamps the current user and time. Both names and the user id pass through
				// escapeSql.
				stmt.executeUpdate( "UPDATE CLIO.TYPEGROUP" + 
					" SET DESCRIPT      = '" + escapeSql(family) + "', " + 
					"    DBUSER        = '" + escapeSql(UserSystem.getUserId()) + "', " +
					"    CHANGEDTIME   = CURRENT TIMESTAMP " +
					"WHERE DESCRIPT    = '" + escapeSql(oldFamily) + "'");
	
				// true only when executeUpdate returned without throwing, whatever the row count.
				rc = true;
				
			} catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				// On any exception the change is rolled back; the connection is closed on both
				// paths and the user is told when rc is false.
				sqlMethod.rollBack();
			}
			sqlMethod.close();
			if(!rc) {
				GUISystem.printBox( "Info", 
					"An error ocurred while updating CLIO. Please log a PR including your QUEST.DEBUG file");
			}
		} else {
			GUISystem.printBox( STR_INFO, STR_CANNOT_CONNECT_CLIO_NO_CUST_MGMT);
		}
		return rc;
	}

	/**
	 *	Doubles single quotes so the value can be used inside an SQL string literal
	 */
	private static String escapeSql(String value) {
		// Only doubles single quotes; for example A'B becomes A''B. A null value is returned as
		// null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 *	This method displays a Custom Dialog with all Documents / Products that
	 *	have associated objects in the deleted state
	 *
	 *	@param familyTypeCat The family that is associated with all of these 
	 *		deleted objects
	 */
	private void showDeletedFamilyObjects( TypeCategoryRec familyTypeCat) {
		// Six queries gather templates, history and deleted entries for documents and products of
		// the family.
		try {
			JTreeDlg dlg = null;
			Vector documentTemplates = null;
			Vector documentHistory = null;
			Vector productTemplates = null;
			Vector productHistory = null;
			Vector deletedProducts = null;
			Vector deletedDocuments = null;
			
			
			documentTemplates = DocumentSQL.getDocumentTemplatesFromFamily(
				familyTypeCat.getInd());
			documentHistory = DocumentSQL.getDocumentHistoryFromFamily(
				familyTypeCat.getInd());
			deletedDocuments = DocumentSQL.getDeletedDocumentsFromFamily(
				familyTypeCat.getInd());
			productTemplates = ProductSQL.getProductTemplatesFromFamily(
				familyTypeCat.getInd());
			productHistory = ProductSQL.getProductHistoryFromFamily(
				familyTypeCat.getInd());
			deletedProducts = ProductSQL.getDeletedProductsFromFamily(
				familyTypeCat.getInd());
			
			// Only when all six results are empty is the "no affected objects" message shown
			// instead of the tree.
			if(documentTemplates.size() <= 0 && documentHistory.size() <= 0 &&
				deletedDocuments.size() <= 0 && productTemplates.size() <= 0 &&
				productHistory.size() <= 0 && deletedProducts.size() <= 0) {
					GUISystem.printBox(STR_INFO, 
						STR_NO_AFFECTED_PRODUCTS_OR_DOCS);
			} else {
				// if exists, add each item to the dialog
				dlg = new JTreeDlg(parentDefWin, Str.getStr(STR_DOCUMENTS_PRODUCTS));
				
				// A branch is added for each non-empty group among document templates, deleted
				// documents, product templates, product history and deleted products.
				if(documentTemplates.size() > 0) {
					dlg.addChild(Str.getStr(STR_DOCUMENT_TEMPLATES), documentTemplates);
				}
				
				if(deletedDocuments.size() > 0) {
					dlg.addChild(Str.getStr(STR_DELETED_DOCUMENTS), deletedDocuments);
				}
				
				if(productTemplates.size() > 0) {
					dlg.addChild(Str.getStr(STR_PRODUCT_TEMPLATES), productTemplates);
				}
				
				if(productHistory.size() > 0) {
					dlg.addChild(Str.getStr(STR_PRODUCT_HISTORY), productHistory);
				}
				
				if(deletedProducts.size() > 0) {
					dlg.addChild(Str.getStr(STR_DELETED_PRODUCTS), deletedProducts);
				}
				
				// Shows the tree dialog and waits; its result is not used.
				dlg.getResult();
			}				
		} catch(Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox("Info", "Cannot show the associated Documents or Products");
		}
	}

	/**
	 *	This method looks for a Default Project and if one doesn't exist it
	 *	creates one and puts it into the cache
	 *
	 *	@param familyRec The family record to base these projects off
	 */
	private void createDefaultProject(TypeCategoryRec familyRec) {
		// Ensures the family has a live and a draft project named "Default". Each is created only
		// when missing, so calling it again adds nothing.
		TypeCategoryRec
			blankProject, blankDraftProject;
		
		blankProject = TypeCategory.getCategoryFromDescription("Default", 
			"project", familyRec.getInd());
		
		blankDraftProject = TypeCategory.getDraftCategoryFromDescription(
			"Default", "project", familyRec.getInd());
			
		// The live project is created and written first, because the draft is keyed on the live
		// project's ind.
		if(blankProject == null) {
			blankProject = TypeCategory.createTypeCategory(familyRec.getInd(), 
				"Default", "project", "",
				"", 0, "N", 
				UserSystem.getUserId());
			blankProject.writeToDatabase();
		}
		
		if(blankDraftProject == null) {
			blankDraftProject = TypeCategory.createDraftTypeCategory(
				blankProject.getInd(), familyRec.getInd(), 
				"Default", "project", "",
				"", 0, "N", 
				UserSystem.getUserId());
			blankDraftProject.writeToDatabase();
		}
	}

	/**
	 *	Sets the display text of each record to its description followed by
	 *	its taxonomy code and description, when a taxonomy code is present
	 */
	private Vector addTaxonomyInfo(Vector families) {
		// Each record's display text becomes its description, a long run of spaces, then "code /
		// description" when a code exists. A record with description X, code C1 and description D
		// shows X, the spaces, then "C1 / D".
		Vector completeInfo = new Vector();
		TypeCategoryRec rec = null;
		
		for(int i = 0; i < families.size(); i++) {
			rec = (TypeCategoryRec) families.elementAt(i);
			if ( rec.getTaxonomyCode() != null){
			rec.setToString(rec.getDescript() + "                                                                   " + rec.getTaxonomyCode() + " / " + rec.getTaxonomyDescription());
			}
			else
				rec.setToString(rec.getDescript());
			
			// The records are changed in place and added to a new vector in the same order, so the
			// list shows the new text.
			completeInfo.addElement(rec);
		}
		return completeInfo;
	}	
	
}
