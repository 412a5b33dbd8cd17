package com.ibm.nzna.shared.gui;

import java.awt.Graphics;

/**
 * Interface to be implemented by any object that wants information on events
 * occuring in a multi list object.
 * MultiList objects call these methods in either the draw or calculate 
 * preferred size methods of their MultiListColumns.
 */
public interface ExtendedMultiListRow extends MultiListRow {
        
	/**
   * Method called by MultiList when column is resized
   */
	public void columnSized(int column, int width);

	/**
   * Method called by MultiList when graphic used by MultiList for column.
   * User is allowed to alter colour, color backgroudn etc.
   */
	public void adjustColumnGraphics(int column, Graphics g);
}
