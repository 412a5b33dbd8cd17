/*
 * Pop-up step that shows a wrapped, read-only caption above a spell-check panel and a multi-line
 * editor, and returns the editor's trimmed text. setDescript builds the caption from the stored
 * description plus the current maximum length, so setMaximumLength calls it again after installing
 * a length-limited document. refreshData loads a String into the editor and clears it for anything
 * else, while saveData reads the text back and applies the required flag inherited from
 * PopUpPanel. doLayout stacks caption, spell panel and editor top to bottom with absolute bounds.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DTextArea;
import com.ibm.nzna.shared.gui.MaskDocument;
import com.ibm.nzna.shared.gui.SpellCheckPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PopUpMLE extends PopUpPanel implements AppConst {

   private JTextArea st_DESCRIPT = new JTextArea();
   private DTextArea mle_DESCRIPT = null;
   private JPanel pnl_DESCRIPT = new JPanel();
   private SpellCheckPanel pnl_SPELL = new SpellCheckPanel();

   /**
    * Provisional caption height, used only until the caption panel's preferred height has been
    * measured in doLayout.
    */
   private int rowHeight = 18;

   /**
    * Shown in the caption until setMaximumLength replaces it; zero or a negative value makes the
    * caption show "?" instead of a number.
    */
   private int maxTextLen = 32000;
   /**
    * Kept so that setMaximumLength can rebuild the caption with the new limit.
    */
   private String descript = "";

   public PopUpMLE(PopUpDlg popUpDlg) {
      super(popUpDlg);
      // No layout manager, because doLayout positions every child by hand.
      this.setLayout(null);

      pnl_DESCRIPT.setLayout(new BorderLayout());
      pnl_DESCRIPT.add(st_DESCRIPT, BorderLayout.CENTER);

      mle_DESCRIPT = new DTextArea();
      st_DESCRIPT.setLineWrap(true);
      st_DESCRIPT.setWrapStyleWord(true);
      st_DESCRIPT.setEditable(false);
      st_DESCRIPT.setOpaque(false);
      st_DESCRIPT.setFont(FontSystem.defaultFont);

      this.add(pnl_DESCRIPT);
      this.add(pnl_SPELL);
      this.add(mle_DESCRIPT);

      mle_DESCRIPT.setFont(FontSystem.defaultFont);
      // The spell checker works on the inner JTextArea of the DTextArea, not on the wrapper
      // component.
      pnl_SPELL.setTextComponent(mle_DESCRIPT.getTextArea());
   }

   public void doLayout() {
      Dimension size = this.getSize();
      Dimension textSize = null;

      super.doLayout();
      // The width is set first so the wrapped caption's preferred height reflects line wrapping at
      // this width, and that measured height is then applied.
      pnl_DESCRIPT.setBounds(0, 0, size.width, rowHeight + 3);
      textSize = pnl_DESCRIPT.getPreferredSize();
      pnl_DESCRIPT.setBounds(0, 0, size.width, textSize.height);

      pnl_SPELL.setBounds(0, textSize.height + 2, pnl_SPELL.getPreferredSize().width, pnl_SPELL.getPreferredSize().height);
      // The editor takes the remaining height below caption and spell panel, minus 4 pixels, and
      // is 20 pixels narrower than the panel; e.g. height 300, caption 40 and spell panel 30 give
      // y = 72 and height 226.
      mle_DESCRIPT.setBounds(0, textSize.height + 2 + pnl_SPELL.getPreferredSize().height, size.width - 20, size.height - textSize.height - 4
         - pnl_SPELL.getPreferredSize().height);
   }

   /**
    * Set the label above the multi line edit field.
    * 
    * @param descript
    *            java.lang.String
    */
   public void setDescript(String descript) {
      String string = "";

      string = descript + ".  " + Str.getStr(STR_MAXIMUM_LENGTH);

      this.descript = descript;

      // For example a limit of 500 yields the description, ".  ", the localized maximum-length
      // label and then "500".
      if (maxTextLen > 0) {
         string += "" + maxTextLen;
      } else {
         string += "?";
      }
      st_DESCRIPT.setText(string);
   }

   /**
    * @return java.lang.String
    */
   public Object saveData() {
      String str = null;

      str = mle_DESCRIPT.getText();

      if (str != null) {
         str = str.trim();
      }

      // Trimming makes whitespace-only text count as empty; if data is required the user is told
      // and null is returned, which makes saveInfo fail, otherwise a missing text becomes ""
      // rather than null.
      if ((str == null || str.length() < 1) && requireData == true) {
         GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_ENTER_VALUE));
         str = null;
      } else {
         if (str == null) {
            str = "";
         }
      }
      return str;
   }

   /**
    * @return javax.swing.JTextArea
    */
   public JTextArea getMLE() {
      return mle_DESCRIPT.getTextArea();
   }

   public void refreshData(Object dataObj) {
      if (dataObj != null) {
         if (dataObj instanceof String) {
            mle_DESCRIPT.setText((String) dataObj);
         } else {
            mle_DESCRIPT.setText("");
         }
      } else {
         mle_DESCRIPT.setText("");
      }
   }

   public void setFocus() {
      mle_DESCRIPT.requestFocus();
   }

   /**
    * This function sets the maximum length of data the multi line edit accepts.
    * 
    * @param iLen
    *            int
    */
   public void setMaximumLength(int iLen) {
      // A new document replaces the editor's content, so text already entered is not carried over;
      // load data with refreshData after setting the limit.
      mle_DESCRIPT.getTextArea().setDocument(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, iLen));
      mle_DESCRIPT.setMaximumText(iLen);
      maxTextLen = iLen;

      setDescript(descript);
   }

   public void setReadOnly(boolean flag){
      super.setReadOnly(flag);

      mle_DESCRIPT.setEnabled(!flag);
   }
}
