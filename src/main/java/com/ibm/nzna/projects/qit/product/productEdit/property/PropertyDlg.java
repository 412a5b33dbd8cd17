/*
 * A modal properties dialog holding a tabbed pane with one FormOrderPage tab and OK and Cancel
 * buttons. The constructor builds the GUI, sizes and centers the dialog, and then shows it.
 * Because the dialog is modal, setVisible(true) blocks until dispose is called. OK saves the
 * page's order and then closes, while Cancel closes without saving, so any reordering is dropped.
 */
package com.ibm.nzna.projects.qit.product.productEdit.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.ButtonPanel;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

public class PropertyDlg
  extends JDialog
  implements ActionListener, AppConst, ProductConst
{
  private DButton pb_OK = null;
  private DButton pb_CANCEL = null;
  private JTabbedPane tabbedPane = null;
  private ButtonPanel buttonPanel = null;
  private FormOrderPage orderPage = null;

  public PropertyDlg(Frame parent)
  {
    super(parent, Str.getStr(STR_PROPERTIES), true);
    createGUI();
    setSize(400, 400);
    WinUtil.centerWindow(this);
    // The dialog is modal, so the constructor does not return until the dialog is disposed.
    setVisible(true);
  }

  private void createGUI()
  {
    Container contentPane = getContentPane();

    pb_OK = new DButton(Str.getStr(STR_OK));
    pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    tabbedPane = new JTabbedPane();
    buttonPanel = new ButtonPanel();
    // orderPage is kept so that OK can call its saveData.
    tabbedPane.addTab(Str.getStr(STR_FORMS), orderPage = new FormOrderPage());

    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);

    buttonPanel.add(pb_OK);
    buttonPanel.add(pb_CANCEL);

    contentPane.setLayout(null);
    contentPane.add(tabbedPane);
    contentPane.add(buttonPanel);
    GUISystem.setPropertiesOnPanel(contentPane);
  }

  public void doLayout()
  {
    Dimension size = null;
    GUISystem.getRowHeight();

    super.doLayout();
    size = getSize();
    // For the 400x400 size set in the constructor, the tabs get 380x335 at (5,5), and the button
    // panel starts at y=345 below them.
    tabbedPane.setBounds(5, 5, size.width - 20, size.height - 65);
    buttonPanel.setBounds(0, size.height - 55, size.width, 25);
  }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == pb_OK)
    {
      // If saveData returns false, the dialog stays open.
      if(orderPage.saveData())
        dispose();
    }
    else if(e.getSource() == pb_CANCEL)
    {
      dispose();
    }
  }
}
