/*
 * Tracks one run of an application against the AppSure database. startApp must come first: it
 * stores the connection, loads the application row, checks whether a single-instance application
 * is already running, and records a process whose index is kept in processIndex. shutDown then
 * marks that process stopped, and logFailure stores log text plus a failure row. Both rely on the
 * connection and application saved by startApp.
 */
package com.ibm.appsure;

import com.ibm.appsure.common.Application;
import com.ibm.appsure.common.Util;
import com.ibm.appsure.db.AppSureSQL;

import java.sql.Connection;

public class AppSure {
    private Connection dbConn = null;
    private Application application = null;
    private int processIndex = 0;
    
    public AppSure () {
    }    
    
    /**
     * Returns false only when the application disallows multiple instances and a running process
     * already exists, and then no process is logged. A null connection or an application code with
     * no row throws instead of returning false.
     */
    public boolean startApp (Connection conn, String appCode) throws AppSureException {
        boolean rc = false;
        
        dbConn = conn;
        
        if (dbConn != null) {
        	application = new Application( appCode );
        	if (application.readFromDatabase(conn)) {
	            if (! application.getMultipleInst()) {
	                rc = ! isAppRunning ( appCode );
	            }
	            else {
	                rc = true;
	            }
	            if (rc) {
                       // The returned index identifies this run, and shutDown passes it back to
                       // mark the same process stopped; -1 means the process row could not be
                       // created.
                       processIndex = AppSureSQL.logApplicationRunning(dbConn, application.getAppCode());
	               if (processIndex == -1) {
	                    throw new AppSureException("Cannot create application process"); 
	               }                
	            }
        	}
        	else {
        		throw new AppSureException("Could not read application ("+appCode+") from AppSure Database");
        	}
        }
        else {
            throw new AppSureException("Could not connect to NULL database connection");
        }
        
        return rc;
    }
    
    public boolean isAppRunning ( String appCode ) throws AppSureException  {
        return AppSureSQL.isAppRunning ( dbConn, appCode );
    }
    
    public boolean didAppRun( String appCode ) throws AppSureException  {
        return (AppSureSQL.getLastFailure(dbConn, appCode).isSevZero());
    }   

    
    public boolean shutDown( String logFilename, String logFileContents ) throws AppSureException {
        boolean rc = false;
        int logIndex = -1;
        
        AppSureSQL.logApplicationStopped(dbConn, processIndex, application.getAppCode());         
        rc = true;
        
        return rc;
    }
    
    public boolean logFailure(int failureType, String logFilename, String logFileContents) throws AppSureException {
        int logIndex = -1;
        boolean logged = false;
        
        // Text read from a named file overrides the passed contents. The log row is written before
        // the failure row so the failure can reference its index, and a non-positive index skips
        // the failure and returns false.
        logFileContents = obtainLogContents( logFilename, logFileContents );
        logIndex = AppSureSQL.createLog(dbConn, application.getAppCode(), logFileContents);
        if (logIndex > 0) {
           logged = AppSureSQL.createFailure( dbConn, application.getAppCode(), failureType, logIndex);
        }
        
        return logged;
    }
    
    private String obtainLogContents(String logFilename, String logFileContents) throws AppSureException{
        // For example, a null filename with contents "disk full" returns "disk full", while a null
        // filename with null contents throws.
        if (logFilename != null) {
            try {
               logFileContents = Util.readFile( logFilename );
             }
            catch (Exception e) {
                e.printStackTrace();
                throw new AppSureException("Log File Contents could not be read from file " + logFilename);
             }               
        }
        
        if (logFileContents == null) {
            throw new AppSureException("Log File Contents could not be read from file " + logFilename);
        }
        
        return logFileContents;
    }
}
