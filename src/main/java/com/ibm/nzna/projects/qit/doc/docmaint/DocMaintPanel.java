/*
 * Shows a list of document rows in a DocListPanel, optionally with a read-only DocEditPanel
 * preview beneath it in a vertical split pane, and drives document maintenance from toolbar
 * buttons, action buttons in the parent window and extra Edit menu items. Rows arrive either from
 * a running DocViewRec, reported through docViewStarted and docViewStopped, or from the select
 * dialog and field changer through processExternalVec. Both paths recompute showingDrafts, and
 * that flag then decides whether delete, unlock, complete, republish, bookmark and export work on
 * drafts or on active documents. Slow work runs in run() on a new thread whose name selects the
 * task, with Qit disabled meanwhile so actionPerformed ignores further clicks. initialize must run
 * before start, start must run before anything that uses parentWin, and the preview on/off state
 * lives in the PROPERTY_DOCMAINT_PREVIEW setting rather than in a field.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentLink;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserStatSystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.bookmark.BookmarkSystem;
import com.ibm.nzna.projects.qit.customview.CustomView;
import com.ibm.nzna.projects.qit.customview.CustomViewDlgListener;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocCustomView;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExportProperty;
import com.ibm.nzna.projects.qit.doc.docExport.ExportWizard;
import com.ibm.nzna.projects.qit.doc.docExport.SelectLangDlg;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImportProperty;
import com.ibm.nzna.projects.qit.doc.docImport.ImportWizard;
import com.ibm.nzna.projects.qit.doc.docedit.DocEditPanel;
import com.ibm.nzna.projects.qit.doc.docedit.DocSaveCheck;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.doc.docmaint.property.PropertyDlg;
import com.ibm.nzna.projects.qit.doc.docview.DocViewListener;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.doc.fieldchanger.FieldChangerWizard;
import com.ibm.nzna.projects.qit.doc.gui.DocumentDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.doc.history.DocHistPanel;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ClipboardPanel;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.help.HelpSource;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.storedProc.sqlRunner.QITSqlRunner;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.gui.MutableTreeWrapper;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;

/**
 Panel which displays a list of Documents in a CnR
 displays 
 DocListPanel - a document avail panel extended to display a list of Documents
 a toolbar/preview panel.
 No edit panel displayed, full edit display is done from the menu / popup items.
 */
public class DocMaintPanel extends JPanel
								 implements 
								 HelpSource,
								 PreviewPanel,
								 PrintPanel,
								 CustomViewDlgListener,
								 SelectDocListener,
								 Runnable,TreeSelectionListener,
								 ActionListener,DocViewListener,
								 QuestPanel,ClipboardPanel,AppConst,
								 ClipboardOwner,DocConst,Authority
{
	/**
	 * Thread names double as task keys: each background job is started as new Thread(this, name),
	 * and run() compares Thread.currentThread().getName() against these constants, so each value
	 * must stay distinct.
	 */
	private static final String THREAD_REFRESHPREVIEW = "refpre";
	private static final String THREAD_COMPLETEREQUESTS = "RCOMREQ";
	private static final String THREAD_UNLOCK_DOCS = "UNLOCK";
	private static final String THREAD_REPUBLISH = "REPUB";
	
	/**
	 * The document tree list; getSelection and getSelectionForExport read the user's selection
	 * straight from its JTree, so every action works on whatever is highlighted there at the
	 * moment it runs.
	 */
	private DocListPanel docListPane = null;
	/**
	 * Preview editor filled by the THREAD_REFRESHPREVIEW task and then disabled so the user cannot
	 * edit through it.
	 */
	private DocEditPanel previewPanel = null;
	/**
	 * Holds the list on top and the preview below only while the preview is on; when it is off the
	 * list is added directly to this panel and the split pane keeps just the preview.
	 */
	private JSplitPane splitPane = null;
	
	private DocNavPanel navPanel = null;
	private ToolBarButton pb_UNLOCK = null;
	private ToolBarButton pb_FIND = null;
	private ToolBarButton pb_WIZARD = null;
	private ToolBarButton pb_CUSTOM_QUERY = null;
	private ToolBarButton pb_PREVIEW = null;
	/**
	 * Enabled or disabled per view in docViewStarted, and disabled in processExternalVec whenever
	 * the externally supplied rows include a draft.
	 */
	protected ToolBarButton pb_EXPORT = null;
	private ToolBarButton pb_IMPORT = null;
	private ToolBarButton pb_HISTORY = null;
	private ToolBarButton pb_PROPERTY = null;
	private JToolBar toolBar = null;

	/**
	 * These DButtons are not placed on the toolbar; start hands them to the parent window's action
	 * area, some only when the user holds a given authority.
	 */
	private DButton pb_EDIT = null;
	private DButton pb_CLOSE = null;
	private DButton pb_SELECT = null;

	private DButton pb_NEW = null;
	private DButton pb_DELETE = null;
	private DButton pb_COMPLETE = null;
	
	private DButton pb_TRANSLATE = null;
	private DButton pb_NO_TRANSLATE = null;

	private ToolBarButton pb_COPY = null;
	/**
	 * Added to the parent window's Edit menu on every panelSelected call and removed again in
	 * panelDeselected.
	 */
	private JMenuItem mnu_REPUBLISH = null;
	private JMenuItem mnu_PROPERTY = null;
	/**
	 * One separator instance is kept so panelDeselected can remove the same object that
	 * panelSelected added.
	 */
	private JSeparator menuSeparator = new JSeparator();
	
	/**
	 * Assigned in start from the enclosing window; status messages, dialogs and menu changes
	 * throughout the panel go through it.
	 */
	private AppDefaultWin parentWin = null;
	/**
	 * The last view reported by docViewStarted or docViewStopped; refresh and the paging methods
	 * change its fromCount and directionInd and rerun it.
	 */
	private DocViewRec currentView = null;
	/**
	 * The most recent page of result rows taken from the view in docViewStopped.
	 */
	private Vector documents = null;
	/**
	 * True when at least one row in the last loaded list is a draft, as computed by
	 * refreshShowingDrafts; it picks the draft or active branch in delete, deleteDocs, unlockDocs,
	 * completeDocs, fieldChanger, republishDocs and bookmark.
	 */
	private boolean showingDrafts = false;
	
	/**
	 Initializes the components of this panel
	 */
	public boolean initialize() {
		// Builds every component and wires every listener; any exception is logged and false is
		// returned, which leaves the panel only partly built, so the caller should not start it in
		// that case.
		try {
			navPanel = new DocNavPanel(this);

			// These action buttons are created here but only shown once start adds them to the
			// parent window.
			pb_EDIT = new ActionButton(
								Str.getStr(STR_EDIT),
								ImageSystem.getImageIcon(this,ImageSystem.EDIT),
								Str.getStr(STR_EDIT));
			pb_NEW = new ActionButton(
								Str.getStr(STR_NEW),
								ImageSystem.getImageIcon(this,ImageSystem.NEW),
								Str.getStr(STR_NEW));
			pb_DELETE = new ActionButton(
								Str.getStr(STR_DELETE),
								ImageSystem.getImageIcon(this,ImageSystem.DELETE),
								Str.getStr(STR_DELETE));
			pb_COMPLETE = new ActionButton(
								Str.getStr(STR_COMPLETE),
								ImageSystem.getImageIcon(this,ImageSystem.ACTION),
								Str.getStr(STR_COMPLETE_REQUEST));
			pb_CLOSE = new ActionButton(
								Str.getStr(STR_CLOSE),
								ImageSystem.getImageIcon(this,ImageSystem.CLOSE),
								Str.getStr(STR_CLOSE_THIS_PANEL));
			pb_TRANSLATE = new ActionButton(
								Str.getStr(STR_TRANSLATE),
								ImageSystem.getImageIcon(this,ImageSystem.NEW),
								Str.getStr(STR_TRANSLATE));
			pb_NO_TRANSLATE = new ActionButton(
								Str.getStr(STR_DO_NOT_TRANSLATE),
								ImageSystem.getImageIcon(this,ImageSystem.CLOSE),
								Str.getStr(STR_DO_NOT_TRANSLATE));

			// The list panel is given this panel on construction, and its tree selection and
			// action events are routed back here further down.
			docListPane = new DocListPanel(this);
			
			previewPanel = new DocEditPanel();
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

			mnu_REPUBLISH = new JMenuItem("Republish");
			mnu_PROPERTY = new JMenuItem(Str.getStr(STR_PROPERTY));
			
			toolBar = new JToolBar();
			
			// Toolbar buttons are grouped by separators below: find and history, preview toggle,
			// field changer wizard, export and import, then copy.
			pb_FIND = new ToolBarButton(Str.getStr(STR_FIND),
										ImageSystem.getImageIcon(this,ImageSystem.SEARCH),
										Str.getStr(STR_FIND_DOCMAINT));
			pb_WIZARD = new ToolBarButton(Str.getStr(STR_WIZARD), 
										ImageSystem.getImageIcon(this,ImageSystem.WIZARD),
										Str.getStr(STR_WIZARD_DOCMAINT));
			pb_PREVIEW = new ToolBarButton(Str.getStr(STR_PREVIEW_ON), 
										ImageSystem.getImageIcon(this,ImageSystem.PREVIEW), 
										Str.getStr(STR_TURN_PREVIEW_ON));
			pb_EXPORT = new ToolBarButton(Str.getStr(STR_DOCUMENT_EXPORT_LABEL), 
										ImageSystem.getImageIcon(this,ImageSystem.DOCUMENT_EXPORT),
										"Export");
			pb_IMPORT = new ToolBarButton(Str.getStr(STR_DOCUMENT_IMPORT_LABEL), 
										ImageSystem.getImageIcon(this,ImageSystem.DOCUMENT_IMPORT),
										"Import");
			pb_HISTORY = new ToolBarButton(Str.getStr(STR_HISTORY), 
										ImageSystem.getImageIcon(this,ImageSystem.DOCUMENT_HISTORY_SMALL),
										Str.getStr(STR_HISTORY));

			pb_COPY = new ToolBarButton(Str.getStr(STR_COPY), 
										ImageSystem.getImageIcon(this,ImageSystem.COPY),
										Str.getStr(STR_COPY));
		
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_FIND);
			toolBar.add(pb_HISTORY);
			toolBar.add(new ToolBarSeparator());

			toolBar.add(pb_PREVIEW);
			toolBar.add(new ToolBarSeparator());

			toolBar.add(pb_WIZARD);
			toolBar.add(new ToolBarSeparator());
			
			toolBar.add(pb_EXPORT);
			toolBar.add(pb_IMPORT);
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_COPY);
			
			// The unlock button exists only for users with unlock authority; otherwise pb_UNLOCK
			// stays null and no event source can ever match it in actionPerformed.
			if(UserSystem.hasAuthority(AUTH_UNLOCK_DOCUMENTS)) {

			pb_UNLOCK = new ToolBarButton(Str.getStr(STR_UNLOCK),
										  ImageSystem.getImageIcon(this,ImageSystem.LOCK_SMALL),
										  Str.getStr(STR_UNLOCK) + " " + Str.getStr(STR_DOCUMENTS));
			
			pb_UNLOCK.addActionListener(this);
			toolBar.add(new ToolBarSeparator());
			toolBar.add(pb_UNLOCK);
			}

			// Every button and menu item reports to actionPerformed, which tells them apart by
			// comparing the event source with each field.
			pb_EDIT.addActionListener(this);
			pb_NEW.addActionListener(this);
			pb_DELETE.addActionListener(this);
			pb_COMPLETE.addActionListener(this);
			pb_CLOSE.addActionListener(this);
			pb_FIND.addActionListener(this);
			pb_WIZARD.addActionListener(this);
			pb_PREVIEW.addActionListener(this);
			pb_HISTORY.addActionListener(this);
			
			// Tree selection changes reach valueChanged to refresh the preview, and an action
			// whose source is the document tree opens the selected row for editing.
			docListPane.addTreeSelectionListener(this);
			docListPane.addActionListener(this);
			pb_COPY.addActionListener(this);
			mnu_REPUBLISH.addActionListener(this);
			mnu_PROPERTY.addActionListener(this);
			
			pb_TRANSLATE.addActionListener(this);
			pb_NO_TRANSLATE.addActionListener(this);
			pb_EXPORT.addActionListener(this);
			pb_IMPORT.addActionListener(this);

			// With continuous layout off, the list and preview are laid out again only when the
			// divider is released, not while it is dragged.
			splitPane.setContinuousLayout(false);
		
			splitPane.setBorder(GUISystem.emptyBorder);
			toolBar.setBorder(GUISystem.emptyBorder);
			toolBar.setOpaque(false);
			
			setLayout(new BorderLayout());

			// The initial layout follows the stored preview setting; when it is off the preview is
			// still parked as the split pane's bottom component, so togglePreview only has to move
			// the list in and out.
			if (PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW)) {
				splitPane.setTopComponent(docListPane);
				splitPane.setBottomComponent(previewPanel);
				add(splitPane,BorderLayout.CENTER);
			} else {
				add(docListPane,BorderLayout.CENTER);
				splitPane.setBottomComponent(previewPanel);
			}	

			return(true);
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			return(false);
		}
	}
	/**
	 Starts the panel
	 */
	public void start() {
		// The preview setting is read once here and used for the divider position and the preview
		// button's label.
		boolean showingPreview = PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW);
		
		// parentWin must be set before panelSelected below, which adds menu items through it.
		parentWin = GUISystem.getParentDefWin(this);
		
		parentWin.addActionComponent(this,pb_CLOSE);
		parentWin.addActionComponent(this,pb_NEW);
		parentWin.addActionComponent(this,pb_EDIT);
		parentWin.addActionComponent(this,pb_DELETE);

		// Complete, translate and do-not-translate buttons appear only for users holding the
		// matching authority; the other four are shown to everyone.
		if(UserSystem.hasAuthority(AUTH_AUTHOR)) {
			parentWin.addActionComponent(this,pb_COMPLETE);
		}
		
		if(UserSystem.hasAuthority(AUTH_TRANSLATE)) {
			parentWin.addActionComponent(this,pb_TRANSLATE);
		}

		if(UserSystem.hasAuthority(AUTH_DO_NOT_TRANSLATE)) {
			parentWin.addActionComponent(this,pb_NO_TRANSLATE);
		}

		// Set the toolbar and menu items.
		panelSelected();
		
		// The navigation panel is refreshed once the panel starts; true is passed as its argument.
		navPanel.refresh(true);

		if (showingPreview) {
			// Places the divider 200 pixels above the bottom of the panel, giving the preview that
			// much height; for a panel 700 pixels high the divider lands at 500.
			splitPane.setDividerLocation(getSize().height - 200);
		}

		// The label names the action a click will perform, so it reads "off" while the preview is
		// showing and "on" while it is hidden.
		pb_PREVIEW.setText(showingPreview ? Str.getStr(STR_PREVIEW_OFF): Str.getStr(STR_PREVIEW_ON));
		pb_PREVIEW.setToolTipText(showingPreview ? Str.getStr(STR_TURN_PREVIEW_OFF): Str.getStr(STR_TURN_PREVIEW_ON));

		// The flag is stored before the message box opens, so the Quick Edit notice appears only
		// the first time any user session starts this panel with the setting unset.
		if (!PropertySystem.getBool(PROPERTY_NOTIFY_QUICK_EDIT)) {
			PropertySystem.putBool(PROPERTY_NOTIFY_QUICK_EDIT, true);
			
			GUISystem.printBox("Read Me!", 
					"Please notice the new 'Quick Edit' feature at the lower left of Document Management. " +
					"This allows you to quickly edit a document by entering either a <b>Document Indicator</b> or a <b>Document Filename</b>. " +
					"Once entered, simply press 'Enter' on your keyboard or the 'Go' push button.");
		}

		new DocMaintWhatsNew(this);
	}
	
	/**
	 * Items to make visible when this panel becomes active.
	 */
	public void panelSelected() {
		// Runs on every activation, paired with panelDeselected, because the toolbar and Edit menu
		// belong to the parent window and are shared by all panels.
		addToolBarButtons();
		
		// Set the menu items.
		parentWin.getAppDefaultMenuBar().addEditMenuItem(menuSeparator);
		parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_REPUBLISH);
		parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_PROPERTY);
	}
	
	/**
	 * Items to make invisisble when this panel is deselected.
	 */
	public void panelDeselected() {
        // Looks the parent window up again rather than using parentWin, so toolbar removal works
        // even if start never ran.
        GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);

		// Remove the additional menu items.
		try { // May not be installed yet.
			// Any failure here is swallowed so that deselecting a panel whose items were never
			// added does not break panel switching.
			parentWin.getAppDefaultMenuBar().removeEditMenuItem(menuSeparator);
			parentWin.getAppDefaultMenuBar().removeEditMenuItem(mnu_REPUBLISH);
			parentWin.getAppDefaultMenuBar().removeEditMenuItem(mnu_PROPERTY);
		} catch (Exception ex) {
		
		}
	}
	
	/**
	 * Adds the toolbar buttons to the toolbar. These need to be added and
	 * removed depending on the panel displaying.  This is because the toolbar
	 * in the parent is displayed on all panels and we do not wish to have all
	 * buttons on all panels.
	 */
	public void addToolBarButtons() {
		// Places this panel's toolbar at position 2 in the parent window's toolbar area.
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);	// Add the toolbar.
	}
	
	/**
	 Gets the icon which represents this panel
	 */
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_SMALL));
	}
	/**
	 Gets the Default Navigation Panel used to display this panel.
	 */
	public NavPanel getDefaultNavPanel() {
		return(navPanel);
	}
	/**
	 Gets the name of this panel; the Title of the Panel, used in the
	 header and navigation panel.
	 */
	public String getName() {
		return(Str.getStr(STR_DOCUMENTS));
	}
	/**
	 Refreshes this panel
	 */
	public void refresh() {
		// fromCount is reset so the rerun starts again from the first page; with no view yet, only
		// the layout is revalidated.
		if (currentView != null) {
			currentView.fromCount = 0;
			currentView.refresh();
		}
		revalidate();
	}
	/**
	 Doesn't do anything - this isn't an editor
	 */
	public boolean copyText() {
		// Returning false tells the caller nothing was copied; toolbar copy uses copyToClip
		// instead.
		return(false);
	}
	/**
	 Creates a new document from the clipboard contents
	 */
	public boolean pasteText() {
		// Pasting creates a new draft from the clipboard text; pasteIntoDoc returns true whatever
		// the clipboard holds.
		return(pasteIntoDoc());
	}
	/**
	 Doesn't do anything - this isn't an editor
	 */
	public boolean cutText() {
		return(false);
	}
	/**
	 Gets the JComponent which represents this panel.
	 */
	public JComponent getJComponent() {
		return(this);
	}
	/**
	 Called when the panel is going away for good
	 */
	public boolean shutdown() {
		// Nothing to release; returning true lets the panel close.
		return(true);
	}
	/**
	 Called when the panel should no longer be active
	 */
	public boolean stop() {
		// Stopping removes this panel's toolbar and Edit menu items from the shared parent window.
		panelDeselected();
		return(true);
	}
	/**
	 Notifies the UI that a view has started
	 */
	public void docViewStarted(DocViewRec viewRec) {
		// Export is enabled per view type here, before any rows arrive, and the status line says
		// please wait until docViewStopped clears it.
		currentView = viewRec;

		// Don't allow the export button on queries for which the export is not 
		// allowed.
		pb_EXPORT.setEnabled(enableExportButton(viewRec));		
		parentWin.setStatus(Str.getStr(STR_PLEASE_WAIT));
	}
	/**
	 Notifies the UI that a view has stopped executing
	 */
	public void docViewStopped(DocViewRec viewRec) {
		try {
			// A null result means the view returned nothing, so only "Found 0" is shown and the
			// list keeps its previous rows.
			if (viewRec.getResults() != null) {
				int toInt = 0;
				// The configured page size; a page holding fewer rows than this is the last one.
				int maxRecordReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);
				
				documents = viewRec.getResults();
				
				// A page shorter than the configured page size, or one that reaches the counted
				// rows, means there are no more rows, so Next is hidden. Previous stays visible
				// only if the user got here by paging forward.
				if (documents.size() < maxRecordReturn || (viewRec.actualCount > 0 && viewRec.fromCount + documents.size() >= viewRec.actualCount)) {
					// If Next was showing, the user reached this page by paging forward, so
					// Previous is shown; otherwise both buttons are hidden.
					if (docListPane.nextShowing()) {
						docListPane.showNext(false);
						docListPane.showPrev(true);
					} else {
						docListPane.showNext(false);
						docListPane.showPrev(false);
					}
				} else {
					// A full page with more rows to come shows Next and leaves Previous as it was.
					docListPane.showNext(true);
				}
		
				// The stats line is built from the page start and its row count; with fromCount
				// 100, 30 rows and actualCount 130 it reads "Viewing 100 - 130 of 130".
				toInt = viewRec.fromCount + documents.size();
				
				// actualCount is positive only when the view counted its rows; otherwise the total
				// and the "Found" status are omitted.
				if(viewRec.actualCount > 0) {
					docListPane.setStats(Str.getStr(STR_VIEWING) + " " + viewRec.fromCount + " - " + toInt + " " + Str.getStr(STR_OF) + " " + viewRec.actualCount);
				} else {
					docListPane.setStats(Str.getStr(STR_VIEWING) + " " + viewRec.fromCount + " - " + toInt);
				}
				
				// showingDrafts is updated before the rows reach the list, so actions see the flag
				// that matches the rows now shown.
				showingDrafts = refreshShowingDrafts(documents);
				docListPane.add(documents);

				if(viewRec.actualCount > 0) {
					parentWin.setStatus(Str.getStr(STR_FOUND) + " " + viewRec.actualCount, 3);
				}
				
				refreshShowingDrafts(documents);
			} else {
				parentWin.setStatus(Str.getStr(STR_FOUND) + " 0", 3);
			}
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
		}
		currentView = viewRec;
		parentWin.setStatus(null);
	}
	/**
	 Handles the button and menu actions of this panel.
	 */
	public void actionPerformed(ActionEvent e) {

		// While a background task runs, Qit is disabled and every click is ignored until run()
		// re-enables it.
		if (Qit.getEnabled()) {
			if (e.getSource() == pb_CLOSE) {
				GUISystem.getParentDefWin(this).closePanel(this,null);
			} else if (e.getSource() == pb_COPY) {
				copyToClip();
			} else if (e.getSource() == pb_FIND) {
				// The dialog reports the chosen documents back through selectDocComplete, which
				// replaces the list contents.
				new SelectDocDlg().addSelectDocListener(this);
			} else if (e.getSource() == pb_SELECT) {
				new SelectDocDlg().addSelectDocListener(this);
			} else if (e.getSource() == pb_UNLOCK) {
				// Unlocking and republishing run SQL, so they run on their own threads and keep
				// the window responsive.
				new Thread(this,THREAD_UNLOCK_DOCS).start();
			} else if (e.getSource() == mnu_REPUBLISH) {
				new Thread(this,THREAD_REPUBLISH).start();
			} else if (e.getSource() == mnu_PROPERTY) {
				new PropertyDlg(parentWin);
			} else if (e.getSource() == pb_HISTORY) {
				// History opens for the first selected row only; a null or empty selection is
				// caught and nothing happens.
				DocumentRow docRow = null;
				try {
					docRow = (DocumentRow)getSelection().elementAt(0);
				} catch(NullPointerException npe) {} catch(ArrayIndexOutOfBoundsException aioobe) {}
				if(docRow != null) {
					// The history panel is keyed by the row's existing document index together
					// with its draft flag.
					WindowSystem.createPanel(new DocHistPanel(docRow.getExistingDocumentInd(), docRow.isDraft(),this));
				}
			} else if (e.getSource() == pb_NEW) {
				createNewDoc(GUISystem.getParentDefWin(this), this);
			} else if (e.getSource() == pb_EDIT || e.getSource() == docListPane.getDocumentTree()) {
				editCurrentDoc();
			} else if (e.getSource() == pb_COMPLETE) {
				completeDocs();
			} else if (e.getSource() == pb_DELETE) {
				deleteDocs();
			} else if (e.getSource() == pb_PREVIEW) {
				togglePreview();
			} else if (e.getSource() == pb_WIZARD) {
				fieldChanger();
			} else if(e.getSource() == pb_EXPORT) {
				// Export and import authority is checked at click time, so the buttons stay
				// clickable and users without it get an explanation.
				if(UserSystem.hasAuthority(AUTH_EXPORT_IMPORT_DOC)) {
					exportDoc();
				}
				else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_INSUFFICIENT_AUTHORITY_DOC_EXPORT));
				}
			} else if(e.getSource() == pb_IMPORT) {
				if(UserSystem.hasAuthority(AUTH_EXPORT_IMPORT_DOC)) {
					importDoc();
				}
				else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_INSUFFICIENT_AUTHORITY_DOC_IMPORT));
				}
			} else if(e.getSource() == pb_TRANSLATE) {
				
				try {
					DocumentRow docRow = (DocumentRow) getSelection().elementAt(0);
					// check if a draft or published
					if (docRow.getDocumentInd() == docRow.getExistingDocumentInd()) {
						if (docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
							// Only English rows of document class 3 that are not marked EOL "Y"
							// can be translated, each rule with its own message.
							if (docRow.getDocClassInd() == 3) {
								// Check if it's an EOL document
								if (!docRow.getEOL().equals("Y")) {
									// Choose language(s)
						            Vector langs = UserSystem.getUserLanguages(AUTH_TRANSLATE);
						            // With several permitted languages the user picks one from a
						            // single-selection list (mode 0), and cancelling does nothing;
						            // with exactly one, that language is used without asking.
						            if (langs.size() > 1) {
										JListDlg listDlg = new JListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_SELECT_LANGUAGE_FOR_DRAFT), langs);
										listDlg.setSelectionMode(0);
										Vector selLangs = listDlg.getResult();
										if (selLangs != null) {
											translateCurrentDoc(((TypeLanguageRec) selLangs.elementAt(0)).getInd());
										} 
						            } else {
						            	translateCurrentDoc(((TypeLanguageRec) langs.elementAt(0)).getInd());
						            }
								} else {
									GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_TRANSLATE_NON_EOL));
								}
							} else {
								GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_TRANSLATE_UNCLASSIFIED));
							}
						} else {
							GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_CHOOSE_ENGLISH_DOC_TO_TRANSLATE));
						}
					} else {
						GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_TRANSLATE_DRAFTS));		
					}
				} catch(NullPointerException npe) {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
				} catch(ArrayIndexOutOfBoundsException aioobe) {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
				}
			} else if(e.getSource() == pb_NO_TRANSLATE) {
				// Get the selected item
				try {
					// Do-not-translate works on the first selected row, which must be active,
					// marked recommend-translation "Y" and not EOL.
					DocumentRow docRow = (DocumentRow) getSelection().elementAt(0);
					
					// Check if the item is draft
					if (!docRow.isDraft()) {
						// check if the item is "Recommend Translation"
						if (docRow.getRecommendTX().equals("Y")) {
							// Check if the document is EOL
							if (!docRow.getEOL().equals("Y")) {
								/*
								 * check the language, if it's English
								 * 		get the foreign languages this user can Not_Translate
								 * 
								 * For each foreign languages found,
								 * 		check if the translation exists
								 * 		answer yes for that language
								 * 
								 * for each selected language (if any)
								 * 		write the record to database 
								 * 
								 * 
								 * else
								 * show the current document language
								 * update for this language only
								 */
								// check the language, if it's English
								if (docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
									// get the supported foreign languages: 
									// To_Translate_Languages
									Vector langs =  UserSystem.getUserLanguages(AUTH_DO_NOT_TRANSLATE);
							
									// find out which of those languages actually have translations in Quest.
									Vector currTransLangs = DocumentSQL.getExistingTranslatedLanguages(docRow.getDocumentInd(), langs);					
									
									Vector selLangs = null;
									// With more than one translated language the user picks from a
									// multi-select list. Cancelling leaves selLangs null, which
									// falls through to the "(9999)" default below. With exactly
									// one, that translated language is passed on.
									if (currTransLangs.size() > 1) {
										// if supported languages more than one
										// Remove the foreing language that has no translations
										JListDlg listDlg = new JListDlg(GUISystem.getParentDefWin(this), 
												Str.getStr(STR_SELECT_LANGUAGE_FOR_DRAFT), currTransLangs);
										// Select 		
										listDlg.setSelectionMode(2);
										// Mode 2 allows several languages to be chosen at once.
										selLangs = listDlg.getResult();
									} else if (currTransLangs.size() == 1) {
										selLangs = currTransLangs;
									} 
									
									/*
									 * If selLangs not empty,							
									 *   write the record to database
									 * else								
									 *   write the default (9999 -English), 
									 *									this includes the situation in which
									 *									no language selected by the user.
									 */					
									
									if (selLangs != null) {									
										// The chosen languages are written as one parenthesised
										// list with flag "N", as built in processDoNotTranslate.
										processDoNotTranslate(docRow.getDocumentInd(), selLangs);
									} else {	
										// if the document has no existing translations, 
										// 		then use the default English
										DocumentSQL.updateRecTransFlag(docRow.getDocumentInd(), 
												"(9999)", "N");
									}							
								} else {
									// simply refresh with the latest value
									String doNotTransLang = "(" 
											+ docRow.getLanguageInd() 
											+ ")";
									// A non-English document clears the flag for its own language
									// only; language index 5 gives the list "(5)".
									DocumentSQL.updateRecTransFlag(docRow.getDocumentInd(), 
											doNotTransLang, "N");		
								} 
								// The view is rerun from the first page so the list shows the
								// updated flag.
								refresh();
							} else {
								GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_TRANSLATE_NON_EOL));
							}
						}
					} else {
						GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_DO_NOT_TRANSLATE_ONLY_FOR_ACTIVE_DOCS));
					}
				} catch(NullPointerException npe) {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
				} catch(ArrayIndexOutOfBoundsException aioobe) {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));
				}
			}
		}
		
	}
	/**
	 - Refreshes the preview when the selection changes and the preview is showing.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// Preview loading runs on a new thread for each selection change, and only while the
		// preview is switched on.
		if (PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW)) {
			new Thread(this,THREAD_REFRESHPREVIEW).start();
		}
	}
	/**
	 - Handles the background tasks
	 */
	public void run() {
		// The thread name set by the starter selects which task this run performs.
		String name = Thread.currentThread().getName();
		
		// The application is disabled for the whole task and re-enabled after the catch block, so
		// a logged exception does not leave it disabled.
		Qit.setEnabled(false);
		try {
			if (name.equals(THREAD_COMPLETEREQUESTS)) {
				complete();
			} else if (name.equals(THREAD_REPUBLISH)) {
				republishDocs();
			} else if (name.equals(THREAD_UNLOCK_DOCS)) {
				parentWin.setStatus(Str.getStr(STR_UNLOCKING));
				unlockDocs();
				parentWin.setStatus(null);
			} else if (name.equals(THREAD_REFRESHPREVIEW)) {
				// The preview shows the first selected row; it is read with readDocument(false),
				// and a non-zero return code is logged with the preview left unchanged.
				if (getSelection() != null && getSelection().size() > 0) {
					DocumentRow row = (DocumentRow)getSelection().elementAt(0);
					parentWin.setStatus(STR_PLEASE_WAIT);
						
					if (row != null) {
						int rc = row.readDocument(false);
						if (rc == 0) {
							previewPanel.setDocument(row.getDocument());
							// Disabling the panel keeps the preview read-only.
							previewPanel.setEnabled(false);
							setPreviewDocVisible(true);
						} else {
							LogSystem.log(LogSystem.LOG_ALWAYS,"Could not read the document for refresh Preview Panel. rc:" + rc);
						} 
					} 
				} 
				parentWin.setStatus(null);
			} 
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,"Exception occurred in Thread ( " + name + " )");
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		Qit.setEnabled(true);
	}

	/**
	 * Scans the rows and stops at the first draft; for rows [active, draft, active] it stops at
	 * index 1 and returns true, while a null or empty vector gives false; the result is stored in
	 * showingDrafts and also returned.
	 */
	private boolean refreshShowingDrafts(Vector documents) {
		int length = 0;
		
		showingDrafts = false;
		
		if (documents != null) {
			length = documents.size();
			length = documents.size();
			
			for (int i = 0;i < length && !showingDrafts;i++) {
				showingDrafts = ((DocumentRow)documents.elementAt(i)).isDraft();
			}
		}	
		return(showingDrafts);
	}
	/**
	 * Opens the first selected row in the editor; English rows use the plain editDocument call,
	 * while other languages pass the row's language index so the editor opens that language
	 * version.
	 */
	private void editCurrentDoc() {
		try {
			if (getSelection() != null && getSelection().size() > 0) {
				DocumentRow docRow = (DocumentRow)getSelection().elementAt(0);
				parentWin.setStatus("Reading " + docRow.getTitle());
				
				// This check comes after docRow.getTitle() above, so a null row would already have
				// thrown and been logged by the catch.
				if (docRow != null) {
					if(docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
						EditDocument.editDocument(docRow);
					}
					else {
						EditDocument.editDocument(docRow, docRow.getLanguageInd());
					}
				} else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));	
				}
				
			} 
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		// The "Reading" status is cleared whether or not editing started.
		parentWin.setStatus(null);
	}
	
	/**
	 * Opens the first selected row in the editor for the chosen target language index, as picked
	 * by the translate branch in actionPerformed.
	 */
	private void translateCurrentDoc(int languageInd) {
		try {
			if (getSelection() != null && getSelection().size() > 0) {
				DocumentRow docRow = (DocumentRow)getSelection().elementAt(0);
				parentWin.setStatus("Reading " + docRow.getTitle());
				
				if (docRow != null) {
					EditDocument.editDocument(docRow, languageInd);
				} else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM));	
				}
				
			} 
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e);
		}
		parentWin.setStatus(null);
	}
	
	/**
	 * Builds a parenthesised, comma-separated list of language indexes and writes it with flag
	 * "N"; languages 2 and 5 give "(2, 5)".
	 */
	private void processDoNotTranslate(int docInd, Vector langs) {
		
        String query = "(";
        int size = langs.size();
        for (int i = 0; i < size; i++) { 
        	query += 
        		((TypeLanguageRec) langs.elementAt(i)).getInd();
            // A separator is added only between entries, so no comma trails the last index.
            if (i + 1 < size) {
            	query+=", ";
            }
        }

        query = query + ")";
        DocumentSQL.updateRecTransFlag(docInd, query, "N");
	}
	
	/**
	 Toggles the preview.  returns true if the panel
	 is now visible
	 */
	public boolean togglePreview() {
		// The stored property is the source of truth: it is read, the layout is flipped, the
		// property is written, then it is read back to set the button label and return value.
		boolean showingPreview;
		Dimension size = getSize();
		
		showingPreview = PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW);
		if (!showingPreview) {
			// The list is taken out of this panel before going into the split pane, since a Swing
			// component can have only one parent; the preview is already the bottom component.
			remove(docListPane);
			splitPane.setTopComponent(docListPane);
			
			add(splitPane);
			// Same divider rule as start: 200 pixels of preview at the bottom.
			splitPane.setDividerLocation(size.height - 200);
			PropertySystem.putBool(PROPERTY_DOCMAINT_PREVIEW, true);
			
			// The preview is loaded for the current selection as soon as it is turned on.
			new Thread(this,THREAD_REFRESHPREVIEW).start();
		} else {
			// Turning off reverses the move: the split pane leaves this panel and the list leaves
			// the split pane before the list is added back directly.
			remove(splitPane);
			splitPane.remove(docListPane);
			
			add(docListPane);
			// Pushes the divider to the full height so the hidden preview takes no space if the
			// split pane is shown again.
			splitPane.setDividerLocation(size.height);
			PropertySystem.putBool(PROPERTY_DOCMAINT_PREVIEW,false);
		}
		showingPreview = PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW);
		
		pb_PREVIEW.setText(showingPreview ? Str.getStr(STR_PREVIEW_OFF): Str.getStr(STR_PREVIEW_ON));
		pb_PREVIEW.setToolTipText(showingPreview ? Str.getStr(STR_TURN_PREVIEW_OFF): Str.getStr(STR_TURN_PREVIEW_ON));
		
		revalidate();	
		return(showingPreview);
	}
	/**
	 Returns whether the preview is showing.
	 */
	public boolean getPreviewShowing() {
		return(PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW));
	}
	/**
	 Called when documents were selected in the select document dialog
	 */
	public void selectDocComplete(Vector vec) {
		// Rows chosen in the select dialog replace the list contents through the shared external
		// path.
		processExternalVec(vec);
	}
	
	/**
	 * Shows rows that did not come from a view: the draft flag is recomputed, export is disabled
	 * if any row is a draft, and paging and stats are cleared because there is no page to move
	 * through.
	 */
	private void processExternalVec(Vector newVec) {
		showingDrafts = refreshShowingDrafts(newVec);
		
		pb_EXPORT.setEnabled(!showingDrafts);
		
		try {
			docListPane.add(newVec);
			// An empty string, not null, is passed, so the title becomes blank rather than the
			// default label.
			setCnrTitle("");
			docListPane.setStats("");
			docListPane.showNext(false);
			docListPane.showPrev(false);
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
		
		SelectDocDlg.getInstance();
		
		revalidate();
	}
	private void setCnrTitle(String title) {
		// Null restores the default "Documents" title; any other value, including an empty string,
		// is shown as given.
		if(title == null) {
			docListPane.setTitle(Str.getStr(STR_DOCUMENTS));
		} else {
			docListPane.setTitle(title);
		}
	}
	/**
	 Gets a new custom view for this type of panel.
	 */
	public CustomView getNewCustomView() {
		// The new view is marked REC_INSERT so that saving it inserts a new record.
		DocCustomView customView = new DocCustomView();
		customView.updateRecStatus(PersistentRec.REC_INSERT);
		return(customView);
	}
	/**
	 * Static so it can be called without a panel instance; the dialog result chooses the kind of
	 * new document, and any result other than 1, 2 or 3 does nothing.
	 */
	public static void createNewDoc(AppDefaultWin appDefaultWin,DocMaintPanel docMaintPanel) {
		NewDocumentDlg newDlg = new NewDocumentDlg(appDefaultWin);
		DocumentDraft draft = null;
		
		int newType = newDlg.getResult();
		
		switch(newType) {
			// Result 1 is a blank English draft of the chosen type, and types 9 and 8 also get
			// today's date as their release date.
			case 1:
				draft = new DocumentDraft();
				draft.setLanguageInd(TypeList.LANGUAGE_ENGLISH);
				draft.setDocumentType(newDlg.getTypeDocRec().getInd());
				
				if(newDlg.getTypeDocRec().getInd() == 9 || newDlg.getTypeDocRec().getInd() == 8) {
					draft.setReleaseDate(DateSystem.getDate(CDate.DATE_DATE));
				}
				break;
			// Result 2 copies the chosen template and sets work required to 1.
			case 2:
				draft = new DocumentDraft(newDlg.getTemplate());
				draft.setWorkRequired(1);
				break;
				
			// Result 3 builds a draft from the clipboard; pasteIntoDoc opens the editor itself, so
			// draft stays null and is not opened twice.
			case 3:
				pasteIntoDoc();
				break;	
		}
		if(draft != null) {
			EditDocument.editDocument(draft, true);
		}
	}
	/**
	 * Deletes the selection in one of two ways chosen by showingDrafts: drafts are marked recycled
	 * with one SQL UPDATE, while active documents each get a deletion draft that is saved for
	 * later publishing.
	 */
	private void delete() {

		// haveAuthForDocs shows its own message and may ask the user; false stops the deletion
		// before any window opens.
		if (!haveAuthForDocs()) {
			return;
		}
		
		StatusWin statusWin = new StatusWin(parentWin);
		parentWin.setStatus(Str.getStr(STR_DELETING));
		
		try {
			statusWin.setTitle(Str.getStr(STR_PLEASE_WAIT));
			statusWin.setVisible(true);
			
			if (haveSelection()) {
				DocumentRow documentRow = null;
				int i = 0,rc = 0;
				Vector documents = getSelection();
				int length = documents.size();
				
				int docInd = 0;
				int languageInd = 0;
				
				boolean found = false;
				
				statusWin.setMaxValue(length);
				// The WHERE clause ORs one (DOCIND, LANGUAGEIND) pair for each selected row whose
				// language the user may author; rows in other languages are left out.
				if(showingDrafts) {
					StringBuffer sql = new StringBuffer("UPDATE QUEST.DOCUMENTS SET RECYCLED = 'Y', DBUSER = '" + UserSystem.getUserId() + "', CHANGEDTIME = CURRENT TIMESTAMP WHERE ");
					
					// The first loop finds the first authorised row so that only later pairs get
					// the " OR " prefix; rows (10,1), (11,2 unauthorised), (12,1) give "(DOCIND=10
					// AND LANGUAGEIND=1) OR (DOCIND=12 AND LANGUAGEIND=1)".
					for (;i < length && !found;i++) {
						docInd = ((DocumentRow)documents.elementAt(i)).getDocumentInd();
						languageInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
						
						if (UserSystem.hasAuthority(AUTH_AUTHOR,languageInd)) {
							sql.append("(DOCIND=" + docInd + " AND LANGUAGEIND=" + languageInd + ")");
							found = true;
						}
					}
					
					for (;i < length;i++) {
						docInd = ((DocumentRow)documents.elementAt(i)).getDocumentInd();
						languageInd = ((DocumentRow)documents.elementAt(i)).getLanguageInd();
						
						if (UserSystem.hasAuthority(AUTH_AUTHOR,languageInd)) {
							sql.append(" OR (DOCIND=" + docInd + " AND LANGUAGEIND=" + languageInd + ")");
						}
					}
					
					// One statement covers the whole selection, so return code 0 reports success
					// for all of it.
					rc = SqlRunner.runSingleSQL(1,sql.toString());
					if (rc == 0) {
						GUISystem.printBox(STR_INFO,STR_COMPLETE);
					} else {
						LogSystem.log(LogSystem.LOG_ALWAYS,"Could not update documents to recycled. rc=" + rc);
						GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
					}
				} else {
			        DocumentDraft draft = null;
					for(i = 0;i < length;i++) {
						
						documentRow = (DocumentRow)documents.elementAt(i);
						Vector mainDocuments = DocListPanel.getMainDocuments();
			            boolean delete = false;
			            boolean isTranslateFound = false;
			            // Deleting an English class-3 document asks for confirmation when the main
			            // document list holds a row with the same document index in another
			            // language; the scan stops at the first such row.
			            if(documentRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH && documentRow.getDocClassInd() == 3) {
				            for(int j=0; j<mainDocuments.size(); j++) {
				            	DocumentRow mainDocumentRow = (DocumentRow)mainDocuments.elementAt(j);
				                if(documentRow.getDocumentInd() == mainDocumentRow.getDocumentInd() && mainDocumentRow.getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
				                	 isTranslateFound = true;
				                	 delete = GUISystem.printBox("Are you sure you want to delete?", "This document " + documentRow.getFilename() + 
				                	" has (a) translation(s) associated to it.  Please be aware that deleting this English document will also delete all associated translations.  Are you sure you want to do this?");
				                	 break;
				                }
				            }
			            }
			            
			            // With no translation found, the row is deleted without asking.
			            if(!isTranslateFound) {
			            	delete = true;
			            }
			            
			            if(delete) {
							statusWin.setText(Str.getStr(STR_READING) + " " + documentRow.getTitle());
							rc = documentRow.readDocument(true);
							if(rc == 0) {
								// The deletion draft is built from the document just read; a null
								// draft skips saving for that row without a message.
								draft = EditDocument.deleteDraft(documentRow.getDocument());
								
								if(draft != null) {
									EditDocument.setDefaultValues(draft);
									// Work required 3 marks this draft as a deletion, unlike the 1
									// set for template drafts in createNewDoc.
									draft.setWorkRequired(3);
									statusWin.setText(Str.getStr(STR_SAVING) + " " + documentRow.getTitle());
									
									if(!DocumentSaver.saveDraft(draft, null, true)) {
										GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
										// Setting i past length ends the loop, so the first save
										// failure stops the remaining rows.
										i = length + 1; // abort further processing
									}
								}
							} else {
								// A read failure is reported and logged, but the loop goes on to
								// the next row.
								GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
								LogSystem.log(LogSystem.LOG_ALWAYS,"Could not read document. rc:" + rc);
							}
			            }
					}
				}
			} else {
				GUISystem.printBox(STR_ERROR, STR_MUST_SELECT_ITEM);
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
		
		// The status line and progress window are cleaned up even after an exception, then the
		// view is rerun to show the result.
		parentWin.setStatus(null);
		statusWin.dispose();

		// Refresh the list of the deleted documents.
		refresh();
		docListPane.repaint();
		System.gc();
	}
	
	/**
	 * Picks the confirmation text: authors confirm a delete request for drafts or deletion drafts
	 * for active documents, while other users may only create deletion drafts for active documents
	 * and are refused for drafts. delete runs on the calling thread only after a yes.
	 */
	private void deleteDocs() {
		if(haveSelection()) {
			boolean rc = false;

			if(UserSystem.hasAuthority(AUTH_AUTHOR)) {
				if(showingDrafts) {
					rc = GUISystem.printBox(Str.getStr(STR_ARE_YOU_SURE_DELETE), Str.getStr(STR_ARE_YOU_SURE_DELETE_DOC_REQ));
				} else {
					rc = GUISystem.printBox("Are You Sure?", "Are you sure you wish to create drafts for the deletion of the selected documents?");
				}
			} else {
				if(!showingDrafts) {
					rc = GUISystem.printBox("Are You Sure?", "Are you sure you wish to create drafts for the deletion of the selected documents?");
				}
				else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_NO_AUTH_DELETE_DOC));
				}
			}

			if(rc) {
				delete();
			}
		}
	}
	
	/**
	 * True only when getSelection returns a non-null vector holding at least one document row.
	 */
	public boolean haveSelection() {
        boolean rc = false;
        Vector selectedDocVec = getSelection();
        rc = selectedDocVec != null && selectedDocVec.size() > 0;
        
        return rc;
	}

	/**
	 * Counts selected rows whose language the user may author among the translatable languages:
	 * none gives a message and false, some asks the user and returns the answer, all gives true;
	 * with 3 rows selected and 2 authorised, the user is asked.
	 */
	public boolean haveAuthForDocs() {
        boolean rc = false;

        Vector langs = TypeList.getTranslatableLanguages(false, true);
        Vector userLangs = new Vector(1);
        int langCount = 0;

        if (langs != null) {
            for (int i = 0; i < langs.size(); i++) {
                if(UserSystem.hasAuthority(AUTH_AUTHOR, ((TypeLanguageRec)langs.elementAt(i)).getInd())) {
                    // Language indexes are stored as strings so contains can match them against
                    // the string form of each row's language.
                    userLangs.addElement(((TypeLanguageRec)langs.elementAt(i)).getInd() + "");
                }                        
            }
            
            Vector selectedDocVec = getSelection();
            // A null selection, or a null language list, leaves rc false with no message.
            if(selectedDocVec == null) {
            	rc = false;
            }
            else {
                for(int i=0; i<selectedDocVec.size(); i++) {
                    String currLang = ((DocumentRow)selectedDocVec.elementAt(i)).getLanguageInd() + "";
                    if(userLangs.contains(currLang)) {
                    	langCount++;
                    }
                }
                
                // The current user does not have any authority for the selected docs
                if(langCount == 0) {
                	GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_LACK_AUTHORITY_TO_PUBLISH));
                }
                // The current user has authority for only some of the selected docs
                else if(langCount < selectedDocVec.size()) {
                	rc = GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_AUTHORITY_FOR_SOME_DOCS));
                }
                // All selected docs are ok
                else {
                	rc = true;
                }
            }
        }

		return rc;
	}
	
	/**
	 * True when any selected row is not English; setting i to the size ends the loop at the first
	 * match.
	 */
	public boolean nonEnglishDocSelected() {
		boolean rc = false;

        Vector selectedDocVec = getSelection();
        if(selectedDocVec == null) {
        	rc = false;
        } else {
        	for(int i=0; i<selectedDocVec.size(); i++) {
        		if(((DocumentRow)selectedDocVec.elementAt(i)).getLanguageInd() != TypeList.LANGUAGE_ENGLISH) {
        			rc = true;
        			i = selectedDocVec.size();
        		}
        	}
        }
		
		return rc;
	}	
	
	/**
	 * Reads the system clipboard as text and opens it in the editor as a new draft; non-text
	 * contents make getTransferData throw, which is logged, and true is returned in every case.
	 */
	private static boolean pasteIntoDoc() {
		
		Clipboard cp = Toolkit.getDefaultToolkit().getSystemClipboard();

		if(cp != null) {
			try {
				Transferable cpData = cp.getContents(MainWindow.getInstance());

				if(cpData != null) {
					String data = null;
					DocumentDraft draft = null;
					
					data = (String)cpData.getTransferData(DataFlavor.stringFlavor);
					if(data != null) {
						DocEditPanel editPanel = null;
						
						draft = new DocumentDraft();
						
						// A new draft whose default type is SSD takes the text as additional
						// information; any other type takes it as the document body.
						if(draft.getDocumentType() == TypeList.DOCTYPE_SSD) {
							draft.setAdditionalInfo(data);
						} else {
							draft.setDocumentBody(new DocumentBody(data));
						}
						
						EditDocument.editDocument(draft, true);
					}
				}
			} catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS,e);
			}
		}
		return(true);
	}
	/**
	 * Sends two statements joined by END_DELIM in one run: the first clears MAINTLOCK (and
	 * EXPORTED for drafts), the second deletes property 9 rows for the same documents.
	 */
	private void unlockDocs() {
		if (haveSelection()) {
			// Drafts are addressed by their own document index under the QUEST qualifier, and
			// active documents by their existing document index under TIGRIS.
			String qualifier = (showingDrafts)?"QUEST":"TIGRIS";
			Vector docs = getSelection();
			StatusWin statusWin = null;
			int docInd = 0;
			String sqlString = "";
			
			if(showingDrafts) {
				sqlString = "UPDATE " + qualifier + ".DOCUMENTS SET MAINTLOCK='N',EXPORTED='N' WHERE DOCIND IN (";
			} else {
				sqlString = "UPDATE " + qualifier + ".DOCUMENTS SET MAINTLOCK='N' WHERE DOCIND IN (";
			}
			
			for(int i=0; i<docs.size(); i++) {
				if(showingDrafts) {
					docInd = ((DocumentRow)docs.elementAt(i)).getDocumentInd();
				} else {
					docInd = ((DocumentRow)docs.elementAt(i)).getExistingDocumentInd();
				}	
				// Indexes are joined by commas with none after the last; selected documents 4 and
				// 7 give "DOCIND IN (4,7)".
				sqlString += docInd;
				
				if (i < docs.size() - 1) {
					sqlString += ",";
				}
			}
			sqlString += ")" + SqlRunner.END_DELIM;
			
			sqlString += "DELETE FROM " + qualifier + ".DOCPROPERTIES WHERE PROPERTYIND = " + 9 + " AND DOCIND IN (";
			for(int i=0; i<docs.size(); i++) {
				if(showingDrafts) {
					docInd = ((DocumentRow)docs.elementAt(i)).getDocumentInd();
				} else {
					docInd = ((DocumentRow)docs.elementAt(i)).getExistingDocumentInd();
				}
				sqlString += docInd;
				
				if (i < docs.size() - 1) {
					sqlString += ",";
				}
			}
			sqlString += ")" + SqlRunner.END_DELIM;
			
			// A return code of 0 from the runner means both statements succeeded.
			if(SqlRunner.sqlRunnerCode(1,sqlString) == 0) {
				GUISystem.printBox(Str.getStr(STR_INFO),"Documents Unlocked");
			} else {
				GUISystem.printBox(STR_INFO,STR_ERROR_IN_LAST_ACTION);
			}
		} else {
			GUISystem.printBox(STR_INFO,STR_MUST_SELECT_ITEM);	
		}
	}
	
	/**
	 * Only drafts can be completed; publishing runs as the THREAD_COMPLETEREQUESTS task so the
	 * window stays responsive.
	 */
	private void completeDocs() {
		if(haveSelection()) {
			if(showingDrafts) {
				new Thread(this, THREAD_COMPLETEREQUESTS).start();
			} else {
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_CAN_ONLY_COMPLETE_REQUEST));
			}
		}
	}

	/**
	 * Moves back one page, not below zero; with page size 50, fromCount 120 becomes 70 and
	 * Previous stays, while fromCount 30 becomes 0 and Previous is hidden.
	 */
	public void showPrevDocs() {
		int maxRecordReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);
		
		// directionInd is 1 when paging back and 2 when paging forward in showNextDocs.
		currentView.directionInd = 1;
		
		if (currentView.fromCount < maxRecordReturn) {
			currentView.fromCount = 0;
		} else {
			currentView.fromCount -= maxRecordReturn;
		}
		if (currentView.fromCount < maxRecordReturn) {
			docListPane.showPrev(false);
		}
   		// Next is shown again only when the counted total is larger than one page.
   		if (currentView.actualCount > maxRecordReturn) {
			docListPane.showNext(true);
		}
		currentView.refresh();
	}
	/**
	 * Advances one page, for example fromCount 50 becomes 100 with page size 50, hides the preview
	 * while paging, and shows Previous.
	 */
	public void showNextDocs() {
		int maxRecordReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);
		
		if (PropertySystem.getBool(PROPERTY_DOCMAINT_PREVIEW)) {
			setPreviewDocVisible(false);
		}
		currentView.directionInd = 2;
		currentView.fromCount += maxRecordReturn;
		
		currentView.refresh();
		docListPane.showPrev(true);
	}
	/**
	 * Matches the string "DOCMAINT", so a search for that key among panels finds this one; any
	 * other object is compared by identity as in JPanel.
	 */
	public boolean equals(Object object) {
		if (object instanceof String) {
			return(((String)object).equals("DOCMAINT"));
		} else {
			return(super.equals(object));
		}
	}
	/**
	 * Runs the mass field-change wizard for authors: drafts go to the wizard directly, while
	 * active English documents first get a saved draft each, and the wizard then runs on those
	 * drafts.
	 */
	private boolean fieldChanger() {
		
		try {
			if (UserSystem.hasAuthority(AUTH_AUTHOR)) {
				if (haveSelection()) {
					// Check if the selected documents are all English.
					if(nonEnglishDocSelected()) {
						GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_ENGLISH_DOCS_FOR_MASS_CHANGE));
					}
					
					Vector selectedDocVec = getSelection();
					
                    // Records one use of the mass-change feature in the user statistics counter.
                    UserStatSystem.updateCounterStat("ST_DOCMCHG");
                    
                    if(showingDrafts) {
                        new FieldChangerWizard(GUISystem.getParentDefWin(this), getSelection()).getResult();
                    } else {
                        Vector sourceDocumentVec = new Vector(selectedDocVec.size());
                        DocumentRow docRow = null;
                        int i = 0;
                        int length = selectedDocVec.size();
                        int sqlCode = 0;
                        boolean cont = true;
                        StatusWin statusWin = new StatusWin(parentWin);
                        Vector drafts = new Vector(1);
                        
                        GUISystem.getParentDefWin(this).setStatus(STR_CREATING_DOC_REQUEST);
                        
                        // The loop stops at the first read or save failure; in that case the
                        // wizard is not opened and drafts already written stay in the database.
                        for(; cont && i < length; i++) {
                            docRow = (DocumentRow)selectedDocVec.elementAt(i);
                            
                            if(docRow != null && docRow.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
                                DocumentDraft draft = null;
                        
                                statusWin.setText(Str.getStr(STR_READING) + " " + docRow.getTitle());
                                sqlCode = docRow.readDocument(false);
                                
                                if(sqlCode == 0) {
                                    statusWin.setText("Creating Draft for " + docRow.getTitle());
                                    draft = EditDocument.createDraft(docRow.getDocument());
                                    
                                    if(draft != null) {
                                        int rc = 0;
                                        
                                        // The source document's graphics are read before the draft
                                        // is written, and the draft's graphics, if any, are saved
                                        // only after the draft itself writes with code 0.
                                        EditDocument.readDocumentGraphics(docRow.getDocument());
                                        
                                        statusWin.setText(Str.getStr(STR_SAVING) + " " + docRow.getTitle());
                                        EditDocument.setDefaultValues(draft);
                                        rc = draft.writeToDatabase();
                                                                                
                                        if(rc == 0 &&
                                           draft.getGraphics() != null &&
                                           draft.getGraphics().size() > 0) {
                                            if(!DocumentSaver.saveDraftGraphics(draft.getGraphics(), null)) {
                                                GUISystem.printBox("Info", "Could not save graphics for document " + draft.getFilename());
                                                // Setting rc to -1 sends this row to the failure
                                                // branch below, which stops the loop.
                                                rc = -1; // error, and do not save document.
                                            }
                                        }

                                        if(rc == 0) {
                                            drafts.addElement(new DocumentRow(draft));
                                        } else {
                                            GUISystem.printBox("Error", "Could not save draft - " + docRow.getFilename());
                                            cont = false;
                                        }
                                    }
                                } else {
                                    GUISystem.printBox("Error", "Could not read document - " + docRow.getFilename());
                                    cont = false;
                                }
                            }
                        }
                        statusWin.dispose();
                        GUISystem.getParentDefWin(this).setStatus(null);
                        
                        if(cont) {
                            // The new drafts replace the list, which sets showingDrafts, and the
                            // wizard then runs on them.
                            processExternalVec(drafts);
                            new FieldChangerWizard(GUISystem.getParentDefWin(this), drafts).getResult();
                        }
					}
				} else {
					GUISystem.printBox(STR_INFO, STR_MUST_SELECT_DOC_BEFORE_FIELD_CHANGER);
				}
			} else {
				GUISystem.printBox(STR_INFO, STR_NO_AUTH_FIELD_CHANGER);
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		return(true);
	}
	public String getHelpFilename() {
		return("Documents/Document_views.html");
	}

	/**
	 * Bookmarks active documents only; each selected row becomes a bookmark holding its title and
	 * existing document index, and all are added together.
	 */
	public boolean bookmark() {

		if (!showingDrafts) {
			Vector selection = getSelection();
			if (selection != null && selection.size() > 0) {
				Bookmark bookmark;
				Vector bookmarkVec;
				int docInd;
				int size = selection.size();

				bookmarkVec = new Vector(size);
				for (int i = 0;i < size;i++) {

					bookmark = new Bookmark();
					docInd = ((DocumentRow)selection.elementAt(i)).getExistingDocumentInd();
					if (docInd == 0) { // Draft.
						docInd = ((DocumentRow)selection.elementAt(i)).getDocumentInd();
					}

					bookmark.setDescript(((DocumentRow)selection.elementAt(i)).getTitle());
					bookmark.setObject(new Integer(((DocumentRow)selection.elementAt(i)).getExistingDocumentInd()), BOOKMARK_DOCUMENT);

					// Marked for insert so that saving the bookmarks creates new records.
					bookmark.updateRecStatus(PersistentRec.REC_INSERT);
					bookmarkVec.addElement(bookmark);
				}

				BookmarkSystem.guiAddBookmarks(bookmarkVec);

			} else {
                GUISystem.printBox(GUISystem.getParentDefWin(this),Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM_TO_BOOKMARK));
			}
		}
		else {
			GUISystem.printBox(GUISystem.getParentDefWin(this),Str.getStr(STR_INFO), Str.getStr(STR_CANNOT_BOOKMARK_DRAFTS));
		}
		return(true);		
	}

	/**
	 * Gets the print object.
	 */
	public Object getPrintObject() {
		// A new Print object is built from the document tree each time, so it reflects the rows
		// shown now.
		return(new Print(docListPane.getDocumentTree(), parentWin, Str.getStr(STR_DOCUMENTS)));
	}

	/**
	 * Gets the preview object.
	 */
	public Object getPreviewObject() {
		return(new Preview(docListPane.getDocumentTree(), parentWin, Str.getStr(STR_DOCUMENTS)));
	}

	/**
	 * Hides or shows only the preview content; the split pane and divider stay where they are.
	 */
	private void setPreviewDocVisible(boolean visible) {
		previewPanel.setVisible(visible);
		revalidate();
	}

	/**
	 * List selection listeners are accepted and ignored; selection is followed through the tree
	 * listener instead.
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
	}
	/**
	 * Publishes the selected drafts: one comment is required for all, then each row the user may
	 * author in its language is read, checked and published, and rows that fail checks are
	 * collected in badDocs and offered for editing at the end.
	 */
	private void complete() {
		int i,docTypeInd,length;
		Vector selectedDocVec;
		StatusWin statusWin;
		DocumentRow docRow = null;
		int checkRc;
		boolean cont = true;
		Vector badDocs;
		
		statusWin = new StatusWin(parentWin);
				
		try {
            i = 0;
			// We go against the selected vector, as this may change if the user
      		// moves the selection to another item.
    		selectedDocVec = getSelection();
		
			length = selectedDocVec.size();
			badDocs = new Vector(1);
		
            String comments = null;
			if (haveAuthForDocs()) {
                // The dialog title speaks of one draft or several depending on the selection
                // count.
                comments = new SingleMLEDlg(parentWin, "Please Enter Comments", 
                        length > 1 ? "Please Enter Comments for publishing these drafts" : "Please Enter Comments for publishing this draft",
                    "", "").getResult();
    
                // Comments must be longer than 10 characters; "ok", or cancelling to null, gives
                // the must-enter-comments message and publishes nothing.
                if (comments != null && comments.length() > 10) {
                    statusWin.setTitle(Str.getStr(STR_PLEASE_WAIT));
                    statusWin.setMaxValue(length);
                
					// cont goes false when a publish fails, a type-specific authority is missing,
					// or the user declines to continue, and the loop then stops.
					while(i < length && cont) {
						docRow = (DocumentRow)selectedDocVec.elementAt(i);
						if (docRow != null) {

								// Rows that are not drafts, or whose language the user cannot
								// author, are skipped silently.
								if (UserSystem.hasAuthority(AUTH_AUTHOR, docRow.getLanguageInd())) {
									if (docRow.isDraft()) {
										DocumentDraft draft;
										
										int rc = -1;
										
										checkRc = 0;
						
										statusWin.setText(Str.getStr(STR_READING) + " " + docRow.getTitle());
										
										rc = docRow.readDocument(false);
										
										if (rc == 0) {
											draft = (DocumentDraft)docRow.getDocument();		
											
											statusWin.setText(Str.getStr(STR_PUBLISHING) + " " + docRow.getTitle());
																
											// Add a new audit comment to the draft's comments.
                                            draft.setComments("\n\n" + comments);
                                            // Marking the record REC_UPDATE makes the later write
                                            // update this draft rather than insert it.
                                            draft.updateRecStatus(PersistentRec.REC_UPDATE);

											// Perform the publish checks.
											checkRc = DocSaveCheck.checkPublish(draft, statusWin, false);

											// No matter if the checkRc is true, or the currently edited document is in a real live
											// database, we must give the nonEOLReferringDocumentLinks Vector objects a chance to be
											// processed.
											
											Vector docs = draft.getNonEOLReferringDocumentLinks();
											Document linkingDocument = null;
											DocumentRow linkingDocumentRow = null;
											Vector vDocumentRow = new Vector();
											// An EOL draft that other non-EOL documents still link
											// to is never published: the user may view the linking
											// documents, and the draft is put in badDocs whatever
											// the answer.
											if (docs.size() > 0 && draft.getEOL()) {
												if (GUISystem.printBox(STR_QUESTION, STR_CHECK_FOR_EOL)) {
													
													for (int count = 0; count < docs.size(); count++) {
														// Each linking document is read; a draft is wrapped
														// as it is, otherwise a row is built from the
														// document's fields, with "Y"/"N" flags and an empty
														// recommend-translation value when false.
														linkingDocument = new Document(((DocumentLink) docs.elementAt(count)).getDocInd());

														int returnCode = linkingDocument.readFromDatabase();
														
														if (returnCode == 0 &&
															linkingDocument instanceof DocumentDraft) {
														
															linkingDocumentRow = new DocumentRow((DocumentDraft)linkingDocument);
															vDocumentRow.addElement(linkingDocumentRow);
														} else {
															vDocumentRow.addElement
																			(new DocumentRow 
																				(	String.valueOf(linkingDocument.getDocInd()),
																					linkingDocument.getLanguageInd(),
																					"",
																					linkingDocument.getTitle(),
																					linkingDocument.getOwner(),
																					linkingDocument.getDocumentClass(),
																					linkingDocument.getFilename(),
																					0,
																					linkingDocument.getLastTouchedBy(),
																					linkingDocument.getLastTouched(),
																					linkingDocument.getLastTouched(),
																					linkingDocument.getNavigable() ? "Y":"N",
																					linkingDocument.getEOL() ? "Y":"N", 
																					linkingDocument.getRecommendTrans() ? "Y":"",
																					false) //no information for Attachment
																			);
														}
													}
													new DocumentDlg(GUISystem.getParentDefWin(this), vDocumentRow);
												}
												badDocs.addElement(docRow);
											// No match in the DocumentLink vector found, therefore publish.
											} else if (checkRc == 0) {
												
												docTypeInd = draft.getDocumentType();
												
												// Document types 11 and 12 also need static-page or
												// help-page authority, and lacking it stops the
												// whole loop.
												if (docTypeInd == 11) {
													cont = UserSystem.hasAuthority(AUTH_STATIC_PAGE_MGMT);
													if(!cont) {
														GUISystem.printBox(GUISystem.getParentFrame(this), Str.getStr(STR_ERROR), "You do not have the authority to publish Static documents");
													}
												}
												else if (docTypeInd == 12) {
													cont = UserSystem.hasAuthority(AUTH_HELP_PAGE_MGMT);
													if(!cont) {
														GUISystem.printBox(GUISystem.getParentFrame(this), Str.getStr(STR_ERROR), "You do not have the authority to publish Help documents");
													}}

												if(cont && !DocumentSaver.publishDraft(draft, null)) {
													GUISystem.printBox("Error", "Could not republish " + docRow.getFilename());
													cont = false;
												}
												
											} else if (checkRc == 2) {
												// Check codes 2 and 3 let the user decide whether to
												// go on with the next draft; any other non-zero code
												// adds the row to badDocs.
												cont = GUISystem.printBox(Str.getStr(STR_QUESTION), "The Document '" + docRow.getDocumentInd() + "' cannot be deleted because it is linked to Online Assistant. Would you like to continue processing the next document(s)?");
											} else if (checkRc == 3) {
												cont = GUISystem.printBox(Str.getStr(STR_QUESTION), "The Document '" + docRow.getDocumentInd() + "' cannot be deleted because it is still linked to Access Support. Would you like to continue processing the next document(s)?");
											}  else {
												badDocs.addElement(docRow);
								        	}
										}
									}
								}
						}
						i++;
		
						// Progress advances once per row, including rows that were skipped.
						statusWin.setValue(i);
						System.gc();
					}
					
					// The view is rerun before bad documents are reported, so the list already
					// reflects what was published.
					refresh();
					
					if(badDocs.size() > 0) {
						// A single failure offers to open that draft in the editor, while several
						// are listed in a dialog.
						if(badDocs.size() == 1) {
							if(GUISystem.printBox("Question", "The document could not be published because it is either missing data or cannot be published due to business rules. Would you like to edit that document?")) {
									docRow = (DocumentRow)badDocs.elementAt(0);
									parentWin.setStatus("Reading " + docRow.getTitle());
									EditDocument.editDocument(docRow);
							}
						}
						else {
						GUISystem.printBox("Info", "There were " + badDocs.size() + 
						" documents which did not publish because they are missing data. Press 'Ok' to see the list of documents");
						new DocumentDlg(GUISystem.getParentDefWin(this), badDocs);
						}
					}
                } else {
                    GUISystem.printBox(STR_INFO, STR_MUST_ENTER_COMMENTS);
                }
            }
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
		statusWin.dispose();
	}
    /**
     Copies the currently highlighted document to the clipboard
     */
    private void copyToClip() {
        // Puts the first selected row's filename on the system clipboard as plain text, with this
        // panel as owner; lostOwnership does nothing.
        Vector docRecs = null;
        DocumentRow documentRow = null;
        
        if (haveSelection()) {
        	// Only want to copy the filename for the first selected document.
        	docRecs = getSelection();
        	documentRow = (DocumentRow) docRecs.firstElement();
        }
        else {
            GUISystem.printBox("Info", "Please select at least 1 document to copy to the clipboard");
        }
        
        if(documentRow != null) {
        	StringSelection urlLink = new StringSelection(documentRow.getFilename());
        	Clipboard cp = Toolkit.getDefaultToolkit().getSystemClipboard();
        	cp.setContents(urlLink, this);
        }
    }
    
    /** 
     * Lost Ownership method required to implement the ClipboardOwner 
     * interface.
     */
	public void lostOwnership(java.awt.datatransfer.Clipboard cp, Transferable contents) {
      // do nothing
    }
	
	/**
	 * Republishes active documents by touching CHANGEDTIME and DBUSER under TIGRIS, one UPDATE per
	 * document joined by END_DELIM and run as a single batch.
	 */
	private void republishDocs() {
		StatusWin statusWin = null;
		
		try {
			if(haveSelection() && !showingDrafts) {
				Vector docs = getSelection();
				int docInd = 0;
				String sqlString = "";
				
				statusWin = new StatusWin(parentWin);
				statusWin.setText(Str.getStr(STR_PLEASE_WAIT));
				// Progress runs from 0 to size - 1, matching the last loop index.
				statusWin.setMaxValue(docs.size() - 1);
				
				for(int i=0; i<docs.size(); i++) {
					docInd = ((DocumentRow)docs.elementAt(i)).getDocumentInd();
					sqlString += "UPDATE TIGRIS.DOCUMENTS SET CHANGEDTIME = CURRENT TIMESTAMP, DBUSER = '" + UserSystem.getUserId() + "' WHERE DOCIND = " + docInd + SqlRunner.END_DELIM;
					statusWin.setValue(i);
				}
				statusWin.setText(Str.getStr(STR_SAVING));
				
				// A success message appears only when the runner returns true; false gives no
				// message here.
				if(QITSqlRunner.sqlRunner(sqlString)) {
					GUISystem.printBox(Str.getStr(STR_INFO), "Documents Republished");
				}
			} else {
				GUISystem.printBox("Info", "Please select at least 1 active document");
			}
		} catch(Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS,e,false);
		}
		
		if(statusWin != null) {
			statusWin.dispose();
		}
	}
	
	private void importDoc() {
		DocumentImportProperty importProperty = new DocumentImportProperty();

		// Import runs the wizard with source 2, the same source value export uses.
		importProperty.setSource(2);
		new ImportWizard(importProperty).getResult();
	}
	
	// By calling this method the user will be able to export document to a disk.
	private void exportDoc() {		
		// Export takes only the exportable rows; if none are left, a message explains the
		// unclassified-only rule and nothing is exported.
		DocumentExportProperty exportProperty = new DocumentExportProperty();
        Vector documents = getSelectionForExport(exportProperty);
        if (documents == null || documents.size() == 0) {
        	GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_EXPORT_UNCLASSIFIED));
        	return;
        	
        } else {
        	exportProperty.setSource(2);
        	Vector privLang = DocumentExportProperty.getExImLang();
        	
        	// The dialog gets the languages allowed for export and import together with the
        	// property's own export-language vector; export continues only when that vector holds
        	// at least one language after the dialog closes.
        	SelectLangDlg slDlg = 
        						new SelectLangDlg(
        								GUISystem.getParentDefWin(this), 
        								privLang, 
        								exportProperty.getExportLanguages());
        	
        	if (exportProperty.getExportLanguages().size() > 0) {
        		exportProperty.setSelectedDocuments(documents);
        		exportDoc(exportProperty);
        	}
        }
	}
	
	private void exportDoc(DocumentExportProperty exportProperty) {		
		 new ExportWizard(exportProperty).getResult();	
	}
	
	/**
		 The vector returned to the caller contains all selected rows of type < DocumentRow >
		 Other rows are not added to the vector list.
		 */
	private Vector getSelection() {
		// Returns the data objects of the selected tree rows that are DocumentRow, in
		// selection-row order; it returns null rather than an empty vector when nothing is
		// selected, so callers check both.
		Vector docSelectVec = null;  //this method will need to return the selected rows
		int [] selectedRows = docListPane.getDocumentTree().getJTree().getSelectionRows ();
		if (selectedRows != null && selectedRows.length > 0) {
			MutableTreeWrapper treeRow = null;
			Object object = null;
			docSelectVec = new Vector(selectedRows.length);
			for (int i = 0;i < selectedRows.length;i++) {
				try {
					treeRow = (MutableTreeWrapper) 	docListPane.getDocumentTree().getJTree().getPathForRow(selectedRows[i]).getLastPathComponent();
					object = treeRow.getDataObject();
					if (object instanceof DocumentRow) {
						docSelectVec.addElement(object);
					}
				} catch(ClassCastException e) {
				}
			}
			
			return(docSelectVec);
		} else {
			return(docSelectVec);
		}
		
	}
	
	// Gets the selected documents that can be exported; every other selected
	// row is counted as an export failure.
	private Vector getSelectionForExport(DocumentExportProperty exportProperty) {
		// Like getSelection but keeps only class-3 rows whose EOL is "N" and counts every other
		// selected row as an export failure; 3 selected rows with one EOL give 2 rows and one
		// failure.
		Vector docSelectVec = null;  //this method will need to return the selected rows
		int [] selectedRows = docListPane.getDocumentTree().getJTree().getSelectionRows ();
		if (selectedRows != null && selectedRows.length > 0) {
			MutableTreeWrapper treeRow = null;
			Object object = null;
			docSelectVec = new Vector(selectedRows.length);
			for (int i = 0;i < selectedRows.length;i++) {
				try {
					treeRow = (MutableTreeWrapper) 	docListPane.getDocumentTree().getJTree().getPathForRow(selectedRows[i]).getLastPathComponent();
					object = treeRow.getDataObject();
					
					if(object instanceof DocumentRow &&
						((DocumentRow)object).getDocClassInd() == 3	&&
						((DocumentRow)object).getEOL().equals("N")) {

						docSelectVec.addElement(object);
					} else 
					{
						exportProperty.incrementExportFailure();
					}
					
				} catch(ClassCastException e) {
				}
			}
			
			return(docSelectVec);
		} else {
			return(docSelectVec);
		}
	}
	
	/**
	 * Export is disabled for eleven listed view types and allowed for every other view type.
	 */
	private boolean enableExportButton(DocViewRec viewRec) {

		// Export is not allowed for certain views.
		
		int viewType = viewRec.getViewType();
		if (viewType != 23 && viewType != 26 
		&& viewType != 5 && viewType != 7 
		&& viewType != 6 && viewType != 19 
		&& viewType != 21 && viewType != 37 
		&& viewType != 36 && viewType != 17
		&& viewType != 15) {
			return(true);
		} else {
			return(false);
		}
	}
    /**
     * Returns the current view
     * @return the current view
     */
    public DocViewRec getCurrentView() {
        // Null until the first view has started.
        return currentView;
    }
   
}
