package com.ibm.nzna.projects.batch;

import com.ibm.appsure.AppSure;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.ResourceLoader;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is used to read all of the batch job processor parameters
 */
public class BatchInit {
	// global log file used to write log records
	public static BatchLogSystem logSystem = null;

	// global AppSure object
	public static AppSure appSure = null;
	
	// used to access constants
	public static com.ibm.nzna.projects.common.quest.Constants tConstants = new com.ibm.nzna.projects.common.quest.Constants();

	// counters for processing documents
	public static long batchFatal   = 0;
	public static long batchError   = 0;
	public static long batchWarning = 0;
	
	/**
	 * Gets a list of plugins to load.
	 */
	public static String getPlugins()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("plugins");
	}
	
	/**
	 * These values are used to get the DB properties.
	 */
	public static String getDbName()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("database.dbname");
	}

	public static String getDbServerName()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("database.server");
	}

	public static String getDbPort()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("database.port");
	}

	public static String getDbUserId()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("database.userid");
	}

	public static String getDbUserPasswd()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("database.password");
	}
	
	/**
	 * Number of docs/profiles to insert at a time
	 */
	public static final int getBatchInserts() {
		// Any failure, including a missing or non-numeric batchInserts value, falls back to
		// inserting one at a time.
		try {
			return Integer.parseInt(StandardPropertyLoader.getProperties().getProperty("batchInserts"));
		} catch (Exception e) {
		}
		return 1;
	}

	/**
	 * If debug is set to Y, then DEBUG is turned on.
	 */
	public static final boolean getDebug() {
		try {
			String debugInd = StandardPropertyLoader.getProperties().getProperty("debug");
			// Only "Y" or "y" turns debug on; a missing value or a failed property load gives
			// false.
			if (debugInd != null && debugInd.compareToIgnoreCase("Y") == 0)
				return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Gets the logging level (if this isn't set then DEBUG is used).
	 */ 
	public static final int getLogLevel() {
		try {
			String debugInd = StandardPropertyLoader.getProperties().getProperty("logLevel");
			if (debugInd != null && debugInd.compareToIgnoreCase("D") == 0)
				return Constants.DEBUG;
			else if (debugInd != null && debugInd.compareToIgnoreCase("I") == 0)
				return Constants.INFORMATIONAL;
			else if (debugInd != null && debugInd.compareToIgnoreCase("W") == 0)
				return Constants.WARNING;
		} catch (Exception e) {
		}
		// Reached for a missing or unrecognised letter, or when loading the properties fails.
		return Constants.DEBUG;
	}
	
	public static String getLogdir()
	throws IOException {
		String out = StandardPropertyLoader.getProperties().getProperty("logdir");
	
		if (out == null) {
			// Defaults to the current directory with a trailing separator, for example "./" on
			// Unix or ".\" on Windows.
			out = new StringBuffer(".").append(File.separator).toString();
		}
		// Paths are written with "/" in the properties and mapped to File.separator here, so one
		// property file serves every platform.
		return BatchUtil.substitute(out, "/", File.separator);
	}
	
	public static String getCreateDbCommand()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("createDbCommand");
	}
	
	public static String getCommandDir()
	throws IOException {
		return StandardPropertyLoader.getProperties().getProperty("commandDir");
	}
	
	/**
	 * Use this to get the list of websites, separated by "|" in the properties.
	 */
	public static Vector getWebSiteNames()
	throws IOException {
	
		String out = StandardPropertyLoader.getProperties().getProperty("websites");
		
		Vector webList = new Vector();
		// Tokens are split on "|", and StringTokenizer drops empty tokens, so "A||B" gives two
		// entries and an empty property gives an empty Vector.
		if (out != null && out.length() > 0) {
			StringTokenizer toks = new StringTokenizer(out, "|");
			while (toks.hasMoreTokens()) {
				webList.add(toks.nextToken());
			}
			return webList;
		}
		return webList;
	}	
	
	/**
	 * Gets the template used in the creation of a document's XML document.
	 */
	public static String getXmlTemplate(String webSite)
	throws IOException {
		
		String out = "";
		// Site names are compared case-sensitively here, unlike getSiteType; any unknown name uses
		// the esupport keys.
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {			
			out = StandardPropertyLoader.getProperties().getProperty("infotips.xmltemplate");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("ipartner.xmltemplate");
		} else {
			// esupport is the default
			out = StandardPropertyLoader.getProperties().getProperty("esupport.xmltemplate");
		}

		// The file name is appended directly to the property value, so the value must end with a
		// separator: "tpl/esupport/" gives "tpl/esupport/docgen_template.xml".
		InputStream is = ResourceLoader.instance().getResourceAsStream(new StringBuffer().append(out)
			.append("docgen_template.xml").toString());
		String xmlTemplate;
		try {
			xmlTemplate = FileUtil.readInputStream(is);
		} finally {
			is.close();
		}
		
		return xmlTemplate;
	}
	
	/**
	 * Gets the location where the batch job puts the created HTML pages.
	 */
	public static String getHtmlDocOutPath(String webSite) 
	throws IOException {
		
		String out = "";
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {			
			out = StandardPropertyLoader.getProperties().getProperty("infotips.html.outpath");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("ipartner.html.outpath");
		} else {
			// esupport is the default
			out = StandardPropertyLoader.getProperties().getProperty("esupport.html.outpath");
		}
		return BatchUtil.substitute(out, "/", File.separator);
	}

	public static String getTempFilePath()
	throws IOException {
		String out = StandardPropertyLoader.getProperties().getProperty("tempPath");
		return BatchUtil.substitute(out, "/", File.separator);
	}
	
	/**
	 * Gets the location where the batch job puts the created GDBM files.
	 */
	public static String getGdbmFileOutPath(String webSite)
	throws IOException {
	
		String out = "";
		// Only this lookup gives ESUPPORT_PROFILE its own key; the other name-based lookups send
		// it to the esupport keys.
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("infotips.gdbm.outpath");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("ipartner.gdbm.outpath");
		} else if (webSite.compareTo(Constants.WEB_SITE_ESUPPORT) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");
		} else if (webSite.compareTo(Constants.WEB_SITE_ESUPPORT_PROFILE) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("esupport.profile.gdbm.outpath");					
		} else {
			// esupport is the default.
			out = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");
		}
		return BatchUtil.substitute(out, "/", File.separator);
	}
	
	/** Gets the location where the batch job puts the created GDBM files.
	 *
	*/
	public static String getGdbmFile(int webSiteInd)
	throws IOException {
	
		String out = "";
		// Keyed by site type number rather than name, so TECHTIPS_TYPE and BPARTNER_TYPE have
		// paths here; ESUPPORT_TYPE (3) takes the default branch.
		switch (webSiteInd) {
			case Constants.TECHTIPS_TYPE: {
				out = StandardPropertyLoader.getProperties().getProperty("techtips.gdbm.outpath");
				break;
			}
			case Constants.BPARTNER_TYPE: {
				out = StandardPropertyLoader.getProperties().getProperty("bpartner.gdbm.outpath");
				break;
			}
			case Constants.INFOTIPS_TYPE: {
				out = StandardPropertyLoader.getProperties().getProperty("infotips.gdbm.outpath");
				break;
			}
			case Constants.IPARTNER_TYPE: {
				out = StandardPropertyLoader.getProperties().getProperty("ipartner.gdbm.outpath");
				break;
			}
			case Constants.ESUPPORT_PROFILE_TYPE: {
				out = StandardPropertyLoader.getProperties().getProperty("esupport.profile.gdbm.outpath");
				break;
			}
			default: {
				// esupport is the default.
				out = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");
				break;
			}
		}
		return BatchUtil.substitute(out, "/", File.separator);
	}
	
	/**
	 * Used to get the GDMB file name
	 */
	public static String getGdbmFileName()
	throws IOException {
		
		String out = StandardPropertyLoader.getProperties().getProperty("gdbmFile");
		
		// The default "db" matches Constants.GDBM_FILE_NAME.
		if (out == null) {
			out = "db";
		}
		return out;
	}
	
	/**
	 * Used to get the name of the profile's GDBM database file
	 */
	public static String getProfileDbFileName()
	throws IOException {
		
		String out = StandardPropertyLoader.getProperties().getProperty("profileDb");
	
		if (out == null) {
			out = "profile.db";
		}
		return out;
	}
	
	/**
	 * Gets the location where the batch job puts the created XML files.
	 */
	public static String getXmlDocOutPath(String webSite)
	throws IOException {
		
		String out = "";
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("infotips.xml.outpath");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			out = StandardPropertyLoader.getProperties().getProperty("ipartner.xml.outpath");
		} else {
			// esupport is the default
			out = StandardPropertyLoader.getProperties().getProperty("esupport.xml.outpath");
		}
		return BatchUtil.substitute(out, "/", File.separator);
	}
	
	/**
	 * Gets the FTP host for the web site.
	 */
	public static String getFtpHost(String webSite)
	throws IOException {
		
		// Any exception, including a null webSite or a failed property load, returns "" instead of
		// being thrown.
		try {
			if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
				return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.host");
			} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
				return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.host");
			} else {
				// esupport is the default
				return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.host");
			}
		} catch (Exception e) {
			// just return something if it fails.
			return "";
		}
	}

	/**
	 * Gets the FTP host for the web site's XML documents.
	 */
	public static String getXmlFtpHost(String webSite)
	throws IOException {
		// XML files go to the same host as the HTML pages.
		return getFtpHost(webSite);
	}
	
	/**
	 * Gets the directory where the documents are stored on the HTTP server.
	 */
	public static String getFtpHostDir(String webSite)
	throws IOException {

		// Unlike getFtpHost, failures here are passed on to the caller.
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.hostdir");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.hostdir");
		} else {
			// esupport is the default
			return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.hostdir");
		}
	}
	
	/**
	 * Gets the directory where the XML documents are stored on the HTTP server.
	 */
	public static String getXmlFtpHostDir(String webSite)
	throws IOException {
	
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.xmlhostdir");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.xmlhostdir");
		} else {
			// esupport is the default
			return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.xmlhostdir");
		}
	}

	/**
	 * Gets the user id used to access the host where the servers are located.
	 */
	public static String getFtpUserId(String webSite)
	throws IOException {

		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.userid");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.userid");
		} else {
			// esupport is the default
			return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.userid");
		}
	}

	/**
	 * Gets the FTP password for the web site.
	 */
	public static String getFtpPassword(String webSite)
	throws IOException {
	
		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.password");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.password");
		} else {
			// esupport is the default
			return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.password");
		}
	}

	/**
	 * Gets the directory on the HTTP server where the images are stored.
	 */
	public static String getHostImageDir(String webSite)
	throws IOException {

		if (webSite.compareTo(Constants.WEB_SITE_INFOTIPS) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.imagedir");
		} else if (webSite.compareTo(Constants.WEB_SITE_IPARTNER) == 0) {
			return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.imagedir");
		} else {
			// esupport is the default
			return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.imagedir");
		}
	}

	public static String getLocalImageDir(String imageDirKey)
	throws IOException {
	
		// This key is looked up in the common quest Constants, not in the properties file; a key
		// of "ABC" looks up "IMAGELOC_ABC".
		return com.ibm.nzna.projects.common.quest.Constants.getStrConst(new StringBuffer(Constants.IMAGELOC_PREFIX).append(imageDirKey).toString());
	}

	/**
	 * Gets the site type based on the site name.
	 */
	public static int getSiteType(String webSite)
	throws IOException {
	
		// Names are matched ignoring case, and any unrecognised name is treated as ESUPPORT_TYPE.
		if (Constants.WEB_SITE_ESUPPORT.compareToIgnoreCase(webSite) == 0) {		
			return Constants.ESUPPORT_TYPE;
		} else if (Constants.WEB_SITE_INFOTIPS.compareToIgnoreCase(webSite) == 0) {
			return Constants.INFOTIPS_TYPE;
		} else if (Constants.WEB_SITE_IPARTNER.compareToIgnoreCase(webSite) == 0) {
			return Constants.IPARTNER_TYPE;
		} else if (Constants.WEB_SITE_ESUPPORT_PROFILE.compareToIgnoreCase(webSite) == 0) {
			return Constants.ESUPPORT_PROFILE_TYPE;
		}
		return Constants.ESUPPORT_TYPE;
	}
	
	public static String getSiteName(int siteType)
	throws IOException {

		// This is the reverse of getSiteType; TECHTIPS_TYPE, BPARTNER_TYPE, ALL_SITE_TYPE and
		// unknown numbers all give "AllSite".
		switch (siteType) {
			case Constants.ESUPPORT_TYPE: {
				return Constants.WEB_SITE_ESUPPORT;
			} 
			case Constants.INFOTIPS_TYPE: {
				return Constants.WEB_SITE_INFOTIPS;
			} 
			case Constants.IPARTNER_TYPE: {
				return Constants.WEB_SITE_IPARTNER;
			} 
			case Constants.ESUPPORT_PROFILE_TYPE: {
				return Constants.WEB_SITE_ESUPPORT_PROFILE;
			}
			default: {
				return "AllSite";
			}
		}
	}
	
	/**
	 * Used to determine if the repository should update all the files (fullUpdate set to true),
	 * or update the repository based on the last timestamp.
	 */
	public static String getDocgenFullUpdate()
	throws IOException {
		// The value is returned as text for callers to interpret; only a missing property is
		// replaced by "false".
		String fullUpdate = StandardPropertyLoader.getProperties().getProperty("fullUpdate");
		if (fullUpdate == null) {
			return "false";
		}
		return fullUpdate;
	}
	
	/**
	 * Gets the publishNow setting, "false" if it isn't set.
	 */
	public static String getDocgenPublishNow()
	throws IOException {
		String publishNow = StandardPropertyLoader.getProperties().getProperty("publishNow");
		if (publishNow == null) {
			return "false";
		}
		return publishNow;
	}
	
	/**
	 * Gets the language indicator for the database.
	 */
	public static int getLangInd() {
		// Fixed at 1; it is not read from the properties.
		return 1;
	}

	/**
	 * Gets the name matching the application key passed in.  If this value is not in the
	 * properties file, then the appNameKey is returned.
	 */
	public static String getAppName(String appNameKey)
	throws IOException {
		
		// For a key of "DocGen", the property read is "DocGen.AppName".
		String appName = StandardPropertyLoader.getProperties().getProperty(new StringBuffer()
			.append(appNameKey).append(".AppName").toString());

		if (appName == null) {
			appName = appNameKey;
			// A missing name is only a warning; the key itself is used as the name.
			BatchUtil.logit("Property appName not found, using appNameKey"
				, Constants.WARNING, 0);
		}
		return appName;
	}
	
	/**
	 * Gets the maximum sleep time in milliseconds for the application key passed in.
	 */
	public static long getAppMaxSleepTime(String appNameKey)
	throws IOException {
		
		// For a key of "DocGen", the property read is "DocGen.maxsleep".
		String sleep = StandardPropertyLoader.getProperties().getProperty(new StringBuffer()
			.append(appNameKey).append(".maxsleep").toString());

		// 60 minutes * 60 seconds * 1000 Milliseconds
		long sleepMilli = 3600000;
		try {
			// A missing or non-numeric value throws NumberFormatException here, which keeps the
			// one-hour default.
			sleepMilli = Long.parseLong(sleep);
		} catch (java.lang.NumberFormatException nf) {
		}
		return sleepMilli;
	}

	/**
	 * Gets the maximum number of runs to record in the database for this app.
	 */
	public static int getAppRunTimeRec(String appNameKey)
	throws IOException {
		return 0;
	}
}
