/*
 * Holds the shared constants of the batch code: site bitmasks, site names and type codes, log
 * levels, list-file suffixes and error codes. The one computed value is debug, set once when the
 * class initialises by calling BatchInit.getDebug(). That call is true only if the debug property
 * equals "Y" in any case, and false if the property is missing or loading fails. BatchInit in turn
 * uses these names and codes to map sites and log levels.
 */
package com.ibm.nzna.projects.common.batch;

/**
 * Common constants.
 */
public final class Constants {
	/** The debug. */
	public static final boolean debug = BatchInit.getDebug();
	
	/**
	 * Each mask is a single bit, so masks can be ORed; ALL_DB_MASK is 0x1|0x2|0x4|0x8 = 0xf, and
	 * INFOTIPS_MASK|ESUPPORT_MASK gives 0x5.
	 */
	public static final int INFOTIPS_MASK = 0x1;
	public static final int IPARTNER_MASK = 0x2;
	public static final int ESUPPORT_MASK = 0x4;
	public static final int PROFILE_DB_MASK = 0x8;
	public static final int ALL_DB_MASK = 0xf;
	
	public static final int IBM_CONFIDENTIAL = 1;
	public static final int IBM_DEALER_CONFIDENTIAL = 2;
	public static final int UNCLASSIFIED = 3;  

	/** The Constant DOCGEN_PREFIX. */
	public static final String DOCGEN_PREFIX = "TS_DOCGEN_";
	
	/** The Constant IMAGELOC_PREFIX. */
	public static final String IMAGELOC_PREFIX = "IMAGELOC_";
	
	/** Website Names */
	public static final String WEB_SITE_ESUPPORT = "ESUPPORT";
	public static final String WEB_SITE_ESUPPORT_PROFILE = "ESUPPORT_PROFILE";
	public static final String WEB_SITE_INFOTIPS = "INFOTIPS";
	public static final String WEB_SITE_IPARTNER = "IPARTNER";
		
    /** Website type constants. */
	public static final int TECHTIPS_TYPE = 1;
	public static final int BPARTNER_TYPE = 2;
	/**
	 * BatchInit.getSiteType returns this for any unmatched name, and getGdbmFile's default case
	 * falls through to it; getSiteName maps only 3, 4 and 5 to names and returns "AllSite" for
	 * others such as 10.
	 */
	public static final int ESUPPORT_TYPE = 3;
	public static final int INFOTIPS_TYPE = 4;
	public static final int IPARTNER_TYPE = 5;
	public static final int ESUPPORT_PROFILE_TYPE = 9;
	public static final int ALL_SITE_TYPE = 10;
	/**
	 * Passed as an appNameKey, "DocGen" makes BatchInit look up "DocGen.AppName" and
	 * "DocGen.maxsleep".
	 */
	public static final String NavgenNameKey = "NavGen";
	public static final String DocgenNameKey = "DocGen";
	public static final String DocgenPubNowNameKey = "DocGenPubNow";

    /** File entry for Gdbm. */	
	public static final String GDBM_FILE_NAME = "db";
	
    /** Log levels. */
    public static final int DEBUG = 2001;
    /**
     * BatchInit.getLogLevel maps "D", "I" and "W" to 2001 to 2003 and returns DEBUG otherwise, so
     * it never yields ERROR or FATAL.
     */
    public static final int INFORMATIONAL = 2002;
    public static final int WARNING = 2003;
	public static final int ERROR = 2004;
	public static final int FATAL = 2005;
	   
	public static final String FULL_UPDATE_TIMESTAMP = "1980-01-01-00.00.00.000000";
	public static final String HTML_FTP_LIST = ".ftp.list";
	public static final String HTML_DELETE_LIST = ".delete.list";
	public static final String XML_FTP_LIST = ".ftp.xmllist";
	public static final String XML_DELETE_LIST = ".delete.xmllist";
	
    /* Error codes and severity for BatchException */
    public static final int DEF_NON_SEVER        = 0;
    /**
     * The severities 0 to 2 and the error codes 3 to 18 are all distinct.
     */
    public static final int SEV1                 = 1;
    public static final int SEV2                 = 2;
    public static final int BATCH_EXCEPTION          = 3;

    /* Error code for docgen */   
    public static final int WRITE_GDBM               = 4;
    public static final int LOAD_PLUGIN              = 5;
    public static final int OUTPUT_DOC               = 6;
    public static final int XMLTEMP_NOTFOUND         = 7;
    public static final int UNABLE_READ_PROP         = 8;
    public static final int UNABLE_CONNECT_QUEST     = 9;
    public static final int UNABLE_START_BATCH      = 10;
    
    /* Error code for Mathkit */
    public static final int MK_INPUT_NOTFOUND         = 11;
    public static final int CANNOT_READ_MK_INPUT      = 12;
    public static final int UNABLE_PARSE_MK_INPUT     = 13;
    public static final int UNABLE_WRITE_QUEST        = 14;
    public static final int UNABLE_UPDATE_TIMESTAMP   = 15;
    public static final int UNABLE_STOP_BATCH         = 16;
    
    /* Error code from Navgen */
    public static final int UNABLE_RETRIEVE_OPICM          = 17;
    public static final int UNABLE_SEND_MAIL               = 18;

}
