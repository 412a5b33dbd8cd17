package com.ibm.nzna.projects.common.quest.oa;

import com.ibm.nzna.projects.common.quest.Counter;
import com.ibm.nzna.projects.common.quest.type.TypeList;
import com.ibm.nzna.projects.common.quest.type.TypeWorkRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcRec;
import com.ibm.nzna.projects.common.storedProc.StoredProcUtil;
import com.ibm.nzna.projects.common.storedProc.oaValidate.ValidationRec;
import com.ibm.nzna.projects.common.storedProc.sqlRunner.SqlRunner;
import com.ibm.nzna.shared.db.DatabaseSystem;
import com.ibm.nzna.shared.db.SQLMethod;
import com.ibm.nzna.shared.util.LogSystem;
import com.ibm.nzna.shared.util.Text;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * Title:        SymptomDraft
 * Description:  A wrapper class for a symptom participating in draft-mode.
 *
 */
public class SymptomDraft
	extends Symptom
	implements DraftObject {

	/** Uniquely identifies serializable classes */
	static final long serialVersionUID = 1000000L;

	/** The indicator for the comparable symptom and edges/nodes
	 *  in OA. This will be 0 if an object in draft has not been published.
	 * <br>Initialised to 0.
	 */
	private int activeSymptomInd_ = 0;

	/**
	 * Maintenance lock flag, false until set. setMaintLock marks the record changed, as do
	 * setRecycled, setTypeWorkRequired and setComments.
	 */
	private boolean maintLock_;

	/** The starting date of the symptom draft. <br>Initialised to "". */
	private String startDate_ = "";

	/** The stopping date of the symptom draft. <br>Initialised to null. */
	private String stopDate_ = null;

	/** Whether or not the symptom draft has been recycled.
	 * <br>Initialised to false. */
	private boolean recycled_;

	/** @serial The required level of work to perform against nodes in this
	 *  symptom draft, as a TypeWorkRec. <br>Initialised to null. */
	private TypeWorkRec typeWork_ = null;

	/** The comments present against this symptom draft. <br>Initialised to "" */
	private String comments_ = "";

	/**
	 * Builds a new draft with indicator 0 and the default work type from the TypeList. resetAsNew
	 * applies the same default.
	 */
	public SymptomDraft() {
		super(0);
		// start with the default type work from the type list
		TypeList t = TypeList.getInstance();

		// The TypeList entry is cast to TypeWorkRec, so the lookup must yield a work type record
		// or null.
		typeWork_ = (TypeWorkRec) t.objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED);
	}

	/** Creates a SymptomDraft with the specified database indicator. */
	public SymptomDraft(int symptomDraftInd) {
		// typeWork_ stays null here. updateTypeRecData calls typeWork_.getInd(), so a work type
		// must be set before that runs.
		super(symptomDraftInd);
	}

	/** Creates a SymptomDraft representing part of a Symptom.
	 * @param publishedSymptom The Symptom which will initialise the basic attributes
	 *  and sub-objects of this SymptomDraft.
	 */
	SymptomDraft(Symptom publishedSymptom) {
		super(publishedSymptom);

		// Links the draft to the published symptom it was built from. A non-zero value means an
		// active counterpart exists in OA.
		activeSymptomInd_ = publishedSymptom.symptomInd_;
	}

	/** Resets the symptom as a brand new symptom. */
	public void resetAsNew() {
		// With a zero active indicator the draft no longer refers to any published symptom.
		activeSymptomInd_ = 0;
		setInd(0);

		initSubObjects(this);

		// Same default work type as the no-arg constructor. The setter also marks the record
		// changed.
		setTypeWorkRequired ( (TypeWorkRec) TypeList.getInstance().objectFromInd(
			TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED) );
	}

	///////////////////////////////////////////////////////////////////////////
	//                     Attribute Methods
	///////////////////////////////////////////////////////////////////////////

	/** Returns the indicator of the active symptom in OA corresponding to this
	 *  symptom in draft.  The value of 0 indicates that no corresponding active
	 *  object yet exists.
	 */
	public int getActiveSymptomInd() {
		return activeSymptomInd_;
	}

	/** Sets the indicator of the active symptom in OA corresponding to this
	 *  symptom in draft.  A value of 0 indicates that no corresponding active
	 *  object exists.
	 */
	void setActiveSymptomInd(int activeSymptomInd) {
		activeSymptomInd_ = activeSymptomInd;
	}

	/** Returns the maintenance lock flag for this <code>SymptomDraft</code>.
	 * @return true if the maintenLock flag has been turned on.
	 */
	public boolean getMaintLock() {
		return maintLock_;
	}

	/** Sets the maintenance lock flag for this <code>SymptomDraft</code>.
	 * @param maintLock the flag value to set.
	 */
	public void setMaintLock(boolean maintLock) {
		maintLock_ = maintLock;
		updateRecStatus(REC_UPDATE);
	}

	/** Returns the starting date of the symptom draft.  This may be
	 * an empty <code>String</code> (="") if no date has been assigned yet.
	 * @return the starting date of the symptom draft.
	 */
	public String getStartDate() {
		return startDate_;
	}

	/** Sets the starting date of the symptom draft.  This may be
	 * empty ("") if no date should be set yet.
	 * @param startDate the starting date as a <code>String</code> to set.
	 */
	public void setStartDate(String startDate) {
		startDate_ = startDate;
	}

	/** Returns the stopping date of the symptom draft, or null if it
	 * has not been set yet.
	 * @return the stopping date of the symptom draft, as a <code>String</code>.
	 */
	public String getStopDate() {
		return stopDate_;
	}

	/** Sets the stopping date of the symptom draft.  This may be
	 * null if no date should be set yet.
	 * @param stopDate the stopping date as a <code>String</code> to set.
	 */
	public void setStopDate(String stopDate) {
		stopDate_ = stopDate;
	}

	public boolean isRecycled() {
		return recycled_;
	}

	public void setRecycled(boolean recycled) {
		recycled_ = recycled;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * Returns the level of work required for this symptom draft.
	 * @return the level of work as a TypeWorkRec.
	 */
	public TypeWorkRec getTypeWorkRequired() {
		return typeWork_;
	}

	/**
	 * Sets the required level of work for this symptom draft.
	 * @param typeWork the required work as a TypeWorkRec.
	 */
	public void setTypeWorkRequired(TypeWorkRec typeWork) {
		typeWork_ = typeWork;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * Gets the currently assigned comments on this symptom draft.  The
	 * returned String will be "" if no comments have been set.
	 * @return the comments as set on this symptom draft.
	 */
	public String getComments() {
		return comments_;
	}

	/**
	 * Sets the comments on this symptom draft.
	 * @param comments the comments to set.  Pass in "" if no comments
	 *  should be set.
	 */
	public void setComments(String comments) {
		comments_ = comments;
		updateRecStatus(REC_UPDATE);
	}

	// end of attribute methods

	///////////////////////////////////////////////////////////////////////////
	//                  Database Methods
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Validates this symptom draft to see whether it will be able to be
	 * successfully written back to the database in OA.
	 * Details about the validation are returned in the <code>ValidationRec</code>.
	 * @return the results of the validation of this symptom draft.
	 */
	public ValidationRec validate() {
		// Returns null when the procedure throws, returns no record or reports an error. Callers
		// only get a ValidationRec from a call that completed without error.
		LogSystem.log (LogSystem.LOG_SEVERE, ">>> Starting SymptomDraft.validate()");

		SQLMethod sqlm = new SQLMethod(1, "", 10);

		ValidationRec retRec = null;

		try {
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate", 3);

			// The result comes back in binary OUT parameter 3 and is turned into a ValidationRec
			// by StoredProcUtil.getObjectFromStatement.
			stmt.registerOutParameter(3, Types.LONGVARBINARY);

			stmt.setInt(1, getInd() );
			stmt.setInt(2, 102);

			stmt.execute();

			retRec = (ValidationRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "ValidationRec was returned null");
			}
			if ( (retRec != null) && (retRec.error) ) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);

				// An error record is discarded and only its errorStr reaches the log.
				retRec = null;
			}

		} catch (Exception e) {
			// Any exception, including a failed cast of the returned object, is rolled back and
			// yields null.
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);

			retRec = null;
		} finally {
			sqlm.close();
		}

		LogSystem.log (LogSystem.LOG_SEVERE, ">>> SymptomDraft.validate() complete");

		return retRec;
	}

	/**
	 * Assigns a database key for this object.
	 * If the object already has a key, this method will return true.
	 * If the object doesn't have a key, this method will assign one iff the object is valid.
	 * If the object is not valid, no key will be assigned.
	 * <b>NB.</b> Before calling this method, make sure you ensure consistency for the
	 * whole object.
	 * @return false only if getting a key for a valid object failed.
	 */
	boolean assignMyDatabaseKey() {
		// A symptom with indicator 0 that fails valid() keeps indicator 0 and still returns true.
		// Only a zero counter result for a valid symptom returns false.
		boolean success = true;

		if (symptomInd_ == 0 && valid()) {
			LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for SymptomDraft");

			symptomInd_ = Counter.getCounter (LogSystem.getInstance(), "DSYMPTMIND");

			// A zero from the counter is treated as failure, and symptomInd_ stays 0.
			if (symptomInd_ == 0) {
				LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for SymptomDraft");
				success = false;
			} // else we have a totally new symptom
		} // if the symptom already has a database indicator set, we are editing
		// an existing symptom.

		return success;
	}

	/**
	 * Writes all the data for this SymptomDraft to the database by using
	 * a stored procedure.
	 * @return non-zero if any problems occurred, zero if succeeded
	 */
	public int writeToDatabase() {
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting SymptomDraft.writeToDatabase()");
		// Keys are assigned before the SQL is generated. If that fails, nothing is sent and -1 is
		// returned.
		if ( !assignDatabaseKeys() ) {
			return -1;
		}

		SQLMethod sql = new SQLMethod(1, "SymptomDraft.writeToDatabase()", 10);

		int returnCode = 0;

		StoredProcRec retRec = null;

		try {
			// changes need to be written
			CallableStatement stmt = sql.createStoredProc("QUEST.ExtSqlRunner", 3);

			// An empty string means there is nothing to write, and the procedure is then never
			// executed.
			String sqlToRun = SymptomDraftWriter.getSQL(this);

			// only send something to the database if there is a change
			// to be written
			if (sqlToRun.length() != 0) {
				// format the string more nicely for debugging
				String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");

				LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
				LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

				stmt.registerOutParameter(3, Types.LONGVARBINARY);

				// All statements go to the procedure as one byte array, separated by
				// SqlRunner.END_DELIM, which the debug copy above turns into newlines.
				stmt.setBytes(1, sqlToRun.getBytes());
				stmt.setInt(2, 0);

				stmt.execute();

				retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

				// A null record is only logged, and the method still returns 0.
				if (retRec == null) {
					LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
				}
				if ( (retRec != null) && (retRec.error) ) {
					LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);

					// An error with sqlCode 0 is mapped to -1, so any reported error gives a
					// non-zero result. For example, an error with sqlCode -5 returns -5 unchanged.
					returnCode = retRec.sqlCode;
					if (returnCode == 0) {
						returnCode = -1;
					}
				}

				stmt.close();
			}
			// should only be returning a non-zero code if something went wrong
			else {
				LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
				// Returning here still runs the finally block that closes the SQLMethod, but skips
				// the completion log.
				return 0;
			}

		} catch (Exception e) {
			// Any exception is rolled back and reported as -1.
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			returnCode = -1;
		} finally {
			sql.close();
		}
        LogSystem.log(LogSystem.LOG_SEVERE, ">>> SymptomDraft.writeToDatabase() complete");

		return returnCode;
	}

	/**
	 * Publishes this SymptomDraft to OA by calling a stored procedure.
	 * @return true if the publish succeeded, false if it didn't.
	 */
	public boolean publish() {
		// Only retRec.error decides the result. userError is only logged, and a null record leaves
		// the result true.
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting SymptomDraft.publish()");

		SQLMethod sqlm = new SQLMethod( 1, "SymptomDraft.publish()", 10);

		boolean success = true;

		StoredProcRec retRec = null;

		try {
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish", 3);

			stmt.registerOutParameter(3, Types.LONGVARBINARY);

			stmt.setInt(1, getInd() );
			stmt.setInt(2, 2);

			stmt.execute();

			retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 3);

			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}
			else if (retRec.userError.length() > 0) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:");
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.userError);
			}

			if ( (retRec != null) && (retRec.error) ) {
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

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> SymptomDraft.publish() complete");

		return success;
	}

	/**
	 * Retrieves the <code>SymptomDraft</code> from OA with the specified indicator.
	 * @param symptomDraftInd the database indicator of the symptom draft to get.
	 * @param languageInd the indicator of the language to use for the node/edge titles.
	 * @return the symptom draft from OA, or null if none of that indicator exists.
 	 */
	public static Symptom readFromDatabase(int symptomDraftInd, int languageInd) {
		// The returned object is only cast to Symptom, so the caller receives whichever Symptom
		// type the procedure produced.
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting SymptomDraft.readFromDatabase()");

		SQLMethod sql = new SQLMethod(1, "SymptomDraft.readFromDatabase()", 5);

		StoredProcRec retRec = null;
		Symptom retSymptom = null;

		try {
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);

			stmt.registerOutParameter(6, Types.LONGVARBINARY);
			stmt.registerOutParameter(7, Types.LONGVARBINARY);

			stmt.setInt(1, symptomDraftInd);
			stmt.setInt(2, OAReader.SYMPTOM);
			// Same call as getDraft except for this third parameter, 1 here and 2 there, and the
			// indicator passed: a draft indicator here, a published symptom indicator there.
			stmt.setInt(3, OAReader.READ_DRAFT);
			stmt.setInt(4, languageInd);
			stmt.setInt(5, OAMode.getMode() );

			stmt.execute();

			// Parameter 6 carries the symptom and parameter 7 the status record.
			retSymptom = (Symptom) StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}
			if ( (retRec != null) && (retRec.error) ) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			}

		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}

		// Closed after the try. When an exception occurred, it was rolled back first.
		sql.close();

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> SymptomDraft.readFromDatabase() completed");

		if (retSymptom != null) {
			// Type data is refreshed before the record is marked unchanged, so a freshly read
			// object has no pending change.
			retSymptom.updateTypeRecData();
			retSymptom.setRecNoChange();
		} else {
			LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator "+symptomDraftInd);
		}
		return retSymptom;
	}

	/**
	 * Retrieves the SymptomDraft from OA with the specified indicator.
	 * @param symptomInd the database indicator of the symptom in OA of the draft
	 *  to get.
	 * @param languageInd the indicator of the language to use for the node/edge titles.
	 * @param typeWork the default work type as a <code>TypeWorkRec</code> that is used when
	 *  the draft is not yet in the database.
	 *
	 * @return the symptom draft from OA for the passed SymptomInd, or null if there
	 *  is none.
	 * @throws PendingDraftException if there is already a pending draft opened for
	 *  the symptom ind.
	 */
	public static SymptomDraft getDraft(int symptomInd, int languageInd, TypeWorkRec typeWork)
		throws PendingDraftException {

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting SymptomDraft.getDraft()");

		SQLMethod sql = new SQLMethod(1, "SymptomDraft.getDraft()", 5);

		StoredProcRec retRec = null;
		SymptomDraft retSymptom = null;

		try {
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);

			stmt.registerOutParameter(6, Types.LONGVARBINARY);
			stmt.registerOutParameter(7, Types.LONGVARBINARY);

			stmt.setInt(1, symptomInd);
			stmt.setInt(2, OAReader.SYMPTOM);
			stmt.setInt(3, OAReader.GET_DRAFT);
			stmt.setInt(4, languageInd);
			stmt.setInt(5, OAMode.getMode() );

			stmt.execute();

			// Any object that is not a SymptomDraft raises ClassCastException, which the catch
			// below logs, and the method returns null.
			retSymptom = (SymptomDraft) StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec) StoredProcUtil.getObjectFromStatement(stmt, 7);

			stmt.close();

			if (retRec == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}
			if ( (retRec != null) && (retRec.error) ) {
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			} else if (retSymptom == null) {
				LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator "+symptomInd);
			}

		} catch (Exception e) {
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}

		sql.close();

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> SymptomDraft.getDraft() completed");

		// we check whether there is an attempt at editing an already-open symptom
		if ( (retRec != null) && (retRec.error) &&
			 (retRec.sqlCode == OAReader.PENDING_DRAFT_RC) ) {
			// An error record with sqlCode 100 raises PendingDraftException, and only after the
			// SQLMethod is closed.
			throw new PendingDraftException();
		} else if (retSymptom != null) {
			// Runs only when no pending-draft error was reported.
			finishGetDraft(retSymptom, typeWork);
		}

		return retSymptom;
	}
	/**
	 * Retrieves the SymptomDraft from OA with the specified indicator.
	 * This method uses direct JDBC access to the database.
	 * @param symptomInd the database indicator of the symptom in OA of the draft
	 *  to get.
	 * @param languageInd the indicator of the language to use for the node/edge titles.
	 * @param typeWork the default work type as a <code>TypeWorkRec</code> that is used when
	 *  the draft is not yet in the database.
	 *
	 * @return the symptom draft from OA for the passed SymptomInd, or null if there
	 *  is none.
	 * @throws PendingDraftException if there is already a pending draft opened for
	 *  the symptom ind.
	 */
	public static SymptomDraft getDraftJDBC(int symptomInd, int languageInd, TypeWorkRec typeWork)
		throws PendingDraftException {

		Connection conn = DatabaseSystem.getConnection(1);

		StoredProcRec retRec = null;
		SymptomDraft retSymptom = null;

		LogSystem.log(LogSystem.LOG_ALWAYS, ">>> Starting SymptomDraft.getDraft()");

		try {
			retSymptom = SymptomDraftReader.getDraft(conn, symptomInd, languageInd);

			if (retSymptom == null) {
				LogSystem.log(LogSystem.LOG_ALWAYS, "No object found for indicator "+symptomInd);
			}

		} catch (PendingDraftException pde) {
			// recorded as QUEST.OAReader reports it, and thrown below once the connection is released
			retRec = new StoredProcRec();
			retRec.error = true;
			retRec.sqlCode = OAReader.PENDING_DRAFT_RC;
		} catch (Exception e) {
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}

		// Released whether or not the read threw, since the catches above take every exception.
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(conn));

		LogSystem.log(LogSystem.LOG_ALWAYS, ">>> SymptomDraft.getDraft() completed");

		// we check whether there is an attempt at editing an already-open symptom
		if ( (retRec != null) && (retRec.error) &&
			 (retRec.sqlCode == OAReader.PENDING_DRAFT_RC) ) {
			throw new PendingDraftException();
		} else if (retSymptom != null) {
			finishGetDraft(retSymptom, typeWork);
		}

		return retSymptom;
	}

	/** A utility method that is used by the two methods <code>getDraft(...)</code>
	 */
	private static void finishGetDraft(SymptomDraft retSymptom, TypeWorkRec typeWork) {

		// a draft that is not yet in the database takes the passed work type
		if (retSymptom.getRecStatus() == REC_INSERT) {
			retSymptom.setTypeWorkRequired(typeWork);
		} else {
			// A draft already stored is marked unchanged, so reading it leaves nothing to write.
			retSymptom.setRecNoChange();
		}
		// Runs last, so type records read with only an indicator are replaced by their TypeList
		// entries.
		retSymptom.updateTypeRecData();
	}

	/**
	 * Updates the type records of this symptom draft, including the
	 * required work type, from the TypeList.
	 */
	void updateTypeRecData() {

		// Inherited type records are refreshed first, then the work type.
		super.updateTypeRecData();

		TypeList t = TypeList.getInstance();

		// TypeWork filter
		TypeWorkRec newTypeWork = null;

		// Requires typeWork_ to be non-null. The current record is kept when the TypeList has no
		// entry with its indicator.
		newTypeWork = (TypeWorkRec) t.objectFromInd(typeWork_.getInd(), TypeList.TYPE_WORKREQUIRED);
		if (newTypeWork != null) {
			// Assigned directly rather than through setTypeWorkRequired, so the refresh does not
			// mark the record changed.
			typeWork_ = newTypeWork;
		}
	}

	public static void forceCloseDraft(int databaseInd) {
		SQLMethod sqlMethod = new SQLMethod(1, "forceCloseDraft",
											5);

		try {
			Statement stmt = sqlMethod.createStatement();
			// Clears openDraft only when no draft row with this activeSymptomInd and a null
			// stopDate exists, so an open draft keeps the flag set. Failures are only rolled back
			// and logged.
			stmt.executeUpdate("UPDATE oa.symptom SET openDraft='N' WHERE symptomInd="+
							   databaseInd+" "+
							   "AND ("+
							   "SELECT symptomInd FROM oadraft.symptom "+
							   "WHERE activeSymptomInd="+databaseInd+" "+
							   "AND stopDate IS NULL"+
							   ") IS NULL"
				);
		} catch (Exception e) {
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sqlMethod.close();
	}

}
