/*
 * Modal dialog that saves a product draft in one of five ways: as a draft, as a published product,
 * as a template, as a cancelled draft with a reason, or as a copy saved as a new product. The
 * constructor builds the dialog and shows it, which blocks until the dialog is disposed; callers
 * then read getReturnCode and getProduct. Four panels share one area, and actionPerformed switches
 * which one is visible. Most save paths run saveComment to append a stamped entry to the draft's
 * comment history, then createSavePanel to show progress, then a ProductSaver call. On failure,
 * destroySavePanel rolls back the history and brings back the main panel, and any draft that was
 * swapped in is swapped back out.
 */
package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCancelRec;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.Authority;
import com.ibm.nzna.projects.qit.app.DataLengths;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.ProductTemplateSystem;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.JTextAreaCounter;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.NoTabJTextArea;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Unqualified constants such as STR_OK, AUTH_AUTHOR and LENGTH_PRODDESC come from the implemented
 * interfaces, since there are no static imports. The dialog registers itself as the listener for
 * its own buttons and list.
 */
public class SaveProductDlg
    extends JDialog
    implements DataLengths, ListSelectionListener, MouseListener, ProductConst, ActionListener, AppConst, Authority {

  /**
   * Copy of the product, built by populateSaveNewPanel or by the template path, which replaces
   * product for the duration of a save.
   */
  private ProductDraft                            newDraft               = null;

  /**
   * Outcome codes returned by getReturnCode. returnCode starts as SAVE_CANCEL, so closing the
   * window without a successful action reports a cancel.
   */
  public static final int                         SAVE_CANCEL            = 0;
  public static final int                         SAVE_SAVED             = 1;
  public static final int                         SAVE_PUBLISHED         = 2;
  public static final int                         SAVE_TEMPLATE          = 3;
  public static final int                         SAVE_CANCEL_DRAFT      = 4;
  public static final int                         SAVE_NEW_PRODUCT       = 5;

  /**
   * Hover colours. Both are set in initialize from pb_SAVE's background and applied by
   * mouseEntered and mouseExited.
   */
  private Color                                   buttonHighlightBackground = null;

  private Color                                   buttonDefaultBackground = null;

  /**
   * Reminder shown on the save-new panel, between the product info fields and the description box.
   */
  private JLabel                                  st_SAVE_NEW_MODEL_HELP = new JLabel(
    "<html><body><font color=red face=\"Helvetica, Arial\" size=3><b>***</b>" +
    "<font size=1>Press Enter in Model/Part Number field before continuing</font></font></body></html>");

  //just for the progress bar
  private ProductSaveStatusPanel                  statusPanel            = null;
  //just for the template name
  private JPanel                                  templatePanel          = new JPanel();
  private JPanel                                  mainPanel              = new JPanel();

  /**
   * Created in initialize around mle_COMMENTS once that area has its length-limited document.
   */
  private JTextAreaCounter                        commentCounter         = null;

  private JPanel                                  saveNewPanel           = new JPanel();

  private DButton                                 pb_OK_SAVE_NEW         = new DButton(Str.getStr(STR_OK));
  private DButton                                 pb_PUBLISH             = new DButton(Str.getStr(STR_PUBLISH));
  private DButton                                 pb_SAVE                = new DButton("Save As Draft");
  private DButton                                 pb_CANCEL_DRAFT        = new DButton(Str.getStr(STR_CANCEL_DRAFT));
  private JLabel                                  st_TEMPLATE_NAME       = new JLabel(Str.getStr(STR_PLEASE_ENTER_TEMPLATE_NAME));
  private JLabel                                  st_COMMENTS            = new JLabel(Str.getStr(STR_COMMENT));

  /**
   * Prefilled in initialize with the product description, so the suggested template name starts as
   * the current description.
   */
  private JTextField                              ef_TEMPLATE_NAME       = new JTextField(
    new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254), "", 0);
  private DButton                                 pb_SAVE_AS_NEW         = new DButton(Str.getStr(STR_SAVE_AS_NEW_PRODUCT));

  private DButton                                 pb_SAVE_AS_TEMPLATE    = new DButton(Str.getStr(STR_SAVE_AS_TEMPLATE));
  private DButton                                 pb_CANCEL              = new DButton(Str.getStr(STR_CANCEL));
  private NoTabJTextArea                          mle_OLD_COMMENTS       = new NoTabJTextArea();

  private NoTabJTextArea                          mle_COMMENTS           = new NoTabJTextArea();
  private JPanel                                  commentPanel           = new JPanel();

  private JScrollPane                             commentScroll          = new JScrollPane(
    commentPanel);

  private JPanel                                  cancelPanel            = new JPanel();
  /**
   * Filled from the cancel type list. The selected entry is cast to TypeCancelRec when
   * pb_OK_CANCEL is pressed.
   */
  private JList                                   lb_CANCEL              = new JList<>(
    TypeList.getInstance().getTypeList(TypeList.TYPE_CANCEL));
  private JScrollPane                             scr_CANCEL             = new JScrollPane(lb_CANCEL);
  private DButton                                 pb_OK_CANCEL           = new DButton(Str.getStr(STR_OK));

  /**
   * Set just before dispose on each successful path; otherwise it stays SAVE_CANCEL.
   */
  private int                                     returnCode             = SAVE_CANCEL;
  private ProductInfoPanel                        saveNewInfoPanel       = new ProductInfoPanel();
  private JLabel                                  st_SAVE_NEW_DESCRIPTION = new JLabel("Description");
  private JTextArea                               mle_SAVE_NEW_DESCRIPTION = new JTextArea("");
  private JScrollPane                             scr_SAVE_NEW_DESCRIPTION = new JScrollPane(mle_SAVE_NEW_DESCRIPTION);
  private DButton                                 pb_SAVE_TEMPLATE_NOW   = new DButton(Str.getStr(STR_OK));
  /**
   * The draft being saved. The template and save-new paths temporarily point this at newDraft and
   * restore the original if saving fails.
   */
  private ProductDraft                            product                = null;
  private JLabel                                  st_IMAGE               = null;
  private ImageIcon                               wizardImage            = null;
  private String                                  comments               = null;
  /**
   * Snapshot of the comment history taken by saveComment, and the flag telling destroySavePanel
   * whether to restore that snapshot.
   */
  private String                                  commentsBeforeSave     = null;
  private boolean                                 commentAdded           = false;

  /**
   * Because the dialog is modal, setVisible(true) does not return until dispose, so the return
   * code is final when the constructor completes. mustSave disables the template, save-as-new and
   * cancel-draft choices after initialize has applied authority checks, leaving save, publish and
   * cancel.
   */
  public SaveProductDlg(AppDefaultWin parentWin, ProductDraft product, String comments, boolean mustSave) {
    super(parentWin, Str.getStr(STR_SAVE), true);
    this.product = product;
    this.comments = comments;
    initialize();
    if (mustSave) {
      pb_SAVE_AS_TEMPLATE.setEnabled(false);
      pb_SAVE_AS_NEW.setEnabled(false);
      pb_CANCEL_DRAFT.setEnabled(false);
    }
    setSize(495, 305);
    WinUtil.centerWindow(this);
    this.setVisible(true);
  }

  /**
   * Builds the components and wires the listeners. The new-comment box gets a budget of 1024
   * characters minus the length of the existing history; for example, a 900-character history
   * leaves 124 characters.
   */
  private void initialize() {
    int commentSize = 1024;
    String currentCommentStr = product.getOriginalComments();
    if (currentCommentStr != null) {
      commentSize -= currentCommentStr.length();
    }
    wizardImage = ImageSystem.getImageIcon(this, ImageSystem.SAVE_DOC);
    st_IMAGE = new JLabel(wizardImage);
    mle_SAVE_NEW_DESCRIPTION.setFont(pb_PUBLISH.getFont());
    mle_SAVE_NEW_DESCRIPTION.setWrapStyleWord(true);
    mle_SAVE_NEW_DESCRIPTION.setLineWrap(true);
    mle_OLD_COMMENTS.setEditable(false);
    mle_OLD_COMMENTS.setBackground(new Color(230, 230, 230));
    mle_OLD_COMMENTS.setFont(pb_PUBLISH.getFont());
    mle_COMMENTS.setFont(pb_PUBLISH.getFont());
    // The highlight colour is derived once from the default button background, so hovering only
    // lightens the button and mouseExited restores it exactly.
    buttonDefaultBackground = pb_SAVE.getBackground();
    buttonHighlightBackground = buttonDefaultBackground.brighter();
    saveNewInfoPanel.setBackground(this.getBackground());

    // When the draft's required work is a delete, the Publish label warns that publishing removes
    // the active product.
    if (product.getWorkRequired() == TypeList.WORKREQ_DELETE) {
      pb_PUBLISH.setText("Publish (Delete Active Product)");
    }

    mle_SAVE_NEW_DESCRIPTION.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, LENGTH_PRODDESC));
    mle_COMMENTS.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, commentSize));
    commentCounter = new JTextAreaCounter(mle_COMMENTS);
    // Publishing and cancelling a draft both require author authority for English.
    pb_PUBLISH.setEnabled(UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH));
    pb_CANCEL_DRAFT.setEnabled(UserSystem.hasAuthority(AUTH_AUTHOR, TypeList.LANGUAGE_ENGLISH));
    // OK stays disabled until valueChanged sees a cancel reason selected.
    pb_OK_CANCEL.setEnabled(false);
    lb_CANCEL.addListSelectionListener(this);
    pb_SAVE_TEMPLATE_NOW.addActionListener(this);
    pb_CANCEL.addActionListener(this);
    pb_PUBLISH.addActionListener(this);
    pb_CANCEL_DRAFT.addActionListener(this);
    pb_SAVE_AS_TEMPLATE.addActionListener(this);
    pb_SAVE_AS_NEW.addActionListener(this);
    pb_SAVE.addActionListener(this);

    pb_SAVE_AS_NEW.addMouseListener(this);
    pb_PUBLISH.addMouseListener(this);
    pb_CANCEL_DRAFT.addMouseListener(this);
    pb_SAVE_AS_TEMPLATE.addMouseListener(this);
    pb_SAVE.addMouseListener(this);

    pb_OK_CANCEL.addActionListener(this);
    pb_OK_SAVE_NEW.addActionListener(this);
    // Null layouts throughout: every position is set in doLayout.
    mainPanel.setLayout(null);
    templatePanel.setLayout(null);
    commentPanel.setLayout(new BorderLayout());
    commentPanel.add(mle_OLD_COMMENTS, BorderLayout.NORTH);
    commentPanel.add(mle_COMMENTS);
    cancelPanel.setLayout(null);
    cancelPanel.add(scr_CANCEL);
    cancelPanel.add(pb_OK_CANCEL);
    mainPanel.add(st_COMMENTS);
    mainPanel.add(commentScroll);
    mainPanel.add(commentCounter);
    mainPanel.add(pb_SAVE);
    mainPanel.add(pb_SAVE_AS_TEMPLATE);
    mainPanel.add(pb_SAVE_AS_NEW);
    mainPanel.add(pb_CANCEL_DRAFT);
    mainPanel.add(pb_PUBLISH);
    templatePanel.add(st_TEMPLATE_NAME);
    templatePanel.add(ef_TEMPLATE_NAME);
    templatePanel.add(pb_SAVE_TEMPLATE_NOW);
    saveNewPanel.setLayout(null);
    saveNewPanel.add(saveNewInfoPanel);
    saveNewPanel.add(st_SAVE_NEW_DESCRIPTION);
    saveNewPanel.add(st_SAVE_NEW_MODEL_HELP);
    saveNewPanel.add(scr_SAVE_NEW_DESCRIPTION);
    saveNewPanel.add(pb_OK_SAVE_NEW);
    this.getContentPane().setLayout(null);
    this.getContentPane().add(mainPanel);
    this.getContentPane().add(templatePanel);
    this.getContentPane().add(cancelPanel);
    this.getContentPane().add(saveNewPanel);
    this.getContentPane().add(pb_CANCEL);
    this.getContentPane().add(st_IMAGE);
    this.setResizable(false);
    // Only the main panel starts visible. The other panels are shown by actionPerformed.
    templatePanel.setVisible(false);
    cancelPanel.setVisible(false);
    saveNewPanel.setVisible(false);
    if (product.getOriginalComments() != null) {
      mle_OLD_COMMENTS.setText(product.getOriginalComments());
    }
    // The new-comment box starts with the draft's pending comment text.
    mle_COMMENTS.setText(product.getComment().toString());
    ef_TEMPLATE_NAME.setText(product.getDescription());
  }

  /**
   * Places everything by absolute bounds. Panels start 15 pixels right of the image and stop 90
   * pixels short of the bottom, with Cancel 68 pixels from the bottom. At 495x305 that gives
   * panels 215 high and Cancel at y 237.
   */
  public void doLayout() {
    Dimension size = this.getSize();
    int rowHeight = GUISystem.getRowHeight();
    int x = wizardImage.getImage().getWidth(this) + 15, y = 5;
    super.doLayout();
    st_IMAGE.setBounds( // wizard image
        5, (size.height - 40) / 2 - wizardImage.getImage().getHeight(this) / 2, // x,y
        wizardImage.getImage().getWidth(this), wizardImage.getImage().getHeight(this));
    // All panels, including a status panel during a save, share the same rectangle; visibility
    // decides which one shows.
    mainPanel.setBounds(x, 5, size.width - x - 5, size.height - 90);
    templatePanel.setBounds(x, 5, size.width - x - 5, size.height - 90);
    cancelPanel.setBounds(x, 5, size.width - x - 5, size.height - 90);
    saveNewPanel.setBounds(x, 5, size.width - x - 5, size.height - 90);
    if (statusPanel != null) {
      statusPanel.setBounds(x, 5, size.width - x - 5, size.height - 90);
    }
    pb_CANCEL.setBounds(x, size.height - 68, 80, 25);
    x = 0;
    y = 0;
    // The inner layouts use mainPanel's size, which templatePanel shares because its bounds are
    // identical.
    size = mainPanel.getSize();
    st_COMMENTS.setBounds(x, y, size.width, rowHeight);
    y += rowHeight;
    commentScroll.setBounds(x, y, size.width - 15, rowHeight * 5);
    y += rowHeight * 5;
    commentCounter.setBounds(x, y, size.width - 15, 14);
    y += 16;
    pb_SAVE.setBounds(x, y, 168, 25);
    pb_SAVE_AS_TEMPLATE.setBounds(x + 173, y, 168, 25);
    y += 28;
    pb_SAVE_AS_NEW.setBounds(x, y, 168, 25);
    pb_CANCEL_DRAFT.setBounds(x + 173, y, 168, 25);
    y += 28;
    pb_PUBLISH.setBounds(x, y, size.width - 16, 25);
    y += 28;
    x = 5;
    y = 5;
    st_TEMPLATE_NAME.setBounds(x, y, size.width - 15, rowHeight);
    y += rowHeight;
    ef_TEMPLATE_NAME.setBounds(x, y, size.width - 15, rowHeight);
    y += rowHeight + 5;
    pb_SAVE_TEMPLATE_NOW.setBounds(x, y, 80, 25);
    x = 5;
    y = 5;
    size = cancelPanel.getSize();
    scr_CANCEL.setBounds(x, y, size.width - x * 2, rowHeight * 10);
    y += rowHeight * 10;
    pb_OK_CANCEL.setBounds(x, y, 80, 24);
    x = 0;
    // Starting one row above zero shifts the info panel up, so its first row lies outside the
    // save-new panel's visible area.
    y = 0 - rowHeight;
    size = saveNewPanel.getSize();
    saveNewInfoPanel.setBounds(x, y, size.width - (x * 2), rowHeight * 6);
    y += (rowHeight * 6);
    st_SAVE_NEW_MODEL_HELP.setBounds(x, y, size.width - (x * 2), rowHeight * 2);
    y += (rowHeight * 2);
    st_SAVE_NEW_DESCRIPTION.setBounds(x, y, size.width - (x * 2), rowHeight * 1);
    y += (rowHeight * 1);
    scr_SAVE_NEW_DESCRIPTION.setBounds(x, y, size.width - (x * 2), rowHeight * 2);
    y += rowHeight * 2 + 5;
    pb_OK_SAVE_NEW.setBounds(x, y, 70, 25);
  }

  public int getReturnCode() {
    return returnCode;
  }

  /**
   * Dispatches by event source. Each save branch disposes only after its ProductSaver call returns
   * true.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == pb_CANCEL) {
      // From the main panel, Cancel closes the dialog. From any other panel, it returns to the
      // main panel.
      if (mainPanel.isVisible()) {
        returnCode = SAVE_CANCEL;
        this.dispose();
      }
      else {
        mainPanel.setVisible(true);
        templatePanel.setVisible(false);
        cancelPanel.setVisible(false);
        saveNewPanel.setVisible(false);
        this.validate();
      }
    }
    else if (e.getSource() == pb_SAVE) {
      // The check shows its own messages; when it returns false, nothing changes and the dialog
      // stays on the main panel.
      if (ProductSaveCheck.checkDraft(product, this)) {
        saveComment();
        createSavePanel();
        if (ProductSaver.saveDraft(product, statusPanel, UserSystem.getUserId())) {
          returnCode = SAVE_SAVED;
          dispose();
        }
        else {
          destroySavePanel();
        }
      }
    }
    else if (e.getSource() == pb_PUBLISH) {
      // Same sequence as saving a draft, but with the publish check and the publish call.
      if (ProductSaveCheck.checkPublish(product, this)) {
        saveComment();
        createSavePanel();
        if (ProductSaver.publishDraft(product, statusPanel, UserSystem.getUserId())) {
          returnCode = SAVE_PUBLISHED;
          dispose();
        }
        else {
          destroySavePanel();
        }
      }
    }
    else if (e.getSource() == pb_SAVE_AS_TEMPLATE) {
      // canSaveAsTemplate only chooses between opening the name panel and showing a message.
      if (canSaveAsTemplate()) {
        mainPanel.setVisible(false);
        templatePanel.setVisible(true);
        saveNewPanel.setVisible(false);
        cancelPanel.setVisible(false);
      }
      else {
        GUISystem.printBox(this, "Info",
          "Templates cannot have graphics or file attachments. Please remove any graphic and file attachment and try again");
      }
      this.validate();
    }
    else if (e.getSource() == pb_SAVE_TEMPLATE_NOW) {
      String newTitle = ef_TEMPLATE_NAME.getText();
      if (newTitle != null && newTitle.length() > 0) {
        // A copy is saved as the template so the edited draft itself is untouched. product points
        // at the copy so that saveComment and the saver act on it, and it is pointed back if the
        // save fails.
        newDraft = product.createNew(null);
        newDraft.setDescription(newTitle);
        newDraft.setTemplate(true);
        ProductDraft originalDraft = product;
        product = newDraft;
        saveComment();
        createSavePanel();
        if (ProductSaver.saveDraft(product, statusPanel, UserSystem.getUserId())) {
          returnCode = SAVE_TEMPLATE;
          // The template is registered only after a successful save, so a failed save leaves the
          // template list unchanged.
          ProductTemplateSystem.addTemplate(product);
          GUISystem.printBox(this, "Info", "A new Product Template is now available");
          dispose();
        }
        else {
          destroySavePanel();
          product = originalDraft;
        }
      }
      else {
        GUISystem.printBox(this, "Info", "Please supply the name for this template");
      }
    }
    else if (e.getSource() == pb_CANCEL_DRAFT) {
      mainPanel.setVisible(false);
      templatePanel.setVisible(false);
      saveNewPanel.setVisible(false);
      cancelPanel.setVisible(true);
      this.validate();
    }
    else if (e.getSource() == pb_OK_CANCEL) {
      // The cancel reason and today's stop date go straight onto the draft. This path does not
      // call saveComment, so the comment box text is not added to the history.
      TypeCancelRec cancelRec = (TypeCancelRec) lb_CANCEL.getSelectedValue();
      if (cancelRec != null) {
        product.setTypeCancelInd(cancelRec.getInd());
        product.setStopDate(new CDate(CDate.DATE_STAMP).today());
        createSavePanel();
        if (ProductSaver.saveDraft(product, statusPanel, UserSystem.getUserId())) {
          returnCode = SAVE_CANCEL_DRAFT;
          dispose();
        }
        else {
          destroySavePanel();
        }
      }
    }
    else if (e.getSource() == pb_SAVE_AS_NEW) {
      // Optionally saves the current draft before creating the copy. If that save fails, the main
      // panel returns and the save-new panel is not shown.
      boolean showSaveNewPanel = true;
      if (ProductSaveCheck.checkDraft(product, this)) {
        if (GUISystem.printBox(this, "Question",
          "Would you like to save the draft product information currently in the Product Editor?")) {
          saveComment();
          createSavePanel();
          if (!ProductSaver.saveDraft(product, statusPanel, UserSystem.getUserId())) {
            destroySavePanel();
            mainPanel.setVisible(true);
            showSaveNewPanel = false;
          }
        }
        if (showSaveNewPanel) {
          // Clears the rollback flag left by the save just completed, since that history is
          // already stored.
          commentAdded = false;
          mainPanel.setVisible(false);
          templatePanel.setVisible(false);
          saveNewPanel.setVisible(true);
          cancelPanel.setVisible(false);
          populateSaveNewPanel();
        }
      }
    }
    else if (e.getSource() == pb_OK_SAVE_NEW) {
      saveNewProduct();
    }
  }

  /**
   * Only entry and exit matter for hover highlighting, so the other mouse events do nothing.
   */
  public void mouseClicked(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  public void mouseReleased(MouseEvent e) {}

  /**
   * The cast holds because the mouse listener is registered only on DButtons.
   */
  public void mouseEntered(MouseEvent e) {
    ( (DButton) e.getSource()).setBackground(buttonHighlightBackground);
  }

  public void mouseExited(MouseEvent e) {
    ( (DButton) e.getSource()).setBackground(buttonDefaultBackground);
  }

  /**
   * A fresh status panel is created for each save. Cancel is disabled while it shows, and validate
   * lays out the new panel through doLayout.
   */
  private void createSavePanel() {
    statusPanel = new ProductSaveStatusPanel(product);
    this.getContentPane().add(statusPanel);
    mainPanel.setVisible(false);
    templatePanel.setVisible(false);
    cancelPanel.setVisible(false);
    saveNewPanel.setVisible(false);
    pb_CANCEL.setEnabled(false);
    this.validate();
  }

  /**
   * Undoes createSavePanel. If saveComment ran, it also restores the comment history captured
   * before the save, so a retry does not append the entry twice.
   */
  private void destroySavePanel() {
    this.getContentPane().remove(statusPanel);
    statusPanel = null;
    if (commentAdded) {
      product.setOriginalComments(commentsBeforeSave);
      commentAdded = false;
    }
    mainPanel.setVisible(true);
    pb_CANCEL.setEnabled(true);
    this.validate();
  }

  /**
   * Appends a stamped entry to the draft's comment history and clears the pending comment. Text
   * "Fixed price" becomes a newline, "On", the date, the user name and "wrote:", followed by the
   * text. Empty text records that the user saved without commenting. The prior history is kept
   * first for rollback.
   */
  private void saveComment() {
    String comment = mle_COMMENTS.getText();
    String date = new CDate(CDate.DATE_WW_DATETIME).today();
    commentsBeforeSave = product.getOriginalComments();
    commentAdded = true;
    //new comment for next time
    if (comment == null || comment.length() == 0) {
      comment = "\nOn " + date + " " + UserSystem.getUserName() + " " + "saved this product but made no comment\n";
    }
    else {
      comment = "\nOn " + date + " " + UserSystem.getUserName() + " wrote:\n" + comment;
    }
    if (product.getOriginalComments() != null) {
      product.setOriginalComments(product.getOriginalComments() + comment);
    }
    else {
      product.setOriginalComments(comment);
    }
    //reset here
    product.setComment("");
  } //saveComment.

  /**
   * Returns true for every product, so the template name panel always opens.
   */
  private boolean canSaveAsTemplate() {
    return true;
  }

  /**
   * Keeps OK enabled only while a cancel reason is selected.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (e.getSource() == lb_CANCEL) {
      pb_OK_CANCEL.setEnabled(lb_CANCEL.getSelectedValue() != null);
    }
  }

  /**
   * After a successful template or save-new, this returns the new draft rather than the one passed
   * to the constructor.
   */
  public ProductDraft getProduct() {
    return product;
  }

  // =========================================================================================
  // SAVE AS NEW ROUTINE
  private void populateSaveNewPanel() {
    // The copy is stamped with the current user and today's date as creator. The info panel then
    // edits the copy, and its description is prefilled for changing.
    newDraft = product.createNew(null);
    //set created by & created on for the new draft after creating "createNew"
    newDraft.setCreatedBy(UserSystem.getUserId());
    newDraft.setCreatedOn(new CDate(CDate.DATE_STAMP).today());
    newDraft.setDraftCreatedBy(UserSystem.getUserId());
    saveNewInfoPanel.setProduct(newDraft, true);
    mle_SAVE_NEW_DESCRIPTION.setText(newDraft.getDescription());
  }

  /**
   * Option products are keyed by part number, others by model. A missing value makes toString
   * throw NullPointerException, which is caught, shown as a message, and leaves model null so
   * nothing else runs.
   */
  private void saveNewProduct() {
    String model = null, originalModel = null;
    try {
      model = product.isOption() ? newDraft.getPartNumber().toString() : newDraft.getModel().toString();
    }
    catch (NullPointerException e1) {
      GUISystem.printBox(this, "Error", "Please enter a model/part number");
    }
    if (model != null) { //valid model/partnumber
      if (product.isOption()) { //get the information
        // The source product's model is kept so the new product can be linked to it as its base
        // model.
        originalModel = product.getPartNumber().toString();
      }
      else {
        if (product.getModel() != null) {
          originalModel = product.getModel().toString(); //save the original model, so you can link to it.
        }
      }
      // A present but empty model or part number gets a separate prompt at the end.
      if (model.length() > 0) {
        TypeCategoryRec modelParent = product.isOption() ? product.getSubCategory() : product.getMachine();
        String level = product.isOption() ? "partnum" : "model",
            parentName = product.isOption() ? "Sub Category" : "Machine",
            fieldName = product.isOption() ? "Part Number" : "Model";
        boolean duplicate = false;
        if (!duplicate) {
          //set the description
          newDraft.setDescription(mle_SAVE_NEW_DESCRIPTION.getText());
          if (ProductSaveCheck.checkDraft(newDraft, this)) {
            // The old draft is kept so it can be restored if the save fails.
            ProductDraft originalDraft = product;
            this.product = newDraft; //from here on the new draft is the product being saved
            // A base model is set only for non-option products that had a model.
            if ( (originalModel != null) && (!product.isOption())) { //set the base model on the base product
              product.setBaseModel(originalModel);
            }
            saveComment();
            createSavePanel();
            if (ProductSaver.saveDraft(product, statusPanel, UserSystem.getUserId())) {
              // On success, the original draft is released from checkout because the user
              // continues with the new product.
              originalDraft.setCheckedOutBy(null);
              returnCode = SAVE_NEW_PRODUCT;
              GUISystem.printBox(this, "Info", "A new Product Draft has been created");
              dispose();
            }
            else {
              destroySavePanel();
              this.product = originalDraft;
            }
          }
        }
        else {
          GUISystem.printBox(this, "Info", new StringBuffer(
            "<html><body><font size=2 face=\"Arial, Helvetica\">The ").append(fieldName).append(" (").append(
            model).append(") already exists under the ").append(parentName).append(" (").append(modelParent.toString()).
            append("). Please choose another ").
            append(fieldName).append("<br><br>The duplicate ").append(fieldName).append(
              " may be occurring because of a product which used to exist but was deleted.</font></body></html>").
            toString()
            );
        }
      }
      else {
        // Reached when the entered model or part number is an empty string.
        GUISystem.printBox("Info", "Please select a model/part number for this new product");
      }
    }
  }

}
