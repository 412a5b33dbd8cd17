package com.ibm.nzna.shared.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This is a date object that provides quick lookup of the some of the date values.
 */
public class CDate
{
	public static final int	DATE_STAMP 			= 1;	// yyyy-MM-dd-hh.mm.ss[clock]

	public static final int	DATE_DATE			= 2;	// mm/dd/yyyy
	public static final int	DATE_TIME			= 3;	// hh:mm
	public static final int	DATE_HOUR			= 4;	// hh
	public static final int	DATE_MINUTE			= 5;	// mm
	public static final int	DATE_SECOND			= 6;	// ss
	public static final int	DATE_YEAR 			= 7;	// yyyy
	public static final int	DATE_MONTH			= 8;	// mm
	public static final int	DATE_DAY 			= 9;	// dd

	public static final int	DATE_DBDATE			= 10;	// yyyy/mm/dd
	public static final int	DATE_CCEXPIRE		= 11;	// mm/yyyy
	public static final int	DATE_PRETTYDATE		= 12;	// mm/dd/yyyy at hh:mm pm/am
	public static final int	DATE_WW_DATE		= 13;	// dd MMM yyyy
	public static final int	DATE_WW_DATETIME	= 14;	// dd MMM yyyy at hh:mm TZ
	public static final int DATE_DOCUMENT_DATE  = 15;   // yyyy-mm-dd

	public int		hour = 0;
	public int		minute = 0;
	public int		second = 0;
	public int		year = 0;
	public int		month = 0;
	public int		day = 0;
	public int      dateType = DATE_DATE;   // default date type mm/dd/yyyy
	public String	strDate = "";           // String representation

/** 
 * Create a new CDate that will be initialized to todays date and time.
 * The default dateType = DATE_DATE
 */
public CDate() 
{
	strDate = today();
}
/** 
 * Create a new CDate that will be initialized to todays date and time.
 */
public CDate(int dateType) 
{
	this.dateType = dateType;
	strDate = today();
}
/**
 * Creates a CDate object from the Date specified in a certain date format constant
 */
public CDate(String date, int dateType) 
{
	this.dateType = dateType;
	// The text is stored as given, with no check against dateType.
	strDate = date;
}

/** 
 * Gets the String representing the now date for the specified date type.
 */
public String today() 
{
	SimpleDateFormat	date 	= null;
	Date 				todayDate = new Date();
	String 				retStr = "";
	
	switch(dateType) {
	case DATE_WW_DATE:
	case DATE_WW_DATETIME:
		// The WW formats are built from a fresh stamp through createDate, which supplies the month
		// name and the fixed suffix.
		retStr = (new CDate(DATE_STAMP)).today();
		retStr = createDate(parse(retStr, CDate.DATE_YEAR, CDate.DATE_STAMP),
							parse(retStr, CDate.DATE_MONTH, CDate.DATE_STAMP),
							parse(retStr, CDate.DATE_DAY, CDate.DATE_STAMP),
							parse(retStr, CDate.DATE_HOUR, CDate.DATE_STAMP),
							parse(retStr, CDate.DATE_MINUTE, CDate.DATE_STAMP),
							parse(retStr, CDate.DATE_SECOND, CDate.DATE_STAMP),
							dateType);
		break;
	case DATE_STAMP:
		{
			// "kk" gives hours 1–24, so midnight reads 24 and becomes 00. The hour digits then go
			// into the pattern as literal text, taken from the same todayDate instant.
			String zeroHour = (new SimpleDateFormat("kk")).format(todayDate);
			if (zeroHour.equals("24")) zeroHour = "00";

			date = new SimpleDateFormat(		
						new StringBuffer()
						.append("yyyy-MM-dd-")
						.append(zeroHour)
						.append(".mm.ss")
						.append(".000000")
						.toString());
			break;
		}
	case DATE_DATE: date = new SimpleDateFormat("MM/dd/yyyy"); break;
	case DATE_CCEXPIRE: date = new SimpleDateFormat("MM/yyy"); break;
	case DATE_TIME: date = new SimpleDateFormat("hh:mm"); break;
	case DATE_HOUR: date = new SimpleDateFormat("hh"); break;
	case DATE_MINUTE: date = new SimpleDateFormat("mm"); break;
	case DATE_SECOND: date = new SimpleDateFormat("ss"); break;
	case DATE_PRETTYDATE: date = new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm a"); break;
	case DATE_DOCUMENT_DATE: date = new SimpleDateFormat("yyyy-MM-dd"); break;
	case DATE_DBDATE: date = new SimpleDateFormat("yyyy-MM-dd"); break;
	case DATE_YEAR: date = new SimpleDateFormat("yyyy"); break;
	case DATE_MONTH: date = new SimpleDateFormat("MM"); break;
	case DATE_DAY: date = new SimpleDateFormat("dd"); break;
	};

	// Only the WW cases fill retStr before this point. Every other case must have set a formatter.
	if (retStr.length() == 0) {
		date.setTimeZone(TimeZone.getDefault());
		retStr = date.format(todayDate);
	}

	return retStr;
}


/**
 * Returns a string representation of this date for the specified date type.
 */
public String getDate(int dateType)
{
	String	retStr = "";
	int		tempDateType = this.dateType;
	
	// today() reads dateType, so it is switched for the call and then restored. The result is the
	// current time, not strDate.
	this.dateType = dateType;
	
	retStr = today();
	this.dateType = tempDateType;
	
	return retStr;	
}

/**
 * Returns a string representation based on the specified parameters.
 */
public static String convertDate(int fromDateType, int toDateType, String date)
{
	// Only a stamp or a time has a time of day; other types give 00:00:00.
	boolean hasTime = (fromDateType == CDate.DATE_STAMP || fromDateType == CDate.DATE_TIME);
	return createDate(parse(date, CDate.DATE_YEAR, fromDateType), 
						parse(date, CDate.DATE_MONTH, fromDateType),
						parse(date, CDate.DATE_DAY, fromDateType),
						hasTime ? parse(date, CDate.DATE_HOUR, fromDateType) : 0,
						hasTime ? parse(date, CDate.DATE_MINUTE, fromDateType) : 0,
						hasTime ? parse(date, CDate.DATE_SECOND, fromDateType) : 0,
						toDateType);
}
/**
 * Returns the current year.
 */
public int getYear()
{
	// A two-digit year is widened to four digits before conversion.
	return new Integer(format4Digit(parse(today(), CDate.DATE_YEAR, dateType))).intValue();
}
/**
 * Returns the current month.
 */
public int getMonth()
{
	return new Integer(parse(today(), CDate.DATE_MONTH, dateType)).intValue();
}
/**
 * Returns the current day of the month.
 */
public int getDayOfMonth()
{
	return new Integer(parse(today(), CDate.DATE_DAY, dateType)).intValue();
}
/**
 * Parse the specified date and return the value for the parse specified.
 */
public static int parse(String date, int parse, int dateType)
{
	StringBuffer	retBuf = new StringBuffer(1);
	int 			retInt = 0;
	int				delCount = 0;
	int				startPos = 0;
	int				del = 1;
	boolean 		cont = true;
	Integer			integer = null;
	int				count = 0;
	
	// Null or empty input returns 0.
	if (date != null && date.length() > 0) 
	{
		try
		{
			retBuf = new StringBuffer(date.length());
		
			// Replace all separators with a single delimiter character
			date = date.replace(':', (char)del);
			date = date.replace('/', (char)del);
			date = date.replace('-', (char)del);
			date = date.replace('.', (char)del);
			date = date.replace(' ', (char)del);
				
			// delCount is the number of delimiters before the wanted field. A field not listed for
			// the type leaves delCount at 0, so the first field is read. For DATE_STAMP, fields 0
			// to 5 are read and the trailing ".000000" never is.
			switch(dateType)
			{
			case DATE_CCEXPIRE:
				switch(parse)
				{
				case DATE_MONTH: delCount = 0; break;
				case DATE_YEAR: delCount = 1; break;
				}
				break;
			case DATE_DATE:
				switch(parse)
				{
				case DATE_MONTH: delCount = 0; break;
				case DATE_DAY: delCount = 1; break;
				case DATE_YEAR: delCount = 2; break;
				}
				break;				
			case DATE_WW_DATE:
				switch(parse)
				{
				case DATE_DAY: delCount = 0; break;
				case DATE_MONTH: delCount = 1; break;
				case DATE_YEAR: delCount = 2; break;
				}
				break;
			case DATE_WW_DATETIME:
				switch(parse)
				{
				case DATE_DAY: delCount = 0; break;
				case DATE_MONTH: delCount = 1; break;
				case DATE_YEAR: delCount = 2; break;
				case DATE_HOUR: delCount = 4; break;
				case DATE_MINUTE: delCount = 5; break;
				}
				break;
			case DATE_DBDATE:
			case DATE_DOCUMENT_DATE:
				switch(parse)
				{
				case DATE_YEAR: delCount = 0; break;
				case DATE_MONTH: delCount = 1; break;
				case DATE_DAY: delCount = 2; break;
				}
				break;
			case DATE_TIME:
				switch(parse)
				{
				case DATE_HOUR: delCount = 0; break;
				case DATE_MINUTE: delCount = 1; break;
				case DATE_SECOND: delCount = 2; break;
				}
				break;	
			case DATE_STAMP:
				switch(parse)
				{
				case DATE_YEAR: delCount = 0; break;
				case DATE_MONTH: delCount = 1; break;
				case DATE_DAY: delCount = 2; break;
				case DATE_HOUR: delCount = 3; break;
				case DATE_MINUTE: delCount = 4; break;
				case DATE_SECOND: delCount = 5; break;
				}
				break;
			}

			startPos = 0;
			for(count=0; count != delCount; count++) {
				// The search starts at startPos + 1, so a delimiter in the very first position is
				// never counted.
				startPos = date.indexOf(del, startPos+1);
			}

			if (delCount > 0) {
				startPos++;
			}

			while(startPos < date.length() && cont) {
				retBuf.append(date.charAt(startPos));
				startPos++;
				if (startPos < date.length() && date.charAt(startPos) == del) {
					cont = false;
				}
			}
		
			date = date.replace((char)del, ' ');

			// Only the month of the WW types is a name such as "Jan". It maps to 1–12, and an
			// unknown name gives 0.
			if ((dateType == DATE_WW_DATE || dateType == DATE_WW_DATETIME) && parse == DATE_MONTH) {
				integer = new Integer(getMonthNumFromDescript(retBuf.toString().toUpperCase()));
			} else {
				integer = new Integer(retBuf.toString().trim());
			}
		
			retInt = integer.intValue();
		} catch(NumberFormatException e) {
			retInt = 0;
		} catch(Exception e) {
			if (LogSystem.getInstance() != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
			}
		}
	}

	return retInt;
}

/**
 * Convert the date into its julian value.
 */
public static double toJulian(String date, int dateType)
{
	double retJulian = 0.0;
	int					year, month, day;
	
	// Empty input returns 0.0, and null throws.
	if (date.length() > 0) 
	{
		year = parse(date, CDate.DATE_YEAR, dateType);
		month = parse(date, CDate.DATE_MONTH, dateType);
		day = parse(date, CDate.DATE_DAY, dateType);

		// Expiry dates have no day, so the first of the month is used.
		if (dateType == CDate.DATE_CCEXPIRE) {
			day = 1;
		}

		// Day count with integer division: (month + 9) / 12 is 0 for January and February and 1
		// otherwise. Year 2000, month 1, day 1 gives 734000 - 3500 + 30 + 1 = 730531, and adding
		// 1721013.5 gives 2451544.5. There is no century leap-year term, so the result follows the
		// Gregorian calendar only for years 1901 through 2099.
		retJulian = (367L * year - 
						(long) Math.floor(7L * ((long) year + (long) Math.floor((month + 9) / 12)) / 4L) + 
						(long) Math.floor(275 * month / 9) + 
						day);    
                   
		retJulian += 1721013.5;   
	}
	
	return retJulian;
}
/**
 * Converts the julian value to a date of the specified date type.
 */
public static String julianToGregorian(double julian, int dateType)
{
	double a=0.0, b=0.0, c=0.0, d=0.0, e=0.0, f=0.0, g=0.0;
	long z=0;
	int day=0, month=0, year=0;
	String retStr = "";
	
	try 
	{
		// z is the day number of julian + 0.5, so for a value ending in .5, f is 0.0. This lets
		// toJulian output round-trip: 2451544.5 comes back as year 2000, month 1, day 1.
		z = (long) Math.floor(julian + 0.5);
		f = (julian + 0.5) - z;
               
		// Values below 2299161 skip the century correction carried by g.
		if(z < 2299161.0) {
			a = z;
		} else {
			g = Math.floor((z - 1867216.25) / 36524.25);
			a = z + 1 + g - ((long) (g / 4));
		}              

		b = a + 1524.0;
		c = Math.floor((b - 122.1) / 365.25);
		d = Math.floor(365.25 * c);
		e = Math.floor((b - d) / 30.6001);
            
		day = (int)Math.floor(b - d - (long)(30.6001 * e) + f);               
		// An e of 14 or 15 maps to January or February, which belong to the next year. That is why
		// those months use c - 4715 instead of c - 4716.
		month = (int)Math.floor(e < 13.5 ? e - 1.0 : e - 13.0);       
		year = (int)Math.floor(month > 2.5 ? c - 4716.0 : c - 4715.0);
            
		// Hours, minutes and seconds are always zero in the result.
		retStr = createDate(year, month, day, 0, 0, 0, dateType);
	} catch(Exception ex) {
		ex.printStackTrace();
	}
		
	return retStr;
}

/**
 * Creates and formats the proper String value of the date specified.
 */
public static String createDate(int year, int month, int day, int hour, int minute, int second, int dateType)
{
	String retStr = "";
	
	// An unknown dateType returns "".
	switch(dateType)
	{
	case CDate.DATE_STAMP:
		retStr= 	new StringBuffer()
						.append(format4Digit(year))
						.append("-")
						.append(format2Digit(month))
						.append("-")
						.append(format2Digit(day))
						.append("-")
						.append(format2Digit(hour))
						.append(".")
						.append(format2Digit(minute))
						.append(".")
						.append(format2Digit(second))
						.append(".000000")
						.toString();
	break;
	case CDate.DATE_CCEXPIRE:
		retStr= 	new StringBuffer()
						.append(format2Digit(month))
						.append("/")
						.append(format4Digit(year))
						.toString();
	break;
	case CDate.DATE_TIME:
		retStr= 	new StringBuffer()
						.append(format2Digit(hour))
						.append(":")
						.append(format2Digit(minute))
						.toString();
	break;

	case CDate.DATE_DATE:
		retStr= 	new StringBuffer()
						.append(format2Digit(month))
						.append("/")
						.append(format2Digit(day))
						.append("/")
						.append(format4Digit(year))
						.toString();
	break;
	case CDate.DATE_WW_DATE:
		retStr= 	new StringBuffer()
						.append(format2Digit(day))
						.append(" ")
						.append(get3CharMonth(month))
						.append(" ")
						.append(format4Digit(year))
						.toString();
	break;
	// The hour is not zero padded, and the zone text is always " EST" whatever the default time
	// zone.
	case CDate.DATE_WW_DATETIME:
		retStr= 	new StringBuffer()
						.append(format2Digit(day))
						.append(" ")
						.append(get3CharMonth(month))
						.append(" ")
						.append(format4Digit(year))
						.append(" at ")
						.append(hour)
						.append(":")
						.append(format2Digit(minute))
						.append(" EST")
						.toString();
	break;

	case CDate.DATE_DOCUMENT_DATE:
		retStr= 	new StringBuffer()
						.append(format4Digit(year))
						.append("-")
						.append(format2Digit(month))
						.append("-")
						.append(format2Digit(day))
						.toString();
	break;

	case CDate.DATE_DBDATE:
		retStr= 	new StringBuffer()
						.append(format4Digit(year))
						.append("/")
						.append(format2Digit(month))
						.append("/")
						.append(format2Digit(day))
						.toString();
	break;
	case CDate.DATE_PRETTYDATE:
		{
			String time = (new StringBuffer()
				.append(format2Digit(hour))
				.append(":")
				.append(format2Digit(minute))
				.toString());

			// isPM must see the 24-hour value, so it runs before the hour is reduced. Hour 15,
			// minute 5 gives "03:05 pm".
			boolean isPM = isPM(time) || hour == 12;

			if (hour > 12 || hour == 0) {
				hour = (hour == 0) ? 12 : hour - 12;

				time = (new StringBuffer()
					.append(format2Digit(hour))
					.append(":")
					.append(format2Digit(minute))
					.toString());
			}
			
			if (isPM) {
				time = (new StringBuffer().append(time).append(" pm").toString());
			} else {
				time = (new StringBuffer().append(time).append(" am").toString());
			}
			retStr = (new StringBuffer())
					    .append(format2Digit(month))
						.append("/")
						.append(format2Digit(day))
						.append("/")
						.append(format4Digit(year))
						.append(" at ")
						.append(time)
						.toString();
		}
	break;
	}
	
	return retStr;
}

/**
 * Gets the number of days difference between the two dates.
 */
public static long differenceDate(String date1, String date2, int dateType)
{
    double jul1 = 0, jul2 = 0;
    long diff = 0;

    // Null or empty input gives 0, the same as equal dates.
    if(date1 != null && date2 != null && date1.length() > 0 && date2.length() > 0) {
		jul1 = toJulian(date1, dateType);
		jul2 = toJulian(date2, dateType);

		// The result is positive when date1 is later. Both values share the .5 offset, so rounding
		// only removes floating error.
		diff = Math.round(jul1 - jul2);
    }

	return diff;
}

/**
 * Compares the dates and returns -1 if date1 is before date2, 0 if they are equal and 1 if date1 is after date2.
 */
public static int compareDate(String date1, String date2, int dateType)
{
    double jul1 = 0, jul2 = 0;
    int ret = 0;

    // Empty strings compare as equal, and null arguments throw a NullPointerException.
    if(date1.length() > 0 && date2.length() > 0) {
		jul1 = toJulian(date1, dateType);
		jul2 = toJulian(date2, dateType);

		if (jul1 > jul2) {
			ret = 1;
		} else if (jul1 < jul2) {
			ret = -1;
		} else {
			ret = 0;
		}
    }

	return ret;
}
/**
 * Gets the julian day.
 */
private static int julianDays(int y, int m, int d)
{
	int loop = 0;
	int result = 0;
	
	for (loop = 1; loop < m; loop++)
	{
		result += daysInMonth(y, loop);
	}
	
	return result+d;
}
/**
 * Gets the number of days in the month.
 */
private static int daysInMonth(int y, int m)
{
	int days = 0;
	
	// Month numbers outside 1–12 give 0 days.
	switch(m)
	{
	case 1: 
	case 3: 
	case 5: 
	case 7: 
	case 8: 
	case 10: 
	case 12: days = 31; break;
	
	case 4: 
	case 6: 
	case 9: 
	case 11: days = 30; break;
	
	case 2: if (isLeapYear(y))
				days = 29;
			else
				days = 28; 
			break;
	}
	
	return days;
}
/**
 * Returns true if the year is a leap year.
 */
private static boolean isLeapYear(int y)
{
	boolean result = false;
	
	// 2000 is a leap year and 1900 is not.
	if (y%4 == 0)
	{
		if (y%100 == 0)
		{
			result = (y%400 == 0);
		}
		else
		{
			result = true;
		}
	}
	else
	{
		result = false;
	}
	
	return result;
}
/**
 * Formats the time to a string value using a : seperator.
 */
public static String formatTime(String time, int dateType)
{
	String formatTime = "";

	if(time != null) {
		int hours = parse(time, CDate.DATE_HOUR, dateType);		
		int minutes = parse(time, CDate.DATE_MINUTE, dateType);	
		
		formatTime = formatTime(hours, minutes, dateType);
	}

	return formatTime;	
}
/**
 * Creates a time value using the parts specified.
 */
public static String formatTime(int hours, int minutes, int dateType)
{
	String formatTime = "";
	String strMinute = "";
	
	// dateType is not used and hours are not padded, so 9 and 5 give "9:05".
	if (minutes < 10)
	{
		strMinute = (new StringBuffer("").append("0").append(minutes).toString());
	}
	else
	{
		strMinute = (new StringBuffer("").append(minutes).toString());
	}
	formatTime = (new StringBuffer("").append(hours).append(":").append(strMinute).toString());
	
	return formatTime;
}
/**
 * Determines if the Time specified is in the afternoon.
 */
public static boolean isPM(String time)
{
	boolean after = false;
	int hour = parse(time, CDate.DATE_HOUR, CDate.DATE_TIME);

	// An hour above 12 counts as afternoon by itself. Otherwise only "pm" or "PM" in the text
	// does.
	if (hour > 12) {
		after = true;
	} else {
		if (time.indexOf("pm") >= 0) {
			after = true;
		} else if (time.indexOf("PM") >= 0) {
			after = true;
		}
	}
	
	return after;
}
/**
 * Validates the date based on dateType.
 */
public static int checkDate(String date, int dateType)
{
	String errStr = "";
	int hours = 0;
	int minutes = 0;
	int seconds = 0;
	int days = 0;
	int month = 0;
	int year = 0;
	int ret = -1;
	
	if(date != null)
	{
		switch(dateType)
		{
		case DATE_WW_DATE:
		case CDate.DATE_DATE:
			days = parse(date, CDate.DATE_DAY, dateType);
			month = parse(date, CDate.DATE_MONTH, dateType);
			year = parse(date, CDate.DATE_YEAR, dateType);
			// Fields the type lacks get fixed in-range values, so only the real fields can fail.
			hours = 12;
			minutes = 12;
			seconds = 12;
			break;
		case CDate.DATE_CCEXPIRE:
			days = 12;
			month = parse(date, CDate.DATE_MONTH, dateType);
			year = parse(date, CDate.DATE_YEAR, dateType);
			hours = 1;
			minutes = 1;
			seconds = 1;
			break;
			
		case CDate.DATE_STAMP:
			days = parse(date, CDate.DATE_DAY, dateType);
			month = parse(date, CDate.DATE_MONTH, dateType);
			year = parse(date, CDate.DATE_YEAR, dateType);
			hours = parse(date, CDate.DATE_HOUR, dateType);
			minutes = parse(date, CDate.DATE_MINUTE, dateType);
			seconds = parse(date, CDate.DATE_SECOND, dateType);
			break;
			
		case CDate.DATE_TIME:
			days = 12;
			month = 12;
			year = 1996;
			hours = parse(date, CDate.DATE_HOUR, dateType);
			minutes = parse(date, CDate.DATE_MINUTE, dateType);
			seconds = parse(date, CDate.DATE_SECOND, dateType);
			break;
		};
		
		// Codes are 9 for day, 8 for month, 7 for a year outside 1980–9999, 4 for an hour outside
		// 1–12 (0–23 for DATE_STAMP), 5 for minute, 6 for second, and 0 for valid. A null date
		// stays -1.
		if (days < 1 || days > 31) {
			ret = 9;
		} else if (month < 1 || month > 12) {
			ret = 8;
		} else if (year < 1980 || year > 9999) {
			ret = 7;
		} else if ((hours < 1 || hours > 12) && !(dateType == CDate.DATE_STAMP && hours >= 0 && hours <= 23)) {
			ret = 4;
		} else if (minutes < 0 || minutes > 59) {
			ret = 5;
		} else if (seconds < 0 || seconds > 59) {
			ret = 6;
		} else {
			ret = 0;
		}

		// Month length is checked only after all ranges pass. Month 2 day 30 gives 9, and day 29
		// passes only in a leap year.
		if (month != 0 && year != 0 && ret == 0) {
			int daysInMonth = daysInMonth(year, month);
			if (days > daysInMonth) {
				ret = 9;
			}
		}
	}
	
	return ret;
}
/**
 * Formats the date into parts and creates a default formatted the date.
 */
public static String format4DigitYear(String date, int dateType)
{
	String retStr = "";
	int hours = 0;
	int minutes = 0;
	int seconds = 0;
	int days = 0;
	int month = 0;
	int year = 0;
	
	if(date != null)
	{
		date = date.trim();
		
		hours = parse(date, CDate.DATE_HOUR, dateType);		
		minutes = parse(date, CDate.DATE_MINUTE, dateType);	
		seconds = parse(date, CDate.DATE_SECOND, dateType);	
		days = parse(date, CDate.DATE_DAY, dateType);
		month = parse(date, CDate.DATE_MONTH, dateType);
		year = parse(date, CDate.DATE_YEAR, dateType);
		
		// A year of 0 still passes and becomes 2000 in createDate. A zero month or day returns "".
		if(year >= 0 && month > 0 && days > 0)
		{
			retStr = createDate(year, month, days, hours, minutes, seconds, dateType);
		}
	}
	
	return retStr;
}
/**
 * Checks if the futuredate is a date in the future.
 * Will return true if futuredate > today
 */
public static boolean isFutureDate(String futuredate, int dateType)
{
    CDate today = new CDate(DATE_DATE);
    double jul1 = 0, jul2 = 0;
    boolean ret = false;

    if(futuredate != null && futuredate.length() > 0 && today.strDate.length() > 0) {
		jul1 = toJulian(futuredate, dateType);
		jul2 = toJulian(today.strDate, DATE_DATE);

		// Equal dates leave ret false, so today is not a future date.
		if (jul1 > jul2) {
			ret = true;
		} else if (jul1 < jul2) {
			ret = false;
		}
    }

	return ret;
}
/**
 * Add days to a date and return the new date as a String of the specified date type.
 */
public static String addDaysToDate(String date, int days, int dateType) {
	String newDate = null;
	
    // Null or empty input returns null, and any time of day is dropped in the round trip.
    if(date != null && date.length() > 0) {
    	// Convert to julian, add the days and convert back
    	toJulian(date, dateType);
    	newDate = julianToGregorian(toJulian(date, dateType) + days, dateType);
    }
	return newDate;
}
/**
 * Subtract days from a date and return the new date as a String of the specified date type.
 */
public static String subtractDaysFromDate(String date, int days, int dateType) {
	String newDate = null;
	
    if(date != null && date.length() > 0) {
		// Convert to julian, subtract the days and convert back
    	toJulian(date, dateType);
    	newDate = julianToGregorian(toJulian(date, dateType) - days, dateType);
    }
    return newDate;
}

/**
 * Adds a number of months to the current date specified and return the new date as
 * a String of the specified date type.
 */
public static String addMonthsToDate(String date, int months, int dateType) {
	String newDate = "";
	
	if(date != null) {
		int day = parse(date, CDate.DATE_DAY, dateType);
		int month = parse(date, CDate.DATE_MONTH, dateType);
		int year = parse(date, CDate.DATE_YEAR, dateType);
	
		month += months;
		
		// Month 11 plus 3 is 14, so the year gains 13 / 12 = 1 and the month becomes 2. Totals of
		// 12 or 24 map to month 12 because the remainder is 0; totals of 0 or less fall in earlier
		// years. The day is carried over, cut to the last day of the new month.
		year += (month > 0) ? (month - 1) / 12 : (month - 12) / 12;
		month = (month % 12) > 0? (month % 12): (month % 12 + 12);
		day = Math.min(day, daysInMonth(year, month));
	
		newDate = createDate(year, month, day, 0, 0, 0, dateType);
	}

	return newDate;	
}
/**
 * Creates a two digit String representation of the number specified.
 */
public static String format2Digit(int digit) {
	String retStr = "";
	
	if(digit < 10) {
		retStr = (new StringBuffer("").append("0").append(digit).toString());
	} else {
		retStr = (new StringBuffer("").append(digit).toString());
	}

	return retStr;
}
/**
 * Formats a value to a 4 digit year.
 */
public static String format4Digit(int year)
{
	// Years 74–99 gain 1900 and years below 74 gain 2000, so 98 becomes 1998 and 5 becomes 2005.
	// Four-digit years pass through.
	if (year >= 74 && year < 100)
	{
		year = year + 1900;
	}
	else if (year < 74)
	{
		year = year + 2000;
	}
	
	return (new StringBuffer("").append(year).toString());
}
/**
 * Gets the numeric value of the day of the week (0-6).
 */
public static int getDayOfWeek(String date, int dateType)
{
	int weekDay = 0;
	
	if (date != null) {
		// The cast happens before %, so JD 2451544.5 gives 2451546 % 7 = 6, a Saturday. 0 is
		// Sunday.
		weekDay = (int)(toJulian(date, dateType) + 1.5) % 7;
	}
	
	return weekDay;
}
/**
 * Gets the month number (1-12) for a month description, or 0 if unknown.
 */
public static int getMonthNumFromDescript(String month)
{
	int rc = 0;
	
	// Only the first three letters matter, so "January" gives 1. Null throws.
	month = month.toUpperCase();
	
	if (month.startsWith("JAN")) {
		rc = 1;
	} else if (month.startsWith("FEB")) {
		rc = 2;
	} else if (month.startsWith("MAR")) {
		rc = 3;
	} else if (month.startsWith("APR")) {
		rc = 4;
	} else if (month.startsWith("MAY")) {
		rc = 5;
	} else if (month.startsWith("JUN")) {
		rc = 6;
	} else if (month.startsWith("JUL")) {
		rc = 7;
	} else if (month.startsWith("AUG")) {
		rc = 8;
	} else if (month.startsWith("SEP")) {
		rc = 9;
	} else if (month.startsWith("OCT")) {
		rc = 10;
	} else if (month.startsWith("NOV")) {
		rc = 11;
	} else if (month.startsWith("DEC")) {
		rc = 12;
	}

  return rc;
}

/**
 * Converts a DBDATE string to mm/dd/yyyy. Because '-' is also a delimiter, "yyyy-mm-dd" works too.
 */
public static String dateFromDBDate(String dbDate) {
	return createDate(
					parse(dbDate, CDate.DATE_YEAR, CDate.DATE_DBDATE),
					parse(dbDate, CDate.DATE_MONTH, CDate.DATE_DBDATE),
					parse(dbDate, CDate.DATE_DAY, CDate.DATE_DBDATE),
					0, 0, 0, CDate.DATE_DATE);
}
/**
 * Gets the description of the month for the number specified.
 */
public static String get3CharMonth(int month)
{
	String rc = "";
	
	if (month == 1) {
		rc = "Jan";
	} else if (month == 2) {
		rc = "Feb";
	} else if (month == 3) {
		rc = "Mar";
	} else if (month == 4) {
		rc = "Apr";
	} else if (month == 5) {
		rc = "May";
	} else if (month == 6) {
		rc = "Jun";
	} else if (month == 7) {
		rc = "Jul";
	} else if (month == 8) {
		rc = "Aug";
	} else if (month == 9) {
		rc = "Sep";
	} else if (month == 10) {
		rc = "Oct";
	} else if (month == 11) {
		rc = "Nov";
	} else if (month == 12) {
		rc = "Dec";
	}

	return rc;
}

/**
 * Gets the info from date
 */
public static String getCurrentInfo(int t) 
{
	String returnString = null;
	Calendar ca = Calendar.getInstance();
	int y, m, d;
	// t is a Calendar field constant. Calendar.MONTH counts from 0, hence the + 1, and any other
	// field gives "".
	switch (t)
	{
	case Calendar.YEAR:
		y = ca.get(Calendar.YEAR);
		returnString = Integer.toString(y);
		break;
	case Calendar.MONTH:
		m = ca.get(Calendar.MONTH) + 1;
		if (m <= 9) {
			returnString = (new StringBuffer()).append("0").append(Integer.toString(m)).toString();
		} else {
			returnString = Integer.toString(m);
		}
		break;		
	case Calendar.DAY_OF_MONTH:
		d = ca.get(Calendar.DAY_OF_MONTH);
		if (d <= 9) {
			returnString = (new StringBuffer()).append("0").append(Integer.toString(d)).toString();
		} else {
			returnString = Integer.toString(d);
		}
		break;
	default:
		returnString = "";
	}
	return returnString;
}


}
