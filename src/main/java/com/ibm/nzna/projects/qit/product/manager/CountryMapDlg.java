/*
 * Modal dialog that maps a chosen geography and country category pair to a country code, then
 * applies that country to draft products flagged as misfits under the chosen country category.
 * Choosing a geography reloads the country list with that geography's draft child categories. OK
 * runs saveData, which writes the mapping with a delete then an insert keyed on the country
 * category. It then runs convertMisfits, which reads each misfit draft, adds the mapped country to
 * its locale and writes it back. The shared mapRow supplies the initial selections, receives the
 * chosen values, and supplies the keys for every SQL step.
 */
package com.ibm.nzna.projects.qit.product.manager;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.product.ProductDraft;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.SingleEntryDlg;
import com.ibm.nzna.projects.qit.gui.StatusWin;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.gui.CountryMappingRow;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class CountryMapDlg 
   extends JDialog
   implements ActionListener, AppConst, ProductConst {
   /**
    * Edited in place: values preset here select and lock the origin combos, and saveData writes
    * the chosen values back into this same object, so they are visible through the caller's
    * reference once the dialog closes.
    */
   private CountryMappingRow mapRow = null;
   
   private DButton pb_OK          = new DButton(Str.getStr(STR_OK));
   private DButton pb_CANCEL      = new DButton(Str.getStr(STR_CANCEL));
   
   private JLabel st_OGEOGRAPHY = new JLabel("OGeography");
   private JLabel st_OCOUNTRY     = new JLabel("OCountry");
   private JLabel st_COUNTRY     = new JLabel(Str.getStr(STR_COUNTRY));
   private JComboBox cb_OGEOGRAPHY = new JComboBox();
   private JComboBox cb_OCOUNTRY = new JComboBox();
   private JComboBox cb_COUNTRY = new JComboBox();
   private HotLinkLabel pb_NEW_GEOGRAPHY = new HotLinkLabel(Str.getStr(STR_NEW));
   private HotLinkLabel pb_NEW_COUNTRY = new HotLinkLabel(Str.getStr(STR_NEW));
   

   /**
    * Because the dialog is modal, setVisible(true) blocks, so the constructor returns only after
    * the dialog is hidden or disposed, either by OK with a successful save or by Cancel.
    */
   public CountryMapDlg(Frame parent, CountryMappingRow mapRow) {
      super(parent, Str.getStr(STR_DATA_MAPPING), true);
      this.mapRow = mapRow;
      initialize();
      setVisible(true);
   }
   
   private void initialize() {
      Container contentPane = getContentPane();
      
      setResizable(false);
      
      // Each combo gets a DefaultComboBoxModel so the New handlers can cast the model and append
      // the records they create.
      cb_OGEOGRAPHY.setModel(new DefaultComboBoxModel());
      cb_OCOUNTRY.setModel(new DefaultComboBoxModel());
      cb_COUNTRY.setModel(new DefaultComboBoxModel());
      pb_NEW_GEOGRAPHY.showSelection(false);
      pb_NEW_COUNTRY.showSelection(false);
      
      // Geographies are the draft categories of type "opicmgeo". The country combo starts with
      // only a placeholder string, which selectionValid rejects because it is not a
      // TypeCategoryRec.
      WinUtil.setJComboBoxData(cb_OGEOGRAPHY, TypeCategory.getDraftCategories("opicmgeo"));
      WinUtil.setJComboBoxData(cb_COUNTRY, TypeList.getInstance().getTypeList(TypeList.TYPE_COUNTRYCODE));
      WinUtil.setJComboBoxData(cb_OCOUNTRY, createEmptyList());
      
      pb_OK.addActionListener(this);
      pb_CANCEL.addActionListener(this);
      // Only the geography combo is listened to; the other two combos are read only when OK is
      // pressed.
      cb_OGEOGRAPHY.addActionListener(this);
      pb_NEW_GEOGRAPHY.addActionListener(this);
      pb_NEW_COUNTRY.addActionListener(this);

      // With no layout manager, every position comes from doLayout.
      contentPane.setLayout(null);
      contentPane.add(st_OGEOGRAPHY);
      contentPane.add(cb_OGEOGRAPHY);
      contentPane.add(pb_NEW_GEOGRAPHY);
      contentPane.add(st_OCOUNTRY);
      contentPane.add(cb_OCOUNTRY);
      contentPane.add(pb_NEW_COUNTRY);
      contentPane.add(st_COUNTRY);
      contentPane.add(cb_COUNTRY);
      contentPane.add(pb_OK);
      contentPane.add(pb_CANCEL);

      // The geography listener is already attached, so selecting the preset geography fires its
      // action and reloads the country combo with that geography's children. The country
      // preselection that follows is then made against those children rather than the placeholder
      // list.
      if (mapRow != null) {
         if (mapRow.oGeo != null) {
            cb_OGEOGRAPHY.setSelectedItem(mapRow.oGeo);
         }

         if (mapRow.oCountry != null) {
            cb_OCOUNTRY.setSelectedItem(mapRow.oCountry);
         }

         if (mapRow.countryRec != null) {
            cb_COUNTRY.setSelectedItem(mapRow.countryRec);
         }

         // A preset geography or country locks its combo so only unset parts can change; the
         // country-code combo always stays editable.
         cb_OGEOGRAPHY.setEnabled(mapRow.oGeo == null);
         cb_OCOUNTRY.setEnabled(mapRow.oCountry == null);
      }

      // The size is set before centering so that centerWindow works from the final dimensions.
      setSize(400, 200);
      WinUtil.centerWindow(this);
   }
   
   /**
    * Fixed grid with labels 100 wide at x=35, combos 200 wide at x=135 and New links 70 wide at
    * x=340; each row starts rowHeight+5 below the previous one.
    */
   public void doLayout() {
      Dimension size = getSize();
      int rowHeight = GUISystem.getRowHeight();
      int x = 35;
      int y = 5;
      
      super.doLayout();
      
      st_OGEOGRAPHY.setBounds(x, y, 100, rowHeight);
      cb_OGEOGRAPHY.setBounds(x + 100, y, 200, rowHeight);
      pb_NEW_GEOGRAPHY.setBounds(x + 305, y, 70, rowHeight);
      y += (rowHeight + 5);

      st_OCOUNTRY.setBounds(x, y, 100, rowHeight);
      cb_OCOUNTRY.setBounds(x + 100, y, 200, rowHeight);
      pb_NEW_COUNTRY.setBounds(x + 305, y, 70, rowHeight);
      y += (rowHeight + 5);

      st_COUNTRY.setBounds(x, y, 100, rowHeight);
      cb_COUNTRY.setBounds(x + 100, y, 200, rowHeight);
      y += (rowHeight + 5);
      
      // Buttons are pinned to the bottom edge: at the 200-pixel height set in initialize they sit
      // at y=140.
      pb_OK.setBounds(5, size.height - 60, 75, 25);
      pb_CANCEL.setBounds(85, size.height - 60, 75, 25);
   }
   
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == cb_OGEOGRAPHY) {
         refreshOCountries((TypeCategoryRec)cb_OGEOGRAPHY.getSelectedItem());
      } else if (e.getSource() == pb_OK) {
         // If saveData returns false the dialog stays open, so the user can correct the selections
         // or retry after an error.
         if (saveData()) {
            dispose();
         }
      } else if (e.getSource() == pb_CANCEL) {
         dispose();
      } else if (e.getSource() == pb_NEW_GEOGRAPHY) {
         createNewGeography();
      } else if (e.getSource() == pb_NEW_COUNTRY) {
         createNewCountry();
      }
   }
   
   /**
    * The single entry is a String, so selectionValid treats this list as having no selection.
    */
   private Vector createEmptyList() {
      Vector list = new Vector();
      list.addElement(Str.getStr(STR_SELECT_ITEM));
      return list;
   }
   
   /**
    * True only for a real category record; the placeholder string or a null selection both fail.
    */
   private boolean selectionValid(JComboBox comboBox) {
      return comboBox.getSelectedItem() instanceof TypeCategoryRec;
   }
   
   private void refreshOCountries(TypeCategoryRec geo) {
      // A null geography, meaning no selection, resets the country combo to the placeholder list
      // instead of querying children.
      if (geo != null) {
         WinUtil.setJComboBoxData(cb_OCOUNTRY, TypeCategory.getDraftChildCategories(geo.getInd()));
      } else {
         WinUtil.setJComboBoxData(cb_OCOUNTRY, createEmptyList());
      }
      getContentPane().add(cb_OCOUNTRY);
      doLayout();
   }

   private boolean saveData() {
      // The country-code combo is cast directly, so its items must be TypeCountryCodeRec. All
      // three fields are needed, and misfit conversion runs only after the mapping saves.
      TypeCategoryRec oGeo = selectionValid(cb_OGEOGRAPHY) ? (TypeCategoryRec)cb_OGEOGRAPHY.getSelectedItem() : null;
      TypeCategoryRec oCountry = selectionValid(cb_OCOUNTRY) ? (TypeCategoryRec)cb_OCOUNTRY.getSelectedItem() : null;
      TypeCountryCodeRec country = (TypeCountryCodeRec)cb_COUNTRY.getSelectedItem();     
      boolean saved = false;
      
      if (oGeo != null && oCountry != null && country != null) {
         StatusWin statusWin = new StatusWin(GUISystem.getParentDefWin(this));
         statusWin.setVisible(true);
         statusWin.setText("Creating OPIC/M Geo/Country Mapping");

         // mapRow takes the new values before the database write, so it holds them even when the
         // save fails.
         mapRow.oGeo = oGeo;
         mapRow.oCountry = oCountry;
         mapRow.countryRec = country;
      
         saved = saveMappingToDatabase();
         if (saved) {
            statusWin.setText("Converting all current misfits ...");
            saved = convertMisfits(statusWin);
         }
         
         // The status window is disposed on both success and failure; the return value is true
         // only when both the mapping and the conversion succeed.
         statusWin.dispose();
      } else {
         GUISystem.printBox(this, "Info", "Please select a value for all fields");
      }
      
      return saved;
   }
   
   /**
    * Replaces any mapping for the chosen country category: the delete clears rows with that
    * TYPECATIND, then one row is inserted. For example, inds 412 and 31 give VALUES ( 412, 31).
    * Any exception is logged, rolled back and shown in an error box, and false is returned; close
    * runs after either path.
    */
   private boolean saveMappingToDatabase() {
      SQLMethod sqlMethod = new SQLMethod(1, "saveMappingToDatabase", 5);
      Statement stmt = null;
      boolean rc = false;
      
      try {
         stmt = sqlMethod.createStatement();
         stmt.executeUpdate(new StringBuffer("DELETE FROM OPICM.GEOCOUNTRYMAP " +
                                             "WHERE TYPECATIND = ")
                                             .append(mapRow.oCountry.getInd()).toString());
         stmt.executeUpdate(new StringBuffer("INSERT INTO OPICM.GEOCOUNTRYMAP " +
                                             "VALUES ( ")
                                             .append(mapRow.oCountry.getInd())
                                             .append(", ")
                                             .append(mapRow.countryRec.getInd())
                                             .append(")").toString());
         rc = true;
      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         sqlMethod.rollBack();
         GUISystem.printBox(this, STR_ERROR, STR_ERROR_IN_LAST_ACTION);
      }
      
      sqlMethod.close();
      return rc;
   }

   /**
    * A cancelled (null) or empty entry does nothing. The category and its draft share the new ind,
    * with 0 where createNewCountry passes the geography's ind. writeToDatabase must return 0
    * before the record is appended and selected, and that selection fires the combo's action,
    * reloading the country list.
    */
   private void createNewGeography() {
      String geo = new SingleEntryDlg(this, Str.getStr(STR_NEW), Str.getStr(STR_GEOGRAPHY), "", 
                                      new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254)).getResult();                                 
                                      
      if (geo != null && geo.length() > 0) {
         
         TypeCategoryRec geoRec = 
               TypeCategory.createTypeCategory(0, geo, "opicmgeo", "", "", 0, "N", UserSystem.getUserId());
         TypeCategory.createDraftTypeCategory(geoRec.getInd(), 0, geo, "opicmgeo", "", "", 0, "N", UserSystem.getUserId());
         
         if (geoRec != null && TypeCategory.writeToDatabase() == 0) {
            ((DefaultComboBoxModel)cb_OGEOGRAPHY.getModel()).addElement(geoRec);
            cb_OGEOGRAPHY.setSelectedItem(geoRec);
         }
      }
   }

   /**
    * A country needs a selected geography: with none, countryRec stays null and nothing is
    * created. Otherwise an "opicmcountry" category is created with the geography's ind, and its
    * draft shares the new ind. The record is added and selected only when writeToDatabase returns
    * 0.
    */
   private void createNewCountry() {
      String country = new SingleEntryDlg(this, Str.getStr(STR_NEW), Str.getStr(STR_COUNTRY), "", 
                                      new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, 254)).getResult();                                 
                                      
      if (country != null && country.length() > 0) {
         TypeCategoryRec oGeoRec = (TypeCategoryRec)cb_OGEOGRAPHY.getSelectedItem();
         TypeCategoryRec countryRec = (oGeoRec == null) ? null :
               TypeCategory.createTypeCategory(oGeoRec.getInd(), country, "opicmcountry", "", "", 0, "N", UserSystem.getUserId());
         if (countryRec != null) {
            TypeCategory.createDraftTypeCategory(countryRec.getInd(), oGeoRec.getInd(), country, "opicmcountry", "", "", 0, "N", UserSystem.getUserId());
         }
         
         if (countryRec != null && TypeCategory.writeToDatabase() == 0) {
            ((DefaultComboBoxModel)cb_OCOUNTRY.getModel()).addElement(countryRec);
            cb_OCOUNTRY.setSelectedItem(countryRec);
         }
      }
   }
   
   /**
    * Each readable draft gets mapRow's country code added to its locale and is written back, then
    * checkOut(null) runs whatever the write result, with its errors only logged. A failed write is
    * logged and counted out, but a failed read stops the loop and makes the result false. With 5
    * misfits and one failed write the box shows "Converted 4 misfits of 5". With no misfits, no
    * box appears and true is returned.
    */
   private boolean convertMisfits(StatusWin statusWin) {
      Vector misfits = getMisfits(statusWin);
      int saveRC = 0;
      int readRC = 0;
      boolean rc = true;
      
      if (misfits.size() > 0) {
         int i;
         int size = misfits.size();
         ProductDraft draft = null;
         int converted = 0;
         
         for (i = 0; i < size && rc; i++) {
            statusWin.setText(new StringBuffer("Reading Misfit ").append(i + 1).append(" of ").append(size).toString());
            draft = new ProductDraft(((Integer)misfits.elementAt(i)).intValue());
            readRC = draft.readFromDatabase();
            switch (readRC) {
               case 0:
                  saveRC = 0;
                  LocaleRec localeRec = draft.getLocale();
                  
                  localeRec.addCountry(mapRow.countryRec);
                  draft.setLocale(localeRec);

                  statusWin.setText(new StringBuffer("Saving Misfit ").append(i + 1).append(" of ").append(size).toString());   
                  saveRC = draft.writeToDatabase();
                  
                  try {
                     draft.checkOut(null);
                  } catch (Exception e) {
                     LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                  }
                  
                  if (saveRC != 0) {
                     LogSystem.log(LogSystem.LOG_ALWAYS, "Couldn't save draft to database. ProductInd:" 
                                   + ((Integer)misfits.elementAt(i)).intValue() + ". rc:" + saveRC);
                  } else {
                     converted++;
                  }
                  break;
               default:
                  LogSystem.log(LogSystem.LOG_ALWAYS, new StringBuffer("Couldn't read in misfit productInd ")
                                                .append(((Integer)misfits.elementAt(i)).intValue())
                                                .append(". rc:")
                                                .append(readRC).toString());
                  rc = false;
                  break;
            }
         }
         GUISystem.printBox(this, "Info", new StringBuffer("Converted ")
                                          .append(converted)
                                          .append(" misfits of ")
                                          .append(size).toString());
      }
      return rc;
   }

   /**
    * Returns the product inds whose draft category row carries the chosen country category and
    * whose draft product has MISFIT = 'Y'. The counter i only feeds the status text. On an error
    * the result is empty, so convertMisfits then returns true without converting anything.
    */
   private Vector getMisfits(StatusWin statusWin) {
      Vector misfits = new Vector(1);
      Statement stmt = null;
      ResultSet rs = null;
      int i;
      SQLMethod sqlMethod = new SQLMethod(1, "getMisfits", 5);
      
      try {
         i = 0;
         stmt = sqlMethod.createStatement();
         rs = stmt.executeQuery(new StringBuffer(
               "SELECT A.PRODUCTIND FROM PRODRAFT.CATEGORY A, " +  
               "     PRODRAFT.PRODUCT B " +
               "WHERE A.TYPECATIND = ")
               .append(mapRow.oCountry.getInd())
               .append(" AND ")
               .append("      A.PRODUCTIND = B.PRODUCTIND AND ")
               .append("      B.MISFIT = 'Y'").toString());
         
         while (rs.next()) {
            misfits.addElement(new Integer(rs.getInt(1)));
            i++;
            statusWin.setText(new StringBuffer("Found Misfits ... ").append(i).toString());
         }
         
         rs.close();
      } catch (Exception e) {
         LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
         sqlMethod.rollBack();
         misfits = new Vector(1); // re-init vector to be safe
         GUISystem.printBox(this, STR_ERROR, STR_ERROR_IN_LAST_ACTION);
      }
      sqlMethod.close();
      return misfits;
   }
}
