/*
 * A Swing panel for viewing and editing one product record, either an existing one passed to the
 * constructor or a new one built through a step-by-step popup wizard. start() registers the Close,
 * Save and Save As buttons with the parent window and then runs setEdit on a worker thread.
 * setEdit binds every field viewer to the shared prodRec and keeps a clone in origProdRec, which
 * Save As compares against. Field edits go through showPopUp to the PopUpDlg, and its callbacks in
 * popupAction write values back with savePopUpData. closePanel, shutdown and the Save button all
 * ask the user before saving changes.
 */
package com.ibm.nzna.projects.qit.product.prodedit;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.type.TypeBrandRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.app.WindowSystem;
import com.ibm.nzna.projects.qit.bookmark.AddBookmarkDlg;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.gui.ActionButton;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.projects.qit.gui.NavList;
import com.ibm.nzna.projects.qit.gui.NavPanel;
import com.ibm.nzna.projects.qit.gui.QuestPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpConst;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDlg;
import com.ibm.nzna.projects.qit.gui.popup.PopUpEntryField;
import com.ibm.nzna.projects.qit.gui.popup.PopUpListener;
import com.ibm.nzna.projects.qit.gui.popup.PopUpMLE;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.gui.popup.PopUpStatus;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductFieldViewer;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.projects.qit.product.prodmaint.ProdMaintPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.projects.qit.app.DataLengths;

/*
         Product window panel for edit and add
*/

public class ProdEditPanel extends JPanel
      implements ActionListener, PopUpListener, Runnable,
                 QuestPanel, PopUpConst, ProductConstants, AppConst {


   /**
    * Worker thread names; run() reads the current thread's name to pick its job, so these values
    * must stay distinct.
    */
   private static final String THREAD_SETEDIT         = "SE";
   private static final String THREAD_FINISHWIZ       = "FW";

   /**
    * Wizard position before the first real field; showPopUp maps it to the opening description
    * popup.
    */
   public static final int PRODFIELD_NEWPRODUCT       = -1;

   /**
    * Reaching this wizard position ends the wizard and starts the finishing thread instead of
    * showing another popup.
    */
   public static final int PRODFIELD_LAST = 8;

   private ProdEditNavPanel navPanel = null;
   private JScrollPane  viewScroll = null;
   /**
    * Scrolling list that holds the seven field viewers; each viewer is bound to prodRec in setEdit
    * and repainted after an edit made outside the wizard.
    */
   private NavList view = null;

   // Viewers

   private ProductFieldViewer view_PRODUCTNUMBER =
         new ProductFieldViewer(null,4);

   private ProductFieldViewer view_DESCRIPTION =
         new ProductFieldViewer(null,5);

   private ProductFieldViewer view_PRODUCTINFO =
         new ProductFieldViewer(null,1000);

   private ProductFieldViewer view_STATUS =
         new ProductFieldViewer(null,6);

   private ProductFieldViewer view_STATUSHISTORY =
         new ProductFieldViewer(null,8);

   private ProductFieldViewer view_LOCALE =
         new ProductFieldViewer(null,7);

   private ProductFieldViewer view_DATABASEINFO =
         new ProductFieldViewer(null,1001);

// button declarations
   private ActionButton pb_SAVE = null;
   private ActionButton pb_SAVEAS = null;
   private ActionButton pb_CLOSE  = null;

// pop up dialog
   private PopUpDlg popUpDlg = null;

// other window panels
   private QuestPanel previousPanel = null;

// Record
   private ProductRec prodRec = null;

// Copy of the product record as it was when set for edit
   private ProductRec origProdRec = null;

// Parent window
   private AppDefaultWin parentWin = null;

// flags
   private boolean unlocked = false;
   /**
    * Set to false in setEdit when the record is locked; while false, Save and field edits only
    * tell the user who holds the record.
    */
   private boolean allowEdit = true;
   private boolean onEdit = false;

   /**
    * Wizard step counter, used as the field number to show next; it starts at PRODFIELD_NEWPRODUCT
    * and goes up on each accepted popup and down on Back.
    */
   private int currentWizardField = 0;
   private boolean inWizard = false;

// Machine/Type maintenance panel
   private ProdMaintPanel prodMaintPanel = null;


   // Initialize the panel
   public boolean initialize() {
      Vector btnVector = new Vector(10);

      // The nav panel gets a reference to this panel; setEdit later passes it the same record.
      navPanel = new ProdEditNavPanel(this);

// view panels
      view = new NavList();
      viewScroll = new JScrollPane(view);

// init buttons

      pb_CLOSE  = new ActionButton(Str.getStr(STR_CLOSE),
            ImageSystem.getImageIcon(this,ImageSystem.CLOSE), Str.getStr(STR_CLOSE_THIS_PANEL));

      // The buttons are not placed on this panel; start() hands them to the parent window.
      pb_SAVE   = new ActionButton(Str.getStr(STR_SAVE),
            ImageSystem.getImageIcon(this,ImageSystem.SAVE),Str.getStr(733));

      pb_SAVEAS  = new ActionButton(Str.getStr(STR_SAVE_AS),
            ImageSystem.getImageIcon(this,ImageSystem.SAVE),Str.getStr(732));

      // Set action listeners
      pb_CLOSE.addActionListener(this);
      // All three buttons report to actionPerformed, which tells them apart by event source.
      pb_SAVE.addActionListener(this);

      pb_SAVEAS.addActionListener(this);


      // Now add to the view
      view.add(view_PRODUCTNUMBER);
      view.add(view_DESCRIPTION);
      view.add(view_PRODUCTINFO);
      view.add(view_STATUS);
      view.add(view_STATUSHISTORY);
      view.add(view_LOCALE);
      view.add(view_DATABASEINFO);

      // actually place the objects in place
      this.setLayout(new BorderLayout());
      // BorderLayout with no constraint puts the scroll pane in the center, so it fills the panel.
      this.add(viewScroll);

      return true;
   }

   public ImageIcon getIcon() {
      return ImageSystem.getImageIcon(this,ImageSystem.PRODUCT_SMALL);
   }

   /************************** Class methods **************************/

   public void setEdit(ProductRec prodRec) {
      // Any exception is logged and swallowed, so a failure part way through can leave the viewers
      // bound while origProdRec, allowEdit or onEdit keep older values.
      try {

         unlocked = false;

         // Set the pointer to the record
         this.prodRec = prodRec;
         // Every viewer points at the same record object, so later edits to prodRec show up on
         // repaint without being bound again.
         view_PRODUCTNUMBER.setProductRec(prodRec);
         view_DESCRIPTION.setProductRec(prodRec);
         view_PRODUCTINFO.setProductRec(prodRec);
         view_STATUS.setProductRec(prodRec);
         view_STATUSHISTORY.setProductRec(prodRec);
         view_DATABASEINFO.setProductRec(prodRec);
         view_LOCALE.setProductRec(prodRec);

         // This needs parentWin, which is only assigned in start(), so setEdit must not run before
         // start().
         setFocusButtonText();

         // The lock is read from the record passed in; setEdit() clears the lock first, so new
         // products can always be edited.
         allowEdit = !prodRec.isLocked();

         // Set the orig product record so we can save as a copy if need be and le
         // the original stay in tact
         origProdRec = (ProductRec)prodRec.clone();

         // Make sure that the has changed flag has not been set because the set product
         // functions have a tendency to mark it as changed and we need to make sure that
         // it stays unchanged if it was not already
         origProdRec.setHasChanged(false);
         // Clearing the flag here means a caller that wants the record marked dirty must set it
         // again after setEdit, as the finish-wizard thread and setEdit() do.
         prodRec.setHasChanged(false);

         // Update the nav panel
         navPanel.setEdit(prodRec);
         onEdit = true;
      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }

      // Revalidate to ensure the last set columns are there
      revalidate();
   }

   /**
    * Builds a blank product stamped with the current user id and date, binds it, then opens the
    * wizard at its first step.
    */
   public void setEdit() {
      try {

         // Set up a new product for edit
         prodRec = new ProductRec();
         // The status is set to NOCHANGE and then to INSERT, the same sequence prodSaveAs uses
         // before saving a record as new.
         prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
         prodRec.updateRecStatus(PersistentRec.REC_INSERT);
         prodRec.setFieldData(PRODFIELD_DBUSER,UserSystem.getUserId());
         prodRec.setFieldData(PRODFIELD_CHANGEDTIME,DateSystem.getDate(CDate.DATE_STAMP));
         prodRec.setLocked(false);
         prodRec.setHasChanged(true);

         // Call the other set edit function
         allowEdit = true;
         // This call resets the changed flag to false; the flag is set to true again when the
         // wizard finishes.
         setEdit(prodRec);


         // Now pop up the stuff for the wizard
         onEdit = false;
         // onEdit is cleared and inWizard set before the first popup, so popupAction treats the
         // popup answers as wizard steps.
         inWizard = true;
         currentWizardField = PRODFIELD_NEWPRODUCT;
         showPopUp(currentWizardField,WIZARD);

      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e);
      }
   }


   public NavPanel getDefaultNavPanel() {
      return navPanel;
   }

   /**
    * Registers the buttons with the enclosing window, then loads the record on a separate thread
    * so the caller does not wait on setEdit.
    */
   public void start() {
      // Set the parent and set up the buttons
      parentWin = GUISystem.getParentDefWin(this);
      parentWin.addActionComponent(this,pb_CLOSE);
      parentWin.addActionComponent(this,pb_SAVE);
      parentWin.addActionComponent(this,pb_SAVEAS);

      // run() sees this thread name and calls setEdit(prodRec) if a record was given, or setEdit()
      // to start a new-product wizard.
      new Thread(this,THREAD_SETEDIT).start();
   }

   /**
    * Returns false and leaves the panel in place when closePanel fails, for example when a save
    * was requested and did not succeed.
    */
   public boolean stop() {
      if(closePanel()) {
         removeAll();

         return true;
      } else {
         return false;
      }

   }

   /**
    * Unlike stop(), this only acts when there are unsaved changes; with no record or no changes it
    * returns true without calling the database.
    */
   public boolean shutdown() {
      boolean result = true;

      if(prodRec != null && prodRec.getHasChanged()) {
         boolean saveChanges = promptChanges();
         // saveToDatabase gets the user's answer, so a "no" still goes through it with false
         // rather than skipping the call.
         result = prodRec.saveToDatabase(saveChanges);
      }

      return result;
   }

   public JComponent getJComponent() {
      return this;
   }

   public boolean pasteText() {
      return false;
   }

   public boolean cutText() {
      return false;
   }

   public boolean copyText() {
      return false;
   }


   public void panelSelected() {
   }

   public void panelDeselected() {
   }


   public String getName() {
      return Str.getStr(STR_PRODUCT);
   }


   /**
    * bookmark Make the bookmark
    */
   public boolean bookmark() {
      // A product number of 0 means the record has no database id yet, so it cannot be bookmarked
      // and the user gets a message instead.
      if (prodRec.getProdInt() != 0) {
         Bookmark book = new Bookmark();
	     book.updateRecStatus(PersistentRec.REC_INSERT);
         book.setDescript(prodRec.getFieldData(PRODFIELD_DESCRIPTION).toString());
		 book.setObject(new Integer(prodRec.getProdInt()),BOOKMARK_PRODUCT);
         AddBookmarkDlg diag = new AddBookmarkDlg(GUISystem.getParentDefWin(this), book);
		 diag.dispose();
      } else {
		 GUISystem.printBox(GUISystem.getParentDefWin(this),Str.getStr(STR_INFO),Str.getStr(STR_CANNOT_BOOKMARK_DRAFTS));
	  }
      // Returns true in both branches, including when bookmarking was refused.
      return true;
   }


   // Refresh (un-needed)
   public void refresh() {

   }


   /*
     Threaded functions
   */
   public void run() {
      // The thread name set by start() or by popupAction decides which job runs.
      String runWhat = Thread.currentThread().getName();

      if(runWhat.equals(THREAD_SETEDIT)) {
         if(prodRec != null) {
            setEdit(prodRec);
         } else {
            setEdit();
         }
      } else if(runWhat.equals(THREAD_FINISHWIZ)) {
         try {

            // Set the edit
            inWizard = false;
            // Only a record still marked INSERT is rebound; otherwise the wizard flag is cleared
            // and nothing else happens.
            if(prodRec.getRecStatus() == PersistentRec.REC_INSERT) {
               setEdit(prodRec);
               // Set after setEdit, which clears the flag, so that closing the panel will still
               // prompt to save the new product.
               prodRec.setHasChanged(true);
               setFocusButtonText();
            }
         } catch (Exception e) {
             LogSystem.log(LogSystem.LOG_ALWAYS, e);
          }
      }
   }

   /**
    * Labels this panel's focus button in the parent window, using the product number when it is
    * set.
    */
   private void setFocusButtonText() {
      if(prodRec != null) {
         if(prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER)!=null) {
            parentWin.setFocusButtonText(this,(String)prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER));
         } else if(prodRec.getProdInt() != 0) {
            // With no product number but a database id, the label is a prefix string joined to the
            // id, for example "<prefix>-42" for id 42.
            parentWin.setFocusButtonText(this,
                                         Str.getStr(736) + "-" + prodRec.getProdInt());
         } else {
            if(prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER)!=null) {
               parentWin.setFocusButtonText(this,Str.getStr(736));
            }
         }
      }
   }

   /************************** pop up methods **************************/

   /**
    * showPopUp
    *
    * @param field int
    * @param mode int
    */
   private void showPopUp(int field, int mode) {
      // Exceptions, including a null machine record or a ClassCastException, are logged and no
      // popup is shown.
      try {
         initializePopUp();

         // Enable and disable respective buttons
         if(inWizard) {
            // Field 7 is the last wizard step, so Back and Finish are shown and Next is hidden.
            if(field == 7) {
               popUpDlg.showNextButton(false);
               popUpDlg.showBackButton(true);
               popUpDlg.showFinishButton(true);
            } else if(field <= 0) {
               popUpDlg.showNextButton(true);
               popUpDlg.showBackButton(false);
               popUpDlg.showFinishButton(false);
            } else {
               popUpDlg.showNextButton(true);
               popUpDlg.showBackButton(true);
               popUpDlg.showFinishButton(false);
            }
         }

         // Each case opens the popup kind for its field, preloads the record's current value and
         // marks it required; a field number with no case shows nothing.
         switch(field) {
            case PRODFIELD_NEWPRODUCT:
               showPopUp(-1,
                POPUP_DESCRIPT, Str.getStr(749), mode, Str.getStr(STR_NEW),
                Str.getStr(749), this);
               break;
            case PRODFIELD_BRAND:
               PopUpPanel brandPanel  = showPopUp(PRODFIELD_BRAND,POPUP_TYPELIST,
                             new Integer(2), mode, Str.getStr(STR_BRAND),
                             Str.getStr(747), this);
               brandPanel.setSelection( prodRec.getFieldData(PRODFIELD_BRAND));
               brandPanel.setRequired(true);
               break;
            case PRODFIELD_FAMILY:
               // A family list depends on the chosen brand, so without a brand the user only gets
               // an error box.
               if (prodRec.getFieldData(PRODFIELD_BRAND) == null) {
                  GUISystem.printBox(STR_ERROR,STR_MUST_SELECT_ITEM);
               } else {
                  // get the line of business IDs based on the brand
                  TypeBrandRec brec = (TypeBrandRec)prodRec.getFieldData(PRODFIELD_BRAND);
                  // The choices are the groups that Brands returns for the selected brand's index.
                  PopUpPanel lobPanel = showPopUp(PRODFIELD_FAMILY,POPUP_LIST,
                     Brands.groupsFromBrand(brec.getInd()), mode, Str.getStr(STR_FAMILY),
                     Str.getStr(748), this);
                  lobPanel.setSelection( prodRec.getFieldData(PRODFIELD_FAMILY));
                  lobPanel.setRequired(true);
               }
               break;
            case PRODFIELD_MACHINE:
               PopUpEntryField macLobPanel = null;
               // Options and machines share this field but use different labels and input rules:
               // options get only a length limit, machines get an upper-case mask with the machine
               // length.
               if (prodRec.isOption()) {
               macLobPanel = (PopUpEntryField)showPopUp(PRODFIELD_MACHINE,POPUP_ENTRYFIELD,
                             ((MachineRec)prodRec.getFieldData(PRODFIELD_MACHINE)).getMachine(),
                             mode, Str.getStr(335), Str.getStr(744), this);
               macLobPanel.setMaximumLength(DataLengths.LENGTH_OPTIONMACHINE);
               } else {
               macLobPanel = (PopUpEntryField)showPopUp(PRODFIELD_MACHINE,POPUP_ENTRYFIELD,
                             ((MachineRec)prodRec.getFieldData(PRODFIELD_MACHINE)).getMachine(),
                             mode, Str.getStr(STR_MACHINE), Str.getStr(745), this);
               macLobPanel.setFormat(MaskDocument.MASKTYPE_UPPER,DataLengths.LENGTH_MACHINE);
               }
               macLobPanel.setRequired(true);
               break;
            case PRODFIELD_MODEL:
               // Because the model field redirects here, an option's "model" popup is really the
               // machine popup.
               if (prodRec.isOption()) {
                  // options have no machine type, so show the machine field instead
                  showPopUp(PRODFIELD_MACHINE,mode);
               } else {
                  PopUpEntryField macTypePanel = (PopUpEntryField)showPopUp(PRODFIELD_MODEL,POPUP_ENTRYFIELD,
                                prodRec.getFieldData(PRODFIELD_MODEL), mode, Str.getStr(STR_MODEL),
                                Str.getStr(746), this);
                  macTypePanel.setFormat(MaskDocument.MASKTYPE_UPPER,DataLengths.LENGTH_MODEL);
                  macTypePanel.setRequired(true);
               }
               break;
            case PRODFIELD_PRODUCTNUMBER:
               PopUpEntryField prodNumPanel = null;
               if (prodRec.isOption()) {
                  prodNumPanel = (PopUpEntryField)showPopUp(PRODFIELD_PRODUCTNUMBER,POPUP_ENTRYFIELD,
                                prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), mode, Str.getStr(STR_PART_NUMBER),
                                Str.getStr(508), this);
               } else {
                  prodNumPanel = (PopUpEntryField)showPopUp(PRODFIELD_PRODUCTNUMBER,POPUP_ENTRYFIELD,
                                 prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER), mode, Str.getStr(STR_PRODUCT_NUMBER),
                                 Str.getStr(750), this);
               }
               // The product number is forced to upper case and capped at 8 characters for both
               // options and non-options.
               prodNumPanel.setFormat(MaskDocument.MASKTYPE_UPPER,8);
               prodNumPanel.setRequired(true);
               break;
            case PRODFIELD_DESCRIPTION:
               PopUpMLE descPanel = (PopUpMLE)showPopUp(PRODFIELD_DESCRIPTION,POPUP_MLE,
                              prodRec.getFieldData(PRODFIELD_DESCRIPTION), mode, Str.getStr(STR_DESCRIPTION),
                              Str.getStr(499), this);

               // The text area is filled directly from the record after the popup is built, so the
               // description shows its current value.
               JTextArea mle = descPanel.getMLE();
               descPanel.setMaximumLength(DataLengths.LENGTH_PRODDESC);
               mle.setText((String)prodRec.getFieldData(PRODFIELD_DESCRIPTION));
               descPanel.setRequired(true);
               break;
            case PRODFIELD_STATUS:
               PopUpStatus pops = (PopUpStatus)showPopUp(PRODFIELD_STATUS,
                                POPUP_STATUS, null, mode, Str.getStr(STR_DESCRIPTION),
                                Str.getStr(499), this);
               pops.setTypeStatus(2);
               // The popup gets a new StatusRec built from the record's status instead of the
               // record's own instance.
               pops.refreshData(new StatusRec((StatusRec)prodRec.getFieldData(PRODFIELD_STATUS)));
               pops.setRequired(true);
               break;
            case PRODFIELD_LOCALE:
               PopUpPanel locPanel = showPopUp(PRODFIELD_LOCALE, POPUP_LOCALE,
                           prodRec.getFieldData(PRODFIELD_LOCALE), mode, Str.getStr(STR_LOCALE),
                           Str.getStr(STR_LOCALE), this);
               locPanel.setRequired(true);
               break;

         }
      } catch(Exception e) {
          LogSystem.log(LogSystem.LOG_ALWAYS, e);
       }
   }

   /**
    * initializePopUp
    */
   public void initializePopUp() {
      // The dialog is created once, on first use, and reused for every later popup.
      if (popUpDlg == null) {
         popUpDlg = new PopUpDlg(GUISystem.getParentDefWin(this));
      }
   }

   /**
    * fieldNumber is not passed to refreshPopUp; the dialog only sees the other arguments.
    */
   public PopUpPanel showPopUp(int fieldNumber, int dataType, int height, Object data, int addEdit,
            String title, String toolMsg, PopUpListener listener) {

      return popUpDlg.refreshPopUp(dataType, height, data, addEdit, title, toolMsg, listener);
   }

   public PopUpPanel showPopUp(int dataType, int height, Object data, int addEdit,
            String title, String toolMsg, PopUpListener listener) {

      // Convenience overload that forwards everything with field number 0.
      return this.showPopUp(0, dataType, height, data, addEdit, title, toolMsg, listener);
   }



   /**
    * popupAction Implement the popup listener action.
    *
    * @param field int
    * @param popUpDlg PopUpDlg
    * @param action int
    * @param data Object
    */
   public void popupAction(int field, PopUpDlg popUpDlg, int action, Object data) {
      // Actions 0, 1 and 3 accept a value, 2 cancels and 4 goes back; any other action is ignored.
      try {
         switch(action) {
            case 0:
            case 1:
            case 3:
               // A null value is neither saved nor advanced, so the wizard stays on the same
               // popup.
               if(data != null) {
                  savePopUpData(field,data);
                  if(inWizard) {
                     // Example for an option: accepting step 2 makes it 3, which is then moved to
                     // 4; for a non-option step 3 is shown normally.
                     currentWizardField += 1;

                     // Skip machine type field for options
                     if(prodRec.isOption() && currentWizardField == 3) {
                        currentWizardField = 4;
                     }

                     // After step 7 the counter reaches 8 and the record is finished on a new
                     // thread rather than in this callback.
                     if(currentWizardField == PRODFIELD_LAST) {
                        // Launch a thread to finish the wizard
                        new Thread(this,THREAD_FINISHWIZ).start();
                     } else {
                        showPopUp(currentWizardField,WIZARD);
                     }
                  } else {
                     // Outside the wizard, saving field 0 opens the family popup next, so both are
                     // chosen together.
                     if(field == 0) {
                        showPopUp(PRODFIELD_FAMILY,POPUP);
                     }
                     // Repaint all the viewers
                     view_PRODUCTNUMBER.repaint();
                     view_DESCRIPTION.repaint();
                     view_PRODUCTINFO.repaint();
                     view_STATUS.repaint();
                     view_STATUSHISTORY.repaint();
                     view_LOCALE.repaint();
                     view_DATABASEINFO.repaint();
                     revalidate();
                  }
               }
               break;
            case 2:

               // If in wizard then cancel and go out
               if(inWizard && currentWizardField == 7) {
                  // Cancelling on the last wizard step still saves the data passed with the
                  // cancel.
                  savePopUpData(field,data);
               } else if(inWizard && prodRec.getRecStatus() == PersistentRec.REC_INSERT) {
                  // Cancelling earlier in the wizard of a record that is still an insert closes
                  // the panel, which prompts to save if anything changed.
                  closePanel();
               }
               // Every cancel leaves wizard mode, so later popup answers are treated as single
               // field edits.
               inWizard = false;

               break;
            case 4:
               if(inWizard) {
                  // Mirror of the forward skip: for an option, going back from 4 gives 3, which is
                  // moved to 2.
                  currentWizardField -= 1;

                  // Skip machine type field for options
                  if(prodRec.isOption() && currentWizardField == 3) {
                     currentWizardField = 2;
                  }

                  // Back from the first step is clamped to 0, so the start step -1 is never shown
                  // again.
                  if(currentWizardField < 0) {
                     currentWizardField = 0;
                  }
                  showPopUp(currentWizardField,WIZARD);
               }
               break;
         }
       } catch (Exception e) { // catch whatever
            LogSystem.log(LogSystem.LOG_ALWAYS,
                          "popUpAction ( "+field+", popUpDlg, "+action+", data )" );
            LogSystem.log(LogSystem.LOG_ALWAYS, e);
       }
   }


   // Save the pop up data in the product record
   public void savePopUpData(int i,Object data) {
      try {

         // The record's status is set to UPDATE after every stored value; prodSaveAs and setEdit()
         // set INSERT when a new record is needed.
         prodRec.setFieldData(i, data);
         prodRec.updateRecStatus(PersistentRec.REC_UPDATE);
         // Marks the record dirty so Save, closePanel and shutdown will prompt.
         prodRec.setHasChanged(true);

         revalidate();
      } catch(Exception e) {
          LogSystem.log(LogSystem.LOG_ALWAYS, e);
       }
   }



   /************************* Private methods **************************/

   /**
    * closePanel
    *
    * @return boolean
    */
   private boolean closePanel() {
      // Returns whether the panel may close: true after a successful save or when nothing changed,
      // false when a requested save fails.
      if(prodRec.getHasChanged()) {
         boolean saveChanges = promptChanges();
         unlocked = false;
         // The save flag is the user's answer; when the call succeeds, the maintenance list is
         // refreshed.
         if(prodRec.saveToDatabase(saveChanges)) {
            // refresh the prod maint list in case this was an add and so we
            // can see the new models
            refreshProdMaintMachList();
            unlocked = true;
         }

      } else {
         // An unchanged record still goes through saveToDatabase with false, and closing is always
         // allowed.
         prodRec.saveToDatabase(false);
         unlocked = true;
      }
      return unlocked;
   }

   // Function to refresh the model data in prod maint
   private void refreshProdMaintMachList() {
      // The maintenance panel is looked up by name once and cached; if it is not open, nothing is
      // refreshed.
      if(prodMaintPanel == null) {
         prodMaintPanel = (ProdMaintPanel)WindowSystem.findQuestPanel("PRODMAINT");
      }

      if(prodMaintPanel != null) {
         prodMaintPanel.refreshModels();
      }
   }


   /**
    * Returns the user's yes or no to the question box; callers pass it on as the save flag.
    */
   public boolean promptChanges() {
      return GUISystem.printBox(STR_QUESTION,
                  737);
   }

   /*********************se Action listeners *****************************/

   public void actionPerformed(ActionEvent e) {
      try {
         // Close passes the maintenance panel, which may be null, to the parent window along with
         // this panel.
         if(pb_CLOSE == e.getSource()) {
            if(prodMaintPanel == null) {
               prodMaintPanel = (ProdMaintPanel)WindowSystem.findQuestPanel("PRODMAINT");
            }
            GUISystem.getParentDefWin(this).closePanel(this, prodMaintPanel);
         } else if (pb_SAVE == e.getSource()) {
           // Save works only on an unlocked record; a locked record gets a message naming the user
           // shown in the record's user field.
           if (allowEdit) {
				unlocked = true;
               // An unchanged record is not saved, and a "no" answer leaves it dirty.
               if(prodRec.getHasChanged()) {
                  boolean saveChanges = promptChanges();
                  if(saveChanges && prodRec.saveToDatabase(true)) {
                     // set the saved by and activeDate
                     prodRec.setFieldData(PRODFIELD_DBUSER, UserSystem.getUserId());
                     // Saved-by and time are refreshed in memory after a successful save.
                     prodRec.setFieldData(PRODFIELD_CHANGEDTIME, DateSystem.getDate(CDate.DATE_STAMP));
					 refreshProdMaintMachList();
					 // Cleared after the setFieldData calls, which can mark the record as changed
					 // again.
					 prodRec.setHasChanged(false);
	 			    invalidate();
				    revalidate();
                  }
               }
           } else {
               if (prodRec != null) {
                  GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(735) + " " + prodRec.getFieldData(PRODFIELD_PRETTYDBUSER));
               }
			}
         } else if (pb_SAVEAS == e.getSource()) {

         // An unchanged record goes to the Save As dialog as a clone; a changed one is validated
         // and saved as new here.
         if (prodRec.getHasChanged() == false) {
            new ProdSaveAsDlg(GUISystem.getParentDefWin(this),(ProductRec)prodRec.clone());
         } else {
            prodSaveAs();
         }
         } else if(e.getSource() instanceof DButton) {
            DButton panel = (DButton)e.getSource();
            // A field button is mapped back to its field id through its label text; a negative id
            // means no match and nothing opens.
            int prodField = prodRec.getIdFromFieldDescription(panel.getText());
            if (allowEdit) {
               if (prodField >= 0) {
                  showPopUp(prodField,POPUP);
               }
            } else {
               if (prodRec != null) {
                  LogSystem.log(LogSystem.LOG_ALWAYS, "Telling user Product Locked when they tried to EDIT A FIELD");
                  GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(735) + " " + prodRec.getFieldData(PRODFIELD_PRETTYDBUSER));
               }
            }
         }

      } catch (Exception ex) {
          LogSystem.log(LogSystem.LOG_ALWAYS, ex);
       }
   }

   /**
    * prodSaveAs
    */
   private void prodSaveAs() {
      String msgText = null;
      // brand holds the product number field, and the checks below run in this order, so only the
      // first failure is reported.
      String brand = (String)prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER);
      String mac = ((MachineRec)prodRec.getFieldData(PRODFIELD_MACHINE)).getMachine();
      String type = (String)prodRec.getFieldData(PRODFIELD_MODEL);
      String desc = (String)prodRec.getFieldData(PRODFIELD_DESCRIPTION);
      StatusRec status = (StatusRec)prodRec.getFieldData(PRODFIELD_STATUS);

      // Check if the fields are set within the product rec
      if(brand == null || brand.length() == 0) {
         // Example: a non-option with machine "12" fails the length-4 check, while an option only
         // needs a machine that is not null.
         msgText = Str.getStr(739);
      } else if (!prodRec.isOption() &&
            (mac == null || mac.length() < 4)) {
         msgText = Str.getStr(STR_MUST_ENTER_MACHINE);
      } else if (prodRec.isOption() && mac == null){
         msgText = Str.getStr(STR_MUST_ENTER_MACHINE);
      } else if (!prodRec.isOption() &&
            (type == null || type.length() < 3)) {
         msgText = Str.getStr(STR_MUST_ENTER_MODEL);
      } else if (desc == null || desc.length() < 1) {
         msgText = Str.getStr(742);
      } else if (status == null) {
         msgText = Str.getStr(STR_MUST_SELECT_ITEM);
      } else {
         // Make sure the key fields really differ from the original record
         boolean revalidate = false;

         // Get the orig product record's attributes
         String origBrand = (String)origProdRec.getFieldData(PRODFIELD_PRODUCTNUMBER);
         // Original values come from the clone taken in setEdit, so they reflect the record as
         // loaded, not as last saved.
         String origMac = ((MachineRec)origProdRec.getFieldData(PRODFIELD_MACHINE)).getMachine();
         String origType = (String)origProdRec.getFieldData(PRODFIELD_MODEL);


         // A non-option needs a new product number and a changed machine or model; for example, a
         // new number with the same machine and model is refused.
         if (!prodRec.isOption()) {
         if (brand.equals(origBrand)) {
            msgText = Str.getStr(743); // must make a change
         } else if (mac.equals(origMac) && type.equals(origType)) {
            msgText = Str.getStr(743); // must make a change
         } else {
            revalidate = true;
         }

         } else {
            // An option only needs its product number to differ from the original.
            if (brand.equals(origBrand)) {
               msgText = Str.getStr(743); // must make a change
            } else {
               revalidate = true;
            }
         }

         if (revalidate) {
            // Switching to INSERT makes the save create a new row from the edited values instead
            // of updating the original.
            prodRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
            prodRec.updateRecStatus(PersistentRec.REC_INSERT);

            if (prodRec.saveToDatabase(true)) {
               // The original record is passed to saveToDatabase with false once the new copy is
               // saved.
               origProdRec.saveToDatabase(false);

               // Now refresh the product maintenance panel
               // refresh the prod maint list in case this was an add and so we
               // can see the new models
               refreshProdMaintMachList();

               // Also set the lock so that it reflects the product changes
               ProductRec.setProductLock(prodRec.getProdInt(),true,UserSystem.getUserId());
               // The lock moves to the new product: it is locked for this user and the original is
               // released.
               ProductRec.setProductLock(origProdRec.getProdInt(),false,UserSystem.getUserId());
               // Now display a message with the new product number
               GUISystem.printBox(Str.getStr(STR_INFO), Str.getStr(738)+": " + prodRec.getFieldData(PRODFIELD_PRODUCTNUMBER));

               // change ownership
               prodRec.setFieldData(PRODFIELD_DBUSER, UserSystem.getUserId());
               prodRec.setFieldData(PRODFIELD_CHANGEDTIME, DateSystem.getDate(CDate.DATE_STAMP));
               // setEdit rebinds the new record and takes a fresh clone, so a later Save As
               // compares against this copy.
               setEdit(prodRec);
               prodRec.setHasChanged(false);
            }
         }
      }
      // Any validation or "must make a change" message is shown here as a single error box.
      if (msgText != null) {
          GUISystem.printBox(Str.getStr(STR_ERROR),msgText);
      }
   }

   /**
    * equals
    *
    * @param comparison Object
    * @return boolean
    */
   public boolean equals(Object comparison) {
      // A String matches when it is this product's id in decimal, for example "123" for id 123;
      // any other object uses the default identity check.
      if (comparison instanceof String) {
         return ((String)comparison).equals(""+prodRec.getProdInt());
      } else {
         return super.equals(comparison);
      }
   }

   /**
    * ProdEditPanel
    *
    * @param previousPanel QuestPanel
    */
   public ProdEditPanel(QuestPanel previousPanel) {
      // No record is set, so run() starts the new-product wizard through setEdit().
      this.previousPanel = previousPanel;
   }

   /**
    * ProdEditPanel
    *
    * @param previousPanel QuestPanel
    * @param prodRec ProductRec
    */
   public ProdEditPanel(QuestPanel previousPanel,ProductRec prodRec) {
      // With a record set, run() opens it for editing instead of starting the wizard.
      this.prodRec = prodRec;
      this.previousPanel = previousPanel;
   }

}
