/*
 * Shows proactive e-mail documents in a table above a preview pane, and lets the user find, edit,
 * bookmark, send or cancel them. setView stores a view number and starts a worker thread named
 * THREAD_SEARCH, whose search asks for dates or an ID as needed and loads matching rows from
 * ProMailSQL for the nav panel's brand. Selecting rows starts a THREAD_REFRESHPREVIEW thread that
 * shows the current row in the preview. Sending or cancelling updates the EMAILABLE flag in the
 * DOCUMENTS table, and cancelling first saves a draft without the e-mail flag. initialize must run
 * before start, which caches the parent window and registers buttons, Edit menu items and the
 * toolbar; panelSelected and panelDeselected add and remove the menu items and toolbar again.
 */
package com.ibm.nzna.projects.qit.promail;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.bookmark.AddBookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.doc.docedit.DocumentSaver;
import com.ibm.nzna.projects.qit.doc.docedit.EditDocument;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocListener;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.DateRangeEntryDlg;
import com.ibm.nzna.projects.qit.gui.JTitle;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.SingleDateEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.SingleMLEDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.ToolBarSeparator;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.shared.pom.PersistentRec;

/**
 * One instance is the body of both worker threads; run reads the current thread's name to tell
 * which job to do.
 */
public final class ProMailPanel extends JPanel implements ProMailConst,
															AppConst,
															Authority,
															QuestPanel,
															ActionListener,
															SelectDocListener,
															ListSelectionListener,
															Runnable
{
	/**
	 * Search (for docs)
	 */
	private static final String			THREAD_SEARCH = "Search";
	/**
	 * RP (refreshPreview)
	 */
	private static final String			THREAD_REFRESHPREVIEW = "RP";

	/**
	 * Headings in display order: a blank first column, then six text columns; index 4 matches the
	 * title that initialize gives column 4 of the table.
	 */
	private static final String[]		listTitle =
					{	" ",
						Str.getStr(STR_INTERNAL_NUM),
						Str.getStr(STR_TITLE),
						Str.getStr(STR_LOTUS_NOTES_ID),
						Str.getStr(STR_EMAILABLE_DATE),
						Str.getStr(STR_LAST_TOUCHED_ON),
						Str.getStr(STR_LAST_TOUCHED_BY)
					};

	/**
	 * Title at top of window
	 */
	private JTitle						st_TITLE = null;
	/**
	 * Result table; its selection drives preview, edit, send, cancel and bookmark, and an action
	 * event from it also opens the editor.
	 */
	private DocumentTable				documents = null;
	private JSplitPane					splitPane = null;
	/**
	 * Lower half of the split; shows the row held in previewDocument.
	 */
	private ProMailPreviewPane			previewPane = null;
	/**
	 * Send the selected document(s)
	 */
	private ActionButton				pb_SEND = null;
	/**
	 * Cancel the selected document(s)
	 */
	private ActionButton				pb_CANCEL = null;
	/**
	 * Edit the selected entry
	 */
	private ActionButton				pb_EDIT = null;
	/**
	 * Close this panel
	 */
	private ActionButton				pb_CLOSE = null;
	/**
	 * Footer and header items live in the parent's Edit menu only while this panel is selected.
	 */
	private JMenuItem					mnu_EDIT_FOOTER = null;
	private JMenuItem					mnu_EDIT_HEADER = null;
	private JSeparator					mnu_SEPARATOR = new JSeparator();
	/**
	 * Select (search for) a document(s)
	 */
	private ToolBarButton				pb_FIND = null;
	private JToolBar					toolBar = null;
	private ProMailNavPanel				proMailNavPanel = null;
	/**
	 * Row last passed to refreshPreview; sendDoc and cancelPublishedDoc compare rows with it by
	 * identity to decide whether the preview must be redrawn or cleared.
	 */
	private DocumentRow					previewDocument = null;
	/**
	 * Set in start; refreshPreview and cancel use this field, so both rely on start having run,
	 * while search and sendDoc look the window up again into locals.
	 */
	private AppDefaultWin				parentWin = null;
	/**
	 * True while run is doing a job; stop and shutdown return false while it is set.
	 */
	private	boolean						inThread = false;
	/**
	 * unselected view;
	 */
	private	int							view = 0;

	/**
	 * Start date for showing ProMail activity
	 */
	private	String						startDate = (new CDate(CDate.DATE_DATE)).today();
	/**
	 * Stop date for showing ProMail activity
	 */
	private	String						stopDate = CDate.addDaysToDate(startDate, 30, CDate.DATE_DATE);
	/**
	 * last docId entered; for selection
	 */
	private String						docId = "";

	/**
	 * Builds the controls of this panel
	 */
	public	boolean
	initialize()
	{
		st_TITLE			= new JTitle("");
		documents			= new DocumentTable();
		previewPane			= new ProMailPreviewPane();
		splitPane			= new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		pb_CLOSE			= new ActionButton(Str.getStr(STR_CLOSE),
												ImageSystem.getImageIcon(this, ImageSystem.CLOSE),
												Str.getStr(STR_CLOSE_THIS_PANEL));
		pb_CANCEL			= new ActionButton(Str.getStr(STR_CANCEL),
												ImageSystem.getImageIcon(this, ImageSystem.NEW),
												Str.getStr(STR_CANCEL_PROMAIL));
		pb_SEND				= new ActionButton(Str.getStr(STR_SEND),
												ImageSystem.getImageIcon(this, ImageSystem.SAVE),
												Str.getStr(STR_SEND_PROMAIL));
		pb_EDIT				= new ActionButton(Str.getStr(STR_EDIT),
												ImageSystem.getImageIcon(this, ImageSystem.EDIT),
												Str.getStr(STR_EDIT_PROMAIL));
		mnu_EDIT_FOOTER		= new JMenuItem(Str.getStr(STR_CHANGE_FOOTER));
		mnu_EDIT_HEADER		= new JMenuItem(Str.getStr(STR_CHANGE_HEADER));
        pb_FIND				= new ToolBarButton(Str.getStr(STR_FIND), ImageSystem.getImageIcon(this, ImageSystem.SEARCH), Str.getStr(STR_FIND));
        toolBar				= new JToolBar();
        proMailNavPanel		= new ProMailNavPanel(this);

		st_TITLE.setFont(FontSystem.largeTitleFont);

		// Column 4 is retitled so the date column reads as the e-mailable date.
		documents.setColumnTitle(4, Str.getStr(STR_EMAILABLE_DATE));

		pb_CLOSE.addActionListener(this);
		pb_SEND.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		pb_EDIT.addActionListener(this);
		mnu_EDIT_FOOTER.addActionListener(this);
		mnu_EDIT_HEADER.addActionListener(this);
		// Selection changes reach valueChanged, which refreshes the preview; action events from
		// the table go to actionPerformed.
		documents.addListSelectionListener(this);
		documents.addActionListener(this);
		pb_FIND.addActionListener(this);

		// The toolbar itself is not added to this panel; start and panelSelected hand it to the
		// parent window.
		toolBar.add(new ToolBarSeparator());
		toolBar.add(pb_FIND);
		toolBar.setBorder(null);
		toolBar.setOpaque(false);

		setLayout(new BorderLayout());
		splitPane.setTopComponent(documents);
		splitPane.setBottomComponent(previewPane);
		add(st_TITLE, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);

		return(true);
	}

	/**
	 * Called after added to parent
	 */
	public	void
	start()
	{
		// Cached for refreshPreview and cancel, which use the field directly.
		parentWin = GUISystem.getParentDefWin(this);

		parentWin.addActionComponent(this, pb_CLOSE);

		parentWin.addActionComponent(this, pb_SEND);
		parentWin.addActionComponent(this, pb_EDIT);
		parentWin.addActionComponent(this, pb_CANCEL);

		// panelSelected adds the same three items and the toolbar again, and panelDeselected takes
		// them out.
		parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_SEPARATOR);
		parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_EDIT_HEADER);
		parentWin.getAppDefaultMenuBar().addEditMenuItem(mnu_EDIT_FOOTER);
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 1);

		// Gives the table 60 percent of the height and the preview the rest.
		splitPane.setDividerLocation(.6);
	}

	public	void
	actionPerformed(ActionEvent event)
	{
		// Dispatches by comparing the event source by identity with each control.
		if(event.getSource() == pb_CLOSE)
		{
			GUISystem.getParentDefWin(this).closePanel(this, null);
		}
		else if(event.getSource() == mnu_EDIT_HEADER)
		{
			editHeader();
		}
		else if(event.getSource() == mnu_EDIT_FOOTER)
		{
			editFooter();
		}
		else if(event.getSource() == pb_FIND)
		{
			// The new dialog is reached through SelectDocDlg.getInstance; its result arrives in
			// selectDocComplete.
			new SelectDocDlg();
			SelectDocDlg.getInstance().addSelectDocListener(this);
		}
		else if(event.getSource() == pb_EDIT || event.getSource() == documents)
		{
			// Both the Edit button and an action on the table open the selected document.
			edit();
		}
		else if(event.getSource() == pb_CANCEL)
		{
			cancel();
		}
		else if(event.getSource() == pb_SEND)
		{
			send();
		}
	}

	public	boolean
	bookmark()
	{
		// Builds one bookmark per selected row, each marked for insertion and given its own
		// AddBookmarkDlg; three selected rows give three dialogs. Always returns true.
		Vector<Document>			sel = documents.getSelection();

		if(sel != null && sel.size() > 0)
		{
			int len = sel.size();
			for(int i=0;i<len;i++)
			{
				Bookmark book = new Bookmark();
				book.setDescript(sel.elementAt(i).getTitle());
				book.setObject(new Integer(sel.elementAt(i).getDocInd()), BOOKMARK_DOCUMENT);
				book.updateRecStatus(PersistentRec.REC_INSERT);
				new AddBookmarkDlg(GUISystem.getParentDefWin(this), book);
			}
		}
		else
		{
			GUISystem.printBox(GUISystem.getParentDefWin(this), Str.getStr(STR_INFO), Str.getStr(STR_MUST_SELECT_ITEM_TO_BOOKMARK));
		}

		return(true);
	}

	/**
	 * Stop this panel running
	 */
	public	boolean
	stop()
	{
		// With no worker running, empties the panel and removes its menu items and toolbar from
		// the parent window.
		if(!inThread)
		{
			removeAll();
			panelDeselected();
			return(true);
		}

		return(false);
	}

	public	boolean
	shutdown()
	{
		return(!inThread);
	}

	public ImageIcon
	getIcon()
	{
		return(ImageSystem.getImageIcon(this, ImageSystem.PROMAIL_SMALL));
	}

	/**
	 * Return navigation panel
	 */
	public NavPanel
	getDefaultNavPanel()
	{
		return(proMailNavPanel);
	}

	public void
	selectDocComplete(Vector selectDocs)
	{
		// Keeps only DocumentRow entries, in their original order, and shows them as the new list;
		// elements of any other type are not added. A null vector leaves the table unchanged.
		if(selectDocs != null)
		{
			int len = selectDocs.size();
			Vector vec = new Vector(len);

			for(int i=0;i<len;i++)
			{
				if(selectDocs.elementAt(i) instanceof DocumentRow)
				{
					vec.addElement(selectDocs.elementAt(i));
				}
				else if(selectDocs.elementAt(i) instanceof Bookmark)
				{
					Bookmark book = (Bookmark)selectDocs.elementAt(i);
				}
			}

			setDocList(vec);
		}
	}

	/**
	 * Windows system calls this when panel is selected (when the menu comes open)
	 */
	public void
	panelSelected()
	{
		AppDefaultWin parent = GUISystem.getParentDefWin(this);

		parent.getAppDefaultMenuBar().addEditMenuItem(mnu_SEPARATOR);
		parent.getAppDefaultMenuBar().addEditMenuItem(mnu_EDIT_HEADER);
		parent.getAppDefaultMenuBar().addEditMenuItem(mnu_EDIT_FOOTER);

		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 1);
		// Add menu & toolbar
	}

	/**
	 * Windows system calls this when panel is deselected (when some other menu is selected
	 * or we close)
	 */
	public void
	panelDeselected()
	{
		AppDefaultWin parent = GUISystem.getParentDefWin(this);

		parent.getAppDefaultMenuBar().removeEditMenuItem(mnu_SEPARATOR);
		parent.getAppDefaultMenuBar().removeEditMenuItem(mnu_EDIT_HEADER);
		parent.getAppDefaultMenuBar().removeEditMenuItem(mnu_EDIT_FOOTER);
		// Remove it from the menu
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
		// Remove from the toolbar
	}

	public	boolean
	copyText()
	{
		return(false);
	}

	public	boolean
	cutText()
	{
		return(false);
	}

	public	boolean
	pasteText()
	{
		return(false);
	}

	public JComponent
	getJComponent()
	{
		return(this);
	}

	public void
	refresh()
	{
		// Repeats the current view's search; for view 0 nothing happens.
		setView(view);
	}

	/**
	 * Pass in the list of Document objects to put in this panel.
	 */
	public void
	setDocList(Vector docList)
	{
		// The whole table content is replaced by docList, so each search shows only its own
		// results.
		documents.removeAll();

		documents.setData(docList);
	}

	public String
	getName()
	{
		return(Str.getStr(STR_PROMAIL));
		// name the tab
	}

	/**
	 * Edits the header
	 */
	private	void
	editHeader()
	{
		// Only users with AUTH_PROACTIVEEMAILADMIN may change the text; the dialog starts with the
		// current header, a null or empty result saves nothing, and the confirmation appears only
		// when saveHeader reports success.
		if(UserSystem.hasAuthority(AUTH_PROACTIVEEMAILADMIN))
		{
			SingleMLEDlg			d = new SingleMLEDlg(	GUISystem.getParentDefWin(this),
															Str.getStr(STR_CHANGE_HEADER),
															Str.getStr(STR_PLEASE_ENTER_HEADER),
															ProMailSystem.getHeader());
			String s = d.getResult();
			if(s != null && s.length() > 0)
			{
				if(ProMailSQL.saveHeader(s))
				{
					GUISystem.printBox(STR_INFO, STR_HEADER_CHANGED);
				}
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_NEED_PROACTIVE_ADMIN_AUTH);
		}
	}

	/**
	 * Edits the footer
	 */
	private	void
	editFooter()
	{
		// Same rules as editHeader, applied to the footer.
		if(UserSystem.hasAuthority(AUTH_PROACTIVEEMAILADMIN))
		{
			SingleMLEDlg			d = new SingleMLEDlg(	GUISystem.getParentDefWin(this),
															Str.getStr(STR_CHANGE_FOOTER),
															Str.getStr(STR_PLEASE_ENTER_FOOTER),
															ProMailSystem.getFooter());
			String s = d.getResult();
			if(s != null && s.length() > 0)
			{
				if(ProMailSQL.saveFooter(s))
				{
					GUISystem.printBox(STR_INFO, STR_FOOTER_CHANGED);
				}
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_NEED_PROACTIVE_ADMIN_AUTH);
		}
	}

	/**
	 * Sets the view
	 */
	protected	void
	setView(int vw)
	{
		// The view is stored even when no search starts, so refresh later repeats it.
		view = vw;

		if(vw > 0)
		{
			// Searches run on a worker thread named so that run can tell them from preview
			// refreshes; the dialogs that search opens are therefore shown from this thread.
			new Thread(this, THREAD_SEARCH).start();
		}
	}

	public void
	run()
	{
		String thread = Thread.currentThread().getName();

		// Marks the panel busy so stop and shutdown refuse until the job ends.
		inThread = true;

		if(thread.equals(THREAD_SEARCH))
		{
			search();
		}
		else if(thread.equals(THREAD_REFRESHPREVIEW))
		{
			// The preview reads the table's selection as it is when this thread runs.
			refreshPreview((DocumentRow)documents.getSelectedItem());
		}

		inThread = false;
	}

	/**
	 * Searches for documents
	 */
	private void
	search()
	{
		AppDefaultWin parentWin = GUISystem.getParentDefWin(this);

		// Clears the preview first so the old document is not shown beside a new list.
		refreshPreview(null);
		switch(view)
		{
			// View 1: one date; startDate is kept and rows for that date are loaded only when
			// CDate.checkDate returns 0, otherwise the user is told the date is wrong.
			case 1:
			{
				String date = (new SingleDateEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_EMAILABLE_DATE), Str.getStr(STR_EMAILABLE_DATE), startDate)).getResult();
				if(date != null && date.length() > 0)
				{
					if(CDate.checkDate(date, CDate.DATE_DATE) == 0)
					{
						parentWin.setStatus(STR_PLEASE_WAIT);
						startDate = date;
						setDocList(ProMailSQL.readProMailFromDate(date, proMailNavPanel.getBrand()));
						parentWin.setStatus(null);
					}
					else
					{
						GUISystem.printBox(STR_INFO, STR_DATE_ENTERED_WRONG);
					}
				}
				break;
			}
			// View 2: a date range; both ends are stored and rows are loaded only when the dialog
			// returns true.
			case 2:
			{
				DateRangeEntryDlg d = new DateRangeEntryDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_EMAILABLE_DATE), Str.getStr(STR_EMAILABLE_DATE), startDate, stopDate);
				boolean rslt = d.getResult();
				if(rslt)
				{
					parentWin.setStatus(STR_PLEASE_WAIT);
					startDate = d.getFromDate();
					stopDate = d.getToDate();
					setDocList(ProMailSQL.readProMailFromDateRange(startDate, stopDate, proMailNavPanel.getBrand()));
					parentWin.setStatus(null);
				}
				break;
			}
			// View 3: an ID entered against the given mask; null or empty input loads nothing.
			case 3:
			{
				String id = (new SingleEntryDlg(GUISystem.getParentDefWin(this),
													Str.getStr(STR_LOTUS_NOTES_ID),
													Str.getStr(STR_LOTUS_NOTES_ID),
													docId, "VVVV-VVVVVV")).getResult();

				if(id != null && id.length() > 0)
				{
					parentWin.setStatus(STR_PLEASE_WAIT);
					docId = id;
					setDocList(ProMailSQL.readProMailFromDocId(docId, proMailNavPanel.getBrand()));
					parentWin.setStatus(null);
				}
				break;
			}
			// View 4: today's rows, read as a range whose start and end are both today; startDate
			// is reset to today.
			case 4:
			{
				parentWin.setStatus(STR_PLEASE_WAIT);
				startDate = (new CDate(CDate.DATE_DATE)).today();
				setDocList(ProMailSQL.readProMailFromDateRange(startDate, startDate, proMailNavPanel.getBrand()));
				parentWin.setStatus(null);
				break;
			}
			// View 5: all rows for the brand, with no dialog.
			case 5:
			{
				parentWin.setStatus(STR_PLEASE_WAIT);
				setDocList(ProMailSQL.readAllProMail(proMailNavPanel.getBrand()));
				parentWin.setStatus(null);
				break;
			}
		}
	}

	private void
	refreshPreview(DocumentRow dr)
	{
		// Uses the parentWin field; a null row clears the pane and previewDocument.
		parentWin.setStatus(STR_READING);

		previewPane.setDocument(dr);

		previewDocument = dr;

		parentWin.setStatus(null);
	}

	public void
	valueChanged(ListSelectionEvent e)
	{
		// Skips events fired while the selection is still changing; the preview is cleared at
		// once, then a worker reads the final selection.
		if(!e.getValueIsAdjusting())
		{
			refreshPreview(null);
			new Thread(this, THREAD_REFRESHPREVIEW).start();
		}
	}

	/**
	 * Allows user to edit the document
	 */
	private void
	edit()
	{
		// Opens the single selected item; with nothing selected the user gets a message instead.
		if(documents.getSelectedItem() != null)
		{
			EditDocument.editDocument((DocumentRow)documents.getSelectedItem());
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
		}
	}

	/**
	 * Cancel the record(s)
	 */
	private void
	cancel()
	{
		String			s;
		Vector			v = documents.getSelection();

		if(v != null && v.size() > 0)
		{
			// After confirmation the comment is asked once and used for every selected row;
			// cancelling three rows asks once and calls cancelDoc three times with the same text.
			if(GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_CANCEL_EMAIL))
			{
				int len = v.size();
				SingleMLEDlg d = new SingleMLEDlg(	parentWin,
											Str.getStr(STR_COMMENT),
											Str.getStr(STR_COMMENT_CANCEL_PROMAIL),		// Enter the reason why you are cancelling
											"");
				s = d.getResult();
				for(int i=0;i<len;i++)
				{
					cancelDoc((DocumentRow)v.elementAt(i), s);
				}
			}
		}
	}

	/**
	 * Send the record(s)
	 */
	private void
	send()
	{
		Vector			v = documents.getSelection();

		if(v != null && v.size() > 0)
		{
			// Each selected row is sent in turn after one confirmation.
			if(GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_SEND_MAIL))
			{
				int len = v.size();
				for(int i=0;i<len;i++)
				{
					sendDoc((DocumentRow)v.elementAt(i));
				}
			}
		}
		// Repaints whether or not anything was sent, so dates set by sendDoc show in the table.
		documents.repaint();
	}

	/**
	 * Saves a draft of the document without the e-mail flag, then cancels the published one
	 */
	private	void
	cancelDoc(DocumentRow dr, String comment)
	{
		// The status window is disposed at the end on every path.
		StatusWin statError = new StatusWin(GUISystem.getParentDefWin(this));
		int rc = 0;

		statError.setText(Str.getStr(STR_CANCELLING) + " '" + dr.getTitle());

		// A result of 0 lets the cancel go on; any other value is reported and logged with the
		// code.
		rc = dr.readDocument(true, dr.getLanguageInd());

		if(rc == 0)
		{
			// If no draft can be made, nothing is saved and no message appears.
			DocumentDraft draft = EditDocument.createDraft(dr.getDocument());

			if(draft != null)
			{
				EditDocument.setDefaultValues(draft);
				// The draft drops the e-mail flag and date, and its work-required value is set to
				// 2.
				draft.setWorkRequired(2);
				draft.setEMailable(false);
				draft.setEMailableDate(null);

				statError.setText(Str.getStr(STR_SAVING) + " " + dr.getTitle());
				// The published row is changed only after the draft saves, so a failed save leaves
				// it e-mailable.
				boolean rslt = DocumentSaver.saveDraft(draft, null, true);
				if(!rslt)
				{
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
				else
				{
					cancelPublishedDoc(dr);
				}
			}
		}
		else
		{
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not read document. rc:" + rc);
		}
		statError.dispose();
	}

	/**
	 * Cancel a document that is a published state
	 */
	private	void
	cancelPublishedDoc(DocumentRow dr)
	{
		String						rtnName = "cancelDoc";
		SQLMethod					sql = new SQLMethod(1, rtnName, 5);

		GUISystem.getParentDefWin(this);

		try
		{
			if(sql != null)
			{
				// Sets EMAILABLE to 'N' and stamps the user and time on the row matching the
				// document index, then drops the row from the table and clears the preview if it
				// showed that row.
				Statement stmt = sql.createStatement();

				// set emailable to NO
				String		averableSQL =	"UPDATE TIGRIS.DOCUMENTS " +
											"SET   EMAILABLE   = 'N',       " +
											"DBUSER      = '" + UserSystem.getUserId() + "', " +
											"      CHANGEDTIME = CURRENT TIMESTAMP " +
											"WHERE DOCIND      = " + dr.getDocumentInd();

				int i = stmt.executeUpdate(averableSQL);

				documents.remove(dr);

				if(previewDocument == dr)
				{
					previewPane.setDocument(null);
				}
			}
		}
		catch(Exception e)
		{
			// Any exception is rolled back and logged; the connection is closed after the try
			// either way.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		sql.close();
	}

	/*
	 * Send a document
	 */
	private	void
	sendDoc(DocumentRow dr)
	{
		String						rtnName = "sendDoc";
		SQLMethod					sql = new SQLMethod(1, rtnName, 5);
		// Used for status text, which is cleared at the end.
		AppDefaultWin				parentWin = GUISystem.getParentDefWin(this);

		parentWin.setStatus(Str.getStr(STR_SENDING_MAIL) + " '" + dr.getTitle() + "'");

		try
		{
			if(sql != null)
			{
				// The same date goes to EMAILABLEDATE and to the local row, so the table and the
				// database agree without a re-read.
				String today = (new CDate(CDate.DATE_DATE)).today();

				Statement stmt = sql.createStatement();

				// set emailable to YES
				String		averableSQL =	"UPDATE TIGRIS.DOCUMENTS " +
											"SET   EMAILABLE     = 'Y',       " +
											"EMAILABLEDATE = '" + today + "', " +
											"      DBUSER        = '" + UserSystem.getUserId() + "', " +
											"      CHANGEDTIME   = CURRENT TIMESTAMP " +
											"WHERE DOCIND        = " + dr.getDocumentInd();

				int i = stmt.executeUpdate(averableSQL);
				// The local row is updated too, so the table shows the new sender and date.
				dr.setLastTouchedBy(UserSystem.getUserId());
				// update locally
				dr.setEmailableDate(today);
				// update locally

				if(dr == previewDocument)
				{
					// Passing null first makes the pane reload, because setDocument ignores the
					// row it already holds.
					previewPane.setDocument(null);	// forcequit
					previewPane.setDocument(dr);
				}
			}
		}
		catch(Exception e)
		{
			// Any exception is rolled back and logged; the local row then keeps its old values
			// only if the update itself failed.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		sql.close();

		parentWin.setStatus(null);
	}
}
