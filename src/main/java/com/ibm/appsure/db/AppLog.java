/*
 * Holds one log's text, a keep flag and a timestamp. Both constructors and updateTimestamp store a
 * fresh stamp from a CDate built with DATE_STAMP, so the stamp reflects the most recent of those
 * calls.
 */
package com.ibm.appsure.db;

import com.ibm.appsure.common.CDate;

public class AppLog {
	private String logFileContents = null;
	private int logIndex = 0;
	private boolean keep = false;
	private String timestamp = null;

	private AppLog() {
		updateTimestamp();
	}
	/**
	 * Contents and keep are set before the stamp is taken.
	 */
	private AppLog(String logFileContents, boolean keep) {
		setLogFileContents(logFileContents);
		setKeep(keep);
		updateTimestamp();
	}
	public void updateTimestamp() {
		timestamp = new CDate(CDate.DATE_STAMP).today();
	}
	public void setKeep(boolean keep) {
		this.keep = keep;
	}
	public void setLogFileContents(String logFileContents) {
		this.logFileContents = logFileContents;
	}
	public String getLogFileContents() {
		return logFileContents;
	}
	public boolean getKeep() {
		return keep;
	}
	public int getLogFileIndex() {
		return logIndex;
	}
	public String getLogFileTimestamp() {
		return timestamp;
	}
}
