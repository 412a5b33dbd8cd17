/*
 * Modal preferences dialog with one tab, a ViewPropertyPage, above OK and Cancel buttons that are
 * placed by absolute bounds. OK asks the page to save its settings and closes the dialog only when
 * that save reports success. Cancel closes without saving.
 */
package com.ibm.nzna.projects.qit.doc.docmaint.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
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

public class PropertyDlg extends JDialog implements ActionListener,
                                                    AppConst,
                                                    DocConst
{
  private DButton pb_OK = null;
  private DButton pb_CANCEL = null;
  private JTabbedPane tabbedPane = null;
  private ButtonPanel buttonPanel = null;

  private ViewPropertyPage viewPage = null;


  public PropertyDlg(Frame parent)
  {
    // The dialog is modal, so the setVisible(true) call at the end of the constructor blocks until
    // dispose() runs. The constructor therefore returns only after the user closes the dialog.
    super(parent, Str.getStr(STR_PROPERTIES), true);

    createGUI();

    setSize(300, 400);
    WinUtil.centerWindow(this);
    setVisible(true);
  }

  private void createGUI()
  {
    Container contentPane = getContentPane();

    pb_OK = new DButton(Str.getStr(STR_OK));
    pb_CANCEL = new DButton(Str.getStr(STR_CANCEL));
    tabbedPane = new JTabbedPane();
    buttonPanel = new ButtonPanel();

    tabbedPane.addTab(Str.getStr(STR_VIEWS), viewPage = new ViewPropertyPage());

    pb_OK.addActionListener(this);
    pb_CANCEL.addActionListener(this);

    buttonPanel.add(pb_OK);
    buttonPanel.add(pb_CANCEL);

    // With a null layout, the children have no size until doLayout sets their bounds.
    contentPane.setLayout(null);
    contentPane.add(tabbedPane);
    contentPane.add(buttonPanel);
    GUISystem.setPropertiesOnPanel(contentPane);
  }

  public void doLayout()
  {
    Dimension size = null;
    int rh = GUISystem.getRowHeight();

    super.doLayout();
    size = getSize();
    // With the 300x400 size set in the constructor, the tab pane gets 280x335 at (5,5) and ends at
    // y 340, just above the button row placed at y 345.
    tabbedPane.setBounds(5, 5, size.width-20, size.height-65);
    buttonPanel.setBounds(0, size.height - 55, size.width, 25);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == pb_OK)
    {
      // If saveData returns false, the dialog stays open so the user can correct the page.
      if (viewPage.saveData())
      {
         dispose();
      }
    }
    else if (e.getSource() == pb_CANCEL)
    {
      dispose();
    }
  }


}
