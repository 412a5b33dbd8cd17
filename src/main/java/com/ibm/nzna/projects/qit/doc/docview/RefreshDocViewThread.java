/*
 * Runs one refresh of a document list view on its own thread. run registers the thread with
 * ProcessManagerSystem and tells the view's listeners it has started. It then either copies
 * results from a custom view or has readDocData build SQL from the view type and filter settings:
 * query for base-language rows and, for most views, query1 for their translations, each passed
 * through activeQueryCondition, joined with UNION, sorted, and sent to the QUEST.DocListReader
 * stored procedure. The returned rows land in the DocViewRec after adjustDocumentRows sets class
 * images and full names. stopProcess may run on another thread; it shares the volatile
 * continueProcess flag and the statement fields with the refresh thread, while the static isFind
 * flag is shared by every instance.
 */
package com.ibm.nzna.projects.qit.doc.docview;

import com.ibm.nzna.projects.common.quest.doc.DocumentRow;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.qit.Qit;
import com.ibm.nzna.projects.qit.app.AppConst;
import com.ibm.nzna.projects.qit.app.GUISystem;
import com.ibm.nzna.projects.qit.app.ImageSystem;
import com.ibm.nzna.projects.qit.app.MainWindow;
import com.ibm.nzna.projects.qit.app.ProcessManagerSystem;
import com.ibm.nzna.projects.qit.app.PropertySystem;
import com.ibm.nzna.projects.qit.app.QuestProcess;
import com.ibm.nzna.projects.qit.app.UserSystem;
import com.ibm.nzna.projects.qit.bookmark.Bookmark;
import com.ibm.nzna.projects.qit.doc.DocConst;
import com.ibm.nzna.projects.qit.doc.gui.SelectDocDlg;
import com.ibm.nzna.projects.qit.doc.storedProc.docListReader.DocListReader;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.CDate;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Extends Thread so each instance performs one refresh. As a QuestProcess it is added to
 * ProcessManagerSystem in run and exposes getProcessName and stopProcess. The DocConst and
 * AppConst interfaces supply the unqualified constants used below, such as
 * PROPERTY_MAX_DOCUMENT_RETURN, STR_INFO and STR_ERROR_IN_LAST_ACTION.
 */
public class RefreshDocViewThread extends Thread implements QuestProcess, DocConst, AppConst {
	private boolean onlyRequest = false;
	/**
	 * The stored-procedure call made by callDocListReader. It is kept in a field rather than a
	 * local so that stopProcess, on another thread, can cancel it while execute() is still
	 * waiting.
	 */
	private CallableStatement stmt = null;
	/**
	 * Checked before stmt in stopProcess; when it is non-null, it is the statement cancelled and
	 * stmt is left alone.
	 */
	private Statement sqlStmt = null;

	/**
	 * Cleared only by stopProcess, and volatile so the refresh thread sees that write from the
	 * caller's thread. run, readDocData, callDocListReader and fireStartEvent test it between
	 * steps, and run skips its own cleanup once it is false.
	 */
	private volatile boolean continueProcess = true;
	/**
	 * Taken from viewRec by both constructors. Every element is cast to DocViewListener when
	 * events fire, so any other object placed in it throws ClassCastException there.
	 */
	private Vector listeners = null;

	/**
	 * The view being refreshed: it supplies the view type, filter values and paging position, and
	 * it receives the results and actualCount.
	 */
	private DocViewRec viewRec = null;

	/**
	 * Search flags
	 */
	private boolean find_All = false;
	/**
	 * find is set when the constructing thread is named Search, and find_All when it is named
	 * Search_All; the else-if makes them exclusive. Both stay false with the two-argument
	 * constructor. activeQueryCondition reads them to strip or add language conditions.
	 */
	private boolean find = false;
	/**
	 * Static, so one value is shared by every instance and by callers of isDocSearch; the most
	 * recent one-argument construction or setDocSearch call wins.
	 */
	private static boolean isFind = false;

	/** Constructs the Refresh Doc List Thread
	 * @param viewRec The view to refresh
	 */
	public RefreshDocViewThread(DocViewRec viewRec){
		this.viewRec = viewRec;
		// The listener Vector is captured here, before the thread starts, and the same reference
		// is used for both the start and the stop events.
		listeners = viewRec.getListeners();
		// The name of the calling thread tells whether this refresh is a search
		String operation = currentThread().getName();
		// currentThread() is the thread executing this constructor, not the new thread, which has
		// not started yet, so the caller's thread name decides the search mode. Any other name,
		// such as a default Thread-N name, means a plain refresh.
		if (operation.equals("Search_All"))
		{
			find_All = true;
		}
		else if (operation.equals("Search"))
		{
			find = true;
		}
		// isFind is written on every one-argument construction, so a plain refresh resets the
		// shared flag to false even if an earlier search set it.
		if (find_All || find)
			isFind = true;
		else
			isFind = false;

		// start() comes last; starting earlier could let run read viewRec, listeners or the search
		// flags before they are assigned.
		start();
	}

	// Flag to not call start() in the constructor
	public RefreshDocViewThread(DocViewRec viewRec, boolean doStart){
		// This form sets no search flags and leaves the static isFind as it was, so
		// activeQueryCondition applies neither the find nor the find_All rules for such an
		// instance.
		this.viewRec = viewRec;
		listeners = viewRec.getListeners();

		// With doStart false, the caller decides when to start. The public callDocListReader can
		// also be used on the instance without running the thread.
		if (doStart)
			start();
	}

	/** The run method of the thread
	 */
	public void run(){
		// Registered before anything else so the process manager can list the thread and call
		// stopProcess while the listeners are still being notified.
		ProcessManagerSystem.addProcess(this);

		// Listeners hear the start before Qit is disabled. fireStartEvent stops notifying as soon
		// as continueProcess turns false.
		fireStartEvent();

		// If stopProcess ran before this point, nothing is loaded and Qit is not disabled.
		if(continueProcess){
			// The application stays disabled while the list loads. It is enabled again below or by
			// stopProcess, whichever applies.
			Qit.setEnabled(false);

			if(viewRec != null){
				// A custom view supplies its own results, so no SQL runs and adjustDocumentRows is
				// not applied. Both branches fire the stop event right after loading.
				if(viewRec.isCustomView()){
					// Get data from the CustomView
					viewRec.setResults(viewRec.getCustomView().getResults());
					fireStopEvent();
				}
				else{
					// Listeners receive the stop event after readDocData returns, whether it
					// succeeded or not. Failures in the database call are logged and shown to the
					// user inside callDocListReader.
					readDocData();
					fireStopEvent();
				}
			}
		}

		// When continueProcess is false, stopProcess has already fired the stop event, re-enabled
		// Qit and removed the process. These two checks keep run from doing that cleanup a second
		// time.
		if(continueProcess){
			Qit.setEnabled(true);
		}

		if(continueProcess){
			ProcessManagerSystem.removeProcess(this);
		}
	}

	/**
	 * Reads the actual doc data
	 * @return TRUE if no errors occurred
	 */
	private boolean readDocData(){
		// Returns true only when the database call reports success. It stays false when the thread
		// was stopped, when no query could be built for the view, or when the call fails.
		boolean rc = false;

		String query = null;
		String query1 = null;

		// Read once here for the schema decision after the switch; the switch itself reads the
		// type again from viewRec.
		int viewType = viewRec.getViewType();

		if(continueProcess){
			// Determine the extra conditions to add to the query of view
			boolean category = ((viewRec.getCategoryInd() >= 0) ? true : false);
			boolean brand = ((viewRec.getCbBrandInd() >= 1) ? true : false);
			boolean language = ((viewRec.getCbLanguageInd() > 0) ? true : false);
			// Starting value only; the if statement after the switch sets the final schema for
			// every view.
			String schemaName = "QUEST";	// The schema name to use in the part of the query
			// publish and recycle are opposite SQL literals. Deleted-only views ask for PUBLISH
			// 'N' and RECYCLED 'Y'; all others ask for PUBLISH 'Y' and RECYCLED 'N'. The quotes
			// are part of the strings, so they are appended without extra quoting.
			String publish = ((viewRec.getShowDeletedDocsOnly()) ? "'N'" : "'Y'");
			String recycle = ((viewRec.getShowDeletedDocsOnly()) ? "'Y'" : "'N'");
			// Passed only to callDocListReaderLocal; callDocListReader reads the same property
			// itself.
			int maxDocumentReturn = PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN);
			boolean runLocal = false;

			// query reads the base documents, query1 their translations
			switch(viewRec.getViewType()){

			// Brand view
			case DocViewRec.VIEW_BY_BRAND:
				// Every SELECT built in this switch returns the same 15 columns in the same order,
				// which UNION needs and the ORDER BY positions rely on: 1 DOCIND, 2 DOCIND or
				// EXISTINGDOCIND, 3 TITLE, 4 OWNER, 5 DOCCLASSIND, 6 LNDOCID, 7 WORKIND, 8 DBUSER,
				// 9 CHANGEDTIME, 10 NAVIGABLE, 11 ENDOFLIFE, 12 LANGUAGEIND, 13 RECOMMENDTRANS,
				// then two change times. Here the LEFT OUTER JOIN makes column 15 a translation's
				// change time, or the base row's when none exists.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE,        PRODUCT.TYPECATCHILD TYPECATCHILD WHERE  DOCUMENTS.DOCIND          = CATEGORY.DOCIND AND        DOCUMENTS.LANGUAGEIND  = 1 AND        DBASE.DOCIND              = DOCUMENTS.DOCIND AND        CATEGORY.TYPECATIND       = TYPECATCHILD.TYPECATIND AND        TYPECATCHILD.PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(" AND ")	//Brand Ind is the parent product classification
					.append("       DBASE.DOCTYPEIND      = ")
					.append(viewRec.getDocTypeInd()).append(" AND ")
					.append("       DOCUMENTS.PUBLISH         = ").append(publish).append(" AND ")
					.append("       DOCUMENTS.RECYCLED        = ").append(recycle).append("  ")
					.toString();

				// query1 lists the rows with LANGUAGEIND other than 1 for the same documents. The
				// base row is joined to filter by category and to supply column 9, so in the views
				// reading TIGRIS tables a translation sorts by its base document's change time,
				// while columns 14 and 15 carry its own change time.
				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,             DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTS DOCUMENTS1,       TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE,        PRODUCT.TYPECATCHILD TYPECATCHILD WHERE  DOCUMENTS.DOCIND          = CATEGORY.DOCIND AND        DBASE.DOCIND              = DOCUMENTS.DOCIND AND        CATEGORY.TYPECATIND       = TYPECATCHILD.TYPECATIND AND        TYPECATCHILD.PARENTCATIND = ")
				.append(viewRec.getBrandInd()).append(" AND ")	//Brand Ind is the parent product classification
				.append("       DBASE.DOCTYPEIND      = ")
				.append(viewRec.getDocTypeInd()).append(" AND ")
				.append("       DOCUMENTS1.DOCIND     = DOCUMENTS.DOCIND AND ")
				.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DOCUMENTS1.PUBLISH         = ").append(publish).append(" AND ")
				.append("       DOCUMENTS1.RECYCLED        = ").append(recycle).append(" AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ") //for translations
				.toString();

				schemaName = "TIGRIS";
				// brand is set to false so activeQueryCondition does not add a second brand join
				// from the combo box; this view already restricts TYPECATCHILD.PARENTCATIND to
				// getBrandInd().
				brand = false;
				break;

				// Doc type view
			case DocViewRec.VIEW_BY_DOC_TYPE:
				// Doc type view: every base document of the chosen DOCTYPEIND, with no category
				// join. Brand and category filters from the combo boxes are still added later when
				// they are set.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = ")
					.append(viewRec.getDocTypeInd()).append(" AND").append("       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.PUBLISH    = ").append(publish).append("  ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = ")
				.append(viewRec.getDocTypeInd()).append(" AND").append("       DOCUMENTS1.RECYCLED   = ")
				.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("       DOCUMENTS1.PUBLISH    = ").append(publish).append(" AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();

				schemaName = "TIGRIS";
				break;

				// Personal view
			case DocViewRec.VIEW_BY_AUTHOR:
			{
				// A null or empty user id leaves query and query1 null, so nothing is run for this
				// view.
				String userId = viewRec.getUserId(true);
				if(userId != null && userId.length() > 0){
					// Quotes are doubled because the id is spliced into a quoted literal; ab'c
					// becomes ab''c.
					userId = escapeLiteral(userId);
					// Personal view: base documents of the chosen doc type whose DOCUMENTS.DBUSER
					// equals the chosen user.
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND ,       DOCUMENTS.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,       DOCUMENTS.LNDOCID,       DOCUMENTS.WORKIND,       DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,       DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DOCUMENTS.DBUSER = '")
						.append(userId).append("' AND ")
						.append("       DBASE.DOCTYPEIND = ").append(viewRec.getDocTypeInd()).append(" AND ")
						.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("       DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("       DOCUMENTS.PUBLISH   = ").append(publish).append("  ")
						.toString();

					// The user condition is on the base row, so translations of that user's
					// documents are listed regardless of their own DBUSER.
					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND ,       DOCUMENTS1.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,       DOCUMENTS1.LNDOCID,       DOCUMENTS1.WORKIND,       DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,       DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DOCUMENTS.DBUSER = '")
					.append(userId).append("' AND ")
					.append("       DBASE.DOCTYPEIND = ").append(viewRec.getDocTypeInd()).append(" AND ")
					.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS1.PUBLISH   = ").append(publish).append(" AND ")
					.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
					.append("       DOCUMENTS1.LANGUAGEIND != 1 ") //for translations
					.toString();

					schemaName = "TIGRIS";
				}
				break;
			}

				// Family view
			case DocViewRec.VIEW_BY_DOCTYPE_FAMILY:
				// Family view: the document's category must be either the family itself or one of
				// its direct children in PRODUCT.TYPECATCHILD. The parenthesised OR keeps that
				// pair together ahead of the AND conditions.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE  WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
					.append(viewRec.getFamilyInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getFamilyInd()).append(") AND ")
					.append("       DOCUMENTS.DOCIND                 = CATEGORY.DOCIND AND")
					.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DBASE.DOCTYPEIND             = ").append(viewRec.getDocTypeInd()).append(" AND ")
					.append("       DOCUMENTS.PUBLISH                = ").append(publish).append(" AND ")
					.append("       DOCUMENTS.RECYCLED               = ").append(recycle).append("  ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTS DOCUMENTS1,       TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE  WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
				.append(viewRec.getFamilyInd()).append(") OR CATEGORY.TYPECATIND = ")
				.append(viewRec.getFamilyInd()).append(") AND ")
				.append("       DOCUMENTS.DOCIND                 = CATEGORY.DOCIND AND")
				.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("       DBASE.DOCTYPEIND             = ").append(viewRec.getDocTypeInd()).append(" AND ")
				.append("       DOCUMENTS1.PUBLISH                = ").append(publish).append(" AND ")
				.append("       DOCUMENTS1.RECYCLED               = ").append(recycle).append(" AND ")
				.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1") //for translations
				.toString();

				schemaName = "TIGRIS";
				brand = false;
				break;

				// Machine view
			case DocViewRec.VIEW_BY_MACHINE:
			{
				// An empty machine value leaves query and query1 null, but brand is still cleared
				// below the if.
				String machine = viewRec.getMachine(true);
				if(machine != null && machine.length() > 0){
					// Only the first four characters identify the machine
					if(machine.length() > 4){
						machine = machine.substring(0, 4);
					}
					machine = escapeLiteral(machine);
					// DESCRIPTION is compared with =, not LIKE, so the shortened value must equal
					// the whole description of a category at CATEGORYLEVEL 'machine'.
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,    DOCUMENTS.DOCIND,    DOCUMENTS.TITLE,    DBASE.OWNER,    DBASE.DOCCLASSIND,    DOCUMENTS.LNDOCID,    DOCUMENTS.WORKIND,    DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME,    DBASE.NAVIGABLE,    DBASE.ENDOFLIFE,    DOCUMENTS.LANGUAGEIND,    DOCUMENTS.RECOMMENDTRANS,      DOCUMENTS1.CHANGEDTIME,     CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE    DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE,        PRODUCT.TYPECATEGORY TYPECATEGORY  WHERE  DBASE.DOCTYPEIND = ")
						.append(viewRec.getDocTypeInd()).append(" AND ")
						.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("       DOCUMENTS.PUBLISH    = ").append(publish).append(" AND ")
						.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("       DOCUMENTS.RECYCLED   = ").append(recycle).append(" AND ")
						.append("       CATEGORY.DOCIND      = DOCUMENTS.DOCIND AND ")
						.append("       CATEGORY.TYPECATIND  in (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE DESCRIPTION ='")
						.append(machine).append("' AND CATEGORYLEVEL = '").append("machine").append("')  ")
						.toString();

					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,    DOCUMENTS1.DOCIND,    DOCUMENTS1.TITLE,    DBASE.OWNER,    DBASE.DOCCLASSIND,    DOCUMENTS1.LNDOCID,    DOCUMENTS1.WORKIND,    DOCUMENTS1.DBUSER,        DOCUMENTS.CHANGEDTIME,    DBASE.NAVIGABLE,    DBASE.ENDOFLIFE,    DOCUMENTS1.LANGUAGEIND,    DOCUMENTS1.RECOMMENDTRANS,          DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE,        PRODUCT.TYPECATEGORY TYPECATEGORY  WHERE  DBASE.DOCTYPEIND = ")
					.append(viewRec.getDocTypeInd()).append(" AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS1.PUBLISH    = ").append(publish).append(" AND ")
					.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
					.append("       DOCUMENTS1.RECYCLED   = ").append(recycle).append(" AND ")
					.append("       CATEGORY.DOCIND      = DOCUMENTS.DOCIND AND ")
					.append("       CATEGORY.TYPECATIND  in (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE DESCRIPTION ='")
					.append(machine).append("' AND CATEGORYLEVEL = '").append("machine").append("') ")
					.append("       AND DOCUMENTS1.LANGUAGEIND != 1 ")
					.toString();
				}
				schemaName = "TIGRIS";
				brand = false;
				break;
			}

				// Requestor view
			case DocViewRec.VIEW_DRAFT_BY_AUTHOR:
			{
				// Requestor view over draft data. The emptiness test uses getUserId(true), while
				// the literal below is built from getUserId().
				String userId = viewRec.getUserId(true);
				if(userId != null && userId.length() > 0){
					// Like the other views reading QUEST.DOCUMENTS, this one puts EXISTINGDOCIND
					// in column 2 instead of repeating DOCIND and takes RECOMMENDTRANS from DBASE.
					// Here it also requires STOPDATE IS NULL and TEMPLATE 'N'.
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,          DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,   DBASE.OWNER,             DBASE.DOCCLASSIND,         DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND,       DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,       DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE WHERE DOCUMENTS.REQUESTOR = '")
						.append(escapeLiteral(viewRec.getUserId())).append("' AND ")
						.append("      DOCUMENTS.STOPDATE IS NULL     AND ")
						.append("      DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      DOCUMENTS.TEMPLATE  = 'N' ")
						.toString();

					// Draft translations are paired with their base draft by EXISTINGDOCIND, and
					// DBASE comes from TIGRIS.DOCUMENTBASE keyed on that id. Column 13 is the
					// literal 'N'.
					query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),         DOCUMENTS1.EXISTINGDOCIND,       DOCUMENTS1.TITLE,         DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS1.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS1.REQUESTOR = '")
					.append(escapeLiteral(viewRec.getUserId())).append("' AND ")
					.append("      DOCUMENTS1.STOPDATE IS NULL     AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
					.append("      DOCUMENTS1.TEMPLATE  = 'N' ")
					.toString();
				}
				break;
			}

				// Doc status view
			case DocViewRec.VIEW_DRAFT_BY_BRAND_STATUS:
				// A status index of 6 takes the else branch, whose query omits the STOPDATE IS
				// NULL test and also sets brand to false. Any other status keeps both the test and
				// the brand flag.
				if(viewRec.getStatusInd() != 6){
					// Status view: drafts under the brand or its child categories whose DOCSTATUS
					// row with the highest RECNUM for that document has the chosen STATUSIND.
					// Without the RECNUM subquery, a document would match on any DOCSTATUS row it
					// has.
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,     DOCUMENTS.EXISTINGDOCIND,       DOCUMENTS.TITLE,       DBASE.OWNER,           DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,     DOCUMENTS.WORKIND,     DOCUMENTS.DBUSER,      DOCUMENTS.CHANGEDTIME,     DBASE.NAVIGABLE,      DBASE.ENDOFLIFE,     DOCUMENTS.LANGUAGEIND,     DBASE.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,   CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE   DOCUMENTS1.CHANGEDTIME END  FROM   QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,      QUEST.CATEGORY  CATEGORY,      QUEST.DOCSTATUS DOCSTATUS,      QUEST.DOCUMENTBASE DBASE WHERE DOCUMENTS.STOPDATE       IS NULL       AND       DOCUMENTS.RECYCLED       = ")
						.append(recycle).append(" AND ")
						.append("      DOCUMENTS.TEMPLATE       = 'N'         AND ")
						.append("      DOCUMENTS.DOCIND         = DOCSTATUS.DOCIND AND ")
						.append("      DOCUMENTS.DOCIND         = CATEGORY.DOCIND AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
						.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
						.append(viewRec.getBrandInd()).append(") AND ")
						.append("      DOCSTATUS.STATUSIND      = ").append(viewRec.getStatusInd()).append("  AND")
						.append("      DOCSTATUS.RECNUM         = (SELECT MAX(RECNUM) FROM QUEST.DOCSTATUS WHERE DOCIND = DOCUMENTS.DOCIND) ")
						.toString();

					// The status and category tests apply to the base draft, so a translation is
					// listed when its base draft qualifies.
					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND ,   DOCUMENTS1.EXISTINGDOCIND,   DOCUMENTS1.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,   DOCUMENTS1.LNDOCID,   DOCUMENTS1.WORKIND,   DOCUMENTS1.DBUSER,       DOCUMENTS1.CHANGEDTIME,   DBASE.NAVIGABLE,   DBASE.ENDOFLIFE,   DOCUMENTS1.LANGUAGEIND,  'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTS DOCUMENTS1,      QUEST.CATEGORY  CATEGORY,      QUEST.DOCSTATUS DOCSTATUS,      TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS1.STOPDATE       IS NULL       AND       DOCUMENTS1.RECYCLED       = ")
					.append(recycle).append(" AND ")
					.append("      DOCUMENTS1.TEMPLATE       = 'N'         AND ")
					.append("      DOCUMENTS.DOCIND         = DOCSTATUS.DOCIND AND ")
					.append("      DOCUMENTS.DOCIND         = CATEGORY.DOCIND AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND  ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getBrandInd()).append(") AND ")
					.append("      DOCSTATUS.STATUSIND      = ").append(viewRec.getStatusInd()).append("  AND")
					.append("      DOCSTATUS.RECNUM         = (SELECT MAX(RECNUM) FROM QUEST.DOCSTATUS WHERE DOCIND = DOCUMENTS.DOCIND) AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 ")
					.toString();
				}
				else{
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,    DOCUMENTS.EXISTINGDOCIND,    DOCUMENTS.TITLE,     DBASE.OWNER,         DBASE.DOCCLASSIND,    DOCUMENTS.LNDOCID,     DOCUMENTS.WORKIND,    DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME,    DBASE.NAVIGABLE,    DBASE.ENDOFLIFE,    DOCUMENTS.LANGUAGEIND,     DBASE.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,   CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE   DOCUMENTS1.CHANGEDTIME END  FROM   QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,      QUEST.CATEGORY  CATEGORY,      QUEST.DOCSTATUS DOCSTATUS,      QUEST.DOCUMENTBASE  DBASE WHERE DOCUMENTS.RECYCLED       = ")
						.append(recycle).append(" AND ")
						.append("      DOCUMENTS.TEMPLATE       = 'N'         AND ")
						.append("      DOCUMENTS.DOCIND         = DOCSTATUS.DOCIND AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DOCUMENTS.DOCIND         = CATEGORY.DOCIND AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
						.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
						.append(viewRec.getBrandInd()).append(") AND ")
						.append("      DOCSTATUS.STATUSIND      = ").append(viewRec.getStatusInd()).append("  AND")
						.append("      DOCSTATUS.RECNUM         = (SELECT MAX(RECNUM) FROM QUEST.DOCSTATUS WHERE DOCIND = DOCUMENTS.DOCIND) ")
						.toString();

					// Unlike the first branch, this query joins DOCSTATUS to the translation row's
					// own DOCIND.
					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,   DOCUMENTS1.EXISTINGDOCIND,   DOCUMENTS1.TITLE,   DBASE.OWNER,        DBASE.DOCCLASSIND,   DOCUMENTS1.LNDOCID,   DOCUMENTS1.WORKIND,    DOCUMENTS1.DBUSER,       DOCUMENTS1.CHANGEDTIME,   DBASE.NAVIGABLE,   DBASE.ENDOFLIFE,   DOCUMENTS1.LANGUAGEIND,   'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM QUEST.DOCUMENTS DOCUMENTS,      QUEST.DOCUMENTS DOCUMENTS1,      QUEST.CATEGORY  CATEGORY,      QUEST.DOCSTATUS DOCSTATUS,      TIGRIS.DOCUMENTBASE  DBASE WHERE DOCUMENTS1.RECYCLED       = ")
					.append(recycle).append(" AND ")
					.append("      DOCUMENTS1.TEMPLATE       = 'N'         AND ")
					.append("      DOCUMENTS1.DOCIND         = DOCSTATUS.DOCIND AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS.DOCIND         = CATEGORY.DOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getBrandInd()).append(") AND ")
					.append("      DOCSTATUS.STATUSIND      = ").append(viewRec.getStatusInd()).append("  AND")
					.append("      DOCSTATUS.RECNUM         = (SELECT MAX(RECNUM) FROM QUEST.DOCSTATUS WHERE DOCIND = DOCUMENTS.DOCIND) AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 ")
					.toString();
					brand = false;
				}
				break;

				// Owner view
			case DocViewRec.VIEW_DRAFT_BY_BRAND_OWNER:
			{
				// Owner view: the chosen user is matched against DBASE.OWNER rather than DBUSER or
				// REQUESTOR.
				String ownerId = viewRec.getUserId(true);
				if(ownerId != null && ownerId.length() > 0){
					ownerId = escapeLiteral(ownerId);
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,          DOCUMENTS.LNDOCID,          DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,       DOCUMENTS.LANGUAGEIND,       DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.CATEGORY CATEGORY,        QUEST.DOCUMENTBASE DBASE WHERE (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
						.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
						.append(viewRec.getBrandInd()).append(") AND ")	//Brand Ind is the parent product classification
						.append("      DBASE.OWNER   = '").append(ownerId).append("' AND ")
						.append("      DOCUMENTS.DOCIND  = CATEGORY.DOCIND AND ")
						.append("      DOCUMENTS.STOPDATE IS NULL     AND ")
						.append("      DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      DOCUMENTS.TEMPLATE  = 'N' ")
						.toString();

					query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),       DOCUMENTS1.EXISTINGDOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS1.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        QUEST.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE  PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getBrandInd()).append(") AND ") //Brand Ind is the parent product classification
					.append("      DBASE.OWNER   = '").append(ownerId).append("' AND ")
					.append("      DOCUMENTS.DOCIND  = CATEGORY.DOCIND AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS1.STOPDATE IS NULL     AND ")
					.append("      DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
					.append("      DOCUMENTS1.TEMPLATE  = 'N' ")
					.toString();
				}
				// brand is cleared even when the owner id is empty and no query was built.
				brand = false;
				break;
			}

				// History view
			case DocViewRec.VIEW_DRAFTS_BY_ME:
				// Drafts by the signed-in user: the id comes from UserSystem, not from the view
				// record.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND ,     DOCUMENTS.EXISTINGDOCIND,     DOCUMENTS.TITLE,      DBASE.OWNER,          DBASE.DOCCLASSIND,      DOCUMENTS.LNDOCID,      DOCUMENTS.WORKIND,      DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,     DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,       DOCUMENTS.LANGUAGEIND,      DBASE.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,   CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE   DOCUMENTS1.CHANGEDTIME END  FROM   QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE  WHERE DOCUMENTS.DBUSER = '")
					.append(UserSystem.getUserId()).append("' ")
					.append("   AND DOCUMENTS.STOPDATE IS NULL ")
					.append("   AND DOCUMENTS.LANGUAGEIND = 1  ")
					.append("   AND DOCUMENTS.TEMPLATE = 'N' ")
					.append("   AND DBASE.DOCIND       = DOCUMENTS.DOCIND ")
					.append("   AND DOCUMENTS.RECYCLED = ").append(recycle).append(" ")
					.toString();

				// The DBUSER test is on the translation row itself here, unlike the personal view,
				// where it is on the base row.
				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,    DOCUMENTS1.EXISTINGDOCIND,    DOCUMENTS1.TITLE,     DBASE.OWNER,         DBASE.DOCCLASSIND,    DOCUMENTS1.LNDOCID,    DOCUMENTS1.WORKIND,    DOCUMENTS1.DBUSER,        DOCUMENTS1.CHANGEDTIME,    DBASE.NAVIGABLE,     DBASE.ENDOFLIFE,    DOCUMENTS1.LANGUAGEIND,   'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME    FROM QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE  WHERE DOCUMENTS1.DBUSER       = '")
				.append(UserSystem.getUserId()).append("' ")
				.append("   AND DOCUMENTS1.STOPDATE    IS NULL ")
				.append("   AND DOCUMENTS1.TEMPLATE     = 'N' ")
				.append("   AND DOCUMENTS.LANGUAGEIND = 1  ")
				.append("   AND DBASE.DOCIND           = DOCUMENTS.EXISTINGDOCIND ")
				.append("   AND DOCUMENTS1.RECYCLED     = ").append(recycle).append("   ")
				.append("   AND DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND ")
				.append("   AND DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();
				break;

				// All draft documents
			case DocViewRec.VIEW_OPEN_DRAFTS:
				// All open drafts: only the STOPDATE, RECYCLED, language and TEMPLATE tests apply,
				// so any brand, category or language filter comes from activeQueryCondition.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND ,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,         DOCUMENTS.LNDOCID,         DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE WHERE DOCUMENTS.STOPDATE IS NULL        AND       DBASE.DOCIND              = DOCUMENTS.DOCIND AND       DOCUMENTS.RECYCLED  = ")
					.append(recycle).append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS.TEMPLATE  = 'N' ")
					.toString();

				// Translations of open drafts are found through the base draft's EXISTINGDOCIND.
				query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),       DOCUMENTS1.EXISTINGDOCIND,      DOCUMENTS1.TITLE,      DBASE.OWNER,          DBASE.DOCCLASSIND,      DOCUMENTS1.LNDOCID,       DOCUMENTS1.WORKIND,       DOCUMENTS1.DBUSER,          DOCUMENTS1.CHANGEDTIME,     DBASE.NAVIGABLE,      DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,     'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS1.STOPDATE IS NULL        AND       DOCUMENTS.LANGUAGEIND = 1 AND       DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND       DOCUMENTS1.RECYCLED  = ")
				.append(recycle).append(" AND ")
				.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
				.append("      DOCUMENTS1.TEMPLATE  = 'N' ")
				.toString();
				break;

				// Comment search
			case DocViewRec.VIEW_DRAFT_BY_COMMENT:
			{
				// Emptiness is tested on getComment(true), while the LIKE text comes from
				// getComment(false). That text is escaped and upper-cased, and translate()
				// upper-cases COMMENT, so the match ignores case; for example, abc becomes
				// '%ABC%'.
				String comment = viewRec.getComment(true);
				if(comment != null && comment.length() > 0){
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND ,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,         DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DBASE.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   QUEST.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE WHERE translate(DOCUMENTS.COMMENT) LIKE '%")
						.append(escapeLiteral(viewRec.getComment(false).toUpperCase())).append("%' AND ")
						.append("      DOCUMENTS.STOPDATE IS NULL     AND ")
						.append("      DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DOCUMENTS.TEMPLATE  = 'N' ")
						.toString();

					// The comment and TEMPLATE tests stay on the base draft, while STOPDATE and
					// RECYCLED are checked on the translation.
					query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),         DOCUMENTS1.EXISTINGDOCIND,        DOCUMENTS1.TITLE,         DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS1.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,       'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE translate(DOCUMENTS.COMMENT) LIKE '%")
					.append(escapeLiteral(viewRec.getComment(false).toUpperCase())).append("%' AND ")
					.append("      DOCUMENTS1.STOPDATE IS NULL     AND ")
					.append("      DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
					.append("      DOCUMENTS.TEMPLATE  = 'N' ")
					.toString();
				}
				break;
			}

				// Source search on published documents
			case DocViewRec.VIEW_SOURCE:
			{
				String activeSource = viewRec.getSource(true);
				if(activeSource != null && activeSource.length() > 0){
					activeSource = escapeLiteral(activeSource);
					// Documents whose DBASE.SOURCE contains the entered text, compared in upper
					// case. The value is escaped before upper-casing, which leaves doubled quotes
					// unchanged.
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,        DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE translate(DBASE.SOURCE) LIKE '%")
						.append(activeSource.toUpperCase()).append("%' AND ")
						.append("      DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("      DOCUMENTS.PUBLISH   = ").append(publish).append("   ")
						.toString();

					// RECYCLED and PUBLISH are tested on the base row here, so a translation is
					// listed when its base document qualifies.
					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,        DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE translate(DBASE.SOURCE) LIKE '%")
					.append(activeSource.toUpperCase()).append("%' AND ")
					.append("      DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("      DOCUMENTS.PUBLISH   = ").append(publish).append(" AND  ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1")
					.toString();

					schemaName = "TIGRIS";
				}
				break;
			}

				// Source search on draft documents
			case DocViewRec.VIEW_DRAFT_BY_SOURCE:
			{
				String source = viewRec.getSource(true);
				if(source != null && source.length() > 0){
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,          DBASE.OWNER,              DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,       DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE WHERE  translate(DBASE.SOURCE) LIKE '%")
						.append(escapeLiteral(viewRec.getSource(false).toUpperCase())).append("%' AND ")
						.append("       DOCUMENTS.STOPDATE IS NULL     AND ")
						.append("       DOCUMENTS.RECYCLED  = ").append(recycle).append(" AND ")
						.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("       DOCUMENTS.TEMPLATE  = 'N' ")
						.toString();

					// Emptiness is tested on getSource(true), while the LIKE text is built from
					// getSource(false).
					query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),         DOCUMENTS1.EXISTINGDOCIND,        DOCUMENTS1.TITLE,         DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,         DOCUMENTS1.DBUSER,            DOCUMENTS1.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,       DOCUMENTS1.LANGUAGEIND,       'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE translate(DBASE.SOURCE) LIKE '%")
					.append(escapeLiteral(viewRec.getSource(false).toUpperCase())).append("%' AND ")
					.append("      DOCUMENTS1.STOPDATE IS NULL     AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
					.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
					.append("      DOCUMENTS1.TEMPLATE  = 'N' ")
					.toString();
				}
				break;
			}

				// Brand view of draft documents
			case DocViewRec.VIEW_DRAFT_ALL_BY_BRAND:
				// Drafts under the brand or its direct child categories, with no doc type
				// restriction.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,         DOCUMENTS.LNDOCID,          DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.CATEGORY CATEGORY,        QUEST.DOCUMENTBASE DBASE WHERE (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getBrandInd()).append(") AND ")
					.append("      DOCUMENTS.DOCIND  = CATEGORY.DOCIND AND ")
					.append("      DOCUMENTS.STOPDATE IS NULL     AND ")
					.append("      DOCUMENTS.LANGUAGEIND = 1 AND ").append("      DOCUMENTS.RECYCLED  = ")
					.append(recycle).append(" AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("      DOCUMENTS.TEMPLATE  = 'N' ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),       DOCUMENTS1.EXISTINGDOCIND,        DOCUMENTS1.TITLE,          DBASE.OWNER,               DBASE.DOCCLASSIND,         DOCUMENTS1.LNDOCID,         DOCUMENTS1.WORKIND,         DOCUMENTS1.DBUSER,             DOCUMENTS1.CHANGEDTIME,        DBASE.NAVIGABLE,         DBASE.ENDOFLIFE,         DOCUMENTS1.LANGUAGEIND,         'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        QUEST.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = ")
				.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
				.append(viewRec.getBrandInd()).append(") AND ")
				.append("      DOCUMENTS.DOCIND  = CATEGORY.DOCIND AND ")
				.append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("      DOCUMENTS1.STOPDATE IS NULL     AND ")
				.append("      DOCUMENTS1.RECYCLED  = ").append(recycle).append(" AND ")
				.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
				.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ")
				.append("      DOCUMENTS1.TEMPLATE  = 'N' ")
				.toString();
				brand = false;
				break;

				// Published documents last changed by the current user
			case DocViewRec.VIEW_MYDOCS:
				// Published base documents whose DBUSER is the signed-in user; query1 lists the
				// translations of those documents.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,         DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("      DOCUMENTS.PUBLISH    = ").append(publish)
					.append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("      DOCUMENTS.DBUSER     = '").append(UserSystem.getUserId()).append("'  ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,         DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS   DOCUMENTS,        TIGRIS.DOCUMENTS   DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS1.RECYCLED   = ")
				.append(recycle).append(" AND ").append("      DOCUMENTS1.PUBLISH    = ").append(publish)
				.append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("      DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("      DOCUMENTS.DBUSER     = '").append(UserSystem.getUserId()).append("' AND ")
				.append("      DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();
				schemaName = "TIGRIS";
				break;

				// Bookmarked draft documents
			case DocViewRec.VIEW_DRAFT_BOOKMARKS:
			{
				// The bookmark Vector must be non-null. Each bookmark's object is cast to Integer
				// and used as a document id, so any other type throws ClassCastException out of
				// run.
				Vector bookmarkVec = viewRec.getBookmarkVec();
				int size = bookmarkVec.size();

				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.EXISTINGDOCIND,        DOCUMENTS.TITLE,          DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,       DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,       DBASE.RECOMMENDTRANS,        DOCUMENTS.CHANGEDTIME,        CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END  FROM  QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE WHERE DOCUMENTS.STOPDATE IS NULL        AND       DOCUMENTS.LANGUAGEIND = 1 AND       DOCUMENTS.RECYCLED  = ")
					.append(recycle).append(" AND ").append("      DOCUMENTS.TEMPLATE  = 'N'         AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("      DOCUMENTS.DOCIND IN ( ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT(DOCUMENTS1.DOCIND),        DOCUMENTS1.EXISTINGDOCIND,        DOCUMENTS1.TITLE,         DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,         DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS1.CHANGEDTIME,        DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,       'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS1.STOPDATE IS NULL        AND       DOCUMENTS1.RECYCLED  = ")
				.append(recycle).append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("      DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("      DOCUMENTS1.TEMPLATE  = 'N'         AND ")
				.append("      DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
				.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ").append("      DOCUMENTS.DOCIND IN ( ")
				.toString();

				// Add the bookmarked document ids to the query
				for(int x = 0; x < size; x++){
					// Builds the IN list: ids 12 and 34 give IN (  12, 34, with no comma after the
					// last id. Both halves receive the same list because query1 also filters on
					// the base row's DOCIND.
					Bookmark bm = (Bookmark)bookmarkVec.elementAt(x);
					Integer intRec = (Integer)bm.getObject();

					// Each step wraps the whole text in a new StringBuffer and converts it back to
					// a String, so the list costs one full copy per id.
					query = new StringBuffer(query).append(" ").append(intRec.intValue()).toString();
					query1 = new StringBuffer(query1).append(" ").append(intRec.intValue()).toString();

					if( x < (size - 1)){
						query = new StringBuffer(query).append(",").toString();
						query1 = new StringBuffer(query1).append(",").toString();
					}
				}

				// SQL rejects an empty IN list, so with no bookmarks the list holds CAST(NULL AS
				// INTEGER). A comparison with NULL is never true, so the query stays valid and
				// returns no rows.
				if(size == 0){
					query = new StringBuffer(query).append(" CAST(NULL AS INTEGER)").toString();
					query1 = new StringBuffer(query1).append(" CAST(NULL AS INTEGER)").toString();
				}

				query = new StringBuffer(query).append(") ").toString();
				query1 = new StringBuffer(query1).append(") ").toString();
				brand = false;
				break;
			}

				// Bookmarked published documents
			case DocViewRec.VIEW_ACTIVE_BOOKMARKS:
			{
				Vector bookmarkVec = viewRec.getBookmarkVec();
				int size = bookmarkVec.size();

				// Same list building as for the draft bookmarks, against the TIGRIS rows. Here
				// query1 applies RECYCLED and PUBLISH to the base row rather than the translation.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,       DOCUMENTS.DOCIND,     DOCUMENTS.TITLE,    DBASE.OWNER,          DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,     DOCUMENTS.WORKIND,     DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,    DBASE.NAVIGABLE,     DBASE.ENDOFLIFE,     DOCUMENTS.LANGUAGEIND,     DOCUMENTS.RECOMMENDTRANS,     DOCUMENTS1.CHANGEDTIME,      CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE      DOCUMENTS1.CHANGEDTIME END   FROM   TIGRIS.DOCUMENTS DOCUMENTS     LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND     AND DOCUMENTS1.LANGUAGEIND != 1,    TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("      DOCUMENTS.PUBLISH    = ").append(publish)
					.append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("      DOCUMENTS.DOCIND IN ( ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,       DOCUMENTS1.DOCIND,     DOCUMENTS1.TITLE,    DBASE.OWNER,          DBASE.DOCCLASSIND,     DOCUMENTS1.LNDOCID,     DOCUMENTS1.WORKIND,     DOCUMENTS1.DBUSER,         DOCUMENTS.CHANGEDTIME,    DBASE.NAVIGABLE,     DBASE.ENDOFLIFE,     DOCUMENTS1.LANGUAGEIND,     DOCUMENTS1.RECOMMENDTRANS,     DOCUMENTS1.CHANGEDTIME,      DOCUMENTS1.CHANGEDTIME FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,    TIGRIS.DOCUMENTBASE DBASE WHERE DOCUMENTS.RECYCLED   = ")
				.append(recycle).append(" AND ").append("      DOCUMENTS.PUBLISH    = ").append(publish)
				.append(" AND ").append("      DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("      DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("      DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("      DOCUMENTS1.LANGUAGEIND != 1 AND ").append("      DOCUMENTS.DOCIND IN ( ")
				.toString();

				// Add the bookmarked document ids to the query
				for(int x = 0; x < size; x++){
					Bookmark bm = (Bookmark)bookmarkVec.elementAt(x);
					Integer intRec = (Integer)bm.getObject();

					query = new StringBuffer(query).append(" ").append(intRec.intValue()).toString();
					query1 = new StringBuffer(query1).append(" ").append(intRec.intValue()).toString();

					if( x < (size - 1)){
						query = new StringBuffer(query).append(",").toString();
						query1 = new StringBuffer(query1).append(",").toString();
					}
				}

				if(size == 0){
					query = new StringBuffer(query).append(" CAST(NULL AS INTEGER)").toString();
					query1 = new StringBuffer(query1).append(" CAST(NULL AS INTEGER)").toString();
				}

				query = new StringBuffer(query).append(") ").toString();
				query1 = new StringBuffer(query1).append(") ").toString();
				schemaName = "TIGRIS";
				brand = false;
				break;
			}

				// User supplied SQL
			case DocViewRec.VIEW_EXACT_SQL:
				// The supplied text is used as given. query1 stays null, so no translation UNION
				// is added, and the first activeQueryCondition pass below skips this view type.
				query = viewRec.getSQLQuery();
				brand = false;
				break;

				// Search for all docs of the entered part number
			case DocViewRec.VIEW_BY_OPTION_PARTNUMBER:
			{
				// Part number search on categories at level 'partnum'. DESCRIPTION is upper-cased
				// by translate() before the LIKE, and the entered text is upper-cased too.
				String parNum = viewRec.getPartNumber(true);
				// Part number view: matches categories at CATEGORYLEVEL 'partnum' whose
				// description contains the text. For example, ab'1 becomes AB''1 and is matched as
				// '%AB''1%'.
				if(parNum != null && parNum.length() > 0) {
					parNum = escapeLiteral(parNum.toUpperCase());
					query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,       DOCUMENTS.DOCIND,        DOCUMENTS.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.CATEGORY  CATEGORY,        PRODUCT.TYPECATEGORY TYPECATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = ")
						.append(viewRec.getDocTypeInd()).append(" AND ")
						.append("       DOCUMENTS.PUBLISH    = ").append(publish).append(" AND ")
						.append("       DOCUMENTS.RECYCLED   = ").append(recycle).append(" AND ")
						.append("       DOCUMENTS.LANGUAGEIND = 1 AND CATEGORY.TYPECATIND = TYPECATEGORY.TYPECATIND AND ")
						.append("       CATEGORY.DOCIND      = DOCUMENTS.DOCIND AND ")
						.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("       CATEGORY.TYPECATIND  IN (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE translate(DESCRIPTION) like '%")
						.append(parNum).append("%' AND CATEGORYLEVEL = '").append("partnum").append("')   ")
						.toString();

					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,       DOCUMENTS1.DOCIND,        DOCUMENTS1.TITLE,        DBASE.OWNER,        DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,       DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.CATEGORY  CATEGORY,        PRODUCT.TYPECATEGORY TYPECATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = ")
					.append(viewRec.getDocTypeInd()).append(" AND ")
					.append("       DOCUMENTS1.PUBLISH    = ").append(publish).append(" AND ")
					.append("       DOCUMENTS1.RECYCLED   = ").append(recycle).append(" AND ")
					.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       CATEGORY.TYPECATIND = TYPECATEGORY.TYPECATIND AND ")
					.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
					.append("       CATEGORY.DOCIND      = DOCUMENTS.DOCIND AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       CATEGORY.TYPECATIND  IN (SELECT TYPECATIND FROM PRODUCT.TYPECATEGORY WHERE translate(DESCRIPTION) like '%")
					.append(parNum).append("%' AND CATEGORYLEVEL = '").append("partnum").append("')  AND ")
					.append("       DOCUMENTS1.LANGUAGEIND != 1") //for translations
					.toString();
				}
				schemaName = "TIGRIS";
				brand = false;
				break;
			}

				// Docs that are due for review
			case DocViewRec.VIEW_DOC_REVIEW:
			{
				String yr = escapeLiteral(viewRec.getYear());
				// The month is not zero-padded, so month 3 gives '<yr>-3-01-07.00.00.000000'; when
				// getMonthNumFromDescript returns 0 or less, the cut-off is the last second of the
				// year. A document is due when CHANGEDTIME plus its REVIEWPERIOD in months is at
				// or before the cut-off. Documents with REVIEWPERIOD 0 or less are excluded.
				int mth = CDate.getMonthNumFromDescript(viewRec.getMonth());
				String time = null;
				if (mth > 0)
					time = "'" + yr + "-" + mth + "-01-07.00.00.000000'";
				else {
					time = "'" + yr + "-12-31-23.59.59.000000'";
				}
				// A positive brand index adds the brand-or-child category match; otherwise every
				// published document is checked.
				if (viewRec.getBrandInd() > 0) {
					query  = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,       DOCUMENTS.DOCIND,       DOCUMENTS.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,       DOCUMENTS.LANGUAGEIND,       DOCUMENTS.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = ")
						.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
						.append(viewRec.getBrandInd()).append(") AND ")
						.append("       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND")
						.append("       DOCUMENTS.PUBLISH    = ").append(publish).append(" AND ")
						.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
						.append("       DOCUMENTS.RECYCLED   = ").append(recycle).append(" AND ")
						.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
						.append("       DOCUMENTS.CHANGEDTIME + (select reviewperiod from tigris.documentbase where docind = DOCUMENTS.DOCIND ) MONTHS <= ")
						.append(time).append(" AND ")
						.append("       DBASE.REVIEWPERIOD > 0  ")
						.toString();

					// Review timing is tested on the base row's CHANGEDTIME, so translations
					// follow their base document's due date.
					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,       DOCUMENTS1.DOCIND,       DOCUMENTS1.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,       DBASE.ENDOFLIFE,       DOCUMENTS1.LANGUAGEIND,       DOCUMENTS1.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,       TIGRIS.DOCUMENTS DOCUMENTS1,       TIGRIS.CATEGORY CATEGORY,        TIGRIS.DOCUMENTBASE DBASE WHERE  (CATEGORY.TYPECATIND IN (SELECT TYPECATIND FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND = ")
					.append(viewRec.getBrandInd()).append(") OR CATEGORY.TYPECATIND = ")
					.append(viewRec.getBrandInd()).append(") AND ")
					.append("       DOCUMENTS.DOCIND     = CATEGORY.DOCIND AND")
					.append("       DOCUMENTS.PUBLISH    = ").append(publish).append(" AND ")
					.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DOCUMENTS.RECYCLED   = ").append(recycle).append(" AND ")
					.append("       DOCUMENTS.DOCIND    =  DOCUMENTS1.DOCIND AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.CHANGEDTIME + (select reviewperiod from tigris.documentbase where docind = DOCUMENTS.DOCIND ) MONTHS <= ")
					.append(time).append(" AND ")
					.append("       DBASE.REVIEWPERIOD > 0 AND ")
					.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
					.toString();

					schemaName = "TIGRIS";
				}
				else {
					// Check all docs for due review
					query  = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,       DOCUMENTS.DOCIND,       DOCUMENTS.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DOCUMENTS.PUBLISH    = ")
					.append(publish).append(" AND ").append("       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.CHANGEDTIME + (select reviewperiod from tigris.documentbase where docind = DOCUMENTS.DOCIND ) MONTHS <= ")
					.append(time).append(" AND ")
					.append("       DBASE.REVIEWPERIOD > 0  ")
					.toString();

					query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,       DOCUMENTS1.DOCIND,       DOCUMENTS1.TITLE,       DBASE.OWNER,             DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,            DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DOCUMENTS.PUBLISH    = ")
					.append(publish).append(" AND ").append("       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
					.append("       DOCUMENTS.CHANGEDTIME + (select reviewperiod from tigris.documentbase where docind = DOCUMENTS.DOCIND ) MONTHS <= ")
					.append(time).append(" AND ")
					.append("       DBASE.REVIEWPERIOD > 0 AND ")
					.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
					.toString();
				}
				schemaName = "TIGRIS";
				// Both combo-box filters are switched off for this view, so activeQueryCondition
				// can add at most the language rewrite or the search conditions.
				category = false;
				brand = false;
				break;
			}

				// Published documents of doc type 11
			case DocViewRec.VIEW_STATIC_PAGES:
				// DOCTYPEIND 11 is fixed in the text, so the view's own doc type setting is not
				// read here.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,        DOCUMENTS.DOCIND,         DOCUMENTS.TITLE,          DBASE.OWNER,              DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,        DOCUMENTS.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = 11 AND       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.PUBLISH    = ").append(publish).append("  ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,        DOCUMENTS1.DOCIND,         DOCUMENTS1.TITLE,          DBASE.OWNER,              DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,         DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,        DOCUMENTS1.RECOMMENDTRANS,         DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = 11 AND       DOCUMENTS1.RECYCLED   = ")
				.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("       DOCUMENTS1.PUBLISH    = ").append(publish).append(" AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ") //for translations
				.toString();

				schemaName = "TIGRIS";
				break;

				// Published documents of doc type 12
			case DocViewRec.VIEW_HELP_PAGES:
				// Same shape as the previous case, with DOCTYPEIND fixed at 12.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,         DOCUMENTS.DOCIND,         DOCUMENTS.TITLE,          DBASE.OWNER,              DBASE.DOCCLASSIND,        DOCUMENTS.LNDOCID,        DOCUMENTS.WORKIND,        DOCUMENTS.DBUSER,             DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS.LANGUAGEIND,          DOCUMENTS.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE        DOCUMENTS1.CHANGEDTIME END FROM   TIGRIS.DOCUMENTS DOCUMENTS        LEFT OUTER JOIN TIGRIS.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = 12 AND       DOCUMENTS.LANGUAGEIND = 1 AND        DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.PUBLISH    = ").append(publish).append("  ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,         DOCUMENTS1.DOCIND,         DOCUMENTS1.TITLE,          DBASE.OWNER,              DBASE.DOCCLASSIND,        DOCUMENTS1.LNDOCID,        DOCUMENTS1.WORKIND,        DOCUMENTS1.DBUSER,             DOCUMENTS.CHANGEDTIME,        DBASE.NAVIGABLE,        DBASE.ENDOFLIFE,        DOCUMENTS1.LANGUAGEIND,          DOCUMENTS1.RECOMMENDTRANS,        DOCUMENTS1.CHANGEDTIME,         DOCUMENTS1.CHANGEDTIME  FROM   TIGRIS.DOCUMENTS DOCUMENTS,        TIGRIS.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = 12 AND       DOCUMENTS.LANGUAGEIND = 1 AND        DOCUMENTS1.RECYCLED   = ")
				.append(recycle).append(" AND ")
				.append("       DOCUMENTS.DOCIND      = DOCUMENTS1.DOCIND AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
				.append("       DOCUMENTS1.PUBLISH    = ").append(publish).append(" AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();
				schemaName = "TIGRIS";
				break;

				// Draft documents of doc type 11
			case DocViewRec.VIEW_DRAFT_STATIC_PAGES:
				// Draft counterpart of the type-11 view. Its query1 requires the translation to
				// share both DOCIND and EXISTINGDOCIND with the base draft.
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND,      DOCUMENTS.EXISTINGDOCIND,   DOCUMENTS.TITLE,      DBASE.OWNER,          DBASE.DOCCLASSIND,    DOCUMENTS.LNDOCID,    DOCUMENTS.WORKIND,    DOCUMENTS.DBUSER,     DOCUMENTS.CHANGEDTIME,   DBASE.NAVIGABLE,   DBASE.ENDOFLIFE,   DOCUMENTS.LANGUAGEIND,   DBASE.RECOMMENDTRANS,   DOCUMENTS.CHANGEDTIME,   CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE   DOCUMENTS1.CHANGEDTIME END  FROM   QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE DBASE  WHERE  DBASE.DOCTYPEIND = 11 AND       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DOCUMENTS.STOPDATE IS NULL AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.TEMPLATE = 'N' ")
					.toString();

				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND,      DOCUMENTS1.EXISTINGDOCIND,      DOCUMENTS1.TITLE,        DBASE.OWNER,           DBASE.DOCCLASSIND,      DOCUMENTS1.LNDOCID,       DOCUMENTS1.WORKIND,      DOCUMENTS1.DBUSER,          DOCUMENTS1.CHANGEDTIME,      DBASE.NAVIGABLE,      DBASE.ENDOFLIFE,     DOCUMENTS1.LANGUAGEIND,     'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE DBASE WHERE  DBASE.DOCTYPEIND = 11 AND       DOCUMENTS1.RECYCLED   = ")
				.append(recycle).append(" AND ").append("       DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND AND ")
				.append("       DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DOCUMENTS1.STOPDATE IS NULL AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("       DOCUMENTS1.TEMPLATE = 'N' AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();
				schemaName = "QUEST";
				break;

				// Draft documents of doc type 12
			case DocViewRec.VIEW_DRAFT_HELP_PAGES:
				query = new StringBuffer("SELECT DISTINCT DOCUMENTS.DOCIND ,    DOCUMENTS.EXISTINGDOCIND,     DOCUMENTS.TITLE,      DBASE.OWNER,          DBASE.DOCCLASSIND,     DOCUMENTS.LNDOCID,     DOCUMENTS.WORKIND,      DOCUMENTS.DBUSER,         DOCUMENTS.CHANGEDTIME,     DBASE.NAVIGABLE,     DBASE.ENDOFLIFE,     DOCUMENTS.LANGUAGEIND,     DBASE.RECOMMENDTRANS,    DOCUMENTS.CHANGEDTIME,   CASE WHEN DOCUMENTS1.CHANGEDTIME IS NULL THEN DOCUMENTS.CHANGEDTIME ELSE   DOCUMENTS1.CHANGEDTIME END  FROM   QUEST.DOCUMENTS DOCUMENTS         LEFT OUTER JOIN QUEST.DOCUMENTS DOCUMENTS1 ON DOCUMENTS.DOCIND = DOCUMENTS1.DOCIND        AND DOCUMENTS1.LANGUAGEIND != 1,        QUEST.DOCUMENTBASE  DBASE WHERE  DBASE.DOCTYPEIND = 12 AND       DOCUMENTS.RECYCLED   = ")
					.append(recycle).append(" AND ").append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
					.append("       DOCUMENTS.STOPDATE IS NULL AND ")
					.append("       DBASE.DOCIND              = DOCUMENTS.DOCIND AND ")
					.append("       DOCUMENTS.TEMPLATE = 'N' ")
					.toString();

				// Unlike the type-11 draft query, this query1 applies the RECYCLED, STOPDATE and
				// TEMPLATE tests to the base draft rather than to the translation.
				query1 = new StringBuffer("SELECT DISTINCT DOCUMENTS1.DOCIND ,    DOCUMENTS1.EXISTINGDOCIND,       DOCUMENTS1.TITLE,      DBASE.OWNER,          DBASE.DOCCLASSIND,      DOCUMENTS1.LNDOCID,      DOCUMENTS1.WORKIND,       DOCUMENTS1.DBUSER,         DOCUMENTS1.CHANGEDTIME,     DBASE.NAVIGABLE,      DBASE.ENDOFLIFE,      DOCUMENTS1.LANGUAGEIND,     'N',      DOCUMENTS1.CHANGEDTIME,       DOCUMENTS1.CHANGEDTIME  FROM   QUEST.DOCUMENTS DOCUMENTS,        QUEST.DOCUMENTS DOCUMENTS1,        TIGRIS.DOCUMENTBASE  DBASE WHERE  DBASE.DOCTYPEIND = 12 AND       DOCUMENTS.RECYCLED   = ")
				.append(recycle).append(" AND ").append("       DOCUMENTS.STOPDATE IS NULL AND ")
				.append("       DOCUMENTS.LANGUAGEIND = 1 AND ")
				.append("       DOCUMENTS.EXISTINGDOCIND = DOCUMENTS1.EXISTINGDOCIND AND ")
				.append("       DBASE.DOCIND              = DOCUMENTS.EXISTINGDOCIND AND ")
				.append("       DOCUMENTS.TEMPLATE = 'N'  AND ")
				.append("       DOCUMENTS1.LANGUAGEIND != 1 ")
				.toString();
				schemaName = "QUEST";
				break;
			}

			// Views reading the draft documents use the QUEST schema, all others TIGRIS
			if (query != null &&
					((viewType == 23) || (viewType == 26) || (viewType == 5) || (viewType == 7) ||
							(viewType == 6) || (viewType == 19) || (viewType == 21) || (viewType == 37) ||
							(viewType == 36) || (viewType == 17) || (viewType == 15))) {
				// Whatever the switch chose, the schema is decided here: QUEST when a query exists
				// and the view type is one of the listed numbers, and TIGRIS in every other case,
				// including when query is null. activeQueryCondition uses it to qualify the
				// CATEGORY table it joins.
				schemaName = "QUEST";
			}
			else
			{
				schemaName = "TIGRIS";
			}

			// Conditions are added to each SELECT separately, before the UNION. Appended
			// conditions land at the end of the text, so applying them after joining would bind
			// them to the last SELECT only.
			if (viewRec.getViewType() != DocViewRec.VIEW_EXACT_SQL) {
				query = activeQueryCondition(query, schemaName, brand, category, language);
				// A language index of 1 shows base rows only, so query1 is dropped; any other
				// index, including 0, adds the translations.
				if (viewRec.getCbLanguageInd () != 1) { ///for translations
					if (query1 != null) {
						query1 = activeQueryCondition(query1, schemaName, brand, category, language);
						// UNION also drops rows that are identical in both halves; both halves
						// carry 15 columns, which UNION needs.
						query = query + " UNION " + query1;
					}
				}
			}
			// Search on all docs
			if ((find || find_All) && viewRec.getViewType() == DocViewRec.VIEW_EXACT_SQL) {
				// A search on view 28 applies the filters here, since the pass above skips that
				// view type.
				query = activeQueryCondition(query, schemaName, brand, category, language);
				if (viewRec.getCbLanguageInd () != 1) {
					if (query1 != null) {
						query1 = activeQueryCondition(query1, schemaName, brand, category, language);
						query = query + " UNION " + query1;
					}
				}
			}

			// Sorting by position works across both halves of the UNION, where the selected names
			// differ between DOCUMENTS and DOCUMENTS1. Column 9 is the change time in each SELECT.
			if (query != null && viewRec.getCbLanguageInd() == 1){  //if only showing compressed view
				query = query + "  ORDER BY 9 DESC ";
			}
			else if (query != null) {
				// Ties on column 9 are broken by DOCIND, then by column 14, all descending.
				query = query + " ORDER BY 9 DESC,1 DESC,14 DESC ";
			}
			if(!runLocal){
				// When no case built a query, callDocListReader receives null and returns false
				// without touching the database.
				rc = callDocListReader(viewRec, query);
			}
			else{
				rc = callDocListReaderLocal(viewRec, query, maxDocumentReturn);
			}
		}

		return rc;
	}

	/**
	 * Doubles the single quotes of a value placed inside an SQL string literal
	 */
	private static String escapeLiteral(String value){
		// null and strings without a quote are returned as the same reference. Otherwise each
		// quote is doubled, so a'b becomes a''b and the value can sit inside '...' in SQL.
		if(value == null || value.indexOf('\'') < 0){
			return value;
		}
		// Eight spare characters cover up to eight quotes before the buffer has to grow.
		StringBuffer buf = new StringBuffer(value.length() + 8);
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			buf.append(c);
			if(c == '\''){
				buf.append('\'');
			}
		}
		return buf.toString();
	}

	/**
	 * Adds the brand, category and language conditions to the query
	 */
	private String activeQueryCondition(String query, String schemaName, boolean brand, boolean category, boolean language) {
		// Returns null unchanged. Otherwise the rewrites below apply in order to one SELECT's
		// text, which is why callers pass query and query1 through separately.
		if (query != null) {
			// Only the exact text DOCUMENTS.LANGUAGEIND != 1 AND is removed;
			// DOCUMENTS1.LANGUAGEIND != 1 does not contain it. Texts that mention QUEST.DOCUMENTS,
			// in any letter case, are left alone.
			if (find_All)
			{
				// Take out the translation condition unless the query reads from QUEST
				if (query.toUpperCase().indexOf("QUEST.DOCUMENTS") < 0)
				query = Text.replaceInStr(query, "DOCUMENTS.LANGUAGEIND != 1 AND" , "");
			}
			// The seven if statements below cover each combination with at least one of brand,
			// category and language set, so at most one of them runs; with none set, nothing is
			// added. Brand adds CATEGORY, qualified by schemaName, and PRODUCT.TYPECATCHILD to
			// FROM by rewriting WHERE as done by Text.replaceInStr, then appends a parent-category
			// test on getCbBrandInd().
			if(brand && !category && !language){
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY, PRODUCT.TYPECATCHILD TYPECATCHILD WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = TYPECATCHILD.TYPECATIND AND  TYPECATCHILD.PARENTCATIND = " + viewRec.getCbBrandInd(); 
			}
			if(!brand && !category && language){
				// Rewrites the translation test to the chosen language: index 3 turns
				// DOCUMENTS1.LANGUAGEIND != 1 into DOCUMENTS1.LANGUAGEIND = 3, both in the outer
				// join of query and in the WHERE of query1.
				query = Text.replaceInStr(query, "LANGUAGEIND != 1", "LANGUAGEIND = " + viewRec.getCbLanguageInd() + " ");
			}
			if(brand && category && !language){
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY, PRODUCT.TYPECATCHILD TYPECATCHILD WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = TYPECATCHILD.TYPECATIND AND  TYPECATCHILD.PARENTCATIND = " + viewRec.getCbBrandInd(); 
				// With category on top of brand, a single DOCCATEGORY row must both sit under the
				// brand and have the TYPECATIND given by getCategoryInd().
				query = query +	" AND DOCCATEGORY.TYPECATIND = " + viewRec.getCategoryInd() + " "; 
			}

			if(brand && category && language){
				query = Text.replaceInStr(query, "LANGUAGEIND != 1", "LANGUAGEIND = " + viewRec.getCbLanguageInd() + " ");
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY, PRODUCT.TYPECATCHILD TYPECATCHILD WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = TYPECATCHILD.TYPECATIND AND  TYPECATCHILD.PARENTCATIND = " + viewRec.getCbBrandInd(); 

				query = query +	" AND DOCCATEGORY.TYPECATIND = " + viewRec.getCategoryInd() + " "; 
			}
			if(brand && !category && language){
				query = Text.replaceInStr(query, "LANGUAGEIND != 1", "LANGUAGEIND = " + viewRec.getCbLanguageInd() + " ");
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY, PRODUCT.TYPECATCHILD TYPECATCHILD WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = TYPECATCHILD.TYPECATIND AND  TYPECATCHILD.PARENTCATIND = " + viewRec.getCbBrandInd(); 
			}

			if(!brand && category && language){
				query = Text.replaceInStr(query, "LANGUAGEIND != 1", "LANGUAGEIND = " + viewRec.getCbLanguageInd() + " ");
				// Without brand, only CATEGORY is added to FROM, so the category test does not
				// involve TYPECATCHILD.
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = " + viewRec.getCategoryInd(); 
			}
			if(!brand && category && !language){
				query = Text.replaceInStr(query, "WHERE",  ", " + schemaName + ".CATEGORY DOCCATEGORY WHERE");
				query = query +	" AND DOCCATEGORY.DOCIND     = DOCUMENTS.DOCIND "
					+" AND DOCCATEGORY.TYPECATIND = " + viewRec.getCategoryInd(); 
			}
			// In search mode, a language picked in SelectDocDlg (any value other than -1) is
			// appended as a final AND on the base alias DOCUMENTS. getInstance() is called once
			// for the test and once for the value.
			if (find && SelectDocDlg.getInstance().getSelectedLanguage() != -1)
			{
				// Add the language only if the query does not read from QUEST
				if (query != null && query.toUpperCase().indexOf("QUEST.DOCUMENTS") < 0)
				{
					query += " AND DOCUMENTS.LANGUAGEIND = " +  SelectDocDlg.getInstance().getSelectedLanguage();
				}
			}

		}

		return query;
	}

	/**
	 * Runs the query through the QUEST.DocListReader stored procedure
	 * @param viewRec The view to fill with the results
	 * @param query   The query to run
	 * @return TRUE if no errors occurred
	 */
	public boolean callDocListReader(DocViewRec viewRec, String query){
		String rtnName = "callDocListReader";
		// SQLMethod supplies the statement. close() at the end runs on every path, including the
		// early exits when the thread was stopped or the query is null.
		SQLMethod sqlMethod = new SQLMethod(1, rtnName, 5);

		boolean rc = false;

		// A stop before this point, or a null query, returns false without running anything.
		if(continueProcess){
			if( query != null && sqlMethod != null){
				try{
					// Stored in the field before execution so stopProcess can cancel it.
					stmt = sqlMethod.createStoredProc("QUEST.DocListReader", 6);

					if(continueProcess){
						int count = 0;
						int actualCount = 0;

						// Trimmed so the leading and trailing spaces the builders leave are not
						// sent. The row limit is read from PropertySystem on each call.
						stmt.setString(1, query.trim());
						stmt.setInt(2, PropertySystem.getInt(PROPERTY_MAX_DOCUMENT_RETURN));
						stmt.setInt(3, viewRec.getFromCount()); // Starting position to return
						stmt.registerOutParameter(4, Types.INTEGER); // The actual number of records read from table
						stmt.registerOutParameter(5, Types.LONGVARBINARY); // Contains the output blob that contains the result array
						stmt.registerOutParameter(6, Types.LONGVARBINARY); // Storage for the Stored Proc Record
						LogSystem.log(LogSystem.LOG_INFORMATION, "Executing Query:" + query);

						// Blocks until the procedure returns. If stopProcess cancels it, any
						// exception execute() throws lands in the catch below.
						stmt.execute();

						// The status record in parameter 6 is read before the results. When it
						// reports an error, only the log is written and rc stays false; a null
						// record is treated as success.
						StoredProcRec retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 6);

						if(retRec != null && retRec.error){
							// An error occurred while running the stored procedure
							LogSystem.beginLogSection(LogSystem.LOG_SEVERE, "DocListReader Returned Error");
							LogSystem.log(LogSystem.LOG_SEVERE, "sqlCode:   " + retRec.sqlCode);
							LogSystem.log(LogSystem.LOG_SEVERE, "userError: " + retRec.userError);
							LogSystem.log(LogSystem.LOG_SEVERE, "errorStr:  " + retRec.errorStr);
							LogSystem.log(LogSystem.LOG_SEVERE, "error:     " + retRec.error);
							LogSystem.endLogSection(LogSystem.LOG_SEVERE);
						}else{
							// Results come from parameter 5 as a Vector of rows and replace
							// whatever the view held; a null Vector is kept and logged as no hits.
							viewRec.setResults((Vector)StoredProcUtil.getObjectFromStatement(stmt, 5));

							if(viewRec.getResults() != null){
								LogSystem.log(LogSystem.LOG_INFORMATION, "DocListReader returned " + viewRec.getResults().size() + " hit(s)");
							}else{
								LogSystem.log(LogSystem.LOG_INFORMATION, "DocListReader returned no hits");
							}

							// actualCount is set only while the view still holds 0, so the first
							// call that sees 0 sets it and later calls on the same view keep that
							// value.
							if(viewRec.actualCount == 0){
								viewRec.actualCount = stmt.getInt(4);
							}

							// Rows are adjusted after the count is stored; adjustDocumentRows
							// returns at once for a null Vector.
							adjustDocumentRows(viewRec.getResults());

							rc = true;
						}
					}

				}catch(Exception e){
					// Any exception rolls back, is logged, and shows the generic error box; rc
					// stays false.
					sqlMethod.rollBack();
					LogSystem.log(LogSystem.LOG_SEVERE, e, false);
					GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
				}
			}
		}

		sqlMethod.close();

		return rc;
	}
	// QuestProcess methods
	/**
	 * Returns the name of the Load Doc List Process
	 * @return the name of the process
	 */
	public String getProcessName(){
		// The label under which ProcessManagerSystem lists this thread.
		return "Refresh Document List";
	}

	/**
	 * Stops the Refresh Doc List Process
	 */
	public void stopProcess(){
		// Cleared first so that run, readDocData and fireStartEvent stop at their next check, and
		// run leaves the cleanup below to this method.
		continueProcess = false;

		// Listeners, Qit and the process manager are updated here rather than in run, because run
		// may still be blocked in the database call.
		fireStopEvent();
		Qit.setEnabled(true);
		ProcessManagerSystem.removeProcess(this);

		// Only one statement is cancelled: sqlStmt when set, otherwise stmt. When both are null,
		// there is nothing to cancel.
		try{
			// Stop the statement whether it's a regular Statament or a CallableStatement
			if(sqlStmt != null){
				sqlStmt.cancel();
			}else if(stmt != null){
				stmt.cancel();
			}

		}catch(Exception e){
			// A failure to cancel is logged and otherwise ignored; the flag is already false.
			LogSystem.log(LogSystem.LOG_SEVERE, e);
		}
	}

	/** Fires a stop event to all registered listeners */
	private void fireStopEvent(){
		// Notifies every listener without checking continueProcess, so a stop still reaches all of
		// them. The size is read once before the loop.
		if(listeners != null){
			int size = listeners.size();

			for(int x=0; x<size; x++){
				((DocViewListener)listeners.elementAt(x)).docViewStopped(viewRec);
			}
		}
	}

	/** Fires a start event to all registered listeners */
	private void fireStartEvent(){
		// Unlike fireStopEvent, this stops as soon as continueProcess is false, so a stop during
		// the loop leaves later listeners without a start event.
		if(continueProcess && listeners != null){
			int size = listeners.size();

			for(int x=0; continueProcess && x<size; x++){
				((DocViewListener)listeners.elementAt(x)).docViewStarted(viewRec);
			}
		}
	}

	/**
	 * Adjusts the documents in the vector passed to the right doc class image
	 * @param documents      The Vector of DocumentRow objects
	 */
	private void adjustDocumentRows(Vector documents){
		// A null Vector is a no-op. Otherwise each row gets its class image, and its stored user
		// id is replaced by a full name.
		if(documents == null){
			return;
		}
		int size = documents.size();
		int docClassInd = 0;
		DocumentRow docRow = null;

		for(int x=0; x<size; x++){
			docRow = (DocumentRow)documents.elementAt(x);
			docClassInd = docRow.getDocClassInd();

			// getEOL() must not return null here; only the exact value Y counts as end of life.
			boolean eol = (docRow.getEOL().equals("Y"));

			// Classes 1, 2 and 3 each have a pair of images, and the EOL one is used when eol is
			// true. Any other class index keeps the row's current image.
			switch(docClassInd){
			case 1:
				if(eol){
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL_EOL));
				}else{
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_CONFIDENTIAL));
				}
				break;

			case 2:
				if(eol){
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL_EOL));
				}else{
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_DEALER_CONFIDENTIAL));
				}
				break;

			case 3:
				if(eol){
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED_EOL));
				}else{
					docRow.setDocClassImage(ImageSystem.getImage(MainWindow.getInstance(), ImageSystem.IBM_UNCLASSIFIED));
				}
				break;
			}

			// Adjusts the name to THE FULL NAME
			docRow.setLastTouchedBy(UserSystem.getNameFromUserId(docRow.getLastTouchedBy()));
		}
	}
	
/**
 * Runs the query on the SQLMethod connection through DocListReader.readDocListLocal instead of the
 * stored procedure, with the given row limit and the view's start position. It then adjusts rows
 * and sets actualCount the same way as callDocListReader.
 */
private boolean callDocListReaderLocal(DocViewRec viewRec, String query, int maxRecordReturn){
		
		String rtnName = "callDocListReader";
		
		SQLMethod sqlMethod = new SQLMethod(1, rtnName, 5);
		
		boolean rc = false;
		
		if(continueProcess && query != null && sqlMethod != null){
			try{
				DocListReader reader = new DocListReader();
					
				int count = 0;
				int actualCount = 0;
				// Query optimization is set on the SQLMethod before its connection is handed to
				// the reader.
				sqlMethod.setQueryOptimization(3);
					
					// Logged at LOG_SQL_STATEMENT level, where the stored-procedure path uses
					// LOG_INFORMATION.
					LogSystem.log(LogSystem.LOG_SQL_STATEMENT, "Executing Query: " + query);
					viewRec.setResults(reader.readDocListLocal(sqlMethod.getConnection(), query, maxRecordReturn, viewRec.getFromCount()));
					
					if(viewRec.getResults() != null){
						LogSystem.log(LogSystem.LOG_INFORMATION, "DocListReader returned " + viewRec.getResults().size() + " hit(s)");
					}else{
						LogSystem.log(LogSystem.LOG_INFORMATION, "DocListReader returned no hits");
					}
					
					adjustDocumentRows(viewRec.getResults());
					count = (viewRec.getResults() != null) ? viewRec.getResults().size() : 0;
					
					// As in callDocListReader, actualCount is filled only while it is 0, here from
					// the reader's getActualReadCount.
					if(viewRec.actualCount == 0){
						viewRec.actualCount = reader.getActualReadCount();
					}
					
					rc = true;

			}catch(Exception e){
				// Failures get the same handling as in callDocListReader: rollback, log, error
				// box, and rc false.
				sqlMethod.rollBack();
				LogSystem.log(LogSystem.LOG_SEVERE, e, false);
				GUISystem.printBox(STR_INFO, STR_ERROR_IN_LAST_ACTION);
			}
		}
		
		sqlMethod.close();
		
		return rc;
	}

/**
 * Reports the static search flag shared by all instances: true after a one-argument construction
 * on a thread named Search or Search_All, until a later construction or setDocSearch changes it.
 */
public static boolean isDocSearch()
	{
	return isFind;
	}

public static void setDocSearch(boolean find)
	{
	// Overwrites the shared flag directly; a later one-argument construction overwrites it again.
	isFind = find;
	}


}
