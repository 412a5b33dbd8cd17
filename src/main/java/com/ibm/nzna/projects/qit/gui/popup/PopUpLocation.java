/*
 * A location editor that lists the geographies and single countries of a LocaleRec, or a single
 * world-wide entry. Add opens LocaleDlg, which calls back localeDlgAddCountries or
 * localeDlgAddGeo; the world-wide button marks the record world-wide, and remove deletes the
 * selected entries. Every change goes through populateList, which rebuilds the list model and,
 * while the panel is enabled, turns Add and World-wide off for a world-wide record. refreshData
 * keeps the caller's LocaleRec object itself, so edits are made to that object directly.
 */
package com.ibm.nzna.projects.qit.gui.popup;

import com.ibm.nzna.projects.common.quest.LocaleRec;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeGeoRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.dbgui.LocaleDlg;
import com.ibm.nzna.projects.qit.dbgui.LocaleDlgListener;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays the location held in a LocaleRec.  This panel provides three functions:
 * a) add a 'TypeGeoRec' or a 'TypeCountryCodeRec'
 * b) add the entire world
 * c) remove either a 'TypeGeoRec' or a 'TypeCountryCodeRec'
 */
public class PopUpLocation extends PopUpPanel
        implements ProductConst, AppConst, ActionListener, LocaleDlgListener, ListSelectionListener {

    private JLabel st_DESCRIPT = new JLabel(Str.getStr(STR_PLEASE_SELECT_LOCATION));
    private JList results = new JList();
    private JScrollPane j_SCROLL_PANE = new JScrollPane(results);
    private DButton add = new DButton(Str.getStr(STR_ADD));
    private DButton remove = new DButton(Str.getStr(STR_REMOVE));
    private DButton worldWide = new DButton(Str.getStr(STR_WORLDWIDE));
    /**
     * Package-visible; null until refreshData or one of the add actions supplies or creates a
     * record.
     */
    LocaleRec localeRec = null;
    private int rowHeight = GUISystem.getRowHeight();

    /**
     * Create a new instance.
     */
    public PopUpLocation(PopUpDlg popUpDlg) {
        super(popUpDlg);
        setLayout(null);
        // Required by default. If setRequired(false) is called, saveData returns the record even
        // with nothing entered.
        requireData = true;
        // A DefaultListModel is installed here because populateList casts the model to that type.
        results.setModel(new DefaultListModel());
        // Stays off until valueChanged sees a selection.
        remove.setEnabled(false);
        add(st_DESCRIPT);
        add(add);
        add(remove);
        add(worldWide);
        add(j_SCROLL_PANE);
        add.addActionListener(this);
        remove.addActionListener(this);
        worldWide.addActionListener(this);
        results.addListSelectionListener(this);
    }

    public void doLayout() {
        Dimension size = getSize();
        int y = 0;

        super.doLayout();
        st_DESCRIPT.setBounds(140, 0, size.width, rowHeight);
        y += rowHeight + 2;
        // Fixed pixel positions: with rowHeight 18 the list sits at y 20 and is 108 tall, ending
        // at 128, and the buttons start at y 138.
        j_SCROLL_PANE.setBounds(60, y, 300, rowHeight * 6);
        y += rowHeight + 100;
        //all 3 are same size
        add.setBounds(90, y, 70, rowHeight);
        remove.setBounds(170, y, 70, rowHeight);
        worldWide.setBounds(250, y, 70, rowHeight);
    }

    public void setDescript(String descript) {
    }

    /**
     * Return the LocaleRec, or null if data is required but none was entered.
     */
    public Object saveData() {
        // localeRec is set by refreshData or by one of the add actions, and may still be null.
        Object retRec = null;

        if (requireData) {
            if (localeRec != null && (localeRec.isWorldWide() ||
                    localeRec.countryCount() != 0)) {
                retRec = localeRec;
            } else {
                GUISystem.printBox(Str.getStr(STR_ERROR), Str.getStr(STR_MUST_SELECT_ITEM));
            }
        } else {
            retRec = localeRec;
        }
        return retRec;
    }

    public void refreshData(Object dataObj) {
        // Null or any other type keeps the previous record. A new record also refills the list.
        if (dataObj instanceof LocaleRec) {
            // The record is kept by reference, not copied.
            LocaleRec localeRec = (LocaleRec)dataObj;
            setDefaults(localeRec);
        }
    }

    private void setDefaults(LocaleRec localeRec) {
        this.localeRec = localeRec;
        populateList(this.localeRec);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == add) {
            // The dialog is given this panel as its listener, so the user's choices arrive through
            // localeDlgAddCountries and localeDlgAddGeo.
            LocaleDlg dlg = new LocaleDlg(GUISystem.getParentDefWin(this));
            dlg.setLocaleDlgListener(this);
            dlg.waitForUser();
        } else if (e.getSource() == remove) {
            removeItem();
        } else if (e.getSource() == worldWide) {
            // A record is created if none exists, so the button also works before any data has
            // been loaded.
            if (localeRec == null) {
                localeRec = new LocaleRec();
            }
            localeRec.setWorldWide(true);
            populateList(localeRec);
        }
    }

    /**
     * Ignored while the panel is disabled, so remove stays off; otherwise remove follows whether
     * anything is selected.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (isEnabled()) {
            remove.setEnabled(results.getSelectedValue() != null);
        }
    }

    /**
     * Each element must be a TypeCountryCodeRec. Any exception, such as a failed cast or a null
     * array, is logged and skips the redraw, but countries added before the failure stay in the
     * record.
     */
    public void localeDlgAddCountries(Object[] countries) {
        try {
            if (localeRec == null) {
                localeRec = new LocaleRec();
            }
            for (int i = 0; i < countries.length; i++) {
                localeRec.addCountry((TypeCountryCodeRec)countries[i]);
            }
            populateList(localeRec);
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
    }

    /**
     * The geography is added to the record as a whole; a failure is logged and the list is not
     * redrawn.
     */
    public void localeDlgAddGeo(TypeGeoRec geoRec) {
        try {
            if (localeRec == null) {
                localeRec = new LocaleRec();
            }
            localeRec.addGeography(geoRec);
            populateList(localeRec);
        } catch (Exception e) {
            LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
        }
    }

    public void setMultiSelect(boolean allowMulti) {
        if (allowMulti) {
            results.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            results.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    public void setRequired(boolean requireData) {
        this.requireData = requireData;
    }

    /**
     * Each selected entry is removed according to its type, and the list is rebuilt once at the
     * end. Nothing happens without a selection or a record.
     */
    private void removeItem() {
        Object[] items = results.getSelectedValues();
        if (items != null && items.length > 0 && localeRec != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof TypeGeoRec) {
                    localeRec.removeGeography((TypeGeoRec)items[i]);
                } else if (items[i] instanceof TypeCountryCodeRec) {
                    localeRec.removeCountry((TypeCountryCodeRec)items[i]);
                } else if (items[i] instanceof String) {
                    // the only String entry is the world wide one
                    localeRec.setWorldWide(false);
                }
            }
            populateList(localeRec);
        }
    }

    /**
     * The model is cleared first, so a null record leaves an empty list with the buttons
     * unchanged. Geographies are listed before single countries, only entries whose valid()
     * returns true are shown, and geographies are switched to enhanced output before they are
     * added.
     */
    public void populateList(LocaleRec localeRec) {
        DefaultListModel model = (DefaultListModel)results.getModel();
        model.clear();
        if (localeRec != null) {
            if (isEnabled()) {
                worldWide.setEnabled(!localeRec.isWorldWide());
                add.setEnabled(!localeRec.isWorldWide());
            }

            if (localeRec.isWorldWide()) {
                Vector strs = new Vector(1);
                // This HTML string is the only String ever put in the model, which removeItem
                // relies on to undo world-wide coverage.
                model.addElement("<html><body><font size=5><b>" + Str.getStr(STR_WORLDWIDE) + "</b></font></body></html>");
            } else {
                Vector allGeos = localeRec.getGeoListContainingAll();
                Vector countries = localeRec.getSingleCountryList();
                if (allGeos != null && allGeos.size() > 0) {
                    for (int i = 0, size = allGeos.size(); i < size; i++) {
                        if (((TypeGeoRec)allGeos.elementAt(i)).valid()) {
                            ((TypeGeoRec)allGeos.elementAt(i)).setEnhanceOutput(true);
                            model.addElement(allGeos.elementAt(i));
                        }
                    }
                }
                if (countries != null && countries.size() > 0) {
                    for (int i = 0, size = countries.size(); i < size; i++) {
                        if (((TypeCountryCodeRec)countries.elementAt(i)).valid()) {
                            model.addElement(countries.elementAt(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets all three buttons to the same state, regardless of selection or world-wide coverage;
     * the next valueChanged or populateList narrows them again.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        worldWide.setEnabled(enable);
        remove.setEnabled(enable);
        add.setEnabled(enable);
    }
}
