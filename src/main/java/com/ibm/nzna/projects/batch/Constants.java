package com.ibm.nzna.projects.batch;

public final class Constants {
	// used to determine if additional logging is turned on
	public static final boolean debug = BatchInit.getDebug();

	// used to determine which db the insert for the document should go to.
	public static final int INFOTIPS_MASK     = 1;  // 1
	public static final int IPARTNER_MASK     = 2;  // 2
	public static final int ESUPPORT_MASK     = 4;  // 4
	public static final int PROFILE_DB_MASK   = 8;  // 8
	/**
	 * Each mask is a separate bit, so 1|2|4|8 = 15 selects every database, and a single database
	 * is tested with &.
	 */
	public static final int ALL_DB_MASK       = 15; // INFOTIPS + IPARTNER + ESUPPORT + PROFILE_DB_MASK
	
	/**
	 * Document Access ID
	 */
	public static final int IBM_CONFIDENTIAL = 1;
	public static final int IBM_DEALER_CONFIDENTIAL = 2;
	public static final int UNCLASSIFIED = 3;
	
// these values are used to match the number in TS_DOCGEN_%value%
	public static final String DOCGEN_PREFIX = "TS_DOCGEN_";								// value to append to handle name to match name in DOCGENCONSTANT
// these values are used to match the number in IMAGELOC_%value%
	public static final String IMAGELOC_PREFIX = "IMAGELOC_";							// value to append to handle name to match name in DOCGENCONSTANT

// define in DOCGENCONSTANT table
	public static final String WEB_SITE_ESUPPORT = "ESUPPORT";
	public static final String WEB_SITE_ESUPPORT_PROFILE = "ESUPPORT_PROFILE";
	public static final String WEB_SITE_INFOTIPS = "INFOTIPS";
	public static final String WEB_SITE_IPARTNER = "IPARTNER";
	
	/**
	 * These numbers are used as switch labels in BatchInit, so they must stay distinct.
	 */
	public static final int TECHTIPS_TYPE         = 1;
	public static final int BPARTNER_TYPE         = 2;
	public static final int ESUPPORT_TYPE         = 3;
	public static final int INFOTIPS_TYPE         = 4;
	public static final int IPARTNER_TYPE         = 5;
	
	public static final int ESUPPORT_PROFILE_TYPE = 9;
	public static final int ALL_SITE_TYPE	      = 10;
// -------------------------------------------------------------------------
	public static final String NavgenNameKey = "NavGen";		// the name of the application used for navigation
	public static final String DocgenNameKey = "DocGen"; 		// the name of the application used to process docgen
	public static final String DocgenPubNowNameKey = "DocGenPubNow"; 		// the name of the application used to process docgen

	/**
	 * This matches the default that getGdbmFileName returns.
	 */
	public static final String GDBM_FILE_NAME = "db";	// Default GDBM file name.
	
	// used in logit to determine what the message to the log file is
	public static final int DEBUG       = 2001;
	public static final int INFORMATIONAL = 2002;
	public static final int WARNING     = 2003;
	public static final int ERROR       = 2004;
	/**
	 * getLogLevel can only return DEBUG, INFORMATIONAL or WARNING; ERROR and FATAL are never
	 * chosen from the logLevel property.
	 */
	public static final int FATAL       = 2005;
	
	/**
	 * This uses the DB2 timestamp layout, yyyy-MM-dd-HH.mm.ss.ffffff.
	 */
	public static final String FULL_UPDATE_TIMESTAMP = "1980-01-01-00.00.00.000000";
	
	public static final String HTML_FTP_LIST = ".ftp.list";
	public static final String HTML_DELETE_LIST = ".delete.list";
	public static final String XML_FTP_LIST = ".ftp.xmllist";
	public static final String XML_DELETE_LIST = ".delete.xmllist";
	
}
