/*
 * Runs a property-driven server process. main opens a log file, then loads a properties file whose
 * relative name comes from getPropertyFileName and passes those properties to init. It then calls
 * monitorDataChannel and logs the section end once that returns. If loading fails, the process
 * ends before init runs.
 */
package com.ibm.nzna.projects.oa.web;

import com.ibm.nzna.shared.mq.SharedDataObject;
import com.ibm.nzna.shared.mq.SharedDataServer;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

public class WebDaemon extends SharedDataServer{

    String fileSeparator = System.getProperty("file.separator");
    /**
     * Built with each WebDaemon; Java runs field initializers before the constructor body.
     */
    WebRenderer wr = new WebRenderer();
   
    public static LogSystem logSys = null;

public SharedDataObject processSharedDataRequest(
	SharedDataObject sharedDataObject) {
    throw new Error("Unresolved compilation problems: \n\tSessionState cannot be resolved or is not a type\n\tSessionState cannot be resolved or is not a type\n");
}

public static void main(String argv[]) {

	// create log file
	String path = StandardPropertyLoader.getPath();

	StringBuffer logName = new StringBuffer(path);
	// Uses a literal slash, while getPropertyFileName uses fileSeparator. If getPath returns
	// /opt/app, the log file is /opt/app/tmp/oa/WebDaemon.log.
	logName.append("/tmp/oa/");

	logSys = new LogSystem(0, logName	.append("WebDaemon.log")
						.toString());
	logSys.setOut();
	// no Message System
	LogSystem.setProvideGUI(false);

	LogSystem.beginLogSection(LogSystem.LOG_INFORMATION, "WebDaemon Started.");

	WebDaemon wd = new WebDaemon();

	// get property file name
	String propertyFile = wd.getPropertyFileName();

	// create property class
	try {
		LogSystem.log(LogSystem.LOG_ALWAYS,
				new StringBuffer("propertyFile:  ")
						.append(propertyFile).toString());

		// load properties
		wd.properties = StandardPropertyLoader.load(propertyFile);
	} catch (Exception exp) {
		LogSystem.log(LogSystem.LOG_ALWAYS,
				new StringBuffer(
						"WebDaemon:  unable to load=")
						.append(propertyFile).toString());
		LogSystem.log(LogSystem.LOG_ALWAYS, exp);
		// Exiting here means init is never handed properties that failed to load.
		System.exit(-1);
	}

	// init webdaemon
	wd.init(wd.properties);

	// The end of the log section is written only after this call returns.
	wd.monitorDataChannel();

	LogSystem.endLogSection(LogSystem.LOG_INFORMATION);
}

/**
 * Returns oa/WebDaemon.properties where the separator is a slash, and oa\WebDaemon.properties on
 * Windows.
 */
public String getPropertyFileName() {
	StringBuffer buf = new StringBuffer();
	buf.append("oa").append(fileSeparator).append("WebDaemon.properties");
	return buf.toString();
}

}
