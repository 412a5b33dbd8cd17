/*
 * A tab panel that lets the user reorder the product editor layout list. The list is read once
 * from PropertySystem under PROPERTY_PRODUCT_EDITOR_LAYOUT when the panel is built, and the Up and
 * Down buttons reorder it through WinUtil. Edits live only in the list model until saveData writes
 * the displayed order back to the same property. Component positions are worked out by hand in
 * doLayout from the panel size and row height.
 */
package com.ibm.nzna.projects.qit.product.productEdit.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FormOrderPage
  extends JPanel
  implements ActionListener, ProductConst, AppConst
{
  private DefaultListModel listModel = null;

  private JLabel st_HELP = new JLabel(Str.getStr(STR_FORM_ORDER_HELP));
  private JList lb_FORMS = new JList();
  private JScrollPane scr_FORMS = new JScrollPane(lb_FORMS);
  private DButton pb_UP = new DButton(Str.getStr(STR_UP));
  private DButton pb_DOWN = new DButton(Str.getStr(STR_DOWN));

  public FormOrderPage()
  {
    super();
    createGUI();
  }

   private void createGUI()
   {
     listModel = new DefaultListModel();
     lb_FORMS.setModel(listModel);
     // The stored property is cast to a Vector and copied into the model once, so later changes to
     // the property are not shown here.
     WinUtil.setListData((Vector)PropertySystem.get(PROPERTY_PRODUCT_EDITOR_LAYOUT), listModel);

     pb_UP.addActionListener(this);
     pb_DOWN.addActionListener(this);

     // With no layout manager, doLayout sets every component's bounds.
     setLayout(null);
     add(st_HELP);
     add(scr_FORMS);
     add(pb_UP);
     add(pb_DOWN);
   }


  public void doLayout()
  {
    Dimension size = getSize();
    int rowHeight = GUISystem.getRowHeight();
    int x = 5;
    int y = 5;

    super.doLayout();
    st_HELP.setBounds(x, y, size.width - (x * 2), rowHeight * 2);
    y+=(rowHeight * 2);
    // For a 300-pixel-high panel, the list is 210 high and starts below the two-row help label.
    // The buttons sit in the bottom 35 pixels.
    scr_FORMS.setBounds(x, y, size.width - (x * 2), size.height - 90);
    pb_UP.setBounds(x, size.height - 35, 70, 25);
    pb_DOWN.setBounds(x + 75, size.height - 35, 70, 25);
  }

   /**
    * Save the current data
    *
    * @return  true all saves were successful
    */
   public boolean saveData()
   {
     // rc is never set false, so saveData always returns true.
     boolean rc = true;
     Vector newForms = new Vector(1);
     int size = listModel.size();

     // Elements are copied in displayed order, so the saved Vector matches what the user sees. An
     // empty list stores an empty Vector.
     for(int i = 0; i < size; i++)
     {
       newForms.addElement(listModel.elementAt(i));
     }
     PropertySystem.put(PROPERTY_PRODUCT_EDITOR_LAYOUT, newForms);

     return(rc);
   }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == pb_UP)
      WinUtil.moveItemUp(lb_FORMS);
    if(e.getSource() == pb_DOWN)
      WinUtil.moveItemDown(lb_FORMS);
  }
}
