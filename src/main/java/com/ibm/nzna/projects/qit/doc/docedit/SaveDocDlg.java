/*
 * Shows a modal dialog where the user adds a comment to a document draft and then saves it as a
 * draft, as a new document or as a template, cancels the draft, or publishes it now or later. The
 * constructor stores the draft and starting comment, builds the components with null layouts, and
 * blocks in setVisible until a button path calls dispose; the caller then reads getReturnCode.
 * Most save paths run a DocSaveCheck check, copy the comment into the draft, swap the buttons for
 * a DocSaveStatusPanel and call DocumentSaver. Success disposes the dialog, while failure removes
 * the status panel and shows the buttons again.
 */
package com.ibm.nzna.projects.qit.doc.docedit;

import com.ibm.nzna.projects.common.quest.doc.DocumentDraft;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.util.QuestUtil;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocTemplateSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.Text;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;

/**
 * Holds the draft being saved and all dialog widgets. The main button panel, the template-name
 * panel and, during a save, the status panel share the same bounds and are shown one at a time.
 */
@SuppressWarnings("serial")
public class SaveDocDlg extends JDialog implements DataLengths, MouseListener, DocConst, ActionListener, AppConst,
        Authority {
    /**
     * Values returned by getReturnCode. returnCode starts at SAVE_CANCEL and changes only after
     * DocumentSaver reports a save as successful.
     */
    public static final int SAVE_CANCEL = 0;
    public static final int SAVE_SAVED = 1;
    public static final int SAVE_PUBLISHED = 2;
    public static final int SAVE_TEMPLATE = 3;
    public static final int SAVE_CANCEL_DRAFT = 4;
    public static final int SAVE_NEW_DOCUMENT = 5;
    /**
     * Hover colours for the six buttons that have mouse listeners, captured in initialize from
     * pb_SAVE's starting background.
     */
    private Color buttonHighlightBackground = null;
    private Color buttonDefaultBackground = null;
    /**
     * Non-null only while a save is running: createSavePanel creates it and destroySavePanel
     * clears it, and doLayout sizes it only when present.
     */
    private DocSaveStatusPanel statusPanel = null;
    private JPanel templatePanel = new JPanel();
    private JPanel mainPanel = new JPanel();
    private JCheckBox ck_TRANSLATION = new JCheckBox(Str.getStr(STR_TRANSLATION_WARNING));
    private DButton pb_PUBLISH = new DButton(Str.getStr(STR_PUBLISH));
    private DButton pb_PUBLISH_NOW = new DButton(Str.getStr(STR_PUBLISH_NOW));
    private DButton pb_SAVE = new DButton(Str.getStr(STR_SAVE_AS_DRAFT));
    private DButton pb_CANCEL_DRAFT = new DButton(Str.getStr(STR_CANCEL_DRAFT));
    private JLabel st_TEMPLATE_NAME = new JLabel(Str.getStr(STR_PLEASE_ENTER_TEMPLATE_NAME));
    private JLabel st_COMMENTS = new JLabel(Str.getStr(STR_COMMENT));
    /**
     * The template name field is given a MaskDocument with length 254 and starts empty until
     * initialize copies the draft title into it.
     */
    private JTextField ef_TEMPLATE_NAME = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254),
            "", 0);
    private DButton pb_SAVE_AS_NEW = new DButton(Str.getStr(STR_SAVE_AS_NEW_DOCUMENT));
    private DButton pb_SAVE_AS_TEMPLATE = new DButton(Str.getStr(STR_SAVE_AS_TEMPLATE));
    private DButton pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    /**
     * Read-only grey area holding the draft's earlier comments, stacked above the editable
     * new-comment area inside commentScroll.
     */
    private NoTabJTextArea mle_OLD_COMMENTS = new NoTabJTextArea();
    private NoTabJTextArea mle_COMMENTS = new NoTabJTextArea();
    private JPanel commentPanel = new JPanel();
    private JScrollPane commentScroll = new JScrollPane(commentPanel);
    private int returnCode = SAVE_CANCEL;
    private DButton pb_SAVE_TEMPLATE_NOW = new DButton(Str.getStr(STR_OK));
    private DocumentDraft document = null;
    private JLabel st_IMAGE = null;
    private ImageIcon wizardImage = null;
    /**
     * Starting text of the new-comment area, passed to the constructor and applied at the end of
     * initialize.
     */
    private String comments = null;

    /**
     * Lay out the dialog.
     */
    private final void initialize() {
        // The image is loaded first because doLayout derives the panels' left edge from its width.
        wizardImage = ImageSystem.getImageIcon(this, ImageSystem.SAVE_DOC);
        st_IMAGE = new JLabel(wizardImage);
        mle_OLD_COMMENTS.setEditable(false);
        mle_OLD_COMMENTS.setBackground(new Color(230, 230, 230));
        mle_OLD_COMMENTS.setFont(pb_PUBLISH.getFont());
        mle_COMMENTS.setFont(pb_PUBLISH.getFont());
        // The default background is read before any hover changes it, so mouseExited can restore
        // it; the highlight is a brighter shade of the same colour.
        buttonDefaultBackground = pb_SAVE.getBackground();
        buttonHighlightBackground = buttonDefaultBackground.brighter();
        // A draft whose required work is a delete gets relabelled publish buttons; their actions
        // stay the same.
        if (document.getWorkRequired() == TypeList.WORKREQ_DELETE) {
            // add now option for delete
            pb_PUBLISH.setText("Publish (Delete Active Doc)");
            pb_PUBLISH_NOW.setText("Delete Now!");
        }
        // allow the draft to be published if the application user has the required authority
        pb_PUBLISH.setEnabled(UserSystem.hasAuthority(AUTH_AUTHOR));
        pb_PUBLISH_NOW.setEnabled(UserSystem.hasAuthority(AUTH_AUTHOR));
        // This runs after the authority check, so for a draft whose status code is 6 it overrides
        // those enables. Cancel Draft, Cancel and the translation box are left alone.
        if (document.getStatus().getStatus() == 6) {
            pb_PUBLISH.setEnabled(false);
            pb_PUBLISH_NOW.setEnabled(false);
            pb_SAVE_AS_NEW.setEnabled(false);
            pb_SAVE.setEnabled(false);
            pb_SAVE_AS_TEMPLATE.setEnabled(false);
        }
        // set the action and mouse listeners
        pb_PUBLISH_NOW.addActionListener(this);
        pb_SAVE_TEMPLATE_NOW.addActionListener(this);
        pb_CANCEL.addActionListener(this);
        pb_PUBLISH.addActionListener(this);
        pb_CANCEL_DRAFT.addActionListener(this);
        pb_SAVE_AS_TEMPLATE.addActionListener(this);
        pb_SAVE_AS_NEW.addActionListener(this);
        pb_SAVE.addActionListener(this);
        // Only these six buttons get the hover listener, and each is a DButton, so the casts in
        // mouseEntered and mouseExited hold.
        pb_SAVE_AS_NEW.addMouseListener(this);
        pb_PUBLISH_NOW.addMouseListener(this);
        pb_PUBLISH.addMouseListener(this);
        pb_CANCEL_DRAFT.addMouseListener(this);
        pb_SAVE_AS_TEMPLATE.addMouseListener(this);
        pb_SAVE.addMouseListener(this);
        ck_TRANSLATION.addActionListener(this);
        // layout the panels and the component
        mainPanel.setLayout(null);
        templatePanel.setLayout(null);
        commentPanel.setLayout(new BorderLayout());
        commentPanel.add(mle_OLD_COMMENTS, BorderLayout.NORTH);
        commentPanel.add(mle_COMMENTS);
        mainPanel.add(st_COMMENTS);
        mainPanel.add(commentScroll);
        mainPanel.add(ck_TRANSLATION);
        mainPanel.add(pb_SAVE);
        mainPanel.add(pb_SAVE_AS_TEMPLATE);
        mainPanel.add(pb_SAVE_AS_NEW);
        mainPanel.add(pb_CANCEL_DRAFT);
        mainPanel.add(pb_PUBLISH);
        mainPanel.add(pb_PUBLISH_NOW);
        templatePanel.add(st_TEMPLATE_NAME);
        templatePanel.add(ef_TEMPLATE_NAME);
        templatePanel.add(pb_SAVE_TEMPLATE_NOW);
        getContentPane().setLayout(null);
        getContentPane().add(mainPanel);
        getContentPane().add(templatePanel);
        getContentPane().add(pb_CANCEL);
        getContentPane().add(st_IMAGE);
        setResizable(false);
        // The template-name panel starts hidden and is shown only by Save As Template.
        templatePanel.setVisible(false);
        mle_OLD_COMMENTS.setText(document.getOriginalComments());
        // The new comment gets a MaskDocument limit of 1999 minus the old comments' length; for
        // example, 400 characters of old comments leave 1599. The text is set afterwards so it
        // goes into the new document.
        mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, (1999 - document.getOriginalComments()
                .length())));
        mle_COMMENTS.setText(comments);
        // The template name defaults to the draft title, which the template save path writes back
        // to the draft.
        ef_TEMPLATE_NAME.setText(document.getTitle());
    }

    /**
     * Lay out the components.
     */
    public void doLayout() {
        Dimension size = getSize();
        int rowHeight = GUISystem.getRowHeight();
        // Panels start 15 pixels to the right of the image's width.
        int panelLeft = wizardImage.getImage().getWidth(this) + 15;
        int margin = 5;
        super.doLayout();
        // position the image, panels and cancel button
        st_IMAGE.setBounds(margin, (size.height - 40) / 2 - wizardImage.getImage().getHeight(this) / 2,
                wizardImage.getImage().getWidth(this), wizardImage.getImage().getHeight(this));
        // All three panels share these bounds because only one is visible at a time. The height
        // leaves 90 pixels at the bottom, where Cancel sits at height minus 68 (237 for a height
        // of 305).
        mainPanel.setBounds(panelLeft, margin, size.width - panelLeft - margin, size.height - 90);
        templatePanel.setBounds(panelLeft, margin, size.width - panelLeft - margin, size.height - 90);
        if (statusPanel != null) {
            statusPanel.setBounds(panelLeft, margin, size.width - panelLeft - margin, size.height - 90);
        }
        pb_CANCEL.setBounds(panelLeft, size.height - 68, 80, 25);
        // size and position the panel components
        int left = 0;
        int top = 0;
        // The template components also use the main panel's size, which matches because both
        // panels get the same bounds.
        Dimension mainSize = mainPanel.getSize();
        // Line 1 Comments
        st_COMMENTS.setBounds(left, top, mainSize.width, rowHeight);
        top += rowHeight;
        commentScroll.setBounds(left, top, mainSize.width - 15, rowHeight * 5);
        top += rowHeight * 5;
        // Line 2 Translation check box
        ck_TRANSLATION.setBounds(left, top, mainSize.width - 15, rowHeight);
        top += rowHeight;
        // Buttons form two 168-pixel columns, with the second 173 pixels in to leave a 5-pixel
        // gap, and rows 28 pixels apart to hold 25-pixel buttons.
        pb_SAVE.setBounds(left, top, 168, 25);
        pb_SAVE_AS_TEMPLATE.setBounds(left + 173, top, 168, 25);
        top += 28;
        pb_SAVE_AS_NEW.setBounds(left, top, 168, 25);
        pb_CANCEL_DRAFT.setBounds(left + 173, top, 168, 25);
        top += 28;
        pb_PUBLISH.setBounds(left, top, 168, 25);
        pb_PUBLISH_NOW.setBounds(left + 173, top, 168, 25);
        top += 28;
        // position the template components
        left = 5;
        top = 5;
        st_TEMPLATE_NAME.setBounds(left, top, mainSize.width - 15, rowHeight);
        top += rowHeight;
        ef_TEMPLATE_NAME.setBounds(left, top, mainSize.width - 15, rowHeight);
        top += rowHeight + 5;
        pb_SAVE_TEMPLATE_NOW.setBounds(left, top, 80, 25);
    }

    /**
     * Get the Return Code for the selected button.
     */
    public int getReturnCode() {
        // Read after the modal constructor returns; it is SAVE_CANCEL unless a save path
        // succeeded.
        return returnCode;
    }

    /**
     * Handle the action events
     */
    public void actionPerformed(ActionEvent e) {
        // CANCEL THE DIALOG
        if (e.getSource() == pb_CANCEL) {
            // From the main panel Cancel closes the dialog, but from the template panel it only
            // returns to the main buttons. It is disabled while the status panel shows.
            if (mainPanel.isVisible()) {
                dispose();
            } else {
                mainPanel.setVisible(true);
                templatePanel.setVisible(false);
                validate();
            }
        } else
        // CANCEL THE DRAFT
        if (e.getSource() == pb_CANCEL_DRAFT) {
            // Cancelling a draft marks the record for deletion and saves it through saveDraft,
            // with no DocSaveCheck and no comment copied.
            document.updateRecStatus(PersistentRec.REC_DELETE);
            createSavePanel();
            if (DocumentSaver.saveDraft(document, statusPanel)) {
                returnCode = SAVE_CANCEL_DRAFT;
                dispose();
            } else {
                // On failure the delete mark is undone: the status is set to REC_NOCHANGE and then
                // to REC_UPDATE before the buttons return.
                destroySavePanel();
                document.updateRecStatus(PersistentRec.REC_NOCHANGE);
                document.updateRecStatus(PersistentRec.REC_UPDATE);
            }
        } else
        // SAVE THE DRAFT
        if (e.getSource() == pb_SAVE) {
            // check the basic integrity of the document
            if (DocSaveCheck.checkDraft(document, this)) {
                // The comment is copied into the draft only after checkDraft passes, and before
                // the status panel appears.
                saveComment();
                createSavePanel();
                if (DocumentSaver.saveDraft(document, statusPanel)) {
                    returnCode = SAVE_SAVED;
                    dispose();
                } else {
                    // Restores the buttons so the user can retry or choose another action.
                    destroySavePanel();
                }
            }
        } else
        // PUBLISH THE DRAFT
        if (e.getSource() == pb_PUBLISH) {
            // perform the full integrity check for publishing
            if (DocSaveCheck.checkPublish(document, this) == DocSaveCheck.DOCSAVE_NO_ERROR) {
                // Publishing requires checkPublish to return DOCSAVE_NO_ERROR rather than a
                // boolean. Both publish buttons set SAVE_PUBLISHED on success.
                saveComment();
                createSavePanel();
                if (DocumentSaver.publishDraft(document, statusPanel)) {
                    returnCode = SAVE_PUBLISHED;
                    dispose();
                } else {
                    destroySavePanel();
                }
            }
        } else
        // PUBLISH THE DRAFT NOW!!
        if (e.getSource() == pb_PUBLISH_NOW) {
            System.out.println("Publish now!");
            // perform the full integrity check for publishing
            if (DocSaveCheck.checkPublish(document, this) == DocSaveCheck.DOCSAVE_NO_ERROR) {
                saveComment();
                createSavePanel();
                // Differs from Publish only in the console trace and in calling publishDraftNow
                // instead of publishDraft.
                if (DocumentSaver.publishDraftNow(document, statusPanel)) {
                    returnCode = SAVE_PUBLISHED;
                    dispose();
                } else {
                    destroySavePanel();
                }
            }
        } else
        // SET THE DRAFT AS A TEMPLATE
        if (e.getSource() == pb_SAVE_AS_TEMPLATE) {
            // templates may not have attachments, then ask for the template name
            if (canSaveAsTemplate()) {
                // Switches to the template-name panel; the actual save waits for the OK button
                // there.
                mainPanel.setVisible(false);
                templatePanel.setVisible(true);
            } else {
                GUISystem
                        .printBox(
                                this,
                                "Info",
                                "Templates cannot have graphics or file attachments. Please remove any graphic and file attachment and try again");
            }
            // validate runs on both branches so any panel swap gets laid out.
            validate();
        } else
        // SAVE THE TEMPLATE
        if (e.getSource() == pb_SAVE_TEMPLATE_NOW) {
            // An empty name keeps the dialog open with a prompt.
            String s = ef_TEMPLATE_NAME.getText();
            if (s != null && s.length() > 0) {
                if (true) {
                // The title and template flag are set on the draft before saving. The document is
                // added to DocTemplateSystem only after saveDraft succeeds.
                document.setTitle(s);
                document.setTemplate(true);
                saveComment();
                createSavePanel();
                if (DocumentSaver.saveDraft(document, statusPanel)) {
                    returnCode = SAVE_TEMPLATE;
                    DocTemplateSystem.addTemplate(document);
                    GUISystem.printBox(this, "Info", "A new Document Template is now available");
                    dispose();
                } else {
                    destroySavePanel();
                }
            }
            } else {
                GUISystem.printBox(this, "Info", "Please supply the name for this template");
            }
        } else
        // SAVE AS NEW DOCUMENT
        if (e.getSource() == pb_SAVE_AS_NEW) {
            // check the basic integrity of the document
            document.createNew();
            // createNew has already run on the draft before checkDraft, so the check and save
            // apply to the new document. Success reports SAVE_SAVED, the same code as a plain
            // save.
            if (DocSaveCheck.checkDraft(document, this)) {
                saveComment();
                createSavePanel();
                if (DocumentSaver.saveDraft(document, statusPanel)) {
                    returnCode = SAVE_SAVED;
                    dispose();
                } else {
                    destroySavePanel();
                }
            }
        } else if (e.getSource() == ck_TRANSLATION) {
            // Checking appends the marker with no separator, so "Fixed typo" becomes "Fixed
            // typo(BODY HAS BEEN CHANGED)". Unchecking passes the marker and an empty replacement
            // to Text.replaceAllStrInStr.
            if (ck_TRANSLATION.isSelected()) {
                mle_COMMENTS.setText(mle_COMMENTS.getText() + "(BODY HAS BEEN CHANGED)");
            } else {
                String s = Text.replaceAllStrInStr(mle_COMMENTS.getText(), "(BODY HAS BEEN CHANGED)", "");
                mle_COMMENTS.setText(s);
            }
        }
    }

    /**
     * MouseListener interface methods.
     * @param me MouseEvent
     */
    public void mouseClicked(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    /**
     * Entering a button lightens its background, and exiting restores the colour captured in
     * initialize.
     */
    public void mouseEntered(MouseEvent me) {
        ((DButton) me.getSource()).setBackground(buttonHighlightBackground);
    }

    public void mouseExited(MouseEvent me) {
        ((DButton) me.getSource()).setBackground(buttonDefaultBackground);
    }

    /**
     * Show the save status panel
     */
    private final void createSavePanel() {
        // A new status panel is built for each attempt and must exist before DocumentSaver
        // receives it. It is added over the hidden panels, and Cancel is disabled while it shows.
        statusPanel = new DocSaveStatusPanel(document);
        getContentPane().add(statusPanel);
        mainPanel.setVisible(false);
        templatePanel.setVisible(false);
        pb_CANCEL.setEnabled(false);
        validate();
    }

    /**
     * Remove the save status panel
     */
    private final void destroySavePanel() {
        // Must follow createSavePanel. Only the main panel is shown again, so a failed template
        // save returns to the main buttons rather than to the name entry.
        getContentPane().remove(statusPanel);
        statusPanel = null;
        mainPanel.setVisible(true);
        pb_CANCEL.setEnabled(true);
        validate();
    }

    /**
     * Set the user entered comment.
     */
    private final void saveComment() {
        // An empty comment is replaced with a generated line naming today's date and the user, so
        // setComments always receives non-empty text.
        String s = mle_COMMENTS.getText();
        if (s == null || s.length() == 0) {
            String today = new CDate(CDate.DATE_WW_DATETIME).today();
            s = "On " + today + " " + UserSystem.getUserName() + " " + "saved this document but made no comment\n";
        }
        document.setComments(s);
    }

    /**
     * Check that the document doesn't have any actual real attachments before it can
     * be saved as a template.
     */
    private final boolean canSaveAsTemplate() {
        // Returns true when both lists are null. Otherwise it returns false if either list still
        // has entries after QuestUtil.getValidData filters it, so lists holding only entries that
        // the filter drops still allow a template.
        boolean b = true;
        if (document.getGraphics() == null && document.getFileAttachments() == null) {
            // all is ok
        } else {
            b = true;
            if (document.getGraphics() != null && QuestUtil.getValidData(document.getGraphics()).size() > 0) {
                // don't allow templates with graphics
                b = false;
            } else if (document.getFileAttachments() != null
                    && QuestUtil.getValidData(document.getFileAttachments()).size() > 0) {
                // don't allow templates with file attachments
                b = false;
            }
        }
        return b;
    }

    /**
     * Constructor.
     */
    public SaveDocDlg(AppDefaultWin parent, DocumentDraft document, String s) {
        // The third argument makes the dialog modal. Fields are assigned before initialize because
        // it reads both document and comments.
        super(parent, Str.getStr(STR_SAVE), true);
        this.document = document;
        comments = s;
        initialize();
        // The size is fixed before centring, and setVisible comes last because on a modal dialog
        // it blocks until dispose.
        setSize(495, 305);
        WinUtil.centerWindow(this);
        setVisible(true);
    }
}
