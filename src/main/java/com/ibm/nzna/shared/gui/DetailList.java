package com.ibm.nzna.shared.gui;

/**
 * Sort and column-width operations shared by detail views. Sort type is SORT_ASCENDING or
 * SORT_DESCENDING; DetailJTree also uses 0 to mean unsorted.
 */
public interface DetailList {
	
	/**
	* Sort ascending (1, 2, 3...). 
	*/
	public static final int SORT_ASCENDING = 1;
	
	/**
	* Sort descending (z, y, x...). 
	*/
	public static final int SORT_DESCENDING = 2;
	
	/**
	* Retrieves the displayed column that is being sorted on.
	*/
	public int getSortColumn();
	
	/**
	* Retrieves how the column is being sorted (NONE, ASCENDING, DESCENDING).
	*/
	public int getSortType();
	
	/**
	* Switch current sort order between Ascending and Descending.
	*/
	public void switchSortType();
	
	/**
	* Sets the displayed column that will be sorted on.
	*/
	public void setSortColumn(int column);
	
	/**
	* Sets the location where the divider should be displayed (in the column being resized).
	*/
	public void showDivider(int location);
	
	/**
	* Sets the width of the parameterized column.
	*/
	public void setColumnWidth(int column, int width);
	
	/**
	* Hides the location of the bar under moving columns.
	*/
	public void hideDivider();
	
	/**
	* Retrieves the number of columns.
	*/
	public int getColumnCount();
	
	/**
	* Retrieves the width of the parameterized column.
	*/
	public int getColumnWidth(int column);
	
}
