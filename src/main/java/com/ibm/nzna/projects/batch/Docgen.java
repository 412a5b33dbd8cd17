package com.ibm.nzna.projects.batch;

import com.ibm.appsure.AppSure;
import com.ibm.appsure.AppSureException;
import com.ibm.nzna.projects.batch.event.BatchEvent;
import com.ibm.nzna.projects.batch.event.DocsEvent;
import com.ibm.nzna.projects.batch.exception.BatchException;
import com.ibm.nzna.projects.batch.intf.DocgenIntf;
import com.ibm.nzna.projects.batch.utils.BatchUtil;
import com.ibm.nzna.projects.common.quest.doc.Document;
import com.ibm.nzna.projects.common.quest.doc.DocumentReader;
import com.ibm.nzna.shared.batch.Batch;
import com.ibm.nzna.shared.batch.BatchListener;
import com.ibm.nzna.shared.batch.BatchLogSystem;
import com.ibm.nzna.shared.db.Database;
import com.ibm.nzna.shared.db.DatabaseStatusListener;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.DatabaseSystemListener;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.StandardPropertyLoader;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Title: Docgen
 * </p>
 * <p>
 * Description: this is docugent generation batch. Which publish all online and
 * off doc on all web site for given doc type:
 * </p>
 *
 */
public class Docgen extends Batch implements DatabaseStatusListener, DatabaseSystemListener {
	/**
	 * Cached copy of the last flag read; getPublishNow() overwrites it on every call, so it never
	 * holds an older value.
	 */
	private static boolean publishNow = false;
	// holds the application name currently running
	public static String docgen_app_name = "";
	private Connection conn = null;
	private DatabaseSystem dbs = null;
	private Vector website = new Vector();

	/**
	 * reads the docgen publish-now flag
	 * 
	 * @return boolean - true if this app is docgenPublishNow requested; false
	 *         otherwise
	 * @throws IOException
	 */
	public static boolean getPublishNow() throws IOException {
		String tempFlag = BatchInit.getDocgenPublishNow();
		// Only the exact lowercase string "true" turns publish-now on; null or any other value
		// means off.
		if (tempFlag != null && tempFlag.compareTo("true") == 0) {
			publishNow = true;
		} else {
			publishNow = false;
		}
		return publishNow;
	}

	/**
	 * get Docgen full update flag. If true, all documents are published,
	 * otherwise only documents changed since the last run.
	 *
	 * @return boolean - true if this app is requested to do full update; false
	 *         otherwise
	 * @throws IOException
	 */
	public boolean getFullUpdate() throws IOException {
		// As with publish-now, only the exact string "true" requests a full update.
		if ((BatchInit.getDocgenFullUpdate()).compareTo("true") == 0)
			return true;
		else
			return false;
	}

	/**
	 * find the min changed time: if full update, reset the changedtime (for
	 * publish all)
	 *
	 * @return String changed time with string format
	 *         YYYY-MM-DD-HH.MI.SS.uuuuuu
	 * @throws IOException
	 */
	public String getChangedTime(Connection connection) throws BatchException, SQLException, IOException {
		// A full update uses a fixed early cutoff so that every document with a later changedtime
		// is selected.
		if (getFullUpdate())
			return "1980-01-01-00.00.00.000000";
		Statement stmt = connection.createStatement();
		// The earliest of the three site timestamps is used, so no site misses a change made since
		// its own last run.
		ResultSet rs =
				stmt.executeQuery("SELECT min(strconst) FROM tigris.constants WHERE constant = 'TS_DOCGEN_ESUPPORT' "
						+ " OR   constant = 'TS_DOCGEN_IPARTNER' " + " OR   constant = 'TS_DOCGEN_INFOTIPS' "
						+ "FOR FETCH ONLY");
		if (rs.next() && rs.getString(1) != null) {
			String chtime = rs.getString(1).trim();
			rs.close();
			stmt.close();
			return chtime;
		} else
			throw new BatchException("Get last docgen update timestamp error. ", Constants.ERROR);

	}

	/**
	 * Start batch for docgen, it goes through the following steps 1. Create log
	 * 2. Create database connection, we need connection in order to read AppSure
	 * table 3. create appsure. We need AppSure because this program require to
	 * check Navgen is finished 4. Then we create a list of websites. plug-in
	 * would be able to know which website to update
	 * 
	 * @exception BatchException
	 *                Failed to get database connection
	 * @exception AppSureException
	 *                AppSure is not able to run for this app
	 */
	public void startDocgenBatch() throws Exception, AppSureException {
		super.startBatch();
		// -- prepare log system --
		String logdir = BatchInit.getLogdir();
		// The app name chosen here names the log file and is the AppSure code, so publish-now and
		// daily runs can detect each other in isDocgenOkToRun.
		if (getPublishNow()) {
			docgen_app_name = BatchInit.getAppName("DocGenPubNow");
			BatchInit.logSystem = new BatchLogSystem(logdir + docgen_app_name, this);
			BatchUtil.logit("LogSystem created for application " + docgen_app_name, Constants.INFORMATIONAL, 0);
		} else {
			docgen_app_name = BatchInit.getAppName("DocGen");
			BatchInit.logSystem = new BatchLogSystem(logdir + docgen_app_name, this);
			BatchUtil.logit("LogSystem created for application " + docgen_app_name, Constants.INFORMATIONAL, 0);
		}
		// --- Create database connection ----
		dbs = new DatabaseSystem(Constants.debug, BatchInit.logSystem, true);
		DatabaseSystem.addStatusListener(this);
		DatabaseSystem.addDatabaseSystemListener(this);
		// Connection id 1 is created here and fetched again below; both calls must use the same
		// id.
		if (!DatabaseSystem.createConnection(1, BatchInit.getDbName(),
				BatchInit.getDbServerName(), BatchInit.getDbPort(), BatchInit.getDbUserId(), BatchInit.getDbUserPasswd()))
			throw new BatchException("DocGen terminating. Database connection failed, \n" + "  Name: "
					+ BatchInit.getDbName() + "\n" + "  Server: " + BatchInit.getDbServerName() + "\n" + "  Port: "
					+ BatchInit.getDbPort() + "\n" + "  User: " + BatchInit.getDbUserId(), Constants.FATAL);
		BatchUtil.logit("DatabaseSystem connection created: \n" + "  Name: " + BatchInit.getDbName() + "\n"
				+ "  Server: " + BatchInit.getDbServerName() + "\n" + "  Port: " + BatchInit.getDbPort() + "\n"
				+ "  User: " + BatchInit.getDbUserId(), Constants.INFORMATIONAL, 0);
		conn = DatabaseSystem.getConnection(1);
		// --- Set up AppSure to know if we can run docgen ---
		BatchInit.appSure = new AppSure();
		// A false return becomes an AppSureException, which docgen_main turns into exit code 2.
		if (!(BatchInit.appSure.startApp(conn, docgen_app_name))) {
			// This application may already be running in an earlier instance
			BatchUtil.logit("AppSure startApp() returned false for " + docgen_app_name
					+ ". Maybe another instance is running.", Constants.WARNING, 0);
			// convert AppSure to an application exception for normal handling
			throw new AppSureException("AppSure startApp() docgen failed");
		}
		BatchUtil.logit("AppSure started for appcode " + docgen_app_name, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Checking if " + docgen_app_name + " is allowed to run", Constants.INFORMATIONAL, 0);
		// stopBatch ends the JVM, so nothing below runs when the check fails. Exit code 0 means a
		// refused start is not reported as a failure.
		if (!isDocgenOkToRun(BatchInit.appSure)) {
			if (getPublishNow())
				BatchUtil.logit("DocGen PublishNow stopped: Daily Docgen or Navgen not finished", Constants.INFORMATIONAL, 0);
			else
				BatchUtil.logit("DocGen stopped: Navgen not finished", Constants.WARNING, 0);
			stopBatch(0);
		}
		BatchUtil.logit(docgen_app_name + " is allowed to execute", Constants.INFORMATIONAL, 0);
		com.ibm.nzna.projects.common.quest.Constants.refreshConstants(BatchInit.logSystem);
		String sitename = "";
		// -- Create a list of sites for this configuration --
		Vector siteVector = BatchInit.getWebSiteNames();
		// One WebSite is built per configured name; sitename only feeds the log message.
		for (int ii = 0; ii < siteVector.size(); ii++) {
			String tmpsite = (String) siteVector.elementAt(ii);
			website.add(new WebSite(conn, BatchInit.getSiteType(tmpsite), tmpsite, BatchInit.getLangInd()));
			sitename += tmpsite + " ";
		}
		if (website.size() == 0)
			BatchUtil.logit("No website created ", Constants.WARNING, 0);
		else
			BatchUtil.logit("Websites created for " + sitename, Constants.INFORMATIONAL, 0);
		// Having no plugins is only logged. The run goes on, but events then reach no listener.
		if (initPlugin() == 0)
			BatchUtil.logit("No loadable plugins found", Constants.WARNING, 0);
	}

	/**
	 * Required by the database system listener interface; nothing to do.
	 */
	public void databaseAdded(Database db) {
	}

	/**
	 * Required by the database system listener interface; nothing to do.
	 */
	public void databaseRemoved(Database db) {
	}

	/**
	 * Required by the database system listener interface; nothing to do.
	 */
	public void methodAdded(Database db, SQLMethod method) {
	}

	/**
	 * Required by the database system listener interface; nothing to do.
	 */
	public void methodRemoved(Database db, SQLMethod method) {
	}

	/**
	 * Required by the database status listener interface; nothing to do.
	 */
	public void databaseStatusChange(int status, Database database) {
	}

	/**
	 * Stop process: shut down AppSure, write the error statistics to the log and
	 * exit with the given code
	 */
	public void stopBatch(int e) {
		super.stopBatch();
		try {
			// A failed AppSure shutdown is logged and does not prevent the statistics or the exit.
			if (BatchInit.appSure != null)
				BatchInit.appSure.shutDown(BatchLogSystem.getErrorFile(), null);
		} catch (AppSureException appsure) {
			BatchUtil.logit("Appsure shut down failed: " + appsure, Constants.ERROR, 0);
			appsure.printStackTrace();
		}
		// Output error information
		BatchUtil.logit("****************************************************", Constants.INFORMATIONAL, 0);
		BatchUtil.logit("*     " + docgen_app_name + " Error Stat ", Constants.INFORMATIONAL, 0);
		BatchUtil.logit("****************************************************", Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Total Warnings: " + BatchInit.batchWarning, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Total Errors:   " + BatchInit.batchError, Constants.INFORMATIONAL, 0);
		BatchUtil.logit("Total Fatals:   " + BatchInit.batchFatal, Constants.INFORMATIONAL, 0);
		// System.exit does not return, so callers never continue past stopBatch.
		System.exit(e);
		// final exit() ends entire program
	}

	/**
	 * initialize plug-in codes for all sites. Basically, it will create site
	 * specific plug-in object based on site specific plug-in list
	 * 
	 * example, DocgenPlugin=
	 * com.ibm.nzna.projects.batch.doc.DocgenLoadPlugin|com.ibm.nzna
	 * .projects.batch
	 * .doc.OnlineDocgen|com.ibm.nzna.projects.batch.doc.OffLineDocgen
	 *
	 * @return int: number of plugins loading for all site
	 */
	public int initPlugin() throws Exception {
		// Counts plugin/site pairs, not classes: 3 class names and 2 sites can give 6.
		int counter = 0;
		String className = BatchInit.getPlugins();
		BatchUtil.logit("Loading plugins for " + className, Constants.INFORMATIONAL, 0);
		if (className.length() > 0) {
			// plugin class names are separated by "|"
			StringTokenizer token = new StringTokenizer(className, "|");
			while (token.hasMoreTokens()) {

				// The decision is made again for each site, so one site's result does not carry
				// over to the next.
				boolean process = true;
				className = token.nextToken();
				// we need to create object for each site
				for (int i = 0; i < website.size(); i++) {
					// we make sure xmlgen plugin is only valid for
					// Esupport: no need create xml file for infotips
					if (className.indexOf("XmlDocgen") != -1 && ((WebSite) website.elementAt(i)).getSiteName().compareTo("ESUPPORT") != 0)
						process = false;
					else
						process = true;
					if (process) {
						try {
							DocgenIntf plugin = null;
							// A new instance is created for each site, so every plugin object is
							// bound to exactly one WebSite.
							Object obj = Class.forName(className).newInstance();
							// The plugin must implement both interfaces: DocgenIntf to receive
							// documents and BatchListener to be registered.
							if (obj instanceof DocgenIntf && obj instanceof BatchListener) {
								plugin = (DocgenIntf) obj;
								plugin.init((WebSite) website.elementAt(i), conn);
								addBatchListener((BatchListener) obj);
								counter++;
								BatchUtil.logit("  Added plugin " + className + " for "
										+ ((WebSite) website.elementAt(i)).getSiteName(), Constants.INFORMATIONAL, 0);
							} else {
								BatchUtil.logit("  Plugin " + className + " not loaded: not a docgen listener", Constants.INFORMATIONAL, 0);
							}
						} catch (Exception ex) {
							// just not loading this plugin and state this has failed
							BatchUtil.logit("  Plugin " + className + " not loaded: " + ex, Constants.WARNING, 0);
						}
					}
				}
			}
			return counter;
		} else {
			BatchUtil.logit("  No Docgen plugin found. Plugins not loaded ", Constants.INFORMATIONAL, 0);
			return counter;
		}
	}

	/**
	 * Passes the event to every registered docgen plugin: document events are
	 * processed, finish events end the document processing
	 *
	 * @param event
	 *          BatchEvent
	 * @throws BatchException
	 * @throws IOException
	 * @throws SQLException
	 */
	public void fireBatchEvent(BatchEvent event) throws BatchException, IOException, SQLException {
		Vector tmpvc = getBatchListeners();
		if (tmpvc != null) {
			// Listeners are copied to an array before dispatch, and each listener is called in
			// registration order.
			Object[] listeners = tmpvc.toArray();
			// do the stuff for event
			for (int ii = 0; ii < listeners.length; ii++) {
				try {
					if (listeners[ii] instanceof DocgenIntf) {
						// ID 1001 carries one document and ID 1002 ends the run; other IDs are
						// ignored. A 1001 event that is not a DocsEvent fails the cast and is
						// logged.
						switch (event.getID()) {
						case BatchEvent.NEW_DOCS_EVENT_ID:
							((DocgenIntf) listeners[ii]).processDocs((DocsEvent) event);
							break;
						case BatchEvent.NEW_DOCS_EVENT_END_ID:
							((DocgenIntf) listeners[ii]).finishDocs();
							break;
						}
					}
				} catch (Exception e) {
					BatchUtil.logit("  Plugin " + listeners[ii].toString() + " failed to process event" + event.getID()
							+ ". Exception: " + e, Constants.ERROR, 0);
				}
			}
		}
	}

	/**
	 * Create a docEvent from given docind (read document file also) then return
	 * the docEvent. Assume given doc file is valid.
	 *
	 * @param connection
	 *          DB Connection
	 * @param docInd
	 *          doc index
	 * @return DocEvent object: need check if this is null or not null. It fails to
	 *         create this object, return NULL
	 * @throws Exception
	 */
	public static DocsEvent createDocsEvent(Connection connection, Object source, int eventId, int docInd, int docTypeInd,
			int docClass, int id) throws Exception {
		// get docInd and docClassInd
		Document tDoc = new Document(docInd);
		int docTypeInd2 = 0;
		int docCls = 0;
		try {
			// because the document read will also read parent folder and get document
			// class, we don't have to set it's self up.
			DocumentReader.readDocument(connection, tDoc);
			BatchUtil.logit("Read document " + tDoc.getFilename() + " docind " + docInd + " doctype " + docTypeInd,
					Constants.INFORMATIONAL, 0);
		} catch (Exception ee) {
			BatchUtil.logit("Reading document " + tDoc.getFilename() + " docind " + docInd + " failed " + ee,
					Constants.ERROR, 0);
			return null;
		}
		// The type and class come from the caller's query row, not from the document that was just
		// read.
		return new DocsEvent(source, eventId, tDoc, docTypeInd, docClass, id);
	}

	/*
	 * find if navgen/docgen(pub now) can run or not
	 */
	public static boolean isDocgenOkToRun(AppSure appSure) throws IOException, AppSureException {
		String Navgen_app_name = BatchInit.getAppName("NavGen");
		long waitTime = 0;
		// Compared against waitTime in milliseconds. With 60000 the loop sleeps at 0, 30000 and
		// 60000 and gives up at 90000, about 90 seconds in total.
		long MAX_WAIT_TIME =  BatchInit.getAppMaxSleepTime("DocGen");
		// Publish-now never waits: it refuses to run while NavGen or the daily DocGen is running.
		if (Docgen.getPublishNow()) {
			if (appSure.isAppRunning(Navgen_app_name)) {
				BatchUtil.logit("  Navgen running ", Constants.INFORMATIONAL, 0);
				return false;
			} else {
				if (appSure.isAppRunning(BatchInit.getAppName("DocGen"))) {
					BatchUtil.logit("  Docgen running ", Constants.INFORMATIONAL, 0);
					return false;
				}
				return true;
			}
		} else {
			// The daily run waits for both NavGen and publish-now to finish.
			while (appSure.isAppRunning(Navgen_app_name) || appSure.isAppRunning(BatchInit.getAppName("DocGenPubNow"))) {
				// Checked again only to choose the log message.
				if (appSure.isAppRunning(Navgen_app_name))
					BatchUtil.logit("  DocGen waiting for Navgen finishing. Checking back in 30 seconds ...", Constants.INFORMATIONAL, 0);
				else
					BatchUtil.logit("  DocGen waiting for PublishNow finishing. Checking back in 30 seconds ...", Constants.INFORMATIONAL, 0);
				if (waitTime > MAX_WAIT_TIME) {
					BatchUtil.logit("DocGen max waiting " + MAX_WAIT_TIME + " exceeded.", Constants.ERROR, 0);
					return false;
				}
				try {
					Thread.sleep(30000); // 30 seconds
					waitTime = waitTime + 30000;
				} catch (InterruptedException e) {
					BatchUtil.logit("DocGen waiting interrupted: " + e, Constants.ERROR, 0);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Main routine used for Docgen Batch program
	 */
	public void docgen_main(String[] args) {
		try {
			String filesep = java.io.File.separator;
			// Constructed before startDocgenBatch calls any BatchInit getter.
			StandardPropertyLoader sl = new StandardPropertyLoader("com" + filesep + "ibm" + filesep + "nzna" + filesep
					+ "properties" + filesep + "batch" + filesep + "docgen.properties", args);
			int docCnt = 0;
			Statement st = null;
			ResultSet rs = null;
			DocsEvent rEvent = null;
			startDocgenBatch();
			if (getPublishNow()) {
				BatchUtil.logit("PublishNow publishing starts ", Constants.INFORMATIONAL, 0);
				st = conn.createStatement();
				Vector delVce = new Vector();
				// Publish-now processes only documents queued in tigris.publishnow.
				rs =
						st.executeQuery("SELECT distinct pnow.docind, d.doctypeind, d.docclassind, d.changedtime, "
								+

								"d.webable, d.show, d.publish " + "FROM tigris.documents d, tigris.publishnow pnow "
								+ "WHERE d.docind = pnow.docind " + "FOR FETCH ONLY");
				while (rs.next()) {
					rEvent =
							createDocsEvent(conn, this, BatchEvent.NEW_DOCS_EVENT_ID, rs.getInt(1), rs.getInt(2), rs.getInt(3),
									0);
					if (rEvent != null) {

						// Spaces in changedtime become hyphens to match the
						// YYYY-MM-DD-HH.MI.SS.uuuuuu form.
						rEvent.setChangedSince((BatchUtil.substitute(rs.getString(4).trim(), " ", "-")));
						// The flags compare against "Y" ignoring case; any other value means
						// false.
						rEvent.webable = (rs.getString(5).compareToIgnoreCase("Y") == 0);
						rEvent.show = (rs.getString(6).compareToIgnoreCase("Y") == 0);
						rEvent.publish = (rs.getString(7).compareToIgnoreCase("Y") == 0);

						fireBatchEvent(rEvent);
						// Only documents that produced an event are dequeued. Documents that
						// failed to read stay queued for the next run.
						delVce.add(Integer.toString(rs.getInt(1)));
						docCnt++;
					}
				} // End while
				// The finish event is sent exactly once, even when no document was processed.
				fireBatchEvent(new DocsEvent(this, BatchEvent.NEW_DOCS_EVENT_END_ID, null, 0, 0, 0));
				BatchUtil.logit("Documents finished ", Constants.INFORMATIONAL, 0);
				// now we delete them
				if (docCnt > 0)
					for (int ii = 0; ii < delVce.size(); ii++) {
						st.executeUpdate("DELETE FROM tigris.publishnow pnow " + "WHERE pnow.docind = "
								+ (String) delVce.elementAt(ii));
					}
				rs.close();
				st.close();
			} // Publish Now
			else {
				// getChangedTime is called here and again in the query, so the constants table is
				// read twice.
				BatchUtil.logit("Document publishing starts for documents changed since " + getChangedTime(conn),
						Constants.INFORMATIONAL, 0);
				st = conn.createStatement();
				rs =
						st.executeQuery("SELECT distinct " + "d.docind, " + "d.doctypeind, " +
								"d.docclassind, " + "d.changedtime, " +
								"d.webable, " + "d.show, " + "d.publish "
								+ "FROM tigris.documents d " +
								"WHERE  " + " d.changedtime > '" + getChangedTime(conn) + "' " +
								"FOR FETCH ONLY");
				while (rs.next()) {
					rEvent =
							createDocsEvent(conn, this, BatchEvent.NEW_DOCS_EVENT_ID, rs.getInt(1), rs.getInt(2), rs.getInt(3),
									0);
					if (rEvent != null) {
						rEvent.setChangedSince((BatchUtil.substitute(rs.getString(4).trim(), " ", "-")));
						rEvent.webable = (rs.getString(5).compareToIgnoreCase("Y") == 0);
						rEvent.show = (rs.getString(6).compareToIgnoreCase("Y") == 0);
						rEvent.publish = (rs.getString(7).compareToIgnoreCase("Y") == 0);
						fireBatchEvent(rEvent);
						docCnt++;
					}
					// while we test, we just do 10
					if (Constants.debug && docCnt == 10) {
						BatchUtil.logit("Published first " + docCnt + " documents", Constants.DEBUG, 0);
						break;
					}

				} // End while
				fireBatchEvent(new DocsEvent(this, BatchEvent.NEW_DOCS_EVENT_END_ID, null, 0, 0, 0));
				BatchUtil.logit("Document publishing finished ", Constants.INFORMATIONAL, 0);
				rs.close();
				st.close();
			}
		} catch (BatchException ex) {
			// Each exception kind has its own exit code, 1 to 4. Since stopBatch exits, the final
			// stopBatch(0) is reached only on success.
			BatchUtil.logit(docgen_app_name + " failed due to Application error. ", ex, Constants.FATAL, 0);
			ex.printStackTrace();
			stopBatch(1);
		} catch (AppSureException ex) {
			BatchUtil.logit(docgen_app_name + " failed due to AppSure exception. " + ex, Constants.FATAL, 0);
			ex.printStackTrace();
			stopBatch(2);
		} catch (SQLException ex) {
			BatchUtil.logit(docgen_app_name + " failed due to sql exception ", ex, Constants.FATAL, 0);
			ex.printStackTrace();
			stopBatch(3);
		} catch (Exception ex) {
			BatchUtil.logit(docgen_app_name + " failed due to unknown exception ", ex, Constants.FATAL, 0);
			ex.printStackTrace();
			stopBatch(4);
		}
		// all job done exit application success
		stopBatch(0);
	}

	/**
	 * main routine for docgen
	 */
	public static void main(String[] args) {
		new Docgen().docgen_main(args);
	}
}
