/*
 * Writes date-bounded reports of documents or products from the database to a file, either as an
 * HTML table or as quote-wrapped comma-separated lines. Each public export method builds its
 * column headers, opens the file with a title block and header row, and runs one query. It then
 * groups consecutive rows that share a document or product index into one record, writes each
 * finished record as a row, and closes the file through endOutFile. The date range from
 * setDate/setToDate and the optional user from setDBUser are embedded in every query, so they must
 * be set before an export runs. The write helpers share outputStream, headers, oddLine and
 * rowsExported.
 */
package com.ibm.nzna.projects.qit.admin.stats;

import com.ibm.nzna.projects.common.quest.type.TypeCategory;
import com.ibm.nzna.projects.common.quest.type.TypeCategoryRec;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.DateSystem;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.gui.AppDefaultWin;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Exports document and product statistics to an HTML or comma separated file.
 */
public class StatsExport implements AppConst {

/* ===========================================================================
   Declarations
   =========================================================================== */
 
	public static final int OUTPUT_HTML		= 1;
	/**
	 * Selects the output format for every switch below; a value other than these two matches no
	 * case, so the file gets no title, no cells and no line ends.
	 */
	public static final int OUTPUT_COMMA 	= 2;

	private Vector		documents 		= new Vector(1000,1);
	private String		dbUser 			= null;
	/**
	 * Rebuilt by one of the create*Headers methods before each export; beginOutFile writes it as
	 * the first row, so it must be set first.
	 */
	private Vector		headers			= null;
	/**
	 * Shown as the HTML footer total; only the document exports assign it, so product exports
	 * print whatever value is left from an earlier run (zero at first).
	 */
	private int			rowsExported 	= 0;
	/**
	 * Alternates the HTML row shade on every row, the header included, and keeps its value across
	 * exports on the same instance.
	 */
	private boolean		oddLine			= false;
	/**
	 * Opened by beginOutFile and closed by endOutFile; the write helpers assume it is open.
	 */
	private FileOutputStream outputStream = null;

/* ===========================================================================
   Variables
   =========================================================================== */

   private String date		= null;
   /**
    * Exclusive upper bound built by setToDate, spliced into the queries the same way as date.
    */
   private String toDate	= null;
   private String	filename= null;

   /**
    * Replaced by the constructor argument.
    */
   private int		outputType = OUTPUT_COMMA;

/* ===========================================================================
   Core Routines
   =========================================================================== */
	private AppDefaultWin defaultWin = null;
	private StatsPanel 		statsPanel = null;
	

	/**
	 * Constructor
	 * 
	 */
	public StatsExport(AppDefaultWin defaultWin, StatsPanel statsPanel, String filename, int outputType)
	{
		// Only stores settings; the file is not opened until an export method calls beginOutFile.
		this.filename = filename;
		this.outputType = outputType;
		this.defaultWin = defaultWin;
		this.statsPanel = statsPanel;		
	}

	/**
	 * Sets the DB User that you are interested in.  This can be null to indicate that no constraint on user should be added
	 * like SELECT . . .  WHERE a = 12 AND quest.documents.dbUser = ?
	 */	
	public void setDBUser(String dbUser) {
		// An empty user id is treated like null, so the queries get no user clause rather than
		// matching an empty user.
		if (dbUser != null && dbUser.length() == 0) dbUser = null;
		this.dbUser = dbUser;
	}

	/**
	 * Exports the documents whose body was changed within the date range,
	 * and returns the number exported.
	 */		
	public  int exportChangedBodyDocuments() {
	   // rc and count both count distinct documents started, while actualReadCount counts raw
	   // rows; rc is what the caller receives.
	   int 	rc = 0;
	   SQLMethod sqlMethod = null;
	   long     startTime = System.currentTimeMillis();

	   int		count = 0;
	   int 		actualReadCount = 0;
	   int 		updateCount = 0;
   	   StatDocRec currentDocRec = null;
   	   int 		lastDocumentInd = -1;
   	   
	    // Autocommit is turned off and the isolation level set on the shared database system
	    // before the statement is created, so the read runs inside one transaction that the catch
	    // block can roll back.
	    DatabaseSystem.setAutoCommit(false);
      	DatabaseSystem.setTransactionIsolation(1);
		// Connection number 1 is the same one recycleDB2Connection reopens after the export.
		sqlMethod = new SQLMethod(1,
									"StatsExport.exportAllDocuments",
									100);
      	defaultWin.setStatus("Reading Initial Document List ...", false);
      	
      	try {		
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;		

			// Headers must exist before beginOutFile, which writes them as the first row.
			createDocumentHeaders();
			beginOutFile("Changed Documents");

			// Two selects joined by UNION: rows in language 1 join their own DOCIND to the QUEST
			// base and category tables, and rows in any other language join through EXISTINGDOCIND
			// to the TIGRIS tables. Both keep only non-template documents whose comment mentions a
			// body change and whose change time lies strictly between date and toDate. Quotes in
			// the user id are doubled for the SQL literal. Columns are read by position below, so
			// their order must stay fixed. ORDER BY start date, then index, keeps all rows of one
			// document adjacent.
			rs = stmt.executeQuery     (
										"SELECT DISTINCT A.DOCIND,         A.STARTDATE,    A.STOPDATE,       A.LNDOCID,     "
											+ "       A.EXISTINGDOCIND, A.TITLE,        B.OWNER,          A.REQUESTOR,   "
											+ "       B.METRICIND,      B.DOCTYPEIND,   A.WORKIND,        B.DOCCLASSIND, "
											+ "       A.CHANGEDTIME,    A.DBUSER,       B.ACCESS_SUPPORT, B.FLASHDATE,   "
											+ "       B.EMAILABLE,      C.STATUSIND,    E.DESCRIPTION,    E.CATEGORYLEVEL, "
											+ "       E.TYPECATIND,     E.PARENTCATIND, F.DESCRIPT "
										+ "FROM QUEST.DOCUMENTS A, "
											+ "     QUEST.DOCUMENTBASE B, "
											+ "     QUEST.DOCSTATUS C, "
											+ "     QUEST.CATEGORY  D, "
											+ "     PRODUCT.TYPECATEGORY E, " 
											+ "     TIGRIS.TYPELANGUAGE F " 
										+ "WHERE TEMPLATE = 'N' AND "
											+ "      A.DOCIND = B.DOCIND AND "
											+ "      A.LANGUAGEIND = " + 1 + " AND "
											+ "      A.DOCIND = C.DOCIND AND "
											+ "      A.LANGUAGEIND = C.LANGUAGEIND AND "
											+ "      A.CHANGEDTIME > '" + date + "' AND "
											+ "      A.CHANGEDTIME < '" + toDate + "' AND "
											+ "      A.DOCIND = D.DOCIND AND "
										+ "\t\tA.COMMENT LIKE '%BODY HAS BEEN CHANGED%' AND "
											+ "      A.LANGUAGEIND = F.LANGUAGEIND AND "
											+ "      D.TYPECATIND = E.TYPECATIND "
											+ ((dbUser != null) ? "AND A.DBUSER = '" + dbUser.replace("'", "''") + "' " : "")
										+ "UNION "
										+ "SELECT DISTINCT A.DOCIND,         A.STARTDATE,    A.STOPDATE,       A.LNDOCID,     "
											+ "       A.EXISTINGDOCIND, A.TITLE,        B.OWNER,          A.REQUESTOR,   "
											+ "       B.METRICIND,      B.DOCTYPEIND,   A.WORKIND,        B.DOCCLASSIND, "
											+ "       A.CHANGEDTIME,    A.DBUSER,       B.ACCESS_SUPPORT, B.FLASHDATE,   "
											+ "       B.EMAILABLE,      C.STATUSIND,    E.DESCRIPTION,    E.CATEGORYLEVEL, "
											+ "       E.TYPECATIND,     E.PARENTCATIND, F.DESCRIPT "
										+ "FROM QUEST.DOCUMENTS A, "
											+ "     TIGRIS.DOCUMENTBASE B, "
											+ "     QUEST.DOCSTATUS C, "
											+ "     TIGRIS.CATEGORY  D, "
											+ "     PRODUCT.TYPECATEGORY E, " 
											+ "     TIGRIS.TYPELANGUAGE F " 
										+ "WHERE TEMPLATE         = 'N' AND "
											+ "      A.EXISTINGDOCIND = B.DOCIND AND "
											+ "      A.LANGUAGEIND   != " + 1 + " AND "
											+ "      A.DOCIND         = C.DOCIND AND "
											+ "      A.LANGUAGEIND    = C.LANGUAGEIND AND "
											+ "      A.CHANGEDTIME    > '" + date + "' AND "
											+ "      A.CHANGEDTIME    < '" + toDate + "' AND "
											+ "      A.EXISTINGDOCIND = D.DOCIND AND "
										+ "\t\tA.COMMENT     LIKE '%BODY HAS BEEN CHANGED%' AND "
											+ "      A.LANGUAGEIND    = F.LANGUAGEIND AND "
											+ "      D.TYPECATIND     = E.TYPECATIND "
											+ ((dbUser != null) ? "AND A.DBUSER = '" + dbUser.replace("'", "''") + "' " : "")
										+ "ORDER BY 2,1, 23");

			// One row per document category; a new document starts when the index changes
			while (rs.next()) {
				// Each document arrives as several rows, one per category, so a change of index
				// means the previous record is complete and can be written.
				if (rs.getInt(1) != lastDocumentInd) {
		      		if (currentDocRec != null) 
						exportDocument(currentDocRec);
		      		currentDocRec = null;
		      		lastDocumentInd = rs.getInt(1);
	 			}
	 			
	 			if (currentDocRec == null) {
					// Only the first row of a document fills the scalar fields; later rows add
					// category text. A null in any trimmed column here throws outside the inner
					// try and ends the whole export in the catch below.
					currentDocRec = new StatDocRec(rs.getInt(1), rs.getString(2).trim());
					currentDocRec.stopDate = rs.getString(3);
					currentDocRec.notesId		= rs.getString(4);
					currentDocRec.existingDocInd = rs.getInt(5);
					currentDocRec.title		= rs.getString(6).trim();
					currentDocRec.owner		= rs.getString(7).trim();
					currentDocRec.requestor	= rs.getString(8).trim();
					currentDocRec.metricInd	= rs.getInt(9);
					currentDocRec.docTypeInd = rs.getInt(10);
					currentDocRec.workInd	= rs.getInt(11);
					currentDocRec.docClassInd = rs.getInt(12);
					currentDocRec.changedTime = DateSystem.prettyDateFromStamp(rs.getString(13));
					currentDocRec.dbUser	= rs.getString(14).trim();
					currentDocRec.accessSupport = rs.getString(15).trim();
					currentDocRec.hotNewsDate	= rs.getString(16);
					currentDocRec.eMailable		= rs.getString(17);
					// Column 18 holds a status index that the type list turns into display text.
					currentDocRec.status		= TypeList.getInstance().stringFromInd(rs.getInt(18), TypeList.TYPE_STATUS);
					currentDocRec.language		= rs.getString(23).trim();
					
	     			count++;
	       			rc++;
	       			updateCount++;
	       			
			       	// updateCount is reset once it passes 20, so the status bar refreshes on every
			       	// 21st new document rather than on each row.
			       	if (updateCount > 20) {
			       		defaultWin.setStatus("Exporting Documents. (Read " + actualReadCount + " documents). Currently exported " + count + " documents", false);
			       		updateCount = 0;
			       	}
			    } // End if (currentDocRec == null) 


				try {
		 			// Column 20 is the category level and decides which list column 19's
		 			// description joins; family, subcategory, machine, model and partnum rows also
		 			// roll their ancestors up through column 22, the parent index. Levels that
		 			// match no branch add nothing.
		 			if (rs.getString(20).trim().equals("brand")) {
						currentDocRec.brands += rs.getString(19).trim() + "(All); ";
					}
					else 
						if (rs.getString(20).trim().equals("family")) {
							// A family row's parent (column 22) is passed as the brand, so the
							// brand list gains it without the "(All)" suffix.
							currentDocRec.family += rs.getString(19).trim() + "(All); ";
			    			// troll up brands too
			    			addUniqueBrand(currentDocRec, rs.getInt(22));
						}
						else
							if (rs.getString(20).trim().equals("subcategory")) {
								// Here the family handed on is the grandparent: the parent of
								// column 22's category.
								currentDocRec.machines += rs.getString(19).trim() + "(All); ";
			    			// troll up families
			    			addUniqueFamily(currentDocRec, TypeCategory.getDraftCategory(rs.getInt(22)).getParentCatInd());
							}
							else
								if (rs.getString(20).trim().equals("machine")) {
									currentDocRec.machines += rs.getString(19).trim() + "(All); ";
			    			// troll up families
			    			addUniqueFamily(currentDocRec, TypeCategory.getDraftCategory(rs.getInt(22)).getParentCatInd());
								}
								else
									if (rs.getString(20).trim().equals("model")) {
										// The row's parent is treated as the machine;
										// addUniqueMachine then climbs on to the family and brand.
										currentDocRec.models += rs.getString(19).trim() + "; ";
			    			// troll up machines and up and up
										addUniqueMachine(currentDocRec, rs.getInt(22));
									}
									else
										if (rs.getString(20).trim().equals("partnum")) {
											currentDocRec.models += rs.getString(19).trim() + "; ";
			    			//	troll up machines and up and up
											addUniqueMachine(currentDocRec, rs.getInt(22));
										}
										else
											if (rs.getString(20).trim().equals("doccategory")) {
												// Document categories are written as
												// "Parent:Description; ", with the parent category's
												// name looked up from column 22.
												currentDocRec.categories += TypeCategory.getCategory(rs.getInt(22)).toString() + ":" + rs.getString(19).trim() + "; ";
											}
											else
												if (rs.getString(20).trim().equals("os")) {
													currentDocRec.categories += TypeCategory.getCategory(rs.getInt(22)).toString() + ":" + rs.getString(19).trim() + "; ";
												}
				} catch (NullPointerException npe) {
					// missing category data is skipped
				}


		     // Counts every row, including those whose category text was skipped by the catch
		     // above.
		     actualReadCount++;
			}

			// The loop writes a record only when the next index appears, so the last document has
			// to be written here.
			if (currentDocRec != null)
				exportDocument(currentDocRec);

			// Complete read, now just complete export!!!
			rs.close();

			// Set before endOutFile so that the HTML footer shows this run's document count.
			rowsExported = count;
			endOutFile();
		} catch (Exception exception) {
			// Any failure, whether SQL, file or a null column, lands here: counts and the current
			// record are logged, the transaction is rolled back and the partly written file is
			// closed. rc still returns the documents started so far.
			LogSystem.log(LogSystem.LOG_ALWAYS, "Exception Information:");
			LogSystem.log(LogSystem.LOG_ALWAYS, "Actual Read Count:" + actualReadCount + " Exported " + count + " documents");
			
			if (currentDocRec != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Current Doc Rec:" + currentDocRec.notesId + " ("+ currentDocRec.existingDocInd + ")");
			} else {
				LogSystem.log(LogSystem.LOG_ALWAYS, "No Current Doc Rec");
			}
			sqlMethod.rollBack();
			endOutFile();
			exception.printStackTrace();
			GUISystem.printBox("Information","The data requested to be exported is to large.  Please reduce the time frame and run the report again. If you continue to see this message after reducing the time frame to a maximum of 1 month, please open a problem report");
		}
		// Runs on both the success and failure paths.
		sqlMethod.close();

		defaultWin.setStatus(null);
		// The connection is torn down and reopened after every document export, whether or not it
		// succeeded.
		this.recycleDB2Connection();

	   return(rc);
	  
	}
	
	/**
	 * Exports all documents changed within the date range, and returns the
	 * number exported.
	 */		
	public  int exportAllDocuments() {
	   // Same flow, counters and grouping as exportChangedBodyDocuments; only the query and the
	   // title differ.
	   int 		rc = 0;
	   SQLMethod 	sqlMethod = null;
	   long     startTime = System.currentTimeMillis();

	   int		count = 0;
	   int 		actualReadCount = 0;
	   int 		updateCount = 0;
   	   StatDocRec currentDocRec = null;
   	   int 		lastDocumentInd = -1;
   	   
	    DatabaseSystem.setAutoCommit(false);
      	DatabaseSystem.setTransactionIsolation(1);
		sqlMethod = new SQLMethod(1,
									"StatsExport.exportAllDocuments",
									100);
      	defaultWin.setStatus("Reading Initial Document List ...", false);
      	
      	try {		
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;		

			createDocumentHeaders();
			beginOutFile("All Documents");

			
			// Matches the changed-body query except that there is no comment filter, so every
			// non-template document changed in the range is listed.
			rs = stmt.executeQuery     (
										"SELECT DISTINCT A.DOCIND,         A.STARTDATE,    A.STOPDATE,       A.LNDOCID,     "
											+ "       A.EXISTINGDOCIND, A.TITLE,        B.OWNER,          A.REQUESTOR,   "
											+ "       B.METRICIND,      B.DOCTYPEIND,   A.WORKIND,        B.DOCCLASSIND, "
											+ "       A.CHANGEDTIME,    A.DBUSER,       B.ACCESS_SUPPORT, B.FLASHDATE,   "
											+ "       B.EMAILABLE,      C.STATUSIND,    E.DESCRIPTION,    E.CATEGORYLEVEL, "
											+ "       E.TYPECATIND,     E.PARENTCATIND, F.DESCRIPT  "
										+ "FROM QUEST.DOCUMENTS A, "
											+ "     QUEST.DOCUMENTBASE B, "
											+ "     QUEST.DOCSTATUS C, "
											+ "     QUEST.CATEGORY  D, "
											+ "     PRODUCT.TYPECATEGORY E, " 
											+ "     TIGRIS.TYPELANGUAGE F " 
										+ "WHERE A.TEMPLATE    = 'N' AND "
											+ "      A.DOCIND      = B.DOCIND AND "
											+ "      A.LANGUAGEIND = " + 1 + " AND "
											+ "      A.DOCIND      = C.DOCIND AND "
											+ "      A.LANGUAGEIND = C.LANGUAGEIND AND "
											+ "      A.CHANGEDTIME > '" + date + "' AND "
											+ "      A.CHANGEDTIME < '" + toDate + "' AND "
											+ "      A.DOCIND      = D.DOCIND AND "
											+ "      A.LANGUAGEIND = F.LANGUAGEIND AND "
											+ "      D.TYPECATIND  = E.TYPECATIND "
											+ ((dbUser != null) ? "AND A.DBUSER = '" + dbUser.replace("'", "''") + "' " : "")
										+ "UNION "
										+ "SELECT DISTINCT A.DOCIND,         A.STARTDATE,    A.STOPDATE,       A.LNDOCID,     "
											+ "       A.EXISTINGDOCIND, A.TITLE,        B.OWNER,          A.REQUESTOR,   "
											+ "       B.METRICIND,      B.DOCTYPEIND,   A.WORKIND,        B.DOCCLASSIND, "
											+ "       A.CHANGEDTIME,    A.DBUSER,       B.ACCESS_SUPPORT, B.FLASHDATE,   "
											+ "       B.EMAILABLE,      C.STATUSIND,    E.DESCRIPTION,    E.CATEGORYLEVEL, "
											+ "       E.TYPECATIND,     E.PARENTCATIND, F.DESCRIPT  "
										+ "FROM QUEST.DOCUMENTS A, "
											+ "     TIGRIS.DOCUMENTBASE B, "
											+ "     QUEST.DOCSTATUS C, "
											+ "     TIGRIS.CATEGORY  D, "
											+ "     PRODUCT.TYPECATEGORY E, " 
											+ "     TIGRIS.TYPELANGUAGE F " 
										+ "WHERE A.TEMPLATE       = 'N' AND "
											+ "      A.EXISTINGDOCIND = B.DOCIND AND "
											+ "      A.LANGUAGEIND   != " + 1 + " AND "
											+ "      A.DOCIND         = C.DOCIND AND "
											+ "      A.LANGUAGEIND    = C.LANGUAGEIND AND "
											+ "      A.CHANGEDTIME    > '" + date + "' AND "
											+ "      A.CHANGEDTIME    < '" + toDate + "' AND "
											+ "      A.EXISTINGDOCIND = D.DOCIND AND "
											+ "      A.LANGUAGEIND    = F.LANGUAGEIND AND "
											+ "      D.TYPECATIND     = E.TYPECATIND "
											+ ((dbUser != null) ? "AND A.DBUSER = '" + dbUser.replace("'", "''") + "' " : "")
										+ "ORDER BY 2, 1, 23");

			// One row per document category; a new document starts when the index changes
			while (rs.next()) {
				// Rows are grouped by index exactly as in the changed-body export, so the ORDER BY
				// must keep each document's rows together.
				if (rs.getInt(1) != lastDocumentInd) {
		      		if (currentDocRec != null) 
						exportDocument(currentDocRec);
		      		currentDocRec = null;
		      		lastDocumentInd = rs.getInt(1);
	 			}
	 			
	 			if (currentDocRec == null) {
					currentDocRec = new StatDocRec(rs.getInt(1), rs.getString(2).trim());
					currentDocRec.stopDate = rs.getString(3);
					currentDocRec.notesId		= rs.getString(4);
					currentDocRec.existingDocInd = rs.getInt(5);
					currentDocRec.title		= rs.getString(6).trim();
					currentDocRec.owner		= rs.getString(7).trim();
					currentDocRec.requestor	= rs.getString(8).trim();
					currentDocRec.metricInd	= rs.getInt(9);
					currentDocRec.docTypeInd = rs.getInt(10);
					currentDocRec.workInd	= rs.getInt(11);
					currentDocRec.docClassInd = rs.getInt(12);
					currentDocRec.changedTime = DateSystem.prettyDateFromStamp(rs.getString(13));
					currentDocRec.dbUser	= rs.getString(14).trim();
					currentDocRec.accessSupport = rs.getString(15).trim();
					currentDocRec.hotNewsDate	= rs.getString(16);
					currentDocRec.eMailable		= rs.getString(17);
					currentDocRec.status		= TypeList.getInstance().stringFromInd(rs.getInt(18), TypeList.TYPE_STATUS);
					currentDocRec.language		= rs.getString(23).trim();
					
	     			count++;
	       			rc++;
			      	updateCount++;
					if (updateCount > 20) {
			       		defaultWin.setStatus("Exporting Documents. (Read " + actualReadCount + " documents). Currently exported " + count + " documents", false);
			       		updateCount = 0;
			       	}
			    } // End if (currDocRec == null) 
		
				// The same level dispatch and ancestor roll-up as in the changed-body export; a
				// NullPointerException skips only this row's category text.
				try {
		 			if (rs.getString(20).trim().equals("brand")) {
						currentDocRec.brands += rs.getString(19).trim() + "(All); ";
					}
					else 
						if (rs.getString(20).trim().equals("family")) {
							currentDocRec.family += rs.getString(19).trim() + "(All); ";
			    			// troll up brands too
			    			addUniqueBrand(currentDocRec, rs.getInt(22));
						}
						else
							if (rs.getString(20).trim().equals("subcategory")) {
								currentDocRec.machines += rs.getString(19).trim() + "(All); ";
			    			// troll up families
			    			addUniqueFamily(currentDocRec, TypeCategory.getDraftCategory(rs.getInt(22)).getParentCatInd());
							}
							else
								if (rs.getString(20).trim().equals("machine")) {
									currentDocRec.machines += rs.getString(19).trim() + "(All); ";
			    			// troll up families
			    			addUniqueFamily(currentDocRec, TypeCategory.getDraftCategory(rs.getInt(22)).getParentCatInd());
								}
								else
									if (rs.getString(20).trim().equals("model")) {
										currentDocRec.models += rs.getString(19).trim() + "; ";
			    			// troll up machines and up and up
										addUniqueMachine(currentDocRec, rs.getInt(22));
									}
									else
										if (rs.getString(20).trim().equals("partnum")) {
											currentDocRec.models += rs.getString(19).trim() + "; ";
			    			// troll up machines and up and up
											addUniqueMachine(currentDocRec, rs.getInt(22));
										}
										else
											if (rs.getString(20).trim().equals("doccategory")) {
												currentDocRec.categories += TypeCategory.getCategory(rs.getInt(22)).toString() + ":" + rs.getString(19).trim() + "; ";
											}
											else
												if (rs.getString(20).trim().equals("os")) {
													currentDocRec.categories += TypeCategory.getCategory(rs.getInt(22)).toString() + ":" + rs.getString(19).trim() + "; ";
												}
				} catch (NullPointerException npe) {
					// missing category data is skipped
				}

		     // Counts rows rather than documents.
		     actualReadCount++;
			}

			if (currentDocRec != null)
				exportDocument(currentDocRec);

			// Complete read, now just complete export!!!
			rs.close();

			// Assigned before endOutFile so the HTML footer total is correct.
			rowsExported = count;
			endOutFile();
		} catch (Exception exception) {
			// Logs progress and the current record, rolls back, closes whatever was written, and
			// tells the user to narrow the date range.
			LogSystem.log(LogSystem.LOG_ALWAYS, "Exception Information:");
			LogSystem.log(LogSystem.LOG_ALWAYS, "Actual Read Count:" + actualReadCount + " Exported " + count + " documents");
			
			if (currentDocRec != null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Current Doc Rec:" + currentDocRec.notesId + " ("+ currentDocRec.existingDocInd + ")");
			} else {
				LogSystem.log(LogSystem.LOG_ALWAYS, "No Current Doc Rec");
			}
			sqlMethod.rollBack();
			endOutFile();
			exception.printStackTrace();
			GUISystem.printBox("Information","The data requested to be exported is to large.  Please reduce the time frame and run the report again. If you continue to see this message after reducing the time frame to a maximum of 1 month, please open a problem report");
		}
		sqlMethod.close();

		defaultWin.setStatus(null);

		// The connection is recycled here as well, after either path.
		this.recycleDB2Connection();
		return(rc);
	}

/* ===========================================================================
   Write domain routines
   =========================================================================== */

	/**
	 * Opens the output document for writing, and inserts header of given type
	 */
	private FileOutputStream beginOutFile(String title) throws Exception {

		// The title becomes, for example, "All Documents for <user name>" when a user filter is
		// set, and just the title otherwise.
		String exportTypeString = "";

		// Creates the file or replaces an existing one at the stored path.
		outputStream = new FileOutputStream(new File(filename));
		exportTypeString += title;
   		if (this.dbUser != null)  {
   			exportTypeString += " for " + UserSystem.getNameFromUserId(this.dbUser);

   		}
		switch(outputType) {
			// Opens the HTML page and a table but leaves the table unclosed; endOutFile appends
			// the closing tags and the total.
			case OUTPUT_HTML : outputStream.write((new String("<html>\n"
	                                                +"<meta tag=\"Generated by the great Quest\">\n"
	                                                +"<body>\n<font size=2 color=black face=\"Helvetica, Arial\"><font size=3>\n"
                                                	+ "<b>Quest Database Export - "
	                                                + exportTypeString + "</b></font><br>\n"
	                                                + "<font color=\"800080\">Date:</font><font size=2>"
	                                                + DateSystem.getDate(CDate.DATE_DATE) + "</font><br>\n"
													+ "<font color=\"800080\">Export Run By:</font>" + UserSystem.getUserName() + "<br><br>\n"
	                                                + "<br><br>\n"
	                                                + "Results<br><br>\n"
	                                                + "<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n"
	                                                	)).getBytes());
						
						break;
			// The comma format gets three plain text lines before the header row.
			case OUTPUT_COMMA : outputStream.write((new String("Quest Database Export "
	                                                + exportTypeString + "\n"
	                                                + "Date:" + DateSystem.getDate(CDate.DATE_DATE) + "\n"
													+ "Export Run By:" + UserSystem.getUserName() + "\n"
	                                                	)).getBytes());
						break;
		}
		// The header row is written through the same path as data rows, with bold underlined cells
		// in HTML.
		write(headers, true);				

		return(outputStream);
	}


	/**
	 * Writes the given vector as one row in HTML or comma separated form.
	 * If header is true, the cells are written bold and underlined in HTML.
	 */
	private void write(Vector stringVec, boolean header) throws Exception {
		String		curString = null;
		int 		i = 0, size = 0;

		// Only HTML rows need an opening tag; the shade alternates between the two colours with
		// every call.
		switch (outputType) {
			case OUTPUT_HTML : if (oddLine == true) {
	            						oddLine = false;
	            						outputStream.write("   <tr bgcolor=\"#F4F4F4\">\n".getBytes());
	    						}
	    						else {
	            						oddLine = true;
	    							outputStream.write("   <tr bgcolor=\"#FFFFFF\">\n".getBytes());
	    						}
			break; // End Case: Html

		} // End Switch: outputType

		if (stringVec != null) {
			// The loop stops one short of the last element so that the last cell can be written
			// without a trailing comma. An empty vector makes the elementAt call after the loop
			// throw.
			for (i=0, size=stringVec.size()-1; i<size; i++) {
				curString = (String)stringVec.elementAt(i);

				// The last cell skips this step, so a null there is written as the text null.
				if (curString == null) {
					curString = "";			
				}
				
				switch(outputType) {
					case OUTPUT_HTML : if (header == true) {	
						outputStream.write  (new String("      <td><font face=\"Helvetica, Arial\" color=black size=2><b><u>" 
                                                +curString
                                                +"</b></u></font></td>\n"
                                               ).getBytes());
					} else {
						outputStream.write  (new String("      <td><font face=\"Helvetica, Arial\" color=black size=2>" 
                                                +curString
                                                +"</font></td>\n"
                                               ).getBytes());
					}						
		        		break; // End Case: HTML			
		
		
				 	// Commas are removed so that a value cannot split into extra columns, e.g.
				 	// "Smith, J" becomes 'Smith J',.
				 	case OUTPUT_COMMA : if ((curString != null) && (curString.indexOf(",") != -1))
											curString = Text.replaceAllStrInStr(curString, ",","");
										outputStream.write((new String("'" + curString + "'" + ",")
									   	).toString().getBytes());		
		
		        		break; // End Case: Comma
				} // End Switch 	
			}

				// last column, written without a trailing separator
				curString = (String)stringVec.elementAt(i);
				switch(outputType) {
					case OUTPUT_HTML : if (header == true) {
						outputStream.write  (new String("      <td><font face=\"Helvetica, Arial\" color=black size=2><b><u>" 
                                                +curString
                                                +"</b></u></font></td>\n"
                                               ).getBytes());
					} else {
						outputStream.write  (new String("      <td><font face=\"Helvetica, Arial\" color=black size=2>" 
                                                +curString
                                                +"</font></td>\n"
                                               ).getBytes());
					}					
		        		break; // End Case: HTML			
		
				 	// Commas are not stripped from the last cell, and no separator follows it.
				 	case OUTPUT_COMMA : outputStream.write((new String("'" + curString + "'")
									   	).toString().trim().getBytes());
		        		break; // End Case: Comma

				} // End Switch 


		} // End If Curser Vector
	
		// Closes the HTML row or ends the comma line; a null vector still yields an empty row.
		switch(outputType) {
			case OUTPUT_HTML : outputStream.write("   </tr>\n".getBytes()); // End ROW
	            		break;
		    case OUTPUT_COMMA : outputStream.write("\n".getBytes());
		    		break;
	
		}

	}

	/**
	 * Twenty-five column titles in the exact order in which exportDocument adds its values; the
	 * two lists must stay aligned.
	 */
	private void createDocumentHeaders() {
		headers = new Vector(10,1);
		headers.addElement("Classification");
		headers.addElement("Quest Indicator");			
		headers.addElement("Notes Id");
		headers.addElement("Active Indicator");
		headers.addElement("Language");
		headers.addElement("Title");
		headers.addElement("Start Date");
		headers.addElement("Stop Date");
		headers.addElement("Age");
		headers.addElement("Owner");
		headers.addElement("Requestor");
		headers.addElement("Metric");
		headers.addElement("Doc Type");
		headers.addElement("Status");
		headers.addElement("Published User");
		headers.addElement("Access Support Flag");
		headers.addElement("Hot News Date");
		headers.addElement("Work Required");
		headers.addElement("eMailable");
		headers.addElement("Brands");
		headers.addElement("Families");
		headers.addElement("Machines");
		headers.addElement("Models");
		headers.addElement("Categories");
		headers.addElement("Last Update Date");
	}

	/**
	 * Eleven columns matching the order of exportProduct's vector.
	 */
	private void createProductHeaders() {
		headers = new Vector(10,1);
		headers.addElement("Brand");			
		headers.addElement("Family");
		headers.addElement("Sub Category");
		headers.addElement("Machine");
		headers.addElement("Model");
		headers.addElement("Part Number");
		headers.addElement("Product Number");
		headers.addElement("Description");
		headers.addElement("Last Touched By");
		headers.addElement("Last Touched When");
		headers.addElement("Export Type");
	}

	/**
	 * The same eleven columns as createProductHeaders, used by exportActiveProducts.
	 */
	private void createActiveProductHeaders() {
		headers = new Vector(10,1);
		headers.addElement("Brand");			
		headers.addElement("Family");
		headers.addElement("Sub Category");
		headers.addElement("Machine");
		headers.addElement("Model");
		headers.addElement("Part Number");
		headers.addElement("Product Number");
		headers.addElement("Description");
		headers.addElement("Last Touched By");
		headers.addElement("Last Touched When");
		headers.addElement("Export Type");
	}

/* ===========================================================================
   Domain Methods
   =========================================================================== */

	/**
  	 * Retrieves all pieces of the given export document, and wraps them all up within a vector,
  	 * in order for output.
  	 */
	private void exportDocument(StatDocRec docRec) throws Exception {
		// Index fields are turned into display text through the type list, and user ids into
		// names, before the row is written.
		Vector	output = new Vector(10);

		output.addElement(TypeList.getInstance().objectFromInd(docRec.docClassInd, TypeList.TYPE_DOCCLASS).toString());			
   		output.addElement(docRec.docInd+"");
		output.addElement(docRec.notesId);
		output.addElement(docRec.existingDocInd+"");
		output.addElement(docRec.language);
		output.addElement(docRec.title);
		output.addElement(docRec.startDate);
		output.addElement(docRec.stopDate);
		// getDocumentAge trims stopDate on the record, but the vector already holds the untrimmed
		// string added just before.
		output.addElement((getDocumentAge(docRec)));
		output.addElement(UserSystem.getNameFromUserId(docRec.owner));
		output.addElement(UserSystem.getNameFromUserId(docRec.requestor));
		output.addElement((TypeList.getInstance().objectFromInd(docRec.metricInd, TypeList.TYPE_METRIC).toString()));
		output.addElement((TypeList.getInstance().objectFromInd(docRec.docTypeInd, TypeList.TYPE_DOC).toString()));
		output.addElement(docRec.status);
		output.addElement(UserSystem.getNameFromUserId(docRec.dbUser));
		output.addElement(docRec.accessSupport);
		output.addElement(docRec.hotNewsDate);
		output.addElement((TypeList.getInstance().objectFromInd(docRec.workInd, TypeList.TYPE_WORKREQUIRED).toString()));
		output.addElement(docRec.eMailable);
		output.addElement(docRec.brands);
		output.addElement(docRec.family);
		output.addElement(docRec.machines);
		output.addElement(docRec.models);
		output.addElement(docRec.categories);	
		output.addElement(docRec.changedTime);
		write(output, false);
	}

	private void exportProduct(StatProductRec productRec) throws Exception {
		Vector output = new Vector();
		output.addElement(productRec.brand);
		output.addElement(productRec.family);
		output.addElement(productRec.subCategory);
		output.addElement(productRec.machine);
		output.addElement(productRec.model);
		output.addElement(productRec.partNumber);
		output.addElement(productRec.productNumber);
		output.addElement(productRec.description);
		output.addElement(productRec.lastTouchedBy);
		output.addElement(productRec.lastTouchedOn);
		output.addElement(productRec.exportType);
		write(output, false);
	}

	/**
	 * Returns the age as "<n> Day(s)", measured from the start date to the stop date, or to today
	 * when there is no stop date.
	 */
	private String getDocumentAge(StatDocRec docRec) {
		String		age = "0";

		try 
      	{
      	// A null stop date throws here and is kept as null by the catch.
      	docRec.stopDate = docRec.stopDate.trim();
      	}
	    catch(Exception e)
       	{
    	   docRec.stopDate = null;
      	}

		// A stop date that is null or shorter than two characters counts as none, so the age runs
		// up to today's date.
		if (docRec.stopDate == null || 	docRec.stopDate.length() < 2) {
			age = "" + CDate.differenceDate(
											new CDate().getDate(CDate.DATE_DBDATE),
											docRec.startDate, CDate.DATE_DBDATE) + " Day(s)";
		} else {
			age = "" +CDate.differenceDate(
									docRec.stopDate,
									docRec.startDate, CDate.DATE_DBDATE) + " Day(s)";
		}

		return age;
	}// End method getDocumentAge
	
	/**
	 * Finishes off output
	 */
	public void endOutFile() {
		// Only HTML needs a footer (the table close and "Total: n"); comma files are just closed.
		// Any error is swallowed, including a null stream when beginOutFile failed before opening
		// the file.
		try {
   	    	switch(outputType) {
                	    case OUTPUT_HTML : outputStream.write(new String("</table>"
                    	                        + "<br><br>" + "Total: " + rowsExported
                                         		+ "</font>\n</body></html>").getBytes());
                        	    	break;
			}
		outputStream.close();
		} catch (Exception e) {
			// errors while closing are ignored
		}		            
	}

	/**
	 * Linear scan that returns the first record with a matching index, or null when none matches
	 * or the vector is empty.
	 */
	private StatDocRec  getStatDocRec(int docInd, Vector documents) {
		int size = documents.size();
		StatDocRec foundDoc = null;

		for (int i = 0; ((foundDoc == null) && (i < size)); i++) {
			if (((StatDocRec)documents.elementAt(i)).docInd == docInd) 
				foundDoc = (StatDocRec)documents.elementAt(i);
		}

		return foundDoc;
	}

	/**
	 * Builds an SQL list from the record indexes, e.g. records 4, 9 and 12 give "(4,9,12)"; an
	 * empty vector gives "()".
	 */
	private String createInClause(Vector documents) {
		String 	inClause = "(";
		int 	size = documents.size();

		for (int i = 0; i < size; i++) {
			inClause += ((StatDocRec)documents.elementAt(i)).docInd ;
			if (i < (size-1)) inClause += ",";
		}

		inClause += ")";		

		return inClause;
	}

   /**
    * Keeps only the year, month and day of the given DATE_DATE text and rebuilds them as a stamp
    * at midnight, which the queries use as an exclusive lower bound.
    */
   protected void setDate(String date) {
     this.date = CDate.createDate( CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
                                   CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
                                   CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE),
                                   0, 0, 0, CDate.DATE_STAMP);
   }

   /**
    * Also midnight and used with "<", so anything changed during the to-day itself is left out.
    */
   protected void setToDate(String date) {
     this.toDate  = CDate.createDate( CDate.parse(date, CDate.DATE_YEAR, CDate.DATE_DATE),
                                      CDate.parse(date, CDate.DATE_MONTH, CDate.DATE_DATE),
                                      CDate.parse(date, CDate.DATE_DAY, CDate.DATE_DATE),
                                      0, 0, 0, CDate.DATE_STAMP);
   }

   
   	/**
   	 * Exports the draft products touched within the date range, and returns
   	 * the number of rows read.
   	 */		
   	public int exportProducts() {
      	// Unlike the document exports, rc here counts rows read, not products written, and the
      	// connection is not recycled afterwards.
      	int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
											"StatsExport.exportChangedBodyDocuments",
											100);	
		try {
         	int		count = 0;
         	int		updateCount = 0;
			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;		
			long startTime = System.currentTimeMillis();
			int lastProductInd = 0;
			StatProductRec currentProductRec = null;
			
                        defaultWin.setStatus("Reading Initial Product List ...", false);

			createProductHeaders();
			beginOutFile("Products");
			// Reads draft products that have a stop date, are not templates and were last touched
			// strictly inside the range, optionally by one user; FOR FETCH ONLY opens a read-only
			// cursor.
			rs =  stmt.executeQuery     (
										"SELECT B.COMMENTS,       "		// 1
										+ "B.DESCRIPTION,   "	// 2
										+ "B.PRODNUM,        " 		// 3
										+ "B.LASTTOUCHEDBY,  "	// 4
										+ "B.LASTTOUCHEDON, " // 5
										+ "B.SOURCE,        " 			// 6
										+ "B.PRODUCTIND,     "    // 7
										+ "B.TYPECANCELIND, "  // 8
										+ "B.TYPEPRODUCTIND " 	// 9

 									+ "FROM PRODRAFT.PRODUCT B "
									+	"WHERE B.STOPDATE IS NOT NULL AND "

									+ "      B.TEMPLATE = 'N' AND "

									+ "      B.LASTTOUCHEDON > '" + date + "' AND "
									+ "      B.LASTTOUCHEDON < '" + toDate + "' " 

									+ ((dbUser != null) ? "AND B.LASTTOUCHEDBY = '" + dbUser.replace("'", "''") + "' " : "")

									+ "ORDER BY B.PRODUCTIND "
									+ "FOR FETCH ONLY");

			while (rs.next()) {
					// Groups rows by column 7, the product index; a change of index writes the
					// previous product.
					if (rs.getInt(7) != lastProductInd) {
				       		if (currentProductRec != null) 
			         			exportProduct(currentProductRec);
			      		currentProductRec = null;
					   
			      		lastProductInd = rs.getInt(7);
			 		}

					if (currentProductRec == null) {
						String source = rs.getString(6).trim();

						currentProductRec = new StatProductRec();
						currentProductRec.description		= rs.getString(2).trim();
						currentProductRec.productNumber	= rs.getString(3).trim();
						currentProductRec.lastTouchedBy		= rs.getString(4).trim();
						currentProductRec.lastTouchedOn	= rs.getString(5).trim();
					
						// The export type code comes from the source and the last editor: "1" when
						// the source contains OPIC/M and the last editor is PRODGEN, "2" for other
						// editors, "4" whenever the cancel index is non-zero, and "3" for any
						// other source.
						if (source.indexOf("OPIC/M") != -1) {
							int cancel = rs.getInt(8);
							
							if (!currentProductRec.lastTouchedBy.equals("PRODGEN"))
								currentProductRec.exportType = "2";						
							else
								currentProductRec.exportType = "1";						
							if (cancel != 0)
								currentProductRec.exportType = "4";
						}
						else 
							currentProductRec.exportType = "3";						
					}

					// the comments hold "Brand:  x, Family:  y, ..." descriptions
					if (rs.getString(1).indexOf("Brand:  ") != -1) {
						// Fields are cut from the comment text from "Brand:  " onward: each value
						// starts three characters after a colon and ends at the next comma. E.g.
						// "Brand:  B1, Family:  F1, Machine:  M1, Model:  Q1," gives B1, F1, M1
						// and Q1. A field with no following comma makes substring throw, which
						// ends the export in the catch.
						String bftm = rs.getString(1).trim().substring( rs.getString(1).trim().indexOf("Brand:  "));
						int colonLoc = bftm.indexOf(":");
						int commaLoc = bftm.indexOf(",");
						currentProductRec.brand = bftm.substring(colonLoc + 3, commaLoc);
						colonLoc = bftm.indexOf(":", commaLoc);
						commaLoc = bftm.indexOf(",", colonLoc);

						currentProductRec.family = bftm.substring(colonLoc + 3, commaLoc);						
						colonLoc = bftm.indexOf(":", commaLoc);
						commaLoc = bftm.indexOf(",", colonLoc);

						// Product type 2 carries sub category and part number in the third and
						// fourth fields; any other type carries machine and model.
						if (rs.getInt(9) == 2) {
							currentProductRec.subCategory = bftm.substring(colonLoc + 3, commaLoc);						
							colonLoc = bftm.indexOf(":", commaLoc);
							commaLoc = bftm.indexOf(",", colonLoc);
							currentProductRec.partNumber = bftm.substring(colonLoc + 3, commaLoc);														
						} else {
							currentProductRec.machine = bftm.substring(colonLoc + 3, commaLoc);						
							colonLoc = bftm.indexOf(":", commaLoc);
							commaLoc = bftm.indexOf(",", colonLoc);
							currentProductRec.model = bftm.substring(colonLoc + 3, commaLoc);																					
						}
						
					}
					
					// The status is updated on every row, before rc counts that row.
					defaultWin.setStatus("Exporting " + rc, false);
					rc++;
				}

			if (currentProductRec != null)
				exportProduct(currentProductRec);

			// Complete read, now just complete export!!!
			rs.close();
			endOutFile();
		} catch (Exception exception) {

			// Rolls back, closes the partly written file and logs the error before showing a
			// general message.
			sqlMethod.rollBack();
			endOutFile();
			LogSystem.log(LogSystem.LOG_ALWAYS, exception, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();

		defaultWin.setStatus(null);
		return(rc);
	}
   
/* ===========================================================================
   Domain Methods
   =========================================================================== */

   	/**
    	* Exports the products touched within the date range with their
    	* categories, and returns the number of rows read.
    	*/		
   	public int exportActiveProducts() {
      	int rc = 0;
		SQLMethod sqlMethod = new SQLMethod(1,
									"StatsExport.exportActiveProducts",
									100);	
		try {
         	int count = 0;
         	int updateCount = 0;

			Statement stmt = sqlMethod.createStatement();
			ResultSet rs = null;		
			long startTime = System.currentTimeMillis();
			int lastProductInd = 0;
			StatProductRec currentProductRec = null;
			
            defaultWin.setStatus("Reading Initial Product List ...", false);
			createActiveProductHeaders();
			beginOutFile("Products");
    	
			// Joins each product to its categories, so a product arrives as one row per category;
			// there is no stop-date or template filter here, only the touch range and the optional
			// user.
			rs =  stmt.executeQuery     (
										"SELECT A.DESCRIPTION, "			// 1
										+ "A.CATEGORYLEVEL,  " 		// 2
										+ "B.DESCRIPTION,          "			// 3
										+ "B.PRODNUM,     "		// 4
										+ "B.LASTTOUCHEDBY,  "		// 5
										+ "B.LASTTOUCHEDON,        "			// 6
										+ "B.SOURCE,      "			// 7
										+ "B.PRODUCTIND                       "			// 8

 									+ "FROM PRODUCT.TYPECATEGORY A, "
 									+		"     PRODUCT.PRODUCT B, "
 									+		"     PRODUCT.CATEGORY C "
									+	"WHERE B.PRODUCTIND = C.PRODUCTIND AND "
									+ "      A.TYPECATIND = C.TYPECATIND AND "

									+ "      B.LASTTOUCHEDON > '" + date + "' AND "
									+ "      B.LASTTOUCHEDON < '" + toDate + "' " 

									+ ((dbUser != null) ? "AND B.LASTTOUCHEDBY = '" + dbUser.replace("'", "''") + "' " : "")

									+ "ORDER BY B.PRODUCTIND "
									+ "FOR FETCH ONLY");

			// One row per product category; a new product starts when the index changes
			while (rs.next()) {
					// Groups by column 8, the product index.
					if (rs.getInt(8) != lastProductInd) {
				       		if (currentProductRec != null) 
			         			exportProduct(currentProductRec);
			      		currentProductRec = null;
					   
			      		lastProductInd = rs.getInt(8);
			 		}

					if (currentProductRec == null) {
						String source = rs.getString(7).trim();

						currentProductRec = new StatProductRec();
						currentProductRec.description		= rs.getString(3).trim();
						currentProductRec.productNumber	= rs.getString(4).trim();
						currentProductRec.lastTouchedBy		= rs.getString(5).trim();
						currentProductRec.lastTouchedOn	= rs.getString(6).trim();
					
						// The same codes as exportProducts, except that there is no cancel column,
						// so "4" never appears.
						if (source.indexOf("OPIC/M") != -1) {
							if (!currentProductRec.lastTouchedBy.equals("PRODGEN"))
								currentProductRec.exportType = "2";						
							else
								currentProductRec.exportType = "1";						
						}
						else 
							currentProductRec.exportType = "3";						
								
					}

					// Column 2's level picks the field that column 1's description fills; a later
					// row of the same level overwrites the earlier value.
					if (rs.getString(2).trim().equals("brand")) {
						currentProductRec.brand = rs.getString(1).trim();
					}
					else 
						if (rs.getString(2).trim().equals("family")) {
							currentProductRec.family = rs.getString(1).trim();
						}
						else
							if (rs.getString(2).trim().equals("subcategory")) {
								currentProductRec.subCategory = rs.getString(1).trim();
							}
							else
								if (rs.getString(2).trim().equals("machine")) {
									currentProductRec.machine = rs.getString(1).trim();
								}
								else
									if (rs.getString(2).trim().equals("model")) {
										currentProductRec.model = rs.getString(1).trim();
									}
									else
										if (rs.getString(2).trim().equals("partnum")) {
											currentProductRec.partNumber = rs.getString(1).trim();
										}
						
					// One status update per row; rc ends as the number of category rows read.
					defaultWin	.setStatus("Exporting " + rc, false);
					rc++;
				}

			if (currentProductRec != null)
				exportProduct(currentProductRec);

			// Complete read, now just complete export!!!
			rs.close();
			endOutFile();
		} catch (Exception exception) {

			sqlMethod.rollBack();
			endOutFile();
			LogSystem.log(LogSystem.LOG_ALWAYS, exception, false);
			GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
		}
		sqlMethod.close();
		defaultWin.setStatus(null);
		
		return(rc);
	}


	/**
	 * True when name is a whole entry of the "; "-separated list, with or without the "(All)"
	 * suffix.
	 */
	private static boolean isListed(String list, String name) {
		// Prefixing "; " lets the first entry match like the others and stops partial matches.
		// E.g. with list "B1(All); B2; ", the name B2 matches "; B2; ", while the name B matches
		// neither pattern.
		String entries = "; " + list;
		return entries.indexOf("; " + name + "; ") != -1 || entries.indexOf("; " + name + "(All); ") != -1;
	}

	/**
	 * Looks the category up in the draft categories and appends it only when it is not already
	 * listed, whether it came from a brand row or an earlier roll-up.
	 */
	private void addUniqueBrand(StatDocRec docRec, int brandInd) {
		TypeCategoryRec brandRec = TypeCategory.getDraftCategory(brandInd);
		// Brands added here carry no "(All)" suffix, unlike rows of the brand level.
		if (!isListed(docRec.brands, brandRec.toString())) // meaning not found
			docRec.brands +=  brandRec.toString() + "; ";
					
	}

	/**
	 * The brand roll-up runs even when the family was already listed; isListed in addUniqueBrand
	 * keeps the brand from being duplicated.
	 */
	private void addUniqueFamily(StatDocRec docRec, int familyInd) {
		TypeCategoryRec familyRec = TypeCategory.getDraftCategory(familyInd);
	
		if (!isListed(docRec.family, familyRec.toString())) // only add the family if not listed yet
			docRec.family += familyRec.toString() + "; ";

		addUniqueBrand(docRec, familyRec.getParentCatInd());
	}

	/**
	 * After the machine is added, the machine's grandparent, not its parent, is passed on as the
	 * family, which then rolls up to its brand.
	 */
	private void addUniqueMachine(StatDocRec docRec, int machineInd) {	
		TypeCategoryRec machineRec = TypeCategory.getDraftCategory(machineInd);
		if (!isListed(docRec.machines, machineRec.toString())) // only add the machine if not listed yet
				docRec.machines += machineRec.toString() + "; ";

		addUniqueFamily(docRec, TypeCategory.getDraftCategory(machineRec.getParentCatInd()).getParentCatInd());
	}

      /**
       * recycleDB2Connection
       *
       * Shuts the database system down and creates a new connection after an export.
       */
      private void recycleDB2Connection()
      {
         // The test-mode property decides which of the two configured passwords is used for the
         // fixed user.
         boolean productionMode = ! PropertySystem.getBool(PropertySystem.PROPERTY_TESTMODE);
         String   user      = "quest";
         String   password  = (productionMode ? "<prod-db-password>" : "<debug-db-password>");

         // The existing database system is shut down first, so a new one must be built before any
         // further query can run.
         DatabaseSystem.shutdown();

         try
         {
            // The debug flag is on when the debug level is above zero; the driver choice comes
            // from the properties.
            new DatabaseSystem(PropertySystem.getInt(PropertySystem.PROPERTY_DEBUGLEVEL) > 0,
                               LogSystem.getInstance(),
                               PropertySystem.getBool(PropertySystem.PROPERTY_APPDRIVER));

            // Reopens connection 1, the number the export methods pass to SQLMethod. Any failure
            // is only logged, leaving no open connection.
            DatabaseSystem.createConnection(1,
	                                        PropertySystem.getString(PropertySystem.PROPERTY_APPDB),
                                            PropertySystem.getString(PropertySystem.PROPERTY_APPDB_SERVER),
                                            PropertySystem.getString(PropertySystem.PROPERTY_APPDB_PORT),
                                            user, password);

         }
         catch(Exception exception)
         {
            LogSystem.log(LogSystem.LOG_ALWAYS, exception, false);
         }
      }

}
