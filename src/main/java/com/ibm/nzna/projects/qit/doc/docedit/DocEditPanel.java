/*
 * Builds an editing form for a Document from a configurable list of form names, keeps the form
 * fields and the document in step, and shows the document body in a browser on a second card.
 * setDocument writes back and detaches the previous document, then addFormComponents rebuilds the
 * forms from the PROPERTY_EDITOR_LAYOUT property, each sub-panel is handed the document, and a
 * background thread loads the body. Edits flow back to the document through focusLost and
 * actionPerformed, while changes made to the document flow in through documentChanged. The
 * spell-check callbacks share spellCheckStep to walk title, e-mail text, description and version
 * in turn, and cut, copy and paste act on the last component that gained focus.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentBody;
import com.ibm.nzna.projects.common.quest.doc.DocumentComment;
import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentPropertyListener;
import com.ibm.nzna.projects.common.quest.doc.DocumentQueryText;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.doc.DocumentStatus;
import com.ibm.nzna.projects.common.quest.type.TypeDocClassRec;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.Doc;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.DocumentDlg;
import com.ibm.nzna.projects.qit.gui.Browser;
import com.ibm.nzna.projects.qit.gui.ClipboardPanel;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.ListPanel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.gui.StraightLayoutMgr;
import com.ibm.nzna.shared.gui.form.FormComponent;
import com.ibm.nzna.shared.gui.form.MultiLineFormComponent;
import com.ibm.nzna.shared.gui.form.RadioFormComponent;
import com.ibm.nzna.shared.spell.SpellPanel;
import com.ibm.nzna.shared.spell.SpellPanelListener;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * General Edit panel for a Document of any type.  This allows a Document to be edited
 */
public class DocEditPanel
	extends JPanel
	implements ClipboardPanel, SpellPanelListener, DataLengths, Runnable,
	PropertyListener, ActionListener, DocumentPropertyListener,
	FocusListener,
	DocConst, AppConst {
	/**
	 * Thread name that run dispatches on; every thread this panel starts uses this name, so run
	 * always ends in refreshDocumentBody.
	 */
	private static final String THREAD_SET_DOC_BODY = "DOCBODY";

	/**
	 * Constant for the title form entry
	 */
	public static final String FORM_TITLE = Str.getStr(STR_TITLE);
	/**
	* Constant for the type / class form entry
	*/
	public final static String FORM_TYPE_CLASS = Str.getStr(STR_TYPE_CLASS);
	/**
	* Constant for the Draft info / class form entry
	*/
	public final static String FORM_DRAFT_INFO = Str.getStr(STR_DRAFT_INFO);
	/**
	 * Constant for the comments form entry
	 */
	public static final String FORM_COMMENT = Str.getStr(STR_COMMENT);
	/**
	 * Constant for the comment history form entry
	 */
	public static final String FORM_COMMENT_HISTORY = Str.getStr(STR_COMMENT_HISTORY);

	/**
	 * Constant for the Publishing Options form entry
	 */
	public static final String FORM_PUBLISHING_OPTIONS = Str.getStr(STR_PUBLISHING_OPTIONS);
	/**
	 * Constant for the Category form entry
	 */
	public static final String FORM_CATEGORY = Str.getStr(STR_CATEGORY);

	/* Constant for the Task form entry	*/
	public static final String FORM_TASK = Str.getStr(STR_TASK);
	/* Constant for the Topic form entry	*/
	public static final String FORM_TOPIC = Str.getStr(STR_TOPIC);

	/* Operating System FormComponent Constant String */
	public static final String FORM_OS = Str.getStr(STR_OS);
	/**
	 * Constant for Document Location form entry
	 */
	public static final String FORM_DOCUMENT_LOCATION = Str.getStr(STR_LOCATION);
	/**
	 * Constant for Document Products form entry
	 */
	public static final String FORM_DOCUMENT_PRODUCTS = Str.getStr(STR_PRODUCTS);
	 /**
	 * Constant for Downloadable File Info entry
	 */
	public static final String FORM_DOWNLOADABLE_FILE_INFO = Str.getStr (STR_DOWNLOADABLE_FILE_INFO);
	/**
	 * Constant for File Attachments form entry
	 */
	public static final String FORM_FILE_ATTACHMENTS = Str.getStr(STR_FILE_ATTACHMENT);
	/**
	 * Constant for ProActive E-Mail form entry
	 */
	public static final String FORM_PROACTIVE_EMAIL = Str.getStr(STR_PROMAIL);
	/**
	 * Constant for Linked Document Form Entry
	 */
	public static final String FORM_THIS_DOCUMENT_LINKS_TO = Str.getStr(STR_LINKS_FROM_THIS_DOCUMENT);
	/**
	 * Constant for Contained document form entry
	 */
	public static final String FORM_DOCUMENTS_LINK_TO_THIS = Str.getStr(STR_LINKS_TO_THIS_DOCUMENT);

	/**
	 * Constant for Quest Document Meta Information
	 */
	public static final String FORM_QUEST_DOCUMENT_INFO = Str.getStr(STR_DATABASE_INFO);

	/**
	 * Like the other FORM_ constants this is a localized string from Str, and addFormComponents
	 * matches layout entries against it with equals, so a stored layout only finds a form when its
	 * entry holds the same localized text.
	 */
	public static final String FORM_SEARCH_ENGINE_QUERY_INDEX = Str.getStr(STR_SEARCH_ENGINE_QUERY_INDEX);

	/**
	 * Constant for Abstract panel entry
	 */
	public static final String FORM_ABSTRACT = Str.getStr(STR_ABSTRACT);
	/**
	 * Current position in the spell-check sequence, one of the SPELL_ values; spellCheckComplete
	 * advances it, and spellCheckWord and replaceWord use it to pick which field to act on.
	 */
	private int spellCheckStep = 0;
	/**
	 * Held from spellCheck until the sequence ends, when spellCheckComplete sets it back to null.
	 */
	private SpellPanel spellPanel = null;
	private DocumentEditor documentEditor = null;

	/**
	 * Steps run in numeric order, one per field; SPELL_LAST is one past the final checked field
	 * and ends the sequence.
	 */
	private static final int SPELL_NONE = 0;
	private static final int SPELL_TITLE = 1;
	private static final int SPELL_EMAIL = 2;
	private static final int SPELL_DESCRIPTION = 3;
	private static final int SPELL_VERSION = 4;
	private static final int SPELL_LAST = 5;

	/**
	 * DocEditPanel constructor comment.
	 */
	public DocEditPanel() {
		super();

		// Only the toggle buttons and the empty card panel exist after construction; no form is
		// built until setDocument is given a document.
		initialize();
	}

	/**
	 * Recreated by addFormComponents when FORM_TITLE is in the layout; setDocument, focusLost,
	 * documentChanged and the spell-check methods use it without a null check.
	 */
	private MultiLineFormComponent titleComponent = null;

	/**
	 * Last control inside dataPanel that gained focus; it is kept after focus moves away, so
	 * menu-driven cut, copy and paste still reach it.
	 */
	private Component focusComponent = null;
	/**
	 * This and the form panels below stay null until their form name is met in a layout, and
	 * addFormComponents never resets them, so a panel from an earlier layout stays referenced.
	 */
	private ProductPanel productComponent = null;

	private NoTabJTextArea currentCommentHistory = null;
	private DocumentLinkPanel docLinksToPanel = null;
	private DocumentLinkPanel refDocLinksPanel = null;
	private ProMailPanel proMailPanel = null;
	private FileAttachmentPanel fileAttachments = null;
	/**
	 * Last value passed to setEnabled; setDocument reapplies it after a rebuild so new components
	 * get the same state.
	 */
	private boolean enableInput = true;
	private NoTabJTextArea currentComment = null;
	private JScrollPane commentHistoryScroll = null;
	private JLabel commentHistoryLabel = null;
	/**
	 * Both radio groups are created together under FORM_TYPE_CLASS, but documentType is only
	 * placed on screen when the current type is user selectable.
	 */
	private RadioFormComponent documentClass = null;
	private RadioFormComponent documentType = null;
	private DocumentInfoFormComponent documentInfo = null;

	private MultiLineFormComponent searchEngineQueryComponent = null;
	/* Abstract Panel */
	private AbstractPanel abstractPanel = null;

	private CategoryPanel category = null;

	private TaskPanel task = null;
	private TopicPanel topic = null;
	private OperatingSystemPanel operatingSystem = null;

	private PublishingOptionsPanel publishingOptions = null;
	private LocalePanel locale = null;
	private DraftInfoPanel draftInfo = null;
	private DownloadableInfoPanel downloadablePanel = null;

	/**
	 * Width shared by several forms; a height of -1 leaves the height to the layout.
	 */
	private Dimension defaultFormSize = new Dimension(600, -1);
	private Document document = null;
	/**
	 * Holds the forms in layout order; focusGained scrolls scrollPane to keep the focused control
	 * inside this panel visible.
	 */
	private ListPanel dataPanel = new ListPanel();
	/* Body panel for edit views */
	private JPanel fieldBodyPanel = new JPanel();
	private JScrollPane scrollPane = new JScrollPane(dataPanel);

	/* Buttons on the toggle panel for the fields and body */
	private JToggleButton pb_FIELDS = new JToggleButton(Str.getStr(STR_FIELDS));
	/**
	 * Its label is switched in setDocument between body and additional information.
	 */
	private JToggleButton pb_BODY = new JToggleButton(Str.getStr(STR_BODY));

	/**
	 * Every control given this panel's focus listener, so removeAllFocusListeners can detach them
	 * before a rebuild.
	 */
	private Vector focusGUI = new Vector(1);
	/* Browser used for displaying the body */
	private Browser browser = GUISystem.createBrowser();

	/**
	 * Builds the toggle buttons and the fields / body card panel.
	 */
	private void initialize() {
		ButtonPanel togglePanel = new ButtonPanel();
		ButtonGroup group = new ButtonGroup();

		// propertyChanged rebuilds the whole form whenever the editor layout preference changes;
		// free removes this registration.
		PropertySystem.addPropertyListener(PROPERTY_EDITOR_LAYOUT, this);

		// One scroll step moves one form row instead of the default few pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(GUISystem.getRowHeight());
		setBackground(Color.white);
		setPreferredSize(new Dimension(630, -1));

		dataPanel.setPadding(10);
		dataPanel.setBackground(Color.white);

		/* Group together the buttons */
		group.add(pb_FIELDS);
		group.add(pb_BODY);
		// Matches the card shown first, since the fields card is the first one added below.
		pb_FIELDS.setSelected(true);
		togglePanel.setBackground(Color.white);
		pb_FIELDS.addActionListener(this);
		pb_BODY.addActionListener(this);

		/* Add the buttons to the toggle panel */
		togglePanel.add(pb_FIELDS);
		togglePanel.add(pb_BODY);

		/* Card layout switching between the fields and the body */
		fieldBodyPanel.setLayout(new CardLayout());
		// These card names must match the ones passed to CardLayout.show in actionPerformed.
		fieldBodyPanel.add(scrollPane, "FIELDS");
		fieldBodyPanel.add(browser.getComponent(), "BODY");

		setLayout(new BorderLayout());
		add(togglePanel, BorderLayout.NORTH);
		add(fieldBodyPanel);

		GUISystem.setPropertiesOnPanel(togglePanel);
	}

	/**
	 * Sets the document being edited and rebuilds the form.
	 *
	 * @param document Document to edit, or null to clear the panel
	 */
	public void setDocument(Document document) {
		// The outgoing document is written to memory and detached first, so its later changes no
		// longer update this panel.
		if (this.document != null) {
			this.document.writeToMemory();
			this.document.removeDocumentPropertyListener(this);
		}
		this.document = document;
		if (document != null) {
			document.addDocumentPropertyListener(this);
			document.enableUndo(true);
			// The form is rebuilt before any field is filled because addFormComponents creates new
			// components; documentClass, titleComponent, publishingOptions, draftInfo,
			// documentInfo, docLinksToPanel, abstractPanel and refDocLinksPanel are then used
			// without null checks, so the layout must contain their forms.
			addFormComponents();
			documentClass.setSelectedItem(TypeList.getInstance().objectFromInd(document.getDocumentClass(), TypeList.TYPE_DOCCLASS));
			titleComponent.setText(document.getTitle());
			publishingOptions.setDocument(document);
			draftInfo.setDocument(document);
			documentInfo.setDocument(document);
			docLinksToPanel.setDocumentLinks(document.getDocumentLinks());
			abstractPanel.setDocument(document);
			refDocLinksPanel.setDocumentLinks(document.getReferringDocumentLinks());
			// The forms checked from here on may be absent from the layout or skipped for this
			// document type.
			if (documentType != null) {
				documentType.setSelectedItem(TypeList.getInstance().objectFromInd(document.getDocumentType(), TypeList.TYPE_DOC));
			}
			if (productComponent != null) {
				productComponent.setDocument(document);
			}
			if (category != null) {
				category.setDocument(document);
			}
			if (task != null) {
				task.setDocument(document);
			}
			if (topic != null) {
				topic.setDocument(document);
			}
			if (operatingSystem != null) {
				operatingSystem.setDocument(document);
			}
			if (locale != null) {
				locale.setDocument(document);
			}
			if (proMailPanel != null) {
				proMailPanel.setDocument(document);
			}

			if (searchEngineQueryComponent != null) {
				// A document with no query text shows an empty field.
				searchEngineQueryComponent.setText(document.getQueryText() != null ? document.getQueryText().toString() : "");
			}
			// downloadablePanel is filled inside this check because both panels are only created
			// for service-publication and SSD documents.
			if (fileAttachments != null) {
				fileAttachments.setDocument(document);
				downloadablePanel.setDocument(document);
			}
			if (document instanceof DocumentDraft) {
				String originalComments = ((DocumentDraft) document).getOriginalComments();
				currentCommentHistory.setText(originalComments);
				// For drafts the comment limit becomes 1999 minus the length of the original
				// comments, e.g. 300 characters of history leave 1699; this replaces the limit set
				// while building the form.
				currentComment.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 1999 - ((DocumentDraft) document).getOriginalComments().length()));
				currentComment.setText("");
				// The history label gets the HTML built by getCommentHistoryAsText, which a JLabel
				// renders as formatted text.
				commentHistoryLabel.setText(getCommentHistoryAsText((DocumentDraft) document));

			}
			/* Re-set the text on the body button */
			if (document.getDocumentType() != TypeList.DOCTYPE_SSD) {
				pb_BODY.setText(Str.getStr(STR_BODY));
			} else {
				pb_BODY.setText(Str.getStr(STR_ADDITIONAL_INFORMATION));
			}
			/* Load the content of the body button */
			new Thread(this, THREAD_SET_DOC_BODY).start();
		} else {
			// A null document only clears the visible forms; the field references to the old
			// components remain.
			dataPanel.removeAll();
		}
		//Make sure the document is enabled
		setEnabled(enableInput);

		// Needed because the set of child components of dataPanel has just changed.
		revalidate();
	}

	public boolean saveToMemory(boolean showErrors) {
		// Writes nothing and reports false for every input.
		return false;
	}

	/**
	 * Creates the form components on the dataPanel from the editor layout property.
	 *
	 * @see com.ibm.nzna.projects.qit.app.PropertySystem
	 */
	private void addFormComponents() {
		// The property holds a Vector of FORM_ strings whose order is the order the forms appear
		// in.
		Vector layout = (Vector) PropertySystem.get(PROPERTY_EDITOR_LAYOUT);
		int i = 0;
		int size = 0;
		String current = null;
		Container component = null;

		if (layout == null) {// the default hasn't been set in preferences.
			layout = Doc.createDefaultEditorLayout();
		}
		// Working on a copy keeps the removals below out of the stored preference.
		layout = (Vector) layout.clone();
		// Link documents don't use these forms
		if (document != null) {
			// For type indices 11 and 12 seven form names are removed from the copy; removeElement
			// drops only the first matching entry.
			switch (document.getDocumentType()) {
				case 11 :
				case 12 :
					layout.removeElement(FORM_CATEGORY);
					layout.removeElement(FORM_OS);
					layout.removeElement(FORM_FILE_ATTACHMENTS);
					layout.removeElement(FORM_PROACTIVE_EMAIL);
					layout.removeElement(FORM_SEARCH_ENGINE_QUERY_INDEX);
					layout.removeElement(FORM_DOCUMENT_PRODUCTS);
					layout.removeElement(FORM_DOCUMENT_LOCATION);
					break;
				default :
					break;
			}
		}
		// Old components are detached before being discarded so they stop calling back into this
		// panel.
		removeAllFocusListeners();
		/* Remove any components left from a previous layout */
		dataPanel.removeAll();
		size = layout.size();
		for (; i < size; i++) {
			current = (String) layout.elementAt(i);
			// Reset on each pass so an unknown or skipped entry reaches the logging branch below.
			component = null;

			if (current.equals(FORM_TITLE)) {
				component = titleComponent = new MultiLineFormComponent(Str.getStr(STR_TITLE), "", false);
				// The MaskDocument caps the title at LENGTH_DOCTITLE characters.
				titleComponent.getJTextArea().setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_DOCTITLE));
				titleComponent.getJTextArea().setBorder(GUISystem.blackBorder);
				titleComponent.getJTextArea().setFont(FontSystem.largeTitleFont);
				titleComponent.getJTextArea().setForeground(new Color( 0, 0, 150));
				// These UIManager keys style the title label; the check further down keeps
				// setPropertiesOnFormComponent from overriding them.
				titleComponent.setForeground((Color)UIManager.getDefaults().get("Form.titleForeground"));
				titleComponent.setFont((Font)UIManager.getDefaults().get("Form.titleFont"));

			}	
			else if (current.equals(FORM_DOCUMENT_PRODUCTS)) {
				productComponent = new ProductPanel();
				component = new FormComponent(Str.getStr(STR_PRODUCTS), productComponent);

			} else if (current.equals(FORM_TYPE_CLASS)) {
				JPanel panel = new JPanel();
				Dimension prefSize = new Dimension( 320, -1 );
				boolean addType = false;
 
				System.out.println("Creating Document Class");
				documentType =
					new RadioFormComponent(
						Str.getStr(STR_DOCUMENT_TYPE),
						QuestUtil.getValidDocTypes());
				documentClass =
					new RadioFormComponent(
					Str.getStr(STR_DOC_CLASS),
					TypeList.getInstance().getTypeList(TypeList.TYPE_DOCCLASS));

				documentClass.addActionListener(this);
				documentType.addActionListener(this);
				GUISystem.setPropertiesOnFormComponent(documentType);
				GUISystem.setPropertiesOnFormComponent(documentClass);
				documentType.setPreferredSize( prefSize );
				documentClass.setPreferredSize( prefSize );
				panel.setLayout(new StraightLayoutMgr());
				
				
				/* Only show the type choice if the current type is user selectable */
				if( document!=null ) {
					// The cast assumes the record for the current type is a TypeDocRec; only
					// user-selectable types show the type choice.
					addType=((TypeDocRec)
						TypeList.getInstance().objectFromInd(
							document.getDocumentType(),
							TypeList.TYPE_DOC
						)
					).isUserSelectable();
				} else addType=true;
			
				if( addType ) {
					panel.add( documentType , "West" );
				}
				
				// The class choice moves to the west slot when the type choice is hidden, so it
				// never leaves a gap.
				panel.add(documentClass, addType?"East":"West" );
				panel.setBackground(Color.white);
				component = panel;

			} else if (current.equals(FORM_DRAFT_INFO)) {
				draftInfo = new DraftInfoPanel();
				component = new FormComponent(Str.getStr(STR_DRAFT_INFO), draftInfo);
				((FormComponent) component).setPreferredSize(defaultFormSize);
			} else if (current.equals(FORM_QUEST_DOCUMENT_INFO)) {
				documentInfo = new DocumentInfoFormComponent();
				component = new FormComponent(Str.getStr(STR_QUEST_DOCUMENT_INFO), documentInfo);
				((FormComponent) component).setPreferredSize(defaultFormSize);
			} else if (current.equals(FORM_COMMENT)) {
				// Non-draft documents get no comment form; the null component is logged below.
				if (document != null && document instanceof DocumentDraft) {
					JPanel holdPanel = new JPanel();
					JPanel scrollHoldPanel = new JPanel();
					// The limit starts at 1024 minus the existing comment length, e.g. a 200
					// character comment leaves 824; any exception while reading the comments
					// counts as an empty string.
					int commentSize = 1024;
						String currentCommentStr = null;
					JTextAreaCounter commentCounter = null;
					try {
						currentCommentStr = ((DocumentDraft)document).getComments().toString();
					}
					catch (Exception e) {
						currentCommentStr = "";
					}
					commentSize -= currentCommentStr.length();
					currentCommentHistory = new NoTabJTextArea();
					currentComment = new NoTabJTextArea();
					currentComment.setLineWrap(true);
					currentComment.setWrapStyleWord(true);
					currentCommentHistory.setLineWrap(true);
					currentCommentHistory.setWrapStyleWord(true);
					currentComment.setFont(FontSystem.defaultFont);
					currentCommentHistory.setFont(FontSystem.defaultFont);
					// The history area is grey and read-only, so only the new comment below it can
					// be typed into.
					currentCommentHistory.setBackground(new Color(240, 240, 240));
					currentCommentHistory.setEditable(false);
					currentComment.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, commentSize));
					commentCounter = new JTextAreaCounter(currentComment);
					holdPanel.setLayout(new BorderLayout());
					scrollHoldPanel.setLayout(new BorderLayout());
					scrollHoldPanel.setBackground(Color.white);
					// History above and the new comment below share one scroll pane, with the
					// character counter fixed beneath it.
					holdPanel.add(currentCommentHistory, BorderLayout.NORTH);
					holdPanel.add(currentComment, BorderLayout.CENTER);
					scrollHoldPanel.add(new JScrollPane(holdPanel), BorderLayout.CENTER);
					scrollHoldPanel.add(commentCounter, BorderLayout.SOUTH);
					component = new FormComponent(Str.getStr(STR_COMMENT), scrollHoldPanel);
					((FormComponent)component).setPreferredSize(new Dimension(600, GUISystem.getRowHeight() * 5 + 22));
				}
			} else if (current.equals(FORM_COMMENT_HISTORY)) {
				// A JLabel is used because getCommentHistoryAsText returns HTML, which the label
				// renders.
				JPanel tempPanel = new JPanel();
				tempPanel.setBackground(Color.white);
				tempPanel.setLayout(new GridLayout(1, 1, 1, 1));
				commentHistoryLabel = new JLabel();
				tempPanel.add(commentHistoryLabel);
				commentHistoryScroll = new JScrollPane(tempPanel);
				commentHistoryScroll.setOpaque(false);
				component = new FormComponent(Str.getStr(STR_COMMENT_HISTORY), commentHistoryScroll);
				((FormComponent)component).setPreferredSize(new Dimension(600, GUISystem.getRowHeight() * 5 + 22));
			} else if (current.equals(FORM_SEARCH_ENGINE_QUERY_INDEX)) {
					// Height is five rows plus 22 pixels for the form's border and label.
					component =
						searchEngineQueryComponent =
							new MultiLineFormComponent(Str.getStr(STR_SEARCH_ENGINE_QUERY_INDEX), "");
					((MultiLineFormComponent) component).setPreferredSize(
						new Dimension(600, GUISystem.getRowHeight() * 5 + 22));
			} else if (current.equals(FORM_ABSTRACT)) {
				abstractPanel = new AbstractPanel();
				component = new FormComponent(Str.getStr(STR_ABSTRACT), abstractPanel);
				((FormComponent) component).setPreferredSize(
					new Dimension(600, GUISystem.getRowHeight() * 7 + 22));
			} else if (current.equals(FORM_PUBLISHING_OPTIONS)) {
				publishingOptions = new PublishingOptionsPanel();
				component = new FormComponent(Str.getStr(STR_PUBLISHING_OPTIONS), publishingOptions);
			} else if (current.equals(FORM_THIS_DOCUMENT_LINKS_TO)) {
				docLinksToPanel = new DocumentLinkPanel();
				component = new FormComponent(Str.getStr(STR_LINKS_FROM_THIS_DOCUMENT), docLinksToPanel);
			} else if (current.equals(FORM_DOCUMENTS_LINK_TO_THIS)) {
					refDocLinksPanel = new DocumentLinkPanel();
					component =
						new FormComponent(Str.getStr(STR_LINKS_TO_THIS_DOCUMENT), refDocLinksPanel);
			} else if (current.equals(FORM_FILE_ATTACHMENTS)) {
			 	// Only service-publication and SSD documents get the attachment form; for others
			 	// the entry is logged as not added.
			 	if (document != null && (document.getDocumentType () == TypeList.DOCTYPE_SERVICE_PUB || document.getDocumentType () == TypeList.DOCTYPE_SSD)) {
					fileAttachments = new FileAttachmentPanel();
					component = new FormComponent(Str.getStr(STR_FILE_ATTACHMENT), fileAttachments);
				} 
							
			} else if (current.equals(FORM_PROACTIVE_EMAIL)) {
				proMailPanel = new ProMailPanel();
				component = new FormComponent(Str.getStr(STR_PROMAIL), proMailPanel);

			} else if (current.equals(FORM_DOCUMENT_LOCATION)) {
				locale = new LocalePanel();
				component = new FormComponent(Str.getStr(STR_DOCUMENT_LOCATION), locale);
			}
			 else if (current.equals(FORM_CATEGORY)) {
				category = new CategoryPanel();
				component = new FormComponent(Str.getStr(STR_CATEGORY), category);

			}else if (current.equals(FORM_TASK)) {
				task = new TaskPanel();
				component = new FormComponent(Str.getStr(STR_TASK), task);

			} else if (current.equals(FORM_TOPIC)) {
				topic = new TopicPanel();
				component = new FormComponent(Str.getStr(STR_TOPIC), topic);

			}
			 else if (current.equals(FORM_OS)) {
				operatingSystem = new OperatingSystemPanel();
				component = new FormComponent(Str.getStr(STR_OS), operatingSystem);

			} else if (		current.equals(FORM_DOWNLOADABLE_FILE_INFO) &&
							document!=null &&
							(
								document.getDocumentType()==TypeList.DOCTYPE_SERVICE_PUB ||
								document.getDocumentType()==TypeList.DOCTYPE_SSD
							)
						) {
				// The type test sits in the else-if itself, so for other types the entry falls
				// through with a null component and is logged.
				downloadablePanel = new DownloadableInfoPanel();
				component = new FormComponent(Str.getStr(STR_DOWNLOADABLE_FILE_INFO), downloadablePanel);
			}
			if (component != null) {
				// The title is skipped so its own fonts and colors set above are kept.
				if (component instanceof FormComponent && component != titleComponent) {
					GUISystem.setPropertiesOnFormComponent((FormComponent) component);
				}
				dataPanel.add(component);
				// Each new form is walked so its focusable controls report focus to this panel.
				addComponentFocus(component);
			} else {
				LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Cannot add FormComponent:").append(current).toString());
			}
		}
		// The type choice is only editable when canChangeDocType allows it, e.g. not for a service
		// publication whose attachments fail QuestUtil.containsValid.
		if (document != null && documentType != null) {
			documentType.setEnabled(canChangeDocType());
		}
	}

	/**
	 *	Adds the the focus listener to any components that can receive focus
	 *
	 *
	 *	@param	component	Component to add the focus listener to
	 *
	 */
	private void addComponentFocus(Container component) {
		// Focusable control types get the listener and are recorded in focusGUI; any other
		// container is searched recursively, while controls of those types are not descended into.
		Component[] compArray = component.getComponents();

		if (compArray != null) {
			for (int i = 0; i < compArray.length; i++) {
				if (compArray[i] instanceof JCheckBox
					|| compArray[i] instanceof JRadioButton
					|| compArray[i] instanceof JList
					|| compArray[i] instanceof JTextArea
					|| compArray[i] instanceof JTextField
					|| compArray[i] instanceof JButton) {
					compArray[i].addFocusListener(this);
					focusGUI.addElement(compArray[i]);
				} else if (compArray[i] instanceof Container) {
					addComponentFocus((Container) compArray[i]);
				}
			}
		}
	}

	/**
	 * Invoked when a component gains the keyboard focus which causes the scroll pane
	 * to scroll enough so the component is visible.
	 *
	 * @param		FocusEvent
	 */
	public void focusGained(FocusEvent e) {
		Component component = (Component) e.getSource();
		Component parent;
		// These bounds are relative to the component's own parent, so the loop below converts
		// them.
		Rectangle bounds = component.getBounds();
		Rectangle viewRect = scrollPane.getViewport().getViewRect();
		Rectangle parentBounds;
		boolean c = true;

		// Adds each parent's x and y offsets until dataPanel is reached, giving the component's
		// top-left corner relative to dataPanel. For example, a field at y=5 in a panel at y=40
		// inside a form at y=300 ends at y=345. This relies on the listener being registered
		// only on descendants of dataPanel.
		while (c) {
			parent = component.getParent();
			parentBounds = parent.getBounds();
			c = (parent != dataPanel);
			if (c) {
				bounds.x += parentBounds.x;
				bounds.y += parentBounds.y;
				component = parent;
			}
		}
		// Scrolling happens only when the top-left corner lies outside the visible area, and then
		// puts that corner at the top-left of the view.
		if (!viewRect.contains(bounds.x, bounds.y)) {
			scrollPane.getViewport().setViewPosition(new Point(bounds.x, bounds.y));
		}
		// Stored for the clipboard methods, whether or not a scroll was needed.
		focusComponent = (Component) e.getSource();
	}

	/**
	 * Writes the edited field back to the document when it loses focus.
	 *
	 *
	 * @param e			FocusEvent
	 */
	public void focusLost(FocusEvent e) {
		// Each watched field writes its text back when the user leaves it, so edits reach the
		// document without a separate save step.
		if (e.getSource() == titleComponent.getJTextArea()) {
			document.setTitle(titleComponent.getText());
		} else if ( searchEngineQueryComponent != null &&
			e.getSource() == searchEngineQueryComponent.getJTextArea()) {
			// A document without query text gets a new DocumentQueryText holding the field's text.
			DocumentQueryText queryText = document.getQueryText();
			if (queryText == null) {
				queryText = new DocumentQueryText(searchEngineQueryComponent.getText());
			} else {
				queryText.setQueryText(searchEngineQueryComponent.getText());
			}
			document.setQueryText(queryText);
		} else if (e.getSource() == currentComment) {
			((DocumentDraft) document).setComments(currentComment.getText());
		}
	}

	/**
	 * Updates the form fields when a property of the document changes.
	 */
	public void documentChanged(Document document, int property) {
		// Each case refreshes only the form tied to the changed property; other properties are
		// ignored.
		switch (property) {
			case Document.TITLE :
				// A field is set only when its text differs, so the write-back of focusLost (the
				// menu takes the focus for a moment) keeps the selection that cut and copy act on.
				if (!titleComponent.getText().equals(document.getTitle()))
					titleComponent.setText(document.getTitle());
				break;
			case Document.FILE_ATTACHMENTS :
				// Whether the type may change depends on the attachments, so the type choice is
				// re-evaluated.
				documentType.setEnabled(canChangeDocType ());
				break;
			case Document.ADDITIONAL_INFO :
			case Document.BODY :
				// The body is reloaded on a new thread each time the body or additional
				// information changes.
				new Thread(this, THREAD_SET_DOC_BODY).start();
				break;
			/* Set the document class */
			case Document.CLASS :
				documentClass.setSelectedItem(TypeList.getInstance().objectFromInd(document.getDocumentClass(), TypeList.TYPE_DOCCLASS));
				break;
			case Document.LINKS :
				docLinksToPanel.setDocumentLinks(document.getDocumentLinks());
				break;
			/* Set the document type */
			case Document.TYPE :
				documentType.setSelectedItem(TypeList.getInstance().objectFromInd(document.getDocumentType(), TypeList.TYPE_DOC));
				break;
			case Document.REFERRING_LINKS :
				refDocLinksPanel.setDocumentLinks(document.getReferringDocumentLinks());
				break;
			// The history is always refreshed, while the new comment is only replaced when it
			// differs, for the same reason as the title case.
			case DocumentDraft.COMMENTS :
				currentCommentHistory.setText(((DocumentDraft) document).getOriginalComments());
				if (!currentComment.getText().equals(((DocumentDraft) document).getComments()))
					currentComment.setText(((DocumentDraft) document).getComments());
				break;
		}
	}

	/**
	 * Remove all the FocusListeners that have been added
	 */
	private void removeAllFocusListeners() {
		// Size is read once, before the elements are removed at the end.
		int size = focusGUI.size();

		for (int i = 0; i < size; i++) {
			((Component) focusGUI.elementAt(i)).removeFocusListener(this);
		}

		// The radio groups are detached too, since addFormComponents creates new ones and
		// registers this panel on them again.
		if (documentClass != null ) {
			documentClass.removeActionListener (this);
		}

		if (documentType != null ) {
			documentType.removeActionListener (this);
		}
		focusGUI.removeAllElements();
	}

	public int save() {

		boolean saved = false;
		boolean cont = false;
		if (document.getStatus() != null) {
			DocumentStatus status = document.getStatus();
			// A result of 0 from checkDate lets the save go on; anything else, like a missing
			// status, shows the same message and returns 0.
			if (CDate.checkDate(status.getStatusDate(), CDate.DATE_DATE) == 0)
				cont = true;
			else {
				GUISystem.printBox("Information", "Please enter a valid status and status date");
			}
		} else {
			GUISystem.printBox("Information", "Please enter a valid status and status date");
		}
		if (cont) {
			((DocumentDraft) document).setComments(currentComment.getText());
			// The entered comment is passed to the dialog and its return code becomes this
			// method's result.
			SaveDocDlg saveDocDlg = new SaveDocDlg(GUISystem.getParentDefWin(this), (DocumentDraft) document, currentComment.getText());
			return saveDocDlg.getReturnCode();
		}
		return 0;
	}

	/**
	 * Listens for changes on the type radio button to reset the layout
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == documentType) {
			int currentType = document.getDocumentType();
			// Nothing happens when the selected type equals the current one; otherwise the type is
			// stored, written to memory and the form rebuilt, since the layout depends on the
			// type.
			if (currentType != ((TypeDocRec) documentType.getSelectedItem()).getInd()) {
				document.setDocumentType(((TypeDocRec) documentType.getSelectedItem()).getInd());
				document.writeToMemory();
				setDocument(document);
			}
		} else if (e.getSource() == documentClass) {
				// For service-publication and SSD documents a class change is checked against
				// linked documents of higher class before it is applied.
				if( document.getDocumentType ()==TypeList.DOCTYPE_SERVICE_PUB 
					|| document.getDocumentType ()==TypeList.DOCTYPE_SSD ) {

					Vector docs=new Vector(1);

					/* Get the link document details of any document */
					try{
						// If this lookup throws, the error is logged and the radio returns to the
						// current class.
						docs = DocumentSQL.getDocFileLinksWithHigherClass (((TypeDocClassRec) documentClass.getSelectedItem()).getInd (),((DocumentDraft)document).getExistingDocInd ());
					} catch (Exception ex) {
						LogSystem.log(LogSystem.LOG_ALWAYS, ex.toString());
						documentClass.setSelectedItem(
							TypeList.getInstance().objectFromInd(
								document.getDocumentClass(),
								TypeList.TYPE_DOCCLASS
							)
						);
						return;
					}

					// When such documents exist the user may open a list of them, and in either
					// case the radio returns to the current class.
					if (docs!=null && docs.size () !=0) {
						if (GUISystem.printBox(Str.getStr(STR_QUESTION),Str.getStr(STR_CANNOT_CHANGE_LINKED_FILE_DOC_CLASS)) ) {
							new DocumentDlg(GUISystem.getParentDefWin(this),docs); 
						}
						documentClass.setSelectedItem(
							TypeList.getInstance().objectFromInd(
								document.getDocumentClass(),
								TypeList.TYPE_DOCCLASS
							)
						);
					} else {
						// The true argument is passed through to Document.setDocumentClass for the
						// accepted class.
						document.setDocumentClass(((TypeDocClassRec) documentClass.getSelectedItem()).getInd(), true);
					}
				} else {
					document.setDocumentClass(((TypeDocClassRec) documentClass.getSelectedItem()).getInd(), true);
				}
		} else if (e.getSource() == pb_FIELDS) {
			((CardLayout) fieldBodyPanel.getLayout()).show(fieldBodyPanel, "FIELDS");
			// Switching back to the fields card needs no body load.
			revalidate();
		} else if (e.getSource() == pb_BODY) {
			((CardLayout) fieldBodyPanel.getLayout()).show(fieldBodyPanel, "BODY");
			// The body is reloaded every time its card is shown, which also covers changes made
			// while the fields card was visible.
			new Thread(this, THREAD_SET_DOC_BODY).start();
		}
	}

	/**
	 * @see com.ibm.nzna.projects.qit.app.PropertyListener#propertyChanged(int, Object)
	 */
	public void propertyChanged(int propertyInd, Object data) {
		// The only registration shown is for PROPERTY_EDITOR_LAYOUT, so any call rebuilds the form
		// for the current document.
		setDocument(document);
	}

	/**
	 * Free the listeners.
	 */
	public void free() {
		// Undoes the registration made in initialize.
		PropertySystem.removePropertyListener(PROPERTY_EDITOR_LAYOUT, this);
	}

	/**
	 * Update the description and body if run from this editor
	 */
	public void run() {
		// The thread name tells which job to run; names other than THREAD_SET_DOC_BODY do nothing.
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_SET_DOC_BODY)) {
			refreshDocumentBody();
		}
	}

	/**
	 * Load the document body into the browser when the body view is showing
	 */
	public void refreshDocumentBody() {
		String content = null;

		// Does nothing while the fields card is showing; pressing pb_BODY starts a new load.
		if (pb_BODY.isSelected()) {
			// File attachments show their additional info instead of a body
			if (document.getDocumentType() == TypeList.DOCTYPE_SSD) {
				content = document.getAdditionalInfo();
			} else {
				DocumentBody body = document.getDocumentBody();
				if (body != null) {
					content = body.getBody();
				}
			}
			// A null or empty body shows a placeholder page instead of a blank browser.
			if (content == null || content.length() == 0) {
				content = "<html><body>No Body</body></html>";
			}
			browser.setPageContent(content);
		}
	}

	/* overload setEnabled so we can control all the components. */
	public void setEnabled( boolean enable ) {
		// The value is stored first so setDocument can reapply it after a rebuild.
		super.setEnabled(enable);
		enableInput = enable;
		//disable all the components.
		try {
			// Non-English documents keep only the title, comment, query text, abstract and
			// downloadable info editable. All other forms are disabled. Forms missing from the
			// layout are skipped. Any exception, such as a null document, stops the remaining
			// calls and is ignored, so later components keep their previous state.
			if (! document.isDocumentEnglish() && enableInput) {
				if (titleComponent != null && titleComponent.getJTextArea() != null)
					titleComponent.getJTextArea().setEditable(enable);
				if (productComponent != null)
					productComponent.setEnabled(false); //Shouldn't be updatable
				if (proMailPanel != null)
					proMailPanel.setEnabled(false); //Shouldn't be updatable
				if (fileAttachments != null)
					fileAttachments.setEnabled(false); //Shouldn't be updatable
				if (currentComment != null)
					currentComment.setEditable(enable);
				documentClass.setEnabled(false);
				documentInfo.setEnabled(false);
				if (searchEngineQueryComponent != null)
					searchEngineQueryComponent.getJTextArea().setEditable(enable);
				if (category != null)
					category.setEnabled(false);
				if (task != null)
					task.setEnabled(false);
				if (topic != null)
					topic.setEnabled(false);
				if (operatingSystem != null)
					operatingSystem.setEnabled(false);
				publishingOptions.setEnabled(false);
				if (locale != null)
					locale.setEnabled(false);
				draftInfo.setEnabled(false);
				abstractPanel.setEnabled(enable);
				if (downloadablePanel != null)
					downloadablePanel.setEnabled(enable);
				documentType.setEnabled(false);
			} else {
				if (titleComponent != null && titleComponent.getJTextArea() != null)
					titleComponent.getJTextArea().setEditable(enable);
				if (productComponent != null)
					productComponent.setEnabled(enable);
				if (proMailPanel != null)
					proMailPanel.setEnabled(enable);
				if (fileAttachments != null)
					fileAttachments.setEnabled(enable);
				if (currentComment != null)
					currentComment.setEditable(enable);
				documentClass.setEnabled(enable);
				documentInfo.setEnabled(enable);
				if (searchEngineQueryComponent != null)
					searchEngineQueryComponent.getJTextArea().setEditable(enable);
				if (category != null)
					category.setEnabled(enable);
				if (task != null)
					task.setEnabled(enable);
				if (topic != null)
					topic.setEnabled(enable);
				if (operatingSystem != null)
					operatingSystem.setEnabled(enable);
				publishingOptions.setEnabled(enable);
				if (locale != null)
					locale.setEnabled(enable);
				draftInfo.setEnabled(enable);
				abstractPanel.setEnabled(enable);
				if (downloadablePanel != null)
					downloadablePanel.setEnabled(enable);
				// When enabling, the type choice still follows canChangeDocType instead of the
				// enable flag.
				if (document != null && enable) {
					documentType.setEnabled(canChangeDocType());
				} else {
					documentType.setEnabled(false);
				}
			}
		}catch (Exception e){}
	}


	public JPanel getContentPanel() {
		// The forms panel is returned, not the card panel, so the body browser is excluded.
		return dataPanel;
	}
	/**
	* Spell check the title for this document.
	*/
	protected void spellCheck(DocumentEditor documentEditor, SpellPanel spellPanel) {
		// Starts at the title; each spellCheckComplete callback advances to the next field until
		// SPELL_LAST.
		this.spellPanel = spellPanel;
		this.documentEditor = documentEditor;
		spellCheckStep = SPELL_TITLE;
		spellPanel.addSpellPanelListener(this);
		spellPanel.spellCheck(titleComponent.getText());
	}
	public void spellCheckComplete(boolean foundErrors) {
		int docTypeInd = document.getDocumentType();

		// The step is advanced before the switch, so a finished title check moves on to the e-mail
		// step.
		spellCheckStep++;

		switch (spellCheckStep) {
			case SPELL_LAST :
				// The listener is removed and spellPanel cleared, so later callbacks from the
				// panel are not handled here.
				GUISystem.printBox("Info", "Spell Check Complete");
				spellPanel.removeSpellPanelListener(this);
				spellPanel = null;
				documentEditor.closeSpellPanel();

				break;

			case SPELL_TITLE :
				spellPanel.spellCheck(titleComponent.getText());
				break;

			case SPELL_EMAIL :
				// A step with nothing to check calls this method again, e.g. a document that is
				// not e-mailable with type index 7 goes from step 2 through 3 and 4 to 5 in one
				// call chain.
				if ( document.getEMailable() && proMailPanel != null) {
					spellPanel.spellCheck(proMailPanel.getJTextArea().getText());
				} else {
					spellCheckComplete(foundErrors);
				}
				break;

			case SPELL_DESCRIPTION :
				// The description and version steps only check text for type indices 8 and 9.
				if (docTypeInd == 8 || docTypeInd == 9) {
					spellPanel.spellCheck(downloadablePanel.getJTextArea().getText());
				} else {
					spellCheckComplete(foundErrors);
				}
				break;

			case SPELL_VERSION :
				if (docTypeInd == 8 || docTypeInd == 9) {
					spellPanel.spellCheck(downloadablePanel.getVersionJTextField().getText());
				} else {
					spellCheckComplete(foundErrors);
				}
				break;

		}
	}
	public void spellCheckWord(String word, int startPos, int endPos) {
		// The flagged word is selected in the field of the current step and the field is focused
		// so the user sees it.
		switch (spellCheckStep) {
			case SPELL_TITLE :
				titleComponent.getJTextArea().setCaretPosition(startPos);
				titleComponent.getJTextArea().moveCaretPosition(endPos);
				titleComponent.getJTextArea().requestFocus();
				break;

			case SPELL_EMAIL :
				if (proMailPanel != null) {
					JTextArea textArea = proMailPanel.getJTextArea();
					textArea.setCaretPosition(startPos);
					textArea.moveCaretPosition(endPos);
					textArea.requestFocus();
				}
				break;

			case SPELL_DESCRIPTION :
				JTextArea descriptionArea = downloadablePanel.getJTextArea();

				descriptionArea.setCaretPosition(startPos);
				descriptionArea.moveCaretPosition(endPos);
				descriptionArea.requestFocus();
				break;

			case SPELL_VERSION :
				JTextField versionField = downloadablePanel.getVersionJTextField();
				versionField.setCaretPosition(startPos);
				versionField.moveCaretPosition(endPos);
				versionField.requestFocus();
				break;

		}
	}
	/**
	 * Only the title and e-mail steps apply replacements; every occurrence of oldWord is replaced,
	 * not only the one at startPos.
	 */
	public void replaceWord(String oldWord, String newWord, int startPos) {
		String title;

		switch (spellCheckStep) {
			case SPELL_TITLE :
				title = titleComponent.getJTextArea().getText();
				title = Text.replaceAllStrInStr(title, oldWord, newWord);
				titleComponent.getJTextArea().setText(title);
				// The new title goes straight to the document, since no focus change will write it
				// back.
				document.setTitle(title);

				break;
			case SPELL_EMAIL :
				if (proMailPanel != null) {
					String body = proMailPanel.getJTextArea().getText();
					body = Text.replaceAllStrInStr(body, oldWord, newWord);
					proMailPanel.getJTextArea().setText(body);
					// The corrected e-mail text is written to the document as its e-mail comments.
					document.setEMailComments(body);
				}
				break;
		}
	}
	protected boolean isBodyShowing() {
		return pb_BODY.isSelected();
	}
	/**
	 * Write the content of the document to a temp file and return the name for it
	 * @return filename String.
	 */
	protected String getTempBodyFilename() {
		String filename = null;
		String content = null;

		// The name joins the temp directory, "1_", the current time in milliseconds and
		// "_temp.html", e.g. time 12345 gives 1_12345_temp.html inside that directory.
		filename = new StringBuffer(String.valueOf(PropertySystem.getString(PropertySystem.PROPERTY_TEMP_DIR))).append(File.separator).append("1_").append(System.currentTimeMillis()).append("_temp.html").toString();
		// File attachments show their additional info instead of a body
		if (document.getDocumentType() == TypeList.DOCTYPE_SSD) {
			content = document.getAdditionalInfo();
		} else {
			DocumentBody body = document.getDocumentBody();
			if (body != null) {
				content = body.getBody();
			}
		}
		if (content == null || content.length() == 0) {
			content = "<html><body>No Body</body></html>";
		}
		FileUtil.saveFile(filename, content);

		return filename;
	}
	public String getCommentHistoryAsText(DocumentDraft draft) {
		Vector commentHistory = draft.getCommentHistory();
		StringBuffer retStr = new StringBuffer("<html><body bgcolor=white><font size=2 face=\"Helvetica, Arial\">");
		// Each comment gets a bold header naming the date and author, except one whose text
		// contains the no-comment phrase, which is shown alone; a null or empty history yields
		// only the outer HTML.
		if (commentHistory != null && commentHistory.size() > 0) {
			int size = commentHistory.size();
			for (int i = 0; i < size; i++) {
				DocumentComment comment = (DocumentComment) commentHistory.elementAt(i);
				retStr.append("<font size=2 face=\"Helvetica, Arial\"><b>");
				if (comment.toString().indexOf("saved this document but made no comment") !=-1)
					retStr.append(comment.toString());
				else {
					retStr.append("On ");
					retStr.append(DateSystem.prettyDateFromStamp(comment.getLastTouchedOn()));
					retStr.append(" ");
					retStr.append(UserSystem.getNameFromUserId(comment.getLastTouchedBy()));
					retStr.append(" wrote:</b></font><br>");
					retStr.append(comment.toString());
				}
				// Separators go only between comments, so three comments get two rules.
				if (i < size - 1) {
					retStr.append("<hr><br><br>");
				}
			}
		}
		retStr.append("<br><br><br></body></html>");
		return retStr.toString();
	}

	/**
	 * Discovers whether the user can change the document type.
	 */
	private boolean canChangeDocType () {
		// A null document gives false; a type other than service publication or SSD gives true;
		// those two types give true without attachments and otherwise the result of
		// QuestUtil.containsValid on them.
		if (document != null) {
			if (document.getDocumentType() != TypeList.DOCTYPE_SERVICE_PUB && document.getDocumentType() != TypeList.DOCTYPE_SSD) {
				return true;
			} else {
				Vector files = document.getFileAttachments();
				if (files != null && files.size() > 0) {
					return QuestUtil.containsValid(files);
				} else {
					return true;
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Handles Paste operation for the panel.
	 */
	public boolean pasteText() {
		// Nothing happens until some control has gained focus, and true is returned either way.
		if(focusComponent!=null) {
			WinUtil.pasteComponentFromClip(focusComponent);
		}
		return true;
	}
	/**
	 * Handles Cut operation for the panel.
	 */
	public boolean cutText() {
		if(focusComponent!=null) {
			WinUtil.cutComponentToClip(focusComponent);
		}
		return true;
	}
	/**
	 * Handles Copy operation for the panel.
	 */
	public boolean copyText() {
		if(focusComponent!=null) {
			WinUtil.copyComponentToClip(focusComponent);
		}
		return true;
	}
}
