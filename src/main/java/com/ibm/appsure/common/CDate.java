package com.ibm.appsure.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * CDate is a container for a date and a specific type. It contains helper functions used in date
 * processing. It holds a String formatted Date.
 */
public class CDate{

	public static final int DATE_STAMP = 1;
	public static final int DATE_DATE = 2;
	public static final int DATE_TIME = 3;
	public static final int DATE_HOUR = 4;
	public static final int DATE_MINUTE = 5;
	public static final int DATE_SECOND = 6;
	public static final int DATE_YEAR = 7;
	public static final int DATE_MONTH = 8;
	public static final int DATE_DAY = 9;
	public static final int DATE_DBDATE = 10;
	public static final int DATE_CCEXPIRE = 11;
	public static final int DATE_PRETTYDATE = 12;

	public int hour = 0;
	public int minute = 0;
	public int second = 0;
	public int year = 0;
	public int month = 0;
	public int day = 0;
	public int dateType = CDate.DATE_DATE;

	public String strDate = "";

	/**
	 * Class Constructor.
	 * Today's date in type DATE_DATE is retrieved from today()
	 */
	public CDate() {
		strDate = today();
	}

	/**
	 * Class Constructor for a date of type dt representing today's date
	 * @param dt int
	 */
	public CDate(int dt) {
		dateType = dt;
		strDate = today();
	}

	/**
	 * Class Constructor for a date of type dt representing the given date
	 * @param date current date
	 * @param dt type for date
	 */
	public CDate(String date, int dt) {
		dateType = dt;
		strDate = date;
	}

	/**
	 * Retrieves today's date for this instance
	 * @return today's date
	 */
	public String today() {
		SimpleDateFormat date = null;
		Date todayDate = new Date();
		String retStr = "";

		switch(dateType) {
		case DATE_DAY:
			date = new SimpleDateFormat("dd");
			break;
		case CDate.DATE_DATE:
			date = new SimpleDateFormat("MM/dd/yyyy");
			break;
		case CDate.DATE_STAMP:
			date = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.000000");
			break;
		case CDate.DATE_MONTH:
			date = new SimpleDateFormat("MM");
			break;
		case CDate.DATE_YEAR:
			date = new SimpleDateFormat("yyyy");
			break;
		case CDate.DATE_TIME:
			date = new SimpleDateFormat("HH:mm");
			break;
		case CDate.DATE_CCEXPIRE:
			date = new SimpleDateFormat("MM/yyy");
			break;
		case CDate.DATE_DBDATE:
			date = new SimpleDateFormat("yyyy/MM/dd");
			break;
		case CDate.DATE_HOUR:
			date = new SimpleDateFormat("HH");
			break;
		case CDate.DATE_MINUTE:
			date = new SimpleDateFormat("mm");
			break;
		case CDate.DATE_SECOND:
			date = new SimpleDateFormat("ss");
			break;
		case CDate.DATE_PRETTYDATE:
			date = new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm a");
			break;
		}

		date.setTimeZone(TimeZone.getDefault());
		retStr = date.format(todayDate);

		return retStr;
	}

	/**
	 * Retrieves today's date in the given dateType
	 * @param dateType to retrieve today's date
	 * @return a String representing today's date
	 */
	public String getDate(int dateType) {
		int tempDateType = this.dateType;
		String retStr = "";
		this.dateType = dateType;
		retStr = today();
		this.dateType = tempDateType;
		return retStr;
	}

	/**
	 * Changes a String in one dataType to a String representing the same time in another dateType
	 * @param startType is the dateType of the date in input String
	 * @param endType is the desired dateType of the output String
	 * @param date is a String holding a date in startType
	 * @return the date in endType format
	 */
	public static String convertDate(int startType, int endType, String date) {
		// Use the parse helper to get the different parts of the original date
		int year = parse(date, DATE_YEAR, startType);
		int month = parse(date, DATE_MONTH, startType);
		int day = parse(date, DATE_DAY, startType);
		boolean hasTime = (startType == DATE_STAMP || startType == DATE_TIME);
		int hour = hasTime ? parse(date, DATE_HOUR, startType) : 0;
		int min = hasTime ? parse(date, DATE_MINUTE, startType) : 0;
		int sec = hasTime ? parse(date, DATE_SECOND, startType) : 0;

		return createDate(year, month, day, hour, min, sec, endType);
	}

	/**
	 * Get the four digit year from the dateType
	 * @return year in 4 digit format of dateType
	 */
	public int getYear() {
		return new Integer(format4Digit(parse(today(), DATE_YEAR, dateType))).intValue();
	}

	/**
	 * @return a integer month representation for instance dateType
	 */
	public int getMonth() {
		return new Integer(parse(today(), DATE_MONTH, dateType)).intValue();
	}

	/**
	 * Retrieves the integer representation of the day of the month for this dateType
	 * @return integer holding the day of month
	 */
	public int getDayOfMonth() {
		return new Integer(parse(today(), DATE_DAY, dateType)).intValue();
	}

	/**
	 * Takes a String representation of a date in the parse portion and returns it in a specific
	 * date portion based on what type the parse portion is
	 * @param date to delineate specific date portion
	 * @param parse date portion to use (ex. DATE_DAY, DATE_MONTH, DATE_SECOND, etc (int))
	 * @param dt the dateType of date String
	 * @return the date portion specified in int format
	 */
	public static int parse(String date, int parse, int dt) {

		StringBuffer retBuf = new StringBuffer(1);
		int retInt = 0;
		int delCount = 0;
		int startPos = 0;
		int del = (int)'\u0001';
		boolean cont = true;
		Integer integer = null;
		int count = 0;

		/* Process if and only if the date is not null or empty */
		if((date != null) && (date.length() > 0)) { /* outer-if */

			try { /* try1 */
				// Create a string buffer the length of the date
				retBuf = new StringBuffer(date.length());

				/* Replace all valid delimiters with the default delimiter */
				date = date.replace(':', (char)del);
				date = date.replace('/', (char)del);
				date = date.replace('-', (char)del);
				date = date.replace('.', (char)del);
				date = date.replace(' ', (char)del);


				// Determine all possible delimiters if any based on the dateType

				switch(dt) {

				// DATE_STAMP: yyyy-mm-dd-hh.mm.ss.ssssss

				case(DATE_STAMP):

					// outer-case: dateType
					switch(parse) {

					case(DATE_DAY):		delCount = 2; break;
					case(DATE_MONTH):	delCount = 1; break;
					case(DATE_YEAR):	delCount = 0; break;
					case(DATE_HOUR):	delCount = 3; break;
					case(DATE_MINUTE):	delCount = 4; break;
					case(DATE_SECOND):	delCount = 5; break;
					}
					break;

				// DATE_DATE: mm/dd/yyyy

				case(DATE_DATE):

					// outer-case: dateType
					switch(parse) {

					case(DATE_DAY):		delCount = 1; break;
					case(DATE_MONTH):	delCount = 0; break;
					case(DATE_YEAR):	delCount = 2; break;
					}
					break;

				// DATE_TIME: hh:mm:ss
				case(DATE_TIME):

					// outer-case: dateType
					switch(parse) {

					case(DATE_HOUR):	delCount = 0; break;
					case(DATE_MINUTE):	delCount = 1; break;
					case(DATE_SECOND):	delCount = 2; break;
					}
					break;

				// DATE_DBDATE: yyyy/mm/dd
				case(DATE_DBDATE):

					// outer-case: dateType
					switch(parse) {

					case(DATE_DAY):		delCount = 2; break;
					case(DATE_MONTH):	delCount = 1; break;
					case(DATE_YEAR):	delCount = 0; break;
					}
					break;
				case(CDate.DATE_CCEXPIRE):

					// outer-case: dateType
					switch(parse) {

					case(DATE_YEAR):	delCount = 1; break;
					case(DATE_MONTH):	delCount = 0; break;
					}
					break;

				}

				// Iterate to the start of the portion that is desired

				startPos = 0;
				count = 0;

				while(count != delCount) {
					startPos = date.indexOf(del, startPos+1);
					count++;
				}

				if(delCount > 0)
					startPos++;

				// Grab the date portion and return it
				while( (startPos < date.length()) && cont) {
					retBuf.append(date.charAt(startPos));
					startPos++;
					if(startPos < date.length())
						if(date.charAt(startPos) == (char)del)
							cont = false;
				}

				date  = date.replace((char)del, ' ');
				// Put the String buffer into an Integer object
				integer = new Integer(retBuf.toString().trim());
				// Retrieve the int from the Integer object
				retInt = integer.intValue();

				return retInt;

			} // end try1

			catch (NumberFormatException nfe) {}
			catch (Exception e) {}
		}

		return retInt;
	}


	/**
	 * Converts a String date representation in the variable dt dateType to its Julian representation
	 * @param date String representing a date
	 * @param dt dateType of date String
	 * @return double representation of date in Julian form
	 */
	public static double toJulian(String date, int dt) {
		int year = 0;
		int month = 0;
		int day = 0;
		double retJulian = 0.0;
		/* Process if date is non-empty */
		if (date.length() > 0) {
			year = parse(date, DATE_YEAR, dt);
			month = parse(date, DATE_MONTH, dt);
			day = parse(date, DATE_DAY, dt);

			/*
			 * Do not consider days - assume first day of month for years
			 * and months
			 */
			if (dt == DATE_CCEXPIRE) {
				day = 1;
			}
			retJulian = 367L * year
				- (long)Math.floor(7L * ((long)year + (long)Math.floor((month + 9) / 12)) / 4L)
				+ (long)Math.floor(275 * month / 9)
				+ day;
			retJulian += 1721013.5;
		}
		return retJulian;
	}

	/**
	 * Changes a double Julian date to a Gregorian date representation
	 * @param julian double representing the Julian date
	 * @param dt the desired String date type return
	 * @return String representing Julian date in Gregorian format in type dt
	 */
	public static String julianToGregorian(double julian, int dt) {
		double a = 0.0;
		double b = 0.0;
		double c = 0.0;
		double d = 0.0;
		double e = 0.0;
		double f = 0.0;
		double g = 0.0;
		long z = 0;
		int day = 0;
		int month = 0;
		int year = 0;
		String retStr = "";

		try {
			z = (long)Math.floor(julian + .5);
			f = julian  + .5 - z;

			// Use z like Julian number as beginning calculate
			if(z < 2299161L)
				a = z;
			else {
				g = Math.floor((z - 1867216.25) / 36524.25);
				a = (z + 1 + g) - (long)(g / 4.0);
			}
			// Multiple times by const to get correct mm/dd/yyyy representation
			b = a + 1524;
			c = Math.floor( (b - 122.1) / 365.25);
			d = Math.floor(365.25 * c);
			e = Math.floor( (b - d) / 30.6001);
			day = (int)Math.floor(b - d - (long)(30.6001 * e) + f);
			month = (int)Math.floor(e < 13.5 ? e-1 : e - 13);
			year = (int)Math.floor(month > 2.5 ? c-4716 : c-4715);

			retStr = createDate(year, month, day, 0, 0, 0, dt);
		} catch (Exception e1) { e1.printStackTrace(); }

		return retStr;
	}


	/**
	 * Converts the input data (year, month, day, hour, minute, second) to a date in dateType dt
	 * @param year four digit year number
	 * @param month integer representation of month
	 * @param day integer representation of day
	 * @param hour integer representation of hour
	 * @param min integer representation of minute
	 * @param sec integer representation of second
	 * @param dt desired dateType to return the input data in
	 * @return <code>String</code> representing input data in dateType dt
	 */
	public static String createDate(int year, int month, int day, int hour, int min, int sec, int dt) {

		String retStr = "";
		String time = "";
		boolean isPM = false;
		switch(dt) {

		// yyyy-mm-dd-hh.mm.ss.ssssss
		case(DATE_STAMP):
			retStr = format4Digit(year) 				+ "-" +
			format2Digit(month) + "-" +
			format2Digit(day) 	+ "-" +
			format2Digit(hour) 	+ "." +
			format2Digit(min) + "." +
			format2Digit(sec) 	+ "." + "000000";
			break;

		// Use this for DB dates as well:
		// yyyy/mm/dd
		case(DATE_DBDATE):
			retStr = format4Digit(year) + "/" + format2Digit(month) + "/" +
			format2Digit(day);
			break;

		// mm/dd/yyyy
		case(DATE_DATE):
			retStr = format2Digit(month) + "/" +
			format2Digit(day) + "/" +
			format4Digit(year);
			break;

		// mm/yyyy
		case(DATE_CCEXPIRE):
			retStr = format2Digit(month) + "/" +
			format4Digit(year);
			break;
		case(DATE_PRETTYDATE):
			time = format2Digit(hour) 				 + ":" +
			format2Digit(min);
			isPM = isPM(time);
			if (hour > 12 || hour == 0) {
				hour = (hour == 0) ? 12 : hour - 12;
				time = format2Digit(hour) + ":" +
				format2Digit(min);
			}

			if (isPM) time += " pm";
			else time += " am";

			retStr = format2Digit(month) 			 + "/" +
			format2Digit(day) 			 + "/" +
			format4Digit(year) + " at " + time;
			break;

		case(DATE_TIME):
			retStr = format2Digit(hour) 			 + ":" +
			format2Digit(min);
			break;

		}

		return retStr;

	}

	/**
	 * Computes the difference between two dates in type dt in terms of
	 * integer number of days difference (days date1 - days date2)
	 * @param date1 String representation of the first date
	 * @param date2 String representation of the second date
	 * @param dt type for the input dates
	 * @return <code>long</code> integer number of days difference (days date1 - days date2)
	 */
	public static long differenceDate(String date1, String date2, int dt) {

		double jul1 = 0.0;
		double jul2 = 0.0;
		long diff = 0;

		/* Process if both dates are not null and not empty */
		if((date1 != null) && (date2 != null) &&
				(date1.length() > 0) && (date2.length() > 0)) {

			jul1 = toJulian(date1, dt);
			jul2 = toJulian(date2, dt);
			System.out.println("Diff:"+(jul1 - jul2));
			diff = Math.round(jul1 - jul2);
		}

		return diff;
	}

	/**
	 * Compared the two dates both in dt dateType to see which is larger
	 * @param date1 String representation of the first date
	 * @param date2 String representation of the second date
	 * @param dt the dateType of the input date strings
	 * @return <code>int</code> -1 if date1 < date2; 0 if equal; 1 if date1 > date 2
	 */

	public static int compareDate(String date1, String date2, int dt) {

		double jul1 = 0.0;
		double jul2 = 0.0;
		int ret = 0;


		if((date1.length() > 0) && 	(date2.length() > 0)) {

			jul1 = toJulian(date1, dt);
			jul2 = toJulian(date2, dt);
			if (jul1 > jul2) ret = 1;
			else if (jul1 < jul2) ret = -1;
			else ret = 0;
		}

		return ret;
	}


	private static int julianDays(int y, int m, int d) {
		int loop = 0;
		int result = 0;

		for (loop = 1; loop < m; loop++) {
			result += daysInMonth(y, loop);
		}

		return result + d;
	}

	private static int daysInMonth(int y, int m) {
		int days = 0;

		switch(m) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			days = (isLeapYear(y) ? 29 : 28);
			break;
		}
		return days;
	}

	private static boolean isLeapYear(int y) {

		boolean result = false;

		/* Leap year every four years */
		if (y % 4 == 0) {
			/* Unless the year is also divisible by 100 */
			if (y % 100 == 0) {
				/* Then, every four hundred */
				result = (y % 400 == 0);
			} else result = true;
		} else result = false;

		return result;
	}

	public static String formatTime(String time, int dt) {

		String formatTime = "";

		if(time != null) {

			int hours = parse(time, DATE_HOUR, dt);
			int minutes = parse(time, DATE_MINUTE, dt);

			formatTime = formatTime(hours, minutes, dt);

		}

		return formatTime;

	}

	public static String formatTime(int hours, int minutes, int dt) {

		String formatTime = "";
		String strMinute = "";

		if (minutes < 10) strMinute = "0".concat(""+minutes);
		else strMinute = ""+minutes;

		formatTime = (hours+":"+strMinute);

		return formatTime;
	}

	/**
	 * <code>isPM</code> returns true if the given time is after 12 noon.
	 * The input requires that that the time is in time format (hh:mm)
	 * @param time a String in pretty representation format
	 * @return <code>boolean</code> true if time given is PM, false otherwise
	 */
	public static boolean isPM(String time) {

		boolean after = false;

		int hour = parse(time, DATE_HOUR, DATE_TIME);

		if (hour >= 12 && time.toLowerCase().indexOf("am") < 0) after = true;
		else if (time.indexOf("pm") >= 0) after = true;
		else if (time.indexOf("PM") >= 0) after = true;

		return after;

	}

	/**
	 * <code>checkDate</code> does the proper checks to ensure that the date given is a
	 * valid date. It does the check for leap years as well.
	 * On failure the constant of the first invalid date portion is returned.
	 * @param date String representing a date
	 * @param dt type of the date given
	 * @return <code>int</code> 0 if a valid date given
	 * -1 if the date is null
	 * 4 (DATE_HOUR) if hours are outside 0 to 23
	 * 5 (DATE_MINUTE) if minutes are outside 0 to 59
	 * 6 (DATE_SECOND) if seconds are outside 0 to 59
	 * 7 (DATE_YEAR) if year is outside 1980 to 9999
	 * 8 (DATE_MONTH) if month is outside 1 to 12
	 * 9 (DATE_DAY) if day of month is below 1 or beyond the days of the month
	 */
	public static int checkDate(String date, int dt) {
		String errStr = "";
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		int days = 0;
		int month = 0;
		int year = 0;
		int ret = -1;

		if(date != null) {
			switch(dt) {

			case(DATE_STAMP):

				days = parse(date, DATE_DAY, dt);
				month = parse(date, DATE_MONTH, dt);
				year = parse(date, DATE_YEAR, dt);
				hours = parse(date, DATE_HOUR, dt);
				minutes = parse(date, DATE_MINUTE, dt);
				seconds = parse(date, DATE_SECOND, dt);

				break;

			case(DATE_DATE):

				days = parse(date, DATE_DAY, dt);
				month = parse(date, DATE_MONTH, dt);
				year = parse(date, DATE_YEAR, dt);
				hours  = 12;
				minutes = 12;
				seconds = 12;

				break;

			case(DATE_TIME):

				days = 12;
				month = 12;
				year = 1996;
				hours = parse(date, DATE_HOUR, dt);
				minutes = parse(date, DATE_MINUTE, dt);
				seconds = parse(date, DATE_SECOND, dt);

				break;

			case(DATE_CCEXPIRE):

				days = 12;
				month = parse(date, DATE_MONTH, dt);
				year = parse(date, DATE_YEAR, dt);
				hours  = 1;
				minutes = 1;
				seconds = 1;

				break;

			}


			if(days < 1 || days > 31) ret = 9;
			else if(month < 1 || month > 12) ret = 8;
			else if(year < 1980 || year > 9999) ret = 7;
			else if(hours < 0 || hours > 23) ret = 4;
			else if(minutes < 0 || minutes > 59) ret = 5;
			else if(seconds < 0 || seconds > 59) ret = 6;
			else ret = 0;

			if ((month != 0) && (year != 0) && (ret == 0)) {
				int daysInMonth = daysInMonth(year, month);
				if (days > daysInMonth) ret = 9;
			}

		}

		return ret;
	}

	/**
	 * <code>format4DigitYear</code> formats the given date so it always has a four digit
	 * numeric year (part) in the date
	 * @param date String representing a date given by the user
	 * @param dt dateType of the given date
	 * @return <code>String</code> date in dateType dt, with 4 digit year
	 */
	public static String format4DigitYear(String date, int dt) {
		String retStr = "";
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		int days = 0;
		int month = 0;
		int year = 0;

		if(date != null) {

			date = date.trim();
			hours = parse(date, DATE_HOUR, dt);
			minutes = parse(date, DATE_MINUTE, dt);
			seconds = parse(date, DATE_SECOND, dt);
			days = parse(date, DATE_DAY, dt);
			month = parse(date, DATE_MONTH, dt);
			year = parse(date, DATE_YEAR, dt);

			if(year >= 0 && month > 0 && days > 0)
				retStr = createDate(year, month, days, hours, minutes, seconds, dt);
		}

		return retStr;

	}

	/**
	 * <code>isFutureDate</code> checks whether the given date lies after today's date
	 * @param futuredate String representing a date
	 * @param dt type of the given date
	 * @return <code>boolean</code> true if the date is after today, false otherwise
	 */
	public static boolean isFutureDate(String futuredate, int dt) {
		CDate today = new CDate(DATE_DATE);
		double jul1 = 0.0;
		double jul2 = 0.0;
		boolean ret = false;

		if((futuredate != null) && (futuredate.length() > 0) && (today.strDate.length() > 0)) {

			jul1 = toJulian(futuredate, dt);
			jul2 = toJulian(today.strDate, DATE_DATE);
			if (jul1 > jul2) ret = true;
			else if (jul1 < jul2) ret = false;
		}

		return ret;
	}


	/**
	 * <code> format2Digit</code> formats an integer into a String representation with
	 * two numerals, add a 0 for less than 10
	 * @param digit integer to format to a string
	 * @return String representation of the integer with two numerals
	 */
	public static String format2Digit(int digit) {
		String retStr = "";

		if(digit < 10) retStr = "0" + digit;
		else retStr = "" + digit;

		return retStr;
	}

	/**
	 * <code> format4Digit</code> formats a two digit year to a four digit year
	 * and returns it as a String. Years 74 to 99 are put in the 1900's,
	 * years below 74 get 2000 added
	 * @param year two digit year to format to String 4 digit year
	 * @return <code>String</code> 4 digit year format
	 */
	public static String format4Digit(int year) {

		if(year >= 74 && year < 100) year +=1900;
		else if(year < 74) year+=2000;
		return "" + year;

	}

	/**
	 * <code> getDayOfWeek</code> gets the day of the week for the given date
	 * @param date String representation of a date
	 * @param dt type of the given date
	 * @return <code>int</code> 0-6 - the day of the week
	 */
	public static int getDayOfWeek(String date, int dt) {

		int weekDay = 0;


		if(date != null) weekDay =
			(int) (toJulian(date, dt) + 1.5) % 7;

		return weekDay;

	}

	/**
	 * Takes a String month description and returns the integer month number for it. Compares the
	 * start of it to the first three letters of the valid month names.
	 * @param month a String representation of a date or month
	 * @return <code>int</code> number representing the month 1 to 12, 0 if not recognized
	 */
	public static int getMonthNumFromDescript(String month) {

		int rc = 0;

		month = month.toUpperCase();

		if (month.startsWith("JAN")) rc = 1;
		else if (month.startsWith("FEB")) rc = 2;
		else if (month.startsWith("MAR")) rc = 3;
		else if (month.startsWith("APR")) rc = 4;
		else if (month.startsWith("MAY")) rc = 5;
		else if (month.startsWith("JUN")) rc = 6;
		else if (month.startsWith("JUL")) rc = 7;
		else if (month.startsWith("AUG")) rc = 8;
		else if (month.startsWith("SEP")) rc = 9;
		else if (month.startsWith("OCT")) rc = 10;
		else if (month.startsWith("NOV")) rc = 11;
		else if (month.startsWith("DEC")) rc = 12;

		return rc;
	}

	/**
	 * <code>addDaysToDate</code> adds the specified number of days to the date in
	 * dateType specified by the user. Days are added to the date using the
	 * julian representation of the date.
	 * @param date the date as a String to add to
	 * @param days number of days to add to the date
	 * @param dt type of the date specified
	 * @return String containing the new data in dataType specified
	 */
	public static String addDaysToDate(String date, int days, int dt) {

		if(date != null && date.length() > 0) {

			String newDate = null;
			toJulian(date, dt);

			newDate = julianToGregorian(toJulian(date, dt) + days, dt);
			return newDate;
		}
		else return null;

	}

	/**
	 * <code>subtractDaysFromDate</code> subtracts the specified number of days to the date in
	 * dateType specified by the user. Days are subtracted from the date using the
	 * julian representation of the date.
	 * @param date the date as a String to subtract from
	 * @param days number of days to subtract from the date
	 * @param dt type of the date specified
	 * @return String containing the new data in dataType specified
	 */

	public static String subtractDaysFromDate(String date, int days, int dt) {

		if(date != null && date.length() > 0) {

			String newDate = null;
			toJulian(date, dt);

			newDate = julianToGregorian(toJulian(date, dt) - days, dt);
			return newDate;
		}
		else return null;

	}

	/**
	 * <code>addMonthsToDate</code> adds the specified number of months to the String date
	 * specified in the dateType given. The userchoice of months may exceed 12. The date
	 * returned is the month add and/or year added date in the dateType specified.
	 * @param date the date to add months to
	 * @param months number of months to add to the date
	 * @param dt type of date given
	 * @return date (with the same type as the given date) that has the months added
	 */
	public static String addMonthsToDate(String date, int months, int dt) {
		String newDate = "";
		int day = 0;
		int month = 0;
		int year = 0;

		if(date != null) {
			// Get the date information
			day = parse(date, DATE_DAY, dt);
			month = parse(date, DATE_MONTH, dt);
			year = parse(date, DATE_YEAR, dt);

			// Add the months to the end of the month string and set the year for each time it passes 12 months
			month = month + months;
			year = year + ((month > 0) ? (month-1) / 12 : (month-12) / 12);

			// Get the correct new month (ex. 1 to 12)
			month = (month%12>0 ? month%12 : month%12 + 12);
			day = Math.min(day, daysInMonth(year, month));

			// Get the date in the dateType that was given
			newDate = createDate(year, month, day, 0, 0, 0, dt);
		}

		return newDate;
	}
}
