/*
 * Static helpers that read a file as text, format the current weekday and minute in the default
 * time zone, shift an "HH:mm:ss" time by five minutes either way, build a stamp from today's date
 * plus a time, and measure the minutes between stamps. getTime, getAfterTime and getBeforeTime
 * each return "HH:mm:00". That value can be passed to createTimestampFromTime, which uses
 * replaceAllStrInStr to turn its colons into dots.
 */
package com.ibm.appsure.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Util {
	/**
	 * Reads the whole file into one String, decoding all its bytes at once with the platform default charset;
	 * an empty file gives "". Throws FileNotFoundException if the path cannot be opened.
	 */
	public static String readFile(String fileName) throws FileNotFoundException, IOException {
		String retStr = null;
		File file = new File(fileName);
		FileInputStream in = new FileInputStream(file);
		int maxChunk = 1024;
		byte[] fByte = new byte[maxChunk];
		int i = 0;
		int readCount = 0;
		retStr = "";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// read returns -1 at end of stream; that value ends the loop and must never reach write.
		while (readCount >= 0) {
			readCount = in.read(fByte);
			if (readCount >= 0)
				bytes.write(fByte, 0, readCount);
		}
		in.close();
		retStr = bytes.toString();
		return retStr;
	}
	
	/**
	 * Abbreviated weekday name in the default locale, cut to three characters and lowercased, so
	 * "Mon" becomes "mon".
	 */
	public static String getDay() {
		Date todayDate = new Date();
		String day = "";
		SimpleDateFormat format = new SimpleDateFormat("E");
		format.setTimeZone(TimeZone.getDefault());
		day = format.format(todayDate).substring(0, 3).toLowerCase();
		return day;
	}
	
	public static String getTime() {
		Date todayDate = new Date();
		String time = "";
		SimpleDateFormat format = null;
		// Seconds are always written as 00, e.g. 14:37 gives "14:37:00".
		format = new SimpleDateFormat("HH:mm:00");
		format.setTimeZone(TimeZone.getDefault());
		time = format.format(todayDate);
		return time;
	}

	/**
	 * Needs at least two colons: the hour is the text before the first colon and the minute is the
	 * text between the first and second, so seconds are dropped. Five minutes are added one at a
	 * time so minute and hour wrap, e.g. "23:58:30" gives "00:03:00".
	 */
	public static String getAfterTime(String time) {
		int numOfMinutes = 5;
		int colonIndex = time.indexOf(":");
		int hour = Integer.parseInt(time.substring(0, colonIndex));
		int minute = Integer.parseInt(time.substring(colonIndex + 1, time.indexOf(":", colonIndex + 1)));
		for (int i = 0; i < numOfMinutes; i++) {
			minute++;
			if (minute > 59) {
				minute = 0;
				hour++;
				if (hour > 23) {
					hour = 0;
				}
			}
		}
		time = "";
		// Pads hour and minute to two digits, e.g. hour 7 and minute 5 give "07:05:00".
		if (hour < 10) {
			time = "0";
		}
		time += "" + hour + ":";
		if (minute < 10) {
			time += "0";
		}
		time += "" + minute + ":00";
		
		return time;
	}


	/**
	 * Parses and pads the same way as getAfterTime but steps back five minutes, wrapping below
	 * zero, e.g. "00:02:00" gives "23:57:00".
	 */
	public static String getBeforeTime(String time) {
		int numOfMinutes = 5;
		int colonIndex = time.indexOf(":");
		int hour = Integer.parseInt(time.substring(0, colonIndex));
		int minute = Integer.parseInt(time.substring(colonIndex + 1, time.indexOf(":", colonIndex + 1)));
		for (int i = 0; i < numOfMinutes; i++) {
			minute--;
			if (minute < 0) {
				minute = 59;
				hour--;
				if (hour < 0) {
					hour = 23;
				}
			}
		}
		time = "";
		if (hour < 10) {
			time = "0";
		}
		time += "" + hour + ":";
		if (minute < 10) {
			time += "0";
		}
		time += "" + minute + ":00";
		
		return time;
	}

	/**
	 * Joins today's date, a dash, the given time and ".000000", then turns every colon into a dot,
	 * so "14:37:00" gives "yyyy-MM-dd-14.37.00.000000" with today's date in place of the pattern.
	 */
	public static String createTimestampFromTime(String time) {
		Date todayDate = new Date();
		String stamp = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getDefault());
		stamp = format.format(todayDate);
		stamp += "-" + time + ".000000";
		stamp = replaceAllStrInStr(stamp, ":", ".");
		return stamp;
	}

	/**
	 * Replaces each non-overlapping match, scanning left to right and resuming after the end of
	 * each match, e.g. "aaa" with "aa" to "b" gives "ba". With no match the input string itself is
	 * returned.
	 */
	public static String replaceAllStrInStr(String string, String searchStr, String replaceStr) {
		String retStr = "";
		int startIndex = string.indexOf(searchStr);
		int prevStartIndex = startIndex;
		int stringLen = string.length();
		int replaceStrLen = searchStr.length();
		
		if (startIndex > -1) {
			StringBuffer retBuffer = new StringBuffer(string.substring(0, startIndex) + replaceStr);
			boolean cont = true;
			while (startIndex > -1) {
				prevStartIndex = startIndex;
				// replaceStrLen holds the length of searchStr, so the next search starts just past
				// the whole match.
				startIndex = string.indexOf(searchStr, startIndex + replaceStrLen);
				if (startIndex > -1) {
					retBuffer.append(string.substring(prevStartIndex + replaceStrLen, startIndex));
					retBuffer.append(replaceStr);
				}
			}
			// Appends the text after the last match.
			retBuffer.append(string.substring(prevStartIndex + replaceStrLen));
			retStr = retBuffer.toString();
			retBuffer = null;
		} else {
			retStr = string;
		}
		return retStr;
	}
	
	// Minutes from the time of day of timestamp2 to that of timestamp1, e.g. 10:50 to 11:05 gives
	// 15; a time of timestamp2 after that of timestamp1 is taken as the day before (23:50 to 00:10
	// gives 20).
	public static int getTimeDiff(String timestamp1, String timestamp2) {
		int minutes1 = CDate.parse(timestamp1, CDate.DATE_HOUR, CDate.DATE_STAMP) * 60 + CDate.parse(timestamp1, CDate.DATE_MINUTE, CDate.DATE_STAMP);
		int minutes2 = CDate.parse(timestamp2, CDate.DATE_HOUR, CDate.DATE_STAMP) * 60 + CDate.parse(timestamp2, CDate.DATE_MINUTE, CDate.DATE_STAMP);
		int diff = minutes1 - minutes2;
		return diff < 0 ? diff + 24 * 60 : diff;
	}
	
}
