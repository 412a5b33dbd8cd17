/*
 * Modal dialog that copies an existing product record into a new one and inserts it under a
 * different product number. The constructor clones the given record, builds the controls through
 * ProdSaveAsDlgGUI, fills them from the original and blocks while shown. Save, Save New and Enter
 * in a text field all run saveData, which validates the fields and writes them into the clone,
 * then saveProduct, which inserts it. After each successful insert the saved record becomes the
 * new baseline, so repeated Save New must keep changing the number. Option records relabel the
 * fields, drop the model and skip the machine and model checks.
 */
package com.ibm.nzna.projects.qit.product.prodedit;

import com.ibm.nzna.projects.common.quest.status.Status;
import com.ibm.nzna.projects.common.quest.type.TypeStatusRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.StatusRec;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.popup.PopUpConst;
import com.ibm.nzna.projects.qit.gui.popup.PopUpDlg;
import com.ibm.nzna.projects.qit.gui.popup.PopUpListener;
import com.ibm.nzna.projects.qit.gui.popup.PopUpPanel;
import com.ibm.nzna.projects.qit.product.MachineRec;
import com.ibm.nzna.projects.qit.product.ProductConstants;
import com.ibm.nzna.projects.qit.product.ProductRec;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JDialog;
import javax.swing.JTextField;
import com.ibm.nzna.shared.pom.PersistentRec;
import com.ibm.nzna.projects.qit.app.DataLengths;

public class ProdSaveAsDlg extends JDialog implements PopUpConst, ProductConstants, FocusListener,
                                                      ActionListener, PopUpListener, AppConst
{
   //gui fields
   private ProdSaveAsDlgGUI gui = null;

   //records
   private ProductRec oldProdRec = null;
   /**
    * Clone of the original that the form edits and inserts; oldProdRec stays the baseline that the
    * new number, machine and model are compared against.
    */
   private ProductRec newProdRec = null;

   /**
    * Created on first use by initializePopUp and reused for later popups; showPopUp needs it to
    * exist.
    */
   private PopUpDlg popUpDlg = null;

   /**
    * Must run after createControls, since it reads gui and needs the status list already filled so
    * the original status can be selected.
    */
   public void windowDoneInit()
   {
      //refresh values
      refreshData();
      gui.ef_PRODNUM.requestFocus();
   }


   /**
    * Copies the original's fields into the form; the status row and its date are set only when the
    * record has a status, otherwise the list keeps no selection.
    */
   private void refreshData()
   {
      if (oldProdRec != null)
      {
         StatusRec statusRec = (StatusRec)oldProdRec.getFieldData(PRODFIELD_STATUS);
         gui.ef_PRODNUM.setText((String)oldProdRec.getFieldData(PRODFIELD_PRODUCTNUMBER));
         gui.ef_MACHINE.setText(((MachineRec)oldProdRec.getFieldData(PRODFIELD_MACHINE)).getMachine());
         gui.ef_MODEL.setText((String)oldProdRec.getFieldData(PRODFIELD_MODEL));
         gui.mle_DESCRIPT.setText((String)oldProdRec.getFieldData(PRODFIELD_DESCRIPTION));
         if (statusRec != null)
         {
            gui.cnr_STATUS.setSelectedValue(statusRec.getTypeStatus(), true);
            gui.ef_STATUSDATE.setText(statusRec.getDate());
         }
      }
   }

   public ProdSaveAsDlg(Frame parent, ProductRec prodRec)
   {
      // Modal, so setVisible at the end blocks until the dialog is disposed and the constructor
      // returns only then.
      super(parent, Str.getStr(STR_SAVE_AS), true);

      oldProdRec = prodRec;

      setResizable(false);
      // Cloned before the controls are built so every save edits this copy and not the record
      // passed in.
      newProdRec = (ProductRec)oldProdRec.clone();
      createControls();
      windowDoneInit();
      setSize(320, 270);
      WinUtil.centerChildInParent(this, parent);
      setVisible(true);
   }

   public void createControls()
   {
      gui = new ProdSaveAsDlgGUI(this.getContentPane());
      // Null layout because layoutControls places every control with absolute bounds inside the
      // fixed 320 by 270 dialog.
      getContentPane().setLayout(null);
      gui.createControls();

      //add listeners
      gui.pb_COUNTRY.addActionListener(this);
      gui.pb_SAVENEW.addActionListener(this);
      gui.pb_SAVE.addActionListener(this);
      gui.pb_CANCEL.addActionListener(this);
      ///////////////textfields///////////////////////////////
      gui.ef_PRODNUM.addActionListener(this);
      gui.ef_MACHINE.addActionListener(this);
      gui.ef_STATUSDATE.addActionListener(this);
      gui.ef_MODEL.addActionListener(this);
      gui.ef_MODEL.addFocusListener(this);
      gui.ef_MACHINE.addFocusListener(this);

      // Options get a part-number label, their own length caps for machine and description, and no
      // model row; hiding st_MODEL also makes layoutControls skip that row so the rows below move
      // up.
      if (oldProdRec.isOption()) //option
      {
         gui.st_PRODUCTNUMBER.setText(Str.getStr(STR_PART_NUMBER));
         gui.st_MACHINETYPE.setText(Str.getStr(335));
         gui.ef_MACHINE.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_OPTIONMACHINE));

         gui.mle_DESCRIPT.setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, DataLengths.LENGTH_OPTIONDESC));

         //options have no model
         gui.st_MODEL.setVisible(false);
         gui.ef_MODEL.setVisible(false);
      }
      // Fills the status list here, before windowDoneInit tries to select the original status in
      // it.
      refreshList();
   }

   public void doLayout()
   {
      // Size is read before the superclass layout and passed on so the GUI helper can place
      // controls by hand.
      Dimension d = getSize();
      super.doLayout();
      gui.layoutControls(d.width, d.height);
   }

   private void refreshList()
   {
      //status list
      Status.refreshList(gui.cnr_STATUS, Status.STATUS_PRODUCT);
   }

   /**
    * Save closes the dialog and reports success only when both validation and insert succeed; Save
    * New and Enter in a text field keep it open for another copy, and Enter first rebuilds the
    * product number from machine and model.
    */
   public void actionPerformed(ActionEvent evt)
   {
      if (evt.getSource() instanceof DButton)
      {
         DButton source = (DButton)evt.getSource();
         if (gui.pb_CANCEL == source)
         {
            dispose();
         }
         else if (gui.pb_COUNTRY == source)
         {
            initializePopUp();
            // Opens the locale popup on the clone's locale data through the seven-argument
            // overload, with this dialog as the callback.
            showPopUp(PRODFIELD_LOCALE, POPUP_LOCALE, newProdRec.getFieldData(PRODFIELD_LOCALE),
                      POPUP, Str.getStr(STR_LOCALE), Str.getStr(STR_LOCALE), this).setRequired(true);
         }
         else if (gui.pb_SAVE == source)
         {
            if (saveData())
            {
               if (saveProduct())
               {
                  dispose();
                  GUISystem.printBox(STR_INFO, 752);
               }
            }
         }
         else if (gui.pb_SAVENEW == source)
         {
            if (saveData())
            {
               saveProduct();
            }
         }
      }
      else if (evt.getSource() instanceof JTextField)
      {
         autoSetProductNumber();
         if (saveData())
         {
            saveProduct();
         }
      }
   }

   /**
    * Validates the form and, only if every field passes, writes it into newProdRec; returns false
    * after colouring the first failing label red and focusing its field.
    */
   private boolean saveData()
   {
      boolean ret = false;
      TypeStatusRec status = null;
      Component stopcomp = null;

      //retrieve all the individual data from the text fields
      String prodnum  = gui.ef_PRODNUM.getText();
      String machine  = gui.ef_MACHINE.getText();
      String descript = gui.mle_DESCRIPT.getText();
      String model    = gui.ef_MODEL.getText();
      status = (TypeStatusRec)gui.cnr_STATUS.getSelectedValue();
      String statusdate = gui.ef_STATUSDATE.getText();

      // Labels are reset to black first so a field fixed since the last attempt loses its red
      // mark.
      gui.st_DESCRIPTION.setForeground(Color.black);
      gui.st_PRODUCTNUMBER.setForeground(Color.black);
      gui.st_STATUS.setForeground(Color.black);
      gui.st_STATUSDATE.setForeground(Color.black);
      gui.st_MODEL.setForeground(Color.black);
      if (gui.st_MACHINETYPE != null) { gui.st_MACHINETYPE.setForeground(Color.black); }

      //purpose of this is to give the user a clue which field has a problem
      if (prodnum == null || prodnum.length() == 0)
      {
         // Checks run in form order and stop at the first failure: product number non-empty,
         // machine at least 4 and model at least 3 characters (both skipped for options),
         // description non-empty, a status selected and a date of at least 10 characters; a
         // 3-character machine flags the machine label even if later fields are also empty.
         stopcomp = gui.st_PRODUCTNUMBER;
      }
      else if ((machine == null || machine.length() < 4) && !newProdRec.isOption())
      {
         stopcomp = gui.st_MACHINETYPE;
      }
      else if ((model == null || model.length() < 3) && !newProdRec.isOption())
      {
         stopcomp = gui.st_MODEL;
      }
      else if (descript == null || descript.length() < 1)
      {
         stopcomp = gui.st_DESCRIPTION;
      }
      else if (status == null)
      {
         stopcomp = gui.st_STATUS;
      }
      else if (statusdate == null || statusdate.length() < 10)
      {
         stopcomp = gui.st_STATUSDATE;
      }

      if (stopcomp == null) //okay so far
      {
         String oldprodnum = (String)oldProdRec.getFieldData(PRODFIELD_PRODUCTNUMBER);
         String oldmachine = ((MachineRec)oldProdRec.getFieldData(PRODFIELD_MACHINE)).getMachine();
         String oldmodel   = (String)oldProdRec.getFieldData(PRODFIELD_MODEL);

         // The record is filled before the difference check below, so newProdRec carries the typed
         // values even when that check then rejects them.
         newProdRec.setFieldData(PRODFIELD_PRODUCTNUMBER, prodnum);
         newProdRec.setFieldData(PRODFIELD_DESCRIPTION, descript);
         newProdRec.setFieldData(PRODFIELD_MACHINE, machine);
         newProdRec.setFieldData(PRODFIELD_MODEL, model);
         newProdRec.setFieldData(PRODFIELD_STATUS, new StatusRec(status.getInd(), statusdate));

         //update the record status
         newProdRec.updateRecStatus(PersistentRec.REC_NOCHANGE);
         // Set to no-change and then to insert, in that order, so the copy is flagged as a new
         // record rather than keeping the status it was cloned with.
         newProdRec.updateRecStatus(PersistentRec.REC_INSERT);

         //the product number, or machine and model, must differ from the original
         if (prodnum.equals(oldprodnum))
         {
            // A copy must have a new product number; for non-options a matching machine and model
            // pair is rejected even with a new number, flagging the model label, while options
            // pass once the number differs.
            stopcomp = gui.st_PRODUCTNUMBER;
         }
         else if (machine.equals(oldmachine) && model.equals(oldmodel))
         {
            if (!newProdRec.isOption())
            { stopcomp = gui.st_MODEL; }
         }
      }

      if (stopcomp != null)  //something isnt valid
      {
         // The failing label turns red and its field gets focus, matched by identity against each
         // label.
         stopcomp.setForeground(Color.red);
         if (stopcomp == gui.st_DESCRIPTION)
         {
            gui.mle_DESCRIPT.requestFocus();
         }
         else if (stopcomp == gui.st_PRODUCTNUMBER)
         {
            gui.ef_PRODNUM.requestFocus();
         }
         else if (stopcomp == gui.st_MACHINETYPE)
         {
            gui.ef_MACHINE.requestFocus();
         }
         else if (stopcomp == gui.st_MODEL)
         {
            gui.ef_MODEL.requestFocus();
         }
         else if (stopcomp == gui.st_STATUS)
         {
            gui.cnr_STATUS.requestFocus();
         }
         else if (stopcomp == gui.st_STATUSDATE)
         {
            gui.ef_STATUSDATE.requestFocus();
         }
      }
      else
      {
         ret = true;
      }

      return ret;
   }


    //callback from all popups
    public void popupAction(int type, PopUpDlg popupDlg, int buttonPressed, Object data)
    {
        //enabling app again
        getContentPane().setEnabled(true);
    }

   public void focusGained(FocusEvent fEvt) {}
   /**
    * Leaving machine or model on a non-option rebuilds the product number from them, so it follows
    * what was typed without pressing Enter.
    */
   public void focusLost(FocusEvent fEvt)
   {
      if (!oldProdRec.isOption() && (fEvt.getSource() == gui.ef_MACHINE || fEvt.getSource() == gui.ef_MODEL))
      {
         autoSetProductNumber();
      }
   }

   /**
    * Inserts newProdRec and on success replaces the baseline with a clone of it, so the next Save
    * New must differ from the record just saved rather than the first one; the title shows
    * progress, then the saved number, and falls back to the plain title on failure.
    */
   private boolean saveProduct()
   {
      boolean ret = false;

      setTitle(Str.getStr(STR_SAVE_AS) + " " + Str.getStr(STR_SAVING));
      if (newProdRec.saveToDatabase(true))
      {
         oldProdRec = null;
         oldProdRec = (ProductRec)newProdRec.clone();
         getContentPane().setEnabled(true);

         //change focus to machinetype
         gui.ef_MACHINE.requestFocus();
         setTitle(Str.getStr(STR_SAVE_AS) + " " + Str.getStr(752) + "(" + newProdRec.getFieldData(PRODFIELD_PRODUCTNUMBER) + ")");
         ret = true;
      }
      else
      {
         //something went wrong
         setTitle(Str.getStr(STR_SAVE_AS));
      }

      return ret;
   }

   /**
    * Builds the product number as machine, dash, model, so ABCD and 123 give ABCD-123; nothing
    * changes for options or when either field is empty.
    */
   private void autoSetProductNumber()
   {
      String num = null;

      if (!oldProdRec.isOption())
      {
         num = gui.ef_MACHINE.getText();
         if (num != null && num.length() > 0)
         {
            String model = gui.ef_MODEL.getText();
            if (model != null && model.length() > 0)
            {
               num = num + "-" + model;
               gui.ef_PRODNUM.setText(num);
            }
         }
      }
   }

   /**
    * Creates the shared popup once, owned by the window GUISystem finds for this dialog; must be
    * called before showPopUp.
    */
   public void initializePopUp()
   {
      if (popUpDlg == null)
      {
         popUpDlg = new PopUpDlg(GUISystem.getParentDefWin(this));
      }
   }

   /**
    * Hands every argument except popType to the popup's refreshPopUp and returns its panel;
    * popUpDlg must already exist.
    */
   public PopUpPanel showPopUp(int popType, int type, int dlgAction, Object data, int numSelection,
                               String listLabel, String uLabel, PopUpListener callBack)
   {
         return popUpDlg.refreshPopUp(type, dlgAction, data, numSelection, listLabel, uLabel, callBack);
   }

   public PopUpPanel showPopUp(int type, int dlgAction, Object data, int numSelection,
                               String listLabel, String uLabel, PopUpListener callBack)
   {
         // The seven-argument form fills popType with 0.
         return showPopUp(0, type, dlgAction, data, numSelection, listLabel, uLabel, callBack);
   }

}
