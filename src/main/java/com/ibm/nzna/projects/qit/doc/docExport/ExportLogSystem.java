package com.ibm.nzna.projects.qit.doc.docExport;

import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;

import java.io.File;

/**
 *	This class adds a constant naming convention to the log file used by
 * QUEST user's importing and exporting documents. This class uses the LogSystem
 * class to keep track of and append to new log entries.
 */
public class ExportLogSystem extends LogSystem {
	public static String filename = null;
	public static String fullPath = null;
	public static int debugLevel = 0;
	private static ExportLogSystem instance = null;


	/**
	 * Sets the name of the log file.
	 */
	public ExportLogSystem(String filename, int debugLevel) {
		ExportLogSystem.filename = filename;
		ExportLogSystem.debugLevel = debugLevel;

		ExportLogSystem.fullPath = new StringBuffer(String.valueOf(PropertySystem.getHomeDir())).append(File.separator).append(filename).append(".").append(new CDate(CDate.DATE_WW_DATE).today()).toString();
		this.setLogFile(debugLevel, fullPath);
		instance = this;
	}

}
