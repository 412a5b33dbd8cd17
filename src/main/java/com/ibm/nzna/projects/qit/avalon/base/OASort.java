package com.ibm.nzna.projects.qit.avalon.base;

/*
** Define the 'codes' for different sort routines
*/

public interface OASort
{
	/* codes for sorting core questions */
	public static final int SORT_CHANGEDTIME_ASC = 1;
	public static final int SORT_CHANGEDTIME_DESC = 2;
	public static final int SORT_TITLE_ASC = 3;
	public static final int SORT_TITLE_DESC = 4;
	/**
	 * Document class has only one direction; it orders by ascending class indicator.
	 */
	public static final int SORT_DOCCLASS = 5;
	public static final int SORT_INDICATOR_ASC = 6;
	public static final int SORT_INDICATOR_DESC = 7;
	public static final int SORT_DBUSER_ASC = 8;
	public static final int SORT_DBUSER_DESC = 9;
}
