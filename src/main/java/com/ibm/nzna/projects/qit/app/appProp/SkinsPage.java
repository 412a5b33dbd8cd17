/*
 * Lets the user pick an application skin by name from a fixed list inside a wizard step. setText
 * fills the list with four literal names, selects the stored skin name and loads the show-skin
 * check box. saveInfo writes the selected name back and falls back to Default when nothing is
 * selected. It also stores the show-skin flag from a local value rather than from the check box.
 */
package com.ibm.nzna.projects.qit.app.appProp;

import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.wizard.WizardStep;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/** Skins page to set the properties
 */
public class SkinsPage extends WizardStep implements AppConst {

    private JLabel st_SKINS = null;

    private JList lb_SKINS = null;
    private JScrollPane scr_SKINS = null;
    private JCheckBox ck_SKIN = null;

    public SkinsPage() {
        st_SKINS = new JLabel();
        lb_SKINS = new JList();
        scr_SKINS = new JScrollPane(lb_SKINS);
        ck_SKIN = new JCheckBox(Str.getStr(STR_SKIN_APP));

        // init the fields
        st_SKINS.setVerticalAlignment(SwingConstants.TOP);
        scr_SKINS.setBorder(GUISystem.loweredBorder);

        // add; the skin check box is not shown
        setLayout(null);
        add(st_SKINS);
        add(scr_SKINS);

        setText();
    }

    /** Set all the makeup text on the page
     */
    public void setText() {
        try {
            Vector skinsVec = new Vector(3, 1);
            // The names are literal rather than translated, so the stored skin name compares
            // directly with these entries.
            skinsVec.addElement("Default");
            skinsVec.addElement("Classic");
            skinsVec.addElement("Marble");
            skinsVec.addElement("Partridge");

            st_SKINS.setText(Str.getStr(STR_SKINS));

            lb_SKINS.removeAll();
            lb_SKINS.setListData(skinsVec);

            // A stored name that is not one of the four entries leaves nothing selected.
            lb_SKINS.setSelectedValue(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME), true);
            ck_SKIN.setSelected(PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN));

            refreshData();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** refresh the data in the controls
     */
    private void refreshData() {
    }

    /**
     * Layout the buttons and list
     */
    public void doLayout() {
        Dimension size = getSize();
        int y = 5;
        int rowHeight = GUISystem.getRowHeight();

        super.doLayout();

        st_SKINS.setBounds(5, y, size.width - 10, 80);
        y+= 80;

        // The check box still gets bounds and a row of its own, so the list starts one row height
        // plus 2 pixels below the 80 pixel help label.
        ck_SKIN.setBounds(45, y, size.width - 90, rowHeight);
        y+= rowHeight;
        y+= 2;
        scr_SKINS.setBounds(45, y, size.width - 90, 150);
    }

    /** Save the info from the panel into the properties
     */
    public boolean saveInfo() {
        String skinName = (String) lb_SKINS.getSelectedValue();
        // Nothing assigns true to skinApp, so every save stores false for the show-skin flag
        // whenever it is currently stored as true.
        boolean skinApp = false;

        try {
            // A null or empty selection resets the skin name to Default; a real selection is
            // written only when it differs from the stored name.
            if(skinName != null && skinName.length() != 0) {
                if(!skinName.equals(PropertySystem.getString(PropertySystem.PROPERTY_SKINNAME))) {
                    PropertySystem.put(PropertySystem.PROPERTY_SKINNAME, skinName);
                }
            } else {
                skinApp = false;
                PropertySystem.put(PropertySystem.PROPERTY_SKINNAME, "Default");
            }

            if(skinApp != PropertySystem.getBool(PropertySystem.PROPERTY_SHOWSKIN)) {
                PropertySystem.putBool(PropertySystem.PROPERTY_SHOWSKIN, skinApp);
            }
        } catch(Exception e) {
        }


        // Returns true even when storing failed and the exception was ignored.
        return(true);
    }

    protected void free() {
    }

    public String getTitle() {
        return(Str.getStr(STR_SKINS_TITLE));
    }
}
