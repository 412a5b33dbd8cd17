/*
 * Builds and positions the Swing controls of the save-as dialog, which reads and wires them
 * through the protected fields. createControls creates each field with a MaskDocument length cap,
 * wraps the description and status list in scroll panes, adds everything to the given container
 * and then lays it out. layoutControls does nothing until that has happened. Layout is absolute:
 * rows are stacked downward from the top, each with a 100-pixel label at the left and its field
 * beside it.
 */
package com.ibm.nzna.projects.qit.product.prodedit;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.EntrySystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MaskDocument;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.ibm.nzna.projects.qit.app.DataLengths;

public class ProdSaveAsDlgGUI implements AppConst
{
  //FIELDS___________________________________________________
  protected JTextField ef_STATUSDATE = null;
  protected JList cnr_STATUS = null;
  protected JTextField ef_MODEL = null;
  protected JTextField ef_MACHINE = null;
  protected JLabel st_MACHINE = null;
  protected JTextArea mle_DESCRIPT = null;
  protected JTextField ef_PRODNUM = null;
  protected DButton pb_CANCEL = null;
  protected DButton pb_SAVENEW = null;
  protected DButton pb_SAVE = null;
  protected DButton pb_COUNTRY = null;

  protected JLabel st_STATUSDATE = null;
  protected JLabel st_STATUS = null;
  protected JLabel st_MODEL = null;
  protected JLabel st_MACHINETYPE = null;
  protected JLabel st_DESCRIPTION = null;
  protected JLabel st_PRODUCTNUMBER = null;
  protected JScrollPane scr_STATUS = null;
  protected JScrollPane scr_DESCRIPT = null;

  //private fields
  private Container pContainer = null;
  /**
   * layoutControls returns without work until this is set, since it dereferences every control.
   */
  private boolean controlsCreated = false;
  /**
   * Read once at construction; every single-line row uses this height.
   */
  private int rowHeight = GUISystem.getRowHeight();

  //CONSTRUCTOR______________________________________________
  public ProdSaveAsDlgGUI(Container container)
  {
    pContainer = container;
  }

  //CREATE CONTROLS___________________________________________
  public void createControls()
  {
      // 254 caps the product number and the description and sets the product number's column
      // count.
      final int FIELDLENGTH = 254;

      //Product Number
      ef_PRODNUM = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER,FIELDLENGTH), "", FIELDLENGTH);
      pContainer.add(ef_PRODNUM);

      //Product Description
      mle_DESCRIPT = new JTextArea(new MaskDocument(MaskDocument.MASKTYPE_UNKNOWN, FIELDLENGTH));
      // The scroll pane, not the text area, is what gets added and later positioned.
      pContainer.add(scr_DESCRIPT = new JScrollPane(mle_DESCRIPT));

      //MachineType
      ef_MACHINE = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, DataLengths.LENGTH_MACHINE), "", 4);
      // Machine and model take their caps from DataLengths; for options the dialog swaps in option
      // caps for machine and description after this runs.
      pContainer.add(ef_MACHINE);

      //Model
      ef_MODEL = new JTextField(new MaskDocument(MaskDocument.MASKTYPE_UPPER, DataLengths.LENGTH_MODEL), "", 3);
      pContainer.add(ef_MODEL);

      //Status list
      cnr_STATUS = new JList();
      pContainer.add(scr_STATUS = new JScrollPane(cnr_STATUS));

      //StatusDate
      ef_STATUSDATE = new JTextField();
      // The date mask is bound to this field, so the field is created first and its document set
      // afterwards.
      ef_STATUSDATE.setDocument(new MaskDocument(MaskDocument.MASKTYPE_STRING,EntrySystem.getStringDateMask(),ef_STATUSDATE));
      pContainer.add(ef_STATUSDATE);

      //Country
      pb_COUNTRY = new DButton(Str.getStr(STR_COUNTRY));
      pContainer.add(pb_COUNTRY);

      //SAVE
      pb_SAVE = new DButton(Str.getStr(STR_SAVE));
      pContainer.add(pb_SAVE);

      //SAVE PRODUCT
      pb_SAVENEW = new DButton(Str.getStr(751));
      pContainer.add(pb_SAVENEW);

      //Cancel
      pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
      pContainer.add(pb_CANCEL);

      //TEXT STATUS DATE
      st_STATUSDATE = new JLabel(Str.getStr(STR_STATUS_DATE));
      pContainer.add(st_STATUSDATE);
      //TEXT STATUS
      st_STATUS = new JLabel(Str.getStr(STR_STATUS));
      pContainer.add(st_STATUS);

      //TEXT MODEL
      st_MODEL = new JLabel(Str.getStr(STR_MODEL));
      pContainer.add(st_MODEL);

      //TEXT MACHINE TYPE
      st_MACHINETYPE = new JLabel(Str.getStr(STR_MACHINE));
      pContainer.add(st_MACHINETYPE);
      //TEXT DESCRIPTION
      st_DESCRIPTION = new JLabel(Str.getStr(STR_DESCRIPTION));
      pContainer.add(st_DESCRIPTION);

      //TEXT Product #
      st_PRODUCTNUMBER = new JLabel(Str.getStr(STR_PRODUCT_NUMBER));
      pContainer.add(st_PRODUCTNUMBER);

      //tell the program the container is created
      //I only do layout in here once the controls are created
      controlsCreated = true;
      // The flag is set just before this call so the first layout places the controls instead of
      // returning early.
      layoutControls(pContainer.getSize().width, pContainer.getSize().height);
  }

  //LAYOUT CONTROLS__________________________________________
  public void layoutControls(int width, int height)
  {
      final int BUTTONHEIGHT=25;
      final int LABEL_OFF_X = 5;
      final int LABEL_OFF_Y = 5;
      final int LABEL_WIDTH = 100;
      final int cnr_STATUSHEIGHT = 60;

      int offY = LABEL_OFF_Y;
      int offX = LABEL_OFF_X;

      // With rowHeight r: machine at y 5, model at 5+r, product number at 5+2r, description 3r
      // tall from 5+3r, status list 60 tall plus a 2-pixel gap, then the date row, the country
      // button and, 30 pixels lower, Save, Save New and Cancel at x 5, 95 and 195.
      if (controlsCreated)
      {
         offY = LABEL_OFF_Y;
         offX = LABEL_OFF_X;
         st_MACHINETYPE.setBounds(offX, offY,LABEL_WIDTH, rowHeight);
         offX+= LABEL_WIDTH;
         ef_MACHINE.setBounds(offX, offY,LABEL_WIDTH, rowHeight);
         offY+= rowHeight;
         offX = LABEL_OFF_X;

         // Hidden for options, in which case the row is skipped and everything below moves up by
         // one row height.
         if (st_MODEL.isVisible())
         {
            st_MODEL.setBounds(offX, offY,LABEL_WIDTH, rowHeight);
            offX+= LABEL_WIDTH;
            ef_MODEL.setBounds(offX, offY,70, rowHeight);
            offY+= rowHeight;
            offX = LABEL_OFF_X;
         }
         st_PRODUCTNUMBER.setBounds(offX, offY,LABEL_WIDTH, rowHeight);
         offX+= LABEL_WIDTH;
         ef_PRODNUM.setBounds(offX, offY, LABEL_WIDTH + 50, rowHeight);
         offY+= rowHeight;
         offX = LABEL_OFF_X;

         st_DESCRIPTION.setBounds(offX, offY,LABEL_WIDTH, rowHeight);
         offX+= LABEL_WIDTH;
         scr_DESCRIPT.setBounds(offX, offY,200, rowHeight*3);
         offY+= rowHeight*3;
         offX = LABEL_OFF_X;

         st_STATUS.setBounds(offX, offY, LABEL_WIDTH, rowHeight);
         offX+= LABEL_WIDTH;
         scr_STATUS.setBounds(offX, offY,200, cnr_STATUSHEIGHT);
         offY+= cnr_STATUSHEIGHT+2;
         offX = LABEL_OFF_X;

         st_STATUSDATE.setBounds(offX, offY, LABEL_WIDTH, rowHeight);
         offX+= LABEL_WIDTH;
         ef_STATUSDATE.setBounds(offX, offY, 100, rowHeight);
         offY+= rowHeight;
         offX = LABEL_OFF_X;

         // Buttons go below the last row at the left margin rather than beside a label.
         pb_COUNTRY.setBounds(LABEL_OFF_X, offY, 85, BUTTONHEIGHT);
         offY+=BUTTONHEIGHT+5;

         pb_SAVE.setBounds(LABEL_OFF_X, offY, 85, BUTTONHEIGHT);
         pb_SAVENEW.setBounds(LABEL_OFF_X+90, offY, 95, BUTTONHEIGHT);
         pb_CANCEL.setBounds(LABEL_OFF_X+190, offY, 85, BUTTONHEIGHT);

      }
  }

}
