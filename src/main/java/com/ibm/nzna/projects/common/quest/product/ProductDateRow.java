/*
 * Adapts a ProductDate into a two-column row, type name then date, for a sortable multi-column
 * list. The row shows the actual date when one is set and otherwise the target date. The chosen
 * date is reformatted into CDate's DATE_WW_DATE format, and the row remembers which of the two it
 * used. A second constructor builds an empty row for a date type that has no ProductDate yet.
 */
package com.ibm.nzna.projects.common.quest.product;

import com.ibm.nzna.projects.common.quest.type.TypeDateRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.shared.gui.ExtendedMultiListRow;
import com.ibm.nzna.shared.gui.MultiListRow;
import com.ibm.nzna.shared.gui.MultiListSort;
import com.ibm.nzna.shared.util.CDate;

import java.awt.Color;
import java.awt.Graphics;

public class ProductDateRow implements ExtendedMultiListRow, MultiListRow, MultiListSort {
    private String dateType = null;
    private int dateTypeInd = 0;
    private String date = null;
    private ProductDate productDate = null;
    /**
     * True when the displayed date came from the target date because no actual date was set.
     */
    private boolean target = false;

    /**
     * A null date leaves every field at its default, so dateType stays null.
     */
    public ProductDateRow(ProductDate newDate) {
        if (newDate != null) {
            setProductDate(newDate);
            dateType = (TypeList.getInstance().objectFromInd(newDate.getDateType(), TypeList.TYPE_DATE)).toString();
        }
    }

    /**
     * newDate must not be null. An actual date that is null or of zero length means the target
     * date is shown instead.
     */
    public void setProductDate(ProductDate newDate)
    {
        if( (newDate.getActualDate() == null)
            || (newDate.getActualDate().length()==0) )
        {
            target = true;
            date = newDate.getTargetDate();
        }
        else
        {
            target = false;
            date = newDate.getActualDate();
        }
        // rebuild the date in the display format
        date = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
                                CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
                                CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE),
                                0, 0, 0, CDate.DATE_WW_DATE);
        dateTypeInd = newDate.getDateType();
        productDate = newDate;
    }

    /**
     * Placeholder row with no ProductDate and an empty date; getProductDate returns null for it.
     */
    public ProductDateRow(TypeDateRec key) {
        productDate = null;
        dateType = key.toString();
        dateTypeInd = key.getInd();
        date = "";
    }

    /**
     * Key 0 compares type names. Key 1 compares dates only when this row's date is non-empty, and
     * otherwise gives 0. A null date on this row, a non-row argument or any other key also gives
     * 0.
     */
    public int compareTo(MultiListSort sort, int key) {
        if ((sort instanceof ProductDateRow) && (date != null)) {
            ProductDateRow compare = (ProductDateRow) sort;

            switch (key) {
            case 0:
                return (dateType.compareTo(compare.dateType));

            case 1:
                if (date.length()>0)
                    return (CDate.compareDate(date, compare.date, CDate.DATE_WW_DATE));
            }
        }

        return (0);
    }

    public Object getColumnData(int column) {
        switch (column) {
        case 0:
            if (dateType != null)
                return (dateType);

        case 1:
            if (date != null)
                return (date);
        }

        return ("");
    }

    public ProductDate getProductDate() {
        return (productDate);
    }

    public int getDateType() {
        return (dateTypeInd);
    }

    public void adjustColumnGraphics(int column, java.awt.Graphics g) {
        if (column == 1) {
            if (target == true) {
                g.setColor(Color.black);
            } else {
                g.setColor(Color.black);
            }
        }
    }

    /**
     * Width changes need no handling in this row.
     */
    public void columnSized(int column, int newWidth) {
    }
}
