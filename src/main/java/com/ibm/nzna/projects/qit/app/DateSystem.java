package com.ibm.nzna.projects.qit.app;

import com.ibm.nzna.shared.util.CDate;

/**
 * Date System, allows other classes to determine the date
 *
 */
public class DateSystem {

	/**
	 * One CDate shared by every method and created by whichever call needs it first. Constructing
	 * DateSystem replaces it.
	 */
	private static CDate cDate = null;
	
	/**
	 * DateSystem constructor.
	 */
	public DateSystem() {

		cDate = new CDate();

	}

	/**
	 * Returns the current timestamp.
	 */
	public static String getCurrentTimestamp() {
		
		if (cDate == null) {
			cDate = new CDate();
		}

		return (cDate.getDate(CDate.DATE_STAMP));
	}
	
	/**
	 * Returns the current date in the given format.
	 */
	public static String getDate(int dateType) {
		
		if (cDate == null) {
			cDate = new CDate();
		}

		return (cDate.getDate(dateType));
	}

	/**
	 * This takes a full date or date time string and return a nice date representation of this
	 * date.
	 */
	public static String prettyDateFromStamp(String date) {

		if (cDate == null) {
			cDate = new CDate();
		}

		String retDate = "";
		
		// Seconds are passed as 0, so the result shows minutes at most. The parse mode 1 matches
		// CacheSystem.getCacheTime.
		retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_DAY, CDate.DATE_STAMP),
									CDate.parse(date, CDate.DATE_HOUR, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_MINUTE, CDate.DATE_STAMP) , 0, CDate.DATE_WW_DATETIME);

		return retDate;
	}
	
	/**
	 * This takes a database date format date string and return a nice date representation of this
	 * date.
	 */
	public static String dateFromDBDate(String date) {

		if (cDate == null) {
			cDate = new CDate();
		}

		String retDate = "";
		
		// Mode 10 reads database date strings; prettyDateFromDBDate uses it too.
		retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DBDATE), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DBDATE), CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DBDATE),
									CDate.parse(date, CDate.DATE_HOUR, CDate.DATE_DBDATE), CDate.parse(date, CDate.DATE_MINUTE, CDate.DATE_DBDATE) , 0, CDate.DATE_DATE);

		return retDate;
	}
	
	
	/**
 	 * This takes a database date format date string and return a nice date only representation of this
 	 * date.
 	 */
	public static String prettyDateFromDBDate(String date) {

		String retDate = "";
		
		retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DBDATE), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DBDATE), CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DBDATE),
									0, 0, 0, CDate.DATE_WW_DATE);

		return retDate;
	}

	/**
	 * This takes a full date or date time string and return a nice date only representation of this
	 * date.
	 */
	public static String prettyDateFromDate(String date) {

		String retDate = "";

		try {
			if (cDate == null) {
				cDate = new CDate();
			}

			// determine if this string is in dd/mm/yy format or not
			if (date.charAt(2) == '/' || date.charAt(2) == '-') {
				retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
											CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE), 0, 0, 0, CDate.DATE_WW_DATE);
			} else {
				// assume dbformat
				retDate = prettyDateFromDBDate(date);
			}

		} catch (Exception e) {
			// Any failure, including a string shorter than three characters, returns the input
			// unchanged.
			retDate = date;
		}

		return retDate;
	}
	
	/**
	 * This takes a full date or date time string and return a nice date representation of this
	 * date in the worldwide format.
	 */
	public static String prettyWWDateFromDate(String date) {

		String retDate = "";

		try {
			if (cDate == null) {
				cDate = new CDate();
			}

			// determine if this string is in dd/mm/yy format or not
			if (date.charAt(2) == '/' || date.charAt(2) == '-') {
				// Differs from prettyDateFromDate only in output format 14 for the short-date
				// branch.
				retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
											CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE), 0, 0, 0, CDate.DATE_WW_DATETIME);
			} else {
				// assume dbformat
				retDate = prettyDateFromDBDate(date);
			}

		} catch (Exception e) {
			retDate = date;
		}

		return retDate;
	}
	
	/**
	 * This takes a full date or date time string and return a nice date only representation of this
	 * date without time.
	 */
	public static String prettyDateFromStampNoTime(String date) {

		if (cDate == null) {
			cDate = new CDate();
		}

		String retDate = "";
		
		// Same fields as prettyDateFromStamp; only the output format differs.
		retDate = CDate.createDate(CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_DAY, CDate.DATE_STAMP),
									CDate.parse(date, CDate.DATE_HOUR, CDate.DATE_STAMP), CDate.parse(date, CDate.DATE_MINUTE, CDate.DATE_STAMP)
									, 0, CDate.DATE_WW_DATE);

		return retDate;
	}
}
