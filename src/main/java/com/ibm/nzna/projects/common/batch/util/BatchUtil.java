/*
 * Static helpers for a batch job: string substitution, date and DB2 timestamp formatting,
 * delimited list building, writing and deleting local files, FTP transfers, and leveled logging.
 * The timestamp formatters share getTwoDigitIntAsString and getMilliSecAsString for zero padding.
 * The file and FTP helpers report each step through logit. logit filters by
 * BatchInit.getLogLevel(), writes through BatchInit.logSystem and bumps the shared BatchInit
 * counters, so BatchInit must be set up before these helpers run. createDoc and deleteDocs surface
 * failures as this package's exceptions, while ftpFiles logs them and returns a count instead.
 */
package com.ibm.nzna.projects.common.batch.util;

import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.common.batch.BatchInit;
import com.ibm.nzna.projects.common.batch.CategoryRec;
import com.ibm.nzna.shared.ftp.FTP.Ftp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import com.ibm.nzna.projects.common.batch.Constants;

/**
 *
 * Common utility .
 */
public class BatchUtil {
	/**
	 *
	 * Substitute string.
	 */
  public static String substitute(String src, String pat, String text) {
    // Scans left to right from fromIndex, copying the text before each match and then the
    // replacement, so matches never overlap; e.g. substitute("a--b", "-", "+") gives "a++b".
    int fromIndex = 0;
    int i=-1;
    int len = pat.length();
    String temp = new String();
    while ( (i = src.indexOf(pat, fromIndex)) >= 0) {
      temp = temp + src.substring(fromIndex, i);
      temp = temp + text;
      fromIndex = i + pat.length();
    }
    // Appends whatever follows the last match; with no match at all the whole of src is copied.
    if (fromIndex < src.length()) {
      temp = temp + src.substring(fromIndex, src.length());
    }
    return temp;
  }
	/**
	 *  Get sytem time.
	 */
  public static String getCurrTime(String format) {
    Calendar ca = Calendar.getInstance();
    String y = Integer.toString(ca.get(Calendar.YEAR)) ;
    String m = new String();
    String d = new String();
    // Calendar months are zero based, so one is added; January gives 1 and then "01".
    int n = ca.get(Calendar.MONTH) + 1;
    if (n <= 9) {
			m = "0" + Integer.toString(n);
		}
    else {
			m = Integer.toString(n);
		}
    n = ca.get(Calendar.DAY_OF_MONTH);
    if (n <= 9) {
			d = "0" + Integer.toString(n);
		}
    else {
			d = Integer.toString(n);
		}

    // Format names match ignoring case; on 6 March 2004 "y-m-d" gives "2004-03-06", and any
    // unknown format falls back to month-day-year.
    if (format.compareToIgnoreCase("m-d-y") == 0) {
			return m + "-" + d + "-" + y;
		}
    else if (format.compareToIgnoreCase("y-m-d") == 0) {
			return y + "-" + m + "-" + d;
		}
    else if (format.compareToIgnoreCase("d-m-y") == 0) {
			return d + "-" + m + "-" + y;
		}
    else {
			return m + "-" + d + "-" + y;
		}
  }

  /**
   *	Returns part of the current date.
   *	t is one of YEAR, MONTH, DAY_OF_MONTH.
   */
  public static String getCurrTime(int t) {
    int n;
    Calendar ca = Calendar.getInstance();
    // Only YEAR, MONTH and DAY_OF_MONTH have their own cases; any other field value returns the
    // year.
    switch (t) {
      // year
      case Calendar.YEAR :
        return Integer.toString(ca.get(Calendar.YEAR)) ;
        // month
      case Calendar.MONTH :
	    n = ca.get(Calendar.MONTH) + 1;
	    if (n <= 9) {
			return  "0" + Integer.toString(n);
		}
	    else {
			return Integer.toString(n);
		}

      // day of month
      case Calendar.DAY_OF_MONTH :
        n = ca.get(Calendar.DAY_OF_MONTH);
        if (n <= 9) {
			return "0" + Integer.toString(n);
		}
        else {
			return Integer.toString(n);
		}

      default : return Integer.toString(ca.get(Calendar.YEAR)) ;
    }
  }

  /**
   ** Returns the timestamp in DB2 format.
   */
  public static String getDb2Timestamp (java.util.Calendar cal) {
    // year
    int year =  cal.get(Calendar.YEAR);
    // month
	int month = cal.get(Calendar.MONTH) + 1;
	// day of month
	int date  = cal.get(Calendar.DAY_OF_MONTH);
	// hour in 24 hour clock
	int hour  = cal.get(Calendar.HOUR_OF_DAY);
	// minute
	int minute = cal.get(Calendar.MINUTE);
	// second
	int second = cal.get(Calendar.SECOND);
	// millisecond
	int millisec = cal.get(Calendar.MILLISECOND);

	// Layout is yyyy-mm-dd-hh.mm.ss.ffffff, with the fraction given in microseconds. For
	// example, 123 ms gives "2004-05-06-07.08.09.123000".
	return Integer.toString(year) + "-" + getTwoDigitIntAsString(month) + "-" + getTwoDigitIntAsString(date) + "-" +
		getTwoDigitIntAsString(hour) + "." + getTwoDigitIntAsString(minute) + "." + getTwoDigitIntAsString(second) + "." +
		getMilliSecAsString(millisec * 1000);
	}

  /**
   ** Converts Java timestamp to DB2 format.
   **/
  public static String jstampToDb2Timestamp (java.sql.Timestamp jstamp) {
	Calendar cal = Calendar.getInstance();
	cal.setTime (jstamp);
	return getDb2Timestamp (cal) ;
  }

  /**
   ** Converts a DB2 timestamp to Java timestamp format.
   */
  public static String db2stampTojstamp(String db2stamp) {
	// Expects at least 26 characters laid out as yyyy-mm-dd-hh.mm.ss.ffffff; the date keeps its
	// dashes and the time dots become colons.
	String jstamp = db2stamp.substring(0,10) + " " + db2stamp.substring(11,19).replace('.', ':') + ".";
	String rem = db2stamp.substring(20,26);
	int i;
	// Trims trailing zeros from the six fraction digits, so "2004-05-06-07.08.09.123000" becomes
	// "2004-05-06 07:08:09.123"; an all-zero fraction is written as a single "0".
	for(i=rem.length(); i>0; i--) {
		if(rem.charAt(i-1) != '0') break;
	}
	if(i==0) {
		jstamp += "0";
	}
	else {
		jstamp += rem.substring(0,i);
	}
	return jstamp;
  }

	/**
	* Returns compatible timestamp format.
	*/
	public static String getCompTime(String stamp) {
		// Reorders month/day/year into year-month-day, e.g. "05/06/2004" gives "2004-05-06". Input
		// with no token is returned unchanged, and input with fewer than three parts makes
		// nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(stamp, "/") ;
		if (st.hasMoreTokens()) {
			String month = st.nextToken() ;
			String date = st.nextToken() ;
			String year = st.nextToken() ;
			return year + "-" + month + "-" + date;
		}
		else {
			return stamp;
		}
	}

	/**
	 ** Returns the time part of timestamp in two digit string format.
	 **/
	public static String getTwoDigitIntAsString(int i) {
	  // Pads only values up to 9 with one zero, so 7 gives "07" and 12 stays "12".
	  if (i<=9)
		return "0" + Integer.toString (i);
	  else
		return Integer.toString (i);
    }

	/**
	 ** Converts milisecond to string.
	 **/
	public static String getMilliSecAsString (int ms) {
		// Left-pads to six digits to fill the microsecond field of the DB2 layout; 5000 gives
		// "005000", and values of six or more digits are left as they are.
		String s = Integer.toString (ms);
		int len = s.length();
		for (int i=0; i < (6-len); i++)
			s = "0" + s;

		return s;
	}

	/**
	*  Returns a list of items, each wrapped in the given braces
	*  and separated by sep.
	*/
	public static String getLists(Object tcr, String left_brace, String right_brace, String sep) {
		StringBuffer sbuff = new StringBuffer() ;
		// Anything that is not a Collection yields an empty string. Each item is wrapped, and a
		// separator follows every item except the last; e.g. [a, b] with quote braces and a comma
		// gives "'a','b'".
		if (tcr instanceof Collection) {
			int i = 0 ;
			int size = ((Collection) tcr).size() ;
			Iterator it = ((Collection) tcr).iterator() ;
			int curr_len = 0 ;
			while (it.hasNext()) {
				sbuff.append(left_brace + it.next().toString() + right_brace) ;
				if (i < size-1)
					sbuff.append(sep) ;
				i++ ;
			}
		}
		return sbuff.toString() ;
	}

	/**
	 * Like getLists but drops items found in inValidSet. i counts only kept items, so a separator
	 * goes before each kept item after the first and skipped items leave no stray separators; e.g.
	 * [1, 2, 3] with "2" invalid, empty braces and "," gives "1,3".
	 */
	public static String getValidLists(Vector tcr,TreeSet inValidSet, String left_brace, String right_brace, String sep) {
		StringBuffer sbuff = new StringBuffer() ;
		if (tcr instanceof Collection) {
			int i = 0 ;
			int size = ((Collection) tcr).size() ;
			Iterator it = ((Collection) tcr).iterator() ;
			while (it.hasNext()) {
				String docId = it.next().toString();
				// Membership is tested on the toString value, so the set must hold Strings for any
				// item to match.
				if (!inValidSet.contains(docId)) {
					if (i > 0)
						sbuff.append(sep) ;
					sbuff.append(left_brace + docId + right_brace) ;
					i++ ;
				} 
			}
		}
		return sbuff.toString() ;
	}

	/**
	 ** Returns the description of the category with the given indicator.
	 **/
	 public static String findDescript(Vector tvec, int typeInd) {
	 	CategoryRec tr;
	 	// Returns the description of the first CategoryRec whose indicator matches; elements of
	 	// other types are skipped, and null means no match.
	 	for (int i=0; i< tvec.size(); i++) {
	 		Object rec = tvec.elementAt(i);
	 		if (rec instanceof CategoryRec) {
	 			tr = (CategoryRec) tvec.elementAt(i);
	 			if (typeInd == tr.getInd()) {
	 				return tr.getDescript() ;
	 			}
	 		}
	 	}
		return null;
	}

  /**
   ** Creates a file with a given name and writes html_doc in it.
   */
  public static void createDoc (String fname, String html_doc) throws BatchException {
    try {
      // Bytes use the platform default charset, and the stream is closed in the finally even when
      // write fails.
      FileOutputStream fout = new FileOutputStream (fname);
      try {
        fout.write (html_doc.getBytes());
      } finally {
        fout.close();
      }

    } catch (Exception e) {
        // Any failure, including failing to open the file, becomes an OutputDocException at ERROR
        // level carrying the file name.
        throw new OutputDocException ("Error creating doc " + fname + ": " + e, Constants.ERROR);
    }
  }

  /**
   ** Deletes the list of files.
   */
  public static int deleteDocs (String path, Vector flist) throws BatchException {
    int i;
    int num_del = 0;
    String full_name = "";
    try {
      for (i=0; i<flist.size(); i++) {
        // path is joined to each name with no separator, so it must already end with one.
        full_name = path + (String) flist.elementAt(i);
        File f = new File (full_name);

        // Names with no local file are skipped silently and are not counted.
        if (f.exists()) {
          f.delete();
          num_del++;

          logit("  Deleted local file " + full_name,
                Constants.INFORMATIONAL, 0);
        }
      }

      return num_del;

    } catch (Exception e) {
        // Stops at the first failure and reports the name being processed at WARNING level.
        throw new DeleteFileException("Error deleting local file " + full_name +
                                      ": " + e, Constants.WARNING);
    }
  }

  /**
   * Connects to host, sets the transfer type, changes to host_dir and applies load_type to every
   * name in fnames. It returns the number of files handled, or -1 when the session itself fails.
   * An empty host skips all work and returns 0, and per-file errors are logged while the loop
   * continues.
   */
  public static int ftpFiles (String host, String host_dir, String loc_dir, String user_id, String password,
                              String file_type, String load_type, Vector fnames, boolean protect) throws BatchFtpException {
    int i;
    int num_ftp = 0;
    String file_name;
    String loc_file;
    long local_file_length;
    long remote_file_length;

    if (host.length() == 0) {
      logit ("The ftp host name is not specified. Files not ftped",
             Constants.INFORMATIONAL, 0);

      return 0;
    }
    logit ("Host: " + host, Constants.INFORMATIONAL, 0) ;
    logit ("Host Dir: " + host_dir, Constants.INFORMATIONAL, 0) ;
    logit ("Local Dir: " + loc_dir, Constants.INFORMATIONAL, 0) ;
    logit ("User id: " + user_id, Constants.INFORMATIONAL, 0) ;

    Ftp ftp = new Ftp();
    ftp.setHost(host);
    ftp.setUser(user_id);
    ftp.setPassword(password);

    try {
      logit ("Connecting...", Constants.INFORMATIONAL, 0);
      ftp.connect();
      ftp.login() ;
      // Sent right after login, before the transfer type is set or any file moves.
      ftp.command ("SITE umask 000") ;
      logit("Connected to " + host, Constants.INFORMATIONAL, 0) ;

      // "ascii" in any case selects ASCII mode; every other value selects binary image mode.
      if (file_type.compareToIgnoreCase("ascii") == 0) {
        ftp.setType('A');
        logit("Transfer type set to ASCII", Constants.INFORMATIONAL, 0) ;

      } else {
        ftp.setType('I');
        logit("Transfer type set to IMAGE", Constants.INFORMATIONAL, 0) ;
      }

      if (ftp.isConnected()) {
        ftp.cd(host_dir);
        logit("Changed to Remote dir: " + host_dir, Constants.INFORMATIONAL, 0) ;
        logit("ftp in progress... ", Constants.INFORMATIONAL, 0) ;

        for (i=0; i<fnames.size(); i++) {
          file_name = (String) fnames.elementAt(i);
          // loc_dir is prefixed directly, so it must end with a separator; remote names are used
          // as given, relative to host_dir.
          loc_file =  loc_dir + file_name;

          // "put" and "get" match ignoring case, while "delete" must be lowercase; any other
          // load_type transfers and counts nothing.
          if (load_type.compareToIgnoreCase("put") == 0) {
            File f = new File (loc_file);

            if (f.exists()) {
              try {
				if(!protect) {
				  logit("  Uploading " + loc_file, Constants.DEBUG, 0);
					ftp.put(loc_file, file_name, false);
				} else {
					// upload under a temporary name and rename only when the sizes match
					local_file_length = new File(loc_file).length();
					logit("  Local file size " + local_file_length, Constants.INFORMATIONAL, 0);
					String remote_file_name = file_name + ".tmp";
					logit("   Uploading as " + remote_file_name, Constants.INFORMATIONAL, 0);
					ftp.put(loc_file, remote_file_name, false);
					// The remote size is read after put returns; on a mismatch the .tmp file stays
					// on the host and the difference is logged at ERROR level.
					remote_file_length = ftp.size(remote_file_name);
					if(local_file_length == remote_file_length) {
						logit("  Local size matches remote size. Renaming remote file " + remote_file_name + " to " + file_name, Constants.INFORMATIONAL, 0);
						ftp.rename(remote_file_name, file_name);
					} else {
						logit("  Not renaming file. The local file size " + local_file_length + "; The remote file size " + remote_file_length, Constants.ERROR, 1);
					}
				}
				num_ftp += 1;
	          }
	          catch (Exception ex) {
	            logit("  Error in PUT file " + loc_file, ex, Constants.ERROR, 1);
	          }
            } else {
              // A missing local file is logged at WARNING level and is not counted.
              logit("  Local file " + loc_file +
                    " not exist. Not ftped", Constants.WARNING, 2);
            }
          } else if (load_type.compareToIgnoreCase("get") == 0) {
            try {
              // In get mode the list entry names the remote file, and loc_file receives the
              // download.
              ftp.get ((String) fnames.elementAt(i) , loc_file);
              logit("  Get file " + loc_file, Constants.DEBUG, 0) ;
              num_ftp += 1;
            } catch (Exception ex) {
              logit("  Error in GET file " + loc_file, ex, Constants.ERROR, 0);
            }
          } else if (load_type.equals("delete")) {
            try {
              ftp.delete(file_name) ;
              logit("  Deleted remote file " + file_name, Constants.INFORMATIONAL, 0) ;
              num_ftp += 1;
            } catch (Exception ex) {
              logit("  File not deleted " + file_name + ex.getMessage(), Constants.INFORMATIONAL, 0) ;
            }
          }
        }

        logit ("ftp finished. Disconnecting... ", Constants.INFORMATIONAL, 0);
        logit (" ", Constants.INFORMATIONAL, 0);
        ftp.disconnect();
      }
    } catch (FileNotFoundException e) {
        // An exception outside the per-file handling, such as a failed connect or login, replaces
        // the count with -1.
        num_ftp = -1;
        logit ("Host or local file/dir not found", e, Constants.ERROR, 0);
    } catch (Exception e) {
        num_ftp = -1;
        logit ("Ftp Error: ", e, Constants.ERROR, 0);
    } finally {
      // Disconnect errors are ignored here, so the count or -1 is still returned.
      try {
        if (ftp.isConnected()) {
          ftp.disconnect();
        }
      } catch (Exception e) {
      }
    }
    return num_ftp;
  }

  /**
   * Builds a prefix of a level letter plus the current hhmmss and a space; e.g. an ERROR at
   * 14:05:09 gives "E140509 ", and unknown levels get "X".
   */
  public static String getLabel (int level, int ctrl) {
    Calendar ca = Calendar.getInstance() ;
    String h = getTwoDigitIntAsString(ca.get(Calendar.HOUR_OF_DAY)) ;
	String m = getTwoDigitIntAsString(ca.get(Calendar.MINUTE));
	String s = getTwoDigitIntAsString(ca.get(Calendar.SECOND));

    switch (level) {
      case Constants.DEBUG:
        return ("D" + h + m + s + " ");

      case Constants.INFORMATIONAL:
        return ("I" + h + m + s + " ");

      case Constants.WARNING:
        return ("W" + h + m + s + " ");

      case Constants.ERROR:
        return ("E" + h + m + s + " ");

      case Constants.FATAL:
        return ("F" + h + m + s + " ");

      default:
        return ("X" + h + m + s + " ");
    }
  }

  /**
   ** Logs the message.
   */
  public static void logit (String msg, int level, int ctrl) {
    // Messages below the configured level are dropped before anything is printed, logged or
    // counted.
    if (level < BatchInit.getLogLevel()) {
			return;
		}

    String stamp = getLabel(level, ctrl);

    if (level >= Constants.DEBUG) {
		System.out.println(stamp + msg);
	}

    // Thresholds are tested from the highest down, so each message reaches one logSystem method
    // and bumps at most one BatchInit counter; warnings and everything lower go to logProgress.
    if (level >= Constants.FATAL) {
		BatchInit.logSystem.logSevereError(stamp + msg);
        ++BatchInit.batchFatal;
	}
	else if (level >= Constants.ERROR) {
		BatchInit.logSystem.logError(stamp + msg);
        ++BatchInit.batchError;
	}
    else if (level >= Constants.WARNING) {
		BatchInit.logSystem.logProgress (stamp + msg, 0, 0);
        ++BatchInit.batchWarning;
	}
    else if (level >= Constants.INFORMATIONAL) {
		BatchInit.logSystem.logProgress (stamp + msg, 0, 0);
	}
    else {
		BatchInit.logSystem.logProgress (stamp + msg, 0, 0);
	}
  }

  /**
   * Variant for a caught exception. After the same level filter, it writes the message to
   * logProgress for every level, then logs both message and exception as severe errors.
   */
  public static void logit (String msg, Exception ex, int level, int ctrl) {
    if (level < BatchInit.getLogLevel()) {
		return;
	}

    String stamp = getLabel (level, ctrl);
    if (level >= Constants.DEBUG) {
		System.out.println (stamp + msg);
	}
    if (level >= Constants.DEBUG) {
		// printStackTrace writes to standard error, apart from the standard output line above.
		ex.printStackTrace();
	}

	BatchInit.logSystem.logProgress (stamp + msg, 0, 0);

    if (level >= Constants.FATAL) {
		BatchInit.logSystem.logSevereError (stamp + msg);
		BatchInit.logSystem.logSevereError (ex);
        ++BatchInit.batchFatal;
	}
	else if (level >= Constants.ERROR) {
		BatchInit.logSystem.logSevereError (stamp + msg);
		BatchInit.logSystem.logSevereError (ex);
        ++BatchInit.batchError;
	}
    else {
		BatchInit.logSystem.logSevereError (stamp + msg);
		BatchInit.logSystem.logSevereError (ex);
        // Below ERROR only an exact WARNING level bumps a counter; informational and debug calls
        // still reach the severe error log.
        if (level == Constants.WARNING) {
			++BatchInit.batchWarning;
		}
	}
  }
}
