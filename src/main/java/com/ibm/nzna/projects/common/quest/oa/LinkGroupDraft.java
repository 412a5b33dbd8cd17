package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Statement;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 *  LinkGroupDraft provides an abstracted interface for Linkgroup Draft.
 *  <p>
 *  Objects are normally retrieved with <i>readFromDatabase(int, int)</i> or
 *  <i>getDraft(int, int, TypeWorkRec)</i>. Alternatively one can be
 *  constructed using the constructor <i>LinkGroupDraft(int)</i>
 */
public class LinkGroupDraft extends LinkGroup implements DraftObject {
	/**
	 * Kept fixed so that serialized drafts stay readable across builds of this class.
	 */
	static final long serialVersionUID = 1000000L;
	private int activeLinkGroupInd_ = 0;
	private boolean maintLock_ = false;
	private String startDate_ = "";
	private String stopDate_ = null;
	private boolean recycled_ = false;
	private TypeWorkRec typeWork_ = null;
	private String comments_ = "";

/**
 *  Creates an LinkGroup draft object, with a title provided. This constructor
 *  should be used when creating brand new draft objects.
 *
 * @param   titleStr  the title of the link group.
 */
	public LinkGroupDraft(String titleStr) {
		super(titleStr);
		TypeList t = TypeList.getInstance();
		// A brand-new draft starts with a fixed work-type record from TypeList. The indicator-only
		// constructor leaves typeWork_ null, startDate_ empty and stopDate_ null.
		typeWork_ = (TypeWorkRec)t.objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED);
	}

/**
 *  Creates an LinkGroup draft object, but the rest of the details are not filled
 *  in.
 *
 * @param   indicator  the indicator of the object to add as a draft object.
 */
	public LinkGroupDraft(int indicator) {
		super(indicator);
	}

/**
 *  Construct a draft object from an existing object. The new object is not added
 *  to the database.
 *
 * @param   linkGroup  the linkGroup to copy details from.
 */
	LinkGroupDraft(LinkGroup linkGroup) {
		super(linkGroup);
		// The draft stores the indicator of the link group it was copied from. The reader and
		// forceCloseDraft find open drafts through that activeLinkGroupInd.
		activeLinkGroupInd_ = linkGroup.linkGroupInd_;
	}

/**
 *  Returns the indicator for the link group object that the draft is based on.
 *
 * @return   The active indicator.
 */
	public int getActiveLinkGroupInd() {
		return activeLinkGroupInd_;
	}

/**
 *  Sets the indicator of the object that the draft is based on. NOTE: it does
 *  not change the record status.
 *
 * @param   activeLinkGroupInd  the indicator of the object that the draft is
 *      based on.
 */
	public void setActiveLinkGroupInd(int activeLinkGroupInd) {
		activeLinkGroupInd_ = activeLinkGroupInd;
	}

/**
 *  Gets the maint lock.
 *
 * @return   true indicating a lock has been applied, false for no lock.
 */
	public boolean getMaintLock() {
		return maintLock_;
	}

/**
 *  Sets a lock on the object indicating that this object is currently being
 *  maintained.
 *
 * @param   maintLock true for setting the lock, false for removing.
 */
	public void setMaintLock(boolean maintLock) {
		maintLock_ = maintLock;
		// updateRecStatus(1) is called on every call, even when the lock value does not change.
		updateRecStatus(REC_UPDATE);
	}

/**
 *  Returns the start date of the draft. This is the effective date of the draft.
 *
 * @return   The startDate value
 */
	public String getStartDate() {
		return startDate_;
	}

/**
 *  Sets the startDate attribute of the LinkGroupDraft object
 *
 * @param   startDate  The new startDate value
 */
	public void setStartDate(String startDate) {
		// The date setters leave the record status untouched, unlike setMaintLock, setRecycled,
		// setTypeWorkRequired and setComments.
		startDate_ = startDate;
	}

/**
 *  Gets the stopDate attribute of the LinkGroupDraft object.
 *
 * @return   The stopDate value
 */
	public String getStopDate() {
		return stopDate_;
	}

	/**
	 *  Sets the stopDate attribute of the LinkGroupDraft object
	 *
	 * @param   stopDate  The new stopDate value
	 */
	public void setStopDate(String stopDate) {
		stopDate_ = stopDate;
	}

/**
 *  Returns whether this link group is being recycled or recast; i.e deleted.
 *
 * @return   true for the link group being deleted, false for no deletion.
 */
	public boolean isRecycled() {
		return recycled_;
	}

/**
 *  Sets whether the link group is being recycled wholesale.
 *
 * @param   recycled true for recycling, false for not.
 */
	public void setRecycled(boolean recycled) {
		recycled_ = recycled;
		updateRecStatus(REC_UPDATE);
	}

/**
 *  Returns the type of work required for this particular draft.
 *
 * @return   A record of the required type of work.
 */
	public TypeWorkRec getTypeWorkRequired() {
		return typeWork_;
	}

/**
 *  Sets the type of work required for this particular draft.
 *
 * @param   typeWork  the type of work for this draft
 */
	public void setTypeWorkRequired(TypeWorkRec typeWork) {
		typeWork_ = typeWork;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 *  Assigns a database indicator to a new, valid draft. This does <b>not</b>
	 *  write the draft to database.
	 *
	 * @return   true for assigned, false for failed.
	 */
	public boolean assignDatabaseKeys() {
		boolean success = true;
		// A non-zero indicator is kept, so repeated calls request only one key.
		if (linkGroupInd_ == 0) {
			// A new draft that fails valid() gets no key and the method returns false, as it does
			// for a zero from the counter.
			if (valid()) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for LinkGroupDraft");
				linkGroupInd_ = Counter.getCounter(LogSystem.getInstance(), "DLNKGRPIND");
				if (linkGroupInd_ == 0) {
					LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for LinkGroupDraft");
					success = false;
				}
			} else {
				success = false;
			}
		}
		return success;
	}

	/**
	 *  Assigns a new indicator to a new draft using the given connection. This
	 *  does <b>not</b> write the draft to database.
	 *
	 * @exception   Exception  no key could be obtained.
	 */
	void assignDatabaseKeys(Connection conn) throws Exception {
		// This form does not check valid(). It reports failure by throwing instead of returning
		// false.
		if (linkGroupInd_ == 0) {
			// we get here when adding a new link group
			linkGroupInd_ = Counter.getCounter(conn, "DLNKGRPIND");
			if (linkGroupInd_ == 0) {
				throw new Exception("Failed to get database key for LinkGroupDraft");
			}
		}
	}

/**
 *  Writes a linkgroup draft to database. If adding a new object, then a new record
 *  will be added, otherwise the object will be updated.
 *
 * @return   0 for success, -1 for failed. Otherwise the error code is returned.
 */
	public int writeToDatabase() {
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroupDraft.writeToDatabase()");
		// Keys are assigned before the links are checked. A rejected link can therefore still
		// leave this draft holding a newly allocated indicator.
		if (!assignDatabaseKeys()) {
			return -1;
		}

		int i;
		Link lnk;
		// Every link needs a non-zero indicator before any SQL is built. A single zero aborts the
		// whole write with -1 and nothing is sent.
		for (i = 0; links_ != null && i < links_.size(); i++) {
			lnk = (Link)links_.elementAt(i);
			if (lnk.getInd() == 0) {
				LogSystem.log(LogSystem.LOG_SEVERE, "Link " + i + " does not have a valid indicator");
				return -1;
			}
		}

		SQLMethod sqlm = new SQLMethod(1, "LinkGroupDraft.writeToDatabase()", 5);
		int returnCode = 0;
		StoredProcRec retRec = null;
		try {
			CallableStatement stmt = sqlm.createStoredProc("QUEST.sqlRunner", 2);
			String sqlToRun = LinkGroupDraftWriter.getSQL(this);
			// An empty script means there is nothing to write. Returning here still runs the
			// finally block, so the SQLMethod is closed.
			if (sqlToRun.length() == 0) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
				return 0;
			} else {
				// Delimiters become newlines only in the logged copy. The bytes sent keep
				// SqlRunner.END_DELIM between statements.
				String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");
				LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to SQLRUNNER");
				LogSystem.log(LogSystem.LOG_ALWAYS, debugString);
				// Type -4 is java.sql.Types.LONGVARBINARY. Parameter 1 is both input and output
				// and carries the script in as bytes. Parameter 2 is read back as the
				// StoredProcRec.
				stmt.registerOutParameter(1, -4);
				stmt.registerOutParameter(2, -4);
				stmt.setBytes(1, sqlToRun.getBytes());
				stmt.execute();
				retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 2);
				stmt.close();

				// A missing record is only logged. The return code stays 0, so the write reports
				// success.
				if (retRec == null) {
					LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
				}

				if ((retRec != null) && (retRec.error)) {
					LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
					returnCode = retRec.sqlCode;
					// An error with sqlCode 0 is mapped to -1, so any reported error gives a
					// non-zero result.
					if (returnCode == 0) {
						returnCode = -1;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including one raised while building the SQL, rolls back and returns
			// -1.
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			returnCode = -1;
		} finally {
			sqlm.close();
		}

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroupDraft.writeToDatabase() complete");
		return returnCode;
	}

	/**
	 * Call stored proc to validate the linkgroup draft
	 * prior to publish.
	 *
	 * @return An ValidationRec object, null if error processing data
	 *
	 */
	public ValidationRec validate() {
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkDraft.validate()");
		SQLMethod sqlm = new SQLMethod(1, "", 10);
		ValidationRec retRec = null;
		try {
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate", 3);
			stmt.registerOutParameter(3, -4);
			stmt.setInt(1, getInd());
			stmt.setInt(2, 104);
			stmt.execute();
			retRec = (ValidationRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "ValidationRec was returned null");
			}

			// An error record is discarded. A null result therefore means either a failed call or
			// an error reported by the procedure, and callers cannot tell which.
			if ( (retRec != null) && (retRec.error)) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				retRec = null;
			}
		} catch (Exception e) {
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			retRec = null;
		} finally {
			sqlm.close();
		}
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkDraft.validate() complete");
		return retRec;
	}

/**
 *  Calls the stored procedure to publish all elements of the linkgroup & links. A
 *  return code of true indicates success, else false for failed. See the stored
 *  procedure for exact details of the publish process.
 *
 * @return   true for success, false for failed.
 */
	public boolean publish() {
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroupDraft.publish()");
		SQLMethod sqlm = new SQLMethod(1, "LinkGroupDraft.publish()", 10);
		boolean success = true;
		StoredProcRec retRec = null;
		try {
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish", 3);
			stmt.registerOutParameter(3, -4);
			stmt.setInt(1, getInd());
			stmt.setInt(2, 4);
			stmt.execute();
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			} else {
				// userError is logged whenever it is non-empty, even when the publish succeeds. A
				// null record leaves success true.
				if (retRec.userError.length() > 0) {
					LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:");
					LogSystem.log(LogSystem.LOG_SEVERE, retRec.userError);
				}
			}

			if ( (retRec != null) && (retRec.error)) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				success = false;
			}
		} catch (Exception e) {
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			success = false;
		} finally {
			sqlm.close();
		}

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroupDraft.publish() complete");
		return success;
	}

/**
 *  Reads a linkGroup object from database.
 *
 * @param   linkGroupInd  the indicator to read.
 * @param   languageInd   the language to use.
 * @return   null for failed, the object for succeeded.
 */
	public static LinkGroup readFromDatabase(int linkGroupInd, int languageInd) {
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroupDraft.readFromDatabase()");
		SQLMethod sql = new SQLMethod(1, "LinkGroupDraft.readFromDatabase()", 5);
		StoredProcRec retRec = null;
		LinkGroupDraft retLinkGrp = null;

		try {
			// This is the same call as getDraft except for the third argument (1 here, 2 there).
			// Parameter 6 returns the object and parameter 7 the status record.
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
			stmt.registerOutParameter(6, -4);
			stmt.registerOutParameter(7, -4);
			stmt.setInt(1, linkGroupInd);
			stmt.setInt(2, OAReader.LINKGROUP);
			stmt.setInt(3, OAReader.READ_DRAFT);
			stmt.setInt(4, languageInd);
			stmt.setInt(5, OAMode.getMode());
			stmt.execute();

			retLinkGrp = (LinkGroupDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}

			// An error record is only logged. Any object that came back in parameter 6 is still
			// returned.
			if ( (retRec != null) && (retRec.error)) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			}

		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}
		// updateTypeRecData runs only after the SQLMethod is closed.
		sql.close();
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroupDraft.readFromDatabase() completed");
		if (retLinkGrp != null) {
			retLinkGrp.updateTypeRecData();
		} else {
			LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkGroupInd);
		}

		return retLinkGrp;
	}

/**
 *  Reads and returns an LinkGroupDraft from the database. If no draft exists, then
 *  the draft is created for the returned object.
 *
 * @param   linkGroupInd and Active LinkGroupDraft Indicator.
 * @param   languageInd    the language to return titles in.
 * @param   typeWork       the type of work to use when creating a draft.
 * @return                 null for failed. Otherwise, an LinkGroupDraft
 *      object will be returned.
 * @exception   PendingDraftException  a draft is already in use.
 */
	public static LinkGroupDraft getDraft(int linkGroupInd, int languageInd, TypeWorkRec typeWork) throws PendingDraftException {
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting LinkGroupDraft.getDraft()");
		SQLMethod sql = new SQLMethod(1, "LinkGroupDraft.getDraft()", 5);
		LinkGroupDraft retLinkGroup = null;
		StoredProcRec retRec = null;
		try {
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
			stmt.registerOutParameter(6, -4);
			stmt.registerOutParameter(7, -4);
			stmt.setInt(1, linkGroupInd);
			stmt.setInt(2, OAReader.LINKGROUP);
			stmt.setInt(3, OAReader.GET_DRAFT);
			stmt.setInt(4, languageInd);
			stmt.setInt(5, OAMode.getMode());
			stmt.execute();
			retLinkGroup = (LinkGroupDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);
			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}

			// On an error record, any object read is returned without updateTypeRecData.
			if ( (retRec != null) && (retRec.error)) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			} else {
				if (retLinkGroup != null) {
					// Per the note below, status 2 means the procedure just created the draft.
					// Only then is the caller's work type applied, and setTypeWorkRequired also
					// calls updateRecStatus(1).
					if (retLinkGroup.getRecStatus() == REC_INSERT) {
						// if the process makes it here, then the sproc created an
						// empty object, we must now set details.
						retLinkGroup.setTypeWorkRequired(typeWork);
					}
					retLinkGroup.updateTypeRecData();
				} else {
					LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + linkGroupInd);
				}
			}

		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}

		sql.close();
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> LinkGroupDraft.getDraft() completed");

		// This check runs after sql.close(), so throwing never leaves the SQLMethod open. An error
		// with sqlCode 100 is the only case that throws.
		if ((retRec != null) && (retRec.error) && (retRec.sqlCode == OAReader.PENDING_DRAFT_RC)) {
			throw new PendingDraftException();
		}

		return retLinkGroup;
	}

	/**
	 * The object comments, this functions as a comments for the draft as a
	 * whole.
	 *
	 * @param commentsStr the comments.
	 */
	public void setComments(String commentsStr) {
		comments_ = commentsStr;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * @return The comments for this object.
	 */
	public String getComments() {
		return comments_;
	}

	/**
	 * Forces a draft closed in the data.
	 *
	 * @param	databaseInd	The indicator of the published object
	 *	whose draft should be closed.
	 */
	public static void forceCloseDraft(int databaseInd) {
		SQLMethod sqlMethod = new SQLMethod(
							1,
							"forceCloseDraft",
							5);

		try {
			Statement stmt = sqlMethod.createStatement();
			// The published row is flagged closed only when no draft with a null stopDate points
			// at it, because the scalar subquery is NULL when it finds no row. With more than one
			// open draft, the subquery itself fails.
			stmt.executeUpdate(
					"UPDATE oa.linkGroup SET openDraft='N' WHERE linkGroupInd=" + databaseInd + " "
					+ "AND ("
						+ "SELECT linkGroupInd FROM oadraft.linkGroup "
						+ "WHERE activeLinkGroupInd=" + databaseInd + " "
							+ "AND stopDate IS NULL"
					+ ") IS NULL");
		} catch (Exception e)
		{
			// Failures are logged at level 1 and never rethrown.
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sqlMethod.close();
	}

}
