/*
 * Builds a pipe-delimited list of published documents from a database and uploads it by FTP. main
 * reads optional settings, connects, then runs readInfo, readCountryInfo, writeFile and
 * publishFile in that order, each later step running only if the earlier ones returned true. The
 * two readers share the static docs table, keyed by document index, and merge their query rows
 * into one SmallDoc per document. writeFile turns that table into one line per document, and
 * publishFile copies the file to the configured FTP directory.
 */
package com.ibm.nzna.projects.scrape;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.ftp.FTPFile;
import com.ibm.nzna.shared.ftp.FTPManager;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.StandardPropertyLoader;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class Scrape {

  static Properties properties = new Properties();
  static String outFile = "scrappy.txt";
  static String logFile = "scrape.out";
  static String ftpSite = "";
  static String ftpDir = "";
  /**
   * Maps the DOCIND value, as a decimal string, to its SmallDoc; readInfo and readCountryInfo fill
   * it and writeFile reads it.
   */
  static Hashtable docs = new Hashtable();


/** 
 * Main entry point to the software.
 * @param args database name, database server and port number
 * 
 */
public static void main(String[] args) {
	boolean defProp = false;
    long startTime = System.currentTimeMillis();
    long endTime = 0;
    long elapsedTime = 0;

    // All three arguments are passed straight to connectToDatabase, so fewer than three ends the
    // run before any setting or connection is made.
    if ((args == null) || (args.length < 3)) {
		System.out.println("Usage: java com.ibm.nzna.projects.scrape.Scrape <databaseName> <databaseServer> <portNumber>");
		System.exit(-1);
    }

	try {
		// A null result and an exception both set defProp, so either case falls back to the fixed
		// values below.
		Properties properties = StandardPropertyLoader.load("scrape.properties");
		if (properties != null) {
			outFile = properties.getProperty("outFile", "scrappy.txt");
			ftpSite = properties.getProperty("publishFTPSite", "ftp1.publish.example");
			ftpDir = properties.getProperty("publishFTPDir", "/home/ftp/pub/pccbbs/incoming/scrappy");
			logFile = properties.getProperty("outputLog",
					"/home/appuser/logs/scrape.out");
		} else {
			defProp = true;
		}
	} catch (Exception ex) {
		LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot load scrape.property");
		LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
		defProp = true;
	}

    // The log opens at logFile, which keeps its field default unless the properties loaded.
    new LogSystem(1, logFile);

	// The default FTP site and directory here differ from the getProperty fallbacks above, which
	// apply only when the file loads but lacks a key.
	if(defProp) {
		LogSystem.log(LogSystem.LOG_ALWAYS, "Loading Default Properties");	
		outFile = "scrappy.txt";
		ftpSite = "ftp2.publish.example";
		ftpDir = "/pub/pccbbs/etsosurvey/scrappy";
	}
    // The && chain short-circuits: a failed readInfo skips the country pass, and no file is
    // written or published unless both reads succeed.
    if (connectToDatabase(args[0], args[1], args[2])) {
		if ((readInfo() && readCountryInfo()) && (writeFile()))
      		publishFile();

      DatabaseSystem.shutdown();
	}
    LogSystem.beginLogSection(LogSystem.LOG_ALWAYS, "Batch Run Stats");
    endTime = System.currentTimeMillis();
    elapsedTime = endTime - startTime;

    LogSystem.log(LogSystem.LOG_ALWAYS, "Total Run Time:" + elapsedTime + "(ms)");
    // The exit code is 0 whether or not the stages succeeded; only the usage check exits with -1.
    System.exit(0);

  }


/** 
 * Connect to the database.
 */
private static final boolean connectToDatabase(String dbName, String server, String port) {
    boolean status = false;
    try {

      // Connection id 1 created here is the one the SQLMethod objects in both readers ask for.
      new DatabaseSystem(true, 
			 LogSystem.getInstance(), 
			 false);
	
      status = DatabaseSystem.createConnection(1,
                                          dbName, 
                                          server, 
                                          port, 
                                          "DB_USER", 
                                          "DB_PASSWORD");
      LogSystem.log(LogSystem.LOG_ALWAYS, "Connected to database " + dbName + " on Server " + server);
    }
    catch(Exception e) {
      LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
      status = false;
    }
    
    return status;
  }

  private static final boolean readInfo() {
	// readInfo collects documents with their class, brand and geographies; the join yields one row
	// per document, brand and geography pairing, so the same DOCIND can appear many times.
	SQLMethod method = new SQLMethod(1, "readInfo", 5);
	Statement stmt = null;
	ResultSet rs = null;
	boolean status = false;
	SmallDoc tmp = null;
    try {
        // build SQL statment
        stmt = method.createStatement();


		String sql =
        "SELECT DOC.DOCIND, DOC.LNDOCID, " +
        "       DOC.TITLE, " +
		"       TYPECLASS.DESCRIPT, " +
		"       TYPEGEO.DESCRIPT, TYPEBRAND.DESCRIPT, DOC.WEBABLE " +
		"FROM TIGRIS.DOCUMENTS       DOC," +
        "     TIGRIS.DOCBRAND        DOCBRAND, " +
        "     TIGRIS.DOCGEO          DOCGEO, " +
        "     TIGRIS.TYPEGEOGRAPHY   TYPEGEO," +
        "     TIGRIS.TYPEBRAND       TYPEBRAND, " +
        "     TIGRIS.TYPEDOCCLASS    TYPECLASS, " +
        "     TIGRIS.BRANDS          BRANDS " + 
		"WHERE DOCBRAND.DOCIND            = DOC.DOCIND AND " +
		"      BRANDS.BRANDGROUPIND       = DOCBRAND.BRANDGROUPIND AND " +
		"      TYPEBRAND.BRANDIND         = BRANDS.BRANDIND AND " +
		"      DOCGEO.DOCIND              = DOC.DOCIND AND " +
		"      TYPEGEO.GEOIND             = DOCGEO.GEOIND AND " +
		"      TYPECLASS.DOCCLASSIND      = DOC.DOCCLASSIND AND " +
		"      DOC.LNDOCID IS NOT NULL AND " +
		"      DOC.PUBLISH                = 'Y' FOR FETCH ONLY";

		rs = stmt.executeQuery(sql);

		tmp = null;

		// The first row for a DOCIND fixes title, class, brand and webable; later rows only add
		// geographies. Example: rows for doc 7 with geographies AP then EMEA give "AP;EMEA".
		while (rs.next()) {
			tmp = (SmallDoc)docs.get(""+rs.getInt(1));
			if(tmp != null) {
				// document already read: only add further geographies
				if(tmp.geography.indexOf(rs.getString(5).trim()) == -1) {		
					tmp.geography += ";"+rs.getString(5).trim();
				}
			} else {
				tmp = new SmallDoc();
				tmp.lnDocId = rs.getString(2).trim();
				tmp.title = rs.getString(3).trim();
				tmp.classification = rs.getString(4).trim();
				tmp.geography = rs.getString(5).trim();
				tmp.brand = rs.getString(6).trim();  
				tmp.webable = rs.getString(7).trim();				
				docs.put(""+rs.getInt(1), tmp);
			}
				tmp = null;
		}

		rs.close();
		// Status turns true only after every row is read; any failure rolls back and returns
		// false, and close runs on both paths.
		status = true;
    }
    catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, e,false);
		method.rollBack();
    }

    method.close();
    return status;

  }

  private static final boolean readCountryInfo() {
	// readCountryInfo adds countries by mapping each document's countries to their geographies; a
	// document with no geography row in readInfo is first created here.
	SQLMethod method = new SQLMethod(1, "readCountryInfo", 5);
	Statement stmt = null;
	ResultSet rs = null;
	boolean status = false;
	SmallDoc tmp = null;
    try {
        // build SQL statment
        stmt = method.createStatement();

LogSystem.log(LogSystem.LOG_ALWAYS,"Entering Phase 2");

        String sql ="SELECT DOCCOUNTRY.DOCIND,  TYPECOUNTRYCODE.DESCRIPT, TYPEGEO.DESCRIPT,  " +
		  	"       DOCUMENTS.TITLE,    DOCUMENTS.LNDOCID,        TYPEDOCCLASS.DESCRIPT, " +
		  	"       TYPEBRAND.DESCRIPT, DOCUMENTS.WEBABLE " +
		  	"FROM TIGRIS.DOCCOUNTRY      DOCCOUNTRY, " +
		  	"     TIGRIS.TYPECOUNTRYCODE TYPECOUNTRYCODE, " +
		  	"     TIGRIS.TYPEGEOGRAPHY   TYPEGEO, " +
		  	"     TIGRIS.GEOCOUNTRY      GEOCOUNTRY, " +
		  	"     TIGRIS.DOCUMENTS       DOCUMENTS, " +
		  	"     TIGRIS.TYPEDOCCLASS    TYPEDOCCLASS, " +
		  	"     TIGRIS.TYPEBRAND       TYPEBRAND, " +
		  	"     TIGRIS.DOCBRAND        DOCBRAND, " +
		  	"     TIGRIS.BRANDS          BRANDS " +
		  	"WHERE DOCCOUNTRY.COUNTRYCODEIND      = GEOCOUNTRY.COUNTRYCODEIND AND " +
		  	"      TYPEGEO.GEOIND                 = GEOCOUNTRY.GEOIND AND " +
		  	"      TYPECOUNTRYCODE.COUNTRYCODEIND = DOCCOUNTRY.COUNTRYCODEIND AND " +
		  	"      DOCUMENTS.DOCIND               = DOCCOUNTRY.DOCIND AND " +
		  	"      DOCUMENTS.PUBLISH              = 'Y' AND " +
		  	"      TYPEDOCCLASS.DOCCLASSIND       = DOCUMENTS.DOCCLASSIND AND " +
		  	"      DOCBRAND.DOCIND                = DOCCOUNTRY.DOCIND AND " +
		  	"      BRANDS.BRANDGROUPIND           = DOCBRAND.BRANDGROUPIND AND " +
		  	"      DOCUMENTS.LNDOCID              IS NOT NULL AND " +
		  	"      TYPEBRAND.BRANDIND             = BRANDS.BRANDIND FOR FETCH ONLY";

		rs = stmt.executeQuery(sql);

		tmp = null;

  		while (rs.next()) {
				tmp = (SmallDoc)docs.get(""+rs.getInt(1));
				if(tmp != null) {
					// document already read: merge in geographies and countries
					if(tmp.geography.indexOf(rs.getString(3).trim()) == -1) {		
						tmp.geography += ";"+rs.getString(3).trim();
					}
					if(tmp.country.indexOf(rs.getString(2).trim()) == -1) {		
						// country starts empty from SmallDoc or readInfo, so the first value gets
						// no separator. Example: "" plus US gives "US", then CA gives "US;CA".
						tmp.country += (tmp.country.length() == 0 ? "" : ";")+rs.getString(2).trim();
					}
				} else {
					tmp = new SmallDoc();
			      	tmp.country = rs.getString(2).trim();
					tmp.geography = rs.getString(3).trim();
			    	tmp.title = rs.getString(4).trim();
					tmp.lnDocId = rs.getString(5).trim();
					tmp.classification = rs.getString(6).trim();
		    		tmp.brand = rs.getString(7).trim();
					tmp.webable = rs.getString(8).trim();
					docs.put(""+rs.getInt(1), tmp);
				}
				tmp = null;
		}
		rs.close();
		status = true;
    }
    catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, "Exception while processing Countries.");
		LogSystem.log(LogSystem.LOG_ALWAYS, e,false);
		method.rollBack();
    }

    method.close();
    return status;

  }


  /**
   * writeFile writes lnDocId|title|classification|geography|country|brand|webable, one line per
   * document, in the table's enumeration order, which is unspecified.
   */
  private static final boolean writeFile() {
		File out1 = new File(outFile);
		FileOutputStream os = null;
		SmallDoc tmp = null;
		Enumeration e = null;
		boolean status = true;


		try {
			os = new FileOutputStream(out1);
		} catch (Exception ex) {
			LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot open out file " + outFile + " for writing");
			LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
	  		status = false;
		}

		if (os != null) {
			e = docs.elements();

			while (e.hasMoreElements()) {
				// A failure on one record is logged and sets status false, but the remaining
				// records are still written.
				try {
					tmp = (SmallDoc)e.nextElement();

					if (tmp != null) {
						// keep the title free of the field and record separators
						if(tmp.title.indexOf("|") >= 0) 
							tmp.title = Text.replaceAllStrInStr(tmp.title, "|", " ");
						if(tmp.title.indexOf("\n") >= 0) 
							tmp.title = Text.replaceAllStrInStr(tmp.title, "\n", " ");
						// getBytes uses the platform default charset, so non-ASCII titles are
						// encoded by the running machine.
						os.write((new String(tmp.lnDocId + "|" + 
									tmp.title +"|"+
									tmp.classification + "|" + 
									tmp.geography + "|" +
									tmp.country + "|" +
  								  	tmp.brand + "|" +
  								  	tmp.webable +
  								  	"\n")).getBytes());	
					}
				} catch (Exception ex) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Exception caught writing file");
					LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			  		status = false;
				}
      		}
			try {
				// A failed close returns false even if every record was written.
				os.close();
			} catch (Exception ex) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Cannot close "+ outFile);
				LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
		  		return false;
			}
		}
		return status;
  }

  private static final boolean publishFile() {
    // publishFile uploads outFile to ftpDir under the name Text.stripPath gives for it; the copy
    // runs only if open succeeds, and the session is closed on the normal path and after any
    // exception.
    boolean status = false;
    FTPManager ftp = null;
    FTPFile ftpFile = null;

	LogSystem.beginLogSection(LogSystem.LOG_ALWAYS, "Publishing " + outFile);

    try {
		ftp = new FTPManager(ftpSite, "FTP_USER", "FTP_PASSWORD");
		ftpFile = new FTPFile(new File(outFile));

		ftp.setLogging(LogSystem.getInstance());
		ftpFile.setRemoteFilename(Text.stripPath(outFile));
		ftpFile.setRemoteDirectory(ftpDir);

		if(ftp.open()) {
			ftp.copyToFtp(ftpFile);
		}
		else
			LogSystem.log(LogSystem.LOG_ALWAYS, "Could not FTP outFile:" + outFile);

		LogSystem.log(LogSystem.LOG_ALWAYS, "Disconnecting from FTP Site");
		ftp.close();
    }
    catch(Exception e) {
		LogSystem.log(LogSystem.LOG_ALWAYS, "Exception while publishing File");
		LogSystem.log(LogSystem.LOG_ALWAYS, e,false);
		if (ftp != null) {
			try {
				ftp.close();
			} catch (Exception ex) {
				LogSystem.log(LogSystem.LOG_ALWAYS, ex, false);
			}
		}
    }
    // Closes the log section started at the top, on both the normal and the exception path.
    LogSystem.endLogSection(LogSystem.LOG_ALWAYS);
    return status;
	}

}
