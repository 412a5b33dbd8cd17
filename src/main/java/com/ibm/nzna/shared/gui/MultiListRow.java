package com.ibm.nzna.shared.gui;

/**
 * Multi list row interface. One getter that is called with a column number.
 */
public interface MultiListRow {
   /**
    * Called with column numbers from 0 up to the column count minus one. For file export, toString
    * is called on the result, and a null becomes an empty field.
    */
   Object getColumnData(int column);
}
