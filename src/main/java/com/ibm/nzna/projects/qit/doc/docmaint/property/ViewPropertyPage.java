/*
 * Preferences tab for document views. It holds a slider for the maximum number of documents a view
 * returns and a check box for showing only the user's brands, and both are loaded from
 * PropertySystem when the page is built. The slider's value is mirrored in a label as it moves.
 * Nothing is written back until the owning dialog calls saveData.
 */
package com.ibm.nzna.projects.qit.doc.docmaint.property;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.gui.DButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewPropertyPage extends JPanel implements ActionListener,
                                              DocConst,
                                              AppConst,
                                              ChangeListener
{
  private JLabel st_MAX_ALLOWED_RETURN = null;
  private JSlider maxSlider = null;
  private JLabel stt_MAX_ALLOWED_RETURN = null;
  private DButton pb_HELP = null;
  private JCheckBox ck_SHOW_MY_BRANDS_ONLY = null;

  public ViewPropertyPage()
  {
    createGUI();
  }

  private void createGUI()
  {
    // Read once, so changes made elsewhere after the page is built are not shown.
    int currentMaxReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);

    st_MAX_ALLOWED_RETURN = new JLabel(Str.getStr(STR_MAX_DOCUMENT_RETURN_FROM_VIEW));
    stt_MAX_ALLOWED_RETURN = new JLabel(""+currentMaxReturn);
    maxSlider = new JSlider(JSlider.HORIZONTAL);
    pb_HELP = new DButton(Str.getStr(STR_HELP));
    ck_SHOW_MY_BRANDS_ONLY = new JCheckBox(Str.getStr(STR_SHOW_MY_BRANDS_ONLY));

    // The range must be set before setValue, because a default JSlider spans 0 to 100. Setting a
    // stored value such as 500 first would clamp it to 100. Values outside 10..1500 are still
    // clamped by the slider's model.
    maxSlider.setMinimum(10);
    maxSlider.setMaximum(1500);
    maxSlider.setValue(currentMaxReturn);
    ck_SHOW_MY_BRANDS_ONLY.setToolTipText(Str.getStr(STR_SHOW_MY_BRANDS_ONLY_TIP));
    maxSlider.setToolTipText(Str.getStr(STR_MAX_DOCUMENT_RETURN_TIP));

    // Registered after setValue, so setting the initial value does not fire stateChanged.
    maxSlider.addChangeListener(this);

    pb_HELP.addActionListener(this);

    setLayout(null);
    add(st_MAX_ALLOWED_RETURN);
    add(stt_MAX_ALLOWED_RETURN);
    add(maxSlider);
    add(ck_SHOW_MY_BRANDS_ONLY);
    add(pb_HELP);

    ck_SHOW_MY_BRANDS_ONLY.setSelected(PropertySystem.getBool(PROPERTY_SHOW_MY_BRANDS_ONLY));
  }

  public void doLayout()
  {
    Dimension size = getSize();
    int rh = GUISystem.getRowHeight();
    int x = 5;
    int y = 5;
    super.doLayout();

    st_MAX_ALLOWED_RETURN.setBounds(x, y, size.width, rh);
    y += rh;
    // The slider takes the left half and the value label the right half. With a width of 280, the
    // slider is 140 wide at x 5, and the label starts at x 145 with a width of 135.
    maxSlider.setBounds(x, y, size.width/2, rh+5);
    stt_MAX_ALLOWED_RETURN.setBounds(size.width/2+5, y, (size.width/2)-5, rh);
    // Two row heights are skipped so the taller slider row has room before the check box.
    y += rh * 2;
    ck_SHOW_MY_BRANDS_ONLY.setBounds(x, y, size.width-2*x, rh);
    // The Help button is pinned 30 pixels above the bottom edge, whatever the rows above it need.
    pb_HELP.setBounds(x, size.height-30, 70, 25);
  }

    public void stateChanged(ChangeEvent e)
    {
      stt_MAX_ALLOWED_RETURN.setText(""+maxSlider.getValue());
    }

    public boolean saveData()
    {
      boolean rc = true;


      // Both values are written here, and the return value decides whether PropertyDlg closes.
      PropertySystem.putInt(PROPERTY_MAX_DOCUMENT_RETURN, maxSlider.getValue());
      PropertySystem.putBool(PROPERTY_SHOW_MY_BRANDS_ONLY, ck_SHOW_MY_BRANDS_ONLY.isSelected());

      return rc;
   }

   public void actionPerformed(ActionEvent e)
   {
     if (e.getSource() == pb_HELP)
     {
       // The path is built with File.separator so it matches the local file system.
       HelpSystem.showHelp("doc"+File.separator+"docmaint_prop.html");
     }
   }


}
