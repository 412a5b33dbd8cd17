package com.ibm.nzna.projects.assignNotesIds;

import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.util.LogSystem;

/**
 * Used to assign QUEST document ids for records copied (using replication) to Notes.
 * This is used since the app may add data before it has allocated a doc id, but
 * the Notes replication won't funciton if this data doesn't have a doc id.
 *<p>
 * The values docId and pubId are allocated to docs that either haven't been published,
 * or are replicated.
 *<p>
 * The values PubId is assigned to docs that were replicated, and haven't been (formally) published.
 * A formal publication is when the transisult document is processed to perform all the appropriate
 * publication operations (and not just copying data from Lotus Notes).
 *<p>
 */
public class assign {

	public static void main(
	String[] args) {
		assign a = new assign();
	}
	
	/**
	 * Only controlling method in the entire program.
	 */
	private void run() {
		// set the global logSystem object so that it writes to the log.
		new LogSystem(5, "assignNotesIds.out");
		// Processing and DatabaseSystem.shutdown happen only when connect returned true.
		if (connect() == true) {
			process();
			DatabaseSystem.shutdown();
		}
	}
	
	/**
	 * Connects to the database, returns true if the connection was created.
	 */
	private boolean connect() {
		// Stays false if setting up the database system or the connection throws; that exception
		// is logged and not rethrown.
		boolean c = false;
		
		try {
			// Initialize the db system.
			new DatabaseSystem(true, LogSystem.getInstance(), true);
			// Get this calls DB2 connection id
			c = DatabaseSystem.createConnection(1, "quest50", "db-server.example", "5703", "quest", "<password>");
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e, false);
		}
		return c;
	}
	
	/**
	 * Processes the document rows that need to have ids assigned to them.
	 */
	private void process() {
		int[] draftInds = getDraftDocInds();
	}
	
	/**
	 * Gets the document row ids for last published document and still drafts.
	 * @return int[] Value of the indexes for the correct publications, currently always null.
	 */
	private int[] getDraftDocInds() {
		return null;
	}

	/**
	 * The constructor runs the whole job: creating an assign sets up logging, connects and
	 * processes before it returns.
	 */
	public assign() {
		run();
	}
}
