package com.ibm.appsure.monitor;

import com.ibm.appsure.AppSureException;
import com.ibm.appsure.common.AppSureEMailer;
import com.ibm.appsure.common.CDate;
import com.ibm.appsure.common.Failure;
import com.ibm.appsure.common.Log;
import com.ibm.appsure.common.RunTimeRec;
import com.ibm.appsure.common.Util;
import com.ibm.appsure.db.AppSureSQL;

import java.io.FileInputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs as a single-instance monitor. It loads settings, holds a port so a second copy cannot
 * start, connects to DB2, then checks every application in a loop on its own thread.
 */
public class AppSureMonitor implements Runnable {
  private int sleepMinutes = 10;
  private Hashtable properties = null;
  private Connection dbConn = null;
  private static ServerSocket instanceSocket = null;

  public static void main(String[] args) {
    new AppSureMonitor(args);
  }

  /**
   * Properties must be loaded first, because the port, the log path and the log size all come from
   * them. The log must exist before connectToDatabase, since that method reports through Log.log.
   */
  AppSureMonitor(String[] args) {
    initializeProperties(args);
    
    if (checkMultipleInstances()) {
      // Open up the log file. Set the home directory here (where the log file will reside) and the file name
      Log log = new Log(properties.get("LogFileHome")+"appsuremonitor.log");
      
      // Set the maximum LogFileSize
      log.setLogFileMaxSize(Integer.parseInt(""+properties.get("MaxLogFileSize")));
      
      // Connect to database 
      if (connectToDatabase()) {      
        // Start a thread!
        new Thread(this).start();
      }
    }
  }

  /**
   * Values from the properties file go in first, so command-line name=value pairs override them.
   * SleepTime must be an integer; a missing entry becomes the string "null" and parseInt throws.
   */
  private void initializeProperties(String[] args) {
    properties = new java.util.Hashtable();
    readProperties();
    processCommandLineArgs(args);
    sleepMinutes = Integer.parseInt(""+properties.get("SleepTime"));
    // Without an SMTP entry the process exits with status -1 before any port or database work.
    if (properties.get("SMTP") != null)
      new AppSureEMailer((String)properties.get("SMTP"));
    else {
      System.err.println("No SMTP Server specified. Application exiting. Please specify an SMTP server in the AppSureMonitor.properties file.\nFor example: SMTP=mySMTP.mydomain.com");
      System.exit(-1);
    }
  }
  
  /**
   * A missing or unreadable file only prints a message, leaving the command-line arguments as the
   * only source of settings.
   */
  private void readProperties() {
    java.util.Properties propertyFile = new java.util.Properties();
      try {
      Enumeration enumeration = null;
      FileInputStream propertyStream = new FileInputStream(new java.io.File("AppSureMonitor.properties"));
      try {
        propertyFile.load(propertyStream);
      }
      finally {
        propertyStream.close();
      }
      enumeration = propertyFile.propertyNames();

      while (enumeration.hasMoreElements()) {
        Object nextElement = enumeration.nextElement();
        this.properties.put(nextElement, propertyFile.get(nextElement));
      }
    }
    catch (Exception e) {
      System.err.println("Cannot find AppSureMonitor.properties file. Please make sure this file exists in the directory in which you executed the AppSure Monitor.");
    }
  }  
  
  /**
   * Each argument is split at its first '=', so "SleepTime=5" sets SleepTime to "5" and the value
   * may itself contain '='. Arguments without '=' are ignored, and a later duplicate name wins.
   */
  private void processCommandLineArgs(String[] args) {
    try {
      String propertyName, propertyValue;
      int equalIndex = 0;

      for (int i=0; i< args.length; i++) {
        equalIndex = args[i].indexOf("=");
        if (equalIndex >= 0) {
          propertyName = args[i].substring(0, equalIndex);
          propertyValue = args[i].substring(equalIndex+1);
          properties.remove(propertyName);
          properties.put(propertyName, propertyValue);
        }
      }
    }
    catch (Exception e) { }  // In case there were no command line processed
  }

  /**
   * Binding MonitorStartPortNum acts as the single-instance lock. If the port is taken the process
   * exits with status 0, so this method either returns true or never returns.
   */
  private boolean checkMultipleInstances() {
    int portNum = Integer.parseInt(""+properties.get("MonitorStartPortNum"));
    
    try {
      instanceSocket = new ServerSocket(portNum);
      return true;
    }
    catch (Exception e) {
      System.err.println("Cannot start due to port number "+portNum+" already being used. This might be an indication that the AppSure Monitor is already running");
      System.exit(0);
    }
    return false;
  }

  private boolean connectToDatabase() {
    String database = (String)properties.get("Database");
    String server = (String)properties.get("DatabaseServer");
    String portNum = (String)properties.get("JDBCPortNumber"); 

    Log.log("Connecting to Database "+ database+" on server "+server + " with port number "+portNum);

    try {
      String driverName = "COM.ibm.db2.jdbc.net.DB2Driver";
      Connection conn = null;

      // Get a connection
      Class.forName(driverName).newInstance();
      if (dbConn != null) {
        try {
          dbConn.close();
        }
        catch (Exception closeEx) { }
      }
      dbConn = DriverManager.getConnection("jdbc:db2://"+server+":"+portNum+"/"+database
                                           ,"<db-user>", "<db-password>");
    }
    catch (Exception e) {
      Log.log("Cannot connect to database "+ database+" on server "+server + " with port number "+portNum);
      Log.log(e);
      return false;
    }

    return true;
  }
  /**
  * The run method loops continuously checking the monitor applications
  */
	public void run() {
    // Start the while 
    boolean rc = true;

    // checkAppSureSoftware always returns true and overwrites rc, so only an interrupted sleep
    // leaves this loop.
    while (rc) {
      // Verify that the connection is still there. If not, try to reconnect
      if (!verifyConnection()) {
        Log.log("Database Connection failed. Trying reconnect");
        rc = connectToDatabase();
      }
      
      Log.skipLine();
      Log.skipLine();
      Log.log("Monitor Checking Software");
      rc = checkAppSureSoftware();

      try {
        if (sleepMinutes != 1)
          Log.log("Monitor Sleeping for "+sleepMinutes+" Minutes");
        else
          Log.log("Monitor Sleeping for "+sleepMinutes+" Minute");
        // Current thread is AppSureMonitor
        Thread.currentThread().sleep(sleepMinutes * 60000);
      }
      catch (Exception e) {
        Log.log("Monitor awoken with error");
        Log.log(e);
        rc = false;
      }
		}
	}  

  /***********************************************************************************
  *
  * This is the main checking method for the AppSureMonitor. It checks all applications
  * in the database and only returns once they have all been checked
  *
  ***********************************************************************************/
  private boolean checkAppSureSoftware() {
    // Every exception is caught here so one bad pass never stops the polling loop.
    try {
      // Get list of all UNIQUE APP CODE's in the list
      Vector appCodeVec = AppSureSQL.getUniqueApplications(dbConn);

      int i = 0;
      int size = appCodeVec.size();
      if (size > 0) {
        String appCode = null;
        Log.log("Checking "+appCodeVec.size()+" Application(s)");
        for (;i<size; i++) {
          appCode = (String)appCodeVec.elementAt(i);
          checkApplication(appCode);
        }
        System.out.println("Done Check");
      }
      else {
        Log.log("No Applications to check");
      }
    }
    catch (Exception e) {
      Log.log("Exception caught while processing applications");
      Log.log(e);
    }
    
    return true;
  }

  /***********************************************************************************
  *
  * This execution:
  * 1. Checks an application for runtime violations (Application running longer than it's alloted time)
  * 2. Checks that the application started at each of its start times of today
  * 3. Checks for failures in an application (severity != 0, application didn't end)
  *
  ***********************************************************************************/
  private void checkApplication(String appCode) {
    Failure failure = null;

    try {
      Log.log("   Checking Application "+appCode);

      // 1. Check application for Run Time Violations
      // A run time violation may also be a failure, but we don't clear it.
      checkApplicationRuntime(appCode);
      
      // 2. Check that the application started at its start times of today
      checkApplicationStart(appCode);
      
      // 3. Check application for failures
      checkApplicationFailure(appCode);
    }
    catch (AppSureException e) {
      Log.log("***Cannot check application "+appCode+" due to exceptions");
      e.printStackTrace();
    }
    catch (Exception e) {
      Log.log("***Cannot check application "+appCode+" due to exceptions");
      e.printStackTrace();
    }
  }
  
  /**
  * Check for failures
  */
  private void checkApplicationFailure(String appCode)  throws Exception, AppSureException
  {
    Failure failure = null;
    
    Log.log("      Checking "+appCode+" for failures");

    // Get last failure recorded for this application
    failure = AppSureSQL.getLastFailure(dbConn, appCode);

    // If failure was found and an alert has not yet been sent, then send one now
    if (failure != null) {
      if (!failure.isSevZero()) {
        if (failure.getNotified() == null) {
          failure.sendAlert(dbConn, appCode);
          AppSureSQL.updateNotifyTime(dbConn, failure.getLogFile().getLogIndex());
        }
      }
      else {
        Log.log("      "+appCode+" ended without error");
      }
    }
    else {
      Log.log("      Could not find any failures");
    }
  }
  
  /**
  * Check Application Run Time
  */
  private void checkApplicationRuntime(String appCode) {
    Log.log("      Checking Application Run Time for "+appCode);
    
    try {
      int averageRunMin = AppSureSQL.getAverageRunTimeMin(dbConn, appCode);
      Vector processes = AppSureSQL.readApplicationOpenProcesses(dbConn, appCode);

      if (processes != null) {
        if (processes.size() > 0) {
          RunTimeRec processRec = null;
          int size = processes.size();
          String today = new CDate(CDate.DATE_STAMP).today();
          int logIndex = 0;
          int diff = 0;

          for (int i=0; i<size; i++) {
            processRec = (RunTimeRec)processes.elementAt(i);
     
            // Get Diff in Times
            diff = Util.getTimeDiff(today, processRec.getStartTime());
     
            // Compares in minutes, and the comparison is strict. With an average of 30, a process
            // started 45 minutes ago is flagged, while one at exactly 30 is not. A flagged process
            // gets a new log and failure record on every pass.
            if (diff > averageRunMin) {
              logIndex = AppSureSQL.createLog(dbConn, appCode, appCode+" is still running after "+diff+" minute(s). The average run time for this application is "+averageRunMin+"(minutes)");
              // Failure type 3: run time violation
              AppSureSQL.createFailure(dbConn, appCode, 3, logIndex);
                
              Log.log("      Application "+appCode+" is still running after "+diff+" minute(s)");
            }
            else {
              Log.log("      Application "+appCode+" is running in it's allotted time");
            }
          }
        }
      }
    }
    catch (AppSureException e) {
      Log.log("******Cannot Check Application Runtime for "+appCode);
      Log.log(e);
    }
  }  
  /**
   * Returns true only if APPSURE.PROPERTIES has at least one row. Any exception, including a null
   * dbConn, yields false.
   */
  private boolean verifyConnection() {
    boolean rc = false;
    java.sql.Statement stmt = null;
    java.sql.ResultSet rs = null;
    
    // Get the connection if already set
    try {
      stmt = dbConn.createStatement();
      rs = stmt.executeQuery( "SELECT * from APPSURE.PROPERTIES" );
      rc = rs.next();
    }
    catch (Exception e) {
      rc = false;
    }
    finally {
      try {
        if (rs != null)
          rs.close();
      }
      catch (Exception e) { }
      try {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e) { }
    }
    return rc;
  }  
 
  /**
  * Check Application Start Time
  */
  private boolean checkApplicationStart(String appCode) {
    boolean checked = false;
    try {
      // Get application run times
      Vector runTimes = AppSureSQL.readApplicationRunTimes(dbConn, appCode, Util.getDay(), Util.getTime());

      // Only go in if runTimes is not NULL
      if (runTimes != null) {
        // Only go into MAIN loop if we have runtimes to check
        if (runTimes.size() > 0) {
         // Main Check Loop see if application has run
          int size = runTimes.size();
          RunTimeRec runTimeRec = null;
          int logIndex = 0;
    
          for (int i=0; i< size; i++) {
            // Check if this application has run!
            runTimeRec = (RunTimeRec)runTimes.elementAt(i);
            
            try {
              checked = runTimeRec.didAppRun(dbConn);

              if (!checked) {
                // Okay, write out log file and exec Failure object
                logIndex = AppSureSQL.createLog(dbConn, appCode,"Application did not start at specified time of "+runTimeRec.getStartTime());
                // Failure type 2: application did not run
                AppSureSQL.createFailure(dbConn, appCode, 2, logIndex);
                Log.log("      Application "+appCode+" did not run at "+runTimeRec.getStartTime());
              }
              else {
                Log.log("      Application "+appCode+" ran at "+runTimeRec.getStartTime());
              }
            }
            catch (Exception e) {
              Log.log("******Could not check Application Run Time for RunTimeIndex:"+runTimeRec.getRunTimeIndex());
              Log.log(e);
            }
          
          }
        }
      }
    }
    catch (AppSureException e) {
      Log.log("******Cannot check Application Start. Exception:");
      Log.log(e);
    }
    
    return checked;
  }
}
