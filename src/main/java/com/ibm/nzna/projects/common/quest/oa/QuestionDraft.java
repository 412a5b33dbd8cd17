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
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Vector;
import com.ibm.nzna.projects.common.storedProc.oaReader.OAReader;

/**
 * Class that wraps a question draft database entry
 */
public class QuestionDraft
extends Question
implements DraftObject
{
	static final long serialVersionUID = 1000000l;
	
	/**
	 * Zero means the draft is not tied to a published question. resetAsNew sets it back to zero,
	 * and a draft made from a published question takes that question's key.
	 */
	private int activeQuestionInd_ = 0;
	private boolean maintLock_;     // editing lock
	private String startDate_ = "";
	/**
	 * A null stop date is what marks a draft as open. QuestionDraftReader.getDraft and
	 * forceCloseDraft both look for drafts with stopDate IS NULL.
	 */
	private String stopDate_ = null;
	private boolean recycled_;
	private TypeWorkRec typeWork_ = null;
	private String comments_ = "";

	/**
	 * Blank constructor
	 * Used when creating a new question
	 */
	public QuestionDraft()
	{
		// Key 0 means no database key yet. assignMyDatabaseKey only fetches a key while the key is
		// 0.
		super(0);

		TypeList typeList = TypeList.getInstance();
		// New drafts default to work type 1 from type list 14. resetAsNew uses the same default,
		// so keep the two in step.
		typeWork_ = (TypeWorkRec)typeList.objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED);
	}

	/**
	 * Non blank constructor taking a questionDraftInd
	 */
	public QuestionDraft(int questionDraftInd)
	{
		super(questionDraftInd);
	}

	/**
	 * Creates a draft from a published question
	 */
	QuestionDraft(Question publishedQuestion)
	{
		super(publishedQuestion);

		// Links the draft to the question it was copied from. The readers look up open drafts by
		// this value.
		activeQuestionInd_ = publishedQuestion.questionInd_;
	}

	/* Methods to handle the unique things for the QuestionDraft subclass */

	public int getActiveQuestionInd()
	{
		return activeQuestionInd_;
	}
	void setActiveQuestionInd(int activeQuestionInd)
	{
		activeQuestionInd_ = activeQuestionInd;
	}

	public boolean getMaintLock()
	{
		return maintLock_;
	}
	public void setMaintLock(boolean maintLock)
	{
		maintLock_ = maintLock;
		// Status 1 marks the draft as changed. Readers call this setter while loading, then clear
		// the status with setRecNoChange or updateRecStatus(0).
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * Resets the draft back to a blank so it can be saved as a new one
	 */
	public void resetAsNew()
	{
		// Both keys are cleared before the sub-objects are re-initialised. With key 0, the next
		// write fetches a fresh key instead of overwriting the old draft.
		activeQuestionInd_ = 0;     // the new draft is not associated with the existing data
		setInd(0);
		initSubObjects(this);
		// set to default
		setTypeWorkRequired((TypeWorkRec)TypeList.getInstance().objectFromInd(TypeList.WORKREQ_CREATE, TypeList.TYPE_WORKREQUIRED));
	}


	/**
	 * Start of Draft specific info
	 */


	public String getStartDate()
	{
		return startDate_;
	}
	public void setStartDate(String startDate)
	{
		startDate_ = startDate;
	}

	public String getStopDate()
	{
		return stopDate_;
	}
	public void setStopDate(String stopDate)
	{
		stopDate_ = stopDate;
	}

	/**
	 * Gets and sets the recycled flag of this draft
	 */
	public boolean isRecycled()
	{
		return recycled_;
	}
	public void setRecycled(boolean recycled)
	{
		recycled_ = recycled;
		updateRecStatus(REC_UPDATE);
	}

	/**
	 * Gets and sets the work type required to issue this
	 * draft
	 */
	public TypeWorkRec getTypeWorkRequired()
	{
		return typeWork_;
	}
	public void setTypeWorkRequired(TypeWorkRec typeWork)
	{
		typeWork_ = typeWork;
		updateRecStatus(REC_UPDATE);
	}

	/* Now the database level methods */


	/**
	 * Validates the draft by calling the stored proc
	 * Returns a validate object containing the result, or null on error
	 */
	public ValidationRec validate()
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.validate()");

		SQLMethod sqlm = new SQLMethod(1, "", 10);
		ValidationRec retRec = null;
		try
		{
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAValidate", 3);
			// The validation result comes back as bytes in parameter 3 and is turned back into a
			// ValidationRec.
			stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);

			stmt.setInt(1, getInd());       // id of the draft
			stmt.setInt(2, 101);
			stmt.execute();                 // perform query

			retRec = (ValidationRec)StoredProcUtil.getObjectFromStatement(stmt, 3);
			stmt.close();

			if (retRec == null)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "ValidationRec was returned null");
			}

			// An error from the proc is reported as null, the same as an exception. Callers cannot
			// tell "no result" from "failed".
			if ((retRec != null) && (retRec.error == true))
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				retRec = null;
			}
		}
		catch (Exception e)
		{
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			retRec = null;
		}
		finally
		{
			sqlm.close();
		}

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.validate() complete");
		return retRec;
	}

  /**
   * Assign me a key from the draft counter.
   */
	boolean assignMyDatabaseKey()
	{
		boolean success = true;

		// An invalid draft with key 0 is left without a key, and the method still returns true.
		if ((questionInd_ == 0) &&
				(valid() == true))          // only try and write valid objects!
		{
			LogSystem.log(LogSystem.LOG_ALWAYS, "Getting database key for QuestionDraft");
			questionInd_ = Counter.getCounter(LogSystem.getInstance(), "DQSTNIND");
			// The counter returns 0 on failure, so a 0 key here means no key was obtained.
			if (questionInd_ == 0)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "Failed to get database key for QuestionDraft");
				success = false;
			}
		}
		return success;
	}


	/**
	 * Writes the changed question data back to the database
	 * by sending the generated sql to the stored proc
	 *
	 * Returns 0 on success, otherwise an error code
	 */
	public int writeToDatabase()
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.writeToDatabase()");
		// Keys are assigned before any connection is opened. If key assignment fails, the method
		// returns -1 and touches nothing in the database.
		if (assignDatabaseKeys() == false)
		{
			return -1;
		}

		// DB Write
		SQLMethod sqlm = new SQLMethod(1, "QuestionDraft.writeToDatabase()", 10);
		int returnCode = 0;
		StoredProcRec retRec = null;
		try
		{
			CallableStatement stmt = sqlm.createStoredProc("QUEST.ExtSqlRunner", 3);

			// Get the generated SQL
			String sqlToRun = QuestionDraftWriter.getSQL(this);
			// An empty SQL string means nothing changed. The method returns 0 and the finally
			// block still closes sqlm.
			if (sqlToRun.length() == 0)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "No changes to be written");
				return 0;
			}
			else
			{
				// now replace all the stored sql delimiters with the
				// carriage return character for output
				String debugString = Text.replaceAllStrInStr(sqlToRun, SqlRunner.END_DELIM, "\n");

				LogSystem.log(LogSystem.LOG_ALWAYS, "Starting to send statements to EXTSQLRUNNER");
				LogSystem.log(LogSystem.LOG_ALWAYS, debugString);

				stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);

				// send java byte array to db
				stmt.setBytes(1, sqlToRun.getBytes());
				stmt.setInt(2, 0);
				stmt.execute();

				retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);

				stmt.close();

				if (retRec == null)
				{
					LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
				}
				if ((retRec != null) && (retRec.error == true))
				{
					LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
					returnCode = retRec.sqlCode;
					// The error flag wins over sqlCode. For example, error=true with sqlCode 0
					// becomes -1, so callers always see a nonzero code on failure.
					if (returnCode == 0)
					{
						returnCode = -1;
					}
				}
				else
				{
					// Update the additional info text separately
					PreparedStatement pstmt = null;
					// This runs whenever the proc did not report an error, including when its
					// record came back null.
					Vector addtlInfo = super.getAdditionalInfo();
					AddtlInfo ai = null;
					for (int i = 0; (addtlInfo != null) && (i < addtlInfo.size()); i++)
					{
						ai = (AddtlInfo)addtlInfo.elementAt(i);

						int recStatus = ai.getRecStatus();
						// Only entries with status 2 or 1 are rewritten. Entries with any other
						// status are skipped.
						if ((recStatus == REC_INSERT) ||
								(recStatus == REC_UPDATE)) 
						{
							LogSystem.log(LogSystem.LOG_ALWAYS, "Updating additional information text for " + ai.getInd());
							// we create the prepared statement as needed
							if (pstmt == null)
							{
								// The statement is prepared once, on the first entry that needs
								// it, and then reused. If no entry needs it, it is never created.
								pstmt = sqlm.createPreparedStatement("UPDATE oadraft.questionAddInfo SET addInfo=? " +
									"WHERE questionAddInfoInd=?AND languageInd=?");
							}

							// and just update the addinfo field
							pstmt.setString(1, ai.getAddtlInfo());
							pstmt.setInt(2, ai.getInd());
							pstmt.setInt(3, ai.getLanguage().getInd());
							pstmt.executeUpdate();
						}
					}

					if (pstmt != null)
					{
						pstmt.close();
					}
				}
			}
		}
		catch (Exception e)
		{
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			// Any exception rolls back and returns -1, even if the proc had already succeeded.
			returnCode = -1;
		}
		finally
		{
			sqlm.close();
		}

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.writeToDatabase() complete");
		return returnCode;
	}


	/**
	 * Publishes the item
	 * The stored proc performs a number of manipulations
	 */
	public boolean publish()
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.publish()");

		SQLMethod sqlm = new SQLMethod(1, "QuestionDraft.publish()", 10);
		boolean success = true;
		StoredProcRec retRec = null;
		try
		{
			CallableStatement stmt = sqlm.createStoredProc("QUEST.OAPublish", 3);
			stmt.registerOutParameter(3, java.sql.Types.LONGVARBINARY);

			stmt.setInt(1, getInd());       // id of the draft
			// The second input differs between calls: validate passes 101, publish passes 1.
			stmt.setInt(2, 1);
			stmt.execute();                 // perform query

			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 3);

			stmt.close();

			if (retRec == null)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}
			else if (retRec.userError.length() > 0)
			{
				LogSystem.log(LogSystem.LOG_ALWAYS, "Publish SQL:");
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.userError);
			}

			// Only the error flag fails a publish. A null record still returns true.
			if ((retRec != null) && (retRec.error == true))
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				success = false;
			}
		}
		catch (Exception e)
		{
			sqlm.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
			success = false;
		}
		finally
		{
			sqlm.close();
		}

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.publish() complete");
		return success;
	}


	public static Question readFromDatabase(int questionDraftInd, int languageInd)
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.readFromDatabase()");

		SQLMethod sql = new SQLMethod(1, "QuestionDraft.readFromDatabase()", 5);
		StoredProcRec retRec = null;
		QuestionDraft retQuestion = null;

		try
		{
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
			stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);
			stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);
			// input parameters
			stmt.setInt(1, questionDraftInd);   // id of question draft to read
			stmt.setInt(2, OAReader.QUESTION);
			// The draft path passes 1 here with a draft key. getDraft passes 2 with a published
			// question key.
			stmt.setInt(3, OAReader.READ_DRAFT);
			stmt.setInt(4, languageInd);   // language id to read
			stmt.setInt(5, OAMode.getMode());       // output mode

			stmt.execute();

			retQuestion = (QuestionDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);

			stmt.close();

			if (retRec == null)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}

			if ((retRec != null) && (retRec.error == true))
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			}

		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}

		sql.close();

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.readFromDatabase() completed");

		// setRecNoChange runs after updateTypeRecData, so nothing done while loading counts as a
		// change.
		if (retQuestion != null)
		{
			retQuestion.updateTypeRecData();
			retQuestion.setRecNoChange();       // data as correct as can get it!
		}
		else
		{
			LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator "+questionDraftInd);
		}

		return retQuestion;
	}

	/**
	 * This method gets the draft by calling the stored proc
	 *
	 * If the stored proc reports a pending draft (sql code 100)
	 * a PendingDraftException is thrown
	 *
	 * If the question couldn't be read null is returned
	 */
	public static QuestionDraft getDraft(int questionInd, int languageInd, TypeWorkRec typeWork)
		throws PendingDraftException
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.getDraft()");

		SQLMethod sql = new SQLMethod(1, "QuestionDraft.getDraft()", 5);
		StoredProcRec retRec = null;
		QuestionDraft retQuestion = null;

		try
		{
			CallableStatement stmt = sql.createStoredProc("QUEST.OAReader", 7);
			stmt.registerOutParameter(6, java.sql.Types.LONGVARBINARY);
			stmt.registerOutParameter(7, java.sql.Types.LONGVARBINARY);
			// input parameters
			stmt.setInt(1, questionInd);   // id of question to read
			stmt.setInt(2, OAReader.QUESTION);
			stmt.setInt(3, OAReader.GET_DRAFT);
			stmt.setInt(4, languageInd);   // language id to read
			stmt.setInt(5, OAMode.getMode());       // output mode
			stmt.execute();

			retQuestion = (QuestionDraft)StoredProcUtil.getObjectFromStatement(stmt, 6);
			retRec = (StoredProcRec)StoredProcUtil.getObjectFromStatement(stmt, 7);

			stmt.close();

			if (retRec == null)
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "StoredProcRec is null - error status unknown");
			}

			// On an error the draft is returned without its status reset. Only sqlCode 100 below
			// turns the error into an exception.
			if ((retRec != null) && (retRec.error == true))
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
				// there is a possibility that there is no draft
				// So we have to assume any error might be this!
			}
			else if (retQuestion != null)
			{
				// all lists should have records set to unchanged
				if (retQuestion.getRecStatus() == REC_INSERT)
				{
					// if the record is added - then we use the given work type
					retQuestion.setTypeWorkRequired(typeWork);
				}
				else
				{
					retQuestion.setRecNoChange();
				}
			}
			else
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + questionInd);
			}
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}
		sql.close();

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.getDraft() completed");

		// The exception is thrown only after the connection is closed, so the throw does not leak
		// it.
		if ((retRec != null) && (retRec.error == true))
		{
			if (retRec.sqlCode == OAReader.PENDING_DRAFT_RC)      // and it's main 100 error
			{
				throw new PendingDraftException();
			}
		}

		if (retQuestion != null)
		{
			retQuestion.updateTypeRecData();
		}

		return retQuestion;
	}
	/**
	 * This method gets the draft using the QuestionDraftReader
	 * instead of the stored proc
	 *
	 * If the question couldn't be read null is returned
	 */
	public static QuestionDraft getDraftJDBC(int questionInd, int languageInd, TypeWorkRec typeWork)
		throws PendingDraftException
	{
		LogSystem.log(LogSystem.LOG_SEVERE, ">>> Starting QuestionDraft.getDraftJDBC()");


		SQLMethod sql = new SQLMethod(1, "QuestionDraft.getDraftJDBC()", 5);
		StoredProcRec retRec = null;
		QuestionDraft retQuestion = null;

		Connection conn = DatabaseSystem.getConnection(1);
		try
		{
			retQuestion = QuestionDraftReader.getDraft(conn, questionInd, languageInd);

			if ((retRec != null) && (retRec.error == true))
			{
				LogSystem.log(LogSystem.LOG_SEVERE, retRec.errorStr);
			}
			else if (retQuestion != null)
			{
				// all lists should have records set to unchanged
				if (retQuestion.getRecStatus() == REC_INSERT)
				{
					// if the record is added - then we use the given work type
					retQuestion.setTypeWorkRequired(typeWork);
				}
				else
				{
					retQuestion.setRecNoChange();
				}
			}
			else
			{
				LogSystem.log(LogSystem.LOG_SEVERE, "No object found for indicator " + questionInd);
			}
		}
		catch (PendingDraftException pde)
		{
			// recorded as QUEST.OAReader reports it, and thrown below once the connection is released
			retRec = new StoredProcRec();
			retRec.error = true;
			retRec.sqlCode = OAReader.PENDING_DRAFT_RC;
		}
		catch (Exception e)
		{
			sql.rollBack();
			LogSystem.log(LogSystem.LOG_WARNING, e);
		}
		// The pooled connection is released separately from sqlm.
		DatabaseSystem.releaseConnection(DatabaseSystem.getDatabaseFromConnection(conn));

		sql.close();

		LogSystem.log(LogSystem.LOG_SEVERE, ">>> QuestionDraft.getDraftJDBC() completed");

		if ((retRec != null) && (retRec.error == true))
		{
			if (retRec.sqlCode == OAReader.PENDING_DRAFT_RC)      // and it's main 100 error
			{
				throw new PendingDraftException();
			}
		}

		if (retQuestion != null)
		{
			retQuestion.updateTypeRecData();
		}

		return retQuestion;
	}

	// we override this so we can do the work types
	void updateTypeRecData()
	{
		super.updateTypeRecData();

		TypeList typeList = TypeList.getInstance();
		// Swaps the work type for the shared instance from list 14 with the same ind, and keeps
		// the current one if the lookup gives null. It assigns the field directly, so the change
		// status is not touched.
		TypeWorkRec newTypeWork = (TypeWorkRec)typeList.objectFromInd(typeWork_.getInd(), TypeList.TYPE_WORKREQUIRED);
		if (newTypeWork != null)
		{
			typeWork_ = newTypeWork;
		}
	}

	/***************************/
	/*** Users Change Control **/
	/**************************/

	/**
	 * Change Note methods
	 */

	public void setComments(String comments)
	{
		comments_ = comments;
		updateRecStatus(REC_UPDATE);
	}
	public String getComments()
	{
		return comments_;
	}

	public static void forceCloseDraft(int databaseInd)
	{
		SQLMethod sqlMethod = new SQLMethod(
			1, "forceCloseDraft",
			5);

		try
		{
			Statement stmt = sqlMethod.createStatement();
			// openDraft is cleared only when no draft for this question has a null stop date. The
			// scalar subquery must return at most one row. Any SQL error is logged and not
			// rethrown.
			stmt.executeUpdate("UPDATE oa.question " +
				"SET openDraft='N' " +
				"WHERE questionInd=" + databaseInd + " " +
				"AND (" +
					"SELECT questionInd " +
					"FROM oadraft.question " +
					"WHERE activeQuestionInd=" + databaseInd + " " +
					"AND stopDate IS NULL" +
				") IS NULL");
		}
		catch (Exception e)
		{
			sqlMethod.rollBack();
			LogSystem.log(LogSystem.LOG_ALWAYS, e);
		}
		sqlMethod.close();

	}
}
