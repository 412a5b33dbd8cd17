/*
 * Lets the user choose an external word processor, set its executable path and display name, and
 * choose whether it closes automatically and whether the internal one is still shown. The
 * constructor sets localized texts and then loads stored properties. actionPerformed keeps the
 * dependent controls enabled only while the external option is checked. focusLost fills in the
 * display name from the executable path. saveInfo writes the settings back and returns false when
 * a checked external option points to a file that does not exist.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertyListener;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.wizard.WizardStep;
import com.ibm.nzna.shared.util.WinUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * QIT Property page Word Processing options.
 */
public class WordProcPage extends WizardStep implements AppConst,
    ActionListener, PropertyListener, FocusListener {

    private JLabel st_HELP = null;
    private JLabel st_PATH = null;
    private JTextField ef_PATH = null;
    private JLabel st_NAME = null;
    private JTextField ef_NAME = null;
    /**
     * Master switch: the path field, browse button, path label and auto-close box are enabled only
     * while this is checked.
     */
    private JCheckBox ck_USEEXTWORDPROC = null;
    private JCheckBox ck_AUTO_CLOSE = null;
    private DButton pb_BROWSE = null;
    private JCheckBox ck_SHOW_INTERNAL = null;


    /**
     * Constructor(s)
     */
    public WordProcPage() {
        st_HELP = new JLabel();
        st_PATH = new JLabel();
        ck_USEEXTWORDPROC = new JCheckBox();
        ck_AUTO_CLOSE = new JCheckBox();
        ef_PATH = new JTextField();
        st_NAME = new JLabel(Str.getStr(STR_NAME));
        // Starts with a localized default name, which refreshData replaces only when a stored name
        // is not null.
        ef_NAME = new JTextField(Str.getStr(STR_WORD_PROCESSOR));
        pb_BROWSE = new DButton(Str.getStr(STR_BROWSE));
        ck_SHOW_INTERNAL = new JCheckBox(Str.getStr(STR_SHOW_INTERNAL_WORD_PROC));

        st_HELP.setVerticalAlignment(SwingConstants.TOP);

        PropertySystem.addPropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
        ef_PATH.addFocusListener(this);
        ck_USEEXTWORDPROC.addActionListener(this);
        pb_BROWSE.addActionListener(this);
        

        setLayout(null);

        this.add(st_HELP);
        this.add(ck_USEEXTWORDPROC);
        this.add(ck_AUTO_CLOSE);
        this.add(ck_SHOW_INTERNAL);

        this.add(st_PATH);
        this.add(ef_PATH);
        this.add(pb_BROWSE);

        this.add(st_NAME);
        this.add(ef_NAME);

        setText();
        refreshData();
    }

    /**
     * Nulls from getString are skipped, so the fields keep their current text. The enable states
     * follow the master checkbox, and an exception drops the remaining steps silently.
     */
    private void refreshData() {
        try {
         String path;
         String name;   

         path = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_EXE);

         name = PropertySystem.getString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_NAME);

         ck_USEEXTWORDPROC.setSelected(
                (PropertySystem.getBool(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC)));
         if (path != null) {
             ef_PATH.setText(path);
         }
         if (name != null) {
             ef_NAME.setText(name);
         }

         ck_SHOW_INTERNAL.setSelected((PropertySystem.getBool(
            PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC)));
    ck_SHOW_INTERNAL.setEnabled(ck_USEEXTWORDPROC.isSelected());
         
         ck_AUTO_CLOSE.setEnabled(ck_USEEXTWORDPROC.isSelected());
        ef_PATH.setEnabled(ck_USEEXTWORDPROC.isSelected());
        pb_BROWSE.setEnabled(ck_USEEXTWORDPROC.isSelected());
        st_PATH.setEnabled(ck_USEEXTWORDPROC.isSelected());

         ck_AUTO_CLOSE.setSelected(
             (PropertySystem.getBool(PropertySystem.PROPERTY_CLOSE_EXTERNAL_WORDPROC)));
             
               // With no external program, the internal word processor must stay shown, so the box
               // is forced on and locked; this mirrors the rule in actionPerformed.
               if(!ck_USEEXTWORDPROC.isSelected()) {
        ck_SHOW_INTERNAL.setSelected(true);
        ck_SHOW_INTERNAL.setEnabled(false);
    } else {
        ck_SHOW_INTERNAL.setEnabled(true);
    }
         
        } catch(Exception e) { }
    }

    /**
     * Positions the components manually.
     */
    public void doLayout() {
        Dimension d = this.getSize();
        int fh = GUISystem.getRowHeight();
        // Starts at 85 so the 80-pixel help label fills y 5 to 85 above the controls.
        int top = 85;
        int left = 5;

        super.doLayout();
        st_HELP.setBounds(left, top - 80, d.width - (left * 2), 80);
        ck_USEEXTWORDPROC.setBounds(left, top, d.width - (left * 2), fh);
        top += fh;
        this.ck_AUTO_CLOSE.setBounds(left, top, d.width - (left * 2), fh);
        top += fh;
        ck_SHOW_INTERNAL.setBounds(left, top, d.width - (left * 2), fh);
        
        
        top += fh;
        st_PATH.setBounds(5, top, d.width - (5 * 2), fh);
        top += fh;
        ef_PATH.setBounds(5, top, (d.width - 95), fh);
        // Example with a width of 400 and fh of 20: the path field spans x 5 to 310 and the
        // 80-wide browse button sits at x 310, flush against it. The checkboxes are at y 85, 105
        // and 125, the path label at 145, the path field at 165, the name label at 187 and the
        // name field at 207.
        pb_BROWSE.setBounds(d.width - 90, top, 80, fh);
        top += fh + 2; // 2 pixels of padding
        st_NAME.setBounds(5, top, d.width - (5 * 2), fh);
        top += fh;
        ef_NAME.setBounds(5, top, d.width - (5 * 2), fh);
    }

    public void setText() {
        try {
            // Its return value is not used.
            PropertySystem.getInt(PropertySystem.PROPERTY_LANGUAGE);

            st_HELP.setText(Str.getStr(STR_WORDPROC_SELECT_HELP));
            st_PATH.setText(Str.getStr(STR_FULL_PATH_EXE));
            ck_USEEXTWORDPROC.setText(Str.getStr(STR_USE_EXTERNAL_WORD_PROC));
            st_NAME.setText(Str.getStr(STR_NAME));
            pb_BROWSE.setText(Str.getStr(STR_BROWSE));
            ck_AUTO_CLOSE.setText(Str.getStr(STR_AUTO_CLOSE_EXTERNAL_WORDPROC));
            ck_SHOW_INTERNAL.setText(Str.getStr(STR_SHOW_INTERNAL_WORD_PROC));

        } catch(Exception e) { }
    }

    /**
     * Do any saving of data set in this wizardstep.
     * Save data.
     *
     * @return false to prevent ability to forward past this window in wizard.
     */
    public boolean saveInfo() {
        String pathExe;

        boolean rc = true;

        try {
        pathExe = ef_PATH.getText();
            // The external-use flag is saved whether or not the path check below passes.
            PropertySystem.putBool(PropertySystem.PROPERTY_USE_EXTERNAL_WORDPROC,
                    ck_USEEXTWORDPROC.isSelected());

     // Path, name, auto-close and show-internal settings are written only while the external
     // option is checked; otherwise the stored values stay as they were.
     if(ck_USEEXTWORDPROC.isSelected()) {
         File file = new File(pathExe);

         // The path is stored only if the file exists. If it does not, an error box is shown and
         // false is returned, but the name and checkbox settings below are still written.
         if(file.exists()) {
             PropertySystem.putString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_EXE,
                     ef_PATH.getText());
         } else {
          GUISystem.printBox(STR_ERROR, STR_EXTERNAL_WORD_PROC_DOES_NOT_EXIST);
          rc = false; // cannot exit..
         }
           
         PropertySystem.putBool(PropertySystem.PROPERTY_SHOW_INTERNAL_WORDPROC, ck_SHOW_INTERNAL.isSelected());
         PropertySystem.putString(PropertySystem.PROPERTY_EXTERNAL_WORDPROC_NAME,
                 ef_NAME.getText());
         PropertySystem.putBool(PropertySystem.PROPERTY_CLOSE_EXTERNAL_WORDPROC,
                 ck_AUTO_CLOSE.isSelected());
     }

        } catch(Exception e) { }

        return(rc);
    }

    /**
     * Notification from PropertySystem that a property has changed.
     * The texts are reloaded.
     */
    public void propertyChanged(int type, Object info) {
        // Reloads texts on any notification; the only registration is for language changes.
        setText();
    }

    protected void free() {
        PropertySystem.removePropertyListener(PropertySystem.PROPERTY_LANGUAGE, this);
    }

    /**
     * ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        // Runs for both the checkbox and the browse button, so the enable states are recomputed on
        // every event.
        ef_PATH.setEnabled(ck_USEEXTWORDPROC.isSelected());
        pb_BROWSE.setEnabled(ck_USEEXTWORDPROC.isSelected());
        st_PATH.setEnabled(ck_USEEXTWORDPROC.isSelected());
        ck_AUTO_CLOSE.setEnabled(ck_USEEXTWORDPROC.isSelected());
    
if(!ck_USEEXTWORDPROC.isSelected()) {
        ck_SHOW_INTERNAL.setSelected(true);
        ck_SHOW_INTERNAL.setEnabled(false);
    } else {
        ck_SHOW_INTERNAL.setEnabled(true);
    }
        
        // Treats element 1 of the returned array as the directory and element 0 as the chosen
        // file. These are joined with the platform separator.
        if(e.getSource() == pb_BROWSE) {
      File file[] = GUISystem.getFileOpen(WinUtil.getParentFrame(
                    this),  Str.getStr(STR_FIND), "", "*.EXE", true);

            if(file != null) {
       ef_PATH.setText(file[1].getAbsolutePath() + File.separator +
                        file[0].getName());
       // Reuses the name-guessing logic; passing null is possible because focusLost never reads
       // its argument.
       focusLost(null);
      }
        }

    }

    /**
     * Focus listener
     */
    public void focusGained(FocusEvent dfe) { }
    public void focusLost(FocusEvent dfe) {
  // The match ignores case, and the first substring found sets the name; if none matches, the name
  // is left as it was. The fourth substring contains the fifth, so it must be tested first or
  // paths containing it would get the fifth's name.
  String path = ef_PATH.getText();

         if(path.toUpperCase().indexOf("DREAMWEAVER") >= 0) {
             ef_NAME.setText("Dreamweaver");
         } else if(path.toUpperCase().indexOf("NETSCAPE") >= 0) {
             ef_NAME.setText("Netscape");
         } else if(path.toUpperCase().indexOf("HOMESITE") >= 0) {
             ef_NAME.setText("HomeSite");
         } else if(path.toUpperCase().indexOf("WORDPRO") >= 0) {
             ef_NAME.setText("Lotus WordPro");
         } else if(path.toUpperCase().indexOf("WORD") >= 0) {
             ef_NAME.setText("MS Word");
         }

        }
    
    /**
     * get the Title to be displayed at the top for this step.
     *
     * @return the title for this step in the wizard.
     */
    public String getTitle() {
        return(Str.getStr(STR_WORDPROC_SELECT_HELP_TITLE));
    }
}
