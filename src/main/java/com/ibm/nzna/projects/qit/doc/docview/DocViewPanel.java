/*
 * Shows a navigation tree of document views and lets the user open one, narrowed by the language,
 * brand and category combo boxes, or jump straight to a document by number or filename through the
 * quick-edit field. The tree is built in a fixed order: refresh records the parent window,
 * createViewMainFolders replaces the three top-level folders, and then three background threads
 * fill the draft, active and custom folders at the same time. Each leaf is a HotLinkLabel that
 * carries its own clone of a DocViewRec template. When a leaf is clicked, actionPerformed copies
 * the combo selections into that record, remembers it in viewRec and asks it to refresh for the
 * registered DocViewListeners. Property and custom-view events rebuild all or part of the tree.
 */
package com.ibm.nzna.projects.qit.doc.docview;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewListener;
import com.ibm.nzna.projects.qit.customview.CustomViewSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocCustomView;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavListExpandListener;
import com.ibm.nzna.projects.qit.gui.NavListGroup;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkGroup;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This panel displays a list of available Document Views, and allows
 * the user to display info about the selected document view
 * or display info about documents filtered in the view.
 */
public class DocViewPanel extends JPanel implements
			PropertyListener,
			Runnable,
			CustomViewListener,
			ActionListener,
			NavListExpandListener,
			DocConst, AppConst {

	/**
	 * These strings are used as thread names, and run reads the current thread's name to decide
	 * which job to do, so each thread must be started with one of these exact names.
	 */
	private static final String THREAD_REFRESH = "refresh";
	private static final String THREAD_REFRESH_DRAFTS_VIEW = "refreshDrafts";
	private static final String THREAD_REFRESH_ACTIVE_VIEW = "refreshActive";
	private static final String THREAD_REFRESH_CUSTOM_VIEW = "refreshCustom";
	private static final String THREAD_QUICKEDIT = "quickEdit";

	/**
	 * Components are placed by hand in doLayout because the panel uses a null layout, so any
	 * component added here also needs its bounds set there.
	 */
	private JLabel		st_LANGUAGE		= null;
	private JComboBox	cb_LANGUAGE		= null;

	private JLabel		st_CATEGORY		= null;
	private JComboBox	cb_CATEGORY		= null;

	private JLabel		st_BRAND		= null;
	private JComboBox	cb_BRAND		= null;

	private NavList		viewList		= null;
	private JScrollPane	viewScroll		= null;

	/**
	 * The three top-level folders are replaced on every full refresh; expanded compares event
	 * sources against these references to decide which open state to save.
	 */
	private NavListGroup draftViewList	= null;
	private NavListGroup activeViewList	= null;
	private NavListGroup customViewList	= null;

	private JLabel			st_QUICKEDIT	= null;
	private JTextField		ef_QUICKEDIT	= null;
	private DButton			pb_GO			= null;

	/**
	 * Set only in refresh, then used as the key listener for every group and label built
	 * afterwards, so refresh must run before any folder is created.
	 */
	private AppDefaultWin	parentWin = null;

	// Drafts
	private NavListGroup openDraftBrandList			= null;
	private NavListGroup openDraftBrandStatusList	= null;
	private NavListGroup openDraftBrandOwnerList	= null;

	// Active
	private NavListGroup activeDocTypeList			= null;
	private NavListGroup activeDocTypeBrandList		= null;
	private NavListGroup activeAuthorDocTypeList	= null;
	private NavListGroup activeBrandFamilyList		= null;

	private NavListGroup activeMachineList			= null;
	private NavListGroup activePartNumberList		= null;

	/**
	 * The same vector is handed to each clicked DocViewRec through setListeners, which is how that
	 * record reaches the listeners added through addDocViewListener.
	 */
	private Vector listeners = new Vector(1,1);

	/**
	 * Every link label made by createHotLinkLabel is registered here, including those added by the
	 * three concurrent refresh threads.
	 */
	private HotLinkGroup hotLinkGroup = new HotLinkGroup();
	private boolean initialized = false;
	/**
	 * Read once when the panel is built; after that it changes only through setMaxDocumentReturn,
	 * and it is applied to a view only in refreshCurrentView.
	 */
	private int maxDocumentReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);
	private boolean showDeletedDocsOnly = false;
	/**
	 * The record of the last clicked view link, kept so refreshCurrentView can run the same view
	 * again; it stays null until a link is clicked.
	 */
	private DocViewRec viewRec = null;

	/**
	 * Creates a new DocViewPanel.
	 */
	public DocViewPanel() {
		// Only the components are built here; the tree stays empty until refresh is called.
		createGUI();
	}

	/**
	 * Create the GUI components.
	 */
	private void createGUI() {
		// Starts empty so the category combo has nothing to show until a brand is picked in
		// cb_BRAND.
		Vector vCategories = new Vector(0);
		Vector vBrands = Brands.getBrands();
		boolean isLanguageSelected = false;

		// The prompt string at index 0 is not a TypeCategoryRec, and actionPerformed uses that to
		// treat "no brand selected" as brand -1.
		vBrands.insertElementAt(Str.getStr(STR_PLEASE_SELECT_BRAND), 0);

		Vector vLanguage = TypeList.getTranslatableLanguages(false, true);
		// "ALL" is a plain string, not a TypeLanguageRec, so picking it makes actionPerformed send
		// language 0.
		vLanguage.add(0, "ALL");
		st_LANGUAGE = new JLabel(Str.getStr(STR_LANGUAGE));
		cb_LANGUAGE = new JComboBox(vLanguage);
		String selectedLanguage = PropertySystem.getString(PropertySystem.PROPERTY_PREFERRED_LANGUAGE);
		if (selectedLanguage != null) {
			// Matches the preferred-language property against each language's toString. The loop
			// does not stop at the first match, so if two entries match, the later one stays
			// selected.
			for (int i=0;i<vLanguage.size();i++) {
				if (vLanguage.elementAt(i) instanceof TypeLanguageRec) {
					TypeLanguageRec type = (TypeLanguageRec) vLanguage.get(i);
					if (selectedLanguage.equals(type.toString())) {
						cb_LANGUAGE.setSelectedItem(type);
						isLanguageSelected = true;
					}
				}
			}
		}
		// Used when the property is unset or names no listed language, so the combo never opens on
		// an arbitrary entry.
		if (!isLanguageSelected) {
			cb_LANGUAGE.setSelectedItem("ALL");
		}

		st_CATEGORY = new JLabel(Str.getStr(STR_CATEGORY));
		cb_CATEGORY = new JComboBox(vCategories);

		viewList = new NavList();
		viewScroll = new JScrollPane(viewList);

		st_BRAND = new JLabel(Str.getStr(STR_BRAND));
		cb_BRAND = new JComboBox(vBrands);

		st_QUICKEDIT = new JLabel("Quick Edit (Doc Ind or Filename)");
		ef_QUICKEDIT = new JTextField("");
		pb_GO = new DButton("Go");

		viewScroll.setBorder(GUISystem.emptyBorder);
		viewScroll.setBackground(Color.white);
		viewScroll.getViewport().setBackground(Color.white);
		viewList.setBackground(Color.white);
		setBackground(Color.white);
		setOpaque(false);
		viewScroll.setOpaque(false);
		viewScroll.setBorder(GUISystem.loweredBorder);
		viewScroll.getVerticalScrollBar().setUnitIncrement(GUISystem.getRowHeight());

		// Stays disabled until a brand with categories is chosen; the cb_BRAND handler swaps in a
		// new combo and enables it.
		cb_CATEGORY.setEnabled(false);

		// The panel registers itself with these global systems; finalize removes the same three
		// registrations.
		CustomViewSystem.addCustomViewListener(this);
		PropertySystem.addPropertyListener(PROPERTY_SHOW_MY_BRANDS_ONLY, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_DEFAULT_BRAND, this);

		cb_BRAND.addActionListener(this);
		ef_QUICKEDIT.addActionListener(this);
		pb_GO.addActionListener(this);

		cb_LANGUAGE.addActionListener(this);
		
		// With a null layout, doLayout alone decides every component's position.
		this.setLayout(null);
		this.add(st_LANGUAGE);
		this.add(cb_LANGUAGE);
		this.add(st_BRAND);
		this.add(cb_BRAND);
		this.add(st_CATEGORY);
		this.add(cb_CATEGORY);
		this.add(viewScroll);
		this.add(st_QUICKEDIT);
		this.add(ef_QUICKEDIT);
		this.add(pb_GO);
	}

	/**
	 * Remove any listeners hanging around.
	 */
	public void finalize() {
		PropertySystem.removePropertyListener(PROPERTY_SHOW_MY_BRANDS_ONLY, this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_DEFAULT_BRAND, this);
		CustomViewSystem.removeCustomViewListener(this);

		try {
			super.finalize();
		} catch (Throwable e) {}
	}

	/**
	 * Layout the GUI components.
	 */
	public void doLayout() {
		// Stacks three label/combo pairs from the top and pins the quick-edit row to the bottom,
		// and the scroll pane takes the height left between them. For example, with height 400 and
		// a row height of 20, the scroll pane starts at y=140 and is 400-140-5-40 = 215 tall, and
		// the quick-edit label sits at y=355.
		Dimension size = getSize();
		int x = 5;
		int y = 5;
		int h = GUISystem.getRowHeight();

		super.doLayout();

		st_LANGUAGE.setBounds(x, y, size.width-(x*2), h);
		y += h;
		cb_LANGUAGE.setBounds(x, y, size.width-(x*2), h);
		y += h+5;

		st_BRAND.setBounds(x, y, size.width-(x*2), h);
		y += h;
		cb_BRAND.setBounds(x, y, size.width-(x*2), h);
		y += h+5;

		st_CATEGORY.setBounds(x, y, size.width-(x*2), h);
		y += h;
		cb_CATEGORY.setBounds(x, y, size.width-(x*2), h);
		y += h+5;

		// The space reserved below the scroll pane is two rows plus a 5-pixel margin, which holds
		// the quick-edit label and field.
		viewScroll.setBounds(x, y, size.width-(x*2), size.height-y-5-(h*2));
		y = size.height-5-(h*2);

		st_QUICKEDIT.setBounds(x, y, size.width-(x*2), h);
		y += h;
		// The field stops 38 pixels short of the right edge so the Go button can sit there. For
		// example, at width 200 the field runs from x=5 to 157 and the button from 162 to 200.
		ef_QUICKEDIT.setBounds(x, y, size.width-(x*2)-38, h);
		pb_GO.setBounds(size.width-38, y, 38, h);
	}

	/**
	 * Refresh all info in panel.
	 */
	public void refresh(boolean runInThread) {
		// The parent window must be found before the folders are built, because each new group and
		// label adds it as a key listener.
		parentWin = GUISystem.getParentDefWin(this);

		if (runInThread) {
			// The thread name THREAD_REFRESH sends run to refreshAll.
			new Thread(this, THREAD_REFRESH).start();
		} else {
			// Performs the refresh directly on the caller's thread.
			refreshAll();
		}
	}

	/**
	 * Handle a thread call for a refresh/quickEdit etc
	 */
	public void run() {
		// The thread's name decides the job, so one Runnable serves every background task this
		// panel starts.
		String mode = Thread.currentThread().getName();

		if (mode.equals(THREAD_REFRESH)) {
			refreshAll();
		} else if (mode.equals(THREAD_QUICKEDIT)) {
			quickEdit();
		} else if (mode.equals(THREAD_REFRESH_DRAFTS_VIEW)) {
			// Each folder-filling branch invalidates and revalidates both the panel and the scroll
			// pane afterwards, so the new rows are laid out and the scroll range grows to fit
			// them.
			refreshDraftViews();
			invalidate();
			revalidate();
			repaint();
			viewScroll.revalidate();
		} else if (mode.equals(THREAD_REFRESH_ACTIVE_VIEW)) {
			refreshActiveViews();
			invalidate();
			revalidate();
			repaint();
			viewScroll.revalidate();
		} else if (mode.equals(THREAD_REFRESH_CUSTOM_VIEW)) {
			refreshCustomViews();
			invalidate();
			revalidate();
			repaint();
			viewScroll.revalidate();
		}
	}

	/**
	 * Refresh all info in panel on the current thread.
	 */
	private void refreshAll() {
		// Puts the last quick-edit entry back in the field so it can be submitted again.
		if (PropertySystem.get(PROPERTY_LAST_QUICKEDIT) != null) {
			ef_QUICKEDIT.setText(PropertySystem.get(PROPERTY_LAST_QUICKEDIT).toString());
		}
		// The old folders must be swapped for fresh "(Refreshing)" placeholders before the three
		// filling threads start, because each thread adds to the folder field it reads.
		createViewMainFolders();
		// These three threads run at the same time, and each fills only its own top-level folder.
		new Thread(this, THREAD_REFRESH_DRAFTS_VIEW).start();
		new Thread(this, THREAD_REFRESH_ACTIVE_VIEW).start();
		new Thread(this, THREAD_REFRESH_CUSTOM_VIEW).start();
	}

	/**
	 * Do quick edit now.
	 */
	private void quickEdit() {
		// Starting at zero matters: zero is the lookup methods' "not found" value, and
		// existingDocInd stays zero unless a non-English draft is found.
		int docInd = 0;
		int languageInd = 0;
		int existingDocInd = 0;
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);
		DocumentRow doc = null;
		// The input is upper-cased before both the numeric parse and the filename lookups.
		String docNumber = ef_QUICKEDIT.getText().toUpperCase();
		// Both controls stay disabled until the end of the method, so a second quick edit cannot
		// start while this one runs.
		ef_QUICKEDIT.setEnabled(false);
		pb_GO.setEnabled(false);
		try {
			boolean recycled = false;
			// A value that parses as an integer is treated as a document index. Any other text
			// throws NumberFormatException and falls through to the filename search.
			docInd = (new Integer(docNumber)).intValue();

			// Ensure the document is not recycled before we display any info
			if (DocumentSQL.isRecycled(docInd)) {
				GUISystem.printBox("Info", "That document cannot be found");
			} else {
				// The numeric path opens the document as English and non-draft, whatever its
				// actual language.
				doc = new DocumentRow(docNumber, false);
				doc.setLanguageInd(TypeList.LANGUAGE_ENGLISH);
			}
		} catch (NumberFormatException e) {
			// Not a number, so try to find the document by filename

			parentWin.setStatus(new StringBuffer("Finding document ").append(docNumber).toString());
			try {
				// The filename search looks for an existing document first. If that returns 0, it
				// looks for a draft by the same name.
				docInd = DocumentSQL.getExistingDocInd(docNumber);
				languageInd = DocumentSQL.getLanguageInd(docNumber);
				if (docInd == 0) {
					parentWin.setStatus(new StringBuffer("Finding Draft document ").append(docNumber).toString());
					docInd = DocumentSQL.getDraftDocInd(docNumber);
					languageInd = DocumentSQL.getDraftLanguageInd(docNumber);
					// For a non-English draft, the matching existing document index is also looked
					// up and passed to DocumentRow as the second index.
					if (languageInd != TypeList.LANGUAGE_ENGLISH) {
						existingDocInd = DocumentSQL.getExistingDocInd(docInd, languageInd);
					}
					if (docInd != 0) {
						// The recycled and cancelled checks run only when a draft index was found;
						// a zero index goes straight to the "not found or cancelled" message.
						if (DocumentSQL.isDraftRecycled(docInd)) {
							GUISystem.printBox("Info", "That document cannot be edited because it has been recycled");
						} else if (DocumentSQL.isCancelled(docInd)) {
							GUISystem.printBox("Info", "That draft cannot be edited because it has been cancelled");
						} else {
							doc = new DocumentRow(new StringBuffer("").append(docInd).toString(), new StringBuffer("").append(existingDocInd).toString(), languageInd, true);
						}
					} else {
						GUISystem.printBox("Info", "That document cannot be edited because either it was not found, or it was cancelled");
					}
				} else {
					if (DocumentSQL.isRecycled(docInd, languageInd)) {
						GUISystem.printBox("Info", "That document cannot be found");
					} else {
						int draftDocInd = 0;
						// For a non-English existing document, a pending draft with the same
						// filename takes priority, so the draft is opened with the existing
						// document as its second index.
						if (languageInd != TypeList.LANGUAGE_ENGLISH) {
							draftDocInd = DocumentSQL.getDraftDocInd(docNumber);
						}
						if (draftDocInd == 0) {
							doc = new DocumentRow(new StringBuffer("").append(docInd).toString(), languageInd, false);
						} else {
							doc = new DocumentRow(new StringBuffer("").append(draftDocInd).toString(), new StringBuffer("").append(docInd).toString(), languageInd, true);
						}
					}
				}
				// Clears the "Finding ..." status. This is skipped if a lookup throws, because the
				// inner catch only logs the exception.
				parentWin.setStatus(null);
			} catch (Exception e2) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e2, false);
			}
			// This message appears in addition to any recycled or cancelled message shown above,
			// since those cases also leave doc null.
			if (doc == null) {
				GUISystem.printBox("Info", new StringBuffer("Could not find a valid document for filename <b>").append(docNumber).append("</b>").toString());
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		if (doc != null) {
			parentWin.setStatus("Reading Document ...");
			EditDocument.editDocument(doc);
			parentWin.setStatus(null);
		}
		// The field text is saved even when no document was found, so refreshAll shows it again
		// next time.
		PropertySystem.put(PROPERTY_LAST_QUICKEDIT, ef_QUICKEDIT.getText());
		ef_QUICKEDIT.setEnabled(true);
		pb_GO.setEnabled(true);
	}

	/**
	 * Create top-level folders for doc views.
	 */
	private void createViewMainFolders() {
		// The previous top-level groups are removed first so that repeated refreshes do not stack
		// duplicate folders in viewList.
		if (activeViewList != null) {
			viewList.remove(activeViewList);
		}

		if (draftViewList != null) {
			viewList.remove(draftViewList);
		}

		if (customViewList != null) {
			customViewList.collapse();
			viewList.remove(customViewList);
		}

		// The "(Refreshing)" suffix on the draft and active folders stays until refreshDraftViews
		// and refreshActiveViews set their plain titles once filling is done; the custom folder
		// gets no suffix.
		activeViewList = createNavListGroup(new StringBuffer(String.valueOf(Str.getStr(STR_ACTIVE))).append(" (").append(Str.getStr(STR_REFRESHING)).append(")").toString(), ImageSystem.getImageIcon(this, ImageSystem.CLOSED_ACTIVE_FOLDER), ImageSystem.getImageIcon(this, ImageSystem.OPEN_ACTIVE_FOLDER));
		draftViewList = createNavListGroup(new StringBuffer(String.valueOf(Str.getStr(STR_DRAFTS))).append(" (").append(Str.getStr(STR_REFRESHING)).append(")").toString(), ImageSystem.getImageIcon(this, ImageSystem.CLOSED_DRAFT_FOLDER), ImageSystem.getImageIcon(this, ImageSystem.OPEN_DRAFT_FOLDER));
		customViewList = createNavListGroup(Str.getStr(STR_CUSTOM_VIEWS), ImageSystem.getImageIcon(this, ImageSystem.CLOSED_ACTIVE_FOLDER), ImageSystem.getImageIcon(this, ImageSystem.OPEN_ACTIVE_FOLDER));

		// Adding them in this order sets the display order: drafts, then active, then custom
		// views.
		viewList.add(draftViewList);
		viewList.add(activeViewList);
		viewList.add(customViewList);
	}

	/**
	 * Add draft folders for views
	 */
	private void refreshDraftViews() {
		// Children are added first and the title is reset afterwards, so the "(Refreshing)" label
		// disappears only when the folder is complete.
		refreshDraftSubViews();
		draftViewList.invalidate();
		draftViewList.setText(Str.getStr(STR_DRAFTS));
		// Restores the open state that expanded saved the last time the user toggled this folder.
		if (PropertySystem.getBool(PROPERTY_DRAFT_VIEW_OPEN)) {
			draftViewList.expand();
		}
	}

	/**
	 * Add active folders for views
	 */
	private void refreshActiveViews() {
		refreshActiveSubViews();
		activeViewList.invalidate();
		activeViewList.setText(Str.getStr(STR_ACTIVE));
		if (PropertySystem.getBool(PROPERTY_ACTIVE_VIEW_OPEN)) {
			activeViewList.expand();
		}
	}

	/**
	 * Add custom folders for views
	 */
	private void refreshCustomViews() {
		refreshCustomSubViews();
		customViewList.invalidate();
		if (PropertySystem.getBool(PROPERTY_CUSTOM_VIEW_OPEN)) {
			customViewList.expand();
		}
	}

	/**
	 * Add draft sub folders for views
	 */
	private void refreshDraftSubViews() {
		// Revalidating after each child lets entries show up one by one while this background
		// thread is still filling the folder.
		draftViewList.add(createHotLinkLabel(Str.getStr(STR_MY_DRAFTS), new DocViewRec(DocViewRec.VIEW_DRAFTS_BY_ME)));
		revalidate();
		viewScroll.revalidate();

		draftViewList.add(createHotLinkLabel(Str.getStr(STR_REQUESTOR), new DocViewRec(DocViewRec.VIEW_DRAFT_BY_AUTHOR)));
		revalidate();
		viewScroll.revalidate();

		// The doc-type name taken from TypeList is used as this link's label.
		draftViewList.add(createHotLinkLabel(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_STATIC, TypeList.TYPE_DOC).toString(), new DocViewRec(DocViewRec.VIEW_DRAFT_STATIC_PAGES)));
		revalidate();
		viewScroll.revalidate();

		draftViewList.add(createHotLinkLabel(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_HELP, TypeList.TYPE_DOC).toString(), new DocViewRec(DocViewRec.VIEW_DRAFT_HELP_PAGES)));
		revalidate();
		viewScroll.revalidate();

		// Builds a two-level branch: one folder per shown brand, each holding one link per
		// document status.
		openDraftBrandStatusList = createNavListGroup(Str.getStr(STR_BRAND_STATUS));
		addBrandStatusToList(openDraftBrandStatusList, new DocViewRec(DocViewRec.VIEW_DRAFT_BY_BRAND_STATUS));
		draftViewList.add(openDraftBrandStatusList);
		revalidate();
		viewScroll.revalidate();

		openDraftBrandOwnerList = createNavListGroup(Str.getStr(STR_OWNER));
		addBrandsToList(openDraftBrandOwnerList, new DocViewRec(DocViewRec.VIEW_DRAFT_BY_BRAND_OWNER));
		draftViewList.add(openDraftBrandOwnerList);
		revalidate();
		viewScroll.revalidate();

		draftViewList.add(createHotLinkLabel(Str.getStr(STR_COMMENT), new DocViewRec(DocViewRec.VIEW_DRAFT_BY_COMMENT)));
		revalidate();
		viewScroll.revalidate();

		draftViewList.add(createHotLinkLabel(Str.getStr(STR_SOURCE), new DocViewRec(DocViewRec.VIEW_DRAFT_BY_SOURCE)));
		revalidate();
		viewScroll.revalidate();

		draftViewList.add(createHotLinkLabel(Str.getStr(STR_ALL_OPEN_REQUESTS), new DocViewRec(DocViewRec.VIEW_OPEN_DRAFTS)));
		revalidate();
		viewScroll.revalidate();

		openDraftBrandList = createNavListGroup(Str.getStr(STR_ALL_OPEN_REQUESTS_BRAND));
		addBrandsToList(openDraftBrandList, new DocViewRec(DocViewRec.VIEW_DRAFT_ALL_BY_BRAND));
		draftViewList.add(openDraftBrandList);
		revalidate();
		viewScroll.revalidate();

		// This folder reopens from its own property, which expanded does not write; expanded
		// records only the three top-level folders.
		if (PropertySystem.getBool(PROPERTY_OPEN_DRAFT_BRAND_OPEN)) {
			openDraftBrandList.expand();
		}
	}

	/**
	 * Add active views
	 */
	private void refreshActiveSubViews() {
		activeViewList.add(createHotLinkLabel(Str.getStr(STR_MY_DOCS), new DocViewRec(DocViewRec.VIEW_MYDOCS)));
		revalidate();
		viewScroll.revalidate();

		activeViewList.add(createHotLinkLabel(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_STATIC, TypeList.TYPE_DOC).toString(), new DocViewRec(DocViewRec.VIEW_STATIC_PAGES)));
		revalidate();
		viewScroll.revalidate();

		activeViewList.add(createHotLinkLabel(TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_HELP, TypeList.TYPE_DOC).toString(), new DocViewRec(DocViewRec.VIEW_HELP_PAGES)));
		revalidate();
		viewScroll.revalidate();

		activeDocTypeList = createNavListGroup(Str.getStr(STR_BY_DOCTYPE));
		// The same doc-type links are reused under several folders; only the view constant in the
		// template record decides what each folder's links query.
		addDocTypesToList(activeDocTypeList, new DocViewRec(DocViewRec.VIEW_BY_DOC_TYPE));
		activeViewList.add(activeDocTypeList);
		revalidate();
		viewScroll.revalidate();

		activeDocTypeBrandList = createNavListGroup(Str.getStr(STR_BY_BRAND));
		addBrandDocTypesToList(activeDocTypeBrandList, new DocViewRec(DocViewRec.VIEW_BY_BRAND));
		activeViewList.add(activeDocTypeBrandList);
		revalidate();
		viewScroll.revalidate();

		activeAuthorDocTypeList = createNavListGroup(Str.getStr(STR_AUTHOR));
		addDocTypesToList(activeAuthorDocTypeList, new DocViewRec(DocViewRec.VIEW_BY_AUTHOR));
		activeViewList.add(activeAuthorDocTypeList);
		revalidate();
		viewScroll.revalidate();

		activeMachineList = createNavListGroup(Str.getStr(STR_PRODUCT));
		addDocTypesToList(activeMachineList, new DocViewRec(DocViewRec.VIEW_BY_MACHINE));
		activeViewList.add(activeMachineList);
		revalidate();
		viewScroll.revalidate();

		activePartNumberList = createNavListGroup(Str.getStr(STR_OPTION_PARTNUMBER));
		addDocTypesToList(activePartNumberList, new DocViewRec(DocViewRec.VIEW_BY_OPTION_PARTNUMBER));
		activeViewList.add(activePartNumberList);
		revalidate();
		viewScroll.revalidate();

		// No revalidate follows this link; it is laid out along with the family branch added next.
		activeViewList.add(createHotLinkLabel(Str.getStr(STR_SOURCE), new DocViewRec(DocViewRec.VIEW_SOURCE)));

		activeBrandFamilyList = createNavListGroup(Str.getStr(STR_FAMILY));
		addBrandFamilyDocTypesToList(activeBrandFamilyList, new DocViewRec(DocViewRec.VIEW_BY_DOCTYPE_FAMILY));
		activeViewList.add(activeBrandFamilyList);
		revalidate();
		viewScroll.revalidate();
	}

	/**
	 * Add brand folders and family folders with doc type links
	 * under the NavListGroup passed in.
	 */
	private void addBrandFamilyDocTypesToList(NavListGroup group, DocViewRec rec) {
		// Builds a brand → family → doc type tree. Each level clones the record from the level
		// above and adds one index, so a leaf carries brand, family and doc type together.
		Vector brands = Brands.getBrands();
		if ((brands == null) || (brands.size() <= 0) || (group == null) || (rec == null)) {
			return;
		}
		int i;
		int len = brands.size();
		TypeCategoryRec brand = null;
		DocViewRec brandRec = null;
		NavListGroup tempGroup = null;

		for (i=0;i<len;i++) {
			brand = (TypeCategoryRec) brands.elementAt(i);
			if (showBrandRec(brand)) {
				// Cloning keeps each brand's index out of the shared template and out of the other
				// brands' records.
				brandRec = (DocViewRec) rec.clone();
				brandRec.setBrandInd(brand.getInd());
				tempGroup = createNavListGroup(brand.toString());
				addFamilyDocTypesToList(tempGroup, brand.getInd(), brandRec);
				group.add(tempGroup);
			}
		}
	}

	/**
	 * Add family folders and doc type links
	 * under the NavListGroup passed in.
	 */
	private void addFamilyDocTypesToList(NavListGroup group, int brandInd, DocViewRec rec) {
		// When a brand has no families, nothing is added, so its folder is left empty but still
		// added by the caller.
		Vector families = Brands.getFamilies(brandInd);
		if ((families == null) || (families.size() <= 0)) {
			return;
		}
		int i;
		int len = families.size();
		TypeCategoryRec family = null;
		NavListGroup tempGroup = null;
		DocViewRec familyRec = null;

		for (i=0;i<len;i++) {
			family = (TypeCategoryRec) families.elementAt(i);
			if (family != null) {
				familyRec = (DocViewRec) rec.clone();
				familyRec.setFamilyInd(family.getInd());
				tempGroup = createNavListGroup(family.toString());
				addDocTypesToList(tempGroup, familyRec);
				group.add(tempGroup);
			}
		}
	}
	/**
	 * Add the enabled document types as links to the nav-list
	 * group passed in.
	 */
	private void addDocTypesToList(NavListGroup group, DocViewRec rec) {
		// Only doc types marked user-selectable become links. For example, with a template for
		// VIEW_BY_MACHINE and two selectable types, two links are added, each with its own clone
		// carrying that type's index.
		Vector types = TypeList.getInstance().getTypeList(TypeList.TYPE_DOC);
		if ((types == null) || (types.size() <= 0)) {
			return;
		}
		int i=0;
		int len = types.size();
		DocViewRec typeRec = null;
		TypeDocRec doc = null;

		for (i=0;i<len;i++) {
			if (((TypeDocRec)types.elementAt(i)).isUserSelectable()) {
				typeRec = (DocViewRec) rec.clone();
				doc = (TypeDocRec) types.elementAt(i);
				typeRec.setDocTypeInd(doc.getInd());
				group.add(createHotLinkLabel(doc.toString(), typeRec));
			}
		}
	}
	/**
	 * Add the shown brands as links to the nav-list
	 * group passed in.
	 */
	private void addBrandsToList(NavListGroup group, DocViewRec rec) {
		// Makes one flat link per brand that passes showBrandRec, each with a clone whose brand
		// index is set.
		Vector brands = Brands.getBrands();
		if ((brands == null) || (brands.size() <= 0) || (group == null) || (rec == null)) {
			return;
		}
		int i;
		int len = brands.size();
		TypeCategoryRec brand = null;
		DocViewRec brandRec = null;

		for (i=0;i<len;i++) {
			brand = (TypeCategoryRec) brands.elementAt(i);
			if (showBrandRec(brand)) {
				brandRec = (DocViewRec) rec.clone();
				brandRec.setBrandInd(brand.getInd());
				group.add(createHotLinkLabel(brand.toString(), brandRec));
			}
		}
	}
	/**
	 * Add the enabled document types as links to the nav-list
	 * group passed in.
	 *
	 * Lists the brands with each brand containing a list of types.
	 */
	private void addBrandDocTypesToList(NavListGroup group, DocViewRec rec) {
		// Like addBrandsToList, but each brand becomes a folder of doc-type links instead of a
		// single link, so every leaf carries both a brand and a doc-type index.
		Vector brands = Brands.getBrands();
		if ((brands == null) || (brands.size() <= 0) || (group == null) || (rec == null)) {
			return;
		}
		int i;
		int len = brands.size();
		TypeCategoryRec brand = null;
		DocViewRec brandRec = null;
		NavListGroup tempGroup = null;

		for (i=0;i<len;i++) {
			brand = (TypeCategoryRec) brands.elementAt(i);
			if (showBrandRec(brand)) {
				brandRec = (DocViewRec) rec.clone();
				brandRec.setBrandInd(brand.getInd());
				tempGroup = createNavListGroup(brand.toString());
				addDocTypesToList(tempGroup, brandRec);
				group.add(tempGroup);
			}
		}
	}

	/**
	 * Add the draft statuses as links to the nav-list
	 * group passed in.
	 *
	 * Lists the brands with each brand containing a list of statuses.
	 */
	private void addBrandStatusToList(NavListGroup group, DocViewRec rec) {
		Vector brands = Brands.getBrands();
		// If there are no document statuses, the method returns before any brand folder is built,
		// so the group stays empty.
		Vector stats = Status.getStatusList(Status.STATUS_DOCUMENT);
		if ((brands == null) || (brands.size() <= 0) || (group == null) ||
				(stats == null) || (stats.size() <= 0) ||
				(rec == null)) {
			return;
		}
		int b=0;
		int len = brands.size();
		TypeCategoryRec brand = null;
		TypeStatusRec stat = null;
		DocViewRec statusRec = null;
		NavListGroup brandGroup = null;

		for (b=0;b<len;b++) {
			brand = (TypeCategoryRec) brands.elementAt(b);
			if (showBrandRec(brand)) {
				brandGroup = createNavListGroup(brand.toString());
				int s=0;
				int statLen = stats.size();
				for (s=0;s<statLen;s++) {
					stat = (TypeStatusRec) stats.elementAt(s);
					// A new clone is made for each brand and status pair, so every link keeps its
					// own brand and status indices.
					statusRec = (DocViewRec) rec.clone();
					statusRec.setBrandInd(brand.getInd());
					statusRec.setStatusInd(stat.getInd());
					brandGroup.add(createHotLinkLabel(stat.toString(), statusRec));
				}
				group.add(brandGroup);
			}
		}
	}

	/**
	 * Create a new nav list group.
	 */
	private NavListGroup createNavListGroup(String text) {
		// Sub-folders use the tree open/close icons; only the top-level folders pass their own
		// folder icons.
		return createNavListGroup(text, ImageSystem.getImageIcon(this, ImageSystem.CLOSE_TREE), ImageSystem.getImageIcon(this, ImageSystem.OPEN_TREE));
	}

	/**
	 * Create a new nav list group.
	 */
	private NavListGroup createNavListGroup(String text, ImageIcon closeImage, ImageIcon openImage) {
		NavListGroup temp = new NavListGroup(text, closeImage);
		// Each group reports expand events to this panel, but expanded saves state only for the
		// three top-level groups.
		temp.addExpandListener(this);
		temp.addKeyListener(parentWin);
		temp.setExpandedIcon(openImage);
		temp.setBackground(Color.white);
		return temp;
	}

	/**
	 * Create a new HotLinkLabel
	 */
	private HotLinkLabel createHotLinkLabel(String type, DocViewRec rec) {
		// The DocViewRec is stored as the label's data, and actionPerformed reads it back with
		// getData when the label fires.
		HotLinkLabel temp = new HotLinkLabel(type, ImageSystem.getImageIcon(this, ImageSystem.BLANK_TREE), 0, rec);
		temp.addActionListener(this);
		temp.addKeyListener(parentWin);
		temp.setBackground(Color.white);
		hotLinkGroup.add(temp);
		return temp;
	}

	/**
	 * Listen to when folders are expanded and update any property
	 * conditions for these nodes.
	 */
	public void expanded(NavListGroup source, boolean isExpanded) {
		// Saves the new open state in properties so the next refresh reopens the same top-level
		// folders.
		if (source == draftViewList) {
			PropertySystem.putBool(PROPERTY_DRAFT_VIEW_OPEN, isExpanded);
		} else if (source == activeViewList) {
			PropertySystem.putBool(PROPERTY_ACTIVE_VIEW_OPEN, isExpanded);
		} else if (source == customViewList) {
			PropertySystem.putBool(PROPERTY_CUSTOM_VIEW_OPEN, isExpanded);
		}
	}

	/**
	 * Listen for events here to handle refreshing various views when
	 * required.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof HotLinkLabel) {
			HotLinkLabel label = (HotLinkLabel) e.getSource();
			if (label.getData() instanceof DocViewRec) {
				DocViewRec rec = (DocViewRec) label.getData();
				boolean refresh = false;
				// Cached values are cleared because the same record object is reused on every
				// click of this label and may now get different filters.
				rec.clearCachedProperties();
				// When the brand combo still shows its prompt string, brand -1 is sent. When
				// language is "ALL", 0 is sent, and when category is "ALL" or nothing is selected,
				// -1 is sent. Each branch sets refresh, so a record-carrying label always triggers
				// a refresh.
				if (cb_BRAND.getSelectedItem() instanceof TypeCategoryRec) {
					rec.setCbBrandInd(((TypeCategoryRec) cb_BRAND.getSelectedItem()).getInd());
					refresh = true;
				} else {
					rec.setCbBrandInd(-1);
					refresh = true;
				}
				if (cb_LANGUAGE.getSelectedItem() instanceof TypeLanguageRec) {
					rec.setCbLanguageInd(((TypeLanguageRec) cb_LANGUAGE.getSelectedItem()).getInd());
					refresh = true;
				} else {
					rec.setCbLanguageInd(0);
					refresh = true;
				}
				if (cb_CATEGORY.getSelectedItem() instanceof TypeCategoryRec) {
					rec.setCategoryInd(((TypeCategoryRec) cb_CATEGORY.getSelectedItem()).getInd());
					refresh = true;
				} else {
					rec.setCategoryInd(-1);
					refresh = true;
				}
				if (refresh) {
					// Remembered so refreshCurrentView can run this view again with its current
					// category.
					viewRec = rec;
					rec.setListeners(listeners);
					// The actual count is reset before each refresh so the record starts counting
					// from zero.
					rec.setActualCount(0);
					rec.setShowDeletedDocsOnly(showDeletedDocsOnly);
					rec.refresh();
				}
			}
		} else if (e.getSource() == cb_BRAND) {
			// Starts empty: when the prompt entry is selected, the category combo is rebuilt with
			// no items and disabled.
			Vector vCategories = new Vector(1);
			if (cb_BRAND.getSelectedItem() instanceof TypeCategoryRec) {
				vCategories = DocCategory.getDocumentCategories(((TypeCategoryRec) cb_BRAND.getSelectedItem()).getInd());
				// Categories are sorted before the "ALL" string is put at index 0, so "ALL" stays
				// first.
				new QuickSort(vCategories);
				vCategories.insertElementAt(Str.getStr(STR_ALL), 0);
			}
			// The category combo is replaced instead of refilled; the field now points to the new
			// component, which doLayout positions on the next layout pass.
			this.remove(cb_CATEGORY);
			cb_CATEGORY = new JComboBox(vCategories);
			this.add(cb_CATEGORY);
			cb_CATEGORY.setEnabled(true);
			revalidate();
			if (vCategories.size() == 0) {
				cb_CATEGORY.setEnabled(false);
			}
		} else if ((e.getSource() == pb_GO) || (e.getSource() == ef_QUICKEDIT)) {
			// The quick edit runs on its own named thread because it makes database lookups; both
			// pressing Enter in the field and clicking Go start it.
			new Thread(this, THREAD_QUICKEDIT).start();
		}
	}

	/**
	 * Add a doc view listener
	 */
	public void addDocViewListener(DocViewListener l) {
		listeners.addElement(l);
	}

	/**
	 * Remove a doc view listener
	 */
	public void removeDocViewListener(DocViewListener l) {
		listeners.removeElement(l);
	}

	/**
	 * Create or refresh the custom view folders
	 */
	private void refreshCustomSubViews() {
		DocCustomView cv = null;
		int i=0;
		Vector views = null;
		// Fills customViewList with one link per document custom view; null entries are skipped,
		// and an empty or null list leaves the folder empty.
		views = CustomViewSystem.getViews(CUSTOMVIEW_DOCUMENT);
		if ((views == null) ||
				(views.size() <= 0)) {
			return;
		}
		int len = views.size();
		for (i=0;i<len;i++) {
			cv = (DocCustomView) views.elementAt(i);
			if (cv != null) {
				// Each custom view gets its own record of type VIEW_CUSTOM_VIEW that holds the
				// view itself rather than indices.
				DocViewRec customRec = new DocViewRec(DocViewRec.VIEW_CUSTOM_VIEW);
				customRec.setCustomView(cv);
				customViewList.add(createHotLinkLabel(cv.toString(), customRec));
			}
		}
	}

	/**
	 * Listens for custom views being removed and update
	 */
	public void customViewRemoved(CustomView view) {
		// Removal and update both rebuild the whole custom folder, because finding the one
		// affected link is not done here.
		recreateCustomViews();
	}

	/**
	 * Replace the custom view folder with a new one and fill it again.
	 */
	private void recreateCustomViews() {
		// Collapsing before removal and then swapping in a new group means the old links are
		// dropped together with the old group.
		customViewList.collapse();
		viewList.remove(customViewList);
		customViewList = createNavListGroup(Str.getStr(STR_CUSTOM_VIEWS), ImageSystem.getImageIcon(this, ImageSystem.CLOSED_ACTIVE_FOLDER), ImageSystem.getImageIcon(this, ImageSystem.OPEN_ACTIVE_FOLDER));
		viewList.add(customViewList);
		refreshCustomViews();
	}

	/**
	 * Listens for custom views being updated and update
	 */
	public void customViewUpdated(CustomView view) {
		recreateCustomViews();
	}

	/**
	 * Listens for custom views being added and update
	 */
	public void customViewAdded(CustomView view) {
		// Adding appends just one link instead of rebuilding; views of any other CustomView
		// subclass are ignored.
		if (view instanceof DocCustomView) {
			DocViewRec customRec = new DocViewRec(DocViewRec.VIEW_CUSTOM_VIEW);
			customRec.setCustomView((DocCustomView) view);
			customViewList.add(createHotLinkLabel(view.toString(), customRec));
		}
	}

	/*
	 * Return true if we should filter by brands we manage only
	 */
	private boolean showMyBrandsOnly() {
		return PropertySystem.getBool(PROPERTY_SHOW_MY_BRANDS_ONLY);
	}
	/**
	 * When "my brands only" is on, a brand is shown only if its index equals the default-brand
	 * property. For example, with default brand 5, only brand 5 passes; when the option is off,
	 * every brand passes.
	 */
	private boolean showBrandRec(TypeCategoryRec rec) {
		boolean show = true;
		if (showMyBrandsOnly()) {
			show = (rec.getInd() == PropertySystem.getInt(PropertySystem.PROPERTY_DEFAULT_BRAND));
		}
		return show;
	}

	/*
	 * Listen for property changes and refresh the panel.
	 */
	public void propertyChanged(int propType, Object value) {
		// Both watched properties (my-brands-only and default brand) change which brands are
		// shown, so the whole tree is rebuilt on a new thread. parentWin keeps the value from the
		// last refresh call.
		new Thread(this, THREAD_REFRESH).start();
	}

	/**
	 * Set the maximum number of documents to return to the views
	 */
	public void setMaxDocumentReturn(int max) {
		// Takes effect only when refreshCurrentView next runs.
		this.maxDocumentReturn = max;
	}

	/**
	 * Show deleted docs only. Default is to always
	 * hide recycled (deleted) documents.
	 */
	public void setShowDeletedDocsOnly(boolean show) {
		this.showDeletedDocsOnly = show;
	}

	/**
	 * Refresh the current view
	 */
	public void refreshCurrentView() {
		// Runs the last clicked view again with the category currently selected; brand and
		// language keep the values from that click. Nothing happens before any link has been
		// clicked.
		if (viewRec != null) {
			if (cb_CATEGORY.getSelectedItem() instanceof TypeCategoryRec) {
				viewRec.setCategoryInd(((TypeCategoryRec) cb_CATEGORY.getSelectedItem()).getInd());
			} else {
				viewRec.setCategoryInd(-1);
			}
			viewRec.setListeners(listeners);
			viewRec.setActualCount(0);
			viewRec.setMaxDocumentReturn(maxDocumentReturn);
			viewRec.setShowDeletedDocsOnly(showDeletedDocsOnly);
			viewRec.refresh();
		}
	}
}
