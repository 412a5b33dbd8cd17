package com.ibm.appsure.app.shared.gui;

import java.awt.Graphics;

/**
 * Row that is also told of column resizes and may adjust column drawing.
 */
public interface ExtendedMultiListRow extends MultiListRow
{
    // Tell the row that a column has been sized.
    public void columnSized(int col, int newSize);

    // Allow the cell to modify the graphics shared for all the cells
    // in the row.
    public void adjustColumnGraphics(int col, Graphics g);
}
