/*
 * Private fields for one failure record, with no constructor or methods that set or read them.
 */
package com.ibm.appsure.db;

public class AppFailure {
	private AppLog logFile = null;
	private String notificationTime = null;
	private String closedTime = null;
	private boolean working = false;
	private String resolution = null;
	private AppFailureType failureType = null;
}
