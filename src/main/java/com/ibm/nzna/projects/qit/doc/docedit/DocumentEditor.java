/*
 * Hosts the editing session for one document draft inside the application's default window. A
 * DocEditPanel shows the draft, while toolbar, menu and window action buttons drive save, close,
 * undo, spell check, history, notification, translation flags, export and import, and internal or
 * external body editing. The host calls initialize to build the buttons and then start, which
 * attaches them to the parent window, builds the edit panel on the event thread and checks the
 * draft out; stop may prompt to reimport or save, then checks the draft in and releases the
 * listeners. Draft property changes arrive through documentChanged, which marks the editor dirty
 * and labels its focus button, while editorClosing and documentChanged are shared by stop and
 * saveDocument so that a save made during closing behaves differently from a normal save.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doc.DocumentUndoableEdit;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeResolutionRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserRec;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docExport.DocumentExportProperty;
import com.ibm.nzna.projects.qit.doc.docExport.ExportWizard;
import com.ibm.nzna.projects.qit.doc.docExport.SelectLangDlg;
import com.ibm.nzna.projects.qit.doc.docImport.DocumentImportProperty;
import com.ibm.nzna.projects.qit.doc.docImport.ImportWizard;
import com.ibm.nzna.projects.qit.doc.docedit.property.PropertyDlg;
import com.ibm.nzna.projects.qit.doc.docmaint.DocMaintPanel;
import com.ibm.nzna.projects.qit.doc.history.DocHistPanel;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.ClipboardPanel;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.ToolBarButton;
import com.ibm.nzna.projects.qit.notify.NotificationRec;
import com.ibm.nzna.projects.qit.notify.SendNotifyDlg;
import com.ibm.nzna.projects.qit.print.Preview;
import com.ibm.nzna.projects.qit.print.PreviewPanel;
import com.ibm.nzna.projects.qit.print.Print;
import com.ibm.nzna.projects.qit.print.PrintPanel;
import com.ibm.nzna.projects.qit.wordproc.WordProcFrame;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.spell.SpellPanelListener;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import com.ibm.nzna.shared.util.CDate;

/**
 * <p>Title: DocumentEditor.java</p>
 * <p>Description:
 * </p>
 * <p>The editor panel for editing a document draft</p>
 */
public class DocumentEditor extends JPanel implements PropertyListener, SpellPanelListener, PreviewPanel, PrintPanel, ExtBodyEditProcessListener,
													DocumentPropertyListener, DocConst, ActionListener, QuestPanel, ClipboardPanel, AppConst, Authority {
	//********************************************************************************
	//fields
	//********************************************************************************
	private DocEditPanel editPanel = null;
	/**
	 * The draft being edited; this editor registers itself as its property listener in the
	 * constructor and removes itself in stop.
	 */
	private DocumentDraft draft = null;

	private ActionButton pb_SAVE = null, pb_CLOSE = null, pb_SEND = null, pb_TRANSLATE = null, pb_NO_TRANSLATE = null,
						pb_EXT_BODY_EDIT = null, pb_INT_BODY_EDIT = null;
	/**
	 * editorClosing is true while stop runs and changes how saveDocument reacts; focusButtonSet
	 * becomes true once a filename has labelled the window's focus button, after which only a
	 * non-empty filename can change that label.
	 */
	private boolean editorClosing = false, focusButtonSet = false;
	private AppDefaultWin parentWin = null;
	/**
	 * Dirty flag set by every documentChanged callback and cleared after a successful save or
	 * after start's initial labelling call; stop asks to save only while it is true.
	 */
	private boolean documentChanged = false;
	/**
	 * Spell check entry added to the window's Edit menu while this panel is selected; it is
	 * created with the object, so it exists before initialize runs.
	 */
	private JMenuItem mnu_SPELLCHECK = new JMenuItem("Spell Check");
	private ToolBarButton pb_SPELLCHECK = null, pb_HISTORY = null;

	//********************************************************************************
	//SpellPanel vars
	//********************************************************************************
	private SpellPanel spellPanel = null;

	//********************************************************************************
	//button
	//********************************************************************************
	private ToolBarButton pb_UNDO = null;
	/**
	 * Holds undo, property, history and spell check; it is inserted into the parent window's
	 * toolbar when the panel is selected and taken out again when deselected.
	 */
	private JToolBar toolBar = null;
	private ToolBarButton pb_PROPERTY = null;
	/**
	 * Non-null only while an external body edit is in progress; its presence switches the external
	 * edit button to reimport and makes save and stop ask about reimporting first.
	 */
	private ExtBodyEditProcess extBodyEditProcess = null;
	private ActionButton pb_EXPORT = null, pb_IMPORT = null;
	/**
	 * True when the draft is marked exported, which keeps the edit panel disabled and makes stop
	 * skip the save prompts and check-in.
	 */
	private boolean displayingExportDraft = false;

	//********************************************************************************
	/**
	 * Constructor
	 * <br>Takes a document draft to edit
	 */
	//********************************************************************************
	public DocumentEditor(DocumentDraft draft) {
		this.draft = draft;
		// A draft whose exported flag is exactly Y is shown read-only for the whole session.
		if (draft.getExported().equals("Y")) {
			displayingExportDraft = true;
		}
		// Listening for draft property changes lets documentChanged track unsaved edits and keep
		// the focus button label current.
		draft.addDocumentPropertyListener(this);
		createMenuItems();
	}

	/**
	 * Leaves draft and displayingExportDraft at their defaults and registers no listener.
	 */
	public DocumentEditor() {
	}

	//********************************************************************************
	/**
	 * initialize
	 */
	//********************************************************************************
	public boolean initialize() {
		JPanel holdPanel = null;

		// All buttons are created here, so initialize must run before start, propertyChanged or
		// actionPerformed touch them; labels and tooltips come from the string table, except the
		// export and import tooltips, which are literal text.
		pb_SAVE = new ActionButton(Str.getStr(STR_SAVE), ImageSystem.getImageIcon(this, ImageSystem.SAVE), Str.getStr(STR_SAVE));
		pb_CLOSE = new ActionButton(Str.getStr(STR_CLOSE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_CLOSE));
		pb_SEND = new ActionButton(Str.getStr(STR_SEND), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_SEND));
		pb_TRANSLATE = new ActionButton(Str.getStr(STR_TRANSLATE), ImageSystem.getImageIcon(this, ImageSystem.NEW), Str.getStr(STR_TRANSLATE));
		pb_NO_TRANSLATE = new ActionButton(Str.getStr(STR_DO_NOT_TRANSLATE), ImageSystem.getImageIcon(this, ImageSystem.CLOSE), Str.getStr(STR_DO_NOT_TRANSLATE));


		pb_EXPORT = new ActionButton(Str.getStr(STR_DOCUMENT_EXPORT_LABEL), ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_EXPORT), "Export");
		pb_IMPORT = new ActionButton(Str.getStr(STR_DOCUMENT_IMPORT_LABEL), ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_IMPORT), "Import");

		pb_PROPERTY = new ToolBarButton(Str.getStr(STR_PROPERTY), ImageSystem.getImageIcon(this, ImageSystem.PROPERTIES), Str.getStr(STR_PROPERTY));
		pb_HISTORY = new ToolBarButton(Str.getStr(STR_HISTORY), ImageSystem.getImageIcon(this, ImageSystem.DOCUMENT_HISTORY_SMALL), Str.getStr(STR_HISTORY));
		pb_SPELLCHECK = new ToolBarButton(Str.getStr(STR_SPELL), ImageSystem.getImageIcon(this, ImageSystem.SPELL), Str.getStr(STR_SPELL));
		pb_UNDO = new ToolBarButton(Str.getStr(STR_UNDO), ImageSystem.getImageIcon(this, ImageSystem.UNDO), Str.getStr(STR_UNDO));

		pb_INT_BODY_EDIT = new ActionButton(Str.getStr(STR_EDIT_BODY_INT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT_BODY_INT_HELP));
		pb_EXT_BODY_EDIT = new ActionButton(Str.getStr(STR_EDIT_BODY_EXT), ImageSystem.getImageIcon(this, ImageSystem.EDIT), Str.getStr(STR_EDIT_BODY_EXT_HELP));

		//-----
		//build the toolbar
		//-----
		toolBar = new JToolBar();
		// Only these four tool buttons live in the panel's own toolbar; the action buttons are
		// attached to the parent window in start.
		toolBar.add(pb_UNDO);
		toolBar.add(pb_PROPERTY);
		toolBar.add(pb_HISTORY);
		toolBar.add(pb_SPELLCHECK);
		setBackground(Color.white);
		toolBar.setBorder(GUISystem.emptyBorder);
		toolBar.setOpaque(false);

		//-----
		//set the body edit button visibility from the properties
		//-----
		propertyChanged(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC, null);
		// Calling propertyChanged directly applies the current body edit settings before listening
		// begins; null is fine because propertyChanged reads the value from PropertySystem rather
		// than from its argument.
		propertyChanged(PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC, null);

		//-----
		//setup action listeners
		//-----
		pb_SAVE.addActionListener(this);
		pb_CLOSE.addActionListener(this);
		pb_HISTORY.addActionListener(this);
		pb_SPELLCHECK.addActionListener(this);
		pb_PROPERTY.addActionListener(this);
		pb_SEND.addActionListener(this);
		pb_TRANSLATE.addActionListener(this);
		pb_NO_TRANSLATE.addActionListener(this);
		pb_UNDO.addActionListener(this);
		mnu_SPELLCHECK.addActionListener(this);
		// Registered so later preference changes show or hide the body edit buttons; stop removes
		// both listeners.
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC, this);
		PropertySystem.addPropertyListener(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC, this);
		pb_INT_BODY_EDIT.addActionListener(this);
		pb_EXT_BODY_EDIT.addActionListener(this);
		pb_EXPORT.addActionListener(this);
		pb_IMPORT.addActionListener(this);
		// With no layout manager, doLayout positions the spell panel and the edit panel by hand.
		setLayout(null);

		return true;
	}

	//********************************************************************************
	/**
	 * Overridden doLayout
	 * <br>we need to do this so we can layout all our components
	 */
	//********************************************************************************
	public void doLayout() {
		// The edit panel fills the area below an optional 58-pixel spell strip with a 5-pixel
		// margin; at 800 by 600 with the spell panel shown it gets bounds 5, 63, 795, 532, and
		// without it 5, 5, 795, 590.
		Dimension size = getSize();
		int y = 5;
		super.doLayout();

		if (spellPanel != null) {
			spellPanel.setBounds(5, 5, size.width-5, 58);
			y += 58;
		}

		//-----
		//size the panel
		//-----
		if (editPanel != null) {
			editPanel.setBounds(5, y, size.width-5, size.height-y-5);
		}
	}

	//********************************************************************************
	/**
	 * start
	 */
	//********************************************************************************
	public void start() {
		// parentWin must be found first: every call below, and documentChanged and checkDocument,
		// go through it.
		parentWin = GUISystem.getParentDefWin(this);

		//-----
		//add buttons to the window
		//-----
		parentWin.addActionComponent(this, pb_CLOSE);
		// Close, save, both body edit, export and import buttons are always attached, though
		// checkDocument or the preferences may later hide some of them.
		parentWin.addActionComponent(this, pb_SAVE);
		parentWin.addActionComponent(this, pb_EXT_BODY_EDIT);
		parentWin.addActionComponent(this, pb_INT_BODY_EDIT);
		parentWin.addActionComponent(this, pb_EXPORT);
		parentWin.addActionComponent(this, pb_IMPORT);

		if (draft != null) {
			// The edit panel is built on the event thread, and start waits until it is complete.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						setEditPanel();
					}
				});
			}
			catch (Exception e) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
			// Calling documentChanged with property 0 sets the focus button label from the loaded
			// draft; the dirty flag it raises is cleared straight after, so opening alone never
			// triggers a save prompt.
			documentChanged(draft, 0);
			documentChanged = false;
		}

		// Send is always offered; translate and do-not-translate appear only for users holding the
		// matching authority.
		parentWin.addActionComponent(this, pb_SEND);
		if (UserSystem.hasAuthority(AUTH_TRANSLATE)) {
			parentWin.addActionComponent(this, pb_TRANSLATE);
		}
		if (UserSystem.hasAuthority(AUTH_DO_NOT_TRANSLATE)) {
			parentWin.addActionComponent(this, pb_NO_TRANSLATE);
		}

		// Shows the toolbar and spell menu item, then checks the draft out or explains why it
		// stays read-only.
		panelSelected();
		checkDocument();
	}

	private void setEditPanel() {
			// Editing is enabled unless another user holds the draft checked out; start runs this
			// on the event thread.
			boolean enable = (!documentCheckedOut());

			// For non-English drafts or drafts whose work required is create, translate is
			// disabled, and translate and do-not-translate are hidden from users without the
			// matching authority.
			if ((!draft.isDocumentEnglish()) || (draft.getWorkRequired() == TypeList.WORKREQ_CREATE)) {
				if (!UserSystem.hasAuthority(AUTH_TRANSLATE)) {
					pb_TRANSLATE.setVisible(false);
				}
				pb_TRANSLATE.setEnabled(false);
				if (!UserSystem.hasAuthority(AUTH_DO_NOT_TRANSLATE)) {
					pb_NO_TRANSLATE.setVisible(false);
				}
			}
			// The draft is set on a panel already added to this one, and revalidate then lets
			// doLayout size it.
			editPanel = new DocEditPanel();
			add(editPanel);
			editPanel.setDocument(draft);
			revalidate();
			editPanel.setEnabled(enable);
			// An export draft keeps the edit panel disabled whatever the check-out state.
			if (displayingExportDraft) {
				editPanel.setEnabled(false);
			}
			mnu_SPELLCHECK.setEnabled(enable);
			pb_UNDO.setEnabled(enable);
			pb_SPELLCHECK.setEnabled(enable);

			// Export and import are enabled only for unclassified drafts and users with
			// export/import authority; actionPerformed checks the authority again on click.
			if (draft.getDocumentClass() == TypeList.DOCCLASS_UNCLASSIFIED && UserSystem.hasAuthority(AUTH_EXPORT_IMPORT_DOC)) {
				pb_EXPORT.setEnabled(true);
				pb_IMPORT.setEnabled(true);
			}
			else {
				pb_EXPORT.setEnabled(false);
				pb_IMPORT.setEnabled(false);
			}
	}

	//********************************************************************************
	/**
	 * getName
	 */
	//********************************************************************************
	public String getName() {
		// Overrides Component.getName to return the Edit label, so a name given through setName is
		// never returned.
		return(Str.getStr(STR_EDIT));
	}

	//********************************************************************************
	/**
	 * getIcon
	 */
	//********************************************************************************
	public ImageIcon getIcon() {
		return(ImageSystem.getImageIcon(this, ImageSystem.EDIT));
	}

	//********************************************************************************
	/**
	 * Removes all the general buttons and re-set the toolbar with old items
	 */
	//********************************************************************************
	public void panelDeselected() {
		// Reverses panelSelected; stop calls it during cleanup.
		GUISystem.getParentDefWin(this).removeToolbarButton(toolBar);
		GUISystem.getParentDefWin(this).getAppDefaultMenuBar().removeEditMenuItem(mnu_SPELLCHECK);
	}

	//********************************************************************************
	/**
	 * Displays a context edit toobar
	 */
	//********************************************************************************
	public void panelSelected() {
		// Inserts the toolbar at position 2 of the parent window's toolbar and adds the spell
		// check item to its Edit menu; start calls this once the buttons exist.
		GUISystem.getParentDefWin(this).addToolbarButton(toolBar, 2);
		GUISystem.getParentDefWin(this).getAppDefaultMenuBar().addEditMenuItem(mnu_SPELLCHECK);
	}

	//********************************************************************************
	/**
	 * copyText
	 * <br>copies the selected text
	 */
	//********************************************************************************
	public boolean copyText() {
		// Clipboard operations forward to the edit panel and return its result, so they need start
		// to have built that panel.
		return(editPanel.copyText());
	}

	//********************************************************************************
	/**
	 * pasteText
	 * <br>pastes text
	 */
	//********************************************************************************
	public boolean pasteText() {
		return(editPanel.pasteText());
	}

	//********************************************************************************
	/**
	 * cutText
	 * <br>cuts the selected text
	 */
	//********************************************************************************
	public boolean cutText() {
		return(editPanel.cutText());
	}

	//********************************************************************************
	/**
	 * getDefaultNavPanel
	 * <br>returns the panel that should be used as a default navigation panel for this
	 * panel
	 */
	//********************************************************************************
	public NavPanel getDefaultNavPanel() {
		// No navigation panel accompanies the editor.
		return(null);
	}

	public JComponent getJComponent() {
		return(this);
	}

	//********************************************************************************
	/**
	 * stop
	 */
	//********************************************************************************
	public boolean stop() {
		// Returning false from stop keeps the panel open; editorClosing tells saveDocument that
		// this save is part of closing.
		editorClosing = true;
		// Prompts, save and check-in apply only when this user may edit: not when another user has
		// the draft checked out, and not for an export draft.
		if (!documentCheckedOut() && !displayingExportDraft) {
			if (extBodyEditProcess != null) {
				// Choosing reimport starts the reimport and cancels the close, so the user closes
				// again afterwards; declining ends the external edit session through
				// bodyReimportComplete.
				if (GUISystem.printBox("Question", "Do you wish to <b>reimport</b> your body changes?")) {

					extBodyEditProcess.reimportBody();
					editorClosing = false;
					return(false);
				}
				else {
					bodyReimportComplete();
				}
			}
			// Only a dirty draft prompts; declining the save still checks the draft in and closes.
			if (documentChanged) {
				if (GUISystem.printBox("Question", "Do you wish to save your document?")) {
					// A failed save keeps the panel open. When the save already closed the panel,
					// its cleanup has run, so the editor returns here.
					if (!saveDocument()) {
						return(false);
					}
					if (!editorClosing) {
						return(true);
					}
				}
			}
			LogSystem.log(LogSystem.LOG_ALWAYS, "Checking draft in");
			// Check-in is skipped whenever the checks above show this user could not edit the
			// draft.
			draft.checkIn();
		}
		// Cleanup runs whether or not this user could edit: toolbar and menu item removed, edit
		// panel freed, and this editor unregistered from the draft.
		panelDeselected();
		editPanel.free();
		draft.removeDocumentPropertyListener(this);
		// A document maintenance panel, if open, is refreshed after the draft is released.
		DocMaintPanel maintPanel = (DocMaintPanel)WindowSystem.findQuestPanel("DOCMAINT");
		if (maintPanel != null) {
			maintPanel.refresh();
		}
		// Reset here so a nested stop, reached through closePanel from saveDocument, leaves
		// editorClosing false for the outer call to detect.
		editorClosing = false;
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC, this);
		PropertySystem.removePropertyListener(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC, this);
		return(true);
	}

	//********************************************************************************
	/**
	 * shutdown
	 */
	//********************************************************************************
	public boolean shutdown() {
		// Always allows shutdown; the release work happens in stop.
		return(true);
	}

	//********************************************************************************
	/**
	 * bookmark
	 * <br>builds a bookmark for this panel
	 */
	//********************************************************************************
	public boolean bookmark() {
		// Bookmarks are not supported for this panel.
		return(false);
	}

	//********************************************************************************
	/**
	 * Update the panel
	 */
	//********************************************************************************
	public void refresh() {
		// Refresh only shows an info message; the draft is not reloaded.
		GUISystem.printBox("Info", "Refresh not supported here");
	}

	//********************************************************************************
	/**
	 * Handles the actions events from buttons and such
	 */
	//********************************************************************************
	public void actionPerformed(ActionEvent e) {
		// Close is delegated to the parent window rather than calling stop here.
		if (e.getSource() == pb_CLOSE) {
			parentWin.closePanel(this, null);
		}
		else if ((e.getSource() == mnu_SPELLCHECK) || (e.getSource() == pb_SPELLCHECK)) {

			spellCheck();
		}
		else if (e.getSource() == pb_HISTORY) {
			DocHistPanel docHistPanel = new DocHistPanel(draft.getExistingDocInd(), true, null);
			WindowSystem.createPanel(docHistPanel);
		}
		else if (e.getSource() == pb_UNDO) {
			// Undo asks the draft to undo its last edit; when it returns an edit, the status line
			// shows that edit's name with 5 passed to setStatus, and a null result does nothing.
			DocumentUndoableEdit undo = draft.undo();
			if (undo != null) {
				parentWin.setStatus(undo.getPresentationName() + " Undone", 5);
			}
		}
		else if (e.getSource() == pb_SEND) {
			sendNotification();
		}
		else if (e.getSource() == pb_SAVE) {
			saveDocument();
		}
		else if (e.getSource() == pb_EXPORT) {
			// Export and import recheck authority at click time, even though setEditPanel enabled
			// the buttons from the same check; end-of-life drafts cannot be exported.
			if (UserSystem.hasAuthority(AUTH_EXPORT_IMPORT_DOC)) {
				if (draft.getEOL()) {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_EXPORT_NON_EOL));
				}
				else {
					exportDoc(this);
				}
			}
			else {
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_INSUFFICIENT_AUTHORITY_DOC_EXPORT));
			}
		}
		else if (e.getSource() == pb_IMPORT) {
			if (UserSystem.hasAuthority(AUTH_EXPORT_IMPORT_DOC)) {
				importDoc(this);
			}
			else {
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_INSUFFICIENT_AUTHORITY_DOC_IMPORT));
			}
		}
		else if (e.getSource() == pb_PROPERTY) {
			// Only constructing the property dialog is needed here; the reference is not kept.
			PropertyDlg propertyDlg = new PropertyDlg(parentWin);
		}
		else if (e.getSource() == pb_TRANSLATE) {
			//-----
			//only english drafts can be translated
			//-----
			if (draft.getLanguageInd() == TypeList.LANGUAGE_ENGLISH) {
				// Translation requires, in order, an English draft, an unclassified class and a
				// draft that is not end of life; each failed check shows its own message.
				if (draft.getDocumentClass() == TypeList.DOCCLASS_UNCLASSIFIED) {
					if (!draft.getEOL()) {
						// Languages are those the user may translate into; with more than one the
						// user picks in a list dialog and the first selected entry is used, with
						// one it is used directly, and EditDocument.editDocument then opens the
						// draft for that language index. A cancelled dialog, which yields null,
						// does nothing.
						Vector langs = UserSystem.getUserLanguages(AUTH_TRANSLATE);
						if (langs.size() > 1) {
							JListDlg listDlg = new JListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_SELECT_LANGUAGE_FOR_DRAFT), langs);
							listDlg.setSelectionMode(0);
							Vector selLangs = listDlg.getResult();
							if (selLangs != null) {
								EditDocument.editDocument(draft, ((TypeLanguageRec)selLangs.elementAt(0)).getInd());
							}
						}
						else {
							EditDocument.editDocument(draft, ((TypeLanguageRec)langs.elementAt(0)).getInd());
						}
					}
					else {
						GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_TRANSLATE_NON_EOL));
					}
				}
				else {
					GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_ONLY_TRANSLATE_UNCLASSIFIED));
				}
			}
			else {
				GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(STR_MUST_CHOOSE_ENGLISH_DOC_TO_TRANSLATE));
			}
		}
		else if (e.getSource() == pb_NO_TRANSLATE) {
			//-----
			//if english let the user pick from the translated languages,
			//otherwise flag the draft's own language
			//-----
			if (draft.isDocumentEnglish()) {
				// For English drafts only languages both permitted to the user and already
				// translated are offered; more than one opens a list dialog, exactly one passes
				// the user's langs vector on, and none or a cancelled dialog leaves selLangs null.
				Vector langs = UserSystem.getUserLanguages(AUTH_DO_NOT_TRANSLATE);
				Vector currTransLangs = DocumentSQL.getExistingTranslatedLanguages(draft.getExistingDocInd(), langs);
				Vector selLangs = null;

				if (currTransLangs.size() > 1) {
					JListDlg listDlg = new JListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_SELECT_LANGUAGE_FOR_DRAFT), currTransLangs);
					listDlg.setSelectionMode(2);
					selLangs = listDlg.getResult();
				}
				else if (currTransLangs.size() == 1) {
					selLangs = langs;
				}
				// A selection is turned into a parenthesised index list by processDoNotTranslate;
				// otherwise the update is sent with a fixed list literal.
				if (selLangs != null) {
					processDoNotTranslate(draft.getExistingDocInd(), selLangs);
				}
				else {
				    DocumentSQL.updateRecTransFlag(draft.getExistingDocInd(), "(9999)", "N");
				}
			}
			else if (UserSystem.hasAuthority(AUTH_DO_NOT_TRANSLATE, draft.getLanguageInd())) {
				// A non-English draft flags only its own language, formatted the same way, so
				// language index 5 gives the list (5); this needs do-not-translate authority for
				// that language.
				DocumentSQL.updateRecTransFlag(draft.getExistingDocInd(), "("+draft.getLanguageInd()+")", "N");
			}
		}
		else if (e.getSource() == pb_INT_BODY_EDIT) {
			// The internal word processor opens on the draft in its own frame; SSD drafts pass a
			// different numeric argument from all other document types.
			new WordProcFrame(draft, (draft.getDocumentType() == TypeList.DOCTYPE_SSD ? 10 : 21));
		}
		else if (e.getSource() == pb_EXT_BODY_EDIT) {
			// The first click starts an external edit session and relabels the button to reimport;
			// later clicks reimport until bodyReimportComplete resets the label and clears the
			// session.
			if (extBodyEditProcess == null) {
				extBodyEditProcess = new ExtBodyEditProcess(draft);
				extBodyEditProcess.setExtBodyEditProcessListener(this);
				pb_EXT_BODY_EDIT.setText(Str.getStr(STR_REIMPORT_BODY));
				pb_EXT_BODY_EDIT.setToolTipText(Str.getStr(STR_REIMPORT_BODY));
			}
			else if (extBodyEditProcess != null) {
				extBodyEditProcess.reimportBody();
			}
		}
	}

	/**
	 * Called for each draft property change: marks the editor dirty whatever propertyInd is, and
	 * keeps the window's focus button label in step with the draft.
	 */
	public void documentChanged(Document document, int propertyInd) {
		String filename = document.getFilename();
		documentChanged = true;
		if (!focusButtonSet) {
			//-----
			//prefer the filename, then the document number, then the title
			//-----

			String title = document.getTitle();
			int docInd = document.getDocInd();

			// Without a filename the label falls back to the document number, then to a title
			// longer than 10 characters cut to 10 plus an ellipsis, so Printer setup guide becomes
			// Printer se.... Only the filename branch sets focusButtonSet, so the fallbacks are
			// retried on later changes; a title of 10 characters or fewer with no filename or
			// number leaves the label unchanged.
			if ((filename != null) && (filename.length() > 0)) {
				focusButtonSet = true;
				parentWin.setFocusButtonText(this, filename);
			}
			else if (docInd > 0) {
				parentWin.setFocusButtonText(this, "" + docInd);
			}
			else if ((title != null) && (title.length() > 10)) {
				parentWin.setFocusButtonText(this, title.substring(0, 10) + "...");
			}
		}
		//-----
		//the focus button is already set, update it with the filename
		//-----
		else if (focusButtonSet) {
			// Once set, the label changes only when a non-empty filename is present.
			if ((filename != null) && (filename.length() > 0)) {
				focusButtonSet = true;
				parentWin.setFocusButtonText(this, filename);
			}
		}
	}

	//********************************************************************************
	/**
	 * equals
	 */
	//********************************************************************************
	public boolean equals(Object object) {
		// Matches either this editor itself or a DocumentDraft that refers to the same draft, so
		// an editor can be compared directly with a draft.
		if (object instanceof DocumentDraft) {
			DocumentDraft compareDraft = (DocumentDraft)object;

			// An unsaved draft (existing index 0) with both filenames present matches by filename
			// and language, so two drafts named X with the same language match even though neither
			// has an index.
			if ((compareDraft.getExistingDocInd() == 0) &&
				(compareDraft.getFilename() != null) && (draft.getFilename() != null)) {

				if ((compareDraft.getFilename().equals(draft.getFilename())) &&
					(compareDraft.getLanguageInd() == draft.getLanguageInd())) {

					return(true);
				}
			}
			else {
				// Otherwise two unsaved drafts never match, and saved drafts match on existing
				// document index plus language index.
				if ((compareDraft.getExistingDocInd() == 0) && (draft.getExistingDocInd() == 0)) {
					return(false);
				}
				if ((compareDraft.getExistingDocInd() == draft.getExistingDocInd()) &&
					(compareDraft.getLanguageInd() == draft.getLanguageInd())) {

					return(true);
				}
			}
		}
		else if (object == this) {
			return(true);
		}
		return(false);
	}

	//********************************************************************************
	/**
	 * bodyReimportComplete
	 * <br>notifies that the body has been reimported
	 */
	//********************************************************************************
	public void bodyReimportComplete() {
		// Registered as the process listener in actionPerformed and also called by stop when the
		// user declines to reimport; it restores the button's label and tooltip and ends the
		// session, so the next click starts a fresh external edit.
		pb_EXT_BODY_EDIT.setText(Str.getStr(STR_EDIT_BODY_EXT));
		pb_EXT_BODY_EDIT.setToolTipText(Str.getStr(STR_EDIT_BODY_EXT_HELP));
		extBodyEditProcess = null;
	}

	private void sendNotification() {
		// The recipient is the program manager of the draft's first available brand for DOC; with
		// no brand or no manager, toUser is left unset.
		TypeCategoryRec brandRec = draft.getFirstAvailBrand();
		NotificationRec notifyRec = new NotificationRec();
		boolean sent = false;

		if (brandRec != null) {
			UserRec userRec = UserSystem.getBrandProgramManager(brandRec.getInd(), "DOC");
			if (userRec != null) {
				notifyRec.toUser = userRec.getUserId();
			}
		}
		notifyRec.fromUser = UserSystem.getUserId();
		notifyRec.brandRec = brandRec;
		notifyRec.mustSend = false;
		// Resolution is the type list entry at index 0, and the open date is today's date from
		// DateSystem.
		notifyRec.resolRec = (TypeResolutionRec)TypeList.getInstance().objectFromInd(0, TypeList.TYPE_RESOLUTION);
		notifyRec.openDate = DateSystem.getDate(CDate.DATE_DATE);
		notifyRec.docInd = draft.getDocInd();
		// Subject joins the edit label and the document number, giving Edit - 1234 when the label
		// reads Edit and the number is 1234.
		notifyRec.subject = Str.getStr(STR_EDIT)+" - "+notifyRec.docInd;

		// The dialog's result is not inspected here.
		new SendNotifyDlg(GUISystem.getParentDefWin(this), notifyRec).getResult();
	}

	private boolean saveDocument() {
		boolean cont = true;
		// Status code 6 is treated as Closed Not Approved For Database, as the confirmation text
		// below states; saving with it closes the draft.
		boolean closedNotApprovedStatus = (draft.getStatus().getStatus() == 6);

		// A pending external edit is either reimported before saving or dropped, according to the
		// user's answer.
		if (extBodyEditProcess != null) {
			if (GUISystem.printBox("Question", "Would you like to reimport your body changes before you save?")) {
				extBodyEditProcess.reimportBody();
			}
			else {
				extBodyEditProcess = null;
			}
		}
		// Declining the closed-not-approved confirmation returns false, so a closing stop keeps
		// the panel open.
		if (closedNotApprovedStatus) {
			cont = GUISystem.printBox("Question", "You have assigned this document's status as '<b>Closed Not Approved For Database</b>'. Doing so will close this draft and not publish any changes. Are you sure you wish to do this?");
			if (!cont) {
				return(false);
			}
		}

		// Result 1 keeps the draft open: unless closing or closed-not-approved, the user is told
		// and the draft is checked out again to this user, while a closed-not-approved save closes
		// the panel. Results 2 to 4 clear the dirty flag and close the panel, and any other result
		// returns false with documentChanged still set.
		switch(editPanel.save()) {
			case 1:
				documentChanged = false;
				if (!editorClosing && !closedNotApprovedStatus) {
					GUISystem.printBox("Info", "The document draft has been saved");
					draft.checkOut(UserSystem.getUserId());
				}
				else if (closedNotApprovedStatus) {
					parentWin.closePanel(this, null);
				}
				return(true);

			case 2:
			case 3:
			case 4:
				documentChanged = false;
				parentWin.closePanel(this, null);
				return(true);
		}
		return(false);
	}

	//********************************************************************************
	/**
	 * checkDocument
	 * <br>checks out the document or warns the user that someone else already
	 * has it checked out
	 */
	//********************************************************************************
	private void checkDocument() {
		// Same Y test as the constructor: an export draft hides save and both body edit buttons
		// and shows a locked message without checking out.
		if (draft.getExported().equals("Y")) {
			pb_SAVE.setVisible(false);
			if (pb_EXT_BODY_EDIT != null) {
				pb_EXT_BODY_EDIT.setVisible(false);
			}
			if (pb_INT_BODY_EDIT != null) {
				pb_INT_BODY_EDIT.setVisible(false);
			}
			GUISystem.printBox("Info", Str.getStr(STR_DOCUMENT_LOCKED_EXPORT));
		}
		else if (documentCheckedOut()) {
			// Held by another user: the same buttons are hidden and the holder's name is shown.
			pb_SAVE.setVisible(false);
			if (pb_EXT_BODY_EDIT != null) {
				pb_EXT_BODY_EDIT.setVisible(false);
			}
			if (pb_INT_BODY_EDIT != null) {
				pb_INT_BODY_EDIT.setVisible(false);
			}
			GUISystem.printBox("Info", ""+UserSystem.getNameFromUserId(draft.getCheckedOutBy())+" currently has this document checked out");
		}
		else {
			// Otherwise the draft is checked out to the current user, with a status message shown
			// during the call and cleared by passing null.
			parentWin.setStatus("Checking out document");
		    LogSystem.log(LogSystem.LOG_ALWAYS, "Checking document out to" + UserSystem.getUserId());
			draft.checkOut(UserSystem.getUserId());
			parentWin.setStatus(null);
		}
	}

	//********************************************************************************
	/**
	 * documentCheckedOut
	 * <br>checks if the document is already checked out
	 */
	//********************************************************************************
	private boolean documentCheckedOut() {
		try {
			// True only when the draft is checked out by a user id other than the current one; a
			// null holder counts as not checked out, and any exception is logged and also reads as
			// false, which leaves editing enabled.
			if ((draft != null) && draft.isCheckedOut() && (draft.getCheckedOutBy() != null) && (!draft.getCheckedOutBy().equals(UserSystem.getUserId()))) {
				return(true);
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return(false);
	}

	//********************************************************************************
	/**
	 * documentLocked
	 * <br>checks if the document has been exported
	 */
	//********************************************************************************
	private boolean documentLocked() {
		try {
			// A draft counts as locked when an export draft index above 0 exists for its filename;
			// lookup failures are logged and read as not locked.
			if (DocumentSQL.getExportDraftDocInd(draft.getFilename()) > 0) {
				return(true);
			}
		}
		catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return(false);
	}

	//********************************************************************************
	/**
	 * getPrintObject
	 * <br>gets the object that we'll use to print
	 */
	//********************************************************************************
	public Object getPrintObject() {
		//-----
		//if we're printing a imported body
		//-----
		if (editPanel.isBodyShowing()) {
			// When the imported body is showing, it is opened in the configured external browser
			// by running the browser command with the temp body file as its argument, and null is
			// returned so nothing is printed; a launch failure is logged and the user is told
			// where to set the browser.
			String params[] = new String[2];
			params[0] = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_BROWSER);
			params[1] = editPanel.getTempBodyFilename();
			try {
    			Runtime.getRuntime().exec(params);
    		}
    		catch (Exception e) {
    			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox("Info", "Could not launch the 'External Web Browser'. Please verify you have configured the browser correctly by:<br><br>1. Select 'File'->'Preferences'->Application<br>2. When the preferences comes up, look in the 'External Browser Field'");
    		}
    		return null;
    	}
		else {
			// Otherwise the edit panel's content panel is wrapped for printing, titled with the
			// Documents label.
			return(new Print(editPanel.getContentPanel(),
							 GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS)));
		}
	}

	//********************************************************************************
	/**
	 * getPreviewObject
	 * <br>gets the object that we'll use to preview
	 */
	//********************************************************************************
	public Object getPreviewObject() {
		//-----
		//if we're printing a imported body
		//-----
		if (editPanel.isBodyShowing()) {
			// Same external browser handling as getPrintObject; a preview is built only when the
			// body is not showing.
			String params[] = new String[2];
			params[0] = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_BROWSER);
			params[1] = editPanel.getTempBodyFilename();
			try {
    			Runtime.getRuntime().exec(params);
    		}
    		catch (Exception e) {
    			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
				GUISystem.printBox("Info", "Could not launch the 'External Web Browser'. Please verify you have configured the browser correctly by:<br><br>1. Select 'File'->'Preferences'->Application<br>2. When the preferences comes up, look in the 'External Browser Field'");
    		}
    		return null;
    	}
		else {
			// Mirrors getPrintObject, returning a Preview instead of a Print.
			return(new Preview(editPanel.getContentPanel(),
							   GUISystem.getParentDefWin(this), Str.getStr(STR_DOCUMENTS)));
		}
	}

	//********************************************************************************
	/**
	 * Spell Check
	 */
	//********************************************************************************
	private void spellCheck() {
		// Each call replaces any shown spell panel with a new one. doLayout then reserves its strip
		// above the edit panel, and closeSpellPanel removes it again.
		if (spellPanel != null) {
			closeSpellPanel();
		}
		spellPanel = new SpellPanel();
		spellPanel.addSpellPanelListener(this);
		add(spellPanel);
		revalidate();
		// The edit panel runs the check, reporting to this editor and using the new strip.
		editPanel.spellCheck(this, spellPanel);
	}

	/**
	 * The spell panel callbacks take no action in this editor.
	 */
	public void spellCheckComplete(boolean foundErrors) {
	}

	public void spellCheckWord(String word, int startPos, int endPos) {
	}

	public void replaceWord(String oldWord, String newWord, int startPos) {
	}

	//********************************************************************************
	/**
	 * Removes the spell panel from the display
	 */
	//********************************************************************************
	protected void closeSpellPanel() {
		// Revalidating after removal makes doLayout give the strip's 58 pixels back to the edit
		// panel; callers must ensure a spell panel is present.
		remove(spellPanel);
		spellPanel = null;
		revalidate();
	}

	//********************************************************************************
	/**
	 * overridden propertyChanged
	 * <br>shows or hides the body edit buttons when their property changes
	 */
	//********************************************************************************
	public void propertyChanged(int propertyInd, Object property) {
		// Visibility follows the currently stored boolean, not the property argument; other
		// property indexes are ignored.
		if (propertyInd == PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC) {
			pb_INT_BODY_EDIT.setVisible(PropertySystem.getBool(PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC));
		}
		else if (propertyInd == PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC) {
			pb_EXT_BODY_EDIT.setVisible(PropertySystem.getBool(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC));
		}
	}


	private void createMenuItems() {
	}

	private void exportDoc(DocumentEditor docEditor) {
	    DocumentExportProperty exportProperty = new DocumentExportProperty();
		exportProperty.setSource(1);
		// Languages from DocumentExportProperty.getExImLang are offered in SelectLangDlg together
		// with the property's export language vector; the export continues only if that vector is
		// non-empty afterwards and the draft is unclassified.
		Vector privLang = DocumentExportProperty.getExImLang();

		new SelectLangDlg(GUISystem.getParentDefWin(this), privLang, exportProperty.getExportLanguages());
		if (exportProperty.getExportLanguages().size() > 0) {
		   	if (draft.getDocumentClass() == TypeList.DOCCLASS_UNCLASSIFIED) {
				exportProperty.setDocument(draft);
				exportProperty.setDocEditor(docEditor);
				// Hands off to the overload taking the property, which runs the export wizard and
				// waits for its result.
				exportDoc(exportProperty);
			}
		}
	}

	private void processDoNotTranslate(int docInd, Vector langs) {
		// Builds a parenthesised, comma-separated index list from the selected languages, so
		// indexes 3 and 7 give (3, 7) and an empty vector gives (), then passes it with N to
		// DocumentSQL.updateRecTransFlag.
		String query = "(";
		TypeLanguageRec lang;
		int size = langs.size();
	    for (int i = 0; i < size; i++) {
	        lang = (TypeLanguageRec)langs.elementAt(i);
			query = query + lang.getInd();
			// The separator is added only between entries, never after the last one.
			if (i+1 < size) {
				query = query +", ";
			}
	    }
	    query = query + ")";
        DocumentSQL.updateRecTransFlag(docInd, query, "N");
	}

	private void exportDoc(DocumentExportProperty exportProperty) {
		// The wizard's result is awaited but not used.
		new ExportWizard(exportProperty).getResult();
	}

	private void importDoc(DocumentEditor docEditor) {
	    // Import needs no language choice: the property carries the draft and this editor, and the
	    // wizard's result is not used.
	    DocumentImportProperty importProperty = new DocumentImportProperty();
		importProperty.setSource(1);
		importProperty.setDocument(draft);
		importProperty.setDocEditor(docEditor);
		new ImportWizard(importProperty).getResult();
	}
}
