/*
 * Pop-up step for choosing operating systems by brand: choosing a brand in the combo box loads
 * that brand's operating systems, sorted, into the list and reselects the previously saved
 * choices. saveData returns the selected value in single-selection mode, or a Vector of selected
 * values in multiple-selection mode, which it also records through DocUtil so autoSelect can
 * reapply it on the next brand change. The chosen brand's index is stored in PropertySystem on
 * every brand change. Selection starts as single and is switched with setMultiSelect, and
 * setSelection preselects one value or a Vector of values present in the list model.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doccategory.DocCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.DocUtil;
import com.ibm.nzna.shared.sort.QuickSort;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class PopUpOS extends PopUpPanel implements DocConst, ActionListener, AppConst {
   private JTextArea st_DESCRIPT = new JTextArea();
   private JList dataList = new JList();
   /**
    * Only the scroll pane is sized in doLayout; the list lives inside it.
    */
   private JScrollPane scr_PANE = new JScrollPane(dataList);

   /**
    * Filled from Brands.getBrands(); actionPerformed casts its selected item to TypeCategoryRec.
    */
   private JComboBox cb_BRAND = new JComboBox(Brands.getBrands());
   private JLabel st_BRAND = new JLabel("Please select a brand");

   /**
    * Backs dataList; refreshData empties it and each brand change refills it.
    */
   private DefaultListModel listModel = new DefaultListModel();

   public PopUpOS(PopUpDlg popUpDlg) {
      super(popUpDlg);
      this.setLayout(new java.awt.BorderLayout());

      st_DESCRIPT.setLineWrap(true);
      st_DESCRIPT.setWrapStyleWord(true);
      st_DESCRIPT.setEditable(false);
      st_DESCRIPT.setOpaque(false);
      st_DESCRIPT.setFont(FontSystem.defaultFont);

      // The prototype string lets the list derive its row height from one value instead of
      // measuring every entry, while the fixed cell width of 450 sets the width.
      dataList.setPrototypeCellValue("WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
      dataList.setFixedCellWidth(450);
      dataList.setModel(listModel);

      cb_BRAND.addActionListener(this);
      this.add(st_BRAND);
      this.add(cb_BRAND);
      this.add(st_DESCRIPT);
      this.add(scr_PANE);

      // Leaves the list unselected and in single-selection mode.
      setDefaults();
   }

   public void doLayout() {
      Dimension size = this.getSize();
      // Rows stack from y = 5; with a row height of 20 the list starts at y = 65 and is
      // size.height - 85 tall, leaving one empty row below it.
      int rowHeight = GUISystem.getRowHeight();
      int x = 5;
      int y = 5;

      st_BRAND.setBounds(x, y, size.width - x * 2, rowHeight);
      y += rowHeight;
      cb_BRAND.setBounds(x, y, size.width - x * 2, rowHeight);
      y += rowHeight;
      st_DESCRIPT.setBounds(x, y, size.width - x * 2, rowHeight);
      y += rowHeight;

      scr_PANE.setBounds(x, y, size.width - x * 2, size.height - y - rowHeight);
   }

   /**
    * @param descript
    *            java.lang.String
    */
   public void setDescript(String descript) {
      st_DESCRIPT.setText(descript);
   }

   /**
    * @return java.lang.Object
    */
   public Object saveData() {
      Object retObj = null;

      // The kind of return value depends on the selection mode: a Vector for multiple selection, a
      // single element otherwise.
      if (dataList.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
         Object[] data = dataList.getSelectedValues();
         // With nothing selected, a required step shows a message and returns null, while an
         // optional one returns an empty Vector so saveInfo still succeeds.
         if (data == null || data.length == 0) {
            if (requireData) {
               GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
            } else {
               retObj = new Vector(10);
            }
         } else {
            Vector tempVec = null;
            int i = 0;
            int len = data.length;

            // The Vector is sized to the number of selected values and keeps their list order.
            tempVec = new Vector(data.length);

            while (i < len) {
               tempVec.addElement(data[i++]);
            }
            retObj = tempVec;

            // update the previous selected os list
            DocUtil.setPreviousOperatingSystem(tempVec);
         }

      } else { // single selection
         // Returns the list element itself; this branch does not update the previous-selection
         // record, and with nothing selected it returns null whether or not data is required, so
         // saveInfo reports false and only the message depends on requireData.
         retObj = dataList.getSelectedValue();
         if (retObj == null) {
            if (requireData) {
               GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
            }
         }
      }

      return retObj;
   }

   /**
    * @param dataObj
    *            java.lang.Object
    */
   public void refreshData(Object dataObj) {
      // The argument is ignored; the list stays empty until a brand is chosen.
      dataList.removeAll();
      listModel.removeAllElements();
   }

   public void setFocus() {
      cb_BRAND.requestFocus();
   }

   /**
    * @param data
    *            java.lang.Object
    */
   public void setSelection(Object data) {
      // Passing true scrolls the list so the selected value is visible.
      dataList.setSelectedValue(data, true);
   }

   /**
    * @param data
    *            java.util.Vector
    */
   public void setSelection(Vector data) {
      // A null Vector leaves the selection untouched, and values not in the model are skipped;
      // each match is added as a one-item interval, so more than one value stays selected only in
      // multiple-selection mode.
      if (data != null) {
         dataList.clearSelection();
         for (int i = 0; i < data.size(); i++) {
            int index = listModel.indexOf(data.elementAt(i));
            if (index >= 0) {
               dataList.addSelectionInterval(index, index);
               dataList.ensureIndexIsVisible(index);
            }
         }
      }
   }

   /**
    * A JList source confirms the dialog through okHit; a brand change reloads the list.
    */
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() instanceof JList) {
         popUpDlg.okHit(0);
      } else if (e.getSource() == cb_BRAND) {
         TypeCategoryRec cat = (TypeCategoryRec) cb_BRAND.getSelectedItem();

         // A null selection is ignored, so the list keeps its current contents.
         if (cat != null) {
            Vector opSystems = DocCategory.getOperatingSystems(cat.getInd());
            // The operating systems are passed to QuickSort before WinUtil copies them into
            // listModel.
            new QuickSort(opSystems);

            WinUtil.setListData(opSystems, listModel);
            // Runs after the model is filled so the remembered values can be found in the new
            // list.
            autoSelect();

            // save the selection
            PropertySystem.putInt(PropertySystem.PROPERTY_LAST_SELECTED_BRAND, cat.getInd());
         }
      }
   }

   public void setDefaults() {
      // initial selection
      dataList.clearSelection();

      setMultiSelect(false);
   }

   public void setMultiSelect(boolean multi) {
      if (multi) {
         dataList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      } else {
         dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      }
   }

   /**
    * Reapplies the list that saveData last recorded in multiple-selection mode.
    */
   private void autoSelect() {
      WinUtil.selectItems(dataList, DocUtil.getPreviousOperatingSystem());
   }

}
