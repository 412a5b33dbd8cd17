/*
 * Wizard step that lets the user pick one preferred language from a sorted list of language
 * descriptions taken from the shared language type list. setText fills the list and preselects the
 * stored preference. saveInfo writes the selection back through PropertySystem and stores the
 * STR_ALL text when nothing is selected.
 */
package com.ibm.nzna.projects.qit.app.userProp;

import com.ibm.nzna.projects.common.quest.type.TypeLanguageRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PreferredLanguagePage extends WizardStep implements AppConst {
   private JLabel st_PREFERREDLANGUAGE = null;

   private JList lb_PREFERREDLANGUAGE = null;
   private JScrollPane scr_PREFERREDLANGUAGE = null;

   private JLabel st_INFO = null;

   public PreferredLanguagePage() {
      st_PREFERREDLANGUAGE = new JLabel();
      lb_PREFERREDLANGUAGE = new JList();
      scr_PREFERREDLANGUAGE = new JScrollPane(lb_PREFERREDLANGUAGE);

      st_INFO = new JLabel();

      st_PREFERREDLANGUAGE.setVerticalAlignment(SwingConstants.TOP);
      scr_PREFERREDLANGUAGE.setBorder(GUISystem.loweredBorder);

      setLayout(null);
      add(st_PREFERREDLANGUAGE);
      add(scr_PREFERREDLANGUAGE);
      add(st_INFO);

      setText();
   }

   public void setText() {
      try {
         st_PREFERREDLANGUAGE.setText(Str.getStr(STR_PREFERRED_LANGUAGE_CENTER_TITLE));
         st_INFO.setText(Str.getStr(STR_PREFERRED_LANGUAGE_INFO));

         lb_PREFERREDLANGUAGE.removeAll();
         lb_PREFERREDLANGUAGE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

         // Only the descriptions are listed, so the stored preference is a description string, not
         // a type record.
         Vector preferredLanguageVec = new Vector(1,1);
         TypeLanguageRec typeLanguageRec;
         Vector typeLanguageVec = TypeList.getInstance().getTypeList(TypeList.TYPE_LANGUAGE);

         for (int i=0;i<typeLanguageVec.size();i++) {
            typeLanguageRec = (TypeLanguageRec) typeLanguageVec.get(i);
            preferredLanguageVec.add(typeLanguageRec.getDescript());
         }

         // sorts the vector in place
         new QuickSort(preferredLanguageVec);
         // setListData replaces the list contents, so calling setText again does not duplicate
         // entries.
         lb_PREFERREDLANGUAGE.setListData(preferredLanguageVec);
         String selectedLanguage = PropertySystem.getString(PropertySystem.PROPERTY_PREFERRED_LANGUAGE);
         // The STR_ALL text stands for no preference, so in that case nothing is selected.
         // Otherwise the stored description is selected and scrolled into view.
         if (!selectedLanguage.equals(Str.getStr(STR_ALL)))
            lb_PREFERREDLANGUAGE.setSelectedValue(selectedLanguage,true);

         refreshData();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   private void refreshData() {
   }

   public void doLayout() {
      Dimension size = getSize();
      int x = 5;
      int y = 5;
      int ww = size.width - 10;
      int rowHeight = GUISystem.getRowHeight();

      super.doLayout();

      // The title label is 80 pixels tall, and the list starts rowHeight plus 52 pixels down,
      // inset 40 pixels on each side. At a panel width of 400, ww is 390 and the list is 310 wide
      // at x 45.
      st_PREFERREDLANGUAGE.setBounds(x,y,ww,80);
      y += rowHeight + 50 + 2;
      scr_PREFERREDLANGUAGE.setBounds(x + 40,y,ww - 80,110);
      y += 110;
      st_INFO.setBounds(x + 40,y,ww,40);
   }

   public boolean saveInfo() {
      String languageName = (String) lb_PREFERREDLANGUAGE.getSelectedValue();

      try {
         if ((languageName == null) || (languageName.length() == 0)) {
            PropertySystem.put(PropertySystem.PROPERTY_PREFERRED_LANGUAGE,Str.getStr(STR_ALL));
         } else {
            // Choosing the already stored value returns before writing, so an unchanged choice is
            // not put again.
            if (languageName.equals(PropertySystem.getString(PropertySystem.PROPERTY_PREFERRED_LANGUAGE)))
               return true;

            PropertySystem.put(PropertySystem.PROPERTY_PREFERRED_LANGUAGE,languageName);
         }
      } catch (Exception ex) {
      }

      // Failures while storing are ignored, and the method always returns true, so this step never
      // reports a failure.
      return true;
   }

   protected void free() {
   }

   public String getTitle() {
      return Str.getStr(STR_PREFERRED_LANGUAGE_TITLE);
   }
}
