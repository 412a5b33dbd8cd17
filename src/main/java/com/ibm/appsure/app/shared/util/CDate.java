package com.ibm.appsure.app.shared.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
  * <b>Description:</b> Date utilities.
  */
public class CDate
{
  /**
    * <b>Description:</b>   Type flag for timestamp format, such as yyyy-MM-dd-kk.mm.ss.000000
    */
  public static final int DATE_STAMP       = 1;

  /**
    * <b>Description:</b>   Type flag for date format, such as MM/dd/yyyy
    *
    */
  public static final int DATE_DATE        = 2;

  /**
    * <b>Description:</b>   Type flag for time format, such as hh:mm
    */
  public static final int DATE_TIME        = 3;

  /**
    * <b>Description:</b>   Type flag for hour only.  For example, given a date/time of "8/23/05 11:24",
    *                       only "11" is returned.
    */
  public static final int DATE_HOUR        = 4;

  /**
    * <b>Description:</b>   Type flag for minute only.  For example, given a date/time of "8/23/05 11:24",
    *                       only "24" is returned.
    */
  public static final int DATE_MINUTE      = 5;

  /**
    * <b>Description:</b>   Type flag for second only.  For example, given a date/time of "8/23/05 11:24:50",
    *                       only "50" is returned.
    */
  public static final int DATE_SECOND      = 6;

  /**
    * <b>Description:</b>   Type flag for year only.  For example, given a date/time of "8/23/05 11:24",
    *                       only "2005" is returned.
    */
  public static final int DATE_YEAR        = 7;

  /**
    * <b>Description:</b>   Type flag for month only.  For example, given a date/time of "8/23/05 11:24",
    *                       only "8" is returned.
    */
  public static final int DATE_MONTH       = 8;

  /**
    * <b>Description:</b>   Type flag for dayof the month only.  For example, given a date/time of "8/23/05 11:24",
    *                       only "23" is returned.
    */
  public static final int DATE_DAY         = 9;

  /**
    * <b>Description:</b>   Type flag for date in format yyyy/MM/dd.  (See formatting in
    *                       <code>createDate()</code> and <code>parse()</code>.)
    */
  public static final int DATE_DBDATE      = 10;

  /**
    * <b>Description:</b>   Type flag for credit card date in format MM/yyyy.
    */
  public static final int DATE_CCEXPIRE    = 11;

  /**
    * <b>Description:</b>   Type flag for date in format MM/dd/yyyy at value:value am/pm.
    */
  public static final int DATE_PRETTYDATE    = 12;


  /**
    * <b>Description:</b>   Hour - this value is used after date objects are parsed.
    */
  public int hour   = 0;

  /**
    * <b>Description:</b>   Minutes - this value is used after date objects are parsed.
    */
  public int minute = 0;

  /**
    * <b>Description:</b>   Seconds - this value is used after date objects are parsed.
    */
  public int second = 0;

  /**
    * <b>Description:</b>   Year - this value is used after date objects are parsed.
    */
  public int year   = 0;

  /**
    * <b>Description:</b>   Month - this value is used after date objects are parsed.
    */
  public int month  = 0;

  /**
    * <b>Description:</b>   Day - this value is used after date objects are parsed.
    */
  public int day    = 0;

  /**
    * Defines the date format to use when generating date objects.
    * Possible values are:
    * {@link #DATE_STAMP}
    * {@link #DATE_DATE}
    * {@link #DATE_TIME}
    * {@link #DATE_HOUR}
    * {@link #DATE_MINUTE}
    * {@link #DATE_SECOND}
    * {@link #DATE_YEAR}
    * {@link #DATE_MONTH}
    * {@link #DATE_DAY}
    * {@link #DATE_DBDATE}
    */
  public int dateType = DATE_DATE;

  /**
    * <b>Description:</b>   Date string value in date and time format.
    */
  public String strDate = "";

  /**
    * <b>Description:</b>   Constructor - no args - instantiates a new <code>CDate</code> object, defines the
    *                       <code>strDate</code> field based on the current date and time with the
    *                       <code>dateType</code> field defaulting to <code>DATE_DATE</code>
    *
    * <br><br>
    */
  public CDate(){ strDate = today(); }

  /**
    * <b>Description:</b>   Constructor - instantiates a new <code>CDate</code> object for the date type
    *                       specified, defaulting the <code>strDate</code> field to the current date.
    * @param sType          The date type.  See {@link #dateType} for values.
    *
    * <br><br>
    */
  public CDate(int sType)
  {
    // The type is set before today() runs because today() reads dateType to choose its pattern.
    dateType = sType;
    strDate  = today();
  }

  /**
    * <b>Description:</b>   Constructor - instantiates a new <code>CDate</code> object for the formatted
    *                       date string specified and the date type specified.
    * @param dstr           String in date and time format to parse.
    * @param sType          The date type.  See {@link #dateType} for values.
    *
    * <br><br>
    */
  public CDate(String dstr, int sType)
  {
    // The string is stored as given; nothing is parsed or checked until a method reads it.
    dateType = sType;
    strDate  = dstr;
  }

  /**
    * <b>Description:</b>   Gets the current date in date and time format of the type represented by the
    *                       values in {@link #dateType}.
    * @return               The current date in the format of {@link #dateType}.
    *
    * <br><br>
    */
  public String today()
  {
    DateFormat df = null;
    Date now      = new Date();
    String ds     = "";

    // Each type chooses a SimpleDateFormat pattern that is applied to the current instant. In
    // DATE_STAMP, "kk" is the 1 to 24 hour, so midnight prints as 24, and the digits "000000" are
    // literal text, not real fractions of a second.
    switch (dateType)
    {
      case DATE_STAMP:
        df = new SimpleDateFormat("yyyy-MM-dd-kk.mm.ss.000000");
        break;
      case DATE_DATE:
        df = new SimpleDateFormat("MM/dd/yyyy");
        break;
      case DATE_TIME:
        // "hh" is the 12-hour clock, 01 to 12, with no am/pm marker.
        df = new SimpleDateFormat("hh:mm");
        break;
      case DATE_HOUR:
        df = new SimpleDateFormat("hh");
        break;
      case DATE_MINUTE:
        df = new SimpleDateFormat("mm");
        break;
      case DATE_SECOND:
        df = new SimpleDateFormat("ss");
        break;
      case DATE_DBDATE:
        df = new SimpleDateFormat("yyyy/MM/dd");
        break;
      case DATE_PRETTYDATE:
        df = new SimpleDateFormat("MM/dd/yyyy 'at' hh:mm a");
        break;
      case DATE_YEAR:
        df = new SimpleDateFormat("yyyy");
        break;
      case DATE_MONTH:
        df = new SimpleDateFormat("MM");
        break;
      case DATE_DAY:
        df = new SimpleDateFormat("dd");
        break;
      case DATE_CCEXPIRE:
        df = new SimpleDateFormat("MM/yyy");
        break;
      default:
        break;
    }
    // use the default time zone
    df.setTimeZone(TimeZone.getDefault());
    ds = df.format(now);
    return ds;
  }

  /**
    * @param   pDateFormat      The date format in which to create the date value.
    * @return                   The current date and time in the format requested, if any.
    *
    * <br><br>
    */
  public String getDate(int pDateFormat)
  {
    // dateType is swapped for the one call to today() and then put back, so the instance keeps its
    // own format afterwards.
    int saveDT    = dateType;
    dateType      = pDateFormat;
    String curDay = "";

    curDay = today();
    dateType = saveDT;
    return curDay;
  }

  /**
    * <b>Description:</b>   Converts the inbound <code>date</code> from the format of <code>inFormat</code>
    *                       to the format specified by <code>outFormat</code>.
    * @param inFormat       The format from which to convert <code>date</code>.  The values are the date types
    *                       defined in the fields of this class (such as <code>DATE_YEAR</code>).
    * @param outFormat      The format to which to convert <code>date</code>.  The values are the date types
    *                       defined in the fields of this class (such as <code>DATE_YEAR</code>).
    * @param date           The date String in the format of <code>inFormat</code> to convert.
    * @return               The <code>date</code> in the format of <code>outFormat</code>.
    *
    * <br><br>
    */
  public static String convertDate(int inFormat, int outFormat, String date)
  {
    // Each field is parsed on its own from the same string. For example, convertDate(DATE_DATE,
    // DATE_DBDATE, "08/23/2005") gives "2005/08/23". Only a stamp or a time has a time of day.
    boolean hasTime = (inFormat == DATE_STAMP || inFormat == DATE_TIME);
    return createDate(parse(date, DATE_YEAR, inFormat),
                      parse(date, DATE_MONTH, inFormat),
                      parse(date, DATE_DAY, inFormat),
                      hasTime ? parse(date, DATE_HOUR, inFormat) : 0,
                      hasTime ? parse(date, DATE_MINUTE, inFormat) : 0,
                      hasTime ? parse(date, DATE_SECOND, inFormat) : 0,
                      outFormat);
  }

  /**
    * <b>Description:</b>   Returns the year of the current date.
    * @return               The year of the current date.
    *
    * <br><br>
    */
  public int getYear()
  { return (new Integer(format4Digit(parse(today(), DATE_YEAR, dateType)))).intValue(); }

  /**
    * <b>Description:</b>   Returns the month of the current date.
    * @return               The month of the current date.
    *
    * <br><br>
    */
  public int getMonth()
  { return (new Integer(parse(today(), DATE_MONTH, dateType))).intValue(); }

  /**
    * <b>Description:</b>   Returns the day of the month of the current date.
    * @return               The day of the month of the current date.
    *
    * <br><br>
    */
  public int getDayOfMonth()
  { return (new Integer(parse(today(), DATE_DAY, dateType))).intValue(); }

  /**
    * <b>Description:</b>   Returns the specified portion of the date/time <code>date</code> in the format of
    *                       <code>dateType</code>.  For example, <code>parse("04/10/2004", DATE_MONTH, DATE_DATE);
    *                       </code> returns the integer value of four.
    * @param date           The date to parse.
    * @param dateFormat     The type of portion to return.  This value should be one of the formatting fields
    *                       applied to this class, such as <code>DATE_SECOND</code>.
    * @param dateType       The date format of <code>date</code>.  This value should be one of the formatting
    *                       fields applied to this class, such as <code>DATE_STAMP</code>.
    * @return               An int value of the date portion requested from <code>date</code>.
    *
    * <br><br>
    */
  public static int parse(String date, int dateFormat, int dateType)
  {
    StringBuffer pdate = new StringBuffer(1);
    int position = 0;
    int loc      = 0;
    char char2replace = (char)1;
    int firstPass     = 1;
    String val        = null;
    int ret           = 0;

    try
    {
      // A null or empty date returns 0 for every field.
      if (date != null && date.length() > 0)
      {
        // convert delimeters to a common marker character
        StringBuffer buff = new StringBuffer(date.length());
        // The characters ':', '/', '-', '.' and space all become the one marker (char)1, so any
        // mix of them separates fields. loc below is the number of markers to skip.
        String nuDate =
        date.replace(':', char2replace).replace('/', char2replace).replace('-', char2replace).replace('.', char2replace).replace(' ', char2replace);
        // set number of delimeters to loop through to find value

        switch (dateType)
        {
          // For "2005-08-23-11.24.50.000000" the fields are year, month, day, hour, minute and
          // second at positions 0 to 5. A dateFormat that a type does not list leaves loc at 0, so
          // the first field is returned.
          case DATE_STAMP:
            switch (dateFormat)
            {
              case DATE_YEAR:
                loc = 0;
                break;
              case DATE_MONTH:
                loc = 1;
                break;
              case DATE_DAY:
                loc = 2;
                break;
              case DATE_HOUR:
                loc = 3;
                break;
              case DATE_MINUTE:
                loc = 4;
                break;
              case DATE_SECOND:
                loc = 5;
                break;
            }
            break;
          case DATE_DBDATE:
            switch (dateFormat)
            {
              case DATE_YEAR:
                loc = 0;
                break;
              case DATE_MONTH:
                loc = 1;
                break;
              case DATE_DAY:
                loc = 2;
                break;
            }
            break;
          case DATE_DATE:
            switch (dateFormat)
            {
              case DATE_MONTH:
                loc = 0;
                break;
              case DATE_DAY:
                loc = 1;
                break;
              case DATE_YEAR:
                loc =2;
                break;
            }
            break;
          case DATE_TIME:
            switch (dateFormat)
            {
              case DATE_HOUR:
                loc = 0;
                break;
              case DATE_MINUTE:
                loc = 1;
                break;
              case DATE_SECOND:
                loc = 2;
                break;
            }
            break;
          // Credit card expiry strings such as "08/2005" have the month first and the year second.
          case DATE_CCEXPIRE:
            switch (dateFormat)
            {
              case DATE_YEAR:
                loc = 1;
                break;
              case DATE_MONTH:
                loc = 0;
                break;
            }
            break;
          default:
            break;
        }
        // setup search
        for (int j=0; j != loc; j++) position = nuDate.indexOf(char2replace, position + 1);
        // Worked example: "04/10/2004" read as DATE_YEAR under DATE_DATE has loc 2. The markers
        // are found at 2 and then 5, and the step past the last one leaves position at 6, so
        // "2004" is read. Each search starts at position+1, so a marker at index 0 is never
        // counted.
        if (loc > 0) position++;

        // Characters are copied until the next marker or the end of the string, so the last field
        // needs no trailing marker.
        while (position < nuDate.length() && firstPass != 0)
        {
          pdate.append(nuDate.charAt(position));
          position++;
          if (position < nuDate.length() && nuDate.charAt(position) == char2replace)
            firstPass = 0;
        }

        nuDate.replace(char2replace, ' ');
        // A field that is not a whole number, such as "2005T", throws NumberFormatException and
        // yields 0.
        ret = (new Integer(pdate.toString().trim())).intValue();
      }
    }
    catch (NumberFormatException nfe)
    {
      ret = 0;
    }
    catch (Exception e)
    {
      // Any other failure is printed to standard error, and the method still returns 0.
      e.printStackTrace();
    }
    return ret;
  }


  /**
    * <b>Description:</b>   Convers a date in a String format to Julian format.
    * @param date           Date String in the format represented by <code>dateType</code>.
    * @param dateType       Date format type.  See {@link #dateType} for possible values.
    * @return               Julian date value of <code>date</code>
    *
    * <br><br>
    */
  public static double toJulian(String date, int dateType)
  {
    double juliandate = 0.0;
    int year          = 0;
    int month         = 0;
    int day           = 0;

    if (date.length() > 0)
    {
      year  = parse(date, DATE_YEAR, dateType);
      month = parse(date, DATE_MONTH, dateType);
      day   = parse(date, DATE_DAY, dateType);
      // if cc exp date, set day to 1
      if (dateType == DATE_CCEXPIRE) day = 1;
      // This is the Julian day at midnight, hence the .5. The formula has no century leap-year
      // terms, so it agrees with the Gregorian calendar only from March 1900 to February 2100.
      // (month+9)/12 is integer division: 0 for January and February, 1 from March on. Worked
      // example: 01/01/2000 gives 734000 - 3500 + 30 + 1 + 1721013.5 = 2451544.5.
      juliandate =
      (367L*(long)year) - (long)Math.floor(7L*((long)year + (long)Math.floor((month+9)/12))/4L)+(long)Math.floor(275*month/9)+(long)day+1721013.5;
    }
    return juliandate;
  }

  /**
    * <b>Description:</b>   Computes a date in String format from a given Julian date.
    * @param jDay           Julian date value to convert to date String.
    * @param dateType       Date format type.  See {@link #dateType} for possible values.
    * @return               Date String in the format of <code>date</code> corresponding to the Julian date
    *                       <code>jDay</code>.
    *
    * <br><br>
    */
  public static String julianToGregorian(double jDay, int dateType)
  {
    double j_p = 0.0;
    double j_2 = 0.0;
    double j_a = 0.0;
    double j_b = 0.0;
    double j_c = 0.0;
    double j_d = 0.0;
    double j_e = 0.0;
    long j_i   = 0;
    int year   = 0;
    int month  = 0;
    int day    = 0;
    String gregorianDate = "";

    try
    {
      // This inverts toJulian. Worked example: 2451544.5 gives j_i 2451545 and j_p 0.0, then j_c
      // 6715 and j_e 14, so day 1, month 1, year 2000.
      j_i = (long)Math.floor(jDay + .5);
      j_p = jDay + .5 - j_i;
      if (j_i < 2299161L) j_a = j_i;
      else
      {
       j_2 = Math.floor((j_i - 1867216.25)/36524.25);
        j_a = j_i + 1L + j_2 - (long)(j_2/4.0);
      }
      j_b = j_a + 1524.0;
      j_c = Math.floor((j_b - 122.1)/365.25);
      j_d = Math.floor(365.25 * j_c);
      j_e = Math.floor((j_b - j_d)/30.6001);
      day = (int)Math.floor(j_b - j_d - (long)(30.6001 * j_e) + j_p);
      // j_e of 14 or 15 maps to January or February. Those months belong to the next year, which
      // is why their year subtracts 4715 rather than 4716.
      month = (int)Math.floor((j_e < 13.5) ? (j_e - 1) : (j_e - 13));
      year = (int)Math.floor((month > 2.5) ? (j_c - 4716.0) : (j_c - 4715.0));
      // The time of day is dropped, so stamp output always ends in 00.00.00.
      gregorianDate = createDate(year, month, day, 0, 0, 0, dateType);
    }
    catch (Exception e)
    { e.printStackTrace(); }
    // If the conversion fails, the exception is printed and "" is returned.
    return gregorianDate;
  }

  /**
    * <b>Description:</b>   Generates a date and time from the given parameters.
    * @param year           The year to use to create the date string.
    * @param month          The month to use to create the date string.
    * @param day            The day to use to create the date string.
    * @param hour           The hour to use to create the date string.
    * @param minute         The minute to use to create the date string.
    * @param second         The second to use to create the date string.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               A date and time String created from the date values.
    *
    * <br><br>
    */
  public static String createDate(int year, int month, int day, int hour, int minute, int second, int dateType)
  {
    String pdate = "";
    // Only the fields a format shows are used. A type with no case here, such as DATE_HOUR,
    // returns "". Years pass through format4Digit, so 5 becomes "2005".
    switch (dateType)
    {
      case DATE_TIME:           // hh:mm format
        pdate = new StringBuffer().append(format2Digit(hour)).append(":").append(format2Digit(minute)).toString();
        break;
      case DATE_DATE:         // mm/dd/yyyy
        pdate = new StringBuffer().append(format2Digit(month)).append("/").append(format2Digit(day)).append("/").append(format4Digit(year)).toString();
        break;
      case DATE_DBDATE:       // yyyy/mm/dd
        pdate = new StringBuffer().append(format4Digit(year)).append("/").append(format2Digit(month)).append("/").append(format2Digit(day)).toString();
        break;
      case DATE_CCEXPIRE:       // mm/yyyy
        pdate = new StringBuffer().append(format2Digit(month)).append("/").append(format4Digit(year)).toString();
        break;
      case DATE_STAMP:        // yyyy-mm-dd-hh.mm.ss.000000
        pdate = new StringBuffer().append(format4Digit(year)).append("-").append(format2Digit(month)).append("-").append(format2Digit(day)).append("-").append(format2Digit(hour)).append(".").append(format2Digit(minute)).append(".").append(format2Digit(second)).append(".000000").toString();
        break;
      case DATE_PRETTYDATE:        // mm/dd/yyyy at 09:00 pm
        String ampm = new StringBuffer().append(format2Digit(hour)).append(":").append(format2Digit(minute)).toString();
        // isPM receives the rebuilt "HH:MM" string, so it decides on the hour value alone. For
        // example, hour 21 gives "09:00 pm".
        boolean isPM = isPM(ampm) || hour == 12;
        if (hour > 12 || hour == 0)
          ampm = new StringBuffer().append(format2Digit(hour == 0 ? 12 : hour-12)).append(":").append(format2Digit(minute)).toString();
        if (isPM)
          ampm = new StringBuffer().append(ampm).append(" pm").toString();
        else
        	ampm = new StringBuffer().append(ampm).append(" am").toString();
        pdate = new StringBuffer().append(format2Digit(month)).append("/").append(format2Digit(day)).append("/").append(format4Digit(year)).append(" at ").append(ampm).toString();
        break;
    }
    return pdate;
  }

  /**
    * <b>Description:</b>   Return the number of days between two dates.
    * @param startDate      String containing the beginning date to compare.
    * @param endDate        String containing the ending date to compare.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               Difference between <code>startDate</code> and <code>endDate</code>
    *
    * <br><br>
    */
  public static long differenceDate(String startDate, String endDate, int dateType)
  {
    double jdStart  = 0.0;
    double jdEnd    = 0.0;
    long daysDifDbl = 0L;
    if (startDate != null && endDate != null && startDate.length() > 0 && endDate.length() > 0)
    {
      // This is start minus end, so a later start gives a positive count: "01/31/2005" and
      // "01/01/2005" give 30. Rounding absorbs floating-point error. A null or empty argument
      // returns 0.
      daysDifDbl = Math.round(toJulian(startDate, dateType) - toJulian(endDate, dateType));
    }
    return daysDifDbl;
  }

  /**
    * <b>Description:</b>   Compares two Date objects.
    * @param start          String containing the appropriate date.
    * @param end            String containing the appropriate date.
    * @param dateType       Representative value of the acceptable flag values.
    * @return               An integer value corresponsing to which date is the largest.
    *                       (1: start is greater than end.  0: start and the end values are equal.  -1: start is less than end.)
    *
    * <br><br>
    */
  public static int compareDate(String start, String end, int dateType)
  {
    double day1  = 0.0;
    double day2  = 0.0;
    int value    = 0;
    // If either string is empty the result is 0, the same as for equal dates. Only whole days are
    // compared, because toJulian ignores the time of day.
    if (start.length() > 0 && end.length() > 0)
    {
      day1 = toJulian(start, dateType);
      day2 = toJulian(end, dateType);
      if (day1 > day2) { value = 1; } else
      if (day1 < day2) { value = -1; } else
      { value = 0; }
    }
    return value;
  }

  /**
    * <b>Description:</b>   Returns the Julian days value for a given date.
    * @param year           The year to use to create the date string.
    * @param month          The month to use to create the date string.
    * @param day            The day to use to create the date string.
    * @return               Julian days for the given date.
    *
    * <br><br>
    */
  private static final int julianDays(int year, int month , int day)
  {
    int d = 0;
    int i = 0;
    // Returns the day of the year. For example, March 1, 2004 gives 31 + 29 + 1 = 61.
    for(i = 1; i < month; i++){ d = d + daysInMonth(year, i); }
    return d + day;
  }

  /**
    * <b>Description:</b>   Returns the number of days for a given date.
    * @param year           The year to use to create the date string.
    * @param month          The month to use to create the date string.
    * @return               Number of days for the given date.
    *
    * <br><br>
    */
  private static final int daysInMonth(int year, int month)
  {
    int d = 0;
    // A month outside 1 to 12 gives 0 days.
    switch(month)
    {
      case 1:
      case 3:
      case 5:
      case 7:
      case 8:
      case 10:
      case 12:
        d = 31;
        break;
      case 4:
      case 6:
      case 9:
      case 11:
        d = 30;
        break;
      case 2:
        d = isLeapYear(year) ? 29 : 28;
        break;
    }
    return d;
  }

  /**
    * <b>Description:</b>   Determines if the given year is a leap year.
    * @param year           The year to use to create the date string.
    * @return               <code>true</code> if <code>year</code> is a leap year, <code>false</code> otherwise.
    *
    * <br><br>
    */
  private static final boolean isLeapYear(int year)
  {
    int d = 0;
    boolean iearn = false;
    // Gregorian rule: 1900 is not a leap year, while 2000 and 2004 are.
    if(year % 4 == 0) { if(year % 100 == 0) { iearn = year % 400 == 0 ? true : false; } else { iearn = true; } }
    return iearn;
  }

  /**
    * <b>Description:</b>   Format of a date to return a string of time in format H:MM.
    * @param time           String date and time in this class's date and time format.
    * @param intType        The date type value.  Should be one of the <code>DATE_*</code> values in this class.
    * @return               String of time in format H:MM.
    *
    * <br><br>
    */
  public static String formatTime(String time, int intType)
  {
    String sTime = "";
    // A null time gives "". intType must contain hour and minute fields, as DATE_TIME and
    // DATE_STAMP do.
    if (time != null)
    {
      int intHour = parse(time, DATE_HOUR, intType);
      int intMin  = parse(time, DATE_MINUTE, intType);
      sTime       = formatTime(intHour, intMin, intType);
    }
    return sTime;
  }

  /**
    * <b>Description:</b>   Format the input time values to H:MM, returning the resulting String value.
    * @param hour           The hour to use to create the date string.
    * @param minute         The minute to use to create the date string.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               The arguments as a formatted String.
    *
    * <br><br>
    */
  public static String formatTime(int hour, int minute, int dateType)
  {
    String sTime = "";
    String sMin  = "";
    // The hour is not padded but the minute is, so 9 and 5 give "9:05". dateType is not consulted.
    sTime = hour + ":";
    if (minute < 10) { sMin = new StringBuffer().append("0").append(minute).toString(); }
    else { sMin = new StringBuffer().append("").append(minute).toString(); }
    sTime += sMin;
    return sTime;
  }

  /**
    * <b>Description:</b>   Determines whether the time is after noon  aka PM, also checking for a 24 hour clock.
    * @param time           String date and time in this class's date and time format.
    * @return               <code>true</code> if the time is after noon, <code>false</code> otherwise.
    *
    * <br><br>
    */
  public static boolean isPM(String time)
  {
    boolean PM = false;
    // The hour is read as field 0 of a DATE_TIME string. "13:05" counts as PM by its value, and
    // "1:05 pm" by its suffix. Only all-lowercase "pm" or all-uppercase "PM" match.
    if (parse(time, DATE_HOUR, DATE_TIME) > 12)
    {
      //if it's a military time
      PM = true;
    }
    else if (time.indexOf("pm") >= 0)
    {
      PM = true;
    }
    else if (time.indexOf("PM") >= 0)
    {
      PM = true;
    }
    return PM;
  }

  /**
    * <b>Description:</b>   Determines whether the date portion of <code>date</code> is valid, performing
    *                       date checks on the data passed in according to <code>dateType</code>.
    * @param date           String date and time in this class's date and time format.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               An <code>int</code> value corresponding to the validity of the <code>date</code>
    *                       value.  (0: <code>date</code> is valid.  4: The hour value is invalid.
    *                       5: The minute value is invalid.  6: The second value is invalid.
    *                       7: The year value is invalid.  8: The month value is invalid.
    *                       9: The day value is invalid, also for the given month and year.
    *                       -1: <code>date</code> is null.)
    *
    * <br><br>
    */
  public static int checkDate(String date, int dateType)
  {
    int hour        = 0;
    int minute      = 0;
    int second      = 0;
    int day         = 0;
    int month       = 0;
    int year        = 0;
    int intReturn   = -1;

    if (date != null)
    {
      // Fields that a format lacks get in-range filler values, so only parsed fields can fail. A
      // type with no case here leaves every field at 0 and returns 9.
      switch (dateType)
      {
        case DATE_DATE:       // mm/dd/yyyy
          day     = parse(date, DATE_DAY, dateType);
          month   = parse(date, DATE_MONTH, dateType);
          year    = parse(date, DATE_YEAR, dateType);
          hour    = 12;
          minute  = 12;
          second  = 12;
          break;
        case DATE_TIME:
          day     = 12;
          month   = 12;
          year    = 1996;
          hour    = parse(date, DATE_HOUR, dateType);
          minute  = parse(date, DATE_MINUTE, dateType);
          second  = parse(date, DATE_SECOND, dateType);
          break;
        case DATE_STAMP://yyyy-mm-dd-hh.mm.ss.000000
          day     = parse(date, DATE_DAY, dateType);
          month   = parse(date, DATE_MONTH, dateType);
          year    = parse(date, DATE_YEAR, dateType);
          hour    = parse(date, DATE_HOUR, dateType);
          minute  = parse(date, DATE_MINUTE, dateType);
          second  = parse(date, DATE_SECOND, dateType);
          break;
        case DATE_CCEXPIRE:       // mm/yyyy
          day     = 12;
          month   = parse(date, DATE_MONTH, dateType);
          year    = parse(date, DATE_YEAR, dateType);
          hour    = 01;
          minute  = 01;
          second  = 01;
          break;
      }
      // day - 1 -> 31
      // month - 1 -> 12
      // year - 1980 -> 9999
      // hour - 1 -> 12 (0 -> 24 for DATE_STAMP)
      // minute - 0 -> 59
      // second - 0 -> 59
      if (day >= 1 && day <= 31) { if (month >= 1 && month <= 12) { if (year >= 1980 && year <= 9999) { if ((hour >= 1 && hour <= 12) || (dateType == DATE_STAMP && hour >= 0 && hour <= 24)) { if (minute >= 0 && minute <= 59) { if (second >= 0 && second <= 59) {  intReturn = 0; } else {  intReturn = 6; } } else {  intReturn = 5; } } else {  intReturn = 4; } } else {  intReturn = 7; } } else {  intReturn = 8; } } else {  intReturn = 9; }
      // The checks run in the order day, month, year, hour, minute, second, and the first failure
      // decides the code. Hours must be 1 to 12, except DATE_STAMP, which allows 0 to 24. Two-digit
      // years are not widened, so "08/23/05" fails with 7.
      if (month != 0 && year != 0 && intReturn == 0)
      {
        // The per-month limit applies only after all range checks pass. "02/29/2005" gives 9,
        // while "02/29/2004" gives 0.
        if (day > daysInMonth(year, month)) intReturn = 9;
      }
    }
    return intReturn;
  }

  /**
    * <b>Description:</b>   Compiles the year value into a Y2K date value.
    * @param date           String date and time in this class's date and time format.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               Compiled year value in a Y2K format.
    *
    * <br><br>
    */
  public static String format4DigitYear(String date, int dateType)
  {
    String gDate   = "";
    int hour       = 0;
    int minute     = 0;
    int second     = 0;
    int day        = 0;
    int month      = 0;
    int year       = 0;
    if (date != null)
    {
      date = date.trim();
      hour    = parse(date, DATE_HOUR, dateType);
      minute  = parse(date, DATE_MINUTE, dateType);
      second  = parse(date, DATE_SECOND, dateType);
      day     = parse(date, DATE_DAY, dateType);
      month   = parse(date, DATE_MONTH, dateType);
      year    = parse(date, DATE_YEAR, dateType);

      // The output uses the input's type, and createDate widens the year, so "08/23/05" with
      // DATE_DATE gives "08/23/2005". If the month or day is not positive, the result is "".
      if (year >= 0 && month > 0 && day > 0) { gDate = createDate(year, month, day, hour, minute, second, dateType); }
    }
    return gDate;
  }

  /**
    * <b>Description:</b>   Returns whether or not the date passed in is a future date.
    * @param date           String date and time in this class's date and time format.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               <code>true</code> if <code>date</code> is a future date, <code>false</code> otherwise.
    *
    * <br><br>
    */
  public static boolean isFutureDate(String date, int dateType)
  {
    // Today comes from a DATE_DATE instance and is compared in whole days, so a date equal to
    // today is not in the future.
    CDate cd     = new CDate(DATE_DATE);
    double gDay  = 0;
    double today = 0;
    boolean ret  = false;

    if (date != null && date.length() > 0)
    {
      if (cd.strDate.length() > 0)
      {
        gDay    = toJulian(date, dateType);
        today   = toJulian(cd.strDate, DATE_DATE);
        if (gDay > today) { ret = true; } else if (gDay < today) { ret = false; }
      }
    }
    return ret;
  }

  /**
    * <b>Description:</b>   Adds a number of days, <code>days</code>, to the date <code>gDate</code>.  This function
    *                       returns the date that is the result of an add operation to a date with more days,
    *                       similar to how you would add a number of days to a Date object.  (Assuming one has
    *                       a Date object <code>d</code>, the Date's <code>.getTime()</code> value is returned
    *                       plus the milliseconds equal to the number of desired days.  The result is a Date
    *                       with more days than before.)
    * @param gDate          String date and time in this class's date and time format.
    * @param days           Number of days to add to <code>gDate</code>.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               Date that is the result of an add operation to a date with more days.
    *
    * <br><br>
    */
  public static String addDaysToDate(String gDate, int days, int dateType)
  {
    String nuDate  = null;
    double gDay     = 0;
    double today    = 0;
    double endDate  = 0;
    double modifier = 0;

    if (gDate != null && gDate.length() > 0)
    {
      // A null or empty date returns null. Negative days move the date backward, and the time of
      // day is dropped from the result.
      today    = toJulian(gDate, dateType);
      modifier = (double)days;
      endDate  = today + modifier;
      nuDate   = julianToGregorian(endDate, dateType);
    }
    return nuDate;
  }

  /**
    * <b>Description:</b>   Subtracts a number of days, <code>days</code>, from the date <code>gDate</code>.
    *                       (See information in {@link #addDaysToDate(String, int, int)}.)
    * @param gDate          String date and time in this class's date and time format.
    * @param days           Number of days to subtract to <code>gDate</code>.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               Date that is the result of a subtract operation on a date from another date.
    *
    * <br><br>
    */
  public static String subtractDaysFromDate(String gDate, int days, int dateType)
  {
    String nuDate  = null;
    double gDay     = 0;
    double today    = 0;
    double endDate  = 0;
    double modifier = 0;

    if (gDate != null && gDate.length() > 0)
    {
      // Same as addDaysToDate with the sign reversed. A null or empty date returns null.
      today    = toJulian(gDate, dateType);
      modifier = (double)days;
      endDate  = today - modifier;
      nuDate   = julianToGregorian(endDate, dateType);
    }
    return nuDate;
  }

  /**
    * <b>Description:</b>   Adds a number of months, <code>months</code>, to the date <code>date</code>.
    *                       (See information in {@link #addDaysToDate(String, int, int)}.)
    * @param date           String date and time in this class's date and time format.
    * @param months         Number of months to add to <code>date</code>.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               Date that is the result of an add operation to a date with more months.
    *
    * <br><br>
    */
  public static String addMonthsToDate(String date, int months, int dateType)
  {
    String nuDate  = "";
    int day        = 0;
    int month      = 0;
    int year       = 0;

    if (date != null)
    {
      day     = parse(date, DATE_DAY, dateType);
      month   = parse(date, DATE_MONTH, dateType);
      year    = parse(date, DATE_YEAR, dateType);

      // Worked example: November plus 3 is 14, so the year rises by (14-1)/12 = 1 and the month
      // becomes 14 % 12 = 2. Month 12 stays 12 because 12 % 12 is 0. The day is carried over,
      // cut to the last day of the new month. A null date returns "".
      month += months;

      // Month check.  First - check if year must increase.
      year += (month > 0) ? (month - 1)/12 : (month - 12)/12;
      // Month check again.  If month needs to be changed, change it.
      month = (month % 12 > 0) ? month % 12 : month % 12 + 12;
      day = Math.min(day, daysInMonth(year, month));

      nuDate = createDate(year, month, day, 0, 0, 0, dateType);
    }
    return nuDate;
  }

  /**
    * <b>Description:</b>   Formats an integer to two characters.
    * @param j              The value to format.
    * @return               <code>j</code> formatted to two characters.
    *
    * <br><br>
    */
  public static String format2Digit(int j)
  {
    String date = "";
    // Values below 10 get a leading zero, so 5 becomes "05". Values of 10 and above are unchanged.
    if (j < 10) { date = new StringBuffer().append("0").append(j).toString(); }
    else        { date = new StringBuffer().append("").append(j).toString(); }
    return date;
  }

  /**
    * <b>Description:</b>   Compiles the year value into a Y2K date value.  The method named
    *                       <code>format4DigitYear</code> calls on this method.
    * @param j              The year value from which to create the Y2K date value.
    * @return               Compiled year value in a Y2K format.
    *
    * <br><br>
    */
  public static String format4Digit(int j)
  {
    int y = 0;
    String date = "";
    // Two-digit years from 74 to 99 become 1974 to 1999, and values below 74 become 2000 plus the
    // value, so 5 becomes 2005. Values of 100 and above pass through unchanged.
    if (j >= 74 && j < 100) { y = 1900 + j; } else if (j < 74) { y = 2000 + j; } else  { y = j; }
    date = new StringBuffer().append("").append(y).toString();
    return date;
  }

  /**
    * <b>Description:</b>   Returns the day of the week of <code>date</code>.
    * @param date           String date and time in this class's date and time format.
    * @param dateType       See possible <code>int</code> values in {@link #dateType}.
    * @return               An <code>int</code> representation of the day of the week of <code>date</code>.
    *
    * <br><br>
    */
  public static int getDayOfWeek(String date, int dateType)
  {
    int d = 0;
    if (date != null)
    {
      // 0 is Sunday and 6 is Saturday. For example, 01/01/2000 gives (int)(2451544.5 + 1.5) % 7 =
      // 6. A null date also returns 0.
      d = (int)(toJulian(date, dateType) + 1.5) % 7;
    }
    return d;
  }

  /**
    * <b>Description:</b>   Returns an <code>int</code> value for a month abbreviated, such as "JaN" aka 1.
    * @param date           Month name or abbreviation.  No date formatting is applied to this value.
    * @return               An <code>int</code> representation of the numeric month value of <code>date</code>.
    *
    * <br><br>
    */
  public static int getMonthNumFromDescript(String date)
  {
    int d = 0;
    // Matching is a case-insensitive prefix test, so "January" and "jan" both give 1. Text that
    // matches no month gives 0.
    date = date.toUpperCase();
    if (date.startsWith("JAN")) { d = 1; } else
    if (date.startsWith("FEB")) { d = 2; } else
    if (date.startsWith("MAR")) { d = 3; } else
    if (date.startsWith("APR")) { d = 4; } else
    if (date.startsWith("MAY")) { d = 5; } else
    if (date.startsWith("JUN")) { d = 6; } else
    if (date.startsWith("JUL")) { d = 7; } else
    if (date.startsWith("AUG")) { d = 8; } else
    if (date.startsWith("SEP")) { d = 9; } else
    if (date.startsWith("OCT")) { d = 10; } else
    if (date.startsWith("NOV")) { d = 11; } else
    if (date.startsWith("DEC")) { d = 12; }
    return d;
  }
}
