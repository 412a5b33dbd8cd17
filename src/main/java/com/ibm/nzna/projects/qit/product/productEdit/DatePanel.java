package com.ibm.nzna.projects.qit.product.productEdit;

import com.ibm.nzna.projects.common.quest.product.Product;
import com.ibm.nzna.projects.common.quest.product.ProductDate;
import com.ibm.nzna.projects.common.quest.product.ProductDateRow;
import com.ibm.nzna.projects.common.quest.product.ProductPropertyListener;
import com.ibm.nzna.projects.common.quest.type.TypeCountryCodeRec;
import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.gui.SingleDateEntryDlg;
import com.ibm.nzna.projects.qit.product.ProductConst;
import com.ibm.nzna.projects.qit.product.productEdit.dateEdit.DateEditDlg;
import com.ibm.nzna.shared.gui.DButton;
import com.ibm.nzna.shared.gui.DPanel;
import com.ibm.nzna.shared.gui.JListDlg;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.sort.QuickSort;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * This panel shows the product dates for each country of the product.
 * @see     Product
 */
public class DatePanel extends DPanel implements ActionListener, ProductPropertyListener, AppConst, ProductConst {

    /**
     * Whether the dates may be edited in the show-all dialog.
     */
    private boolean editable = true;

    public JLabel st_COUNTRY = new JLabel(Str.getStr(STR_COUNTRY));
    private DButton pb_SHOW_ALL = new DButton(Str.getStr(STR_SHOW_ALL_DATES));
    private JComboBox cb_COUNTRY = new JComboBox();
    private MultiList cnr_DATES = new MultiList(GUISystem.getFontUtil());
    private DButton pb_ADD_COUNTRY = new DButton(Str.getStr(STR_ADD_COUNTRY));
    private DButton pb_EDIT = new DButton(Str.getStr(STR_EDIT));
    private DButton pb_REMOVE_COUNTRY = new DButton(Str.getStr(STR_REMOVE_COUNTRY));
    private JLabel st_REQUIRED = null;

    /**
     * The product being shown.
     */
    private Product product = null;

    /**
     * Places the components by hand.
     */
    public void doLayout() {
        // Fixed layout. Worked example: the 15-pixel required label plus a 2-pixel gap gives 17.
        // With rowHeight 20 and height 200, the list starts at 57 and is 200 - 57 - 37 = 106 high.
        // That leaves room for the 20-pixel buttons at height - 25.
        Dimension size = getSize();
        int top = 0;
        int left = 0;
        int rowHeight = GUISystem.getRowHeight();

        st_REQUIRED.setBounds(left, top, size.width, 15);
        top += 17;

        st_COUNTRY.setBounds(left, top, size.width, rowHeight);
        top += rowHeight;

        // The combo box leaves 92 pixels: 90 for the show-all button and a 2-pixel gap.
        cb_COUNTRY.setBounds(left, top, size.width - 92, rowHeight);
        pb_SHOW_ALL.setBounds(size.width - 90, top, 90, rowHeight);
        top += rowHeight;

        cnr_DATES.setBounds(left, top, size.width, size.height - top - 37);

        pb_ADD_COUNTRY.setBounds(left, size.height - 25, 80, 20);
        pb_EDIT.setBounds(left + 85, size.height - 25, 70, 20);
        pb_REMOVE_COUNTRY.setBounds(left + 85 + 75, size.height - 25, 100, 20);
    }

    /**
     * Sets a reference to the product to be used by this window.
     * @param prod The product to use.
     */
    public void setProduct(Product prod) {
        // The listener moves only when a different product arrives, so it is never added twice.
        // prod must not be null.
        if (product != prod) {
            if (product != null) product.removeProductPropertyListener(this);

            product = prod;
            product.addProductPropertyListener(this);
        }

        refresh();
    }

    /**
     * This method refreshes the whole panel
     * and shows a hint if there are no countries.
     */
    private final void refresh() {
        Vector v = getUniqueCountries();

        // The hint is a String, not a TypeCountryCodeRec, so refreshDatesFromCountry leaves the
        // date list as it is while no country exists.
        if (v.size() == 0) v.addElement("No countries, please press 'Add Country' to add a country");

        // The combo box is replaced rather than refilled. The listener is taken off the old box
        // and added to the new one only after refreshDatesFromCountry, so building and selecting
        // cause no extra action events.
        cb_COUNTRY.removeActionListener(this);
        remove(cb_COUNTRY);
        cb_COUNTRY = new JComboBox(v);
        add(cb_COUNTRY);
        refreshDatesFromCountry();
        cb_COUNTRY.addActionListener(this);

        // With a null layout, revalidate leads to doLayout, which gives the new combo box its
        // bounds.
        revalidate();
    }

    /**
     * Gets a sorted list of the unique countries the product has dates for.
     */
    private final Vector getUniqueCountries() {
        TypeCountryCodeRec cc = null;
        Vector ret = new Vector(1);
        Vector prodDates = product.getDates();

        if ((prodDates != null) && (prodDates.size() > 0)) {
            int size = prodDates.size();
            ProductDate prodDate = null;
            TypeList typeList = TypeList.getInstance();

            for (int i = 0; i < size; i++) {
                prodDate = (ProductDate) prodDates.elementAt(i);
                cc = (TypeCountryCodeRec) typeList.objectFromInd(prodDate.getCountryCodeInd(), TypeList.TYPE_COUNTRYCODE);

                // contains relies on the records' equals, so a country with several date types
                // appears once.
                if (!ret.contains(cc)) ret.addElement(cc);
            }
        }

        prodDates.removeAllElements();
        cc = null;
        new QuickSort(ret);
        return ret;
    }

    /**
     * This method should only refresh the the
     * countries and the available dates.
     */
    public void productChanged(Product prod, int property) {
        if (property == Product.DATES) {
            refresh();
        }
    }

    /**
     * Shows a row for every date type of the selected country, if a country is selected.
     */
    private final void refreshDatesFromCountry() {
        // Rows are built only when a real country is selected, never for the hint text.
        if (cb_COUNTRY.getSelectedItem() instanceof TypeCountryCodeRec) {
            TypeList typeList = TypeList.getInstance();

            /* Build one row per date type, using the product's date where there is one. */
            Vector tDates = typeList.getTypeList(TypeList.TYPE_DATE);
            TypeRec selectedTCC = (TypeCountryCodeRec) cb_COUNTRY.getSelectedItem();
            Vector dates = product.getDates();
            Vector newDates = new Vector(1);

            if ((tDates != null) && (tDates.size() > 0) && (selectedTCC != null)) {
                int typeDatesSize = tDates.size();
                ProductDateRow prodDateRow = null;

                for (int i = 0; i < typeDatesSize; i++) {
                    prodDateRow = getProductDateRowFromCountryType(dates, selectedTCC.getInd(),
                                                                   ((TypeDateRec) tDates.elementAt(i)).getInd());

                    // A date type the product has no date for still gets a row, built from the
                    // type record.
                    if (prodDateRow == null) prodDateRow = new ProductDateRow((TypeDateRec) tDates.elementAt(i));

                    newDates.addElement(prodDateRow);
                }
            }

            cnr_DATES.setData(newDates);
        }
    }

    /**
     * This gets the product date row from the specific country date specified.
     * @param dates The list of dates to search through.
     * @param countryCodeInd The country code to search for.
     * @param type The type of date to search for.
     * @return The product date row specified, or null if there is none.
     */
    private final ProductDateRow getProductDateRowFromCountryType(Vector dates, int countryCodeInd, int type) {
        boolean found = false;
        int index = 0;
        ProductDateRow prodRow = null;

        if ((dates != null) && (dates.size() > 0)) {
            int datesSize = dates.size();

            // Stops at the first date matching both country and type; later duplicates are
            // ignored.
            while ((!found) && (index < datesSize)) {
                if ((((ProductDate) dates.elementAt(index)).getCountryCodeInd() == countryCodeInd)
                    && (((ProductDate) dates.elementAt(index)).getDateType() == type)) {
                    found = true;
                    prodRow = new ProductDateRow((ProductDate) dates.elementAt(index));
                } else {
                    index++;
                }
            }
        }

        return prodRow;
    }

    /**
     * Actions in this panel.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == cb_COUNTRY) {
            refreshDatesFromCountry();
        } else if (ae.getSource() == pb_SHOW_ALL) {
            new DateEditDlg(GUISystem.getParentDefWin(this), product, editable);
        } else if ((ae.getSource() == pb_EDIT) || (ae.getSource() == cnr_DATES)) {
            editDate();
        } else if (ae.getSource() == pb_ADD_COUNTRY) {
            addCountry();
        } else if (ae.getSource() == pb_REMOVE_COUNTRY) {
            removeCountry();
        }
    }

    private final void editDate() {
        ProductDateRow prodRow = (ProductDateRow) cnr_DATES.getSelectedItem();

        if (prodRow != null) {
            ProductDate prodDate = prodRow.getProductDate();
            SingleDateEntryDlg sde = null;
            String date = null;

            // A row without a ProductDate gets a new one for the selected country and the row's
            // date type.
            if (prodDate == null) {
                prodDate = new ProductDate(product.getProductInd(), prodRow.getDateType());
                prodDate.setCountryCodeInd(((TypeCountryCodeRec) cb_COUNTRY.getSelectedItem()).getInd());
            }

            // The dialog opens with the actual date, or the target date when there is no actual
            // date.
            sde = new SingleDateEntryDlg(GUISystem.getParentDefWin(this),
                                         (String) prodRow.getColumnData(0),
                                         (String) prodRow.getColumnData(0),
                                         prodDate.getActualDate() == null ? prodDate.getTargetDate()
                                                                          : prodDate.getActualDate());
            date = sde.getResult();


            if (date != null) {
                Vector dates = product.getDates();

                prodDate.setActualDate(date);

                // contains and indexOf use ProductDate.equals. If an equal date is already stored,
                // that element gets the new date and no second one is added.
                if (!dates.contains(prodDate)) {
                    dates.addElement(prodDate);
                } else {
                    ((ProductDate) dates.elementAt(dates.indexOf(prodDate))).setActualDate(date);
                }

                // Property events are off while the dates are stored, so no listener rebuilds the
                // combo box and resets the selected country. Only the current country's rows are
                // redrawn.
                product.setPropertyChangeEnabled(false);
                product.setDates(dates);
                product.setPropertyChangeEnabled(true);
                refreshDatesFromCountry();
            }
        } else {
            GUISystem.printBox(STR_INFO, STR_MUST_SELECT_ITEM);
        }
    }

    /**
     * Asks for a country and adds it to the country list.
     */
    @SuppressWarnings("unchecked")
	private final void addCountry() {
        JListDlg jld = null;
        Vector list = null;
        TypeList typeList = TypeList.getInstance();

        list = typeList.getTypeList(TypeList.TYPE_COUNTRYCODE);
        jld = new JListDlg(GUISystem.getParentDefWin(this), Str.getStr(STR_ADD_COUNTRY), list);
        jld.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list = jld.getResult();
        jld = null;

        // Cancelling or choosing nothing changes nothing. Under single selection only the first
        // element counts.
        if ((list != null) && (list.size() > 0)) {
            TypeCountryCodeRec selectedTCC = (TypeCountryCodeRec) list.elementAt(0);

            list = getUniqueCountries();

            // An added country has no dates yet. It stays in the combo box only until the next
            // refresh, which rebuilds the list from the product's dates.
            if (!list.contains(selectedTCC)) {
                list.insertElementAt(selectedTCC, 0);
                new QuickSort(list);
                // The listener is off during setSelectedItem so selection fires no refresh;
                // refreshDatesFromCountry runs once afterwards.
                cb_COUNTRY.removeActionListener(this);
                remove(cb_COUNTRY);
                cb_COUNTRY = new JComboBox(list);
                add(cb_COUNTRY);
                cb_COUNTRY.setSelectedItem(selectedTCC);
                cb_COUNTRY.addActionListener(this);
                refreshDatesFromCountry();
                revalidate();
            } else {
                GUISystem.printBox(STR_INFO, STR_COUNTRY_ALREADY_ADDED_TO_PRODUCT);
            }
        }
    }

    /**
     * Removes the selected country from the draft and from the screen.
     * It does this by removing all dates for the country.
     */
    private final void removeCountry() {
        TypeCountryCodeRec selectedCountry = (cb_COUNTRY.getSelectedItem() instanceof TypeCountryCodeRec)
                                             ? (TypeCountryCodeRec) cb_COUNTRY.getSelectedItem() : null;

        if (selectedCountry != null) {
            // Dates are removed only when printBox returns true.
            if (GUISystem.printBox(STR_QUESTION, STR_ARE_YOU_SURE_REMOVE_COUNTRY_DATES)) {
                Vector dates = product.getDates();
                int datesSize = dates.size();

                // i advances only when nothing was removed, because removeElementAt shifts the
                // next element into position i. datesSize shrinks to match.
                for (int i = 0; i < datesSize;) {
                    if (((ProductDate)dates.elementAt(i)).getCountryCodeInd() == selectedCountry.getInd()) {
                        dates.removeElementAt(i);
                        datesSize--;
                    } else {
                        i++;
                    }
                }

                cnr_DATES.removeAll();
                product.setDates(dates);
                refresh();
            }
        } else {
            GUISystem.printBox(STR_INFO, STR_PLEASE_SELECT_COUNTRY);
        }
    }

    /**
     * Enables or disables the editing buttons.
     */
    protected void setEditable(boolean editable) {

        pb_ADD_COUNTRY.setEnabled(editable);
        pb_REMOVE_COUNTRY.setEnabled(editable);
        pb_EDIT.setEnabled(editable);

        // The flag also goes to the show-all dialog, whose button stays enabled when editing is
        // off.
        this.editable = editable;
    }

    /**
     * Creates a new panel.
     */
    public DatePanel() {
        String[] headings = {
                Str.getStr(STR_TYPE_DATE), Str.getStr(STR_DATE)};

        setBackground(Color.white);
        setPreferredSize(new Dimension(550, 200));

        cnr_DATES.setColumnHeadings(headings);
        cnr_DATES.setColumnWidth(0, 140);
        cnr_DATES.setColumnWidth(1, 140);
        cnr_DATES.setBorder(GUISystem.blackBorder);
        cb_COUNTRY.addActionListener(this);
        pb_EDIT.addActionListener(this);
        pb_SHOW_ALL.addActionListener(this);
        pb_ADD_COUNTRY.addActionListener(this);
        pb_REMOVE_COUNTRY.addActionListener(this);
        cnr_DATES.addActionListener(this);

        // With a null layout, doLayout places every component.
        setLayout(null);
        add(st_REQUIRED = GUISystem.getRequiredJLabel());
        add(st_COUNTRY);
        add(cb_COUNTRY);
        add(pb_SHOW_ALL);
        add(cnr_DATES);
        add(pb_ADD_COUNTRY);
        add(pb_EDIT);
        add(pb_REMOVE_COUNTRY);

        st_REQUIRED.setText("Required For Publish");
    }

    /**
     * Releases the panel's components and its product.
     */
    public void free() {
        if (product != null) product.removeProductPropertyListener(this);
        product = null;
        removeAll();
        cb_COUNTRY = null;
        cnr_DATES = null;
        st_REQUIRED = null;
    }
}
