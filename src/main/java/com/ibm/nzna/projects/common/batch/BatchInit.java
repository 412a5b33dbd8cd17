package com.ibm.nzna.projects.common.batch;

import com.ibm.nzna.projects.common.batch.util.BatchUtil;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.util.FileUtil;
import com.ibm.nzna.shared.util.ResourceLoader;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides batch configurations.
 */
public class BatchInit {

    /** The log system. */
    public static BatchLogSystem logSystem = null;
    
    /** The t constants. */
    public static com.ibm.nzna.projects.common.quest.Constants tConstants = new com.ibm.nzna.projects.common.quest.Constants();
    
    /**
     * These three counters are static and shared by the whole process. Nothing in this class reads
     * or updates them.
     */
    public static long batchFatal = 0;
    
    public static long batchError = 0;
    
    public static long batchWarning = 0;
    
    /**
     * Returns null when the plugins key is absent, so callers must check the result.
     */
    public static String getPlugins() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("plugins");      
    }    
    
    /**
     * Gets the db name.
     *
     * @return the db name
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDbName() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("database.dbname");      
    }    

    /**
     * Gets the db server name.
     *
     * @return the db server name
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDbServerName() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("database.server");      
    }        
    
    /**
     * Gets the db port.
     *
     * @return the db port
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDbPort() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("database.port");      
    }   
    
    /**
     * Gets the db user id.
     *
     * @return the db user id
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDbUserId() throws IOException {
        return StandardPropertyLoader.getProperties().getProperty("database.userid");      
    }     

    /**
     * Gets the db user password.
     *
     * @return the db user password
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDbUserPasswd() throws IOException {
        return StandardPropertyLoader.getProperties().getProperty("database.password");      
    }     
    
    /**
     * Checks whether the configured database driver is "app".
     *
     * @return true if the "app" driver is configured
     */
    public static boolean getDb2Driver() {
        try {
            // The literal is on the left, so a missing key gives false instead of throwing. The
            // match is case-sensitive, so only "app" in lower case counts.
            return "app".equals(StandardPropertyLoader.getProperties().getProperty("database.driver"));
        }
        catch (Exception e) {
            // A failure to load the properties is read as "not the app driver" rather than being
            // reported.
            return false;
        }
    } 
    
    /**
     * How many statements will be added to the batch between database
     * calls.
     * Defaults to 1 (unbatched).
     *
     * @return the batch inserts
     */
    public static final int getBatchInserts() {
        try {
            String num = StandardPropertyLoader.getProperties().getProperty("batchInserts");
            // A missing key reaches parseInt as null and throws NumberFormatException, which gives
            // the default of 1. Values of 0 or below parse and are returned as they are.
            return Integer.parseInt(num);
        }
        catch (Exception e) {
            // Any failure, whether a bad number or a failed load, yields 1.
            return 1;
        }
    }

    /**
     * Debug mode for Navgen/Docgen(additional output).
     *
     * @return boolean debug
     */
    public static final boolean getDebug() {
        try {
            String debug = StandardPropertyLoader.getProperties().getProperty("debug");
            if (debug != null) {
                // Only "Y" or "y" turns debug on. Values such as "yes" or "true" leave it off.
                if (debug.compareToIgnoreCase("Y") == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    /**
     * Gets the log level to use.
     *
     * @return the numeric log level to use
     */
    public static final int getLogLevel() {
        try {
            String loglevel = StandardPropertyLoader.getProperties().getProperty("logLevel");
            if (loglevel != null) {
                if (loglevel.compareToIgnoreCase("D") == 0) {
                    return Constants.DEBUG;
                }
                else if (loglevel.compareToIgnoreCase("I") == 0) {
                    return Constants.INFORMATIONAL;
                }
                else if (loglevel.compareToIgnoreCase("W") == 0) {
                    return Constants.WARNING;
                }
            }
        } catch (Exception e) {
            return Constants.DEBUG;
        }        
        // A missing key, an unknown letter or a load failure all fall back to DEBUG, the most
        // verbose level.
        return Constants.DEBUG;
    }

    /**
     * Returns log file directory to place the generated log of batch in.
     *
     * @return substituted log directory path
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getLogdir() throws IOException {
        String logdir = StandardPropertyLoader.getProperties().getProperty("logdir");
        if (logdir == null) {
            // The default is the current directory followed by the platform separator, for example
            // "./" or ".\".
            logdir = new StringBuffer(".").append(File.separator).toString();
        }
        // Configured paths may be written with "/" and are passed through BatchUtil.substitute
        // with the platform separator.
        return BatchUtil.substitute(logdir, "/", File.separator);
    }
    
    /**
     * Gets the command to initialize the database.
     *
     * @return the command to run to create the database
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getCreateDbCommand() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("createDbCommand");
    }    

    /**
     * Gets the directory to run command from.
     *
     * @return the command dir to run to create the database
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getCommandDir() throws IOException {
    	return StandardPropertyLoader.getProperties().getProperty("commandDir");
    }        
    
    /**
     * This method returns a Vector of the Web Site database names.
     * ESUPPORT|INFOTIPS|IPARTNER|TECHTIPS|BPARTNER|<- example of what it looks like
     */
    public static Vector getWebSiteNames() throws IOException {
    	String sites = StandardPropertyLoader.getProperties().getProperty("websites");
        Vector sitevec = new Vector();
        // A missing or empty value gives an empty Vector.
        if (sites != null && sites.length() > 0) {
        	// StringTokenizer skips empty tokens. A trailing "|" or a doubled "||" therefore adds
        	// no blank name, and the example in the comment yields five names.
        	StringTokenizer st = new StringTokenizer(sites, "|");	        
	        while (st.hasMoreTokens()) {
	        	sitevec.add(st.nextToken());
	        }
        	return sitevec;
        }
    	return sitevec;
    }

    /**
     * This method is used to retrieve the xml template to be used by the
     * doc gen.
     */
    public static String getXmlTemplate(String site) throws IOException {
    	String template_dir = "";
    	InputStream fin = null;
        // Site names are matched case-sensitively. Any name other than INFOTIPS or IPARTNER,
        // including lower-case forms, uses the eSupport template.
        if (site.compareTo("INFOTIPS") == 0){
	    	template_dir = StandardPropertyLoader.getProperties().getProperty("infotips.xmltemplate");
            // The file name is appended straight onto template_dir, so the property must end with
            // a separator. A missing key becomes the prefix "null" through String.valueOf.
            fin = ResourceLoader.instance().getResourceAsStream(new StringBuffer(String.valueOf(template_dir)).append("docgen_template.xml").toString());
            BatchUtil.logit(new StringBuffer("getXmlTemplate for InfoTips, site=").append(site).toString(), Constants.INFORMATIONAL, 0);	        	      	
        } else 
        if (site.compareTo("IPARTNER") == 0){
	    	template_dir = StandardPropertyLoader.getProperties().getProperty("ipartner.xmltemplate");
            // IPartner alone uses the docgen_bp_template.xml file name.
            fin = ResourceLoader.instance().getResourceAsStream(new StringBuffer(String.valueOf(template_dir)).append("docgen_bp_template.xml").toString());
            BatchUtil.logit(new StringBuffer("getXmlTemplate for IPartner, site=").append(site).toString(), Constants.INFORMATIONAL, 0);	        	      	
        } else {
	    	template_dir = StandardPropertyLoader.getProperties().getProperty("esupport.xmltemplate");
            fin = ResourceLoader.instance().getResourceAsStream(new StringBuffer(String.valueOf(template_dir)).append("docgen_template.xml").toString());
            BatchUtil.logit(new StringBuffer("getXmlTemplate for eSupport, site=").append(site).toString(), Constants.INFORMATIONAL, 0);	        	      	
        }
        // The template is read until the end of the stream.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            FileUtil.copyStream(fin, bout);
        } finally {
            fin.close();
        }
        return bout.toString();
    }
    
   /**
    * This method is used to retrieve the location where the generated html
    * documents will go.
    */
    public static String getHtmlDocOutPath(String site) throws IOException {
    	String out_path = "";
        // Anything other than INFOTIPS or IPARTNER, matched case-sensitively, reads the eSupport
        // key.
        if (site.compareTo("INFOTIPS") == 0){
	    	out_path = StandardPropertyLoader.getProperties().getProperty("infotips.html.outpath");
        } else 
            if (site.compareTo("IPARTNER") == 0){
	    	    out_path = StandardPropertyLoader.getProperties().getProperty("ipartner.html.outpath");
            } else {
	    	    out_path = StandardPropertyLoader.getProperties().getProperty("esupport.html.outpath");
            }
        return BatchUtil.substitute(out_path, "/", File.separator);
    }

    /**
     * This method returns the Temporary File Path to store the data temporarily until distribution.
     */
    public static String getTempFilePath() throws IOException {
       	String out_path = StandardPropertyLoader.getProperties().getProperty("tempPath");
        return BatchUtil.substitute(out_path, "/", File.separator);
    }
    
    /**
     * This method is used to retrieve the location where the gdbm file will go.
     */
    public static String getGdbmFileOutPath(String site) throws IOException {
    	String out_path = "";
        // The ESUPPORT branch and the final else read the same key, so every other name ends up
        // with the eSupport gdbm path.
        if (site.compareTo("INFOTIPS") == 0){
	    	out_path = StandardPropertyLoader.getProperties().getProperty("infotips.gdbm.outpath");
        } else 
            if (site.compareTo("IPARTNER") == 0){
	            out_path = StandardPropertyLoader.getProperties().getProperty("ipartner.gdbm.outpath");
            } else 
            if (site.compareTo("ESUPPORT") == 0) {
	    	    out_path = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");	        	
            } else {
            	out_path = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");
            }
        return BatchUtil.substitute(out_path, "/", File.separator);
    }
    
    /**
     * This method is used to retrieve the location where the gdbm
     * file is located, and return it.
     *
     * @param site the site type, such as Constants.TECHTIPS_TYPE, Constants.BPARTNER_TYPE,
     *      Constants.INFOTIPS_TYPE or Constants.IPARTNER_TYPE; anything else means ESUPPORT.
     * @return String The gdbm file path.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getGdbmFile(int site) throws IOException {
    	String out_path = "";
        switch (site) {
            // The switch is on numeric site types, unlike the string-based methods. TECHTIPS and
            // BPARTNER have their own keys here only.
            case Constants.TECHTIPS_TYPE :
            	out_path = StandardPropertyLoader.getProperties().getProperty("techtips.gdbm.outpath");
            	break;
            case Constants.BPARTNER_TYPE :
            	out_path = StandardPropertyLoader.getProperties().getProperty("bpartner.gdbm.outpath");
                break;
            case Constants.INFOTIPS_TYPE :
            	out_path = StandardPropertyLoader.getProperties().getProperty("infotips.gdbm.outpath");
                break;
            case Constants.IPARTNER_TYPE :
            	out_path = StandardPropertyLoader.getProperties().getProperty("ipartner.gdbm.outpath");
                break;
            // The default label has no break and falls into the ESUPPORT_TYPE case.
            // ESUPPORT_PROFILE_TYPE, ALL_SITE_TYPE and any unknown value therefore all use
            // esupport.gdbm.outpath.
            default:
            case Constants.ESUPPORT_TYPE :
            	out_path = StandardPropertyLoader.getProperties().getProperty("esupport.gdbm.outpath");
        }
        return BatchUtil.substitute(out_path, "/", File.separator);
    }
    
    /**
     * This method is used to retrieve the gdbm file name used during construction.
     */    
    public static String getGdbmFileName() throws IOException {
    	// This default repeats the literal "db" rather than referring to Constants.GDBM_FILE_NAME.
    	// The two must be kept in step by hand.
    	String name = StandardPropertyLoader.getProperties().getProperty("gdbmFile");
    	if (name == null) {
    	    name = "db";	
    	}
    	return name;
    }

    /**
     * This method is used to retrieve the location where the xml file will go.
     */
    public static String getXmlDocOutPath(String site) throws IOException {
    	String out_path = "";
        if (site.compareTo("INFOTIPS") == 0){
	    	out_path = StandardPropertyLoader.getProperties().getProperty("infotips.xml.outpath");
        } else 
            if (site.compareTo("IPARTNER") == 0){
	            out_path = StandardPropertyLoader.getProperties().getProperty("ipartner.xml.outpath");
            } else {
            	out_path = StandardPropertyLoader.getProperties().getProperty("esupport.xml.outpath");
            }
        return BatchUtil.substitute(out_path, "/", File.separator);
    }
    
    /**
     * This method is used to retrieve host to which we will FTP the report.
     */
    public static String getFtpHost(String site) throws IOException {
    	// A null site or a failed property load returns "" here, while a missing key returns null.
    	// Callers should treat both as "no host".
    	try {
	        if (site.compareTo("INFOTIPS") == 0){
		    	return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.host");
	        } else 
	            if (site.compareTo("IPARTNER") == 0){
		        	return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.host");
	            } else {
	        		return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.host");
	            }
    	} catch (Exception ex) {
    		return "";
    	}
    }
    
    /**
     * This method is used to retrieve staging host to which we will FTP the report.
     */
    public static String getStgFtpHost(String site) throws IOException {
    	// Uses the same rules as getFtpHost, but reads the *staging.ftp.host keys.
    	try {
	        if (site.compareTo("INFOTIPS") == 0){
		    	return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.host");
	        } else 
	            if (site.compareTo("IPARTNER") == 0){
		        	return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.host");
	            } else {
	        		return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.host");
	            }
    	} catch (Exception ex) {
    		return "";
    	}
    }
    
    /**
     * This method is used to retrieve host to which we will FTP the report.
     */
    public static String getXmlFtpHost(String site) throws IOException {
    	// XML reports go to the same host as the HTML reports. Only the directory differs, as set
    	// by getXmlFtpHostDir.
    	return getFtpHost(site);
    }
    
    /**
     * This method is used to retrieve the directory we will FTP the report
     * in on the host.
     */
    public static String getFtpHostDir(String site) throws IOException {
        // Unlike getFtpHost, this method has no catch. Load failures propagate as IOException, and
        // a null site propagates as NullPointerException.
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.hostdir");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.hostdir");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.hostdir");
            }
    }

    /**
     * This method is used to retrieve the directory we will FTP the report
     * in on the staging host.
     */
    public static String getStgFtpHostDir(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.hostdir");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.hostdir");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.hostdir");
            }
    }
    
   /**
    * This method retrieves Staging htm files directory
    */
    public static String getStgHtmlDir(String site) throws IOException {
        // Reads the same keys as getStgFtpHostDir, so both methods always return the same value.
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.hostdir");
        }
        else if (site.compareTo("IPARTNER") == 0) {
        	return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.hostdir");
        }
        else {
            return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.hostdir");
        }
    }
    
    /**
     * This method is used to retrieve the directory we will FTP the xml
     * report in on the host.
     */
    public static String getXmlFtpHostDir(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.xmlhostdir");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.xmlhostdir");
            } else {
		        return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.xmlhostdir");
            }
    }

    /**
     * This method is used to retrieve the FTP userid.
     */
    public static String getFtpUserId(String site) throws IOException {
        // All FTP credential getters use the same site mapping: INFOTIPS, IPARTNER, or eSupport
        // for anything else.
        if (site.compareTo("INFOTIPS") == 0){
		    return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.userid");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.userid");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.userid");
            }
    }

    /**
     * This method is used to retrieve the staging FTP userid.
     */
    public static String getStgFtpUserId(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
		    return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.userid");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.userid");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.userid");
            }
    }
    
    /**
     * This method is used to retrieve the FTP password.
     */
    public static String getFtpPassword(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
		    return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.password");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.password");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.password");
            }
    }

    /**
     * This method is used to retrieve the staging FTP password.
     */
    public static String getStgFtpPassword(String site) throws IOException {
        // Staging credentials come from separate *staging keys, so they can differ from the
        // production host's.
        if (site.compareTo("INFOTIPS") == 0){
		    return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.password");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.password");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.password");
            }
    }
    
    /**
     * This method gets the directory on the external host where the images get ftped to.
     */
    public static String getHostImageDir(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotips.ftp.imagedir");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartner.ftp.imagedir");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupport.ftp.imagedir");
            }
    }

    /**
     * This method gets the directory on the Staging host where the images get ftped to.
     */
    public static String getStgImageDir(String site) throws IOException {
        if (site.compareTo("INFOTIPS") == 0){
	    	return StandardPropertyLoader.getProperties().getProperty("infotipsstaging.ftp.imagedir");
        } else 
            if (site.compareTo("IPARTNER") == 0){
        	    return StandardPropertyLoader.getProperties().getProperty("ipartnerstaging.ftp.imagedir");
            } else {
                return StandardPropertyLoader.getProperties().getProperty("esupportstaging.ftp.imagedir");
            }    	
    }

    /**
     * This method gets the directory on the local host where the images are picked up from.
     * This is read from the quest Constants and not the property file.
     */
    public static String getLocalImageDir(String site) throws IOException {
    	// The lookup key is the prefix plus the site as given, for example "INFOTIPS" becomes
    	// "IMAGELOC_INFOTIPS". The case is not normalised here.
    	return com.ibm.nzna.projects.common.quest.Constants.getStrConst(new StringBuffer(Constants.IMAGELOC_PREFIX).append(site).toString());
    }
    
    /**
     * This method will return the sitetype based on the sitename
     * If nothing matches, it defaults to ESUPPORT.
     * @param sitename (ESUPPORT, INFOTIPS, IPARTNER)
     * @return int The site type such as Constants.INFOTIPS_TYPE.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static int getSiteType(String sitename) throws IOException {
    	// This match ignores case, unlike the per-site property getters. "infotips" maps to
    	// INFOTIPS_TYPE here, yet getFtpHost("infotips") reads the eSupport keys. A null sitename
    	// throws.
    	if (Constants.WEB_SITE_ESUPPORT.compareToIgnoreCase(sitename) == 0) {
    		return Constants.ESUPPORT_TYPE;
    	}
    	if (Constants.WEB_SITE_INFOTIPS.compareToIgnoreCase(sitename) == 0) {
    		return Constants.INFOTIPS_TYPE;
    	}
    	if (Constants.WEB_SITE_IPARTNER.compareToIgnoreCase(sitename) == 0) {
    		return Constants.IPARTNER_TYPE;
    	}
        // default to ESUPPORT 
        return Constants.ESUPPORT_TYPE;
    }

    /**
     * This method will return the sitename based on the sitetype
     * If nothing matches, it returns "AllSite".
     *
     * @param sitetype (ESUPPORT_TYPE, INFOTIPS_TYPE, IPARTNER_TYPE)
     * @return String The site name such as Constants.WEB_SITE_INFOTIPS.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getSiteName(int sitetype) throws IOException {
        // Only three types have names. TECHTIPS, BPARTNER, ESUPPORT_PROFILE and ALL_SITE types all
        // return "AllSite", so a round trip through getSiteType does not restore them.
        switch (sitetype) {
            case Constants.ESUPPORT_TYPE :
            	return Constants.WEB_SITE_ESUPPORT;
        	case Constants.INFOTIPS_TYPE :
            	return Constants.WEB_SITE_INFOTIPS;
        	case Constants.IPARTNER_TYPE :
            	return Constants.WEB_SITE_IPARTNER;
        	default:
            	return "AllSite";	            
        }
    }

    /**
     * Checks whether this is scheduled for a full document update.
     *
     * @return the docgen full update
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDocgenFullUpdate() throws IOException {
        // The raw property text is returned unparsed. Only an absent key is replaced with "false".
        String full = StandardPropertyLoader.getProperties().getProperty("fullUpdate");
        if (full == null) {
            return "false";
        }
        return full;
    }

    /**
     * Publish the document now (or in pipeline).
     *
     * @return the docgen publish now
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getDocgenPublishNow() throws IOException {
        // As with fullUpdate, the text is returned as configured, and the default "false" applies
        // only when the key is absent.
        String pubNow = StandardPropertyLoader.getProperties().getProperty("publishNow");
        if (pubNow == null) {
            return "false";
        }
        return pubNow;
    }
    
    /**
     * Return language index to use when creating DocumentDCO for Docgen/eSupport.
     *
     * @return int language index to use, english only 1
     */
    public static int getLangInd() {
    	return 1;
    }

    /**
     * This method returns the property (key.AppName) for the given key.
     * If it is not set, the key itself is returned.
     *
     * @param appNameKey the application key
     * @return String with property for the key in the properties file
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getAppName(String appNameKey) throws IOException {
        // The key is the application key plus ".AppName". For example, "DocGen" becomes
        // "DocGen.AppName", and a null key looks up "null.AppName".
        String appName = StandardPropertyLoader.getProperties().getProperty(new StringBuffer(String.valueOf(appNameKey)).append(".AppName").toString());
        if (appName == null) {
        	appName = appNameKey;
        	// The warning is logged on every call where the property is missing.
        	BatchUtil.logit("Property appName not found, using appNameKey", Constants.WARNING, 0);
        }
        return appName;
    }

    /**
     * This method returns the maximum sleep time property (key.maxsleep).
     * Defaults to 3600000 if it is missing or not a number.
     *
     * @param appNameKey the application key
     * @return long value the key appNameKey's maxsleep value
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static long getAppMaxSleepTime(String appNameKey) throws IOException {
        // The key is the application key plus ".maxsleep". For example, "NavGen" becomes
        // "NavGen.maxsleep".
        String max = StandardPropertyLoader.getProperties().getProperty(new StringBuffer(String.valueOf(appNameKey)).append(".maxsleep").toString());
        long sleep_max = 3600000L;
        try {
        	// A missing key reaches parseLong as null and throws NumberFormatException, so it
        	// falls back to 3600000 like a non-numeric value. Negative numbers are accepted.
        	sleep_max = Long.parseLong(max);
        } catch (NumberFormatException nbe) {
        	sleep_max = 3600000L;
        }
        return sleep_max;
    }

    /**
     * This method returns how often to record job status.
     *
     * @param appNameKey the application key
     * @return number of minutes, 0 if unlimited
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static int getAppRunTimeRec(String appNameKey) throws IOException {
        // always zero
    	return 0;
    }        
    
    /**
     * 
     * @return the Additional Doc Indicators that can be added.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getAdditionalDocInd() throws IOException {
        // Returns the raw value, which is null when docgen.docind is not set.
        return StandardPropertyLoader.getProperties().getProperty("docgen.docind");
    }
    
    /**
     * 
     * @return the Additional doc ids that can be added.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static String getAdditionalLnDocid() throws IOException {
        // Returns the raw value, which is null when docgen.lndocid is not set.
        return StandardPropertyLoader.getProperties().getProperty("docgen.lndocid");
    }
}
