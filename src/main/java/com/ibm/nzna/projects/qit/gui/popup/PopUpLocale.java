/*
 * A locale picker that keeps a LocaleRec as its working record. Choosing a row in the geography
 * list opens SelectCountryDlg, whose result replaces the record, and updateCountryList then
 * redraws the country list and syncs the world-wide checkbox from the record. The checkbox sets or
 * discards world-wide coverage, and the deselect button drops the selected countries from both the
 * list and the record. refreshData creates the record and hiding sets it back to null, so
 * refreshData is expected before saveData or any action.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.gui.MultiListRow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Select countries via a master list
 */
public class PopUpLocale extends PopUpPanel implements ActionListener, AppConst {
    private JLabel st_GEOGRAPHY = new JLabel(Str.getStr(STR_GEOGRAPHY));
    private JLabel st_ASSOCCOUNTRY = new JLabel(Str.getStr(STR_ASSOC_COUNTRY));
    private MultiList cnr_GEO = null;
    private MultiList cnr_COUNTRYCODE = null;
    private JCheckBox ck_WORLDWIDE = new JCheckBox(Str.getStr(STR_WORLDWIDE));
    private DButton pb_DESELECT = new DButton(Str.getStr(STR_DESELECT));
    private int rowHeight = 18;
    private LocaleRec locRec = null;
    /**
     * The country list last taken from locRec by updateCountryList; deselectCountry does nothing
     * until this has been set.
     */
    private Vector cnrVec = null; // for all of list on container

    /**
     * Creates a new instance of PopUpLocale
     */
    public PopUpLocale(PopUpDlg popUpDlg) {
        super(popUpDlg);
        setLayout(null);
        cnr_GEO = new MultiList(GUISystem.getFontUtil());
        cnr_COUNTRYCODE = new MultiList(GUISystem.getFontUtil());
        cnr_GEO.setForeground(Color.black);
        cnr_COUNTRYCODE.setForeground(Color.black);
        cnr_GEO.addActionListener(this);
        cnr_GEO.setColumnWidth(0, 200);
        cnr_COUNTRYCODE.setColumnWidth(0, 200);
        cnr_GEO.setRowHeight(18);
        cnr_COUNTRYCODE.setRowHeight(18); // this is a hardcoded 18

        add(st_GEOGRAPHY);
        add(st_ASSOCCOUNTRY);
        add(cnr_GEO);
        add(cnr_COUNTRYCODE);
        add(ck_WORLDWIDE);
        add(pb_DESELECT);
        // Required by default. If setRequired(false) is called, saveData returns the record even
        // with nothing selected.
        requireData = true; // force data
        ck_WORLDWIDE.addActionListener(this);
        pb_DESELECT.addActionListener(this);
    }

    public void doLayout() {
        Dimension size = getSize();
        int y = 0, center = size.width / 2;

        st_GEOGRAPHY.setBounds(0, 0, center - 5, rowHeight);
        st_ASSOCCOUNTRY.setBounds(center + 5, 0, center - 5, rowHeight);

        // put the two list boxes on one line:
        y += rowHeight;
        // Both lists are 5 * 22 + 10 = 120 pixels tall. The next row starts 130 below the top of
        // the lists, for example at y 148 with rowHeight 18, which leaves a 10-pixel gap.
        cnr_GEO.setBounds(0, y, center - 5, (5 * 22) + 10);
        cnr_COUNTRYCODE.setBounds(center + 5, y, center - 5, (5 * 22) + 10);

        // check box & button
        y += (5 * 22) + 20;
        ck_WORLDWIDE.setBounds(5, y, center - 10, 25);
        pb_DESELECT.setBounds(center + 10, y, center - 10, 25);
    }

    public void setDescript(String descript) {
    }

    /**
     * When data is required, it succeeds only if the record is world-wide or holds at least one
     * country; otherwise it shows an error and returns null. When data is not required, the record
     * is returned as it is.
     */
    public Object saveData() {
        Object retRec = null;

        if (requireData) {
            if (locRec.isWorldWide() || locRec.countryCount() != 0) {
                retRec = locRec;
            } else {
                GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
            }
        } else {
            retRec = locRec;
        }
        return retRec;
    }

    public void setRequired(boolean requireData) {
        this.requireData = requireData;
    }

    public void refreshData(Object dataObj) {
        cnr_COUNTRYCODE.removeAll();
        // The geography list is reloaded and the country list cleared every time, before the
        // record is loaded.
        TypeList.refreshList(cnr_GEO, TypeList.TYPE_GEOGRAPHY, null);

        if (dataObj != null) {
            // Non-null data must be a LocaleRec or the cast throws. Null starts an empty record
            // without redrawing the country list.
            locRec = new LocaleRec((LocaleRec) dataObj); // duplicate
            updateCountryList();
        } else {
            locRec = new LocaleRec();
        }
    }

    public void setFocus() {
        cnr_GEO.requestFocus();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ck_WORLDWIDE) {
            if (ck_WORLDWIDE.isSelected()) {
                locRec.setWorldWide(true);
                updateCountryList();
            } else { // user just unset world wide from a previously on state
                locRec = new LocaleRec();
                cnr_COUNTRYCODE.removeAll();
            }

        } else if (e.getSource() == pb_DESELECT) {
            deselectCountry();
        } else if (e.getSource() == cnr_GEO) {
            // The dialog receives the selected geography and the current record. Whatever record
            // its getCountryList returns replaces locRec before the list is redrawn.
            locRec = new SelectCountryDlg((TypeGeoRec) cnr_GEO.getSelectedItem(), locRec).getCountryList();
            updateCountryList();
        }
    }

    public void deselectCountry() {
        Vector vec = cnr_COUNTRYCODE.getSelection();

        // Nothing happens when no row is selected or before updateCountryList has set cnrVec.
        if (cnrVec != null && vec != null && vec.size() > 0) {
            int i = 0, length = vec.size();

            // Each selected row is cast to MultiListRow to remove it from the list and to
            // TypeCountryCodeRec to remove it from the record, so the rows are expected to be
            // country records.
            while (i < length) {
                cnr_COUNTRYCODE.remove((MultiListRow) vec.elementAt(i));
                locRec.removeCountry((TypeCountryCodeRec) vec.elementAt(i));
                i++;
            }
            ck_WORLDWIDE.setSelected(false); // got to unset this if doing any deselection
            vec = null;
            System.gc();
        }
    }

    public void updateCountryList() {
        cnrVec = locRec.getCountryList();
        cnr_COUNTRYCODE.removeAll();
        if (cnrVec != null) {
            cnr_COUNTRYCODE.add(cnrVec);
        }
        ck_WORLDWIDE.setSelected(locRec.isWorldWide());
    }

    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        ck_WORLDWIDE.setEnabled(!readOnly);
        pb_DESELECT.setEnabled(!readOnly);
    }

    /**
     * The record is dropped, so the next refreshData starts a fresh one.
     */
    public void hiding() {
        locRec = null;
        ck_WORLDWIDE.setSelected(false);
    }
}
