package com.ibm.nzna.projects.OASearchExport;

import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * This script exports any symptom titles from the OA database that need to be exported for
 * Search and Find, writing one file per document class.
 */
public class OASearchExport extends Batch {
	private Properties properties = null;
	private boolean continueProcess = true;
	private boolean shutdownDatabase = false;
	
	public static void main(String arg[]) {
		OASearchExport tb = new OASearchExport();
		// The constructor performs the whole batch, so status 0 is reported even when exports
		// fail. Only a property-file or database-system setup failure exits with -1.
		System.exit(0);
	}

/**
 * [S] Creates the log file for the OASearchExport process 
 */	
	private final void initializeLogFile() {
		BatchLogSystem b = new BatchLogSystem("OASearchExport", this);
	}

/**
 * Start the object execution 
 */	
	public void startBatch() {
		// First, check the property file
		try {
			properties = new Properties();
			FileInputStream propIn = new FileInputStream(new File("OASearchExport.property"));
			try {
				properties.load(propIn);
			} finally {
				propIn.close();
			}
		} catch (Exception e) {
			logError("Cannot load Property file OASearchExport.property");
			logSevereError(e);
			e.printStackTrace();
			System.exit(-1);
		}
		
		// Create the DatabaseSystem
		if (DatabaseSystem.getInstance() == null) {
			try {
				new DatabaseSystem(true, LogSystem.getInstance(), true);
				// Only a DatabaseSystem created here is shut down at the end. An instance that
				// already existed is left running.
				this.shutdownDatabase = true;
			} catch (Exception e) {
				logSevereError(e);
				System.exit(-1);
			}
		}
		// Now let's connect up to the database, then perform the export
		if (DatabaseSystem.createConnection(1,
				properties.getProperty("DATABASENAME", "QUEST"),
				properties.getProperty("DATABASESERVER", "LOCALHOST"),
				"",
				"<DB_USER>",
				"<DB_PASSWORD>")) {

			// Document classes: 1 = confidential, 2 = dealer, 3 = unclassified
			if (continueProcess) exportData("confidential.import", 1);
			// continueProcess is cleared by stopBatch or by an error in exportData, which skips
			// the remaining document classes.
			if (continueProcess) exportData("dealer.import", 2);
			if (continueProcess) exportData("unclassified.import", 3);
		}
		// Let's shutdown the database if it was initialized in here
		if (shutdownDatabase) {
			DatabaseSystem.shutdown();
		}
	}
	
/**
 * Stop the object execution
 */	
	public void stopBatch() {
		this.continueProcess = false;
	}
	
/**
 * [S] Exports the symptom titles of one document class to a file.
 * @param fileName String - The fully qualified path of the file to export
 * @param docClassInd int - The document class to export
 * @return boolean - Always false
 */ 
	private final boolean exportData(String fileName,  int docClassInd) {
		boolean success = false;
		SQLMethod sqlExport = new SQLMethod(1, "exportData ( " + fileName + ", " + docClassInd + " )", 60);
		ResultSet expRs = null;
		FileOutputStream resultsFS = null;
		
		try {						
			Statement stmt = sqlExport.createStatement();

			// The file is created or truncated before the statement check, so a failed class still
			// leaves an empty or partial file.
			resultsFS = new FileOutputStream(new File(fileName));

			if (stmt != null) {
				String str 		= "";
				// Sequence numbers restart at 2000 for every document class file: the first line
				// gets 2000, the second 2001.
				int inSequence	= 2000;
				int geo = 0;
				
				// Get the symptom titles of this document class that are ready for export
				expRs = stmt.executeQuery(
						"SELECT DISTINCT A.SYMPTOMIND, C.GEOIND, A.TITLE, A.KEYWORDS, C.COUNTRYCODEIND, D.BRANDIND "+
						"FROM OA.SYMPTOMTITLE      A, "+
						"     OA.SYMPTOMTITLECNTRY B, "+
						"     TIGRIS.GEOCOUNTRY    C, "+
						"     OA.SYMPTOM           D  "+
						"WHERE A.SYMPTOMIND      = D.SYMPTOMIND AND "+
						"      A.STATUSIND       = " + 14 + " AND "+
						"      D.ARCHIVED        = 'N' AND "+
						"      A.SYMPTOMTITLEIND = B.SYMPTOMTITLEIND AND "+
						"      B.COUNTRYIND      = C.COUNTRYCODEIND AND "+
						"      A.DOCCLASSIND     = " + docClassInd + "        "+
						"FOR FETCH ONLY");
					
				while (continueProcess && (expRs.next())) {		
					// Some country codes are mapped to a fixed geo
					if (expRs.getInt(5) == 19) {
						geo = 202;
					} else if (expRs.getInt(5) == 110) {
						geo = 201;
					} else if (expRs.getInt(5) == 124) {
						geo = 6;
					} else {
						geo = expRs.getInt(2);
					}
					// Write a line to the file
					str =  Text.formatStringLength(""+inSequence, 8) + // Formatted sequence
								Text.formatStringLength(""+expRs.getInt(1),8) + // Formatted SymptomIndex
								Text.formatStringLength(""+geo, 8) + // Formatted GeoIndex
								Text.formatStringLength(""+expRs.getInt(6), 8) + // Formatted BrandIndex
								Text.formatStringLength(""+docClassInd, 8) + // Formatted DocClassInd
								(expRs.getString(3) == null ? "" : expRs.getString(3).trim()) + " " + // Title
								(expRs.getString(4) == null ? "" : expRs.getString(4).trim()) + "\n"; // Keywords							
					// Each row becomes one line: five fields formatted to length 8, then the title
					// and keywords separated by a space. getBytes uses the platform default
					// charset. A null title or keywords is written as an empty one.
					resultsFS.write(str.getBytes());
					inSequence++;
				}
				
				expRs.close();		
				// Close the file							
				resultsFS.close();
			} else {
				logError("Cannot create statement object");
				continueProcess = false;	
			}
		} catch (Exception e) {
			// Any exception stops the whole batch, not just this document class.
			sqlExport.rollBack();
			logSevereError(e);
			continueProcess = false;
		} finally {
			try { if (expRs != null) expRs.close(); } catch (Exception ex) { }
			try { if (resultsFS != null) resultsFS.close(); } catch (Exception ex) { }
		}
		sqlExport.close();

		// success is never set true. startBatch ignores the result and checks continueProcess
		// instead.
		return success;
	}

/**
 * [S] OASearchExport Constructor. This constructor will create the LogObject and start the processing of
 * the batch program
 */	
	public OASearchExport() {
		super();
		initializeLogFile();
		startBatch();
	}
}
