/*
 * Base class for pop-up dialog steps: subclasses override refreshData to load a value and saveData
 * to return it, where null means missing or invalid input, and may override setDescript, setFocus
 * and setSelection, which do nothing here. saveInfo turns saveData's result into a success flag,
 * and refreshInfo only moves focus. requireData and readOnly are flags that subclasses consult.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.shared.gui.wizard.WizardStep;

public class PopUpPanel extends WizardStep {
   protected PopUpDlg popUpDlg = null;

   protected boolean requireData = false;
   protected boolean readOnly = false;

   public PopUpPanel(PopUpDlg popUpDlg) {
      super();
      this.popUpDlg = popUpDlg;
   }

   /**
    * @param data
    *            java.lang.Object
    */
   public void refreshData(Object data) {
   }

   public Object saveData() {
      return null;
   }

   public boolean saveInfo() {
      if (this.saveData() != null) {
         return true;
      }
      return false;
   }

   /**
    * @param desc
    *            java.lang.String
    */
   public void setDescript(String desc) {
   }

   public void setFocus() {
   }

   /**
    * @param req
    *            boolean
    */
   public void setRequired(boolean req) {
      requireData = req;
   }

   public void setSelection(Object data) {
   }

   public void hiding() {
   }

   /**
    * @param flag
    *            boolean
    */
   public void setReadOnly(boolean flag) {
      readOnly = flag;
   }

   public void refreshInfo() {
      setFocus();
   }
}
