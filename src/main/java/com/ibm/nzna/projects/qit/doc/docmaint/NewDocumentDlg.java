/*
 * Lets the user choose how a new document is made, then reports that choice to the caller. The
 * dialog opens on a card of four choice buttons. The blank choice switches to a card listing
 * document types. The template choice switches to a template table, which a background thread
 * fills. The static and help choices pick a fixed type and close at once. actionPerformed and
 * valueChanged record the choice in newDocType, typeDocRec and template. A caller first calls
 * getResult, which blocks while the modal dialog is shown, and then reads getTypeDocRec or
 * getTemplate according to the result.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.doc.DocumentSQL;
import com.ibm.nzna.projects.common.quest.type.TypeDocRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeListListener;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocTemplateSystem;
import com.ibm.nzna.projects.qit.doc.gui.DocumentTable;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DList;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import com.ibm.nzna.projects.qit.app.Authority;

/**
 * Dialog for choosing how a new document is created: a blank document of a
 * selected type, a document from a template, a static document or a help document.
 */
public class NewDocumentDlg extends JDialog
	implements Runnable, MouseListener, TypeListListener, ListSelectionListener, AppConst, DocConst, ActionListener {

	//thread processes
	private static final String THREAD_POPULATE_TEMPLATES = "TPT";

	//result
	public static final int NEWDOC_CANCEL = 0;
	/**
	 * Values returned by getResult; newDocType starts at NEWDOC_CANCEL, so closing without a
	 * choice reports a cancel.
	 */
	public static final int NEWDOC_BLANK = 1;
	public static final int NEWDOC_TEMPLATE = 2;
	public static final int NEWDOC_MIGRATE = 3;		//migrate an existing doc.

	//window panels etc..
	private JPanel newTypePanel = null;
	private JPanel docTypePanel = null;
	private JPanel templatePanel = null;
	/**
	 * Holds three cards under the names "newTypePanel", "templatePanel" and "docTypePanel";
	 * cardLayout switches between them.
	 */
	private JPanel currentPanel = null;
	private ButtonPanel buttonPanel = null;

	//controls
	private JLabel st_HELP = null;
	/**
	 * Filled with the hovered button's tooltip by mouseEntered and emptied by mouseExited.
	 */
	private JTextArea detailedHelp = null;
	private JLabel st_IMAGE = null;
	private DButton pb_NEWDOC = null;
	private DButton pb_TEMPLATE = null;
	private DButton pb_CANCEL = null;
	private DButton pb_OK_DOC_TYPE = null;
	private DButton pb_OK_DOC_TEMPLATE = null;
	private DButton pb_DELETE_TEMPLATE = null;
	private DButton pb_EDIT_TEMPLATE = null;
	private DButton pb_STATIC_DOC = null;
	private DButton pb_HELP_DOC = null;
	private DList documentTypes = null;
	private JTextArea typeOutput = null;
	private JScrollPane documentTypeScroll = null;
	private JScrollPane outputScroll = null;
	/**
	 * Captured from pb_NEWDOC in the constructor; mouseExited restores any hovered button to this
	 * colour.
	 */
	private Color buttonDefaultBackground = null;
	private Color buttonHighlightBackground = null;
	private DocumentTable templates = null;

	//card layouts
	private CardLayout cardLayout = null;

	//. what we let to public..
	private int newDocType = NEWDOC_CANCEL;
	/**
	 * Set by a selection in documentTypes or by the static and help buttons; returned unchanged by
	 * getTypeDocRec.
	 */
	private TypeDocRec typeDocRec = null;

	//. template...
	private DocumentRow template = null;

	/**
	 * Builds every card and control up front and wires this object as the listener for all of
	 * them. The dialog is modal with frame as its owner, so getResult blocks until it closes.
	 */
	public NewDocumentDlg(AppDefaultWin frame) {
		super(frame, Str.getStr(STR_NEW_DOCUMENT), true);
		Container c;

		c = getContentPane();

		//get controls
		newTypePanel = new JPanel();
		docTypePanel = new JPanel();
		templatePanel = new JPanel();

		st_IMAGE = new JLabel(ImageSystem.getImageIcon(this, ImageSystem.NEW_DOCUMENT));
		st_HELP = new JLabel(Str.getStr(STR_CREATE_DOC_FROM));
		detailedHelp = new JTextArea();

		pb_NEWDOC = new DButton(Str.getStr(STR_BLANK_DOC), ImageSystem.getImageIcon(this, ImageSystem.NEWBLANK));
		pb_TEMPLATE = new DButton("Document from a Template", ImageSystem.getImageIcon(this, ImageSystem.FROMTEMPLATE));
		pb_STATIC_DOC = new DButton(Str.getStr(STR_NEW_STATIC_DOC), ImageSystem.getImageIcon(this, ImageSystem.NEWBLANK));
		pb_HELP_DOC = new DButton(Str.getStr(STR_NEW_HELP_DOC), ImageSystem.getImageIcon(this, ImageSystem.HELP_PAGE_DOC));
		pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));

		buttonPanel = new ButtonPanel();

		typeOutput = new JTextArea();
		documentTypes = new DList();

		pb_OK_DOC_TYPE = new DButton(Str.getStr(STR_OK));
		pb_OK_DOC_TEMPLATE = new DButton(Str.getStr(STR_OK));
		pb_DELETE_TEMPLATE = new DButton(Str.getStr(STR_DELETE));
		pb_EDIT_TEMPLATE = new DButton(Str.getStr(STR_EDIT));

		outputScroll = new JScrollPane(typeOutput);
		documentTypeScroll = new JScrollPane(documentTypes);
		templates = new DocumentTable();

		documentTypes.addActionListener(this);

		pb_NEWDOC.addActionListener(this);
		pb_TEMPLATE.addActionListener(this);
		pb_STATIC_DOC.addActionListener(this);
		pb_HELP_DOC.addActionListener(this);
		pb_CANCEL.addActionListener(this);
		// Closing from the title bar reports a cancel even if a choice button had already set
		// another value.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				newDocType = NEWDOC_CANCEL;
			}
		});

		pb_OK_DOC_TYPE.addActionListener(this);
		pb_OK_DOC_TEMPLATE.addActionListener(this);
		pb_DELETE_TEMPLATE.addActionListener(this);
		pb_EDIT_TEMPLATE.addActionListener(this);

		pb_NEWDOC.addMouseListener(this);
		pb_STATIC_DOC.addMouseListener(this);
		pb_HELP_DOC.addMouseListener(this);
		pb_TEMPLATE.addMouseListener(this);

		documentTypes.addListSelectionListener(this);
		templates.addListSelectionListener(this);
		templates.addActionListener(this);

		pb_NEWDOC.setHorizontalAlignment(SwingConstants.CENTER);
		pb_STATIC_DOC.setHorizontalAlignment(SwingConstants.CENTER);
		pb_HELP_DOC.setHorizontalAlignment(SwingConstants.CENTER);
		pb_TEMPLATE.setHorizontalAlignment(SwingConstants.CENTER);

		//. refresh things...
		refreshDocTypes();

		//. set props
		typeOutput.setLineWrap(true);
		typeOutput.setWrapStyleWord(true);
		typeOutput.setEditable(false);
		typeOutput.setFont(FontSystem.defaultFont);

		detailedHelp.setLineWrap(true);
		detailedHelp.setWrapStyleWord(true);
		detailedHelp.setEditable(false);
		detailedHelp.setFont(FontSystem.defaultFont);
		detailedHelp.setBorder(GUISystem.emptyBorder);
		detailedHelp.setOpaque(false);	//let the panel background show through

		//. set colors
		buttonDefaultBackground = pb_NEWDOC.getBackground();
		// Brightened twice so the hover colour stands out clearly from the default.
		buttonHighlightBackground = buttonDefaultBackground.brighter().brighter();

		//. button tips
		pb_NEWDOC.setToolTipText(Str.getStr(STR_NEW_BLANK_DOC_HELP));
		pb_TEMPLATE.setToolTipText(Str.getStr(STR_NEW_TEMPLATE_DOC_HELP));
		pb_HELP_DOC.setToolTipText(Str.getStr(STR_NEW_HELP_DOC_HELP));
		pb_STATIC_DOC.setToolTipText(Str.getStr(STR_NEW_STATIC_DOC_HELP));

		//. set enabled states
		pb_OK_DOC_TYPE.setEnabled(false);
		pb_OK_DOC_TEMPLATE.setEnabled(false);
		pb_EDIT_TEMPLATE.setEnabled(false);
		pb_DELETE_TEMPLATE.setEnabled(false);

		// The static and help buttons stay disabled unless the user holds the matching authority.
		pb_STATIC_DOC.setEnabled(UserSystem.hasAuthority(Authority.AUTH_STATIC_PAGE_MGMT));
		pb_HELP_DOC.setEnabled(UserSystem.hasAuthority(Authority.AUTH_HELP_PAGE_MGMT));

		//. panels
		newTypePanel.setLayout(new GridLayout(6, 1, 15, 5));
		// The grid has six rows but only four buttons go in, so each button takes a sixth of the
		// panel height and the last two rows stay empty.
		newTypePanel.add(pb_NEWDOC);
		newTypePanel.add(pb_TEMPLATE);
		newTypePanel.add(pb_STATIC_DOC);
		newTypePanel.add(pb_HELP_DOC);

		// With no layout manager, doLayout sets the bounds of both scroll panes.
		docTypePanel.setLayout(null);
		docTypePanel.add(documentTypeScroll);
		docTypePanel.add(outputScroll);

		templatePanel.setLayout(new BorderLayout());
		templatePanel.add(templates);

		currentPanel = new JPanel();
		// These card names must match the strings passed to cardLayout.show in actionPerformed.
		currentPanel.setLayout(cardLayout = new CardLayout(0, 0));
		currentPanel.add(newTypePanel, "newTypePanel");
		currentPanel.add(templatePanel, "templatePanel");
		currentPanel.add(docTypePanel, "docTypePanel");

		// newTypePanel was added first, so the dialog opens on the choice buttons.
		cardLayout.first(currentPanel);

		//. top buttons..
		buttonPanel.add(pb_CANCEL);

		//. add...
		c.setLayout(null);
		c.add(st_IMAGE);
		c.add(st_HELP);
		c.add(buttonPanel);
		c.add(currentPanel);

		//set the fonts and other properites...
		GUISystem.setPropertiesOnPanel(c);
		GUISystem.setPreferredButton(pb_OK_DOC_TYPE);
		GUISystem.setPreferredButton(pb_OK_DOC_TEMPLATE);
		GUISystem.setPreferredButton(pb_DELETE_TEMPLATE);
		GUISystem.setPreferredButton(pb_EDIT_TEMPLATE);

		// Sets the starting size; doLayout derives every bound from the current size, so resizing
		// keeps the proportions.
		setSize(495, 380);
		WinUtil.centerChildInParent(this, frame);

		//now make sure here is a DocTemplate System instance.
		if (DocTemplateSystem.getInstance() == null) {
			new DocTemplateSystem();
		}
	}

	/**
	 * Shows the dialog modally and returns the chosen NEWDOC_ value.
	 */
	public int getResult() {

		// The dialog is modal, so this blocks until dispose() is called or the window button hides
		// it. newDocType is read only after a button, or the window button (NEWDOC_CANCEL), has set it.
		setVisible(true);
		return newDocType;
	}

	/**
	 * Keeps a 118-pixel image column on the left and puts everything else at x 133. For example,
	 * at 495x380 with a row height of 20, y becomes 30. currentPanel is then 347 wide and 280
	 * high, and the button panel sits at y 315.
	 */
	public void doLayout() {
		Dimension size = getSize();
		Dimension sizeP;
		int y = 10;
		int adjust = GUISystem.getRowHeight();

		super.doLayout();

		st_IMAGE.setBounds(10, 10, 118, size.height - 70);

		st_HELP.setBounds(133, 10, size.width - 148, adjust);
		y += adjust;

		currentPanel.setBounds(133, y, size.width - 148, size.height - y - 70);

		buttonPanel.setBounds(133, size.height - 65, size.width - 148, 25);

		//. relayout the panels...
		sizeP = docTypePanel.getSize();

		// Uses the size the card layout last gave docTypePanel. The list takes all but five rows;
		// for example, a height of 280 with rows of 20 gives a list 180 high. The description sits
		// 5 pixels below it at y 185 and is four rows (80) high.
		documentTypeScroll.setBounds(0, 0, sizeP.width, sizeP.height - (adjust * 5));
		outputScroll.setBounds(0, sizeP.height - (adjust * 5) + 5, sizeP.width, adjust * 4);
	}

	/**
	 * Dispatches on the event source. Choice buttons set newDocType and swap the card and the
	 * buttons. OK and list actions close only when a selection exists, so the choice set earlier
	 * is returned.
	 */
	public void actionPerformed(ActionEvent e) {

		if (pb_TEMPLATE == e.getSource()) {

			newDocType = NEWDOC_TEMPLATE;
			// The new card is shown immediately, but the template table fills later on another
			// thread.
			cardLayout.show(currentPanel, "templatePanel");

			//. change the buttons...
			buttonPanel.remove(pb_CANCEL);
			// pb_CANCEL is removed first and added again last, so Cancel stays the rightmost
			// button after the new ones.
			buttonPanel.add(pb_OK_DOC_TEMPLATE);
			buttonPanel.add(pb_EDIT_TEMPLATE);
			buttonPanel.add(pb_DELETE_TEMPLATE);
			buttonPanel.add(pb_CANCEL);

			// Re-lays out the dialog at once, because the button panel and the visible card have
			// just changed.
			revalidate_2();

			//now start a thread to populate the list
			new Thread(this, THREAD_POPULATE_TEMPLATES).start();
		} else if (pb_NEWDOC == e.getSource()) {

			newDocType = NEWDOC_BLANK;
			cardLayout.show(currentPanel, "docTypePanel");
			st_HELP.setText(Str.getStr(STR_SELECT_DOC_TYPE));

			//. change buttons..
			buttonPanel.remove(pb_CANCEL);
			buttonPanel.add(pb_OK_DOC_TYPE);
			buttonPanel.add(pb_CANCEL);

			revalidate_2();

		} else if (pb_CANCEL == e.getSource()) {

			newDocType = NEWDOC_CANCEL;
			dispose();
		} else if (pb_DELETE_TEMPLATE == e.getSource()) {

			// Overwrites the template field, which is the same field that getTemplate later reads.
			template = (DocumentRow) templates.getSelectedItem();

			if (template != null) {

				if (GUISystem.printBox(this, "Are you sure?", "Are you sure you want to delete the selected template?") == false) {
					return;
				}

				// Only a return code of 0 removes the row from the table and from
				// DocTemplateSystem; any other code is logged and the row stays.
				int rc = DocumentSQL.deleteDocumentDraft(template.getDocumentInd(), template.getLanguageInd());
				if (rc == 0) {

					//. success - now remove it from the template list..
					templates.remove(template);
					DocTemplateSystem.removeTemplate(template.getDocumentInd());
				} else {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot delete template. SQLCode:" + rc);
				}
			}
		} else if (pb_EDIT_TEMPLATE == e.getSource()) {

			template = (DocumentRow) templates.getSelectedItem();

			if (template != null) {

				// The dialog opens with the current title filled in; a null or empty answer leaves
				// the template untouched.
				SingleEntryDlg dlg = new SingleEntryDlg(
					this, "Template Name", "Please enter the template Name", template.getTitle(), "");
				String newTitle = dlg.getResult();

				if ((newTitle == null) || (newTitle.length() <= 0)) {
					return;
				}

				// Updates the title in the database, then in the row object, and then reloads the
				// table from the template vector.
				DocumentSQL.setTemplateTitle(template.getDocumentInd(), newTitle);
				template.setTitle(newTitle);
				templates.setData(DocTemplateSystem.getInstance().getTemplateVec());
			}
		} else if ((pb_OK_DOC_TYPE == e.getSource()) || (documentTypes == e.getSource())) {

			// newDocType is already NEWDOC_BLANK from pb_NEWDOC; this also handles the list's own
			// action event, and nothing happens without a selected type.
			if (typeDocRec != null) {
				dispose();
			}
		} else if (pb_STATIC_DOC == e.getSource()) {

			//. static html document...
			newDocType = NEWDOC_BLANK;
			// The type record is looked up by its fixed DOCTYPE_STATIC index, so no list selection
			// is needed.
			typeDocRec = (TypeDocRec) TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_STATIC, TypeList.TYPE_DOC);
			dispose();
		} else if (pb_HELP_DOC == e.getSource()) {

			//. help document...
			newDocType = NEWDOC_BLANK;
			typeDocRec = (TypeDocRec) TypeList.getInstance().objectFromInd(TypeList.DOCTYPE_HELP, TypeList.TYPE_DOC);
			dispose();
		} else if ((pb_OK_DOC_TEMPLATE == e.getSource()) || (templates == e.getSource())) {

			// Closes only after valueChanged, edit or delete has set a template; OK pressed with
			// no row selected is ignored.
			if (template != null) {
				dispose();
			}
		}
	}

	/**
	 * Tracks the current selection in each list and enables only the buttons that need one.
	 */
	public void valueChanged(ListSelectionEvent e) {

		if (e.getSource() == documentTypes) {
			//this is a notification fro the doc types...
			typeDocRec = (TypeDocRec) documentTypes.getSelectedValue();
			pb_OK_DOC_TYPE.setEnabled(typeDocRec != null);

			if (typeDocRec == null) {
				typeOutput.setText("");
				return;
			}

			//. show the description of the selected type
			switch (typeDocRec.getInd()) {
				// Indices without a case, like a null selection, leave the description area empty.
				case 2:
					typeOutput.setText(Str.getStr(STR_PARTS_INFO_DESCRIPT));
					break;

				case 3:
					typeOutput.setText(Str.getStr(STR_PRODUCT_INFO_DESCRIPT));
					break;

				case 4:
					typeOutput.setText(Str.getStr(STR_SERVICE_HT_DESCRIPT));
					break;

				case 7:
					typeOutput.setText(Str.getStr(STR_TROUBLESHOOTING_DESCRIPT));
					break;

				case 8:
					typeOutput.setText(Str.getStr(STR_SERVICE_PUB_DESCRIPT));
					break;

				case 9:
					typeOutput.setText(Str.getStr(STR_SSD_DESCRIPT));
					break;

				case 10:
					typeOutput.setText(Str.getStr(STR_PRELOADSOFT_DESCRIPT));
					break;

				default:
					typeOutput.setText("");
					break;
			}
		} else if (e.getSource() == templates) {

			//. a template has been selected...
			template = (DocumentRow) templates.getSelectedItem();
			// All three template buttons depend on one selected row, so they are enabled and
			// disabled together.
			pb_OK_DOC_TEMPLATE.setEnabled(template != null);
			pb_EDIT_TEMPLATE.setEnabled(template != null);
			pb_DELETE_TEMPLATE.setEnabled(template != null);
		}
	}

	public TypeDocRec getTypeDocRec() {

		return typeDocRec;
	}

	/**
	 * Only marks docTypePanel for layout; the list data itself is not reloaded here.
	 */
	public void listRefreshed(int TL_TYPE) {

		docTypePanel.invalidate();	//repaint the list..
	}

	public void mouseClicked(MouseEvent e) {};
	public void mousePressed(MouseEvent e) {};
	public void mouseReleased(MouseEvent e) {};

	/**
	 * Highlights the button and shows its tip as help text.
	 */
	public void mouseEntered(MouseEvent e) {
		((DButton) e.getSource()).setBackground(buttonHighlightBackground);
		// The cast holds because this listener is added only to the four choice DButtons.
		detailedHelp.setText(((DButton) e.getSource()).getToolTipText());
	}

	public void mouseExited(MouseEvent e) {
		((DButton) e.getSource()).setBackground(buttonDefaultBackground);
		detailedHelp.setText("");
	}

	/**
	 * Runs on the thread started by the template action. OK and Cancel are disabled and a wait
	 * cursor shown while the templates load. OK is re-enabled afterward even with no row selected.
	 */
	public void run() {
		String operation = Thread.currentThread().getName();

		if (operation.equals(THREAD_POPULATE_TEMPLATES)) {

			st_HELP.setText(Str.getStr(STR_READING_DOC_TEMPLATES));
			pb_OK_DOC_TEMPLATE.setEnabled(false);
			pb_CANCEL.setEnabled(false);
			setCursor(new Cursor(Cursor.WAIT_CURSOR));

			templates.setData(DocTemplateSystem.getInstance().getTemplateVec());
			st_HELP.setText(Str.getStr(STR_SELECT_A_TEMPLATE));
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			pb_OK_DOC_TEMPLATE.setEnabled(true);
			pb_CANCEL.setEnabled(true);
		}
	}


	/**
	 * Invalidates the dialog, revalidates the content pane and redoes the dialog's own layout. It
	 * then lays out the card container and validates, so the swapped buttons and the new card get
	 * bounds straight away.
	 */
	private void revalidate_2() {

		invalidate();

		((JPanel) getContentPane()).revalidate();

		doLayout();

		cardLayout.layoutContainer(currentPanel);

		validate();
	}

	/**
	 * Reads the selected template; returns null if it cannot be read.
	 */
	public DocumentDraft getTemplate() {

		// Call only after getResult returns NEWDOC_TEMPLATE. template is used with no null check.
		DocumentDraft doc = null;
		// A code of 0 returns the draft. A code of 100 shows the not-found message, and any other
		// code shows the cannot-read message. In both error cases null is returned and the code is
		// logged.
		int rc = template.readDocument(false);

		switch (rc) {
			case 0:
				doc = (DocumentDraft) template.getDocument();
				break;

			case 100:
				GUISystem.printBox(STR_INFO, STR_DOCUMENT_NOT_FOUND);
				LogSystem.log(LogSystem.LOG_ALWAYS, "Document Template was not found.");
				break;

			default:
				GUISystem.printBox(STR_INFO, STR_TEMPLATE_CANNOT_BE_READ);
				LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot read template. Return Code:" + rc);
				break;
		}

		return doc;
	}

	/**
	 * Runs once, from the constructor; the list then shows the types that
	 * QuestUtil.getValidDocTypes returns.
	 */
	private void refreshDocTypes() {
		Vector in = QuestUtil.getValidDocTypes();

		documentTypes.setListData(in);
	}

}
