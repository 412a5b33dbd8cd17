/*
 * Static helpers for a batch job: string substitution, current-date strings, conversion between
 * DB2-style and JDBC-style timestamp text, text dumps of collections and maps for debug output,
 * writing and deleting local files, FTP transfer of a file list, and leveled logging. The
 * timestamp methods chain: jstampToDb2Timestamp fills a Calendar for getDb2Timestamp, which pads
 * fields through getTwoDigitIntAsString and getMilliSecAsString. deleteDocs, ftpFiles and closeFtp
 * report through logit. logit filters by BatchInit's log level, writes to BatchInit.logSystem and
 * raises BatchInit's shared fatal, error and warning counters, so those counters change as a side
 * effect of any logging call.
 */
package com.ibm.nzna.projects.batch.utils;

import com.ibm.nzna.projects.batch.BatchInit;
import com.ibm.nzna.projects.batch.CategoryRec;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.exception.BatchFtpException;
import com.ibm.nzna.projects.batch.exception.DeleteFileException;
import com.ibm.nzna.projects.batch.exception.OutputDocException;
import com.ibm.nzna.projects.batch.plugin.DocTypeCatKey;
import com.ibm.nzna.shared.ftp.FTP.Ftp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import com.ibm.nzna.projects.batch.Constants;

/**
 * Holds no state; every member is static and callers use it without an instance.
 */
public class BatchUtil
{
	//------------------------------------------------------------
	public static String substitute(String fullString, String pattern, String replaceString)
	//------------------------------------------------------------
	   {
		// curPos marks where the not-yet-copied text begins; the result is built by appending
		// pieces.
		int curPos = 0;
		int nextPos = -1;
		int patLength = pattern.length();
		String modifiedString = new String();

		// Each match copies the text before it plus the replacement, then resumes after the match,
		// so inserted text is never rescanned. Example: substitute("a.b.c", ".", "-") copies "a-"
		// (curPos 2), then "b-" (curPos 4), and the tail step adds "c", giving "a-b-c".
		while ((nextPos = fullString.indexOf(pattern,curPos)) >= 0)
		   {
			   modifiedString = modifiedString + fullString.substring(curPos, nextPos);
			   modifiedString = modifiedString + replaceString;
			   curPos = nextPos + patLength;
		   }

		   // Text after the last match is added only if some remains; a string ending in the
		   // pattern needs no tail.
		   if (curPos < fullString.length())
			   modifiedString = modifiedString + fullString.substring(curPos, fullString.length());

   		return modifiedString;
	   }

	   //-----------------------------------------------------------
	   public static String getCurrTime(String stampFormat)
	   //-----------------------------------------------------------
	   {
		   // Calendar.MONTH is zero-based, hence the +1; month and day are zero-padded to two
		   // digits, the year is not.
		   Calendar local = Calendar.getInstance();
		   String year = Integer.toString(local.get(local.YEAR));
		   String month = new String();
		   String day = new String();
		   int monthInt;
		   int dayInt;

		   if ((monthInt = local.get(local.MONTH)+1) <= 9)
			   month = "0" + Integer.toString(monthInt);
		   else
			   month = Integer.toString(monthInt);

		   if (( dayInt = local.get(local.DATE)) <= 9)
			   day = "0" + Integer.toString(dayInt);
		   else
			   day = Integer.toString(dayInt);

		   // Format names match regardless of case, so "Y-M-D" works; any unrecognised format
		   // falls back to month-day-year.
		   if (stampFormat.compareToIgnoreCase("m-d-y") == 0)
			   return month+"-"+day+"-"+year;
		   else if (stampFormat.compareToIgnoreCase("y-m-d") == 0)
			   return year+"-"+month+"-"+day;
		   else if (stampFormat.compareToIgnoreCase("d-m-y") == 0)
			   return day+"-"+month+"-"+year;
		   else
			   return month+"-"+day+"-"+year;
	   }

	   //-----------------------------------------------------------
	   public static String getCurrTime(int year_mon_day)
	   //-----------------------------------------------------------
	   {
		   // Takes a Calendar field constant; MONTH is returned one-based and padded (March gives
		   // "03"), DATE padded, YEAR as is, and any other field yields the year.
		   Calendar local = Calendar.getInstance();

		   switch (year_mon_day)
		   {
			   case Calendar.YEAR:
			   {
				   return Integer.toString(local.get(year_mon_day));
			   }
			   case Calendar.MONTH:
			   {
				   int month = local.get(year_mon_day) + 1;
				   if ( month <= 9)
					   return "0"+Integer.toString(month);
				   else
					   return Integer.toString(month);
			   }
			   case Calendar.DATE:
			   {
				   int day = local.get(Calendar.DATE);
				   if ( day <= 9)
					   return "0"+Integer.toString(day);
				   else
					   return Integer.toString(day);
			   }
			   default:
			   {
			   		return Integer.toString(local.get(Calendar.YEAR));
			   }
		   }
	   }

	//-----------------------------------------------------------
	public static String getDb2Timestamp(Calendar calendar)
	//-----------------------------------------------------------
	   {
		int year;
		int month;
		int day;
		int hour;
		int min;
		int sec;
		int milliSec;
		   
		// Builds the DB2 text form yyyy-mm-dd-hh.mm.ss.ffffff on the 24-hour clock, with two-digit
		// fields and a six-digit fraction.
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		sec = calendar.get(Calendar.SECOND);
		milliSec = calendar.get(Calendar.MILLISECOND);
		   
		StringBuffer db2Timestamp = new StringBuffer();
		db2Timestamp.append(Integer.toString(year));
		db2Timestamp.append("-");
		db2Timestamp.append(BatchUtil.getTwoDigitIntAsString(month));
		db2Timestamp.append("-");
		db2Timestamp.append(BatchUtil.getTwoDigitIntAsString(day));
		db2Timestamp.append("-");
		db2Timestamp.append(BatchUtil.getTwoDigitIntAsString(hour));
		db2Timestamp.append(".");
		db2Timestamp.append(BatchUtil.getTwoDigitIntAsString(min));
		db2Timestamp.append(".");
		db2Timestamp.append(BatchUtil.getTwoDigitIntAsString(sec));
		db2Timestamp.append(".");
		// Milliseconds times 1000 gives microseconds for the six-digit fraction: 789 ms becomes
		// "789000", 5 ms becomes 5000 and is padded to "005000".
		db2Timestamp.append(BatchUtil.getMilliSecAsString(milliSec * 1000));
		   
		return db2Timestamp.toString();
	}
	   
	//-----------------------------------------------------------
	public static String jstampToDb2Timestamp(Timestamp stamp)
	//-----------------------------------------------------------
	{
        // Calendar.setTime reads the Timestamp as a Date, so only whole milliseconds survive;
        // finer nanosecond digits are lost.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stamp);
		return BatchUtil.getDb2Timestamp(calendar);
	}
	   
	//-----------------------------------------------------------
	public static String db2stampTojstamp(String db2Stamp)
	//-----------------------------------------------------------
	   {
		// Expects the DB2 layout of at least 26 characters: chars 0-9 are the date, 11-18 the time
		// with dots turned to colons, 20-25 the fraction. Example: "...-13.45.30.120000" gives
		// "... 13:45:30.120000". A shorter string throws StringIndexOutOfBoundsException.
		String jStamp = db2Stamp.substring(0, 10)
			+ " "
			+ db2Stamp.substring(11, 19).replace('.', ':')
			+ ".";

		String micSec = db2Stamp.substring(20, 26);

		int i;
		// The scan stops at the first non-zero digit, so i reaches 6 only when every fraction
		// digit is '0'.
		for ( i = 0; i < micSec.length(); i++)
		{
			if ( micSec.charAt(i) != '0') break;
		}
		   
		// The fraction keeps all six digits. An all-zero fraction ends the result in ".0"
		// so the fraction is never left empty.
		if ( i == 6)
			jStamp = jStamp + "0";
		else
			jStamp = jStamp + micSec;

		return jStamp;
	}
		
	   //----------------------------------------------------------
	   public static String getCompTime(String currTime)
	   //----------------------------------------------------------
	   {
		   // Turns "mm/dd/yyyy" into "yyyy-mm-dd", e.g. "03/05/YYYY" gives "YYYY-03-05". An empty
		   // string has no tokens and is returned unchanged; input with fewer than three
		   // slash-separated parts throws NoSuchElementException.
		   StringTokenizer tokens = new StringTokenizer(currTime, "/");
		   if(tokens.hasMoreTokens())
				{
					String month = tokens.nextToken();
					String date = tokens.nextToken();
					String year = tokens.nextToken();
					return year+"-"+month+"-"+date;
				}

		   return currTime;
	   }
	   
	   //----------------------------------------------------------
	   public static String getTwoDigitIntAsString(int num)
	   //----------------------------------------------------------
	   {
		   String numInStr;
		   
		   // Values up to 9 get one leading zero (7 gives "07"); larger values are returned as is.
		   if (num <= 9) 
			   numInStr = "0" + Integer.toString(num);
		   else 
			   numInStr = Integer.toString(num);
		   return numInStr;
	   }
	   
	   //----------------------------------------------------------
	   public static String getMilliSecAsString(int milliSec)
	   //----------------------------------------------------------
	   {
		   String returnString;
		   
		   returnString = Integer.toString(milliSec);
		   int len = returnString.length();
		   
		   // Left-pads with zeros to six characters; the bound uses the original length, and
		   // strings already six or longer are unchanged.
		   for (int i   = 0; i < 6-len ; i++)
		   {
			   returnString = "0" + returnString;  
		   }
		   
		   return returnString;
	   }
	   
	   //----------------------------------------------------------
	   public static String getLists(Object inputCollection, String targetSt, String replaceSt, String divider )
	   // Return a string representation of a collection LIST type
	   // If the collection is not a collection, an empty String will be returned.
	   //----------------------------------------------------------
	   {
		   	StringBuffer contents = new StringBuffer();
		   
			// Anything that is not a Collection, null included, yields "". Each element is wrapped
			// in targetSt and replaceSt, with the divider only between elements: [a, b] with "{",
			// "}", " " gives "{a} {b}".
			if (inputCollection instanceof Collection)
			{
				Iterator i ;
	
				int currCount = 0;
				int size = ((Collection)inputCollection).size();
				
				for(i=((Collection)inputCollection).iterator(); i.hasNext();)
				{ 
					// Elements are shown by toString, so a null element throws
					// NullPointerException.
					String temp = i.next().toString();
					contents.append (targetSt + temp + replaceSt);
					if ( currCount < size-1) 
					{  
						contents.append(divider);
					}
					currCount++;
				}
			}
			return contents.toString();
	   }
	   
	   //----------------------------------------------------------
	   public static String getValidLists(Vector content, TreeSet excluded, String targetSt, String replaceSt, String divider )
	   // Return a string representation of a collection LIST type
	   // If the collection is not a collection, an empty String will be returned.
	   //----------------------------------------------------------
	   {
	   	StringBuffer contents = new StringBuffer();
		   
		// Exclusion compares each element's string form against the excluded set. The divider goes
		// before every kept item except the first, so skipped items leave no stray dividers: [a,
		// b, c] excluding "b" gives "{a} {c}".
		if (content instanceof Collection)
		{
				int currCount = 0;
				int size = content.size();
		   		String value = new String();
				Iterator i = content.iterator();	
				while(i.hasNext())
				{ 
					value= i.next().toString();
					if (!excluded.contains(value))
					{	
						if ( currCount > 0 ) contents.append(divider);
						contents.append( targetSt + value + replaceSt );
						currCount++;
					}
				}
		}
	   	return contents.toString(); 
	   }

	   //-------------------------------------------------------------------
	   public static String getTreeMapContent(TreeMap categories)
	   // Return a TreeMap content
	   //-------------------------------------------------------------------
	   {	
		   // First lists all keys, then adds one line per value, chosen by its type: Set, String
		   // or Hashtable. Values of any other type add nothing.
		   String catString = "\nThe treemap Key Set =  " + BatchUtil.getLists(categories.keySet(),"{", "}", " ");
		   Set keys = categories.keySet();
		   for (Iterator i = keys.iterator(); i.hasNext();)
		   {
			   Object key = i.next();
			   Object value = categories.get(key);
			   
			   if ( value instanceof Set)
			   {
			 		Set values = (Set)categories.get(key);
					catString += "\nTreeMap Set =  " +BatchUtil.getLists(values, "{", "}", " ");
			   }
			   else if ( value instanceof String)
			   {		 
				   	catString += "\nTreeMap String =  " + (String)value;

			   }
			   else if (value instanceof Hashtable)
			   {
				   catString = catString + "\nTreeMap hastable with treemap key: "+key.toString();

				   Set keySet = ((Hashtable)value).keySet();

				   catString = catString + "\n\tHastable docCatTypeKey set = "+getLists(keySet, "[", "]", " ");
				   for (Iterator j = keySet.iterator(); j.hasNext();)
				   {
					   // Hashtable values must map DocTypeCatKey keys to TreeSet values; any other
					   // type throws ClassCastException.
					   DocTypeCatKey nextKey = (DocTypeCatKey)j.next();
					   TreeSet ids = (TreeSet)((Hashtable)value).get( nextKey);
					   catString = catString + "\n\tHastable DocIds = "+getLists( ids, "(", ")", " ");
				   }
			   }
		   }
		   return catString;
	   }

	   //-------------------------------------------------------------------
	   public static String getHashtableContent(Hashtable table)
	   // Return a String representation of the content of a Hashtable
	   //-------------------------------------------------------------------
	   { 
	   		String output = "Hastable: ";
	   		// Keys must be DocTypeCatKey and values Vector, or the casts throw ClassCastException;
	   		// an empty table gives just the heading.
	   		for (Iterator i = table.keySet().iterator(); i.hasNext();)
	   		{
	   			DocTypeCatKey next = (DocTypeCatKey)i.next();
	   			Vector content = (Vector)table.get(next);
	   			output = output + "\n\tKey = "+ next.toString() + " DocIds = "+getLists(content, "(", ")", " ");
	   		}
	   		return output;
	   }
	   
	   //-------------------------------------------------------------------
	   public static String findDescript(Vector DMCategoryRecs, int outInd)
	   // Return the output name associated the category output index
	   //-------------------------------------------------------------------
	   {
	   		CategoryRec cat;	 
	   		String outputDescript = null;
	   		// Linear scan: elements that are not CategoryRec are skipped, the first record whose
	   		// index matches wins, and null is returned when none does.
	   		for ( int k = 0; k < DMCategoryRecs.size(); k++)
	   		{
	   			if (DMCategoryRecs.elementAt(k) instanceof CategoryRec)
	   			{
	   				cat = (CategoryRec)DMCategoryRecs.elementAt(k);
	   				if (outInd == cat.getInd())
	   				{
	   					outputDescript = cat.getDescript();
	   					break;
	   				}
	   			}
	   		}
	   			return outputDescript;
	   }	

  //----------------------------------------------------------------
  public static void createDoc(String docName, String contents)
  throws BatchException
  //----------------------------------------------------------------
  {
	try
	{
   		// Creates or overwrites docName; getBytes uses the platform default charset. The finally
   		// block closes the stream even when the write fails, and any failure is rethrown as
   		// OutputDocException at ERROR level.
   		FileOutputStream outTextStream = new FileOutputStream(docName);
   		try
   		{
   			outTextStream.write(contents.getBytes());
   		}
   		finally
   		{
   			outTextStream.close();
   		}
	}
	catch (Exception e)
	{
		throw new OutputDocException("Error creating doc "+docName+": "+e, Constants.ERROR);
	}
  }
	      
  //-----------------------------------------------------------
  public static int deleteDocs(String dir, Vector  filesToDel)
  throws BatchException
  //-----------------------------------------------------------
  	{  
  		int numDel = 0;
  		String file = new String();
  		try
  		{
  			// dir is joined to each name with no separator added, so it must already end in one.
  			// Names with no existing file are skipped silently; numDel counts the files found to
  			// exist. file keeps the last path tried for the exception message.
  			for (int i = 0; i < filesToDel.size(); i++)
   			{
   				file = dir + (String)filesToDel.elementAt(i);
   				File dataXMLFile = new File(file);
   				if (dataXMLFile.exists())
   				{
   					dataXMLFile.delete();
   					  numDel++;
   					BatchUtil.logit("\nDeleted file "+file, Constants.DEBUG, 0);
   				}
   			}
   			return numDel;
		}
   		catch(Exception e)
   		{
   			throw new DeleteFileException("Error deleting file "+file+": "+e, Constants.WARNING);
   		}
	}

	//-----------------------------------------------------------------------
	public static int ftpFiles(String host, String remoteDir, String localDir, 
								String user, String password, String type, String direction, 
									Vector files)
	throws BatchFtpException
	//-----------------------------------------------------------------------
	{
		// An empty host name skips the whole transfer and reports zero files.
		if (host.length() == 0)
		{
			BatchUtil.logit("The ftp host name is not specified. Files not ftped", Constants.INFORMATIONAL, 0);
			return 0;
		}

		int filesTransfered = 0;

		BatchUtil.logit("Host: "+host, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Host Dir: "+remoteDir, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Local Dir: "+localDir, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("User id: "+user, Constants.INFORMATIONAL, 0);

		// Order matters: host and credentials are set before connect, login precedes any command,
		// and the type and directory are set before the transfer loop.
		Ftp ftp = new Ftp();
		ftp.setHost(host);
		ftp.setUser(user);
		ftp.setPassword(password);
		
		try
		{	
			BatchUtil.logit("Connecting...", Constants.INFORMATIONAL, 0);
			ftp.connect();
			ftp.login();
			// The raw SITE command is sent before any upload so the server creates new files under
			// that umask.
			ftp.command("SITE umask 000");
			BatchUtil.logit("Connected to "+host, Constants.INFORMATIONAL, 0);
			// "ascii" in any case selects text mode 'A'; every other value selects binary mode
			// 'I'.
			if (type.compareToIgnoreCase("ascii")== 0)
			{
				ftp.setType('A');
				BatchUtil.logit("Transfer type set to ASCII", Constants.INFORMATIONAL, 0);
			}
			else
			{
				ftp.setType('I');
				BatchUtil.logit("Transfer type set to IMAGE", Constants.INFORMATIONAL, 0);
			}
			// If the connection has dropped, no file is moved and the method returns 0.
			if (ftp.isConnected())
			{
				ftp.cd(remoteDir);
				BatchUtil.logit("Changed to Remote dir: "+remoteDir, Constants.INFORMATIONAL, 0);
				for (int j=0; j< files.size(); j++)
				{	
					String URL = localDir+(String)files.elementAt(j);
					// "put" (any case) uploads localDir+name to the remote directory; any other
					// direction downloads the remote name to localDir+name. Each file's failure is
					// logged and the loop goes on, so the count includes only successful
					// transfers.
					if (direction.compareToIgnoreCase("put")== 0)
					{
						try
						{
								ftp.put( URL);
								BatchUtil.logit("Put file "+URL, Constants.DEBUG, 0);
								filesTransfered++;
						}
						catch(Exception e)
						{
								BatchUtil.logit("Error in PUT file "+URL, e, Constants.ERROR, 0);
						}
					}
					else
					{
						try
						{
								ftp.get((String)files.elementAt(j), URL );
								BatchUtil.logit("Get file "+URL, Constants.DEBUG, 0);
								filesTransfered++;
						}
						catch(Exception e)
						{
								BatchUtil.logit("Error in GET file "+URL, e, Constants.ERROR, 0);
						}
					}
				}
				ftp.disconnect();
			}
		}
		catch (FileNotFoundException e)
		{
			BatchUtil.logit("Host or local file/dir not found", e, Constants.ERROR, 0);
			closeFtp(ftp);
		}
		catch (Exception e)
		{
			BatchUtil.logit("Ftp Error: ", e, Constants.ERROR, 0);
			closeFtp(ftp);
		}
		return filesTransfered;
   }

	//-----------------------------------------------------------------------
	private static void closeFtp(Ftp ftp)
	//-----------------------------------------------------------------------
	{
		// Disconnect failures are logged as warnings and swallowed so the caller's error path can
		// finish.
		try
		{
			if (ftp.isConnected()) ftp.disconnect();
		}
		catch (Exception e)
		{
			BatchUtil.logit("Ftp disconnect error: ", e, Constants.WARNING, 0);
		}
	}

  	//-------------------------------------------------------------
	public static String getLabel(int logEntryType, int batchInstallationCode)
	//-------------------------------------------------------------
	{
		String label;
		
		// get time stamp
		String hour;
		String min;
		String sec;
		Calendar located = Calendar.getInstance();
		// The hour is unpadded while minutes and seconds are padded, so 9:05:07 gives "I90507 "
		// and 14:05:07 gives "I140507 ". Unknown levels get the letter "X".
		hour = Integer.toString(located.get(located.HOUR_OF_DAY));

		min = BatchUtil.getTwoDigitIntAsString(located.get(located.MINUTE));
		sec = BatchUtil.getTwoDigitIntAsString(located.get(located.SECOND));
		
		// choose label		
		if(logEntryType == Constants.DEBUG)
			label = "D"+hour+min+sec+" ";
		else if(logEntryType == Constants.INFORMATIONAL)
			label = "I"+hour+min+sec+" ";
		else if(logEntryType == Constants.WARNING)
			label = "W"+hour+min+sec+" ";
		else if(logEntryType == Constants.ERROR)
			label = "E"+hour+min+sec+" ";
		else if(logEntryType == Constants.FATAL)
			label = "F"+hour+min+sec+" ";
		else
			label = "X"+hour+min+sec+" ";
		
		return label;
	}

	//-------------------------------------------------------------
	public static void logit(String entry, int logEntryType, int batchInstallationCode)
	//-------------------------------------------------------------
	{
		// Entries below the configured log level are dropped before any label or counter work.
		if (logEntryType < BatchInit.getLogLevel()) return;
			
		String label = BatchUtil.getLabel(logEntryType, batchInstallationCode);
		
		if (logEntryType >= Constants.DEBUG)
			System.out.println(label + entry);
	
		// Branches run from FATAL down, so an entry goes to the first level it reaches; fatal and
		// error entries also raise their counters, and warnings raise batchWarning.
		if ( logEntryType >= Constants.FATAL)
		{
			BatchInit.logSystem.logSevereError(label + entry);
			BatchInit.batchFatal++;
		}
		else if ( logEntryType >= Constants.ERROR)
		{
			BatchInit.logSystem.logError(label + entry);
			BatchInit.batchError++;
		}
		else if ( logEntryType >= Constants.WARNING)
		{
			BatchInit.logSystem.logProgress(label + entry, 0, 0);
			BatchInit.batchWarning++;
		}
		else if ( logEntryType >= Constants.INFORMATIONAL)
		{
			BatchInit.logSystem.logProgress(label + entry, 0, 0);
		}
		else
		{
			BatchInit.logSystem.logProgress(label+ entry, 0, 0);
		}
	}
	
	//-------------------------------------------------------------
	public static void logit(String entry, Exception e, int logEntryType, int batchInstallationCode)
	//-------------------------------------------------------------
	{
		// Same level filter as the plain logit; the stack trace goes to standard error for every
		// entry that passes the DEBUG check.
		if (logEntryType < BatchInit.getLogLevel()) return;
			
		String label = getLabel(logEntryType, batchInstallationCode);
		
		if (logEntryType >= Constants.DEBUG )
			e.printStackTrace();
	
		// Only ERROR and FATAL entries reach logSystem, both as severe errors with the exception;
		// lower levels that pass the filter get only the stack trace print.
		if ( logEntryType >= Constants.FATAL)
		{
				BatchInit.logSystem.logSevereError(label + entry);
				BatchInit.logSystem.logSevereError(e);
				BatchInit.batchFatal++;
		}
		else if ( logEntryType >= Constants.ERROR)
		{
				BatchInit.logSystem.logSevereError(label + entry);
				BatchInit.logSystem.logSevereError(e);
				BatchInit.batchError++;
		}
	}
}
