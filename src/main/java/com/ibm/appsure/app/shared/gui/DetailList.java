package com.ibm.appsure.app.shared.gui;

/**
 * A multi-column list that allows sorting from a column header
 */
public interface DetailList	{

	/**
	 * Sort direction codes. A DetailJTree starts with sort type 0, which is neither code.
	 */
	public static final int SORT_ASCENDING = 1;
	public static final int SORT_DESCENDING = 2;
	
	public int getSortType();
	public void switchSortType();
	public int getSortColumn();
	public void setSortColumn(int column);
	public void showDivider(int x);
	public void hideDivider();
	public void setColumnWidth(int column, int width);
	public int getColumnCount();
	public int getColumnWidth(int column);

}
