/*
 * Holds a log's text, a keep flag and a timestamp string taken from CDate's today(); each
 * constructor sets the timestamp, and updateTimestamp replaces it with a fresh one.
 */
package com.ibm.appsure;

import com.ibm.nzna.shared.util.CDate;

public class AppLog
{
   private String logFileContents = null;
   private int logIndex = 0;
   private boolean keep = false;
   private String timestamp = null ;

   public void updateTimestamp() { timestamp = (new CDate(CDate.DATE_STAMP)).today(); }
   public void setKeep(boolean v) { keep = v; }
   public void setLogFileContents(String v) { logFileContents = v; }

   public String getLogFileContents() { return logFileContents; }
   public boolean getKeep() { return keep; }
   public int getLogFileIndex() { return logIndex ; }
   public String getLogFileTimestamp() { return timestamp ; }

   /**
    * Both constructors are private, so instances can only be made from inside this class.
    */
   private AppLog()
   {
      updateTimestamp();
   }
   private AppLog(String contents, boolean keepLog)
   {
      setLogFileContents(contents);
      setKeep(keepLog);
      updateTimestamp();
   }
}
