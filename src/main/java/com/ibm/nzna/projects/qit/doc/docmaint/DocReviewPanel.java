/*
 * Shows a panel where the user picks a year, month and brand and presses Go to send a
 * document-review view to the single DocViewListener given to the constructor. The panel also
 * shows the filename and review expiry of the document selected in a MultiList. Choosing a year
 * rebuilds the month combo, and doLayout stacks every widget by hand. valueChanged records
 * currentDoc and, while refresh is on, starts a worker thread that queries the database.
 * showExpiry returns the result to the Swing thread and drops it if another document has been
 * selected meanwhile.
 */
package com.ibm.nzna.projects.qit.doc.docmaint;

import com.ibm.nzna.projects.common.quest.brand.Brands;
import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.FontSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.Str;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.docview.DocViewListener;
import com.ibm.nzna.projects.qit.doc.docview.DocViewRec;
import com.ibm.nzna.projects.qit.help.HelpSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.gui.HotLinkLabel;
import com.ibm.nzna.shared.gui.MultiList;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * panel which lets you list documents due for review by year, month and
 * brand, and shows the review expiry of the selected document.
 */
public class DocReviewPanel extends JPanel implements Runnable, DocConst,
        ListSelectionListener, ActionListener, AppConst {
    private JLabel st_YEAR = null;
    private JLabel st_MONTH = null;
    private JLabel st_BRAND = null;

    private JComboBox cb_YEAR = null;
    private JComboBox cb_MONTH = null;
    private JComboBox cb_BRAND = null;

    private HotLinkLabel pb_REFRESH = null;
    private DocViewListener viewListener = null;

    private HotLinkLabel pb_HELP = null;

    private JLabel st_REVIEW = null;
    private JLabel st_EXPIRED = null;
    private JLabel st_FILENAME = null;

    /**
     * This flag is set by setRefresh. While it is false, a selection change updates the filename
     * but starts no expiry lookup.
     */
    private boolean refresh = false;
    /**
     * This field is volatile because the event thread writes it and worker threads read it in run.
     * showExpiry compares against it to discard stale results.
     */
    private volatile DocumentRow currentDoc = null;

    public DocReviewPanel(DocViewListener listener) {
        Vector years = new Vector(3);
        Vector brands = Brands.getBrands();
        CDate date = new CDate();
        int curYear = new Integer(date.getDate(CDate.DATE_YEAR)).intValue();
        TypeCategoryRec defaultBrandCat = TypeCategory.getCategory(PropertySystem.getInt(
                PropertySystem.PROPERTY_DEFAULT_BRAND));

        viewListener = listener;

        // Years are added as strings from 1999 through the current year inclusive, so they can be
        // compared as text with the current year in refreshMonths.
        for (int i = 1999; i <= curYear; i++) {
            years.addElement("" + i);
        }

        // The All entry is a String, not a TypeCategoryRec, so choosing it makes the cast in
        // actionPerformed fail and leaves no brand set on the view.
        brands.insertElementAt(Str.getStr(STR_ALL), 0);

        //setup labels
        st_FILENAME = new JLabel("");
        st_YEAR = new JLabel(Str.getStr(STR_YEAR));
        st_MONTH = new JLabel(Str.getStr(STR_MONTH));
        st_BRAND = new JLabel(Str.getStr(STR_BRAND));

        //comboboxes
        cb_YEAR = new JComboBox(years);
        cb_BRAND = new JComboBox(brands);

        //buttons
        pb_REFRESH = new HotLinkLabel(Str.getStr(STR_GO));
        pb_HELP = new HotLinkLabel(Str.getStr(STR_HELP));

        st_REVIEW = new JLabel(Str.getStr(STR_REVIEW));
        st_EXPIRED = new JLabel("");

        pb_REFRESH.showSelection(false);
        pb_HELP.showSelection(false);

        st_REVIEW.setFont(FontSystem.largeTitleFont);

        setBackground(Color.white);

        setBorder(GUISystem.loweredBorder);
        // With a null layout, doLayout must position every child itself.
        setLayout(null);

        add(st_REVIEW);
        add(st_YEAR);
        add(cb_YEAR);
        add(st_MONTH);
        add(st_BRAND);
        add(cb_BRAND);

        add(pb_REFRESH);
        add(pb_HELP);

        add(st_FILENAME);
        add(st_EXPIRED);

        cb_YEAR.addActionListener(this);
        pb_REFRESH.addActionListener(this);
        pb_HELP.addActionListener(this);

        //set defaults
        cb_YEAR.setSelectedItem("" + curYear);
        // This builds the first month combo, which is not created with the other combos. It passes
        // false because the panel has not been laid out yet, so no revalidate is needed.
        refreshMonths("" + curYear, false);
        // A non-editable JComboBox only changes its selection if this record equals one of its
        // items; otherwise All stays selected.
        if (defaultBrandCat != null)
            cb_BRAND.setSelectedItem(defaultBrandCat);
    }

    public void doLayout() {
        Dimension size = getSize();
        int x = 5, y = 5;
        int rowHeight = GUISystem.getRowHeight();

        super.doLayout();

        // Each label gets one rowHeight and each combo is followed by a spare row. With rowHeight
        // 20, st_YEAR lands at y 45, cb_YEAR at 65, st_MONTH at 105, the buttons at 225 and
        // st_FILENAME at 285.
        st_REVIEW.setBounds(x, y, size.width - (x * 2), rowHeight * 2);

        y += rowHeight * 2;

        st_YEAR.setBounds(x, y, size.width - (x * 2), rowHeight);
        y += rowHeight;
        cb_YEAR.setBounds(x, y, size.width - (x *
                2), rowHeight);

        y += rowHeight * 2;
        st_MONTH.setBounds(x, y, size.width - (x * 2), rowHeight);
        y += rowHeight;

        // cb_MONTH is null only while refreshMonths is swapping it, which is why it is guarded
        // here.
        if (cb_MONTH != null)
            cb_MONTH.setBounds(x, y, size.width - (x * 2), rowHeight);

        y += rowHeight * 2;
        st_BRAND.setBounds(x, y, size.width - (x * 2), rowHeight);
        y += rowHeight;
        cb_BRAND.setBounds(x, y, size.width - (x * 2), rowHeight);

        y += rowHeight * 2;
        pb_REFRESH.setBounds(x, y, 50, rowHeight);

        // The help link is right-aligned: it is 65 pixels wide and ends 5 pixels from the right
        // edge.
        pb_HELP.setBounds(size.width - 70, y, 65, rowHeight);

        y += rowHeight * 3;

        st_FILENAME.setBounds(x, y, size.width - (x * 2), rowHeight);
        y += rowHeight;
        st_EXPIRED.setBounds(x, y, size.width - (x *
                2), rowHeight * 2);
    }

    /**
     * if year is current, only list the months up to the current month
     */
    private void refreshMonths(String newValue, boolean parentPanelChanged) {
        CDate date = new CDate();
        String curYear = date.getDate(CDate.DATE_YEAR);
        int curMonth = new Integer(date.getDate(CDate.DATE_MONTH)).intValue();
        // The year strings are compared as text, and later months are left out only for the
        // current year.
        boolean yearsEqual = curYear.equals(newValue);
        Vector vec = new Vector(10);

        // The old combo is replaced rather than refilled, so a month picked earlier is lost and
        // the new combo starts on All.
        if (cb_MONTH != null) {
            remove(cb_MONTH);
            cb_MONTH = null;
        }

        vec.addElement(Str.getStr(STR_ALL));
        // For example, with the current year chosen and current month 3, the list is All, January,
        // February, March; any other year gives all twelve months.
        if (!yearsEqual || curMonth >= 1)
            vec.addElement(Str.getStr(STR_JANUARY));
        if (!yearsEqual || curMonth >= 2)
            vec.addElement(Str.getStr(STR_FEBRUARY));
        if (!yearsEqual || curMonth >= 3)
            vec.addElement(Str.getStr(STR_MARCH));
        if (!yearsEqual || curMonth >= 4)
            vec.addElement(Str.getStr(STR_APRIL));
        if (!yearsEqual || curMonth >= 5)
            vec.addElement(Str.getStr(STR_MAY));
        if (!yearsEqual || curMonth >= 6)
            vec.addElement(Str.getStr(STR_JUNE));
        if (!yearsEqual || curMonth >= 7)
            vec.addElement(Str.getStr(STR_JULY));
        if (!yearsEqual || curMonth >= 8)
            vec.addElement(Str.getStr(STR_AUGUST));
        if (!yearsEqual || curMonth >= 9)
            vec.addElement(Str.getStr(STR_SEPTEMBER));
        if (!yearsEqual || curMonth >= 10)
            vec.addElement(Str.getStr(STR_OCTOBER));
        if (!yearsEqual || curMonth >= 11)
            vec.addElement(Str.getStr(STR_NOVEMBER));
        if (!yearsEqual || curMonth >= 12)
            vec.addElement(Str.getStr(STR_DECEMBER));

        cb_MONTH = new JComboBox(vec);

        add(cb_MONTH);

        // revalidate makes doLayout run again so the new combo gets bounds.
        if (parentPanelChanged)
            revalidate();
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == cb_YEAR) {
            refreshMonths( (String) cb_YEAR.getSelectedItem(), true);
        }
        else if (ev.getSource() == pb_REFRESH) {

            //build a review view and refresh the listeners
            DocViewRec viewRec = new DocViewRec(DocViewRec.VIEW_DOC_REVIEW);
            TypeCategoryRec brandRec = null;
            Vector lvs = new Vector(1);

            try {
                // If the selected brand is the All string, the cast throws and the empty catch
                // skips setBrandInd.
                brandRec = (TypeCategoryRec) cb_BRAND.getSelectedItem();
                viewRec.setBrandInd(brandRec.getInd());
            } catch (Exception e) {}

            // The month and year are passed as their displayed strings, which may include the All
            // entry.
            viewRec.setMonth( (String) cb_MONTH.getSelectedItem());
            viewRec.setYear( (String) cb_YEAR.getSelectedItem());

            lvs.addElement(viewListener);
            viewRec.setListeners(lvs);

            viewRec.refresh();
        }
        else if (ev.getSource() == pb_HELP) {
            HelpSystem.showHelp("doc/docmaint_review.html");
        }
    }

    /**
     * this will be called when the record is being shown
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;

        // Each call with true starts a new thread for the current document; run does nothing if no
        // document has been selected yet.
        if (refresh) {
            //get review date and show
            new Thread(this).start();
        }
    }

    /**
     * when the selected document changes we need to update ourself to show
     * its filename and review expiry.
     */
    public void valueChanged(ListSelectionEvent ev) {
        if (ev.getSource() instanceof MultiList) {
            DocumentRow row = (DocumentRow) ( (MultiList) ev.getSource()).
                    getSelectedItem();

            // A null row, as when the selection is cleared, leaves both labels unchanged.
            if (row != null) {

                st_FILENAME.setText("<html><body><b>" + row.getFilename() +
                        "</b></body></html>");

                // The placeholder stays until a lookup finishes, which is started here only while
                // refresh is true, or later by setRefresh(true).
                st_EXPIRED.setText(Str.getStr(STR_READING));

                currentDoc = row;
                if (refresh)
                    new Thread(this).start();
            }
        }
    }

    /**
     * get the docreview date
     */
    public void run() {
        // The volatile field is read once so that the query and the stale check in showExpiry
        // refer to the same document, even if the selection changes meanwhile.
        final DocumentRow doc = currentDoc;
        if (doc != null) {
            SQLMethod sqlMeth = new SQLMethod(1,
                    "DocReviewPanel.run",
                    5);

            try {
                Statement stat = sqlMeth.createStatement();
                ResultSet rs = null;
                String changeTime = "";
                int reviewPeriod = 0;

                // The query joins the document to its base record on DOCIND to get the review
                // period and the last change time.
                rs = stat.executeQuery("SELECT DBASE.REVIEWPERIOD, " +
                        "DOCUMENTS.CHANGEDTIME " +
                        "FROM " + "TIGRIS." + "DOCUMENTS DOCUMENTS," +
                        "TIGRIS." + "DOCUMENTBASE DBASE " +
                        "WHERE " +
                        "DOCUMENTS.DOCIND = DBASE.DOCIND AND " +
                        "DOCUMENTS.DOCIND = " + doc.getExistingDocumentInd());

                //get the changed time and review period
                if (rs.next()) {
                    reviewPeriod = rs.getInt(1);
                    // A null CHANGEDTIME makes trim throw, which lands in the catch and shows
                    // Unknown.
                    changeTime = rs.getString(2).trim();
                    //now add months to change time to get expiry
                    changeTime = CDate.addMonthsToDate(changeTime,
                            reviewPeriod, CDate.DATE_STAMP);

                    // The expiry is the change stamp moved forward by reviewPeriod months, shown
                    // without the time of day.
                    showExpiry(doc, "<html><body><b>" + Str.getStr(STR_EXPIRE_DATE) +
                            ":</b><br>" +
                            DateSystem.prettyDateFromStampNoTime(changeTime) +
                            "</body></html>");
                }
                else
                    showExpiry(doc, Str.getStr(STR_UNKNOWN));

                // The result set is closed only on the success path.
                rs.close();

            } catch (Exception e) {
                LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
                showExpiry(doc, Str.getStr(STR_UNKNOWN));
                // On any failure the label shows Unknown and the transaction is rolled back before
                // close.
                sqlMeth.rollBack();
            }

            // This point is reached after both success and a caught exception, so the SQLMethod is
            // closed either way.
            sqlMeth.close();
        }
    }

    private void showExpiry(final DocumentRow doc, final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // An older, slower lookup cannot overwrite the expiry of a document selected after
                // it started.
                if (doc == currentDoc)
                    st_EXPIRED.setText(text);
            }
        });
    }
}
