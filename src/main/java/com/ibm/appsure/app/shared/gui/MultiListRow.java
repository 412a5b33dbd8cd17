package com.ibm.appsure.app.shared.gui;

/**
 * MultiListRow.java is the interface for rows of MultiLists, used for
 * getting columnar data.
 */

public interface MultiListRow
{
    /**
     * While a MultiList is sorted, rows added to it must also implement MultiListSort.
     */
    public abstract Object getColumnData(int column);

} // end MultiListRow.java
