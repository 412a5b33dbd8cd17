/*
 * Shows past versions of a document and lets the user reopen one of them. The panel is a card
 * layout with two cards: a table of documents, filled when the doc view reports its results
 * through docViewStopped, and a read-only edit panel that shows one chosen version. Picking a
 * table row, a find result or a bookmark hands a doc ind to the nav panel, and setDocument starts
 * a worker thread that reads the row's document into the edit panel while the global Qit enabled
 * flag is off. initialize must run before start, which hands the buttons to the parent window and
 * keeps that window for the doc view callbacks. Restore runs SQL directly and reopens the stored
 * version unless another row for the same existing doc ind still has no stop date.
 */
package com.ibm.nzna.projects.qit.doc.history;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.bookmark.AddBookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docedit.DocEditPanel;
import com.ibm.nzna.projects.qit.doc.docview.DocViewListener;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;

/**
 * Panel to view an old or the current
 * document.
 *
 * This panel will read the history table of the document.
 */
public class DocHistPanel extends JPanel 
	implements DocViewListener, SelectDocListener, QuestPanel, ActionListener, AppConst, DocConst, Runnable {

	/**
	 * Used as the worker thread's name; run() reads the current thread's name to pick its work, so
	 * refresh() and setDocument() must name their threads with this value.
	 */
	private static final String THREAD_REFRESH_PREVIEW = "RP";

	/* gui controls */
	private ToolBarButton pb_FIND = null;
	/**
	 * Shows the chosen version; refreshPreview fills it and then disables it.
	 */
	private DocEditPanel docEditPanel = null;

	/**
	 * These three buttons are registered with the parent window in start() rather than placed on
	 * this panel.
	 */
	private ActionButton pb_CLOSE = null;
	private ActionButton pb_RESTORE = null;
	/**
	 * Visible only while the documents card is shown; setPanel swaps its visibility with
	 * pb_RESTORE.
	 */
	private ActionButton pb_SELECT = null;
	/**
	 * Receives the doc ind of whatever the user picks, and supplies the default nav panel and the
	 * doc view panel that refresh() uses.
	 */
	private DocHistNavPanel docHistNavPanel = null;
	/**
	 * Holds only pb_FIND; it is added to the parent window's toolbar on start and on selection,
	 * and removed on deselection.
	 */
	private JToolBar toolBar = null;

	/* related to current document for this panel */
	private boolean draft = false;		
	/**
	 * The row whose document is shown, set by setDocument; while it is null refreshPreview skips
	 * the read, and bookmark and restore show a message instead.
	 */
	private DocumentRow documentRow = null;
	private boolean showChanges = false;

	/* related to document from construction */
	private boolean startDraft = false;
	private int startDocInd = 0;
	/**
	 * Panel returned to when this one is closed.
	 */
	private QuestPanel previousPanel = null;

	private CardLayout cardLayout = null;
	/**
	 * The card that lists documents; its action events, like pb_SELECT, open the selected row.
	 */
	private DocumentTable documents = null;
	/**
	 * Set by the doc view callbacks and used by refreshDocs; it stays null until one of them has
	 * run.
	 */
	private DocViewRec viewRec = null;
	/**
	 * Set in start(); the doc view callbacks use it for status, so they assume start() has already
	 * run.
	 */
	private AppDefaultWin parentWin = null;

	/**
	 * Name of the card on show, which refresh() branches on; it starts as docEditPanel because
	 * that is the first card added, and CardLayout shows the first card.
	 */
	private String currentPanel = "docEditPanel";

	/**
	 * Create a new history panel.
	 */
	public DocHistPanel(QuestPanel previousPanel) {
		this.previousPanel = previousPanel;
	}

	/**
	 * Create a new history panel which shows the
	 * given document when started.
	 */
	public DocHistPanel(int docInd, boolean draft, QuestPanel previousPanel) {
		startDraft = draft;
		startDocInd = docInd;
		this.previousPanel = previousPanel;
	}

	/**
	 * Initialize the panel
	 */
	public boolean initialize() {
		// Must run before start(), which registers these three buttons with the parent window; it
		// always returns true.
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this,ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_RESTORE = new ActionButton(Str.getStr(STR_RESTORE), ImageSystem.getImageIcon(this,ImageSystem.NEW), Str.getStr(STR_RESTORE_HISTORY_DOC));
		pb_SELECT = new ActionButton(Str.getStr(STR_SELECT), ImageSystem.getImageIcon(this,ImageSystem.SAVE), Str.getStr(STR_SELECT_HISTORY_DOC));

		docEditPanel = new DocEditPanel();
		docHistNavPanel = new DocHistNavPanel(this);
		pb_FIND = new ToolBarButton(Str.getStr(STR_FIND), ImageSystem.getImageIcon(this,ImageSystem.SEARCH), Str.getStr(STR_FIND));
		toolBar = new JToolBar();
		documents = new DocumentTable();
		
		// This panel listens to every control, and actionPerformed tells them apart by event
		// source.
		pb_FIND.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_RESTORE.addActionListener(this);
		pb_SELECT.addActionListener(this);
		documents.addActionListener(this);
		
		// The edit card is shown first, so only Restore is offered until setPanel switches to the
		// documents card.
		pb_SELECT.setVisible(false);
		toolBar.setBorder(null);
		toolBar.setOpaque(false);

		// The card names given here are the ones setPanel and currentPanel use; CardLayout.show
		// ignores a name it does not know.
		setLayout(cardLayout = new CardLayout());
		toolBar.add(pb_FIND);
		add(docEditPanel, "docEditPanel");
		add(documents, "documents");
		
		return true;
	}

	/**
	 * Notification if a gui control is performed
	 */
	public void actionPerformed(ActionEvent e) {
		// Each click of Find opens a new selection dialog and registers this panel on it, so the
		// choice comes back through selectDocComplete.
		if (e.getSource() == pb_FIND) {
			/* find a document */
			new SelectDocDlg(false);
			SelectDocDlg.getInstance().addSelectDocListener(this);
		} else if (e.getSource() == documents || e.getSource() == pb_SELECT) {
			// A draft row is opened by its own doc ind and flagged as a draft, any other row by
			// its existing doc ind; for example, a draft with doc ind 40 and existing ind 12 sends
			// 40 and true.
			DocumentRow docRow = (DocumentRow)documents.getSelectedItem();
			if (docRow != null) {
				docHistNavPanel.setDocInd(docRow.isDraft() ? docRow.getDocumentInd() :
														docRow.getExistingDocumentInd(),
										  docRow.isDraft());
				// Switching to the edit card and clearing it means no stale version shows until a
				// new one is set.
				setPanel("docEditPanel");
				docEditPanel.setDocument(null); // clean
				docHistNavPanel.showTab("find");
			}
		} else if (e.getSource() == pb_CLOSE) {
			/* close the panel */
			if (Qit.getEnabled()) {
				// Closing is refused while the enabled flag is off, and run() keeps it off for the
				// whole read, so the panel is not closed during a read.
				GUISystem.getParentDefWin(this).closePanel(this, previousPanel);
			}
		} else if (e.getSource() == pb_RESTORE) {
			/* restore the document */
			restore();
		} 
	}

	/**
	 * Refresh
	 */
	public void refresh() {
		// On the edit card the preview is reread on a worker thread; on the documents card the nav
		// panel's doc view is asked to rerun its current view.
		if (currentPanel.equals("docEditPanel"))
			(new Thread(this, THREAD_REFRESH_PREVIEW)).start();
		else
			docHistNavPanel.getDocViewPanel().refreshCurrentView();
	}

	protected void refreshDocs() {
		// Assumes viewRec was set by docViewStarted or docViewStopped.
		viewRec.refresh();
	}

	/**
	 * Run the operation named by the thread
	 */
	public void run() {
		// The thread name selects the work; only THREAD_REFRESH_PREVIEW does anything.
		String operation = Thread.currentThread().getName();

		// The app is disabled, the edit card is cleared, and Close and Restore are greyed out
		// before the read, so the row cannot be restored or the panel closed mid-read.
		Qit.setEnabled(false);
		clearDocument();
		pb_CLOSE.setEnabled(false);
		pb_RESTORE.setEnabled(false);

 		// Exceptions are only logged, so a failed read still reaches the lines that re-enable the
 		// buttons and the app.
 		try {
			if (operation.equals(THREAD_REFRESH_PREVIEW))
				refreshPreview();
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}

		pb_CLOSE.setEnabled(true);
		pb_RESTORE.setEnabled(true);
		Qit.setEnabled(true);
	}

	/**
	 * Select a doc
	 * @param vec A vector of the selected documents
	 */
	public void selectDocComplete(Vector vec) {
		// Only the first selected element is used; a null or empty vector is ignored.
		if (vec != null && vec.size() > 0) {
			System.out.println("Select Doc Complete!");
			if (vec.elementAt(0) instanceof DocumentRow) {
				DocumentRow docRow = (DocumentRow)vec.elementAt(0);
				System.out.println("instance of document row");
				// Same rule as a table pick: a draft opens by its own doc ind, any other row by
				// its existing doc ind.
				if (!docRow.isDraft()) {
					docHistNavPanel.setDocInd(docRow.getExistingDocumentInd(), false);
				} else {
					docHistNavPanel.setDocInd(docRow.getDocumentInd(), true);
				}
			} else if (vec.elementAt(0) instanceof Bookmark) {
				Bookmark bookmark = (Bookmark)vec.elementAt(0);
				System.out.println("instance of bookmark");
				// Only document bookmarks are handled; their object is the Integer existing doc
				// ind that bookmark() stores, so it is opened as not a draft.
				if (bookmark.getBookmarkType() == BOOKMARK_DOCUMENT) {
					docHistNavPanel.setDocInd(((Integer)bookmark.getObject()).intValue(), false);
				}
			} else {
				System.out.println("UNknown instance!");
			}
		}
	}

	/**
	 * Set the current draft of the document for this panel
	 * @param documentRow	the draft records
	 */
	public void setDocument(DocumentRow documentRow) {
		// The row is stored even when it is null, but only a non-null row starts a read, so
		// passing null leaves the edit card as it was.
		this.documentRow = documentRow;
		if (documentRow != null) {
			this.draft = documentRow.isDraft();
			(new Thread(this, THREAD_REFRESH_PREVIEW)).start();
		}
	}

	/**
	 * Refresh the preview of the documentation
	 */
	private void refreshPreview() {
		/* alias to the top level window */
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

		/* verify we have the document */
		if (documentRow != null) {
			int rc = -1;
			parentWin.setStatus(STR_PLEASE_WAIT);
			System.out.println("Reading Document:" + documentRow.getDocumentInd());
			// A return code of 0 is treated as success; any other value is logged and reported to
			// the user, and the edit panel stays cleared.
			rc = documentRow.readDocument(false);
			if (rc == 0) {
				docEditPanel.setDocument(documentRow.getDocument());
				docEditPanel.setEnabled(false);
			} else {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Document History could not read document. rc:"+rc);
				GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			}
			System.out.println("Done Reading Document:" + documentRow.getDocumentInd() + "  rc:" + rc);
		}

		// The done status is set whether or not a row was read.
		parentWin.setStatus(Str.getStr(STR_DONE), 2);
	}

	/**
	 * Selected/Deselected
	 */
	public void panelDeselected() {
		// Pairs with panelSelected, so the Find button follows panel selection.
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
	}

	/**
	 * Panel selected
	 */
	public void panelSelected() {
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 1);
	}

	/**
	 * Cant copy cut and paste
	 */
	public boolean copyText() {
		return false;
	}

	/**
	 * Cant copy cut and paste
	 */
	public boolean cutText() {
		return false;
	}

	/**
	 * Cant copy cut and paste
	 */
	public boolean pasteText() {
		return false;
	}

	/**
	 * Get self
	 */
	public JComponent getJComponent() {
		return this;
	}

	/**
	 * Get the nav panel
	 */
	public NavPanel getDefaultNavPanel() {
		return docHistNavPanel;
	}

	/**
	 * Stop
	 */
	public boolean stop() {
		// Returns false while the enabled flag is off; otherwise it removes the toolbar and drops
		// every card.
		if (Qit.getEnabled()) {
			panelDeselected();
			removeAll();
			return true;
		}
		return false;
	}

	/**
	 * Shutdown
	 */
	public boolean shutdown() {
		// Shutdown is allowed only while the enabled flag is on, which run() turns off during a
		// read.
		return Qit.getEnabled();
	}

	/**
	 * Start
	 */
	public void start() {

		// Buttons go to the parent window rather than to this panel, and parentWin is kept for the
		// doc view callbacks.
		parentWin = GUISystem.getParentDefWin(this);
		parentWin.addActionComponent(this, pb_CLOSE);
		parentWin.addActionComponent(this, pb_RESTORE);
		parentWin.addActionComponent(this, pb_SELECT);

		parentWin.addToolbarButton(toolBar, 1);

		// A start doc ind of 0 means the panel opens with no document. The callers pass the
		// existing doc ind, for a draft too, so it is not looked up as a draft's own doc ind.
		if (startDocInd != 0) {
			docHistNavPanel.setDocInd(startDocInd, false);
		}
	}

	/**
	 * Get the image for this panel
	 */
	public ImageIcon getIcon() {
		return ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_SMALL);
	}

	/**
	 * Get the panel name for this panel
	 */
	public String getName() {
		return Str.getStr(STR_DOCUMENT_HISTORY);
	}

	/**
	 * Bookmark
	 */
	public boolean bookmark() {
		if (documentRow != null) {
			Bookmark bookmark = new Bookmark();
			bookmark.setDescript(documentRow.getTitle());
			// The bookmark holds the existing doc ind, which selectDocComplete reads back for
			// BOOKMARK_DOCUMENT bookmarks.
			bookmark.setObject(new Integer(documentRow.getExistingDocumentInd()), BOOKMARK_DOCUMENT);
			bookmark.updateRecStatus(PersistentRec.REC_INSERT);
			new AddBookmarkDlg(GUISystem.getParentDefWin(this), bookmark);
		} else {
			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM_TO_BOOKMARK));
		}
		// Returns false in both branches.
		return false;
	}

	/**
	 * Restore the current document, unless another
	 * copy of it is checked out.
	 */
	private void restore() {
		// Runs on the event thread from actionPerformed; the status set here is cleared at the
		// end.
		GUISystem.getParentDefWin(this).setStatus(STR_RESTORING);
		if (documentRow != null) {
			// The loaded document is cast to DocumentDraft; its work-required value is what the
			// update below writes.
			DocumentDraft draft = (DocumentDraft)documentRow.getDocument();
			SQLMethod sqlMethod = new SQLMethod(1, "DocHistPanel.restore", 5);
			boolean restore = false;
			try {
				Statement stmt = sqlMethod.createStatement();
				ResultSet rs = null;
				String comments = null;

				if (stmt != null) {
					// see if doc is checked out, cant restore it then
					rs=stmt.executeQuery("SELECT DBUSER, CHANGEDTIME FROM QUEST.DOCUMENTS " +
										 "WHERE STOPDATE IS NULL AND EXISTINGDOCIND = " + documentRow.getExistingDocumentInd());
					if (rs.next()) {
						String userId = rs.getString(1).trim();
						String timeStamp = DateSystem.prettyDateFromStamp(rs.getString(2).trim());
						GUISystem.printBox(Str.getStr(STR_INFO),
										   Str.getStr(STR_CANNOT_RESTORE_HISTORY_DOC) + " " +
										   UserSystem.getNameFromUserId(userId) + " " + Str.getStr(STR_ON) + " " +
										   timeStamp);
						restore = false;
					} else {
						restore = true;
					}
					rs.close();

					// This version's own row supplies the current comment; if the row is missing,
					// the comment starts empty.
					if (restore == true) {
						int workInd = 0;
						rs=stmt.executeQuery("SELECT COMMENT, WORKIND FROM QUEST.DOCUMENTS " +
											 "WHERE DOCIND = " + documentRow.getDocumentInd());
						if (rs.next()) {
							comments = rs.getString(1).trim();
							workInd = rs.getInt(2);
						} else {
							comments = "";
						}
						rs.close();

						// append the restore note to the comments
						comments = comments + "\n" +
								   "<" + Str.getStr(STR_DOC_RESTORED) + " " +
								   Str.getStr(STR_BY) + " " +  UserSystem.getUserName() + " " +
								   Str.getStr(STR_ON) + " " +	DateSystem.getDate(CDate.DATE_DATE) + ">\n";

						// Work required is set to 2 on the draft object and written to WORKIND
						// from there.
						draft.setWorkRequired(2);
						// Reopens this version's row for its doc ind and language: the stop date
						// is cleared, the start date becomes today, requestor and user become the
						// current user, and the restore note is appended to the comment. Single
						// quotes in the comment are doubled for the SQL literal, so it's becomes
						// it''s.
						stmt.executeUpdate("UPDATE QUEST.DOCUMENTS SET " +
										   "  WORKIND     = " + draft.getWorkRequired() + ", " +
										   "  STARTDATE   = CURRENT DATE, " +
										   "  STOPDATE    = NULL, " +
										   "  COMMENT     = '" + comments.replace("'", "''") + "', " +
										   "  REQUESTOR   = '" + UserSystem.getUserId() + "', " +
										   "  DBUSER      = '" + UserSystem.getUserId() + "', " +
										   "  CHANGEDTIME = CURRENT TIMESTAMP " +
										   "WHERE DOCIND      = " + documentRow.getDocumentInd() + " " +
										   "  AND LANGUAGEIND = " + documentRow.getLanguageInd());
						GUISystem.printBox(STR_INFO, STR_DOC_HISTORY_RESTORED);
					}
				}
			} catch (Exception e) {
				// Any failure rolls back, logs and shows an error box; the SQLMethod is closed
				// after the try either way.
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox(STR_ERROR, STR_ERROR_IN_LAST_ACTION);
			}
			sqlMethod.close();
		} else
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		GUISystem.getParentDefWin(this).setStatus(null);
	}

	/**
	 * Set the panel to be displayed
	 * @param panelName	the part of the panel to display
	 */
	protected void setPanel(String panelName) {
		// Restore acts on the shown version and Select on the table row, so each card shows only
		// its own button.
		if (panelName.equals("documents")) {
			pb_RESTORE.setVisible(false);
			pb_SELECT.setVisible(true);
		} else if (panelName.equals("docEditPanel")) {
			pb_RESTORE.setVisible(true);
			pb_SELECT.setVisible(false);
		}
		cardLayout.show(this, panelName);
		currentPanel = panelName;
	}

	/**
	 * Start doc view
	 */
	public void docViewStarted(DocViewRec viewRec) {
		// Stored so refreshDocs can rerun the view; the status goes through the parentWin set in
		// start().
		this.viewRec = viewRec;
		parentWin.setStatus(STR_READING);
	}

	/**
	 * Stop doc view
	 */
	public void docViewStopped(DocViewRec viewRec) {
		// The view's results fill the table and the documents card is shown, so a finished view
		// replaces the preview.
		documents.setDocuments(viewRec.getResults());
		setPanel("documents");
		this.viewRec = viewRec;
		parentWin.setStatus(null);
	}

	/**
	 * Reset
	 */
	protected void clearDocument() {
		// Called by run() before each read, so a failed read does not leave the old version
		// showing.
		docEditPanel.setDocument(null);
	}
}
